/*
 * Builds slash-joined paths from a stack of segments. Moving into a child or back to the parent is
 * done in two steps: getChildPath or getParentPath computes the path and records the move, and
 * commit applies that move to the stack. getCurrentPath returns whatever path was computed last,
 * whether or not it was committed.
 */
package com.miradex.iPushUi;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of path segments whose first entry is the root. getChildPath and getParentPath only
 * compute a path and record an operation; the stack changes only in commit.
 */
public final class PathNavigator {
    /**
     * Index 0 holds the root, so the stack is never empty unless a parent move is committed at the
     * root.
     */
    private List pathSegments;
    private String currentPath;
    private String newName;
    /**
     * pendingOp 0 means nothing to commit, 1 means push newName and 2 means pop the last segment.
     */
    private int pendingOp;

    public PathNavigator(String root) {
        pendingOp = 0;
        pathSegments = new ArrayList();
        pathSegments.clear();
        currentPath = root;
        newName = "";
        pathSegments.add(root);
    }

    /**
     * Builds a path from the first segmentCount segments and skips any segment equal to "/". For
     * the stack "/", "sdcard", "music", buildPath(3) gives "/sdcard/music" and buildPath(1) gives
     * "". This also overwrites currentPath as a side effect.
     */
    private String buildPath(int segmentCount) {
        currentPath = "";
        int i = 0;
        while(i < segmentCount) {
            if(!"/".equals(((String)pathSegments.get(i)).toString())) {
                currentPath = "" + currentPath + "/" + ((String)pathSegments.get(i)).toString();
            }
            ++i;
        }

        return currentPath;
    }

    /**
     * newName is read again at commit time, so changing it between getChildPath and commit changes
     * the segment that gets pushed.
     */
    public final void setNewName(String name) {
        newName = name;
    }

    public final boolean isRoot() {
        boolean isEmpty;
        if(pathSegments.size() == 1) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }

    /**
     * With root "/" and newName "a", this returns "" + "/" + "a", which is "/a".
     */
    public final String getChildPath() {
        pendingOp = 1;
        currentPath = buildPath(pathSegments.size());
        currentPath = "" + currentPath + "/" + newName;
        return currentPath;
    }

    /**
     * At the root this builds from zero segments and returns "".
     */
    public final String getParentPath() {
        pendingOp = 2;
        currentPath = buildPath(pathSegments.size() - 1);
        return currentPath;
    }

    /**
     * Calling commit again without a new get call does nothing, because pendingOp has been reset
     * to 0.
     */
    public final void commit() {
        switch(pendingOp) {
            case 1: {
                pathSegments.add(newName);
                pendingOp = 0;
                break;
            }
            case 2: {
                pathSegments.remove(pathSegments.size() - 1);
                pendingOp = 0;
                break;
            }
        }
    }

    public final String getCurrentPath() {
        return this.currentPath;
    }
}
