/*
 * Helpers for reading the device's network state: a hotspot address test, the first non-loopback
 * IPv4 address across all interfaces, wifi connection state from ConnectivityManager, and the wifi
 * MAC address from WifiManager. The instance methods use the context and connectivity manager
 * captured in the constructor.
 */
package com.miradex.iPushUi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class NetworkHelper {

  private Context context;
  private ConnectivityManager connectivityManager;
  
  // constructor
  public NetworkHelper(Context context){
    this.context = context;
    this.connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
  }
  
  // check if the address is by hotspot mode
  public static boolean isHotspotAddress(String ipAddress){
    if(ipAddress==null)
      return false;
    if(ipAddress.contains("192.168.43"))
      return true;
    if(ipAddress.contains("192.168.42"))
      return true;       
    return false;
  }
  
  // get the current ip address
  public static String getLocalIpAddress() {
    try {
      final Enumeration interfaces = NetworkInterface
          .getNetworkInterfaces();
      // The first qualifying address in enumeration order wins, so with several active interfaces
      // the result depends on the order the system lists them.
      while (interfaces.hasMoreElements()) {
        final NetworkInterface networkInterface = (NetworkInterface) interfaces
            .nextElement();
        final Enumeration addresses = networkInterface.getInetAddresses();
        while (addresses.hasMoreElements()) {
          final InetAddress inetAddress = (InetAddress) addresses
              .nextElement();
          // Loopback and IPv6 addresses are skipped.
          if (!inetAddress.isLoopbackAddress()
              && (inetAddress instanceof Inet4Address)) {
            return inetAddress.getHostAddress().toString();
          }
        }
      }
    } catch (SocketException ex) {
      // After logging, the method falls through to return null, the same result as when no
      // interface has an IPv4 address.
      Log.e("WifiPreference IpAddress", ex.toString());
    }
    return null;
  }
  
  // wifi connection state
  public final boolean isWifiConnected(){
    // A null NetworkInfo counts as not connected.
    NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if(wifi != null && wifi.getState().toString()=="CONNECTED")
      return true;
    else 
      return false;
  }
  
  // get current network mac address
  public final String getMacAddress(){
    WifiManager wifiManager = (WifiManager)this.context.getSystemService(Context.WIFI_SERVICE); 
    WifiInfo info = wifiManager.getConnectionInfo();
    return info.getMacAddress();
  }
}
