// Stand-in for the feedback SDK's notification types: the called members only.
package com.umeng.fb;

public enum NotificationType {
    AlertDialog
}
