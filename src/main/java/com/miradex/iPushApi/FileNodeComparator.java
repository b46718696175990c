package com.miradex.iPushApi;

import com.miradex.iPushServer.FileNode;

import java.util.Comparator;

/**
 * Puts folders before non-folders. Every other pair compares equal, so a stable sort keeps their
 * order.
 */
public final class FileNodeComparator implements Comparator {
	public final int compare(Object obj, Object str) {

		FileNode node2 = (FileNode) obj;
		FileNode node = (FileNode) str;
		int result = 0;
		if (node2.isFolder() && node.isFolder()) {
			result = 0;
		} else if (node2.isFolder() && !node.isFolder()) {
			result = -1;
		} else if (node.isFolder() && !node2.isFolder()) {
			result = 1;
		}
		return result;
	}

	public final boolean equals(Object obj) {
		return true;
	}
}
