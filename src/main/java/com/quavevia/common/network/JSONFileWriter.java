/*
 * Writes JSON text to <path>/<filename>.json, replacing any existing file. The JSONArray and
 * JSONObject overloads serialize with toString and pass the text to the String version.
 * IOExceptions are only printed, so callers get no sign that a write failed.
 */
package com.quavevia.common.network;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONFileWriter {

	private String path;

	public JSONFileWriter(String path) {
		this.path = path;
	}

	public void write(String filename, JSONArray data) {
		write(filename, data.toString());
	}

	public void write(String filename, JSONObject data) {
		write(filename, data.toString());
	}

	public void write(String filename, String data) {
		try {
			File file = new File(path, filename + ".json");
			FileWriter writer = new FileWriter(file);
			BufferedWriter out = new BufferedWriter(writer);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
