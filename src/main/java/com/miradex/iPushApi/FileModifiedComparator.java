/*
 * Orders File objects newest first by lastModified. A positive difference returns -1, so 2000
 * against 1000 puts the first file ahead of the second.
 */
package com.miradex.iPushApi;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedComparator implements Comparator {
	public final int compare(Object first, Object second) {

		File firstFile = (File) first;
		File secondFile = (File) second;
		long previousModified = firstFile.lastModified();
		long currentModified = secondFile.lastModified();
		long gap = previousModified - currentModified;
		if (gap > 0)
			return -1;
		else if (gap == 0)
			return 0;
		else
			return 1;
	}

	public final boolean equals(Object obj) {
		return true;
	}
}
