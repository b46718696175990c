/*
 * Sorts FileNode objects so that folders come before non-folders. Two folders compare equal, and
 * so do two non-folders, so neither group is ordered further by this comparator.
 */
package com.miradex.iPushApi;

import com.miradex.iPushServer.FileNode;

import java.util.Comparator;

public final class FileNodeComparator implements Comparator {
	public final int compare(Object first, Object second) {

		FileNode firstNode = (FileNode) first;
		FileNode secondNode = (FileNode) second;
		// Stays 0 when neither node is a folder, since no branch matches that case.
		int result = 0;
		if (firstNode.isFolder() && secondNode.isFolder()) {
			result = 0;
		} else if (firstNode.isFolder() && !secondNode.isFolder()) {
			result = -1;
		} else if (secondNode.isFolder() && !firstNode.isFolder()) {
			result = 1;
		}
		return result;
	}

	public final boolean equals(Object obj) {
		return true;
	}
}
