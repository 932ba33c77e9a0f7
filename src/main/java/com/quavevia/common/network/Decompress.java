/*
 * Extracts each entry of <unzipSrcLocation><filename>.zip into unzipDestLocation, creating the
 * destination first. No separator is added between the source folder and the file name, so
 * unzipSrcLocation must end with one. Entries that would resolve outside the destination are
 * skipped. An IOException is logged and ends the call early, and the source zip is then kept even
 * if deleteSrc is true.
 */
package com.quavevia.common.network;

import com.badlogic.gdx.utils.StreamUtils;
import com.quavevia.common.utils.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {
	/**
	 * Grows across calls and counts every entry read, including the ones skipped as outside the
	 * destination.
	 */
	public int unzipCount = 0;

	public void unzip(String filename, String unzipSrcLocation,
			String unzipDestLocation,boolean deleteSrc) {
		File file = new File(unzipDestLocation);
		if (!file.exists()) {
			file.mkdirs();
		}

		FileInputStream fin = null;
		ZipInputStream inputStream = null;
		try {
			fin = new FileInputStream(new File(unzipSrcLocation
					+ filename + ".zip"));
			inputStream = new ZipInputStream(fin);
			ZipEntry entry = null;

			
			 for (entry = inputStream.getNextEntry(); entry != null; entry =
			 inputStream.getNextEntry()) { 
				 Log.print("Extracting: " + entry.getName()+"..."); unzipCount++; 
				 String innerFileName = unzipDestLocation + File.separator + entry.getName(); 
				 File innerFile = new File(innerFileName); 
				 if (!isInsideFolder(new File(unzipDestLocation + File.separator), innerFile)) {
					 Log.print("Skipping: " + entry.getName());
					 inputStream.closeEntry();
					 continue;
				 }
				 // An existing file is removed first; the write below would overwrite it anyway.
				 if (innerFile.exists()) {
					 innerFile.delete(); 
				 } 
				 if (!entry.isDirectory()) {
					 innerFile.getParentFile().mkdirs();
					 FileOutputStream outputStream = new
							 FileOutputStream(innerFileName); BufferedOutputStream
							 bufferedOutputStream = new BufferedOutputStream(outputStream, 2048);
							 try {
							 byte[] data = new byte[2048]; int count; while ((count =
							 inputStream.read(data, 0, 2048)) != -1) {
							 bufferedOutputStream.write(data, 0, count); }
							 bufferedOutputStream.flush(); bufferedOutputStream.close();
							 } finally {
							 outputStream.close();
							 }
				 } else { 
					 innerFile.mkdirs(); 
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
			return;
		} finally {
			StreamUtils.closeQuietly(inputStream);
			StreamUtils.closeQuietly(fin);
		}
	}

	/**
	 * Both paths are made canonical, so ".." segments and links are resolved. The result accepts
	 * the folder itself or anything beneath it. Appending the separator keeps a sibling such as
	 * /data/out2 from passing as inside /data/out.
	 */
	private static boolean isInsideFolder(File folder, File target) throws IOException {
		String folderPath = folder.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		if (targetPath.equals(folderPath)) {
			return true;
		}
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}
		return targetPath.startsWith(folderPath);
	}
}
