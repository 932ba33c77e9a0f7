/*
 * Reads a map file from libGDX internal files with a streaming SAX parser and collects the map
 * attributes, sprite names, paths, layers of MapGrid entries, and a separate AnimObject list for
 * animated grids. All parsing happens in the constructor. The stream is closed in the finally
 * block whether or not parsing succeeds, and any parse error is rethrown as a RuntimeException.
 * The anonymous handler writes directly into the decoder's fields, and the getters only return
 * what the parse left there.
 */
package com.quavevia.common.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.quavevia.common.utils.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XCubeMapDecoder
{
	/**
	 * Holds every attribute value of the map element in document order, without the attribute
	 * names.
	 */
	private String mapProp[];
	private String spriteList[];
	private String paths[];
	/**
	 * Ends up pointing at the grid list of the layer that received the last grid, not at every
	 * grid.
	 */
	private ArrayList<MapGrid> gList;
	private ArrayList<Layer> layersList = new ArrayList<Layer>();
	private ArrayList<AnimObject> animObjectList = new ArrayList<AnimObject>();
	private Layer lObject;
	private int gridsCount;
	//map dimensions
	private int mapWidth;
	private int mapHeight;
	
	private int rows;
	private int columns;
	private int tileWidth;
	private int tileHeight;

	public XCubeMapDecoder (String filename)
	{
		FileHandle handler = Gdx.files.internal(filename);
		InputStream stream = handler.read();
		try
		{
			parseFile(stream);
		}
		finally
		{
			StreamUtils.closeQuietly(stream);
		}
	}

	private void parseFile (InputStream stream)
	{
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handler reads localName, which only a namespace-aware parser fills.
			factory.setNamespaceAware(true);
			SAXParser saxParser = factory.newSAXParser();
			DefaultHandler handler = new DefaultHandler() {
				// spriteRow and pathRow index the next free slot in spriteList and paths.
				// layerIndex is the number of the layer element expected next, starting at 1.
				// gridRow counts grids inside the current grids element.
				int spriteRow = 0, gridRow = 0,layerIndex = 1,pathRow = 0;

				@Override
				public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException
				{
					if (localName.equalsIgnoreCase("map"))
					{
						mapProp = new String[attributes.getLength()];
						
						for (int i = 0; i < mapProp.length; i++)
						{
							mapProp[i] = attributes.getValue(i);
						}
						// Pixel size is tile count times tile size: 20 columns of 32-pixel tiles
						// give a mapWidth of 640.
						mapWidth = (Integer.parseInt(attributes.getValue("columns")) * Integer.parseInt(attributes.getValue("tile_width")));
						mapHeight = (Integer.parseInt(attributes.getValue("rows")) * Integer.parseInt(attributes.getValue("tile_height")));
						rows= Integer.parseInt(attributes.getValue("rows"));
						columns = Integer.parseInt(attributes.getValue("columns"));
						tileWidth = Integer.parseInt(attributes.getValue("tile_width"));
						tileHeight = Integer.parseInt(attributes.getValue("tile_height"));
					}

					if (localName.equalsIgnoreCase("sprites"))
					{
						// The array is sized from the length attribute, so more sprite children
						// than that throws ArrayIndexOutOfBoundsException, which reaches the
						// caller wrapped in the RuntimeException.
						spriteList = new String[Integer.parseInt(attributes.getValue("length"))];
					}

					if (localName.equalsIgnoreCase("sprite"))
					{
						// spriteRow only advances when a sprite element closes, so each sprite
						// fills the next slot.
						spriteList[spriteRow] = attributes.getValue("sprite_name");
						Log.print("sprite name = " + attributes.getValue("sprite_name"));
					}
					if (localName.equalsIgnoreCase("paths"))
					{
							paths = new String[Integer.parseInt(attributes.getValue("length"))];
					}
					if (localName.equalsIgnoreCase("path"))
					{
						paths[pathRow] = attributes.getValue("path_name");
						
					}
					// Layers are matched only as layer1, layer2 and so on, in order; layerIndex
					// advances only when the expected layer closes, so a layer3 arriving before
					// layer2 is not recognized.
					if (localName.equalsIgnoreCase("layer" + layerIndex))
					{
						lObject = new Layer(new ArrayList<MapGrid>());
						layersList.add(lObject);
					}
					if (localName.equalsIgnoreCase("grids"))
					{
						gridsCount = (Integer.parseInt(attributes.getValue("length")));
					}

					if (localName.equalsIgnoreCase("grid"))
					{
						int x, y, width, height;
						short moduleId = 0, frameId = 0;
						byte animId = 0;
						x = Integer.parseInt(attributes.getValue("x"));
						y = Integer.parseInt(attributes.getValue("y"));
						width = Integer.parseInt(attributes.getValue("width"));
						height = Integer.parseInt(attributes.getValue("height"));
						// A grid joins the most recently opened layer; a grid that appears before
						// any layer makes get(-1) throw.
						gList = layersList.get(layersList.size() - 1).getGridList();
						short spriteId = Short.parseShort(attributes.getValue("sprite_id"));

						if (attributes.getValue("type").equalsIgnoreCase("module"))
						{
							// Module and frame ids are shorts, as MapGrid takes them; anim ids are bytes.
							moduleId = Short.parseShort(attributes.getValue("value"));
						}
						else if (attributes.getValue("type").equalsIgnoreCase("frame"))
						{
							frameId = Short.parseShort(attributes.getValue("value"));
						}
						else if (attributes.getValue("type").equalsIgnoreCase("anim"))
						{
							animId = Byte.parseByte(attributes.getValue("value"));
							// Anim grids are recorded twice: here as an AnimObject with their
							// position, and below as a MapGrid.
							AnimObject aObj = new AnimObject(spriteId,animId,x,y);
							animObjectList.add(aObj);
						}
						
						// Ids that the type did not select stay 0, not -1 as in MapLayer.
						MapGrid gObject = new MapGrid(spriteId, moduleId, frameId, animId, width, height);
						gObject.setCoordinates(x, y);
						gList.add(gObject);
					}
				}

				@Override
				public void characters (char[] ch, int start, int length) throws SAXException
				{

				}

				@Override
				public void endElement (String uri, String localName, String qName) throws SAXException
				{
					if (localName.equalsIgnoreCase("sprite"))
					{
						spriteRow++;
					}
					if (localName.equalsIgnoreCase("path"))
					{
						pathRow++;
					}
					if (localName.equalsIgnoreCase("grids"))
					{
						gridRow = 0;
					}
					if (localName.equalsIgnoreCase("grid"))
					{
						gridRow++;
					}
					if (localName.equalsIgnoreCase("layer" + layerIndex))
					{
						layerIndex++;
					}
					
				}
			};
			saxParser.parse(stream, handler);
		}
		catch (Exception exception)
		{
			// Covers parser configuration errors, I/O errors, and NumberFormatException from
			// malformed attributes alike.
			throw new RuntimeException("Failed to parse map file", exception);
		}
	}

	public String[] getMapProp ()
	{
		return mapProp;
	}

	public List<String> getSpriteList ()
	{
		// Arrays.asList returns a fixed-size view backed by spriteList, so add and remove throw;
		// if the file had no sprites element, spriteList is null and this throws
		// NullPointerException.
		return Arrays.asList(spriteList);
	}

	public String[] getPaths ()
	{
		return paths;
	}

	/**
	 * Holds only the grids of the last layer that got one; getLayerList reaches every layer.
	 */
	public ArrayList<MapGrid> getgList ()
	{
		return gList;
	}

	public ArrayList<Layer> getLayerList ()
	{
		return layersList;
	}

	public ArrayList<AnimObject> getAnimObjectList ()
	{
		return animObjectList;
	}

	/**
	 * Measured in pixels, as columns times tile_width, unlike getMapColumns, which returns a tile
	 * count.
	 */
	public int getMapWidth ()
	{
		return mapWidth;
	}

	public int getMapHeight ()
	{
		return mapHeight;
	}

	public int getMapRows ()
	{
		return rows;
	}

	public int getMapColumns ()
	{
		return columns;
	}

	public int getTileHeight ()
	{
		return tileHeight;
	}

	public int getTileWidth ()
	{
		return tileWidth;
	}
	
}
