/*
 * Turns a choice in the app options dialog into a call on ShareAppWin, using the APK path and name
 * captured when this listener was built.
 */
package com.miradex.iPushUi;

import android.content.DialogInterface;

/* Used by ShareApp to manage the menu Options */
final class ShareAppOptionListener implements DialogInterface.OnClickListener {
    /**
     * Path of the APK the menu was opened for; every action from index 0 to 4 receives it.
     */
    private final String apkPath;
    private final String apkName;
    final ShareAppWin owner;
    
    // constructor
    ShareAppOptionListener(ShareAppWin app, String path, String name){
        owner = app;
        apkPath = path;
        apkName = name;
    }
    
    /**
     * Dialog item index picks the action: 0 push, 1 Bluetooth, 2 share, 3 launch, 4 uninstall, 5
     * cancel; other indexes do nothing.
     */
    public final void onClick(DialogInterface dialog, int which) {
        switch(which){
            case 0:
                // launchParams is marked ready and filled with the APK path and name before
                // choosePushDevices is called, so those values are already stored when device
                // selection starts.
                owner.launchParams.markReady();
                owner.launchParams.put("APKPath", apkPath);
                owner.launchParams.put("APKName", apkName);
                owner.choosePushDevices();
                break ;
            case 1:
                owner.sendByBluetooth(apkPath);
                break ;
            case 2:
                owner.shareFile(apkPath);
                break ;
            case 3:
                owner.launchApp(apkPath);
                break ;
            case 4:
                owner.uninstallApp(apkPath);
                break ;
            case 5:
                dialog.cancel();
                break ;
            default:
                break ;
        }
    }
}
