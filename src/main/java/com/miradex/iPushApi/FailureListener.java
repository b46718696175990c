/*
 * Callback that VersionChecker's MessageHandler runs when a version check fails.
 */
package com.miradex.iPushApi;

/**
 * @brief 握手失败回调接口
 */
public interface FailureListener
{
	void onFailure();
}
