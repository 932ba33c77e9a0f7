/*
 * Wraps HTTP requests and file downloads. getGetResponse and getPostResponse run a request and
 * return its response, or null on failure. validateResponse and validateIsNeighbour inspect the
 * response's status and content type and read JSON bodies through convertResponseToString.
 * downloadFile streams a URL into the downloads folder set by the rootFolder constructor. Request,
 * validation and download failures are reported by setting Game.getInstance().network.loadingError
 * to ERROR_NETWORK rather than by throwing.
 */
package com.quavevia.common.network;

import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager {

	private String downloadPath;
	private static final int REQUEST_CODE_BADREQUEST = 400;
	private static final int REQUEST_CODE_OK = 200;
	private static final int REQUEST_CODE_ERROR = 500;
	private static final int REQUEST_CODE_ERROR_MAX = 600;

	public DownloadManager() {

	}

	public DownloadManager(String rootFolder) {
		// rootFolder must end with a separator: "/sdcard/game/" gives "/sdcard/game/downloads/".
		this.downloadPath = rootFolder + "downloads" + File.separator;
	}

	// returns the POST response for the given url
	public HttpResponse getPostResponse(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		HttpResponse response = null;
		try {
			response = httpclient.execute(httppost);
		} catch (ClientProtocolException e) {	
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
		} catch (IOException e) {
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
		}
		return response;
	}

	// returns the GETResponse
	public HttpResponse getGetResponse(String url) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpResponse response = null;
		try {
			response = httpclient.execute(httpGet);
		} catch (ClientProtocolException e) {	
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
		} catch (IOException e) {
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
		}
		return response;
	}

	// returns value for the content type
	public String getResponseType(HttpResponse response) {
		// Throws if the response has no entity or no Content-Type header; the header value is
		// compared verbatim by the validators.
		return response.getEntity().getContentType().getValue();
	}

	// Validate the response depending on the status code and response type of
	// JSON
	public boolean validateResponse(HttpResponse response) {
		String responseType = getResponseType(response);
		Log.print("Responce code:::" + getResponseCode(response)+":::responseType:::"+responseType);
		if (getResponseCode(response) == REQUEST_CODE_OK) {

			if (responseType
					.equalsIgnoreCase("application/octet-stream")
					|| responseType.equalsIgnoreCase("application/zip")
					|| responseType.equalsIgnoreCase("application/xml")) {
				return true;
			} else if (responseType
					.equalsIgnoreCase("application/json")) {

				try {
					String stringResponse = convertResponseToString(response
							.getEntity().getContent());
					JSONObject jsonresponse = new JSONObject(stringResponse);

					if (jsonresponse.getString("status").trim()
							.equalsIgnoreCase("success")) {
						return true;
					} else if (jsonresponse.getString("status").trim()
							.equalsIgnoreCase("failure")) {
						Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
						return false;
					}
				}

				catch (IllegalStateException | IOException | JSONException e) {
					Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
					return false;
				}
			}

			else {
				Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
				return false;
			}
		} else if (getResponseCode(response) >= REQUEST_CODE_ERROR
				&& getResponseCode(response) <= REQUEST_CODE_ERROR_MAX) {
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
			return false;
		}
		return false;
	}

	// Downloads files
	public boolean downloadFile(String url, String filename) {
		boolean downloaded;
		Log.print("Downloading file:::" + filename + ":::Url:::" + url);
		try {
			// use a buffered file reader
			URL mUrl = new URL(url);
			byte[] buffer = new byte[1024];
			int length;

			// read all data from the URL stream
			try (InputStream is = mUrl.openStream();
					DataInputStream dis = new DataInputStream(is)) {
				File file = new File(downloadPath + filename + ".zip");
				try (FileOutputStream fos = new FileOutputStream(file)) {
					while ((length = dis.read(buffer)) > 0) {
						fos.write(buffer, 0, length);
					}
				} catch (IOException ioe) {
					file.delete();
					throw ioe;
				}
			}
			buffer = null;
			downloaded = true;

		} catch (MalformedURLException mue) {
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
			Log.print("SYNC getUpdate", "malformed url error", mue);
			downloaded = false;
		} catch (IOException ioe) {
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
			Log.print("SYNC getUpdate", "io error", ioe);
			downloaded = false;
		} catch (SecurityException se) {
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
			Log.print("SYNC getUpdate", "security error", se);
			downloaded = false;
		}catch(Exception e){
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
			downloaded =  false;
		}
		return downloaded;
	}
	/**
	 * responce is appended verbatim as the file's suffix, so ".json" gives <filename>.json. Unlike
	 * the other overload, a partial file is left in place when the copy fails.
	 */
	public boolean downloadFile(String url, String filename,String responce) {
		boolean downloaded;
		Log.print("Downloading file:::" + filename + ":::Url:::" + url);
		try {
			// use a buffered file reader
			URL mUrl = new URL(url);
			byte[] buffer = new byte[1024];
			int length;

			// read all data from the URL stream
			try (InputStream is = mUrl.openStream();
					DataInputStream dis = new DataInputStream(is);
					FileOutputStream fos = new FileOutputStream(
							new File(downloadPath + filename + responce))) {
				while ((length = dis.read(buffer)) > 0) {
					fos.write(buffer, 0, length);
				}
			}
			downloaded = true;

		} catch (MalformedURLException mue) {
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
			Log.print("SYNC getUpdate", "malformed url error", mue);
			downloaded = false;
		} catch (IOException ioe) {
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
			Log.print("SYNC getUpdate", "io error", ioe);
			downloaded = false;
		} catch (SecurityException se) {
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
			Log.print("SYNC getUpdate", "security error", se);
			downloaded = false;
		}catch(Exception e){
			Game.getInstance().network.loadingError = DeviceInfo.ERROR_NETWORK;
			downloaded =  false;
		}
		return downloaded;
	}

	// returns true if user is the neighbor of current user
	public boolean validateIsNeighbour(HttpResponse response) {
		String responseType = getResponseType(response);
		boolean neighbour = false;
		if (getResponseCode(response) == REQUEST_CODE_OK) {
			if (responseType.equalsIgnoreCase("application/json")) {
				JSONObject jsonresponse;
				String stringResponse;
				try {
					stringResponse = convertResponseToString(response
							.getEntity().getContent());
					jsonresponse = new JSONObject(stringResponse);
					if (!jsonresponse.getString("isNeighbour")
							.equalsIgnoreCase("0")) {
						neighbour = true;
					} else {
						neighbour = false;
					}
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
		return neighbour;
	}

	// converts JSON response to String
	public String convertResponseToString(InputStream is) {
		InputStreamReader istream = new InputStreamReader(is);
		BufferedReader reader = new BufferedReader(istream, 8192);
		StringBuilder sb = new StringBuilder();
		try {

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
				istream.close();
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	// return responseCode
	public int getResponseCode(HttpResponse response) {
		return response.getStatusLine().getStatusCode();
	}
}
