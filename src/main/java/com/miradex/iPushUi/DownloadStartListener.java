/*
 * Empty listener type with no method, so it can receive no events.
 */
package com.miradex.iPushUi;

public abstract interface DownloadStartListener
{
}
