package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.SpriteDecoder;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.font.Font;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

public class GamePlacingObjects implements GameConstants, StringConstants {

	private short MAX_ALPHAVALUE;

	public Game game;

	public XCubeSprite constructionWorker;

	private Rect collectIconArea;

	public TouchRegion speedUpTouchRegion;
	public TouchRegion UpgradeTouchRegion;
	public XCubeSprite menuUi;
	public SpriteDecoder menuUiDecoder;

	PlacableObject previousObj;

	// Places the construction worker on the next side of the object and advances its direction
	private void setConstructionWorker(PlacableObject pObj, int numRows, int numCols) {

		int constructionWorkerWidth = constructionWorker.getDecoder().getFrameWidth(1);
		int constructionWorkerHeight = constructionWorker.getDecoder().getFrameHeight(1);

		int r, c, x = 0, y = 0;

		switch (pObj.getConstructionWorkerDirection()) {
		case -1:
		case 4: {

			pObj.setAnim(new XCubeAnimation(constructionWorker, 4, 0, 0, 0, 0, 24, (byte) 0, false, 20));
			r = pObj.getRow() - numRows;
			c = pObj.getColumn() - numCols / 2;

			x = game.screen.map.getXY(r, c).x - 25;
			y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 26;

			pObj.setConstructionWorkerDirection((byte) 1);

		}
			break;
		case 1: {

			pObj.setAnim(new XCubeAnimation(constructionWorker, 1, 0, 0, 0, 0, 24, (byte) 0, false, 20));
			r = pObj.getRow() - numRows / 2;
			c = pObj.getColumn() - numCols;

			x = game.screen.map.getXY(r, c).x - 25;
			y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 26;

			pObj.setConstructionWorkerDirection((byte) 2);

		}
			break;
		case 2: {

			pObj.setAnim(new XCubeAnimation(constructionWorker, 4, 0, 0, 0, 0, 24, (byte) 0, false, 20));
			// Side 2 reuses the frame-4 animation of side 4, mirrored across the worker's frame
			// width.
			pObj.getAnim().setFlip((byte) 1, constructionWorkerWidth);

			r = pObj.getRow();
			c = pObj.getColumn() - numCols / 2;

			// When construction status is 1, the worker uses the 26-pixel lift of the other sides;
			// otherwise it is lifted 52 pixels.
			if (pObj.getConstructionStatus() == 1) {
				x = game.screen.map.getXY(r, c).x - 25;
				y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 26;
			} else {
				x = game.screen.map.getXY(r, c).x;
				y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 52;
			}
			pObj.setConstructionWorkerDirection((byte) 3);
		}
			break;
		case 3: {

			pObj.setAnim(new XCubeAnimation(constructionWorker, 2, 0, 0, 0, 0, 24, (byte) 0, false, 20));

			r = pObj.getRow() - numRows / 2;
			c = pObj.getColumn() - 0;
			if (pObj.getConstructionStatus() == 1) {
				x = game.screen.map.getXY(r, c).x - 25;
				y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 26;

			} else {
				x = game.screen.map.getXY(r, c).x - 25;
				y = game.screen.map.getXY(r, c).y - constructionWorkerHeight - 52;
			}
			pObj.setConstructionWorkerDirection((byte) 4);
		}
			break;

		default:
			break;

		}

		pObj.getAnim().setPosX(x);
		pObj.getAnim().setPosY(y);
		pObj.setConstructonWorkerAlpha(MAX_ALPHAVALUE);

	}

	private void setObjTappingArea(PlacableObject pObj, int x, int y, int width, int height) {

		pObj.setTapX(x);
		pObj.setTapY(y);
		pObj.setTapWidth(width);
		pObj.setTapHeight(height);

	}

	/**
	 * Sums the percentage bonus of every decor (group 1, display type 0) whose footprint, grown by
	 * its range, overlaps the current object's footprint. Returns 0 when none overlap.
	 */
	public int isDecorValueExist(PlacableObject currentObj) {

		int totalPercentage = 0;

		for (int k = 0; k < game.gLoading.giSessionDecoder.getDiplayObj().size(); k++) {
			if (((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(k)).getType() == 0) {

				PlacableObject pObj = ((DisplayObjects) game.gLoading.giSessionDecoder.getDiplayObj().get(k))
						.getObj();
				if (pObj.getEntityGroupIndex() == 1) {
					Decor decor = game.gLoading.giDecoder.instance().getDecorObj(pObj.isVisible(),
							pObj.getEntityItemIndex());

					// Row and column mark the footprint's end corner, and start is end minus size.
					// Point.x holds the row and Point.y the column.
					Point decorEndRC = new Point(pObj.getRow(), pObj.getColumn());
					Point decorStartRC = new Point(decorEndRC.x - decor.getWidth(), decorEndRC.y
							- decor.getHeight());

					decorStartRC.set(decorStartRC.x - decor.getDecorRange(),
							decorStartRC.y - decor.getDecorRange());
					decorEndRC.set(decorEndRC.x + decor.getDecorRange(),
							decorEndRC.y + decor.getDecorRange());

					Point currentObjEndRC = new Point(currentObj.getRow(), currentObj.getColumn());
					int grid_w = game.ui.getEntityElementGridWidth(currentObj);
					int grid_h = game.ui.getEntityElementGridHeight(currentObj);
					Point currentObjStartRC = new Point(currentObjEndRC.x - grid_w, currentObjEndRC.y
							- grid_h);

					// The comparisons are strict, so footprints that only touch do not count.
					// Example: a 2x2 decor at (10,10) with range 1 spans (7,7)-(11,11); a 2x2
					// object ending at (13,12) starts at (11,10), and 11 > 11 fails, so it adds
					// nothing.
					if (decorStartRC.x < currentObjEndRC.x && decorEndRC.x > currentObjStartRC.x
							&& decorEndRC.y > currentObjStartRC.y && decorStartRC.y < currentObjEndRC.y) {
						totalPercentage = totalPercentage + decor.getPercentageIncrement();
					}
				}
			}
		}
		return totalPercentage;

	}

	private void renderDecorIcon(SpriteBatch batch, PlacableObject pObj, int x, int y) {
		// The percentage drawn belongs to the temp object being placed, not to pObj.
		if (game.ui.renderTempObject && game.ui.temp_obj.getEntityGroupIndex() == 1) {
			Decor decor = game.gLoading.giDecoder.instance().getDecorObj(game.ui.temp_obj.isVisible(),
					game.ui.temp_obj.getEntityItemIndex());
			menuUi.drawFrame(batch, 3, x, y, 0, (byte) 0);
			game.fontTrebuchetBold_18.setColor(Color.BLACK);
			game.fontTrebuchetBold_18.drawWrapped(batch, Integer.toString(decor.getPercentageIncrement())
					+ "%", collectIconArea.left + x, collectIconArea.top + y, collectIconArea.right,
					BitmapFont.HAlignment.CENTER);
		}
	}

	public void renderTimer(SpriteBatch batch, long remainingTime, PlacableObject pObj, int obj_x, int obj_y,
			int width, int height, String label, String timerFormat, boolean speedUp, int costValue) {
		// Both regions are cleared on every call, so a popup that is not drawn this frame leaves
		// no touch region behind.
		speedUpTouchRegion = null;
		UpgradeTouchRegion = null;
		// Switching to another object clears the tapped flag on the one shown before.
		if (previousObj != null) {
			if (previousObj != pObj) {
				previousObj.setObjectTapped(false);
				previousObj = pObj;
			}
		} else {
			previousObj = pObj;
		}
		// By precedence this reads (game or defence mode AND under 3000 ms since the display
		// timer) OR state 5. So in state 5 the popup shows with no time limit.
		if ((game.ui.isGameMode() || game.ui.isDefenceMode())
				&& (game.getCurrentTimeInMills() - pObj.getDisplayTimer()) < 3000 || game.getState() == 5) {

			Font tempFont = game.fontTrebuchetBold_18;
			// The font is shared and its scale and colour persist, so they are reset here. The
			// speed-up branch scales it to 0.9 and restores it.
			tempFont.scale(1);
			Rect repairRect = null;
			Rect timerStrArea = null;
			Rect labelArea = null;
			Rect costArea = null;
			Rect speedUpTextRect = null;
			String timerStr = "";
			// 24 is the speed-up frame and the intact-defender frame, 26 the zombified defender,
			// and 25 all other groups.
			byte currentFrame = 24;

			int dest_y = game.ui.scoreRegions[0].getY() + game.score.getDecoder().getFrameHeight(53);
			if (speedUp) {
				currentFrame = 24;
			} else if (game.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) {
				if (pObj.isZombified()) {
					currentFrame = 26;
				} else {
					currentFrame = 24;
				}
			} else {
				currentFrame = 25;
			}
			int frameWidth = menuUiDecoder.getFrameWidth(currentFrame);
			int frameHeight = menuUiDecoder.getFrameHeight(currentFrame);
			int x = obj_x + width / 2 - frameWidth / 2;
			int y = obj_y - frameHeight;

			// Keeps the popup below the score bar. The second clamp then keeps its top no lower
			// than the object's top, and that clamp wins if the two conflict.
			if (y < dest_y) {
				y = dest_y;
			}

			if (y > obj_y) {
				y = obj_y;
			}

			if (speedUp) {
				labelArea = menuUiDecoder.getFrameModule(-13, currentFrame);
				timerStrArea = menuUiDecoder.getFrameModule(-14, currentFrame);
				costArea = menuUiDecoder.getFrameModule(-16, currentFrame);
				speedUpTextRect = menuUiDecoder.getFrameModule(-15, currentFrame);
				menuUi.drawFrame(batch, currentFrame, x, y, 0, (byte) 0);

				tempFont.setColor(Color.WHITE);
				tempFont.scale(0.9f);
				int iconHeight = 0;

				// Rect bottom is used as a height here, which centres the text vertically.
				// Example: bottom 40 and font height 20 give an offset of 10.
				iconHeight = (speedUpTextRect.bottom - tempFont.getFontHeight()) / 2;
				tempFont.drawWrapped(batch, "Speed Up For", speedUpTextRect.left + x, speedUpTextRect.top + y
						+ iconHeight, speedUpTextRect.right, BitmapFont.HAlignment.CENTER);

				tempFont.scale(1f);
				iconHeight = (costArea.bottom - tempFont.getFontHeight()) / 2;
				tempFont.drawWrapped(batch, Integer.toString((costValue)), costArea.left + x, costArea.top + y
						+ iconHeight, costArea.right, BitmapFont.HAlignment.CENTER);
				Rect speedUpTouch = menuUiDecoder.getHyperFrame(6, currentFrame);

				speedUpTouchRegion = new TouchRegion(speedUpTouch.left + x, speedUpTouch.top + y,
						speedUpTouch.right, speedUpTouch.bottom);

			} else if (game.ui.isGrpWithDefenders(pObj.getEntityGroupIndex())) {

				if (pObj.isZombified()) {

					// -1 makes the timer branch below skip this object.
					remainingTime = -1;
					menuUi.drawFrame(batch, currentFrame, x, y, 0, (byte) 0);

					labelArea = menuUiDecoder.getFrameModule(-12, currentFrame);
					costArea = menuUiDecoder.getFrameModule(-25, currentFrame);
					menuUiDecoder.getFrameModule(20, currentFrame);
					timerStrArea = menuUiDecoder.getFrameModule(-19, currentFrame);
					repairRect = menuUiDecoder.getHyperFrame(6, currentFrame);

					UpgradeTouchRegion = new TouchRegion(repairRect.left + x, repairRect.top + y,
							repairRect.right, repairRect.bottom);
					tempFont.setColor(Color.WHITE);

					tempFont.drawWrapped(batch, "Repair's For", repairRect.left + x, repairRect.top + y,
							repairRect.right, BitmapFont.HAlignment.CENTER);

					tempFont.drawWrapped(batch,
							String.valueOf(game.screen.getCurrentRepairCost(pObj)), costArea.left + x,
							costArea.top + y, costArea.right, BitmapFont.HAlignment.CENTER);

				} else {
					tempFont.setColor(Color.WHITE);
					// Group 12 swaps to frame 25 and draws an Upgrade button in place of a timer.
					if (pObj.getEntityGroupIndex() == 12) {
						currentFrame = 25;
						menuUi.drawFrame(batch, currentFrame, x, y, 0, (byte) 0);
						labelArea = menuUiDecoder.getFrameModule(-17, currentFrame);// Label
						speedUpTextRect = menuUiDecoder.getFrameModule(-18, currentFrame);// timer
						menuUi.drawFrame(
								batch,
								6,
								x
										+ (menuUiDecoder.getFrameWidth(currentFrame) - menuUiDecoder
												.getFrameWidth(6)) / 2, speedUpTextRect.top
										+ y, (byte) 0);
						tempFont.drawWrapped(
								batch,
								"Upgrade",
								x
										+ (menuUiDecoder.getFrameWidth(currentFrame) - menuUiDecoder
												.getFrameWidth(6)) / 2, speedUpTextRect.top
										+ y + tempFont.getFontHeight() / 2,
								menuUiDecoder.getFrameWidth(6), BitmapFont.HAlignment.CENTER);
						UpgradeTouchRegion = new TouchRegion(speedUpTextRect.left + x, speedUpTextRect.top
								+ y, speedUpTextRect.right, speedUpTextRect.bottom);
					} else {
						labelArea = menuUiDecoder.getFrameModule(-13, currentFrame);
						timerStrArea = menuUiDecoder.getFrameModule(-14, currentFrame);
						speedUpTextRect = menuUiDecoder.getFrameModule(-15, currentFrame);
						menuUi.drawFrame(batch, currentFrame, x, y, 0, (byte) 0);
						Rect speedUpTouch = menuUiDecoder.getHyperFrame(6, currentFrame);
						menuUi.drawFrame(batch, 6, speedUpTouch.left + x, speedUpTouch.top + y, 0, (byte) 0);
						tempFont.drawWrapped(batch, "Upgrade", speedUpTextRect.left + x, speedUpTextRect.top
								+ y + tempFont.getFontHeight() / 2, speedUpTextRect.right,
								BitmapFont.HAlignment.CENTER);
						UpgradeTouchRegion = new TouchRegion(speedUpTouch.left + x, speedUpTouch.top + y,
								speedUpTouch.right, speedUpTouch.bottom);
					}

				}

			} else {

				labelArea = menuUiDecoder.getFrameModule(-17, currentFrame);// Label
				timerStrArea = menuUiDecoder.getFrameModule(-18, currentFrame);// timer
				menuUi.drawFrame(batch, currentFrame, x, y, 0, (byte) 0);
			}
			if (labelArea != null) {

				int wrapStringWidth = labelArea.right;

				if (pObj.isZombified()) {
					timerStr = StringUtils.getString("Repair's In ~",
							GameUtils.convertTimer(game.screen.getDisInfectTime(pObj)));
				} else if (remainingTime != -1 && !game.ui.isDefenceMode()) {
					timerStr = StringUtils.getString(timerFormat, GameUtils.convertTimer(remainingTime));
				} else if (pObj.getEntityGroupIndex() != 12) {
					timerStr = StringUtils.getString("Resistance \n ~ / ~",
							new String[] { String.valueOf(pObj.getResistance()),
									String.valueOf(pObj.getMaxResistance()) });

				}

				// The tap area spans the object's width, from the popup top down through the popup
				// and the object height.
				setObjTappingArea(pObj, obj_x, y, width, menuUiDecoder.getFrameHeight(currentFrame) + height);
				tempFont.setColor(0.54509807f, 0.27058825f, 0.07450981f, 1.0f);
				tempFont.drawWrapped(batch, label, labelArea.left + x, labelArea.top + y, wrapStringWidth,
						BitmapFont.HAlignment.CENTER);
				tempFont.setColor(Color.BLACK);

				if (pObj.getEntityGroupIndex() == 12 && !game.ui.isDefenceMode()) {
					tempFont.drawWrapped(batch, timerStr, timerStrArea.left + x, timerStrArea.top + y,
							timerStrArea.right, BitmapFont.HAlignment.CENTER);
				} else if (pObj.getEntityGroupIndex() != 12) {
					tempFont.drawWrapped(batch, timerStr, timerStrArea.left + x, timerStrArea.top + y,
							timerStrArea.right, BitmapFont.HAlignment.CENTER);
				}
			}
		} else {
			pObj.setObjectTapped(false);
		}

	}

	/**
	 * cost is read as rows of 7 entries, and only the first 4 columns of a row are checked.
	 * Example: additionType 2 with column 3 reads index 17 and passes mask 8.
	 */
	public void addIncome(int[] cost, byte additionType, PlacableObject pObj) {

		for (byte type = 0; type < 4; type++) {
			if (additionType == 2
					&& cost[additionType * 7 + type] != 0) {
				// The setter is called once per non-zero column, each time with a single-bit mask.
				pObj.setIncomeType((byte) (1 << type));

			} else if (additionType == 6
					&& cost[additionType * 7 + type] != 0) {
				// Only columns 1 and 3 of row 6 (indices 43 and 45) change the icon. Column 3 is
				// applied after column 1.
				if (type == 1)
					pObj.setCollectionIcon((byte) 17);
				else if (type == 3)
					pObj.setCollectionIcon((byte) 29);
			}
		}
	}

	public void deductRecurringCost(int[] cost, PlacableObject pObj) {

		for (byte type = 0; type < 4; type++) {
			// Indices 28-31 are row 4 of the 7-wide cost table, and each non-zero entry passes the
			// mask 1 << type.
			if (cost[type + 28] != 0) {
				pObj.setRecurringCostType((byte) (1 << type));
			}
		}
	}

	public boolean getHarvestMenu() {
		return harvestMenuEnabled;
	}

	public void setHarvestMenu(boolean harvestMenuEnabled) {
		this.harvestMenuEnabled = harvestMenuEnabled;
	}

	private boolean harvestMenuEnabled = false;
}
