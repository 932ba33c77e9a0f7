/*
 * Loads one texture atlas and its decoded ".sprite" description, then draws the atlas with libGDX.
 * Drawable pieces are modules (rectangles of the texture), frames built from module rows, nested
 * frames, solid fill-color rectangles, and attached XCubeAnimation slots called hyper anims. The
 * constructor loads the PNG, picks texture filtering, decodes the sprite file and builds one
 * TextureRegion per module. drawFrame then walks a frame's element rows in order and sends each,
 * by type, to drawModule, a recursive drawFrame, drawFillColor or an attached animation's
 * drawAnim. Attached animations live in XCubeAnimList, whose slot i pairs with row i of the
 * decoder's hyper anim list and is found through linearSearch on (frame id, element index). When
 * z-order is enabled, drawFrame redraws an animation or its preceding element so that whichever
 * has the larger bottom y is painted last.
 */
package com.quavevia.common.anim;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quavevia.undeadfrontier.Game;

import java.io.File;

/**
 * Owns one texture and one decoder per instance; call dispose when finished, since the libGDX
 * texture holds GPU memory until disposed.
 */
public class XCubeSprite 
{
	/**
	 * The flip values are bit flags: bit 0 mirrors horizontally and bit 1 vertically, so FLIP_BOTH
	 * (3) is FLIP_X | FLIP_Y; drawFrame toggles the X bit of each element's flip when the whole
	 * frame is mirrored.
	 */
	static public final byte FLIP_NONE 	= 0x00;
	static public final byte FLIP_Y 	= 0x02;
	static public final byte FLIP_X 	= 0x01;
	static public final byte FLIP_BOTH 	= 0x03;
	/**
	 * Indexed like the decoder's module list rows; an entry stays null for a module whose width
	 * and height are both zero.
	 */
	private TextureRegion region[];
	/**
	 * Starts true, so drawFrame skips every z-order redraw pass until setIgnoreZOrder(false) is
	 * called.
	 */
	private boolean ignoreZOrder = true;
	
	private SpriteDecoder decoder;
	/**
	 * Slot i holds the animation attached to row i of the decoder's hyper anim list; null means
	 * nothing is attached there.
	 */
	private XCubeAnimation XCubeAnimList[];
	private int XCubeAnimListLength;
	private String imageName;
	private Texture texture;
	/**
	 * Alpha runs 0 to 255 and is divided by 255 at draw time; the r, g, b tint defaults to 1.0,
	 * which leaves texture colors unchanged.
	 */
	private short alpha = 0xff;
	private float r = 1.0f;
	private float g = 1.0f;
	private float b = 1.0f;
      
	// Constructor
	public XCubeSprite(String imageName, boolean isInternal) 
	{
		this.imageName = imageName;
		try {
			// An internal load reads imageName.png from the application's internal files;
			// otherwise the PNG is read by absolute path from the assets folder under
			// Game.LOCATION_GAME_ROOT.
			FileHandle imageFile = null;
			if(isInternal == true)
				imageFile = Gdx.files.internal(imageName + ".png");
			else
			{
				String image_path = Game.LOCATION_GAME_ROOT + File.separator + "assets" + File.separator;
				imageFile = Gdx.files.absolute(image_path + imageName + ".png");
			}
			texture = new Texture(imageFile);
		} catch(Exception e) {
			// Any load failure is printed and rethrown unchecked, so the constructor never
			// finishes without a texture.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		
		// Names are compared case-insensitively; the map tile images get Nearest filtering for
		// both minify and magnify, so scaled tiles keep hard pixel edges.
		if(      imageName.equalsIgnoreCase("common/map/road")
			  || imageName.equalsIgnoreCase("common/map/grass")
			  
			  || imageName.equalsIgnoreCase("common/map/mapEnv1")
			  || imageName.equalsIgnoreCase("common/map/mapEnv2")
			  || imageName.equalsIgnoreCase("common/map/mapEnv3")
			  || imageName.equalsIgnoreCase("common/map/mapEnv4")
			  || imageName.equalsIgnoreCase("common/map/mapEnv5"))
			texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		else
		{
			if(imageName.equalsIgnoreCase("store"))
			{
				// setFilter takes minify then magnify, so "store" is smoothed when shrunk and kept
				// blocky when enlarged; every other image is smoothed both ways.
				texture.setFilter(TextureFilter.Linear, TextureFilter.Nearest);
			}
			else
			{
				texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		
		// The decoder reads the same base name with ".sprite" and the same internal or absolute
		// choice; it must run before initialize, because initialize and loadModules read its
		// lists.
		decoder = new SpriteDecoder();
		decoder.decode(imageName + ".sprite", isInternal);
		initialize();
	}
	
	// Disposes 
	public void dispose() {
        // Frees the texture and decoder and drops the region and animation arrays; no draw or
        // hyper anim method works on this instance afterwards.
        if (texture != null) {
            texture.dispose();
        }
		
        if (decoder != null) {
			decoder.dispose();
			decoder = null;
        }
		
        region = null;
		imageName = null;
		XCubeAnimList = null;
	}
	
	public void initialize() 
	{	
		// One empty slot per hyper anim row; calling initialize again discards every attached
		// animation and rebuilds the module regions.
		XCubeAnimListLength = decoder.gethyperAnimList().length;
		this.XCubeAnimList = new XCubeAnimation[XCubeAnimListLength];
		for(int i = 0; i < XCubeAnimList.length; i++)
			XCubeAnimList[i] = null;
		loadModules();
	}
	
	// Get Image Name
	public String getImageName() {
		return imageName;
	}
	
	// Get Sprite Decoder
	public SpriteDecoder getDecoder() {
		return decoder;
	}
	
	// Get Texture
	public Texture getTexture() {
		return texture;
	}
	
	// LoadModules
	public void loadModules() 
	{
		// Each module row reads as [id, x, y, width, height] in texture pixels.
		int moduleList[][] = decoder.getModuleList();
		region = new TextureRegion[moduleList.length];
			
		for(int i = 0; i < moduleList.length; i++) {
			// A module is skipped when both its width and height are zero, leaving its region
			// null.
			if(moduleList[i][3] != 0 || moduleList[i][4] != 0) {
				region[i] = new TextureRegion(texture, moduleList[i][1], moduleList[i][2], moduleList[i][3], moduleList[i][4]);
				// Each region is flipped vertically once here, and any flip drawModule applies
				// works on top of this already-flipped region.
				region[i].flip(false, true);
			}
		}
	}
	
	// Draw Module
	public void drawModule(SpriteBatch batch, int moduleID, float x, float y, int frameX, int frameY, int flip, byte anchor) 
	{		
		int moduleList[][] = decoder.getModuleList();
		// Ids are normally stored in order from 1, so module id N is expected at row N-1; for
		// example id 4 checks row 3, and only when that index is out of range or holds another id
		// does the search run.
		int i = moduleID - 1;
		if((i < 0) || (i > moduleList.length-1) || (moduleList[i][0] != moduleID))
			i = binarySearch(moduleList, moduleID);
		// A result of -1 means the id was not found, and nothing is drawn; otherwise the module
		// draws at its stored width and height.
		if(i != -1) 
			drawModule(batch, i, x+frameX, y+frameY, moduleList[i][3], moduleList[i][4], flip, 0);
	}
	
	// Draw Module
	public void drawModule(SpriteBatch batch, int moduleID, float x, float y, float frameX, float frameY, int width, int height, int flip) 
	{		
		// Same lookup as above, but the caller's width and height are used, so the region is
		// stretched to that size.
		int moduleList[][] = decoder.getModuleList();
		int i = moduleID - 1;
		if((i < 0) || (i > moduleList.length-1) || (moduleList[i][0] != moduleID))
			i = binarySearch(moduleList, moduleID);
		if(i != -1) 
			drawModule(batch, i, x+frameX, y+frameY, width, height, flip, 0);
	}
	
	// Draw Module
	public void drawModule(SpriteBatch batch, int moduleIndex, float x, float y, int width, int height, int flip, float scaleAmt) 
	{
		// Takes a row index, not a module id. A fresh Sprite per call carries this sprite's tint
		// and alpha; for example alpha 128 becomes 128/255, about 0.5.
		Sprite moduleSprite = new Sprite(region[moduleIndex]);
        float a = alpha / 255f;
        moduleSprite.setColor(getR(), getG(), getB(), a);
		moduleSprite.setSize(width, height);
		switch(flip)
		{
			case FLIP_NONE: 
				moduleSprite.setPosition(x, y);
				break;
			
			case FLIP_X: 
				moduleSprite.setPosition(x, y);
				moduleSprite.flip(true, false);
				break;
				
			case FLIP_Y: 
				moduleSprite.setPosition(x, y);
				moduleSprite.flip(false, true);
				break;
				
			case FLIP_BOTH: 
				moduleSprite.setPosition(x, y);
				moduleSprite.flip(true, true);
				break;
		}
		moduleSprite.draw(batch);
	}
	
	// Set Alpha
	public void setAlpha(short alpha) {
		// The value is not clamped here; it is only divided by 255 when a module is drawn.
		this.alpha = alpha;
	}
	
	// Get Alpha
	public short getAlpha() {
		return alpha;
	}
	
	// Set color
	public void setColor(float R, float G, float B) 
	{
		this.r = R;
		this.g = G;
		this.b = B;
	}

	// Get R
	public float getR() {
		return r;
	}
	
	// Get G
	public float getG() {
		return g;
	}
	
	// Get B
	public float getB() {
		return b;
	}
		
	
	// Draw Frame
	public void drawFrame(SpriteBatch batch, int frameID, float x, float y, byte anchor) {
		// Delegates with fill colors ignored.
		drawFrame(batch, frameID, x, y, anchor, true);
	}
	
	public void drawFrame(SpriteBatch batch, int frameID, float x, float y, byte anchor, boolean ignoreFillColor) {
		// Draws without flipping the frame.
		drawFrame(batch, frameID, x, y, 0, anchor, ignoreFillColor);
	}
		
	// Draw Frame
	public void drawFrame(SpriteBatch batch, int frameID, float x, float y, int flip, byte anchor) {
		drawFrame(batch, frameID, x, y, flip, anchor, true);
	}
	
	// Draw Frame
	public void drawFrame(SpriteBatch batch, int frameID, float x, float y, int flip, byte anchor, boolean ignoreFillColor) 
	{
        // Same id-to-row lookup as drawModule, but against the frame list.
        int i = frameID - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameID ))
        	i = binarySearch(decoder.getFrameList(), frameID);
        
        if(i != -1) 
		{
			// Element rows read as [elementId, offsetX, offsetY, elementFlip, type] and are drawn
			// in row order, so later rows paint over earlier ones.
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			
			for(int j = 0; j < frameModuleList.length; j++)
			{
				// column 4 holds the element type: 0 module, 1 frame, 2 hyper anim, 3 fill color
				switch(frameModuleList[j][4])
				{
					case 0:
					{
						int moduleWidth = decoder.getModuleWidth(frameModuleList[j][0]);
						if(flip != 0)
						{
							// For a mirrored frame, the element's x offset is mirrored inside the
							// frame width. With frame width 100, offset 10 and module width 30,
							// |100-10-30| = 60, so the module ends 10 px from the frame's right
							// edge. The X bit of its own flip is toggled: NONE to X, X to NONE, Y
							// to BOTH, BOTH to Y.
							switch(frameModuleList[j][3])
							{
								case FLIP_NONE: 
									drawModule(batch, frameModuleList[j][0], x, y, Math.abs((decoder.getFrameWidth(frameID) - frameModuleList[j][1] - moduleWidth)), frameModuleList[j][2], 1, (byte) 0); 
									break;
								
								case FLIP_X: 
									drawModule(batch, frameModuleList[j][0], x, y, Math.abs((decoder.getFrameWidth(frameID) - frameModuleList[j][1] - moduleWidth)), frameModuleList[j][2], 0, (byte) 0); 
									break;
									
								case FLIP_Y: 
									drawModule(batch, frameModuleList[j][0], x, y, Math.abs((decoder.getFrameWidth(frameID) - frameModuleList[j][1] - moduleWidth)), frameModuleList[j][2], 3, (byte) 0); 
									break;
									
								case FLIP_BOTH: 
									drawModule(batch, frameModuleList[j][0], x, y, Math.abs((decoder.getFrameWidth(frameID) - frameModuleList[j][1] - moduleWidth)), frameModuleList[j][2], 2, (byte) 0); 
									break;
							}	
						}
						else
						{
							// An unmirrored frame uses the stored offsets and the element's own
							// flip.
							drawModule(batch, frameModuleList[j][0], x, y, frameModuleList[j][1], frameModuleList[j][2], frameModuleList[j][3], (byte) 0); 
						}
						
						// Z-order pass: if the previous row is an attached hyper anim that is not
						// a line path, and this module's bottom (y + offsetY + height) lies above
						// the animation's bottom (getFrameY + current frame height), the animation
						// is drawn again so it covers the module.
						if(ignoreZOrder == false)
						{
							if(j-1 >= 0)
							{
								int index = linearSearch(decoder.gethyperAnimList(), frameID, j-1);
								if((frameModuleList[j-1][4] == 2) && (XCubeAnimList[index] != null) && (XCubeAnimList[index].isLinePath() == false))
								{
									int moduleHeight = decoder.getModuleHeight(frameModuleList[j][0]);
									if(frameModuleList[j][2] + y + moduleHeight < XCubeAnimList[index].getFrameY() + XCubeAnimList[index].getCurrentFrameHeight())
									{
										// The animation's flip is first matched to the frame's: a
										// mirrored frame with an unflipped animation sets FLIP_X
										// about the frame width, an unmirrored frame with
										// animation flip 1 resets it to FLIP_NONE, and other
										// combinations are left as they are.
										if(flip == 1 && XCubeAnimList[index].getFlip() == 0)
											XCubeAnimList[index].setFlip(FLIP_X, decoder.getFrameWidth(frameID));
										else if(flip == 0 && XCubeAnimList[index].getFlip() == 1)
											XCubeAnimList[index].setFlip(FLIP_NONE, decoder.getFrameWidth(frameID));
										// The sprite's alpha is set to 255 for the duration of
										// drawAnim, so any draw that reads it meanwhile is fully
										// opaque; the caller's alpha is put back right after.
										short alphaVal = alpha;
										this.alpha = 255;
										XCubeAnimList[index].drawAnim(batch);
										this.alpha = alphaVal; 
									}
								}
							}
						}
				    break;
				    
			    }
					case 1:
					{
						// Nested frames recurse with the parent's flip. The mirrored x uses the
						// child frame's width: parent 100, offset 10, child 40 gives x + 50. The
						// overload called passes ignoreFillColor true, so fill colors inside a
						// nested frame are never drawn.
						if(flip == 1)
							drawFrame(batch, frameModuleList[j][0], x + Math.abs((decoder.getFrameWidth(frameID) - frameModuleList[j][1] - decoder.getFrameWidth(frameModuleList[j][0]))), 
								      y + frameModuleList[j][2], flip, (byte) 0);
						else
							drawFrame(batch, frameModuleList[j][0], x + frameModuleList[j][1], y + frameModuleList[j][2], flip, (byte) 0);
						
						// Same z-order pass as for modules, using the nested frame's height for
						// its bottom edge.
						if(ignoreZOrder == false)
						{
							if(j-1 >= 0)
							{
								int index = linearSearch(decoder.gethyperAnimList(), frameID, j-1);
								if((frameModuleList[j-1][4] == 2) && (XCubeAnimList[index] != null) && (XCubeAnimList[index].isLinePath() == false))
								{
									int frameHeight = decoder.getFrameHeight(frameModuleList[j][0]);
									if(frameModuleList[j][2] + y + frameHeight < XCubeAnimList[index].getFrameY() + XCubeAnimList[index].getCurrentFrameHeight())
									{
										if(flip == 1 && XCubeAnimList[index].getFlip() == 0)
											XCubeAnimList[index].setFlip(FLIP_X, decoder.getFrameWidth(frameID));
										else if(flip == 0 && XCubeAnimList[index].getFlip() == 1)
											XCubeAnimList[index].setFlip(FLIP_NONE, decoder.getFrameWidth(frameID));
										short alphaVal = alpha;
										this.alpha = 255;
										XCubeAnimList[index].drawAnim(batch);
										this.alpha = alphaVal; 
									}
								}
							}
						}
				    break;
					}
				    
					case 2:
					{
						// The hyper anim row is found by (frameID, element index); an empty slot
						// draws nothing and skips the redraw pass below.
						int index = linearSearch(decoder.gethyperAnimList(), frameID, j);
						if((index != -1) && (XCubeAnimList[index] != null))
						{
							if(flip == 1 && XCubeAnimList[index].getFlip() == 0)
								XCubeAnimList[index].setFlip(FLIP_X, decoder.getFrameWidth(frameID));
							else if(flip == 0 && XCubeAnimList[index].getFlip() == 1)
								XCubeAnimList[index].setFlip(FLIP_NONE, decoder.getFrameWidth(frameID));
							short alphaVal = alpha;
							this.alpha = 255;
							XCubeAnimList[index].drawAnim(batch);
							this.alpha = alphaVal; 
						
							int moduleWidth = (j-1 >= 0) ? decoder.getModuleWidth(frameModuleList[j-1][0]) : 0;
							// Both stay at -1 when the previous row is another hyper anim; the
							// switch below has no case for type 2, so nothing is redrawn then.
							float xVal = -1.0f;
							float yVal = -1.0f;
							if(ignoreZOrder == false)
							{
								if(j-1 >= 0)
								{
									if(XCubeAnimList[index].isLinePath() == false)
									{
										if(flip != 0 && frameModuleList[j-1][4] != 2)
										{
											xVal = x + Math.abs((decoder.getFrameWidth(frameID) - frameModuleList[j-1][1] - moduleWidth));
											yVal = y + frameModuleList[j-1][2];
										}
										else if(frameModuleList[j-1][4] != 2)
										{
											xVal = x + frameModuleList[j-1][1];
											yVal = y + frameModuleList[j-1][2];
										}
										
										// redraw the previous element if it lies in front of the hyper anim
										switch(frameModuleList[j-1][4])
										{
											// A module redraw passes frame offsets 0 because xVal
											// and yVal already include the row offset, and it uses
											// the frame's flip rather than the element's stored
											// flip.
											case 0:
												int moduleHei = decoder.getModuleHeight(frameModuleList[j-1][0]);
												if(moduleHei + yVal > XCubeAnimList[index].getFrameY() + XCubeAnimList[index].getCurrentFrameHeight())
													drawModule(batch, frameModuleList[j-1][0], xVal, yVal, 0, 0, flip, (byte) 0);
												break;
											case 1:
												// The nested frame is redrawn only when its bottom
												// edge is below the animation's bottom.
												int frameHei = decoder.getFrameHeight(frameModuleList[j-1][0]);
												if(frameHei + yVal > XCubeAnimList[index].getFrameY() + XCubeAnimList[index].getCurrentFrameHeight())
													drawFrame(batch, frameModuleList[j-1][0], xVal, yVal, flip, (byte) 0);
												break;
											case 3:
                                                // Fill color rows read as [id, width, height, r, g,
                                                // b], so column 2 is the rectangle's height.
                                                int fillColorList[][] = decoder.getFillColorList();
                                                int index1 = binarySearch(fillColorList, frameModuleList[j-1][0]);
												int fillColorHei = fillColorList[index1][2];
												if(fillColorHei + yVal > XCubeAnimList[index].getFrameY() + XCubeAnimList[index].getCurrentFrameHeight())
													drawFillColor(batch, frameModuleList[j-1][0], xVal, yVal, (byte) 0);
												break;
										}
								  	}
								}
							}
						}
						break;
					}
				    
					case 3:
					{
						// Fill colors are drawn only when the caller passes ignoreFillColor false;
						// all three shorter drawFrame overloads pass true.
						if(ignoreFillColor == false)
						{
							if(flip != 0)
							{
								// A fill rectangle has no texture to mirror, so all four flip
								// cases below draw the same thing; only the x offset is mirrored,
								// using the fill width from column 1, or 0 when the id is not
								// found.
								int fillIndex = binarySearch(decoder.getFillColorList(), frameModuleList[j][0]);
								int fillWidth = (fillIndex != -1) ? decoder.getFillColorList()[fillIndex][1] : 0;
								switch(frameModuleList[j][3])
								{
									case FLIP_NONE: 
										drawFillColor(batch, frameModuleList[j][0], x + Math.abs((decoder.getFrameWidth(frameID) - frameModuleList[j][1] - fillWidth)), y + frameModuleList[j][2], (byte) 0); 
										break;
									
									case FLIP_X: 
										drawFillColor(batch, frameModuleList[j][0], x + Math.abs((decoder.getFrameWidth(frameID) - frameModuleList[j][1] - fillWidth)), y + frameModuleList[j][2], (byte) 0); 
										break;
			
									case FLIP_Y: 
										drawFillColor(batch, frameModuleList[j][0], x + Math.abs((decoder.getFrameWidth(frameID) - frameModuleList[j][1] - fillWidth)), y + frameModuleList[j][2], (byte) 0); 
										break;
										
									case FLIP_BOTH: 
										drawFillColor(batch, frameModuleList[j][0], x + Math.abs((decoder.getFrameWidth(frameID) - frameModuleList[j][1] - fillWidth)), y + frameModuleList[j][2], (byte) 0); 
										break;
								}	
							}
							else
							{
								drawFillColor(batch, frameModuleList[j][0], x + frameModuleList[j][1], y + frameModuleList[j][2], (byte) 0);
							}
							
							// Same z-order pass as for modules, with the fill height from column 2
							// as the bottom edge.
							if(ignoreZOrder == false)
							{
								if(j-1 >= 0)
								{
									int index = linearSearch(decoder.gethyperAnimList(), frameID, j-1);
										
									// get correct fillmodulelist
                                    int fillColorList[][] = decoder.getFillColorList();
                                    int index1 = binarySearch(fillColorList, frameModuleList[j][0]);
									
									if((frameModuleList[j-1][4] == 2) && (XCubeAnimList[index] != null) && (XCubeAnimList[index].isLinePath() == false))
									{
										int height = fillColorList[index1][2];
										if(frameModuleList[j][2] + y + height < XCubeAnimList[index].getFrameY() + XCubeAnimList[index].getCurrentFrameHeight())
										{
											if(flip == 1 && XCubeAnimList[index].getFlip() == 0)
												XCubeAnimList[index].setFlip(FLIP_X, decoder.getFrameWidth(frameID));
											else if(flip == 0 && XCubeAnimList[index].getFlip() == 1)
												XCubeAnimList[index].setFlip(FLIP_NONE, decoder.getFrameWidth(frameID));
											short alphaVal = alpha;
											this.alpha = 255;
											XCubeAnimList[index].drawAnim(batch);
											this.alpha = alphaVal; 
										}
									}
								}
							}
						}
				    break;
				    
					}
				}
			}	
		}
	}
	
	// Draw Fill Color
	public void drawFillColor(SpriteBatch batch, int fillColorID, float x, float y, byte anchor) {
		// Builds a 64x64 texture of one solid color (channels 0 to 255 scaled to 0 to 1, alpha 1)
		// and stretches it to the row's width and height at x, y; this sprite's tint and alpha are
		// not applied.
		int fillModuleList[][] = decoder.getFillColorList();
        int i = binarySearch(fillModuleList, fillColorID);
		if(i != -1) {
			Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
			float r =  ((float)(fillModuleList[i][3]/255.0));
			float g =  ((float)(fillModuleList[i][4]/255.0));
			float b =  ((float)(fillModuleList[i][5]/255.0));
			pixmap.setColor(r, g, b, 1f);
			pixmap.fill();  
			Texture texture = new Texture(pixmap);
			pixmap.drawCircle(0, 0, 2);
			texture.draw(pixmap, 0, 0);
			// The UV range 0 to 1 maps the whole texture onto the target rectangle.
			batch.draw(texture,  x , y, fillModuleList[i][1], fillModuleList[i][2], 0f, 0f, 1f, 1f);
			// SpriteBatch queues draws, so the batch is flushed while the temporary texture still
			// exists; disposing first would leave the queued quad pointing at a deleted texture.
			// Each fill therefore costs one flush.
			batch.flush();
			texture.dispose();
			pixmap.dispose();
		}
	}
	
	// Add hyperanim
	public int addHyperAnim(int frameId, byte pathId) 
	{
		// Returns 1 when a hyper anim was added and 0 when the frame is not found or pathId
		// matches no default position; pathId counts default positions from 0.
		int error = 0;
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			XCubeAnimation tempList[] = new XCubeAnimation[XCubeAnimList.length+1];
			System.arraycopy(XCubeAnimList, 0, tempList, 0, XCubeAnimList.length);
			
			int count = 0;
			int HyperAnims[] = getDefaultHyperAnimIndices(frameId); 
			int HyperAnimCount = 0;
			// The walk checks only the next default index, so it relies on
			// getDefaultHyperAnimIndices giving element indices in ascending order, and it stops
			// once they are all consumed.
			for(int j = 0; j < frameModuleList.length && HyperAnimCount < HyperAnims.length; j++)
			{
				if(j == HyperAnims[HyperAnimCount])
				{
					HyperAnimCount++;
					// every default hyper anim position must hold a hyper anim
					if(frameModuleList[j][4] != 2)
					{
						// Every default position must be a type 2 row; any other type ends the
						// call with this exception.
						throw new IllegalArgumentException();
					}
					
					if(count == pathId)
					{
						// On a match the frame module and the decoder's hyper anim list are
						// updated at this element position, and XCubeAnimList gains one empty slot
						// at its end.
						decoder.getFrameModule()[i].insertAt(j);
						int index = linearSearch(decoder.gethyperAnimList(), frameId, j);
						decoder.updateHyperAnimList(index, frameId);
						XCubeAnimation temp[] = new XCubeAnimation[XCubeAnimList.length+1];
						System.arraycopy(XCubeAnimList, 0, temp, 0, XCubeAnimList.length);
						XCubeAnimList = temp;
				 		return 1;
					}
					count++;
				}
			}
		}
		return error;
	}
	
	public void removeHyperAnim(int frameId, int pathId)
	{
	}
	
	// Returns Count of Hyper Anims defined at a Certain Frame ID
	public int getHyperAnimCount(int frameId)
	{
		// Returns -1 when the frame is not found, otherwise the number of type 2 rows, counting
		// those with no animation attached.
		int count = -1;
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			count = 0;
			
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			for(int j = 0; j < frameModuleList.length; j++)
			{
				if(frameModuleList[j][4] == 2)
					count++;
			}
		}
		return count;
	}
	
    // gets actual index of defined hypers
	public int[] getDefaultHyperAnimIndices(int frameId)
	{
		// Returns null when the frame is not found. Hyper anim rows read as [frameId,
		// elementIndex, then eight values in columns 2 to 9].
		int trimList[] = null;
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			int count = 0;
			int hyperAnimList[][] = decoder.gethyperAnimList();
			int defaultIndices[] = new int[hyperAnimList.length];
			
			int temp[][] = null;
			// The frame row index i is not needed past this point, so the variable is reused as
			// the loop counter.
			for(i = 0; i < hyperAnimList.length; i++)
			{
				// A row is skipped when its columns 2 to 9 equal those of the last kept row. Only
				// the last kept row is compared, so with element rows 3, 4 and 5 where 3 and 4
				// match, the result is {3, 5}, while a repeat separated by a different row is
				// kept.
				if(hyperAnimList[i][0] == frameId)
				{
					if(temp == null)
					{
						temp = new int[1][8];
						for(int j = 2; j < 10; j++)
							temp[0][j-2] = hyperAnimList[i][j];
						defaultIndices[count] = hyperAnimList[i][1];
						count++;
					}
					else
					{
						if(compare(temp, hyperAnimList, i) == false)
						{
							defaultIndices[count] = hyperAnimList[i][1];
							count++;
							for(int j = 2; j < 10; j++)
								temp[0][j-2] = hyperAnimList[i][j];
						}
					}
				}
			}
			
			// Copies the kept indices into an array of exactly count entries.
			trimList = new int[count];
			for(i = 0; i < count; i++)
				trimList[i] = defaultIndices[i];
		}
		return trimList;
	}
	
	// compares 2 arrays to see if they are the same
	public boolean compare(int[][] temp, int[][] hyperAnimList, int rowIndex)
	{
		// Returns true only when all eight columns 2 to 9 of the row equal temp[0][0..7]; the loop
		// stops at the first mismatch.
		boolean same = false;
		for(int i = 2; i < 10; i++) 
		{
			if(temp[0][i-2] != hyperAnimList[rowIndex][i])
			{
				same = false;
				break;
			}
			same = true;
		}
		
		return same;
	}

	// setting animation (defaults to default hyper anim positions)
	public int setHyperAnim(XCubeAnimation hyperAnim, int frameId)
	{
		// Attaches the animation to the first empty hyper anim slot in element order and binds it
		// through setHyperAnim(this, frameId, j), returning the slot's row index. Occupied slots
		// are never overwritten, so it returns -1 when all are full; a null animation leaves the
		// empty slot empty and also returns -1.
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			
			for(int j = 0; j < frameModuleList.length; j++)
			{
				if(frameModuleList[j][4] == 2)
				{
					int index = linearSearch(decoder.gethyperAnimList(), frameId, j);
					if(index != -1 && XCubeAnimList[index] == null)
					{
						XCubeAnimList[index] = hyperAnim;
						if(hyperAnim != null)
						{
							XCubeAnimList[index].setHyperAnim(this, frameId, j);
							return index;
						}
						else
							return -1;
					}
				}
			}
		}
		return -1;
	}
	
	// getting animation (defaults to default hyper anim positions)
	public XCubeAnimation getHyperAnim(int frameId)
	{
		// Returns the first attached animation in element order, or null when there is none.
		XCubeAnimation error = null;
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			
			for(int j = 0; j < frameModuleList.length; j++)
			{
				if(frameModuleList[j][4] == 2)
				{
					int index = linearSearch(decoder.gethyperAnimList(), frameId, j);
					if(index != -1 && XCubeAnimList[index] != null)
					{
						return XCubeAnimList[index];
					}
				}
			}
		}
		return error;
	}
	
	// setting animation from custom spot in frame
	public int setHyperAnim(XCubeAnimation hyperAnim, int frameId, int hyperAnimPos)
	{
		// hyperAnimPos counts from 1 over the type 2 rows that have a hyper anim row; for example
		// 2 picks the second such row. Whatever the slot held is replaced.
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			int count = 0;
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			
			for(int j = 0; j < frameModuleList.length; j++)
			{
				if(frameModuleList[j][4] == 2)
				{
					int index = linearSearch(decoder.gethyperAnimList(), frameId, j);
					if(index != -1 && ++count == hyperAnimPos)
					{
						XCubeAnimList[index] = hyperAnim;
						XCubeAnimList[index].setHyperAnim(this, frameId, j);
						return index;
					}
				}
			}
		}
		return -1;
	}
	
	// getting animation from custom spot in frame
	public XCubeAnimation getHyperAnim(int frameId, int hyperAnimPos)
	{
		// Returns null when the position is 0, past the count, or the slot is empty.
		XCubeAnimation error = null;
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			int count = 0;
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			
			for(int j = 0; j < frameModuleList.length; j++)
			{
				if(frameModuleList[j][4] == 2)
				{
					int index = linearSearch(decoder.gethyperAnimList(), frameId, j);
					if(index != -1 && ++count == hyperAnimPos)
					{
						return XCubeAnimList[index];
					}
				}
			}
		}
		return error;
	}
	
	// set all anims to same animation (defaults to default hyper anim positions)
	public void setAllHyperAnim(XCubeAnimation hyperAnim, int frameId)
	{
		// Each empty slot gets its own clone, so the slots share no animation state; slots that
		// are already filled keep their animation.
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			
			for(int j = 0; j < frameModuleList.length; j++)
			{
				if(frameModuleList[j][4] == 2)
				{
					int index = linearSearch(decoder.gethyperAnimList(), frameId, j);
					if(index != -1 && XCubeAnimList[index] == null)
					{
						XCubeAnimList[index] = hyperAnim.clone();
						XCubeAnimList[index].setHyperAnim(this, frameId, j);
					}
				}
			}
		}
	}
	
	// clear an anim
	public void clearHyperAnim(int frameId)
	{
		// Clears only the first attached slot in element order.
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			
			for(int j = 0; j < frameModuleList.length; j++)
			{
				if(frameModuleList[j][4] == 2)
				{
					int index = linearSearch(decoder.gethyperAnimList(), frameId, j);
					if(index != -1 && XCubeAnimList[index] != null)
					{
						XCubeAnimList[index] = null;
						return;
					}
				}
			}
		}
	}
	
	// clear anim at custom spot in frame
	public void clearHyperAnim(int frameId, int hyperAnimPos)
	{
		// Counts positions from 1, as in setHyperAnim, and empties that slot whether or not it
		// held an animation.
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			int count = 0;
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			
			for(int j = 0; j < frameModuleList.length; j++)
			{
				if(frameModuleList[j][4] == 2)
				{
					int index = linearSearch(decoder.gethyperAnimList(), frameId, j);
					if(index != -1 && ++count == hyperAnimPos)
					{					
						XCubeAnimList[index] = null;
						return;
					}
				}
			}
		}			
	}
	
	// Clear all Anims
	public void clearAllHyperAnim(int frameId)
	{
		// Empties every hyper anim slot belonging to the frame.
		int i = frameId - 1;
		if((i < 0) || (i > decoder.getFrameList().length-1) || (decoder.getFrameList()[i][0] != frameId ))
	    	i = binarySearch(decoder.getFrameList(), frameId);
	    
	    if(i != -1) 
		{
			int frameModuleList[][] = decoder.getFrameModule()[i].getList();
			
			for(int j = 0; j < frameModuleList.length; j++)
			{
				if(frameModuleList[j][4] == 2)
				{
					int index = linearSearch(decoder.gethyperAnimList(), frameId, j);
					if(index != -1)
					{					
						XCubeAnimList[index] = null;
					}
				}
			}
		}
	}
	
	// Set ignore z
	public void setIgnoreZOrder(boolean ignoreZOrder)
	{
		// Passing false enables the redraw passes in drawFrame that keep overlapping hyper anims
		// and elements in bottom-edge order.
		this.ignoreZOrder = ignoreZOrder;
	}
	
	// Get ignore z
	public boolean getIgnoreZOrder()
	{
		return ignoreZOrder;
	}
	
	/** Binary Search 1D Array **/
	public int binarySearch(int source[], int key) {
		// Interpolation search over an array sorted either ascending or descending: mid is placed
		// in proportion to where the key falls between the end values. For {1,3,5,7} and key 5,
		// mid = 0 + (5-1)*(3-0)/(7-1) = 2, and source[2] is 5, so 2 is returned.
		int start = 0, end = source.length - 1, mid;
	    if (start == end) {
	      if (source[start] == key) return 0 ;
	      else return -1;
	    }

	    if (source[start] <= key && source[end] >= key) {
	      // Keeps narrowing while the key still lies between the current end values and exits once
	      // it falls outside them.
	      while (source[start] <= key && source[end] >= key) {
	        mid = start + ((key - source[start]) * (end - start)) / (source[end] - source[start]);
	        if (source[mid] < key)
	          start = mid + 1;
	        else if (source[mid] > key)
	          end = mid - 1;
	        else return mid;
	      }
	    } else if (source[start] >= key && source[end] <= key) {
	      // The descending branch mirrors this: larger values sit near start, so a middle value
	      // above the key moves start up.
	      while (source[start] >= key && source[end] <= key) {
	        mid = start + ((key - source[start]) * (end - start)) / (source[end] - source[start]);
	        if (source[mid] > key)
	          start = mid + 1;
	        else if (source[mid] < key)
	          end = mid - 1;
	        else return mid;
	      }
	    }
	    // After the loop, only the value at start is checked; anything else gives -1.
	    if (source[start] == key) return start;
	    else return -1;
	}
	
	/** Binary Search 2D Array **/
	public int binarySearch(int source[][], int key) {
		// Same interpolation search keyed on column 0 of each row, which is how module, frame and
		// fill color ids are found.
		int start = 0, end = source.length - 1, mid;
	    if (start == end) {
	      if (source[start][0] == key) return 0 ;
	      else return -1;
	    }

	    if (source[start][0] <= key && source[end][0] >= key) {
	      while (source[start][0] <= key && source[end][0] >= key) {
	        mid = start + ((key - source[start][0]) * (end - start)) / (source[end][0] - source[start][0]);
	        if (source[mid][0] < key)
	          start = mid + 1;
	        else if (source[mid][0] > key)
	          end = mid - 1;
	        else return mid;
	      }
	    } else if (source[start][0] >= key && source[end][0] <= key) {
	      while (source[start][0] >= key && source[end][0] <= key) {
	        mid = start + ((key - source[start][0]) * (end - start)) / (source[end][0] - source[start][0]);
	        if (source[mid][0] > key)
	          start = mid + 1;
	        else if (source[mid][0] < key)
	          end = mid - 1;
	        else return mid;
	      }
	    }
	   
	    if (source[start][0] == key) 
	    	return start;
	    else 
	    	return -1;
	}
	
	/** Linear Search Custom 2D Array **/
	public int linearSearch(int source[][], int key1, int key2) {
		// Returns the first row whose columns 0 and 1 equal key1 and key2, or -1; with (frame id,
		// element index) it gives the hyper anim row, which is also the XCubeAnimList slot.
		for(int i = 0; i < source.length; i++) {
			if(source[i][0] == key1 && source[i][1] == key2)
				return i;
		}
		return -1;
	}
}
