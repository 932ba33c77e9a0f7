/*
 * Runs a quest tutorial arrow that walks the player from the store button, to a store category
 * icon, to the item inside it, or points at an object on the map. setState moves between the
 * stages and sets up arrow positions, render draws the arrow for the current stage, and
 * updateInput advances or ends the guide on touches. All stages read the static quest item, so it
 * must be set before a stage that uses it is entered.
 */
package com.quavevia.undeadfrontier;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameelements.quest.QuestEntities;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

class ShowMe {
	/**
	 * The quest entity being pointed at. The icon, element and map stages dereference it without a
	 * null check.
	 */
	public static QuestEntities item = null;
	public final byte STATE_SHOW_NONE = -1;
	public final byte STATE_SHOW_STORE = 0;
	public final byte STATE_SHOW_ENTITY_ICON = 1;
	public final byte STATE_SHOW_ENTITY_ELEMENT = 2;
	public final byte STATE_SHOW_ARROW_ON_MAP = 3;
	
	/**
	 * Starts at NONE, where render and updateInput draw and handle nothing.
	 */
	private byte showMeState = STATE_SHOW_NONE;
	private byte prevShowMeState = STATE_SHOW_NONE;
	
	private final byte ANIM_ARROW_LEFT =1;
	private final byte ANIM_ARROW_DOWN =2;
	@SuppressWarnings("unused")
	private final byte ANIM_ARROW_SLANT =3;
	
	/**
	 * Frame indices in the alert sheet, used only to measure arrow width and height for
	 * positioning.
	 */
	private final byte FRAME_ARROW_DOWN =30;
	private final byte FRAME_ARROW_LEFT =29;
	
	private XCubeAnimation arrowLeft;
	private XCubeAnimation arrowRight;
	private XCubeAnimation arrowDown;
	
	PlacableObject pObj = null;
	
	Game game;
	
	public ShowMe(Game game)
	{
		this.game = game;
		arrowLeft = new XCubeAnimation(game.alertSptSheet, ANIM_ARROW_LEFT, 0, 0, -1, -1, 12, (byte)0, true, -1);
		// Built from the left-arrow animation; setState mirrors it so it points right.
		arrowRight = new XCubeAnimation(game.alertSptSheet, ANIM_ARROW_LEFT, 0, 0, -1, -1, 12, (byte)0, true, -1);
		arrowDown = new XCubeAnimation(game.alertSptSheet, ANIM_ARROW_DOWN, 0, 0, -1, -1, 12, (byte)0, true, -1);
	}
	
	public byte getState()
	{
		return showMeState;
	}
	
	public void setState(byte state)
	{
		// Only the store and map stages need setup here; the icon and element stages place their
		// arrow each frame in render instead.
		prevShowMeState = showMeState;
		showMeState = state;
		switch(showMeState)
		{
		case STATE_SHOW_STORE:
		{
			//to pass only input of store
			game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
			
			int fWidth = game.alertSptSheet.getDecoder().getFrameWidth(FRAME_ARROW_LEFT);
			int fHeight = game.alertSptSheet.getDecoder().getFrameHeight(FRAME_ARROW_LEFT);
			// the left arrow flipped horizontally serves as the right arrow
			arrowRight.setFlip((byte) 1, fWidth);
			// Puts the arrow just left of the store region with its right edge touching it,
			// lowered by half a frame height. For example, a region x of 700 and a frame width of
			// 40 give pX 660.
			int pX = game.gManager.ui.storeRegion.getX() - fWidth;
			int pY = game.gManager.ui.storeRegion.getY() + (fHeight >> 1); 
			arrowRight.setFrameX(pX);
			arrowRight.setFrameY(pY);
		}
		break;
		case STATE_SHOW_ARROW_ON_MAP:
		{
			//Pass only store
			game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
			
			// For any code not matched below, pIndex stays 0 and the arrow points at the first
			// display object.
			int pIndex = 0;
			if(item.getCode().trim().equalsIgnoreCase("o187"))
			{
				int itemIndex = game.gLoading.giDecoder.getObjectIndex((byte) 3,item.getCode() , true);
				pIndex = getDisplayObjIndex(itemIndex, 3);
			}
			else if(item.getCode().trim().equalsIgnoreCase("o164"))
			{
				int itemIndex = game.gLoading.giDecoder.getObjectIndex((byte) 2, item.getCode(), true);
				pIndex = getDisplayObjIndex(itemIndex, 2);
			}
			// Cached so render can follow the object's current draw position each frame.
			pObj = game.gLoading.giSessionDecoder.getDiplayObj().get(pIndex).getObj();
		}
		break;
		}
	}
	
	public void render(SpriteBatch rSpriteBatch)
	{
		{
			switch(showMeState)
			{
			case STATE_SHOW_STORE:
			{
				arrowRight.drawAnim(rSpriteBatch);
			}
			break;
			case STATE_SHOW_ENTITY_ICON:
			{
				if(game.gManager.ui.uiStore.entityIconsTouch != null)
				{
					// Centres the arrow horizontally on the icon and raises it by half the arrow
					// frame height above the icon's y.
					int icon = getUIGroupIndex(item.getCatCode());
					int pX = game.gManager.ui.uiStore.entityIconsTouch[icon].getX() + (game.gManager.ui.uiStore.entityIconsTouch[icon].getWidth()>>1);
					int pY = game.gManager.ui.uiStore.entityIconsTouch[icon].getY() - (game.alertSptSheet.getDecoder().getFrameHeight(FRAME_ARROW_DOWN)>>1);
					arrowDown.setFrameX(pX);
					arrowDown.setFrameY(pY);
					arrowDown.drawAnim(rSpriteBatch);
				}
			}
			break;
			case STATE_SHOW_ENTITY_ELEMENT:
			{
				//render only if right icon is selected
				if(game.gManager.ui.uiStore.entityElementsTouch != null)
				{
					// Draws only while the store shows the item's own category. The decoder's
					// object index is used directly as the position in entityElementsTouch.
					if(item.getCatCode().equalsIgnoreCase(game.gLoading.giDecoder.getGroupCode((byte)game.gManager.ui.uiStore.getEntityIcon())))
					{
						byte groupIndex = game.gLoading.giDecoder.getGroupIndex(item.getCatCode());
						int elementIndex = game.gLoading.giDecoder.getObjectIndex(groupIndex, item.getCode(), true);
						int pX = game.gManager.ui.uiStore.entityElementsTouch[elementIndex].getX() + (game.gManager.ui.uiStore.entityElementsTouch[elementIndex].getWidth() >> 1);
						int pY = game.gManager.ui.uiStore.entityElementsTouch[elementIndex].getY() + (game.gManager.ui.uiStore.entityElementsTouch[elementIndex].getHeight() >> 1);
						
						arrowLeft.setFrameX(pX);
						arrowLeft.setFrameY(pY);
						arrowLeft.drawAnim(rSpriteBatch);
					}
				}
			}
			break;
			case STATE_SHOW_ARROW_ON_MAP:
			{
				if(pObj != null)
				{
					float ZoomLevel = game.camera.zoom;
					
					{
						// world position of the object converted to screen space
						int pX = (int) (((pObj.getDrawX() + (pObj.getWidth() >> 1) - (game.alertSptSheet.getDecoder().getFrameWidth(FRAME_ARROW_DOWN)>>1)) - game.camera.position.x) / ZoomLevel);
						// Converts world to screen by subtracting the camera position and dividing
						// by zoom. For example, drawX 500, width 60, arrow width 20, camera x 300
						// and zoom 2 give (500+30-10-300)/2 = 110. The Y offset of one arrow
						// height is applied after the division, so it stays in screen pixels.
						int pY = (int) ((pObj.getDrawY() - game.camera.position.y) / ZoomLevel) - game.alertSptSheet.getDecoder().getFrameHeight(FRAME_ARROW_DOWN);
						
							arrowDown.setFrameX(pX);
							arrowDown.setFrameY(pY);
							arrowDown.drawAnim(rSpriteBatch);
					}
				}
			}
			break;
			}
		}
	}
	
	/**
	 * Maps an item category code to its store icon position. Codes not listed leave index 0.
	 */
	private byte getUIGroupIndex(String groupCode)
	{
		byte index = 0;
		if(groupCode.equalsIgnoreCase(House.getGroupCode()))
		{
			index =  (byte) returnIndexForEntity((byte) 0);
		}
		else if(groupCode.equalsIgnoreCase(Decor.getGroupCode()))
		{
			index =  (byte) returnIndexForEntity((byte) 1);
		}
		else if(groupCode.equalsIgnoreCase(Business.getGroupCode()))
		{
			index =  (byte) returnIndexForEntity((byte) 2);
		}
		else if(groupCode.equalsIgnoreCase(Crops.getGroupCode()))
		{
			index =  (byte) returnIndexForEntity((byte) 3);
		}
		else if(groupCode.equalsIgnoreCase(Trees.getGroupCode()))
		{
			index =  (byte) returnIndexForEntity((byte) 4);
		}
		else if(groupCode.equalsIgnoreCase(Animals.getGroupCode()))
		{
			index =  (byte) returnIndexForEntity((byte) 5);
		}
		else if(groupCode.equalsIgnoreCase(TownBuildings.getGroupCode()))
		{
			index =  (byte) returnIndexForEntity((byte) 6);
		}
		else if(groupCode.equalsIgnoreCase(Towers.getGroupCode()))
		{
			index =  (byte) returnIndexForEntity((byte) 12);
		}
		
		return index;
	}
	
	/**
	 * The icon index is the matching grouping position, minus one while Free Gems holds position 0.
	 * No match gives 0.
	 */
	private short returnIndexForEntity(byte objGroupIndex)
	{
		short index = 0;
		for(short cnt =0; cnt< game.gManager.ui.uiStore.objGroupingArray.length; cnt++)
		{
			if(objGroupIndex == game.gManager.ui.uiStore.objGroupingArray[cnt])
			{
				// For example, with objGroupingArray {14, 0, 3}, group 3 is found at cnt 2 and
				// gives icon index 1.
				index = (short) (game.gManager.ui.uiStore.objGroupingArray[0] == 14 ? cnt-1 : cnt); //icon index is one less than the grouping array position when Free Gems is listed
				break;
			}
		}
		return index;
	}
	
	public void updateInput(GameTouchEvent evt)
	{
		int x = evt.getX(), y = evt.getY();
		
		// Only event code 0 is handled; all other touch events are ignored in every stage.
		if(evt.getEvent() == 0)
		{
			switch(showMeState)
			{
			case STATE_SHOW_STORE:
			{
				//move to store if touch is inside store rect
				if(x >= game.gManager.ui.storeRegion.getX() && y >= game.gManager.ui.storeRegion.getY())
				{
					byte objType = 14;
					
					game.gManager.ui.uiStore.setEntityIconPadding(14.0F);
					game.gManager.ui.uiStore.setEntityIconIndex(0);
					game.gManager.ui.setPreviouseEntityState(objType);
					// When the first grouping is type 14, that icon is selected by type. Otherwise
					// index 0 is set again, as in the call above.
					if(game.gManager.ui.uiStore.objGroupingArray[0] != objType)
						game.gManager.ui.uiStore.setEntityIconIndex(0);
					else
						game.gManager.ui.uiStore.setEntityIcon(objType);
					
					setState(STATE_SHOW_ENTITY_ICON);
				}
			}
			break;
			case STATE_SHOW_ENTITY_ICON:
			{
				//stop if area touched is not according to guide
				byte groupIndex =(byte) game.gManager.ui.uiStore.getEntityIcon();
				
				// Advances only when the selected store group matches the item's category.
				// Otherwise the state stays and the arrow keeps pointing at the icon.
				if(item.getCatCode().equalsIgnoreCase(game.gLoading.giDecoder.getGroupCode(groupIndex)))
				{
					setState(STATE_SHOW_ENTITY_ELEMENT);
				}
				
			}
			break;
			case STATE_SHOW_ENTITY_ELEMENT:
			{
				// Ends the guide once an object has been picked up for placement.
				if(game.gManager.gameSocial.gamePlaceNEditObj.tempObjLocked != null)
					GameUIQuest.enableShowMe(false);
			}
			break;
			case STATE_SHOW_ARROW_ON_MAP:
			{
				// Any handled touch ends the map guide, whether or not it hits the object.
				GameUIQuest.enableShowMe(false);
			}
			break;
			}
		}
	}
	
	/**
	 * Linear search for the first display object of type 0 whose group and item indexes both
	 * match. No match returns 0, which is the same result as a match at position 0.
	 */
	public int getDisplayObjIndex(int elementIndex, int categoryIndex)
	{
		int index = 0;
		for(int cnt =0; cnt<game.gLoading.giSessionDecoder.getDiplayObj().size(); cnt++)
		{
			if(game.gLoading.giSessionDecoder.getDiplayObj().get(cnt).getType() == 0
					&&  game.gLoading.giSessionDecoder.getDiplayObj().get(cnt).getObj().getEntityGroupIndex() == categoryIndex
						&& game.gLoading.giSessionDecoder.getDiplayObj().get(cnt).getObj().getEntityItemIndex() == elementIndex)
			{
				index = cnt;
				break;
			}
		}
		return index;
	}
}
