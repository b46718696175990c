package com.miradex.iPushApi;

import java.io.File;
import java.util.Comparator;

/**
 * Ascending by name, ignoring case and the parent path. The result is reduced to -1, 0 or 1.
 */
public final class FileNameComparator implements Comparator {
	public final int compare(Object obj, Object str) {

		File file2 = (File) obj;
		File file = (File) str;
		int result = (file2.getName()).compareToIgnoreCase(file.getName());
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
