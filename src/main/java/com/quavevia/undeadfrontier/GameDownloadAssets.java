package com.quavevia.undeadfrontier;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.badlogic.gdx.utils.StreamUtils;
import com.quavevia.common.utils.Log;
import com.quavevia.common.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class GameDownloadAssets extends Service implements GameConstants, StringConstants{

	private Handler mHandler;
	private String[] imagesVersions;
	private static ArrayList<String> missingObjects = new ArrayList<String>();
	private SharedPreferences prefs;
	private int imgVersion = 0;
	private final String IMGVERSION_CURRENT = "CurrentImageVersion";
	private String userUID;
	public int unzipCount = 0;
	
	public GameDownloadAssets() {
		super();
	}
	
	public static ArrayList<String> getMissingList() {
		return missingObjects;
	}
	
	/** This method loops through the image versions, downloads the packs not older than the stored version and unzips them**/
	private void downloadImageVersions() {
		int urlCount = imagesVersions.length /2;
		int gameImageindex = urlCount - 1;
		String srcLoc;
		String destLoc;
		File f;
		if (imagesVersions != null) {
			for (; gameImageindex >= 0; gameImageindex--) {
				if ((Integer.parseInt(imagesVersions[gameImageindex])) < imgVersion || imagesVersions[gameImageindex + urlCount].length() <= 0)
					continue;
				
				if (! downloadFile(imagesVersions[gameImageindex + urlCount], imagesVersions[gameImageindex])) {
					Log.print("DownloadAssets :::::::::::Network problem while downloading file::::::::::::::");
					break;
				}
				
				srcLoc = getExternalCacheDir() + File.separator + GAME_ROOT + File.separator + "downloads" + File.separator;
				destLoc = getExternalCacheDir() + File.separator + GAME_ROOT + File.separator + "assets";
				f = new File(srcLoc + imagesVersions[gameImageindex] + ".zip");
				if (f.exists() && !unzip(imagesVersions[gameImageindex], srcLoc, destLoc, true)) {
					break;
				}
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(IMGVERSION_CURRENT, Integer.parseInt(imagesVersions[gameImageindex]));
				editor.commit();
			}
		}
		downloadMissingList();

	}
	
	/** This method calls the  getObjectAsset method for the not found objects at sdcard**/
	
	private void downloadMissingList() {
		//check in sd card
		int index = 0;
		while (index < missingObjects.size()) {
			if (isObjectOnSDCard(missingObjects.get(index))) {
				index++;
				continue;
			}
			if (getObjectAsset(missingObjects.get(index))) {
				index++;
				continue;
			}
			break;
		}			
		this.stopSelf();
	}
	
	public boolean isObjectOnSDCard(String code) {
		if (isIconAvailableOnSDCard(code)) {
			return isFileAvailableOnSDCard(code);
		}
		return false;
	}
	
	/**if both the icon image and its sprite file are available locally, the icon asset is available locally.**/
	public boolean isIconAvailableOnSDCard(String code) {
		String assetsPath = getExternalCacheDir() + File.separator + GAME_ROOT + File.separator + "assets" + File.separator;
		File img_icon = new File(new StringBuilder(assetsPath)
				.append(code).append(ICON_INDEX)
				.append(".png").toString());
		File sprite_icon = new File(new StringBuilder(assetsPath)
				.append(code).append(ICON_INDEX)
				.append(".sprite").toString());
		return (img_icon.exists() && sprite_icon.exists());
	}

	/**if both the strip image and its sprite file are available locally, the entity asset is available locally.**/
	private boolean isFileAvailableOnSDCard(String code) {
		String assetsPath = getExternalCacheDir() + File.separator + GAME_ROOT + File.separator + "assets" + File.separator;
		File img_entity = new File(new StringBuilder(assetsPath)
				.append(code).append(STRIP_INDEX).
				append(".png").toString());
		File sprite_entity = new File(new StringBuilder(assetsPath)
				.append(code).append(STRIP_INDEX).
				append(".sprite").toString());
		return (img_entity.exists() && sprite_entity.exists());
	}


	@Override
	public void onCreate() {
		prefs = this.getSharedPreferences("com.quavevia.undeadfrontier", this.MODE_PRIVATE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		imagesVersions = intent.getExtras().getStringArray("URL");
		userUID =intent.getExtras().getString("UDID");
		imgVersion = prefs.getInt(IMGVERSION_CURRENT, 0);
		//reset the stored version when it is beyond the received list
		if (imagesVersions.length < imgVersion){
			imgVersion = 0;
		}
		if (mHandler == null) {
			HandlerThread nwThread = new HandlerThread("Assets");
			nwThread.start();
			mHandler = new Handler(nwThread.getLooper());
		}
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				downloadImageVersions();
			}
		});
		//If the service is destroyed by the system because of low memory, it is restarted with the same intent
		return START_REDELIVER_INTENT;
	}
	
	@Override
	public void onDestroy() {
		if (mHandler != null) {
			mHandler.getLooper().quit();
		}
		
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/* This method is for Downloading the file from the url and store it in sdcard*/
	
	public boolean downloadFile(String url , String filename) {
		Log.print("Downloading file:::"+filename+":::Url:::"+url);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL mUrl = new URL(url);
			is = mUrl.openStream();
			DataInputStream dis = new DataInputStream(is);
			byte[] buffer = new byte[1024];
			int length;	
	        String downloadPath = getExternalCacheDir() + File.separator + GAME_ROOT + File.separator
	        						+ "downloads" + File.separator;
			fos = new FileOutputStream(new File(downloadPath + filename + ".zip"));
			while((length = dis.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}			
			fos.close();
			dis.close();
			is.close();
			buffer = null;
			return true;
		} catch (MalformedURLException e) {
			return false;
		} catch (IOException e) {
			return false;
		} catch (SecurityException se) {
	         return false;
		} catch (Exception e2) {
			return false;
		} finally {
			StreamUtils.closeQuietly(fos);
			StreamUtils.closeQuietly(is);
		}
	}
	
	/** It is for getting other sprites and files for not found objects**/
	
	public boolean getObjectAsset(String objectCode) {
		try {
			boolean fileDownloaded = false;
			
			// get ready with the server URL
			String url = StringUtils.getString (URL_ASSET, new String[] {new StringBuilder().append(userUID).toString(),objectCode});
			Log.print("getObjectAsset::URL::"+url);
			
			//<--download file from the server. it is going to take time.
			if (downloadFile(url, objectCode)) {
				fileDownloaded = true;
			} else {
				return false;
			}
			//<--GO ahead only when the previous usage has been completed
			if (fileDownloaded) {
				//<--unzip the sprite with code
				String srcLoc = getExternalCacheDir() + File.separator + GAME_ROOT + File.separator
						+ "downloads" + File.separator;
				String destLoc = getExternalCacheDir() + File.separator + GAME_ROOT + File.separator
						+ "assets";
				File f = new File(srcLoc + objectCode + ".zip");
				if (f.exists()) {
					if (!unzip(objectCode, srcLoc, destLoc, true)) {
						return false;
					}
				} else {
					Log.print("::::::zip file not found::::");
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	
	/** Returns false when the archive could not be read to its end. **/
	public boolean unzip(String filename, String unzipSrcLocation, String unzipDestLocation, boolean deleteSrc) {
		//create destination directories
		File file = new File(unzipDestLocation);
		if(!file.exists()) {
			file.mkdirs();
		}
		// open zip file for reading
		FileInputStream fin = null;
		ZipInputStream inputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		try {
			fin = new FileInputStream(new File(unzipSrcLocation + filename + ".zip"));
			inputStream = new ZipInputStream(fin);
			String destDirPath = file.getCanonicalPath() + File.separator;
			ZipEntry ze = null;
			while((ze = inputStream.getNextEntry()) != null) {
				Log.print("Extracting: " + ze.getName() + "...");
				unzipCount++;
				String innerFileName=unzipDestLocation + File.separator + ze.getName();
				File innerFile=new File(innerFileName);
				// skip entries that would be written outside the destination directory
				if (!innerFile.getCanonicalPath().startsWith(destDirPath)) {
					Log.print("Skipping entry outside destination: " + ze.getName());
					inputStream.closeEntry();
					continue;
				}
				if (innerFile.exists()) {
					innerFile.delete();
				}
				
				if (ze.isDirectory()) {
					innerFile.mkdirs();
				} else { 
					FileOutputStream outputStream = new FileOutputStream(innerFileName);
				    bufferedOutputStream = new BufferedOutputStream(outputStream, 2048);
				    int size=0;
				    byte data[] = new byte[2048];
				    while ((size=inputStream.read(data, 0, 2048))!=-1) {
				    	bufferedOutputStream.write(data, 0, size);
				    }
				    bufferedOutputStream.flush();
				    bufferedOutputStream.close();
				    outputStream.close();
				}
				Log.print("DONE");
				inputStream.closeEntry();
			}
			inputStream.close();
			fin.close();
			inputStream.close();
			Log.print("-----------------------------------------------");
			Log.print("Unzipping complete");
			if (deleteSrc) {
				File f = new File(unzipSrcLocation + filename + ".zip");
				if (f.exists()) {
					f.delete();
				}
			}
		} catch (IOException e) {
			Log.print("Exception occured: " + e.getMessage());
			e.printStackTrace();
			return false;
		} finally {
			StreamUtils.closeQuietly(bufferedOutputStream);
			StreamUtils.closeQuietly(inputStream);
			StreamUtils.closeQuietly(fin);
		}
		return true;
	}
}
