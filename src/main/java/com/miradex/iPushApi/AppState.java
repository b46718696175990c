/*
 * Holds process-wide mutable state in static fields: the device list, pending and trusted devices,
 * file nodes, media folder lists, release versions and UI flags. There is no locking, so every
 * caller shares the same objects. The lookup and removal helpers scan their list linearly and
 * match devices by ID string, and the add helpers refuse an entry whose ID is already stored.
 * clearAll empties the collections and four flags for a fresh session, and findLatestVersionIndex
 * picks the highest numeric version code in releaseVersions.
 */
package com.miradex.iPushApi;

import android.net.Uri;

import com.miradex.iPushServer.DevNode;
import com.miradex.iPushServer.FileNode;
import com.miradex.iPushServer.MessageBatchState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AppState {
	public static String imagePath;
	public static Uri imageUri;
	public static String selectedDeviceName;
	private static PushInfo shareState;
	
	private static List fileNodes = new ArrayList();
	private static List devices = new ArrayList();
	private static List pendingDevices = new ArrayList();
	
	public static List pictureFolders = new ArrayList();
	public static List videoFolders = new ArrayList();
	public static List musicFolders = new ArrayList();
	public static List sharedFolders = new ArrayList();
	public static List receivedFiles = new ArrayList();
	public static DevNodeList itemStore = new DevNodeList();
	public static MessageBatchState serverStore = new MessageBatchState();
	public static List<VersionInfo> releaseVersions = new ArrayList<VersionInfo>();
	public static List trustedDevices = new ArrayList();
	
	public static int mainLayoutHeight = 0;
	
	public static boolean sentToBackground = false;
	public static boolean messageWindowOpen = false;
	public static boolean myDeviceAlive = false;
	public static boolean downloadDetailsShown = false;
	public static boolean downloadDialogShown = false;
	public static boolean appsChanged = false;
	public static boolean recordDetailsOpen = false;
	
	static {
		// shareState is assigned only here, so getShareState always returns this same object.
		shareState = new PushInfo();
	}
	
	public static PushInfo getShareState() {
		return shareState;
	}
	
	/**
	 * Returns the live list, so a caller that adds or removes through it changes the shared state
	 * directly.
	 */
	public static List getFileNodes() {		
		return fileNodes;
	}
	
	public static List getDevices() {		
		return devices;
	}
	
	/**
	 * Leaves imagePath, imageUri, selectedDeviceName, shareState, mainLayoutHeight,
	 * sentToBackground, appsChanged and recordDetailsOpen as they are; only the collections and
	 * the four flags below are reset.
	 */
	public static void clearAll() {
		fileNodes.clear();
		devices.clear();
		pendingDevices.clear();
		receivedFiles.clear();
		itemStore.clear();
		serverStore.reset();
		
		pictureFolders.clear();
		musicFolders.clear();
		videoFolders.clear();
		sharedFolders.clear();
		releaseVersions.clear();
		trustedDevices.clear();
		
		myDeviceAlive = false;
		messageWindowOpen = false;
		downloadDetailsShown = false;
		downloadDialogShown = false;
	}

	/**
	 * Duplicates are judged by getDeviceID alone. When an entry with the same ID exists, the
	 * stored node is kept, the new one is dropped and false is returned. Each stored node needs a
	 * non-null ID, since equals is called on it.
	 */
	public static boolean addDevice(DevNode item) {
		boolean inserted = true;
		for (int i = 0; i < devices.size(); i ++) {
			DevNode node = (DevNode)devices.get(i);
			if (node.getDeviceID().equals(item.getDeviceID())) {
				inserted = false;
				break;
			}
		}
		
		if (inserted) {
			devices.add(item);
		}
		
		return inserted;
	}
	
	/**
	 * Returns the first node whose ID equals deviceID, or null when none does; a null deviceID
	 * finds nothing.
	 */
	public static DevNode findDevice(String deviceID) {
		for (Iterator iter = devices.iterator(); iter.hasNext(); ) {
			DevNode item = (DevNode)iter.next();
			if (item.getDeviceID().equals(deviceID)) {
				return item;
			}
		}
		
		return null;
	}
	
	public static FileNode findFileNode(String name) {
		for (Iterator iter = fileNodes.iterator(); iter.hasNext(); ) {
			FileNode item = (FileNode)iter.next();
			// The reference test lets a null name match a node whose name is null, which equals
			// alone could not do; otherwise names are compared by content.
			if (item.getName() == name || (name != null && name.equals(item.getName()))) {
				return item;
			}
		}
		
		return null;
	}

	/**
	 * Stops at the first match, so the index shift caused by remove never reaches the loop;
	 * returns false when the ID is absent.
	 */
	public static boolean removeDevice(String deviceID) {
		boolean removed = false;
		for (int i = 0; i < devices.size(); i ++) {
			DevNode node = (DevNode)devices.get(i);
			if (node.getDeviceID().equals(deviceID)) {
				devices.remove(i);
				removed = true;
				break;
			}
		}
		
		return removed;
	}

	/**
	 * Same duplicate rule as addDevice, applied to the pending list, which is separate from
	 * devices, so one ID can be in both lists.
	 */
	public static boolean addPendingDevice(DevNode item) {
		boolean inserted = true;
		for (int i = 0; i < pendingDevices.size(); i ++) {
			DevNode node = (DevNode)pendingDevices.get(i);
			if (node.getDeviceID().equals(item.getDeviceID())) {
				inserted = false;
				break;
			}
		}
		
		if (inserted) {
			pendingDevices.add(item);
		}
		
		return inserted;
	}

	public static boolean removePendingDevice(String deviceID) {
		boolean removed = false;
		for (int i = 0; i < pendingDevices.size(); i ++) {
			DevNode node = (DevNode)pendingDevices.get(i);
			if (node.getDeviceID().equals(deviceID)) {
				pendingDevices.remove(i);
				removed = true;
				break;
			}
		}
		
		return removed;
	}
	/**
	 * trustedDevices holds DeviceEntry objects rather than DevNode, and they are matched on
	 * getDeviceId.
	 */
	public static boolean containsTrustedDevice(String deviceId) {
		for (Iterator iter = trustedDevices.iterator(); iter.hasNext(); ) {
			DeviceEntry item = (DeviceEntry)iter.next();
			if (item.getDeviceId().equals(deviceId)) {
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean removeTrustedDevice(String deviceId) {
		boolean removed = false;
		for (int i = 0; i < trustedDevices.size(); i ++) {
			DeviceEntry node = (DeviceEntry)trustedDevices.get(i);
			if (node.getDeviceId().equals(deviceId)) {
				trustedDevices.remove(i);
				removed = true;
				break;
			}
		}
		
		return removed;
	}
	/**
	 * Works in two passes: the first finds the largest code, and the second returns the first
	 * index that holds it, so a tie goes to the earliest entry. Example: codes "3", "7", "7" give
	 * 7 and index 1. Each getVcode must parse as an int or Integer.valueOf throws
	 * NumberFormatException; an empty list gives -1.
	 */
	public static int findLatestVersionIndex(){
		int index=-1;
		if(releaseVersions.size()>0){
			// Because the maximum starts at 0, codes of zero or below never raise it; if no code
			// is positive, the result is the first entry whose code is 0, or -1.
			int latestCode=0;
			for(int i=0;i<releaseVersions.size();i++){
				int versionCode=Integer.valueOf(releaseVersions.get(i).getVcode());
				
				if(versionCode>latestCode){
					latestCode=versionCode;
				}
			}
			for(int i=0;i<releaseVersions.size();i++){
				int versionCode=Integer.valueOf(releaseVersions.get(i).getVcode());
				
				if(versionCode==latestCode){
					index=i;
					break;
				}
			}
			return index;
		}
		return index;
	}
	public static DeviceEntry findTrustedDevice(String deviceId) {
		for (Iterator iter = trustedDevices.iterator(); iter.hasNext(); ) {
			DeviceEntry item = (DeviceEntry)iter.next();
			if (item.getDeviceId().equals(deviceId)) {
				return item;
			}
		}
		
		return null;
	}
}
