/*
 * Parses an XML file from the internal common/map folder. The result is kept in a static field, so
 * a failed parse is logged and returns the last successful result, or null if there was none.
 */
package com.quavevia.common.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;
import com.quavevia.common.utils.Log;

import java.io.InputStream;

public class MapDecoder {
	private static XmlReader.Element element = null;
	public static XmlReader.Element decode(String filename){
		try {
			XmlReader xml = new XmlReader();
			InputStream is = Gdx.files.internal("common/map/" + filename).read();
			element = xml.parse(is);
		} catch (Exception e) {
			Log.print("Error: "+e.getMessage());
		}
		return element;
	}
}
