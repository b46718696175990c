/*
 * Callback that VersionChecker's MessageHandler runs after the release list has been fetched and
 * parsed.
 */
package com.miradex.iPushApi;

/**
 * @brief 握手成功，更新接口
 */
public interface UpdateListener
{
	void onUpdate();
}
