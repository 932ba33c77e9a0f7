/*
 * Zips the regular files sitting directly in the game root's users folder into
 * uploads/<fileName>.zip; subfolders are skipped. Errors are printed, not thrown, and an archive
 * that was not closed successfully is deleted.
 */
package com.quavevia.common.network;

import com.badlogic.gdx.utils.StreamUtils;
import com.quavevia.undeadfrontier.Game;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Compress {

	private static final int BUFFER = 2048;
	private String ZIP_SOURCE_LOCATION = Game.LOCATION_GAME_ROOT + "users";
	private String ZIP_DEST_LOCATION = Game.LOCATION_GAME_ROOT + "uploads";

	public void zip(String fileName) {
		try {
			File file = new File(ZIP_SOURCE_LOCATION);
			// If the users folder is absent, list() returns null; the loop then throws inside the
			// inner try, so the finally deletes the empty zip.
			String[] files = file.list();
			File f = new File(ZIP_DEST_LOCATION + File.separator + fileName
					+ ".zip");
			FileOutputStream dest = new FileOutputStream(f);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
					dest));
			BufferedInputStream origin = null;
			byte data[] = new byte[BUFFER];
			boolean done = false;
			try {

			for (int i = 0; i < files.length; i++) {
				File ff = new File(ZIP_SOURCE_LOCATION + File.separator
						+ files[i]);
				if (ff.isFile()) {
					FileInputStream fi = new FileInputStream(
							ZIP_SOURCE_LOCATION + File.separator + files[i]);
					origin = new BufferedInputStream(fi, BUFFER);

					// Entries are named after the text following the last "/"; names from list()
					// contain none, so the whole file name is kept.
					ZipEntry entry = new ZipEntry(files[i].substring(files[i]
							.lastIndexOf("/") + 1));
					out.putNextEntry(entry);
					int count;

					while ((count = origin.read(data, 0, BUFFER)) != -1) {
						out.write(data, 0, count);
					}
					origin.close();
				}
			}

			out.close();
			// Set only after close succeeds, so any earlier failure makes the finally delete the
			// partial archive.
			done = true;
			} finally {
				StreamUtils.closeQuietly(origin);
				StreamUtils.closeQuietly(out);
				if (!done) {
					f.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
