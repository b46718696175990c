/*
 * Callback for a tap on a disc menu icon, given its index from 0 to 5.
 */
package com.miradex.iPushApi;

public interface DiscMenuListener {
    public void onItemSelected(int index);
}
