/*
 * Reads a line-based sprite description into integer tables and answers position and size queries
 * about its parts. decode opens the file and hands a reader to parse. parse finds each section
 * header, sizes that section's tables from the counts in the header, and calls parseModule,
 * parseFrame or parseAnim, which read lines until the section's closing tag. All of them read into
 * and trim the shared currLine. Each frame's children are kept in a ChildList whose rows carry a
 * type code, and the frame lookups walk nested frame rows recursively, adding each placement
 * offset to the result.
 */
package com.quavevia.common.anim;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * An instance keeps the tables of the last text it parsed; each section header replaces the tables
 * of that section, so a repeated section discards the earlier one.
 */
public class SpriteDecoder {
	/**
	 * Type codes stored in the type column of a frame child row: a placed module, a nested frame,
	 * a nested anim, or a fill-color rectangle.
	 */
	public static final byte MODULE_TYPE = 0x0;
	public static final byte FRAME_TYPE = 0x1;
	public static final byte ANIM_TYPE = 0x2;
	public static final byte FILL_TYPE = 0x3;
	/**
	 * Row widths of the tables below; the parsers fill that many columns per row.
	 */
	public static final int MODULELIST_COL_COUNT = 5; 
	public static final int FRAMELIST_COL_COUNT = 3;
	public static final int ANIMLIST_COL_COUNT = 2;
	public static final int FRAMEMODULE_COL_COUNT = 5;
	public static final int ANIMFRAME_COL_COUNT = 4;
	/**
	 * Hyperanim rows: column 0 is the owning frame id, column 1 the child row inside that frame,
	 * columns 2 to 9 four x,y pairs.
	 */
	public static final int HYPERANIMLIST_COL_COUNT = 10;
	/**
	 * Fill rows: column 0 is the fill id, 1 width, 2 height, and 3 to 5 the three color values.
	 */
	public static final int FILLCOLORLIST_COL_COUNT = 6;
	
	/**
	 * Shared read cursor: parse and the section parsers both read into it and cut attributes off
	 * its front as they consume them, so a section parser leaves it on its closing tag or null.
	 */
	private String currLine;

	private int[][] moduleList; // 0=id, 1=x, 2=y, 3=w, 4=h
	private int[][] frameList; // 0=id, 1=width, 2=height
	/**
	 * parseAnim also stores a second value in column 1.
	 */
	private int[][] animList; // 0=id
	/**
	 * Filled in the order hyperanim children appear across all frames.
	 */
	private int[][] hyperAnimList;
	private int[][] fillColorList;
	private ChildList mFrameModule[]; // per frame: 0=id, 1=x, 2=y, 4=type
	/**
	 * One ChildList per anim, holding one row of ANIMFRAME_COL_COUNT values per frame line in the
	 * anim block.
	 */
	private ChildList mAnimFrame[];
	/**
	 * This holds the target of the latest occurrence call. Recursive calls overwrite it, so each
	 * caller's loop compares against its own argument instead.
	 */
	private int occurance;
	/**
	 * This index and the fill index below are reset whenever a new frame header reallocates the
	 * tables.
	 */
	private int hyperAnimListIdx;
	private int fillColorListIdx;

	/**
	 * Starts with zero-row tables, so lookups made before any parse loop zero times and return
	 * their not-found values; the child arrays get placeholder lengths that the frame and anim
	 * headers replace.
	 */
	public SpriteDecoder() {
		moduleList=new int[0][MODULELIST_COL_COUNT];
		frameList=new int[0][FRAMELIST_COL_COUNT];
		animList=new int[0][ANIMLIST_COL_COUNT];
		mFrameModule=new ChildList[5];
		mAnimFrame=new ChildList[4];
		hyperAnimList=new int[0][HYPERANIMLIST_COL_COUNT];
		fillColorList=new int[0][FILLCOLORLIST_COL_COUNT];
	}
	
	/**
	 * Drops every table reference; any later getter, lookup or display call throws
	 * NullPointerException.
	 */
	public void dispose() {
		moduleList=null;
		frameList=null;
		animList=null;
		mFrameModule=null;
		mAnimFrame=null;
		hyperAnimList=null;
		fillColorList=null;
	}
	
	/**
	 * When internal is true the name is resolved as a packaged asset; otherwise it is read from an
	 * absolute path under the game root's assets folder. An IOException is logged and not
	 * rethrown, so the caller sees whatever tables were filled before the failure.
	 */
	public void decode(String filename, boolean internal) {
		try {
			FileHandle handler;
			if(internal) {
				handler = Gdx.files.internal(filename);				
			} else {
				handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT+File.separator+"assets"+File.separator+filename);
			}
			
			InputStream fstream = handler.read();
			DataInputStream in = new DataInputStream(fstream);
			// Lines are decoded with the platform default charset of InputStreamReader.
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			parse(br);
			// Closing the outer stream also closes the stream from the handle.
			in.close();
		} catch (IOException e) {
			Log.print("Error: " + e.getMessage());
		}
	}

	/**
	 * Dispatches on line prefixes, so a header must start at the first character of its line;
	 * comment lines and the sprite opening line are skipped, and the sprite closing tag ends
	 * parsing even if lines remain.
	 */
	public void parse(BufferedReader br) {
		try {
			while ((currLine = br.readLine()) != null) {
				if (currLine.startsWith("//") || currLine.startsWith("<sprite ")) {
					continue;
				}
				// The count is the text between the first '=' and the first '>', so a header like
				// <module k=3> allocates three rows.
				if (currLine.startsWith("<module ")) {
					currLine = currLine.substring((currLine.indexOf('=') + 1),
							currLine.indexOf('>'));
					// parseModule fills these rows in file order; more module lines than the count
					// would overrun the table.
					moduleList = new int[Integer.parseInt(currLine)][MODULELIST_COL_COUNT];
					parseModule(br);
				} else if (currLine.startsWith("<frame ")) {
					int startIndex;
					int endIndex;
					startIndex = currLine.indexOf(" ");
					currLine = currLine.substring(startIndex + 1);
					startIndex = currLine.indexOf("=") + 1;
					endIndex = currLine.indexOf(" ");
					frameList = new int[Integer.parseInt(currLine.substring(startIndex,
							endIndex))][FRAMELIST_COL_COUNT];
					currLine = currLine.substring(endIndex + 1);
					startIndex = currLine.indexOf("=") + 1;
					endIndex = currLine.indexOf(" ");
					hyperAnimList = new int[Integer.parseInt(currLine.substring(
							startIndex, endIndex))][HYPERANIMLIST_COL_COUNT];
					// The hyperanim and fill write positions restart because their tables were
					// just reallocated.
					hyperAnimListIdx = 0;
					currLine = currLine.substring(endIndex + 1);
					startIndex = currLine.indexOf("=") + 1;
					endIndex = currLine.indexOf(">");
					fillColorList = new int[Integer.parseInt(currLine.substring(
							startIndex, endIndex))][FILLCOLORLIST_COL_COUNT];
					fillColorListIdx = 0;

					// One ChildList slot per frame, filled by parseFrame in the order frame blocks
					// appear.
					mFrameModule = new ChildList[frameList.length];
					parseFrame(br);
				} else if (currLine.startsWith("<anim ")) {
					// Only the last attribute is read, between the last '=' and the last '>'; it
					// sizes both animList and mAnimFrame.
					currLine = currLine.substring((currLine.lastIndexOf("=") + 1),
							currLine.lastIndexOf(">"));
					animList = new int[Integer.parseInt(currLine)][ANIMLIST_COL_COUNT];
					mAnimFrame = new ChildList[Integer.parseInt(currLine)];
					parseAnim(br);
				} else if (currLine.startsWith("</sprite>")) {
					return;
				}
			}
		}
		
		catch (IOException e) {
			// A read error stops parsing; the tables keep the rows already filled.
			e.printStackTrace();
		}
	}

	/**
	 * Dumps every table, printing cell values with System.out.print and ending each row with
	 * Log.print(). Every mFrameModule and mAnimFrame slot must hold a ChildList, so it needs a
	 * parsed file whose frame and anim blocks filled all slots.
	 */
	public void display() {
		int i;
		int j;
		int[][] localList;
		Log.print("::::::::::::::::::::::::MODULE TABLE::::::::::::::::::::::::");
		for (i = 0; i < moduleList.length; i++, Log.print()) {
			for (j = 0; j < moduleList[i].length; j++) {
				System.out.print("::::::::::::::::" + moduleList[i][j]);
			}
		}
		Log.print("::::::::::::::::::::::::FRAME TABLE::::::::::::::::::::::::");
		for (i = 0; i < frameList.length; i++, Log.print()) {
			for (j = 0; j < frameList[i].length; j++) {
				System.out.print("::::::::::::::::" + frameList[i][j]);
			}
		}
		// Child rows of each frame, followed by two blank-looking separator lines.
		for (i = 0; i < mFrameModule.length; i++) {
			localList = mFrameModule[i].getList();
			for (j = 0; j < localList.length; j++, Log.print()) {
				for (int k = 0; k < localList[j].length; k++) {
					System.out.print("::::::::::::::::" + localList[j][k]);
				}
			}
			Log.print("               ");
			Log.print("               ");
		}
		Log.print("::::::::::::::::::::::::Anim TABLE::::::::::::::::::::::::");
		for (i = 0; i < animList.length; i++, Log.print()) {
			for (j = 0; j < animList[i].length; j++) {
				System.out.print("::::::::::::::::" + animList[i][j]);
			}
		}
		Log.print("::::::::::::::::::::::::ANIM MODULE TABLE::::::::::::::::::::::::");
		for (i = 0; i < mAnimFrame.length; i++) {
			localList = mAnimFrame[i].getList();
			for (j = 0; j < localList.length; j++, Log.print()) {
				for (int k = 0; k < localList[j].length; k++) {
					System.out.print("::::::::::::::::" + localList[j][k]);
				}
			}
			Log.print("               ");
			Log.print("               ");
		}
		Log.print("::::::::::::::::::::::::Fill Color TABLE::::::::::::::::::::::::");
		for (i = 0; i < fillColorList.length; i++, Log.print()) {
			for (j = 0; j < fillColorList[i].length; j++) {
				System.out.print("::::::::::" + fillColorList[i][j]);
			}
		}
		Log.print("::::::::::::::::::::::::Anim Path TABLE::::::::::::::::::::::::");
		for (i = 0; i < hyperAnimList.length; i++, Log.print()) {
			for (j = 0; j < hyperAnimList[i].length; j++) {
				System.out.print(":::" + hyperAnimList[i][j]);
			}
		}
	}

	/**
	 * Each module line yields five values in column order id, x, y, w, h, each taken from just
	 * after its '=' up to the next space. For <module_id=4 x=0 y=8 w=16 h=16> the row becomes 4,
	 * 0, 8, 16, 16. Lines with other prefixes inside the section are ignored.
	 */
	public void parseModule(BufferedReader br) {
		try {
			int startIdx, endIdx;
			int row = 0;
			int col;
			while (((currLine = br.readLine()) != null)
					&& (!currLine.startsWith("</module>"))) {
				if (currLine.startsWith("<module_id")) {
					for (col = 0; col < moduleList[row].length; col++) {
						startIdx = currLine.indexOf("=");
						endIdx = currLine.indexOf(" ");
						if (endIdx == -1)  // last column
							endIdx = currLine.indexOf(">");
						moduleList[row][col] = Integer.parseInt(currLine.substring(
								startIdx + 1, endIdx));
						currLine = currLine.substring(endIdx + 1);
					}
					// Rows follow file order, so lookups that scan moduleList see modules in the
					// order they were written.
					row++;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each frame line opens a frame block and creates its ChildList sized by the block's last
	 * attribute. The child lines that follow fill its rows in order, and the frame closing tag
	 * moves on to the next ChildList slot. row starts at -1 so the first child lands in row 0.
	 */
	public void parseFrame(BufferedReader br) {
		try {
			int startIdx, endIdx;
			int row = -1;
			int frameModuleRow = 0;
			int frameListRow = 0;
			int localList[][] = null;

			while (((currLine = br.readLine()) != null)
					&& (!currLine.startsWith("</frame>"))) {
				// Attribute order is id, one skipped value, width, height, then the child count
				// between the last '=' and '>'. For <frame_id=7 s=0 w=32 h=24 n=2> the frame row
				// becomes 7, 32, 24 and a two-row ChildList is created.
				if (currLine.startsWith("<frame_id")) {
					startIdx = currLine.indexOf('=');
					endIdx = currLine.indexOf(' ');
					frameList[frameListRow][0] = Integer.parseInt(currLine.substring(
							startIdx + 1, endIdx));
					currLine = currLine.substring(endIdx + 1);
					endIdx = currLine.indexOf(' ');
					currLine = currLine.substring(endIdx + 1);
					startIdx = currLine.indexOf('=');
					endIdx = currLine.indexOf(' ');
					frameList[frameListRow][1] = Integer.parseInt(currLine.substring(
							startIdx + 1, endIdx));
					currLine = currLine.substring(endIdx + 1);
					startIdx = currLine.indexOf('=');
					endIdx = currLine.indexOf(' ');
					frameList[frameListRow][2] = Integer.parseInt(currLine.substring(
							startIdx + 1, endIdx));
					currLine = currLine.substring(endIdx + 1);
					// frameListRow moves on here, while the ChildList slot waits for the closing
					// tag; the hyperanim branch reads frameList[frameListRow - 1] to get the id of
					// the frame being filled.
					frameListRow++;

					startIdx = currLine.lastIndexOf('=');
					endIdx = currLine.indexOf('>');
					mFrameModule[frameModuleRow] = new ChildList(Integer
							.parseInt(currLine.substring(startIdx + 1, endIdx)),
							FRAMEMODULE_COL_COUNT);
					localList = ((ChildList) mFrameModule[frameModuleRow])
							.getList();
					// Restart child rows for the new frame's list.
					row = -1;
				} else if (currLine.startsWith("</frame_id")) {
					// If a frame block lacks its closing tag, the next frame overwrites the same
					// ChildList slot.
					frameModuleRow++;
				} else if (currLine.startsWith("<module_id")) {
					row++;
					for (int i = 0, col = 0; i < 7; i++) {
						if (currLine.startsWith("width")
								|| currLine.startsWith("height")) {
							endIdx = currLine.indexOf(" ");
							currLine = currLine.substring(endIdx + 1);
							continue;
						}
						startIdx = currLine.indexOf("=");
						endIdx = currLine.indexOf(" ");
						if (endIdx == -1) // last column
						{
							endIdx = currLine.indexOf(">");
							currLine = currLine.substring(startIdx + 2,
									endIdx - 1);
							// The type code takes the next free column; a row that never reaches
							// its final token within seven tokens keeps 0 there, which equals
							// MODULE_TYPE.
							localList[row][col] = MODULE_TYPE;
							break;
						}
						localList[row][col++] = Integer.parseInt(currLine
								.substring(startIdx + 1, endIdx));
						currLine = currLine.substring(endIdx + 1);
					}
				} else if (currLine.startsWith("<hyperframe_id")) {
					row++;
					for (int i = 0, col = 0; i < 7; i++) {
						if (currLine.startsWith("width")
								|| currLine.startsWith("height")) {
							endIdx = currLine.indexOf(" ");
							currLine = currLine.substring(endIdx + 1);
							continue;
						}
						startIdx = currLine.indexOf("=");
						endIdx = currLine.indexOf(" ");
						if (endIdx == -1) {// last column
							endIdx = currLine.indexOf(">");
							currLine = currLine.substring(startIdx + 2,
									endIdx - 1);
							localList[row][col] = FRAME_TYPE;
							break;
						}
						localList[row][col++] = Integer.parseInt(currLine
								.substring(startIdx + 1, endIdx));
						currLine = currLine.substring(endIdx + 1);
					}
				} else if (currLine.startsWith("<hyperanim_id")) {
					row++;
					for (int i = 0, col = 0; i < 7; i++) {
						if (currLine.startsWith("width")
								|| currLine.startsWith("height")) {
							endIdx = currLine.indexOf(" ");
							currLine = currLine.substring(endIdx + 1);
							continue;
						}
						startIdx = currLine.indexOf("=");
						endIdx = currLine.indexOf(" ");
						if (endIdx == -1) {// last column
							endIdx = currLine.indexOf(">");
							currLine = currLine.substring(startIdx + 2,
									endIdx - 1);
							localList[row][col] = ANIM_TYPE;
							hyperAnimList[hyperAnimListIdx][0] = frameList[frameListRow - 1][0];
							hyperAnimList[hyperAnimListIdx][1] = row;

							currLine = currLine.substring(18);

							// read [x,y] coordinate pairs
							for (int k = 2; k < hyperAnimList[0].length; k += 2) {
								// With a remainder such as [3,4][5,6][7,8][9,10], the first pass
								// stores 3 and 4 in columns 2 and 3; each pass resumes after the
								// ']' it just read.
								startIdx = currLine.indexOf('[') + 1;
								endIdx = currLine.indexOf(',');
								hyperAnimList[hyperAnimListIdx][k] = Integer
										.parseInt(currLine.substring(startIdx,
												endIdx));
								currLine = currLine.substring(endIdx + 1);
								startIdx = 0;
								endIdx = currLine.indexOf(']');
								hyperAnimList[hyperAnimListIdx][k + 1] = Integer
										.parseInt(currLine.substring(startIdx,
												endIdx));
								currLine = currLine.substring(endIdx + 1);
							}
							Log.print();
							hyperAnimListIdx++;
							break;
						}
						localList[row][col++] = Integer.parseInt(currLine
								.substring(startIdx + 1, endIdx));
						currLine = currLine.substring(endIdx + 1);
					}
				} else if (currLine.startsWith("<fillcolor_id")) {
					row++;
					for (int i = 0, col = 0; i < 7; i++) {
						startIdx = currLine.indexOf("=");
						endIdx = currLine.indexOf(" ");
						if (i == 6) {// last column
							endIdx = currLine.indexOf(">");
							currLine = currLine.substring(startIdx + 2,
									endIdx - 1);
							localList[row][col] = FILL_TYPE;
							// The fill row's id is the child's column 0 value; getFrameModule
							// searches fill rows only for negative ids.
							fillColorList[fillColorListIdx][0] = localList[row][0];
							// The trimmed value holds three numbers, each cut one character short
							// of the following space. From 10, 20, 30 the first cut gives 10, the
							// second 20, and the last, having no space, is parsed whole as 30.
							for (int k = 0; k < 3; k++) {
								endIdx = currLine.indexOf(" ");
								if(endIdx == -1 )
									fillColorList[fillColorListIdx][k + 3] = Integer.parseInt(currLine);
								else
									fillColorList[fillColorListIdx][k + 3] = Integer.parseInt(currLine
										.substring(0, endIdx - 1));
								if (k < 2)
									currLine = currLine.substring(endIdx + 1);

							}
							fillColorListIdx++;
							break;
						}
						if (currLine.startsWith("width")) {
							fillColorList[fillColorListIdx][1] = Integer
									.parseInt(currLine.substring(startIdx + 1,
											endIdx));
						} else if (currLine.startsWith("height")) {
							fillColorList[fillColorListIdx][2] = Integer
									.parseInt(currLine.substring(startIdx + 1,
											endIdx));
						} else {
							localList[row][col++] = Integer
									.parseInt(currLine.substring(startIdx + 1,
											endIdx));
						}
						currLine = currLine.substring(endIdx + 1);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each anim line stores its id in column 0, skips one attribute, stores the next value in
	 * column 1, and sizes the anim's ChildList from the final attribute up to '>'. Each frame line
	 * inside the block then fills one row with its attribute values in order, the last one read up
	 * to '>'.
	 */
	public void parseAnim(BufferedReader br) {
		try {
			int startIdx, endIdx;
			int row = -1;
			int animFrameRow = 0;
			int animListRow = 0;
			int localList[][] = null;

			while (((currLine = br.readLine()) != null)
					&& (!currLine.startsWith("</anim>"))) {
				if (currLine.startsWith("<anim_id")) {
					startIdx = currLine.indexOf('=');
					endIdx = currLine.indexOf(' ');
					animList[animListRow][0] = Integer.parseInt(currLine.substring(
							startIdx + 1, endIdx));
					currLine = currLine.substring(endIdx + 1);
					endIdx = currLine.indexOf(' ');
					currLine = currLine.substring(endIdx + 1);
					startIdx = currLine.indexOf('=');
					endIdx = currLine.indexOf(' ');
					animList[animListRow++][1] = Integer.parseInt(currLine.substring(
							startIdx + 1, endIdx));
					currLine = currLine.substring(endIdx + 1);

					startIdx = currLine.indexOf('=');
					endIdx = currLine.indexOf('>');
					mAnimFrame[animFrameRow] = new ChildList(Integer
							.parseInt(currLine.substring(startIdx + 1, endIdx)),
							ANIMFRAME_COL_COUNT);
					localList = ((ChildList) mAnimFrame[animFrameRow]).getList();
					row = -1;
				} else if (currLine.startsWith("</anim_id")) {
					// As in parseFrame, a missing closing tag makes the next anim reuse the same
					// slot.
					animFrameRow++;
				} else if (currLine.startsWith("<frame_id")) {
					row++;
					// The column loop stops at ANIMFRAME_COL_COUNT, so attributes past the fourth
					// are not read.
					for (int col = 0; col < localList[row].length; col++) {
						startIdx = currLine.indexOf("=");
						endIdx = currLine.indexOf(" ");
						if (endIdx == -1) { // last column
							endIdx = currLine.indexOf(">");
							localList[row][col] = Integer
									.parseInt(currLine.substring(startIdx + 1,
											endIdx));
						} else {
							localList[row][col] = Integer
									.parseInt(currLine.substring(startIdx + 1,
											endIdx));
							currLine = currLine.substring(endIdx + 1);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * These getters return the internal arrays themselves, so changes made by a caller show up in
	 * later lookups.
	 */
	public int[][] getModuleList() {
		return moduleList;
	}

	public int[][] getFrameList() {
		return frameList;
	}

	public int[][] getAnimList() {
		return animList;
	}

	public ChildList[] getFrameModule() {
		return mFrameModule;
	}

	/**
	 * Finds the frame's position with the interpolation search over frameList ids, which only
	 * finds ids when frames were written in ascending or descending id order; returns null when
	 * the id is absent.
	 */
	public int[][] getFrameModuleList(int frameID) {
		int idx = binarySearch(getFrameList(), frameID);

		return (idx == -1) ? null : ((ChildList) mFrameModule[idx]).getList();
	}

	public ChildList[] getAnimFrame() {
		return mAnimFrame;
	}

	public int[][] getAnimFrameList(int animID) {
		int idx = binarySearch(getAnimList(), animID);

		return (idx == -1) ? null : ((ChildList) mAnimFrame[idx]).getList();
	}

	/**
	 * android.graphics.Rect takes left, top, right, bottom, so here right and bottom carry the
	 * module's width and height, not edge coordinates.
	 */
	public Rect getSpriteModule(int id) {
		Rect rect;
		for (int i = 0; i < moduleList.length; i++)
			if (moduleList[i][0] == id) {
				rect = new Rect(moduleList[i][1], moduleList[i][2],
						moduleList[i][3], moduleList[i][4]);
				return rect;
			}

		return null;
	}

	/**
	 * Finds where a module or fill rectangle sits inside a frame, searching nested frames
	 * depth-first and returning the first match. Example: frame 1 places frame 2 at (10,5) and
	 * frame 2 places module 3 at (4,4), so getFrameModule(3, 1) returns left 14, top 9. Nested
	 * frames must not form a cycle, or the recursion never ends.
	 */
	public Rect getFrameModule(int module_id, int frame_id) {
		Rect rect;
		int width = 0;
		int height = 0;

		// The size comes from moduleList for positive ids, where the last matching row wins, and
		// from fillColorList for negative ids; id 0 keeps a size of 0 by 0.
		if (module_id > 0) {
			for (int i = 0; i < moduleList.length; i++) {
				if (moduleList[i][0] == module_id) {
					width = moduleList[i][3];
					height = moduleList[i][4];
				}
			}
		} else if (module_id < 0) {
			for (int i = 0; i < fillColorList.length; i++) {
				if (fillColorList[i][0] == module_id) {
					width = fillColorList[i][1];
					height = fillColorList[i][2];
					break;
				}
			}
		}

		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				int[][] frameModuleList = ((ChildList) mFrameModule[i]).getList();
				for (int k = 0; k < frameModuleList.length; k++) {
					if (((frameModuleList[k][4] == MODULE_TYPE) || (frameModuleList[k][4] == FILL_TYPE))
							&& (frameModuleList[k][0] == module_id)) {
						rect = new Rect(frameModuleList[k][1],
								frameModuleList[k][2], width, height);
						return rect;
					}
					// A nested frame's result is shifted by that frame's placement in the current
					// frame.
					if (frameModuleList[k][4] == FRAME_TYPE) {
						rect = getFrameModule(module_id, frameModuleList[k][0]);
						if (rect != null) {
							rect.left += frameModuleList[k][1];
							rect.top += frameModuleList[k][2];
							return rect;
						}
					}
				}
			}
		return null;
	}

	/**
	 * Like the two-argument version, but it returns the occurrenceCount-th match, counting from 1
	 * in child order. count tracks matches seen directly in this frame, and a nested frame is
	 * asked for the remaining occurrence. For occurrenceCount 3 with one direct match before a
	 * nested frame, the nested frame is asked for occurrence 2.
	 */
	public Rect getFrameModule(int module_id, int frame_id, int occuranceCount) {
		Rect rect;
		int width = 0;
		int height = 0;

		occurance = occuranceCount;

		if (module_id > 0) {
			for (int i = 0; i < moduleList.length; i++) {
				if (moduleList[i][0] == module_id) {
					width = moduleList[i][3];
					height = moduleList[i][4];
				}
			}
		} else if (module_id < 0) {
			for (int i = 0; i < fillColorList.length; i++) {
				if (fillColorList[i][0] == module_id) {
					width = fillColorList[i][1];
					height = fillColorList[i][2];
				}
			}
		}
		
		int count = 1;
		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				int[][] frameModuleList = ((ChildList) mFrameModule[i]).getList();
				for (int k = 0; k < frameModuleList.length; k++) {
					if (((frameModuleList[k][4] == MODULE_TYPE) || (frameModuleList[k][4] == FILL_TYPE))
							&& (frameModuleList[k][0] == module_id)) {
						if(count == occuranceCount) {
							rect = new Rect(frameModuleList[k][1],
									frameModuleList[k][2], width, height);
							return rect;
						}
						count++;
					}
					else if (frameModuleList[k][4] == FRAME_TYPE) {
						rect = getFrameModule(module_id, frameModuleList[k][0], occuranceCount - (count - 1));
						if (rect != null) {
							rect.left += frameModuleList[k][1];
							rect.top += frameModuleList[k][2];
							return rect;
						}
					}
				}
				// Only the first frame row with the requested id is searched.
				break;
			}
		return null;
	}
	
	/**
	 * Returns -1 when the id is absent; the Y variant below works the same way.
	 */
	public int getSpriteModuleX(int id) {
		for (int i = 0; i < moduleList.length; i++)
			if (moduleList[i][0] == id)
				return moduleList[i][1];

		return -1;
	}

	public int getSpriteModuleY(int id) {
		for (int i = 0; i < moduleList.length; i++)
			if (moduleList[i][0] == id)
				return moduleList[i][2];

		return -1;
	}

	/**
	 * Returns the x offset of the first match, adding the placement x of every nested frame on the
	 * way down; -1 means not found.
	 */
	public int getFrameModuleX(int module_id, int frame_id) {
		int frameModuleList[][] = null; 

		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				frameModuleList = ((ChildList) mFrameModule[i]).getList();
				break;
			}
		
		if(frameModuleList != null) {
			for (int k = 0; k < frameModuleList.length; k++) {
				if (((frameModuleList[k][4] == MODULE_TYPE) || (frameModuleList[k][4] == FILL_TYPE))
						&& (frameModuleList[k][0] == module_id)) 
					return frameModuleList[k][1];
				if (frameModuleList[k][4] == FRAME_TYPE) {
					int value = getFrameModuleX(module_id, frameModuleList[k][0]);
					if (value != -1) 
						return frameModuleList[k][1] + value;	
				}
			}
		}
		return -1;
	}

	/**
	 * Occurrence-counting form of getFrameModuleX, using the same counting and
	 * remaining-occurrence handoff as the occurrence form of getFrameModule.
	 */
	public int getFrameModuleX(int module_id, int frame_id, int occuranceCount) {
		int frameModuleList[][] = null; 

		occurance = occuranceCount;
		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				frameModuleList = ((ChildList) mFrameModule[i]).getList();
				break;
			}
		
		if(frameModuleList != null) {
			int count = 1;
			for (int k = 0; k < frameModuleList.length; k++) {
				if (((frameModuleList[k][4] == MODULE_TYPE) || (frameModuleList[k][4] == FILL_TYPE))
						&& (frameModuleList[k][0] == module_id))  {
					if(count == occuranceCount)
						return frameModuleList[k][1];
					count++;
				}
				else if (frameModuleList[k][4] == FRAME_TYPE) {
					int value = getFrameModuleX(module_id, frameModuleList[k][0], occuranceCount - (count - 1));
					if (value != -1) 
						return frameModuleList[k][1] + value;	
				}
			}
		}
		return -1;
	}

	/**
	 * Y counterpart of getFrameModuleX, summing placement y values through nested frames.
	 */
	public int getFrameModuleY(int module_id, int frame_id) {
		int frameModuleList[][] = null; 

		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				frameModuleList = ((ChildList) mFrameModule[i]).getList();
				break;
			}
		
		if(frameModuleList != null) {
			for (int k = 0; k < frameModuleList.length; k++) {
				if (((frameModuleList[k][4] == MODULE_TYPE) || (frameModuleList[k][4] == FILL_TYPE))
						&& (frameModuleList[k][0] == module_id))  
					return frameModuleList[k][2];
				if (frameModuleList[k][4] == FRAME_TYPE) {
					int value = getFrameModuleY(module_id, frameModuleList[k][0]);
					if (value != -1) 
						return frameModuleList[k][2] + value;	
				}
			}
		}
		return -1;
	}
	
	/**
	 * Occurrence-counting Y lookup; it mirrors the occurrence form of getFrameModuleX, using
	 * column 2.
	 */
	public int getFrameModuleY(int module_id, int frame_id, int occuranceCount) {
		int frameModuleList[][] = null; 

		occurance = occuranceCount;
		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				frameModuleList = ((ChildList) mFrameModule[i]).getList();
				break;
			}
		
		if(frameModuleList != null) {
			int count = 1;
			for (int k = 0; k < frameModuleList.length; k++) {
				if (((frameModuleList[k][4] == MODULE_TYPE) || (frameModuleList[k][4] == FILL_TYPE))
						&& (frameModuleList[k][0] == module_id)) {
					if(count == occuranceCount)
						return frameModuleList[k][2];
					count++;
				}
				else if (frameModuleList[k][4] == FRAME_TYPE) {
					int value = getFrameModuleY(module_id, frameModuleList[k][0], occuranceCount - (count - 1));
					if (value != -1) 
						return frameModuleList[k][2] + value;	
				}
			}
		}
		return -1;
	}

	/**
	 * Locates a nested frame inside frame_id, searching deeper frames recursively and adding their
	 * offsets. The size comes from the nested frame's own frameList row and stays -1 by -1 if that
	 * id has no row. Returns null when not found.
	 */
	public Rect getHyperFrame(int hyperFrame_id, int frame_id) {
		Rect rect = null;

		int frameModuleList[][] = null;

		int width = -1;
		int height = -1;

		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				frameModuleList = ((ChildList) mFrameModule[i]).getList();
				break;
			}

		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == hyperFrame_id) {
				width = frameList[i][1];
				height = frameList[i][2];
				break;
			}

		if (frameModuleList != null) {
			for (int k = 0; k < frameModuleList.length; k++) {
				if ((frameModuleList[k][4] == FRAME_TYPE)
						&& (frameModuleList[k][0] == hyperFrame_id)) {
					rect = new Rect(frameModuleList[k][1], frameModuleList[k][2],
							width, height);
					return rect;
				}
				if (frameModuleList[k][4] == FRAME_TYPE) {
					Rect value = getHyperFrame(hyperFrame_id,
							frameModuleList[k][0]);
					if (value != null) {
						value.left += frameModuleList[k][1];
						value.top += frameModuleList[k][2];
						return value;
					}
				}
			}
		}
		return rect;
	}

	/**
	 * Unlike the two-argument form, this one checks only direct children and does not recurse; the
	 * parameter shadows the occurance field.
	 */
	public Rect getHyperFrame(int hyperFrame_id, int frame_id, int occurance) {
		Rect rect = null;

		int frameModuleList[][] = null;

		int width = -1;
		int height = -1;

		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				frameModuleList = ((ChildList) mFrameModule[i]).getList();
				break;
			}

		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == hyperFrame_id) {
				width = frameList[i][1];
				height = frameList[i][2];
				break;
			}

		if (frameModuleList != null) {
			int count = 1;
			for (int k = 0; k < frameModuleList.length; k++) {
				if ((frameModuleList[k][4] == FRAME_TYPE)
						&& (frameModuleList[k][0] == hyperFrame_id)) {
					if(count == occurance) {
						rect = new Rect(frameModuleList[k][1], frameModuleList[k][2],
								width, height);
						return rect;
					}
					count++;
				}
			}
		}
		return rect;
	}
	
	/**
	 * Returns the x of the first direct child placement of the nested frame, with no recursion; -1
	 * when it is absent.
	 */
	public int getHyperFrameX(int hyperFrame_id, int frame_id) {
		int frameModuleList[][] = null; 

		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				frameModuleList = ((ChildList) mFrameModule[i]).getList();
				break;
			}
		
		if(frameModuleList != null) {
			for (int k = 0; k < frameModuleList.length; k++) {
				if ((frameModuleList[k][4] == FRAME_TYPE)
						&& (frameModuleList[k][0] == hyperFrame_id))  
					return frameModuleList[k][1];
			}
		}
		return -1;
	}

	/**
	 * Occurrence form of getHyperFrameX, again limited to direct children.
	 */
	public int getHyperFrameX(int hyperFrame_id, int frame_id, int occuranceCount) {
		int frameModuleList[][] = null; 

		occurance = occuranceCount;
		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				frameModuleList = ((ChildList) mFrameModule[i]).getList();
				break;
			}
		
		if(frameModuleList != null) {
			int count = 1;
			for (int k = 0; k < frameModuleList.length; k++) {
				if ((frameModuleList[k][4] == FRAME_TYPE)
						&& (frameModuleList[k][0] == hyperFrame_id)) {
					if(count == occurance)
						return frameModuleList[k][1];
					count++;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Y counterpart of getHyperFrameX, with no recursion.
	 */
	public int getHyperFrameY(int hyperFrame_id, int frame_id) {
		int frameModuleList[][] = null; 

		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				frameModuleList = ((ChildList) mFrameModule[i]).getList();
				break;
			}
		
		if(frameModuleList != null) {
			for (int k = 0; k < frameModuleList.length; k++) {
				if ((frameModuleList[k][4] == FRAME_TYPE)
						&& (frameModuleList[k][0] == hyperFrame_id)) 
					return frameModuleList[k][2];
			}
		}
		return -1;
	}
	
	/**
	 * Occurrence form of getHyperFrameY, limited to direct children.
	 */
	public int getHyperFrameY(int hyperFrame_id, int frame_id, int occuranceCount) {
		int frameModuleList[][] = null; 

		occurance = occuranceCount;
		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == frame_id) {
				frameModuleList = ((ChildList) mFrameModule[i]).getList();
				break;
			}
		
		if(frameModuleList != null) {
			int count = 1;
			for (int k = 0; k < frameModuleList.length; k++) {
				if ((frameModuleList[k][4] == FRAME_TYPE)
						&& (frameModuleList[k][0] == hyperFrame_id)) {
					if(count == occurance)
						return frameModuleList[k][2];
					count++;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Appends a copy of row idx, then adds 1 to the child row index of every later row with the
	 * given frame id, including the copy. Example: rows [5,2] and [5,4] with idx 0 become [5,2],
	 * [5,5], [5,3].
	 */
	public void updateHyperAnimList(int idx, int frameID) {
		int temp[][] = new int[hyperAnimList.length + 1][HYPERANIMLIST_COL_COUNT];
		// The first rows of temp now share their row arrays with the old table, so the increments
		// below also change those rows.
		System.arraycopy(hyperAnimList, 0, temp, 0, hyperAnimList.length);
		for(int i=0; i<HYPERANIMLIST_COL_COUNT; i++) {
			temp[hyperAnimList.length][i] = hyperAnimList[idx][i];
		}
		for(int i=idx+1; i<temp.length; i++) {
			if(temp[i][0] == frameID)
				temp[i][1]++;
		}
		hyperAnimList = temp;
	}

	/**
	 * Returns -1 for an unknown id; getModuleHeight does the same.
	 */
	public int getModuleWidth(int id) {
		for (int i = 0; i < moduleList.length; i++)
			if (moduleList[i][0] == id)
				return moduleList[i][3];

		return -1;
	}

	public int getModuleHeight(int id) {
		for (int i = 0; i < moduleList.length; i++)
			if (moduleList[i][0] == id)
				return moduleList[i][4];

		return -1;
	}

	/**
	 * The Point holds the frame's width in x and its height in y; null when the id is absent.
	 */
	public Point getFrame(int id) {
		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == id)
				return new Point(frameList[i][1], frameList[i][2]);

		return null;
	}

	/**
	 * Width of the frame row with this id, or -1 when the id is absent; getFrameHeight reads
	 * column 2 the same way.
	 */
	public int getFrameWidth(int id) {
		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == id)
				return frameList[i][1];

		return -1;
	}

	public int getFrameHeight(int id) {
		for (int i = 0; i < frameList.length; i++)
			if (frameList[i][0] == id)
				return frameList[i][2];

		return -1;
	}

	public int[][] getFillColorList() {
		return fillColorList;
	}
	
	/**
	 * Returns a new three-element array of the fill's color values, or null for an unknown id.
	 */
	public int[] getColor(int fillColorID) {
		for (int i = 0; i < fillColorList.length; i++)
			if (fillColorList[i][0] == fillColorID)
				return new int[] { fillColorList[i][3], fillColorList[i][4], fillColorList[i][5] };

		return null;
	}
	
	public int[][] gethyperAnimList() {
		return hyperAnimList;
	}

	/**
	 * Interpolation search that guesses the middle index from where toFind falls between the end
	 * values, and accepts ascending or descending arrays. For [10,20,30,40] and 30: delta is 30
	 * and middle = 0 + 20*3/30 = 2, a hit. The array needs at least one element, since an empty
	 * one makes the index -1 and throws ArrayIndexOutOfBoundsException.
	 */
	public int binarySearch(int[] list, int toFind) {
		int first = 0;
		int middle;
		int last = list.length - 1;
		int delta;
		int result;
		// A single element is compared directly.
		if (first == last) {
			if (list[first] != toFind) {
				result = -1;
			} else {
				result = 0;
			}
		} else {
			// Ascending case: the window shrinks from whichever side the guessed value misses.
			if ((list[first] <= toFind) && (list[last] >= toFind)) {
				while ((list[first] <= toFind) && (list[last] >= toFind)) {
					delta = (int) (list[last] - list[first]);
					middle = (int) (first + (toFind - list[first]) * (last - first)
							/ delta);
					if (list[middle] < toFind) {
						first = middle + 1;
					} else if (list[middle] <= toFind) {
						return middle;
					} else {
						last = middle - 1;
					}
				}
			} else if ((list[first] >= toFind) && (list[last] <= toFind)) {
				// Descending case: numerator and delta are both negative, so the guess is still in
				// range. For [40,30,20,10] and 20: middle = 0 + (-20*3)/(-30) = 2.
				while ((list[first] >= toFind) && (list[last] <= toFind)) {
					delta = (int) (list[last] - list[first]);
					middle = (int) (first + (toFind - list[first]) * (last - first)
							/ delta);
					if (list[middle] > toFind) {
						first = middle + 1;
					} else if (list[middle] >= toFind) {
						return middle;
					} else {
						last = middle - 1;
					}
				}
			}
			// When the loop ends without a hit, first gets a last check before -1 is returned.
			if (list[first] == toFind) {
				result = first;
			} else {
				result = -1;
			}
		}
		return result;
	}

	/**
	 * Same search, keyed on column 0 of each row; getFrameModuleList and getAnimFrameList depend
	 * on it, so frame and anim ids must be sorted in one direction for those lookups to find them.
	 */
	public int binarySearch(int[][] list, int toFind) {
		int first = 0;
		int middle;
		int last = list.length - 1;
		int delta;
		int result;
		if (first == last) {
			if (list[first][0] != toFind) {
				result = -1;
			} else {
				result = 0;
			}
		} else {
			if ((list[first][0] <= toFind) && (list[last][0] >= toFind)) {
				while ((list[first][0] <= toFind) && (list[last][0] >= toFind)) {
					delta = (int) (list[last][0] - list[first][0]);
					middle = (int) (first + (toFind - list[first][0]) * (last - first)
							/ delta);
					if (list[middle][0] < toFind) {
						first = middle + 1;
					} else if (list[middle][0] <= toFind) {
						return middle;
					} else {
						last = middle - 1;
					}
				}
			} else if ((list[first][0] >= toFind) && (list[last][0] <= toFind)) {
				while ((list[first][0] >= toFind) && (list[last][0] <= toFind)) {
					delta = (int) (list[last][0] - list[first][0]);
					middle = (int) (first + (toFind - list[first][0]) * (last - first)
							/ delta);
					if (list[middle][0] > toFind) {
						first = middle + 1;
					} else if (list[middle][0] >= toFind) {
						return middle;
					} else {
						last = middle - 1;
					}
				}
			}
			if (list[first][0] == toFind) {
				result = first;
			} else {
				result = -1;
			}
		}
		return result;
	}
}
