/*
 * Orders File objects by length, smallest first, turning the sign of the byte difference into 1, 0
 * or -1. A missing file has length 0, so it sorts first.
 */
package com.miradex.iPushApi;

import java.io.File;
import java.util.Comparator;

public final class FileSizeComparator implements Comparator {
	public final int compare(Object first, Object second) {

		File firstFile = (File) first;
		File secondFile = (File) second;
		long previousSize = firstFile.length();
		long currentSize = secondFile.length();
		long gap = previousSize - currentSize;

		if (gap > 0)
			return 1;
		else if (gap == 0)
			return 0;
		else
			return -1;
	}

	public final boolean equals(Object obj) {
		return true;
	}
}
