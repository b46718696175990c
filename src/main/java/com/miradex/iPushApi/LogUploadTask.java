/*
 * Uploads app push log entries on a worker thread. Under the JNIOAuth class lock it resets the
 * auth mode and gets tokens through PushLogUploader.authorize, and it stops if that fails. Each
 * AppEntry is then serialized into its own XML document (logs, apppushs, one apppush holding date,
 * type, pname, vcode and vname). The document is wrapped by buildRequest and POSTed as a form body
 * to the log URL, using one connection per entry.
 */
package com.miradex.iPushApi;

import android.util.Log;
import android.util.Xml;

import java.io.DataOutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

final class LogUploadTask implements Runnable
{
	private final List<AppEntry> logs;
	
	LogUploadTask(PushLogUploader host, List<AppEntry> logs)
	{
		this.host = host;
		this.logs = logs;
	}
	
	public void run()
	{
		// One request sequence at a time: token, secret and mode are shared by every caller, so
		// each sequence starts from a cleared mode and runs whole under the class lock.
		synchronized (JNIOAuth.class)
		{
		JNIOAuth.resetMode();
		// authorize returns true only after the token secret step succeeds; otherwise no entry is
		// sent.
		if (!host.authorize())
		{
			return;
		}

		// One try covers the whole loop, so the first exception from serializing, connecting or
		// writing drops all remaining entries and is only logged.
		try
		{
			Iterator<AppEntry> it = logs.iterator();
			while (it.hasNext())
			{
				AppEntry item = it.next();

				XmlSerializer xmlSerializer = Xml.newSerializer();
				StringWriter writer = new StringWriter();
				xmlSerializer.setOutput(writer);
				xmlSerializer.startDocument("utf-8", true);

				// Each entry gets a complete document of its own with a single apppush, so N
				// entries mean N separate POST requests.
				xmlSerializer.startTag("", "logs");
				xmlSerializer.attribute("", "xmlns", "http://api.notifyhub.example/logs");
				// apppushs
				xmlSerializer.startTag("", "apppushs");
				xmlSerializer.attribute("", "xmlns", "http://api.notifyhub.example/logs/apppushs");
				// apppush
				xmlSerializer.startTag("", "apppush");
					xmlSerializer.startTag("", "date");
					xmlSerializer.text(item.getDate());
					xmlSerializer.endTag("", "date");

					xmlSerializer.startTag("", "type");
					xmlSerializer.text(item.getType());
					xmlSerializer.endTag("", "type");

					xmlSerializer.startTag("", "pname");
					xmlSerializer.text(item.getPackageName());
					xmlSerializer.endTag("", "pname");

					xmlSerializer.startTag("", "vcode");
					Log.e("CreatAppPushListToXml", "vcode" + item.getVersionCode());
					xmlSerializer.text(item.getVersionCode());
					xmlSerializer.endTag("", "vcode");

					xmlSerializer.startTag("", "vname");
					xmlSerializer.text(item.getVersionName());
					xmlSerializer.endTag("", "vname");
				xmlSerializer.endTag("", "apppush");
				// apppush
				xmlSerializer.endTag("", "apppushs");
				// apppushs
				xmlSerializer.endTag("", "logs");

				xmlSerializer.endDocument();
				String xml = writer.toString();
				writer.close();

				// buildRequest turns the XML into the request body, which is then written as UTF-8
				// bytes.
				String requestCtx = host.auth.buildRequest(xml);

 		        URL connectURL = new URL(JNIOAuth.getLogUrl());
 		        HttpURLConnection conn = (HttpURLConnection)connectURL.openConnection();
 		        conn.setDoOutput(true);
 		        conn.setDoInput(true);
 		        conn.setRequestMethod("POST");
 		        conn.setUseCaches(false);
 		        conn.setInstanceFollowRedirects(true);
 		        // Only the connect timeout is set here, at 6000 ms.
 		        conn.setConnectTimeout(6000);
 		        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
 		        conn.setRequestProperty("Connection", "Keep-Alive");
 		        conn.setRequestProperty("Charset", "UTF-8");

 		        DataOutputStream dos = new DataOutputStream( conn.getOutputStream());
 		        byte[] postBytes = requestCtx.getBytes("UTF-8");
 		        dos.write(postBytes);
 		        dos.flush();
 		        dos.close();

				// A non-200 reply is logged and the loop goes on to the next entry. Nothing is
				// resent.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				{
			 		Log.e("PostActionLog", "###ErrCode" + conn.getResponseCode());
				}
				// Close the connections
	 		    conn.disconnect();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("PostActionLog", "###Err:PostAPPPushLog fail");
		}
		}
	}

	final PushLogUploader host;
}
