/*
 * Sends data to HTTP endpoints using one-shot POSTs. Each method builds its own DefaultHttpClient,
 * runs a single request, and shuts that client's connection manager down in a finally block, so no
 * connection state outlives a call. Both methods return the raw HttpResponse. They return null
 * when building or running the request throws, since exceptions are only printed.
 */
package com.quavevia.common.network;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadManager {

	public UploadManager(String rootFolder)
	{	
	}
	
	public HttpResponse uploadStaticSession(String path, String username)
	{
		HttpResponse response = null;
		HttpClient httpClient = new DefaultHttpClient();
		try
		{
			HttpPost postRequest = new HttpPost("http://uploads.example/api/v1/undead-frontier-android/users/add-static-session.json");
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			reqEntity.addPart("username",new StringBody(username));
			// The file name is plain concatenation, so path must already end with a separator;
			// path "/data/up/" and username "p1" give "/data/up/p1.zip".
			reqEntity.addPart("staticFile",new FileBody(new File(path+username+".zip"))); 

			postRequest.setEntity(reqEntity);
		
			 response = httpClient.execute(postRequest);
			// The body is copied into a BufferedHttpEntity because the finally block shuts the
			// connection manager down before the caller reads the response.
			if (response.getEntity() != null)
				response.setEntity(new BufferedHttpEntity(response.getEntity()));
		}catch (Exception e) {
			e.printStackTrace();  
		}finally {
			httpClient.getConnectionManager().shutdown();
		}
		return response;
	}
	
	public HttpResponse uploadStaticData(String data, String url) 
	{  
		HttpResponse res = null;
	    HttpClient httpclient = new DefaultHttpClient();
	    try {
	        HttpPost httppost = new HttpPost(url);
	        StringEntity se = new StringEntity(data,"UTF-8");
	        se.setContentType("text/xml");
	        httppost.setHeader("Content-Type","application/soap+xml;charset=UTF-8");
	        httppost.setEntity(se);
	        res = httpclient.execute(httppost);
	         
	    } catch(Exception e) {
	        e.printStackTrace();
	    } finally {
	        httpclient.getConnectionManager().shutdown();
	    }
	    return res;
	}
}
