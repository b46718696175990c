/*
 * Registers the device on a worker thread in three dependent HTTP steps under the JNIOAuth class
 * lock: request token, access token secret, then a POST of an XML register document. Each step
 * runs only if the earlier one left JNIOAuth in the expected mode. Failures are logged and end the
 * attempt without a retry. Only a 200 reply to the POST calls markRegistered on the registrar's
 * AppSettings, after which DeviceRegistrar.register starts no more attempts.
 */
package com.miradex.iPushApi;

import android.util.Log;
import android.util.Xml;

import java.io.DataOutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlSerializer;

final class RegisterTask implements Runnable
{
	private final PushInfo info;
	
	RegisterTask(DeviceRegistrar host, PushInfo info)
	{
		this.host = host;
		this.info = info;
	}
	
	public void run()
	{
		// One request sequence at a time: token, secret and mode are shared by every caller, so
		// each sequence starts from a cleared mode and runs whole under the class lock.
		synchronized (JNIOAuth.class)
		{
		JNIOAuth.resetMode();
		// get request_token
		HttpGet httpRequest = new HttpGet(host.auth.getRequestTokenUrl());
        // A non-200 reply is only logged and the mode is left as resetMode set it, so the
        // isTokenMode check below decides whether to go on.
        try
        {
            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
            	String strResult = EntityUtils.toString(httpResponse.getEntity());
            	host.auth.setToken(strResult);
            }
            else
            {
            	Log.e("PostActionLog", "###Err:GetRequestToken fail");
            }
        }
        catch (Exception e)
        {
        	Log.e("PostActionLog", "###Err:GetRequestToken fail");
            // On an exception the mode is reset again before the token-mode check.
            host.auth.resetMode();
            e.printStackTrace();
        }

        // authorize
        if (host.auth.isTokenMode())
        {
	        String url = host.auth.getAccessTokenUrl(host.auth.getToken());
	        // A null access-token URL ends the attempt after logging; no request is made.
	        if (url == null)
	        {
	        	Log.e("GetAccessToken", "###Err:AccessTokenUrl=" + url);
	        }
	        else
	        {
	        	// OAuth
		        httpRequest = new HttpGet(url);
		        try
		        {
		            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
		            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
		            {
		            	String strResult = EntityUtils.toString(httpResponse.getEntity());
		            	host.auth.setTokenSecret(strResult);
		            }
		            else
		            {
		            	Log.e("PostActionLog", "###Err:GetAccessToken fail");
		            }
		        }
		        catch (Exception e)
		        {
		        	Log.e("PostActionLog", "###Err:GetAccessToken fail");
		            // The mode is switched to cancel, and the isTokenSecretMode check below then
		            // decides whether registration runs.
		            host.auth.setCancelMode();
		            e.printStackTrace();
		        }

		        // The register POST is sent only when setTokenSecret has put auth into secret
		        // mode.
		        if (host.auth.isTokenSecretMode())
		        {
		        	// begin register
					try
					{
						XmlSerializer xmlSerializer = Xml.newSerializer();
						StringWriter writer = new StringWriter();
						xmlSerializer.setOutput(writer);
						xmlSerializer.startDocument("utf-8", true);

						// The fields map from PushInfo: devId from getSubtitle, dtype from
						// getDeviceTypeName(getUnread), pname from getContent, lang from getExtra,
						// vname from getDetail, vcode from getProgress and nickname from
						// getAppName.
						xmlSerializer.startTag("", "register");
						xmlSerializer.attribute("", "xmlns", "http://api.notifyhub.example/register");
							xmlSerializer.startTag("", "devId");
							xmlSerializer.text(info.getSubtitle());
							xmlSerializer.endTag("", "devId");

							xmlSerializer.startTag("", "dtype");
							xmlSerializer.text(FileUtils.getDeviceTypeName(info.getUnread()));
							xmlSerializer.endTag("", "dtype");

							xmlSerializer.startTag("", "pname");
							xmlSerializer.text(info.getContent());
							xmlSerializer.endTag("", "pname");

							xmlSerializer.startTag("", "lang");
							xmlSerializer.text(info.getExtra());
							xmlSerializer.endTag("", "lang");

							xmlSerializer.startTag("", "vname");
							xmlSerializer.text(info.getDetail());
							xmlSerializer.endTag("", "vname");

							xmlSerializer.startTag("", "vcode");
							// The number is written as decimal text, so 12 becomes "12".
							xmlSerializer.text(String.valueOf(info.getProgress()));
							xmlSerializer.endTag("", "vcode");

							xmlSerializer.startTag("", "nickname");
							xmlSerializer.text(info.getAppName());
							xmlSerializer.endTag("", "nickname");

						xmlSerializer.endTag("", "register");

						xmlSerializer.endDocument();
						String serialRegister = writer.toString();
						writer.close();

						// buildRegisterRequest wraps the XML into the form body that is sent as
						// UTF-8 to the register URL.
						String request = host.auth.buildRegisterRequest(serialRegister);
						// send serial
			            URL connectURL = new URL(JNIOAuth.getRegisterUrl());
			            HttpURLConnection conn = (HttpURLConnection)connectURL.openConnection();

			            conn.setDoOutput(true);
			            conn.setDoInput(true);
			            conn.setRequestMethod("POST");
			            conn.setUseCaches(false);
			            conn.setInstanceFollowRedirects(true);
			            // Only the connect timeout is set, at 6000 ms.
			            conn.setConnectTimeout(6000);
			            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			            conn.setRequestProperty("Connection", "Keep-Alive");
			            conn.setRequestProperty("Charset", "UTF-8");
			            DataOutputStream dos = new DataOutputStream( conn.getOutputStream());
			            byte[] postBytes = request.getBytes("UTF-8");
			            dos.write(postBytes);
			            dos.flush();
			            dos.close();

			            // Only HTTP 200 marks the device registered. Any other code is logged and
			            // the device stays unregistered, so a later register call tries again.
			            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			            {
							host.store.markRegistered();
			            }
			            else
			            {
					     	Log.e("TryRegister", "###ErrCode" + conn.getResponseCode());
			            }
			            // Close the connections
			            conn.disconnect();
			        }
			        catch (Exception e)
			        {
			        	// Serialization, connection and write errors all end up here. The device
			        	// is not marked registered.
			        	e.printStackTrace();
						Log.e("TryRegister", "###Err:TryRegister fail");
			        }
		        }
	        }
        }
		}
	}
	
	final DeviceRegistrar host;
}
