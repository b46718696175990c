/*
 * Orders File objects alphabetically by name, ignoring case, and narrows compareToIgnoreCase's
 * result to -1, 0 or 1; for example, "b.txt" against "A.txt" gives 1.
 */
package com.miradex.iPushApi;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
	public final int compare(Object first, Object second) {

		File firstFile = (File) first;
		File secondFile = (File) second;
		int result = (firstFile.getName()).compareToIgnoreCase(secondFile.getName());
		if (result > 0)
			return 1;
		else if (result == 0)
			return 0;
		else
			return -1;
	}

	public final boolean equals(Object obj) {
		return true;
	}
}
