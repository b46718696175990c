/*
 * Fetches the release list on a worker thread under the JNIOAuth class lock in three steps:
 * request token, access token secret, then a GET of the release URL. The decoded body is
 * SAX-parsed into AppState.releaseVersions. Outcomes reach VersionChecker's handler as MSG_UPDATE
 * after a parse that completes, or as MSG_FAILURE with a text reason when a step fails.
 */
package com.miradex.iPushApi;

import android.os.Message;
import android.util.Log;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

final class VersionFetchTask implements Runnable
{
	private final String requestUrl;
	
	VersionFetchTask(VersionChecker host, String requestUrl)
	{
		this.host = host;
		this.requestUrl = requestUrl;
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
        Log.e("TryGetLatestVersion", "Request=" + httpRequest);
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
        		// A non-200 reply resets the mode and reports a failure but does not return. The
        		// isTokenMode check below decides whether later steps run.
        		host.auth.resetMode();
        		Message msg = host.handler.obtainMessage(MessageHandler.MSG_FAILURE, "ERR: Server OAuth - GetRequestToken is fail");
        		host.handler.sendMessage(msg);
        	}
        }
        catch(Exception e)
        {
        	host.auth.resetMode();
        	Message msg = host.handler.obtainMessage(MessageHandler.MSG_FAILURE, "ERR: Server OAuth - GetRequestToken is fail");
        	host.handler.sendMessage(msg);

        	e.printStackTrace();
			Log.e("TryGetLatestVersion", "ERR1" + e.toString());
			// Only the exception path returns early. Returning leaves the synchronized block and
			// releases the class lock.
			return;
        }

        // authorize
        if (host.auth.isTokenMode())
        {
        	// OAuth
	        try
	        {
	            httpRequest = new HttpGet(host.auth.getAccessTokenUrl(host.auth.getToken()));
	            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
	            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
	            {
	            	String strResult = EntityUtils.toString(httpResponse.getEntity());
	            	host.auth.setTokenSecret(strResult);
	            }
	            else
	            {
	            	Message msg = host.handler.obtainMessage(MessageHandler.MSG_FAILURE, "ERR: Server OAuth - GetAccessToken is fail");
	            	host.handler.sendMessage(msg);
	            	// The mode is set to cancel after the failure is sent, and the secret-mode
	            	// check below then decides whether the release GET runs.
	            	host.auth.setCancelMode();
	            }
	        }
	        catch (Exception e)
	        {
            	Message msg = host.handler.obtainMessage(MessageHandler.MSG_FAILURE, "ERR: Server OAuth - GetAccessToken is fail");
            	host.handler.sendMessage(msg);
            	host.auth.setCancelMode();
	            e.printStackTrace();
				Log.e("TryGetLatestVersion", "ERR2" + e.toString());
	        }

	        if ( host.auth.isTokenSecretMode() )
	        {
		        // get request
		        String url = host.auth.buildReleaseUrl(requestUrl);
		        httpRequest = new HttpGet(url);
		        try
		        {
		            HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
		            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
		            {
		            	String strResult = EntityUtils.toString(httpResponse.getEntity());
		            	// parse result
		            	String result = host.auth.decodeContent(strResult);
				    	// The handler is given the shared AppState.releaseVersions list. MSG_UPDATE is
				    	// sent only after parse returns normally.
				    	VersionListHandler versionListHandler = new VersionListHandler(AppState.releaseVersions);
				        SAXParserFactory spf = SAXParserFactory.newInstance();
				        // VersionListHandler matches local names, which only a namespace-aware parser
				        // reports (Android's default parser is one; others must be told).
				        spf.setNamespaceAware(true);
				        SAXParser sp = spf.newSAXParser();
				        XMLReader xr = sp.getXMLReader();
				        // external entities resolve to empty content
				        xr.setEntityResolver(new EntityResolver()
				        {
				        	public InputSource resolveEntity(String publicId, String systemId)
				        	{
				        		return new InputSource(new StringReader(""));
				        	}
				        });
				        xr.setContentHandler(versionListHandler);

				        StringReader sr = new StringReader(result);
				        InputSource is = new InputSource(sr);
				        // A parse exception goes to the catch below, which sends MSG_FAILURE, so
				        // MSG_UPDATE is never sent for that response.
				        xr.parse(is);
				        sr.close();

				        // callback update
				        Message msg = host.handler.obtainMessage(MessageHandler.MSG_UPDATE);
						host.handler.sendMessage(msg);
		            }
		            else
		            {
		     	     	// A non-200 release reply is logged with its status code and reported as a
		     	     	// failure.
		     	     	Log.e("HttpResponse", "ErrCode=" + httpResponse.getStatusLine().getStatusCode());
		            	Message msg = host.handler.obtainMessage(MessageHandler.MSG_FAILURE, "ERR: Server HttpGet - GetLatestVer is fail");
		            	host.handler.sendMessage(msg);
		            }
		        }
		        catch (Exception e)
		        {
	            	Message msg = host.handler.obtainMessage(MessageHandler.MSG_FAILURE, "ERR: Server HttpGet - GetLatestVer is fail");
	            	host.handler.sendMessage(msg);
		            e.printStackTrace();
					Log.e("TryGetLatestVersion", "ERR3" + e.toString());
		        }
	        }
        }
		}
	}
	
	final VersionChecker host;
}
