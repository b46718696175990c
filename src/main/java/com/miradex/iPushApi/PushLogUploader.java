/*
 * Gets an OAuth request token and access token secret into the shared JNIOAuth instance for log
 * uploads. It also starts LogUploadTask threads, which call authorize before posting. The result
 * of authorize depends on the JNIOAuth mode that setToken, resetMode, setTokenSecret and
 * setCancelMode leave behind.
 */
package com.miradex.iPushApi;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * @brief 上报消息到push服务器
 */
public final class PushLogUploader
{
	JNIOAuth auth = JNIOAuth.getInstance();

	/**
	 * Runs two GETs in order. The request-token body goes to setToken. Then, only in token mode,
	 * the access-token URL is built from that token and its body goes to setTokenSecret. The
	 * method returns isTokenSecretMode, or false if token mode was never reached. A non-200 reply
	 * is only logged and leaves the mode unchanged.
	 */
	final boolean authorize()
	{
		// get request_token
		HttpGet httpRequest = new HttpGet(auth.getRequestTokenUrl());
        try
        {
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
            	String strResult = EntityUtils.toString(httpResponse.getEntity());
            	auth.setToken(strResult);
            }
            else
            {
            	Log.e("PostActionLog", "###Err:GetRequestToken fail");
            }
        }
        catch (Exception e)
        {
        	Log.e("PostActionLog", "###Err:GetRequestToken fail");
            // After an exception the mode is reset, and the token-mode check below then decides
            // whether the access-token step runs.
            auth.resetMode();
            e.printStackTrace();
        }

        // authorize
        if (auth.isTokenMode())
        {
        	// OAuth
	        try
	        {
	            httpRequest = new HttpGet(auth.getAccessTokenUrl(auth.getToken()));
	            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
	            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
	            {
	            	String strResult = EntityUtils.toString(httpResponse.getEntity());
	            	auth.setTokenSecret(strResult);
	            }
	            else
	            {
	            	Log.e("PostActionLog", "###Err:GetAccessToken fail");
	            }
	        }
	        catch (Exception e)
	        {
	        	Log.e("PostActionLog", "###Err:GetAccessToken fail");
	            // The mode is switched to cancel before the secret-mode check that produces the
	            // result.
	            auth.setCancelMode();
	            e.printStackTrace();
	        }
			return auth.isTokenSecretMode();
        }
		return false;
	}

	public final void uploadLogs(final List<AppEntry> logs)
	{
			// No lock is taken here. Serializing requests happens in LogUploadTask.run under the
			// JNIOAuth class lock.
			Thread task = new Thread(new LogUploadTask(this, logs));
			task.start();
	}
}
