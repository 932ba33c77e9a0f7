/*
 * Keeps up to four active quests, draws the quest list and each quest's story, task and completion
 * screens, and turns touches and gameplay actions into quest progress and rewards. updateQuest
 * fills currentQuests from the loaded quest table for a player level and precomputes each quest's
 * task rectangles, reward bits and the side-panel touch regions. Gameplay reports actions through
 * checkQuestComplete, which advances matching tasks and, when a quest finishes, moves it to
 * completedQuest and opens the completion screen. renderQuest stores frameX, frameY and dialogueX,
 * and updateQuestTouch reads them, so a screen must be rendered before its touches are tested. The
 * reward amounts that renderRewards records are the ones addRewards later credits.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.Log;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.characters.Civilian;
import com.quavevia.undeadfrontier.gameelements.Avatars;
import com.quavevia.undeadfrontier.gameelements.Score;
import com.quavevia.undeadfrontier.gameelements.quest.Quest;
import com.quavevia.undeadfrontier.gameelements.quest.QuestEntities;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;

import java.util.ArrayList;

public class GameQuest implements GameConstants,StringConstants{
	/**
	 * Values for questState: list mode shows all active quests in one frame, and individual mode
	 * shows one quest's story, task or completion screen.
	 */
	public static final byte QUEST_ACTIVE_LIST = 0;
	public static final byte QUEST_ACTIVE_INDIVIDUAL = 1;
	
	/**
	 * Fixed slot count for currentQuests. updateQuest stops filling at this many, and removeQuest
	 * keeps the non-null entries packed at the front, so getCurrentQuestCount also gives the index
	 * of the first empty slot.
	 */
	private final int MAX_QUESTS_COUNT = 4;
	private final int QUESTS_OFFSET = 1;
	public Quest[] currentQuests = new Quest[MAX_QUESTS_COUNT];
	/**
	 * Quests already finished. updateQuest skips anything in this list, and while isQuestCompleted
	 * is set the last element is the quest shown and touched in individual mode.
	 */
	public ArrayList<Quest> completedQuest = new ArrayList<>();
	/**
	 * Set by checkQuestComplete when the latest finished task also finished its quest; cleared
	 * when the completion screen's share or OK button is pressed.
	 */
	private boolean isQuestCompleted = false;
	private byte questState = 0;
	/**
	 * Slot in currentQuests shown by the individual view when no completion is pending. It is not
	 * range-checked here, so callers must pass an occupied slot.
	 */
	private byte currentQuestIndex = 0;
	/**
	 * Screen x of the story dialogue frame, which sits to the right of the emotion image; the
	 * story screen's next button is hit-tested from it.
	 */
	private int dialogueX;
	/**
	 * Screen origin of the frame drawn by the last renderQuest call; updateQuestTouch adds it to
	 * frame-relative button rectangles.
	 */
	private int frameX;
	private int frameY;	
	
	//Constants to align the rendering
	public static final int ICON_WIDTH = 68;
	public static final int ICON_HEIGHT = 88;
	/**
	 * Horizontal gap left after each reward amount in renderRewards.
	 */
	private final int ICON_PADDING = 40;
	private final int TEXT_PADDING = 20;
	private final int IMAGE_PADDING = 10;
	/**
	 * Top-left corner of the side-panel quest column built by updateQuestTouchRegions.
	 */
	private final int questX = 5;
	private final int questY = 50;
	
	/**
	 * One rectangle per active quest, indexed like currentQuests. As elsewhere in this class, a
	 * Rect holds left and top in its first two fields and width and height in right and bottom,
	 * which is what the left+right and top+bottom hit tests expect.
	 */
	public Rect[] touchQuest;

	private final byte INDEX_TITILE = 0;
	private final byte INDEX_MESSAGE = 1;
	
	/**
	 * Task counts passed to getFrameID to pick a task frame. TASK_STORY and TASK_1 also match
	 * quest states 0 and 1 in updateQuestTouch, and TASK_COMPLETED selects the completion frame.
	 */
	private final int TASK_STORY = 0;
	private final int TASK_1 = 1;
	private final int TASK_2 = 2;
	private final int TASK_3 = 3;
	private final int TASK_COMPLETED = 4;
	
	
	/**
	 * Alert-sheet frame used by the list view. renderQuest rewrites it from the active quest
	 * count, and updateQuestTouch reads the value left by the last render.
	 */
	public byte FRAME_QUESTS_LIST = 45;
	
	public static final byte MYQUEST_LIST_ONE = 1;
	public static final byte MYQUEST_LIST_TWO = 2;
	public static final byte MYQUEST_LIST_THREE = 3;
	public static final byte MYQUEST_LIST_FOUR = 4;
	
	
	/**
	 * Regions of the list frame read by setFillRect: the row start, the icon column, the label
	 * box, the percentage box and the title.
	 */
	private Rect questDescFillBackgroundRect;
	private Rect questDescRenderingIconRect;
	private Rect questDescRenderingMsgRect;
	private Rect questDescPercentageRect;	
	private Rect titleRect;
	
	/**
	 * Reward amounts recorded by the most recent renderRewards call and credited by addRewards;
	 * zero for any resource the quest does not award.
	 */
	private int xpValue = 0;
	private int goodsValue = 0;
	private int coinsValue = 0;
	private int gemsValue = 0;

	private Game game;
	private GameFacebook gFacebook;
	/**
	 * Shared by every instance; each constructor call replaces it.
	 */
	public static ShowMe showme;

	/**
	 * Flag read by isShowMe and written only through enableShowMe.
	 */
	private static boolean isShowMe = false;
	
	
	public void setState(byte state) {
		this.questState = state;
	}
	
	/**
	 * Reads the list-frame regions for the current FRAME_QUESTS_LIST, so it must run after that
	 * field is chosen; renderQuest calls it on every list-mode frame for this reason.
	 */
	public void setFillRect(){

		questDescFillBackgroundRect = game.alertSptSheet.getDecoder().getFrameModule(-67, FRAME_QUESTS_LIST);
		questDescRenderingIconRect = game.alertSptSheet.getDecoder().getFrameModule(-68, FRAME_QUESTS_LIST);
		questDescRenderingMsgRect = game.alertSptSheet.getDecoder().getFrameModule(-65, FRAME_QUESTS_LIST);
		questDescPercentageRect = game.alertSptSheet.getDecoder().getFrameModule(-66, FRAME_QUESTS_LIST);
		titleRect = game.alertSptSheet.getDecoder().getFrameModule(-62, FRAME_QUESTS_LIST);
	}
	
	/**
	 * Rebuilds currentQuests from scratch for the given player level. A quest is taken only when
	 * level lies within its levelId..maxLevel range, it is neither flagged completed nor in
	 * completedQuest, and its parent code is the literal text "null" or names a completed quest.
	 * Completed quests met along the way are recorded in completedQuest. Example: with quests
	 * unlocked at levels 1, 3 and 5 and level 3, two slots fill, and the level-3 quest is flagged
	 * as new. Filling stops once four slots are used.
	 */
	public void updateQuest(int level) {
		Quest[] questList = game.gLoading.giDecoder.getQuests();
		int index = 0;
		int i = 0;
		// A fresh array drops the previous selection, so a quest removed since the last call
		// cannot linger in a slot.
		currentQuests = new Quest[MAX_QUESTS_COUNT];
		for (i = 0; i < questList.length; i++) {
			if (questList[i].getLevelId() > level) {
				Log.print("::::Quest:::" + questList[i].getCode() + "::::initial level:::: " + questList[i].getLevelId() + ":::current level:::" +
						level + "  ... Hence Skipping");
				continue;
			} else {
				// A quest counts as done either through its own flag or through membership in
				// completedQuest; each case skips it.
				if (questList[i].isCompleted()) {
					Log.print("::::Quest:::" + questList[i].getCode() + "::: is completed");
					if (!completedQuest.contains(questList[i])) {
						completedQuest.add(questList[i]);
					}
					continue;
				} else if (completedQuest.contains(questList[i])) {
					Log.print("::::Quest:::" + questList[i].getCode() + "::: is completed found in completed quest list ");
					continue;
				}
			}

			if (level > questList[i].getMaxLevel()) {
				Log.print("::::Quest:::" + questList[i].getCode() + "::::Max level:::: " + questList[i].getMaxLevel() + ":::current level:::" + level + "  ... Hence Skipping");
				continue;
			}
			if (index >= MAX_QUESTS_COUNT) {
				break;
			}
			Log.print("::::Quest:::" + questList[i].getCode() + ":::i::" + i);
			if (currentQuests[index] == null && index < MAX_QUESTS_COUNT) {
				// Only a root quest, whose parent code is the text "null", or a quest whose parent
				// is completed becomes active; getQuestIndex looks the parent up in the same
				// table.
				if (questList[i].getParentCode().trim().equalsIgnoreCase("null") ||
						questList[getQuestIndex(questList,questList[i].getParentCode().trim())].isCompleted()){
					XCubeSprite[] sprite_images = game.gLoading.giDecoder.getXCubeImages(questList[i].getCode());
					questList[i].setSprite(sprite_images);						
					currentQuests[index] = questList[i];

					// Quests unlocked exactly at this level get info status 0, which
					// renderQuestsInfo shows as "New Quest"; they also restart the new-quest arrow
					// and play sound 6. Older quests get status 2, which is shown as "Active".
					if (currentQuests[index].getLevelId() == level) {
						currentQuests[index].setInfoQuestStatus((byte) 0);						
						arrowNewQuestInfo.setAnimationState((byte) 2);
						game.sound.playSound(6);						
					} else {
						currentQuests[index].setInfoQuestStatus((byte) 2);						
					}
					index++;
					// Task rectangles and reward bits are derived once here, so rendering and
					// touch handling can reuse them.
					updateTasksPositions(questList[i]);
					updateBonusData(questList[i]);
				}
			}
		}
		// The touch regions follow the new slot count.
		updateQuestTouchRegions();
	}

	/**
	 * Draws the background, then either the list frame or one quest's screen, chosen by questState
	 * and by that quest's current state. It also stores frameX, frameY and dialogueX for
	 * updateQuestTouch.
	 */
	public void renderQuest(SpriteBatch batch) {

		batch.draw(game.ui.getBgTexture(), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0.0f, 0.0f, 0.0f, 0.0f);
		if (questState == QUEST_ACTIVE_LIST) {
			// The frame is chosen by how many rows it must hold. With zero active quests no case
			// matches, and the previous frame id stays.
			byte numQuests = (byte) getCurrentQuestCount();
			switch (numQuests) {
			case 1:
				FRAME_QUESTS_LIST = 45;
				break;
			case 2:
				FRAME_QUESTS_LIST = 44;
				break;
			case 3:
				FRAME_QUESTS_LIST = 41;
				break;
			case 4:
				FRAME_QUESTS_LIST = 46;
				break;
			}

			setFillRect();
			// Subtraction binds tighter than the shift, so this is (screen width - frame width) /
			// 2. An 800-pixel screen and a 600-pixel frame give frameX = 100.
			frameX = Gdx.graphics.getWidth() - game.alertSptSheet.getDecoder().getFrameWidth(FRAME_QUESTS_LIST) >> 1;
			frameY = Gdx.graphics.getHeight() - game.alertSptSheet.getDecoder().getFrameHeight(FRAME_QUESTS_LIST) >> 1;
			game.alertSptSheet.drawFrame(batch, FRAME_QUESTS_LIST, frameX, frameY, (byte) 0);
			game.fontJPDBlackOutline_23.drawWrapped(batch, "My Quests", frameX + titleRect.left, frameY + titleRect.top, titleRect.right, 
					BitmapFont.HAlignment.CENTER);
			Quest q = null;
			int iconY = frameY+questDescFillBackgroundRect.top;
			// Each row shows the quest icon, a label box and the share of the quest's tasks that
			// are completed.
			for (int i = 0; i < numQuests; i++) {
				int taskCount = 0;
				q = currentQuests[i];
				if (q != null) {
					for (int index = 0; index < q.getTasks().length; index++) {
						if (q.getTasks()[index].isCompleted()) {
							taskCount++;
						}						
					}
					// Integer percentage, rounded down: 2 of 3 tasks gives 200 / 3 = 66.
					int taskPercentage = (taskCount * 100) / (q.getTasks().length);
					int iconX = 0;

					XCubeSprite icon = q.getSprite()[0];
					int[][] moduleList = icon.getDecoder().getModuleList();
					iconX = frameX + questDescRenderingIconRect.left + ((questDescRenderingIconRect.right - ICON_WIDTH) >> 1);				
					icon.drawModule(batch, moduleList[0][0], iconX, iconY, 0.0f, 0.0f, ICON_WIDTH, ICON_HEIGHT, 0);
					
					iconX = frameX+questDescRenderingMsgRect.left;
					// Centres frame 42 vertically within the icon row height.
					int msgY = iconY+(questDescRenderingIconRect.bottom-game.alertSptSheet.getDecoder().getFrameHeight(42)>>1);
					game.alertSptSheet.drawFrame(batch, 42, iconX, msgY, (byte) 0);
					
					game.fontTrebuchetBold_18.setColor(Color.BLACK);
					game.fontTrebuchetBold_18.drawWrapped(batch, q.getLabel(), 
							frameX+questDescRenderingMsgRect.left+5,(questDescRenderingMsgRect.bottom-game.fontTrebuchetBold_18.getHeight(q.getLabel()))/2+msgY, 
							questDescRenderingMsgRect.right-10, BitmapFont.HAlignment.CENTER);
					
					game.fontTrebuchetBold_18.drawWrapped(batch,  ""+Integer.toString(taskPercentage)+"%", 
							frameX+questDescPercentageRect.left,(questDescRenderingMsgRect.bottom-game.fontTrebuchetBold_18.getHeight(""+Integer.toString(taskPercentage)+"%"))/2+msgY, 
							 questDescPercentageRect.right, BitmapFont.HAlignment.CENTER);
				}
				// The next row starts one icon-row height plus 10 pixels lower, even when a slot
				// was null.
				iconY = iconY+10+questDescRenderingIconRect.bottom;
			}
		} else if (questState == QUEST_ACTIVE_INDIVIDUAL) {
			Quest q = null;
			// A just-finished quest has already been taken out of currentQuests, so it is read
			// from the end of completedQuest instead.
			if (isQuestCompleted) {
				q = completedQuest.get(completedQuest.size() - 1);
			} else{
				q = currentQuests[currentQuestIndex];
			}
			int currentState = q.getCurrentState();

			switch (currentState) {

			// Story screen: an optional emotion image on the left and the story frame to its
			// right, with their combined width centred on screen.
			case 0:
				int storyFrameId = getFrameID(0);
				XCubeSprite storyFrame = q.getQuestUI();
				int frameWidth = 0;
				XCubeSprite emotionImg = q.getSprite()[1];
				if(emotionImg != null){
					frameWidth = emotionImg.getDecoder().getModuleWidth(game.ui.getModuleOnIndex(emotionImg, 0, 0)); 
				}
				// With a 1000-pixel screen, a 500-pixel story frame and a 200-pixel emotion image,
				// frameX = (1000 - 700) / 2 = 150 and dialogueX = 150 + 200 = 350.
				frameX = ((Gdx.graphics.getWidth() - (q.getQuestUI().getDecoder().getFrameWidth(storyFrameId) + frameWidth)) >> 1);
				dialogueX = frameX +frameWidth;
				frameY = ((Gdx.graphics.getHeight() - q.getQuestUI().getDecoder().getFrameHeight(storyFrameId)) >> 1);
				storyFrame.drawFrame(batch, storyFrameId, dialogueX, frameY, (byte) 0);

				Rect msgRect = storyFrame.getDecoder().getFrameModule(-38, storyFrameId);

				BitmapFont.TextBounds bounds = game.fontJPDBlackOutline_23.getWrappedBounds(q.getLabel().trim(),
						msgRect.right);
				int titleX = dialogueX + msgRect.left;
				// The title is lifted a quarter of the font height above the frame top.
				int titleY = frameY - (game.fontJPDBlackOutline_23.getFontHeight() >> 2);
				game.fontJPDBlackOutline_23.drawWrapped(batch, q.getLabel(), titleX, titleY, msgRect.right,
						BitmapFont.HAlignment.CENTER);
				if(emotionImg != null){
					int currentModuleIndex = game.ui.getModuleOnIndex(emotionImg, 0, 0);
					// A module index of -1 means there is nothing to draw.
					if (currentModuleIndex != -1) {
						int imageHeight = emotionImg.getDecoder().getModuleHeight(currentModuleIndex);
						int imageX = frameX;
						int imageY = frameY + ((q.getQuestUI().getDecoder().getFrameHeight(storyFrameId) - imageHeight) >> 1);
						emotionImg.drawModule(batch, currentModuleIndex, imageX, imageY, 0, 0, 0, (byte) 0);
					}
				}

				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				bounds = game.fontTrebuchetBold_18.getWrappedBounds(q.getDescription(), msgRect.right);
				// The description is centred vertically in the message region using its wrapped
				// height.
				game.fontTrebuchetBold_18.drawWrapped(batch, q.getDescription(), dialogueX + msgRect.left, frameY
						+ msgRect.top + (((int) (msgRect.bottom - bounds.height)) >> 1), msgRect.right,
						BitmapFont.HAlignment.CENTER);
				break;
			// Task screen: the title, one row per task from the rectangles computed in
			// updateTasksPositions, then the rewards block.
			case 1:
				int taskFrameId = q.getFrameId();
				XCubeSprite taskFrame = q.getQuestUI();

				frameX = (Gdx.graphics.getWidth() - q.getQuestUI().getDecoder().getFrameWidth(taskFrameId)) >> 1;
				frameY = (Gdx.graphics.getHeight() - q.getQuestUI().getDecoder().getFrameHeight(taskFrameId)) >> 1;
				// These rectangles are already in screen coordinates. For n tasks, entries 0..n-1
				// are read as label boxes, n..2n-1 as the status icon or show-me button, and
				// 2n..3n-1 as the count text, so the frame must define at least 3n negative-id
				// regions in that order.
				Rect[] taskPostion = q.getTaskPosition();
				int questWindowWidth = taskFrame.getDecoder().getFrameWidth(taskFrameId);
				int taskCount = 0;

				taskFrame.drawFrame(batch, taskFrameId, frameX, frameY, (byte) 0);
				Rect questTitleLoc = q.getQuestUI().getDecoder().getFrameModule(-31, taskFrameId);

				String questTitle = q.getLabel();
				int questTitleX = frameX + questTitleLoc.left;
				int questTitleY = 0;
				questTitleY = frameY + questTitleLoc.top
							+ ((questTitleLoc.bottom - game.fontJPDBlackOutline_23.getHeight(questTitle)) >> 1);
				game.fontJPDBlackOutline_23.setColor(Color.WHITE);
				game.fontJPDBlackOutline_23.drawWrapped(batch, questTitle, questTitleX, questTitleY, questTitleLoc.right,
						BitmapFont.HAlignment.CENTER);


				QuestEntities[] tasks = q.getTasks();

				for (int i = 0; i < taskPostion.length; i++) {
					if (i < tasks.length) {
						// Show-me hit areas are rebuilt on every frame. A slot stays null when its
						// task is finished or the tutorial level is complete, so no hidden button
						// stays touchable.
						this.showmeTouch[i] = null;
						game.fontTrebuchetBold_18.setColor(Color.BLACK);
						String taskLabel = tasks[taskCount].getDescription();
						int taskLabelX = taskPostion[i].left;
						int taskLabelY = taskPostion[i].top
								+ (int) (((int) (taskPostion[i].bottom - game.fontTrebuchetBold_18.getWrappedBounds(taskLabel,
										taskPostion[i].right).height)) >> 1);
						game.fontTrebuchetBold_18.drawWrapped(batch, taskLabel, taskLabelX, taskLabelY, taskPostion[i].right,
								BitmapFont.HAlignment.LEFT);
						
						// A finished task, whose current count equals its target, gets module 24.
						// Otherwise, until the tutorial level is complete, it gets a show-me
						// button (module 68), and that button's area is stored for
						// updateQuestTouch.
						if (tasks[taskCount].getCount() - tasks[taskCount].getCurrentCount() == 0) {

							int taskImageX = taskPostion[tasks.length + i].left + (taskFrame.getDecoder().getModuleWidth(24) >> 1);
							int taskImageY = taskPostion[tasks.length + i].top;
							taskFrame.drawModule(batch, 24, taskImageX, taskImageY, 0, 0, 0, (byte)0);
						} else if (!game.tutorial.isTutorialLevelComplete()){
							
							int showmeX = taskPostion[tasks.length + i].left;
							int showmeY = taskPostion[tasks.length + i].top;							
							int wt = taskFrame.getDecoder().getModuleWidth(68);
							int ht = taskFrame.getDecoder().getModuleHeight(68);					
							this.showmeTouch[i] = new Rect(showmeX, showmeY, wt, ht);
							taskFrame.drawModule(batch, 68, showmeX, showmeY, 0, 0, 0, (byte)0);
							// While the first task is unfinished, module 87 is drawn over the
							// third button; updateQuestTouch ignores presses on it in that case.
							if(i == 2 && !tasks[0].isCompleted()){
								taskFrame.drawModule(batch, 68, showmeX, showmeY, 0, 0, 0, (byte)0);
								taskFrame.drawModule(batch, 87, showmeX, showmeY, 0, 0, 0, (byte)0);
							}
						}

						// Count text such as 2/5 is shown while the current count has not passed
						// the target.
						if (tasks[taskCount].getCount() - tasks[taskCount].getCurrentCount() >= 0) {

							String taskData = tasks[taskCount].getCurrentCount() + "/" + tasks[taskCount].getCount();

							int taskDataX = taskPostion[(tasks.length * 2) + i].left;
							int taskDataY = taskPostion[(tasks.length * 2) + i].top
									+ ((taskPostion[tasks.length + i].bottom - game.fontTrebuchetBold_18.getHeight(taskData)) >> 1);
							game.fontTrebuchetBold_18.drawWrapped(batch, taskData, taskDataX, taskDataY,
									taskPostion[tasks.length * 2 + i].right, BitmapFont.HAlignment.RIGHT);
						}
						taskCount++;
					}
				}
				// The Rewards heading and the reward icons are placed below a region of frame
				// taskFrameId, looked up on the alert sheet.
				Rect rewardsRect = game.alertSptSheet.getDecoder().getFrameModule(-70, taskFrameId);
				game.fontTrebuchetBold_23.setColor(Color.RED);
				game.fontTrebuchetBold_23.drawWrapped(batch, "Rewards", frameX, frameY + rewardsRect.top,
						q.getQuestUI().getDecoder().getFrameWidth(taskFrameId), BitmapFont.HAlignment.CENTER);


				int iconStartY = frameY + rewardsRect.top + rewardsRect.bottom;
				renderRewards(batch,taskFrame,q,iconStartY);

				break;
			// Completion screen: fixed texts, the quest's reward description, its icon, then the
			// rewards row. setRewardType(true) is set before the rewards are drawn.
			case 2:
				XCubeSprite completedFrame = q.getQuestUI();
				int frameID = getFrameID(TASK_COMPLETED);
				frameX = Gdx.graphics.getWidth() - completedFrame.getDecoder().getFrameWidth(frameID) >> 1;
				frameY = Gdx.graphics.getHeight() - completedFrame.getDecoder().getFrameHeight(frameID) >> 1;

				int frameWidth1 = completedFrame.getDecoder().getFrameWidth(frameID);
				int frameHeight1 = completedFrame.getDecoder().getFrameHeight(frameID);

				completedFrame.drawFrame(batch, frameID, frameX, frameY, (byte)0);

				Rect rect = completedFrame.getDecoder().getFrameModule(-80, frameID);
				game.fontJPDBlackOutline_23.drawWrapped(batch, "Quest Completed", frameX + rect.left, frameY + rect.top
						+ ((rect.bottom - game.fontJPDBlackOutline_23.getFontHeight()) >> 1),
						rect.right, BitmapFont.HAlignment.CENTER);

				// The completion screen's regions are read from frame 19, the id that
				// getFrameID(TASK_COMPLETED) returns.
				Rect tempRect = completedFrame.getDecoder().getFrameModule(-30,19);
				int tempX = frameX + tempRect.left;
				int tempY = frameY + tempRect.top + ((tempRect.bottom - game.fontTrebuchetBold_23.getHeight(q.getLabel())) >> 1);
				game.fontTrebuchetBold_23.setColor(Color.BLACK);
				game.fontTrebuchetBold_23.drawWrapped(batch,"Congratulations!", tempX,
						tempY, tempRect.right, BitmapFont.HAlignment.CENTER);

				String message = q.getRewardDescription();
				
				rect = completedFrame.getDecoder().getFrameModule(-96,19);

				BitmapFont.TextBounds bounds1 = game.fontTrebuchetBold_18.getWrappedBounds(message,rect.right);

				tempX = frameX + rect.left;
				tempY = frameY + rect.top + ((int) (rect.bottom - bounds1.height) >> 1);
				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				game.fontTrebuchetBold_18.drawWrapped(batch, message, tempX,
						tempY, rect.right, BitmapFont.HAlignment.CENTER);

				XCubeSprite icon = q.getSprite()[0];
				int[][] moduleList = icon.getDecoder().getModuleList();
				rect = completedFrame.getDecoder().getFrameModule(-95, 19);

				tempX = frameX + rect.left;
				tempY = frameY + rect.top ;
				icon.drawModule(batch, moduleList[0][0], tempX, tempY, 0.0f, 0.0f, 68, 88, 0);
				int rewardsTop = (int) (tempY + (game.fontTrebuchetBold_23.getWrappedBounds(message, rect.right).height + 20.0f));
				int rewardsX = (int) (frameX + (int)(frameWidth1/2) - (int)(game.fontTrebuchetBold_23.getWidth("Rewards")/2) ) - 10;
				game.fontTrebuchetBold_23.setColor(Color.RED);

				Rect rewardsRect1 = completedFrame.getDecoder().getFrameModule(-70, 19);

				int rewardsy = frameY + rewardsRect1.top;
				game.fontTrebuchetBold_23.drawWrapped(batch, "Rewards", frameX, rewardsy,
						completedFrame.getDecoder().getFrameWidth(19), BitmapFont.HAlignment.CENTER);

				// The rewards row is centred vertically in the frame space left below the icon
				// region, using the height of module 15.
				int iconStrtY = frameY + rect.top + rect.bottom + ((frameHeight1 - (rect.top + rect.bottom)-
						completedFrame.getDecoder().getModuleHeight(15))>>1);

				game.ui.setRewardType(true);
				renderRewards(batch,completedFrame,q,iconStrtY);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Picks the quest's task frame from its task count (1, 2 or 3 give frames 7, 8 or 9). It then
	 * collects every region with a negative module id, in the frame's own order, shifted to screen
	 * coordinates by the centred frame origin. The first pass only counts these regions to size
	 * the array. The result and the frame id are stored on the quest for the task screen.
	 */
	private void updateTasksPositions(Quest q) {

		int frameId = getFrameID(q.getTasks().length);
		int frameX = (Gdx.graphics.getWidth() - q.getQuestUI().getDecoder().getFrameWidth(frameId)) >> 1;
		int frameY = (Gdx.graphics.getHeight() - q.getQuestUI().getDecoder().getFrameHeight(frameId)) >> 1;

		int fillColorCount = 0;
		int moduleList[][] = q.getQuestUI().getDecoder().getFrameModuleList(frameId);
		int i = 0;
		for (i = 0; i < moduleList.length; i++) {
			if (moduleList[i][0] < 0) {
				fillColorCount++;
			}
		}
		Rect[] taskPosition = new Rect[fillColorCount]; 
		fillColorCount = 0;
		Rect temp;

		for (i = 0; i < moduleList.length; i++) {
			if (moduleList[i][0] < 0) {
				temp = q.getQuestUI().getDecoder().getFrameModule(moduleList[i][0], frameId);
				// Only left and top are shifted; right and bottom stay as width and height.
				temp.left = frameX + temp.left;
				temp.top = frameY + temp.top;
				taskPosition[fillColorCount] = temp;
				fillColorCount++;
			}
		}
		q.setFrameId(frameId);
		q.setTaskPosition(taskPosition);
	}

	/**
	 * Stacks one 89-pixel-tall rectangle per quest downward from questY, assigned in reverse
	 * order. With three quests, slot 2 gets y = 50, slot 1 gets y = 139 and slot 0 gets y = 228,
	 * so the first quest sits lowest.
	 */
	public void updateQuestTouchRegions() {
		touchQuest = new Rect[getCurrentQuestCount()];
		int count = 0;
		for (int index = touchQuest.length-1; index >=0; index--) {			
			if(currentQuests[index] != null){
				touchQuest[index] = new Rect(questX, questY+(count*89), ICON_WIDTH, 89);
			}
			count++;
		}
	}

	/**
	 * Number of non-null slots; because slots are kept packed, this also bounds the occupied
	 * indices.
	 */
	private int getCurrentQuestCount() {
		int touchCount = 0;
		for (int i = 0; i < currentQuests.length; i++) {
			if (currentQuests[i] != null) {
				touchCount++;
			}
		}
		return touchCount;
	}
	public void setCurrentQuestIndex(byte index){
		currentQuestIndex = index ;
	}
	public byte getCurrentQuestIndex(){
		return currentQuestIndex;
	}
	
	/**
	 * Handles a touch for the current view and returns whether it was consumed. In list mode only
	 * the OK button counts; in individual mode every touch is consumed for states 0, 1 and 2.
	 * Button rectangles are frame-relative and are shifted by the frameX, frameY or dialogueX
	 * stored by the last render, so this must follow a renderQuest call for the same screen.
	 */
	public boolean updateQuestTouch(GameTouchEvent evt) {
		final int eventX = evt.getX();
		final int eventY = evt.getY();
		int frameId = 0;
		Rect okTouch, shareTouch;
		if(questState == QUEST_ACTIVE_LIST){
			okTouch = game.alertSptSheet.getDecoder().getFrameModule(37, FRAME_QUESTS_LIST);
			okTouch.left = frameX + okTouch.left;
			okTouch.top = frameY + okTouch.top;	
			
			if (eventX >= okTouch.left && eventX <= okTouch.left + okTouch.right 
					&& eventY >= okTouch.top && eventY <= okTouch.top + okTouch.bottom) {
				// Leaving the list switches back to the individual view before returning to the
				// game screen.
				questState = QUEST_ACTIVE_INDIVIDUAL;
				game.screen.enterGame();
				return true;
			}
			return false;
		}else if (questState == QUEST_ACTIVE_INDIVIDUAL) {
			Quest q = null;
			
			if (isQuestCompleted) {
				q = completedQuest.get(completedQuest.size() - 1);
			}
			else{
				q = currentQuests[currentQuestIndex];
			}			


			int currentState = q.getCurrentState();

			switch (currentState) {
			case TASK_STORY:
				frameId = getFrameID(TASK_STORY);
				// The next button belongs to the story frame, which was drawn at dialogueX, not at
				// frameX.
				Rect nextTouch = q.getQuestUI().getDecoder().getFrameModule(58, frameId);
				nextTouch.left = dialogueX + nextTouch.left;
				nextTouch.top = frameY + nextTouch.top;
				if (eventX >= nextTouch.left && eventX <= nextTouch.left + nextTouch.right && eventY >= nextTouch.top
						&& eventY <= nextTouch.top + nextTouch.bottom) {
					// Next moves the quest to its task screen; the task screen's read-story button
					// sets it back to 0.
					q.setCurrentState((byte) 1);
					game.ui.setUiState((short) 6);
				}
				return true;
			case TASK_1:
				frameId = q.getFrameId();
				okTouch = q.getQuestUI().getDecoder().getFrameModule(37, frameId);
				okTouch.left = frameX + okTouch.left;
				okTouch.top = frameY + okTouch.top;
				
				Rect readStoryTouch = q.getQuestUI().getDecoder().getFrameModule(55, frameId);
				readStoryTouch.left = frameX + readStoryTouch.left;
				readStoryTouch.top = frameY + readStoryTouch.top;
				
				if (eventX >= okTouch.left && eventX <= okTouch.left + okTouch.right && eventY >= okTouch.top
						&& eventY <= okTouch.top + okTouch.bottom) {
					GameQuest.enableShowMe(false);
					// In game state 5, the OK press also advances the game to state 6 and the
					// tutorial to state 11; the same step follows a show-me press.
					if(game.getState() == 5){
						game.setState((byte) 6);
						game.tutorial.setState(11);
					}
					game.ui.setUiState((short) 0);
				}else if(eventX >= readStoryTouch.left && eventX <= readStoryTouch.left + readStoryTouch.right && eventY >= readStoryTouch.top
						&& eventY <= readStoryTouch.top + readStoryTouch.bottom){
					GameQuest.enableShowMe(false);
					q.setCurrentState((byte) 0);
					game.ui.setUiState((short) 6);
				}
				QuestEntities[] tasks = q.getTasks();
				// Show-me slots are filled during the last task-screen render. Slot 0 starts the
				// helper in state 0 and the other slots in state 3, with the touched task as its
				// item.
				for (int i = 0; i < tasks.length; i++) {						
					if (showmeTouch[i] != null && eventX >= showmeTouch[i].left && eventX <= showmeTouch[i].left + showmeTouch[i].right 
							&& eventY >= showmeTouch[i].top && eventY <= showmeTouch[i].top + showmeTouch[i].bottom)  {
						
						GameQuest.enableShowMe(true);
						
						// While the first task is unfinished, the third button is shown but
						// disabled, so the helper is switched off again.
						if(i == 2 && !tasks[0].isCompleted()){
							GameQuest.enableShowMe(false);
							return true;
						}
						
						ShowMe.item = tasks[i];
						if(i == 0){
							GameQuest.showme.setState((byte) 0);
						} else {
							GameQuest.showme.setState((byte) 3);
						}
						if(game.getState() == 5){
							game.setState((byte) 6);
							game.tutorial.setState(11);
						}
					}
				}
				return true;
			case 2:
				// Both buttons credit the rewards recorded during the last completion-screen
				// render. addRewards then reruns updateQuest, which can fill the freed slot.
				game.ui.resetEditObject();
				frameId = getFrameID(TASK_COMPLETED);
				shareTouch = q.getQuestUI().getDecoder().getFrameModule(36, frameId);// SHARE_ENTRY
				okTouch = q.getQuestUI().getDecoder().getFrameModule(37, frameId);
				shareTouch.left = frameX + shareTouch.left;
				shareTouch.top = frameY + shareTouch.top;
				okTouch.left = frameX + okTouch.left;
				okTouch.top = frameY + okTouch.top;	

				if (eventX >= shareTouch.left && eventX <= shareTouch.left + shareTouch.right && eventY >= shareTouch.top
						&& eventY <= shareTouch.top + shareTouch.bottom) {
					addRewards();
					
					// Without a network the wall post is skipped and an error dialogue is shown
					// instead; the rewards are credited either way.
					if(game.network.isNetworkAvailable()){
						gFacebook.wallPost(StringUtils.getString("Completed quest \" ~ \" in Zombie West. Play the game and interact with interesting personalities living in the Zombie West town.", q.getLabel()));
						game.ui.setUiState(game.ui.getLastGameState());
					}else{
						game.screen.networkErrorStr ="OOPS! We are not able to connect to the game server. Please check your network connection.";
						game.ui.setCurrentDialogue((byte) 5);
						game.ui.setUiState((short)5);
					}
					isQuestCompleted = false;
				} else if (eventX >= okTouch.left && eventX <= okTouch.left + okTouch.right && eventY >= okTouch.top
						&& eventY <= okTouch.top + okTouch.bottom) {
					addRewards();
					isQuestCompleted = false;
					game.ui.setUiState(game.ui.getLastGameState());
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Advances every active task whose code matches case-insensitively, whose action type equals
	 * actionType and that still has count left. It returns the quest as soon as one increment
	 * finishes a task, after marking the task completed, setting the quest's info status to 3,
	 * restarting the new-quest arrow and saving the session. Matches scanned before that one keep
	 * their increments. Example: with target 3, current 2 becomes 3 and the quest is returned;
	 * current 1 becomes 2 and the scan goes on. Null means no task was finished.
	 */
	public Quest doQuestTask(String code, int actionType) {
		for (int questIndex = 0; questIndex < currentQuests.length; questIndex++) {
			if(currentQuests[questIndex] != null){
				QuestEntities[] tasks = currentQuests[questIndex].getTasks();
				for (int taskIndex = 0; taskIndex < tasks.length; taskIndex++) {
					if (tasks[taskIndex].getCode().equalsIgnoreCase( code) && tasks[taskIndex].getActionType() == actionType) {
						int currenCount = tasks[taskIndex].getCurrentCount();
						int finalCount = tasks[taskIndex].getCount();

						if ((finalCount - currenCount) > 0) {
							currenCount++;
							tasks[taskIndex].setCurrentCount(currenCount);
							if ((finalCount - currenCount) == 0) {
								tasks[taskIndex].setCompleted(true);
								currentQuests[questIndex].setInfoQuestStatus((byte) 3);								
								arrowNewQuestInfo.setAnimationState((byte) 2);
								game.writeGameSession();
								return currentQuests[questIndex];
							}
						}
					}
				}
			}
		}	
		return null;
	}

	/**
	 * Runs doQuestTask. If a task finished and, with it, every task of its quest, this shows the
	 * completion screen: state 2, UI state 6, the quest added to completedQuest, removed from its
	 * slot, and the touch regions rebuilt. isQuestCompleted keeps the result, so the views read
	 * the quest from completedQuest.
	 */
	public boolean checkQuestComplete(String code, int actionType) {
		Quest q = doQuestTask(code, actionType);

		if (q != null) {
			isQuestCompleted = checkQuestCompletion(q);
			if (isQuestCompleted) {
				game.sound.playSound(7);
				q.setCurrentState((byte) 2);
				game.ui.setUiState((short) 6);
				if (!completedQuest.contains(q)) {
					completedQuest.add(q);
				}

				// The quest was added to completedQuest first, so the completion screen can still
				// reach it after its slot is cleared.
				removeQuest(getQuestIndex(currentQuests,q.getCode()));
				updateQuestTouchRegions();
				return true;
			}
		}
		return false;
	}

	/**
	 * Trims each stored code before the case-insensitive compare, but not the argument, and
	 * returns -1 when nothing matches. Every entry must be non-null, since getCode is called on
	 * each one.
	 */
	public int getQuestIndex(Quest[] quest,String code) {
		for (int questIndex = 0; questIndex < quest.length; questIndex++) {
			if (quest[questIndex].getCode().trim().equalsIgnoreCase( code)) {
				return questIndex;
			}
		}
		return -1;
	}

	/**
	 * Counts finished tasks down from the total; reaching zero marks the quest completed and
	 * unlocks its civilian. A quest with no tasks counts as complete at once.
	 */
	public boolean checkQuestCompletion(Quest q) {
		boolean completed = true;
		QuestEntities[] tasks = q.getTasks();
		int taskCount = tasks.length;
		for (int i = 0; i < tasks.length; i++) {
			if (tasks[i].isCompleted()) {
				taskCount--;
			}
		}
		if (taskCount == 0) {
			q.setCompleted(true);
			unlockCivilian(q);
		} else {
			completed = false;
		}

		return completed;
	}

	/**
	 * Spawns a civilian for the first visible avatar whose unlocking quest id equals this quest's
	 * code. It starts at a point whose x and y are both half of the map's current exp value, heads
	 * to a random destination from the object layer, and fades in. It is then added to both the
	 * session display list and the game's civilian list.
	 */
	public void unlockCivilian(Quest q) {
		for (byte avatarIndex = 0; avatarIndex < game.gLoading.giDecoder.getAvatarsVisibleCount(); avatarIndex++) {
			Avatars avatar = game.gLoading.giDecoder.getAvatarsObj(true, avatarIndex);
			if (avatar.getUnlockedByQuestId().equalsIgnoreCase(q.getCode())) {
				Point srcPoint = new Point(game.screen.map.getCurrentExp() / 2, game.screen.map.getCurrentExp() / 2);
				Point destPoint =game.screen.objectLayer.getRandomDest(null, srcPoint, false, new Point(0, 0));
				Log.print("civilian dest point :::" + destPoint);
				// The civilian's id byte is the avatar index offset by 8.
				Civilian civilian = new Civilian(game,(byte) (avatarIndex + 8), avatar.getSprite(),1.0f, srcPoint, destPoint);
				civilian.setVisibility(true);
				civilian.setFadeIn(true);				
				Civilian.updateCivilianCount((byte) 1);
				DisplayObjects newDisplayObj = new DisplayObjects((byte) 1, civilian);
				game.gLoading.giSessionDecoder.getDiplayObj().add(newDisplayObj);
				game.civilianList.add(newDisplayObj);
				break;
			}
		}
	}

	/**
	 * Side-panel arrows: one is shared by every quest for new and thanks notices, the other for
	 * progress notices. Their animation state decides whether a notice is being shown.
	 */
	private XCubeAnimation arrowNewQuestInfo;
	private XCubeAnimation arrowProgressQuestInfo;
	private Rect newQuestRect;
	private Rect progressRect;
	
	/**
	 * Draws side-panel notices next to each quest's touch region, only once the tutorial level is
	 * complete, and steps each quest's info status. Status 0 shows "New Quest" while the new arrow
	 * animates and moves to 1 once it stops. Statuses 1 and 2 wait more than 60 seconds from the
	 * quest's timer, then draw "Progress" or "Active" with the task percentage; when the progress
	 * arrow is idle they stamp the timer and restart it instead. Status 3 shows "Thanks" and, once
	 * the arrow stops, moves to 1 for a current-level quest or to 2 otherwise.
	 */
	public void renderQuestsInfo(SpriteBatch batch) {		
		if (game.tutorial.isTutorialLevelComplete()) {
			for (int index = 0; index < getCurrentQuestCount(); index++) {
				Quest q = currentQuests[index];
				game.fontTrebuchetBold_23.setColor(Color.BLACK);
				switch (q.getInfoQuestStatus()) {
				case 0:
					if (arrowNewQuestInfo.getAnimationState() == 0) {						
						q.setQuestInfoTimer(System.currentTimeMillis());
						q.setInfoQuestStatus((byte) 1);
						arrowNewQuestInfo.setAnimationState((byte) 1);						
					} else {
						// The arrow is placed at the right edge of the quest's touch region and
						// centred on its height.
						arrowNewQuestInfo.setPosX(touchQuest[index].left+touchQuest[index].right);
						arrowNewQuestInfo.setPosY(touchQuest[index].top+(touchQuest[index].bottom-arrowNewQuestInfo.getCurrentFrameHeight())/2);
						arrowNewQuestInfo.drawAnim(batch);
						
						// The text region is offset from the arrow's current frame position.
						int strX = (int)(newQuestRect.left+arrowNewQuestInfo.getFrameX());
						int strY = (int)(newQuestRect.top+arrowNewQuestInfo.getFrameY()+(newQuestRect.bottom-game.fontTrebuchetBold_23.getFontHeight())/2);						
						game.fontTrebuchetBold_23.drawWrapped(batch, "New Quest", strX, strY, newQuestRect.right, BitmapFont.HAlignment.CENTER);
						
					}
					break;
				case 1:
					if (System.currentTimeMillis() - q.getQuestInfoTimer() > 60000L) {
						if (arrowProgressQuestInfo.getAnimationState() == 0) {
							q.setQuestInfoTimer(System.currentTimeMillis());
							arrowProgressQuestInfo.setAnimationState((byte) 1);
						} else {
							int taskCount = 0;
							for (int i = 0; i < q.getTasks().length; i++) {
								if (q.getTasks()[i].isCompleted()) {
									taskCount++;
								}
							}
							int taskPercentage = (taskCount * 100) / (q.getTasks().length);
							arrowProgressQuestInfo.setPosX(touchQuest[index].left+touchQuest[index].right);
							arrowProgressQuestInfo.setPosY(touchQuest[index].top+(touchQuest[index].bottom-arrowProgressQuestInfo.getCurrentFrameHeight())/2);
							arrowProgressQuestInfo.drawAnim(batch);							
							
							int strX = (int)(progressRect.left+arrowProgressQuestInfo.getFrameX());
							int strY = (int)(progressRect.top+arrowProgressQuestInfo.getFrameY()+(progressRect.bottom-game.fontTrebuchetBold_23.getFontHeight())/2);
							String progressString = StringUtils.getString("Progress ~%", taskPercentage);							
							game.fontTrebuchetBold_23.drawWrapped(batch, progressString, strX, strY, progressRect.right, BitmapFont.HAlignment.CENTER);
						}
					}
					break;
				case 2:
					if (System.currentTimeMillis() - q.getQuestInfoTimer() > 60000L) {
						if (arrowProgressQuestInfo.getAnimationState() == 0) {
							q.setQuestInfoTimer(System.currentTimeMillis());
							arrowProgressQuestInfo.setAnimationState((byte) 1);
						} else {
							int taskCount = 0;
							for (int i = 0; i < q.getTasks().length; i++) {
								if (q.getTasks()[i].isCompleted()) {
									taskCount++;
								}
							}
							int taskPercentage = (taskCount * 100) / (q.getTasks().length);
							arrowProgressQuestInfo.setPosX(touchQuest[index].left+touchQuest[index].right);
							arrowProgressQuestInfo.setPosY(touchQuest[index].top+(touchQuest[index].bottom-arrowProgressQuestInfo.getCurrentFrameHeight())/2);
							arrowProgressQuestInfo.drawAnim(batch);							
							
							int strX = (int)(progressRect.left+arrowProgressQuestInfo.getFrameX());
							int strY = (int)(progressRect.top+arrowProgressQuestInfo.getFrameY()+(progressRect.bottom-game.fontTrebuchetBold_23.getFontHeight())/2);
							String progressString = StringUtils.getString("Active ~%", taskPercentage);							
							game.fontTrebuchetBold_23.drawWrapped(batch, progressString, strX, strY, progressRect.right, BitmapFont.HAlignment.CENTER);
						}
					}
					break;
				case 3:
					if (arrowNewQuestInfo.getAnimationState() == 0) {
						q.setQuestInfoTimer(System.currentTimeMillis());
						if(q.getLevelId() == game.ui.getCurrentLevel()){
							q.setInfoQuestStatus((byte) 1);	
						} else {
							q.setInfoQuestStatus((byte) 2);
						}												
					} else {						
						
						arrowNewQuestInfo.setPosX(touchQuest[index].left+touchQuest[index].right);
						arrowNewQuestInfo.setPosY(touchQuest[index].top+(touchQuest[index].bottom-arrowNewQuestInfo.getCurrentFrameHeight())/2);
						arrowNewQuestInfo.drawAnim(batch);														
						
						int strX = (int)(newQuestRect.left+arrowNewQuestInfo.getFrameX());
						int strY = (int)(newQuestRect.top+arrowNewQuestInfo.getFrameY()+(newQuestRect.bottom-game.fontTrebuchetBold_23.getFontHeight())/2);
						game.fontTrebuchetBold_23.drawWrapped(batch, "Thanks", strX, strY, newQuestRect.right, BitmapFont.HAlignment.CENTER);
					}
				default:
					break;
				}
			}
		}
	}

	/**
	 * Lays out the reward icons and amounts in one row and records the amounts in the xp, coins,
	 * goods and gems fields for addRewards. Bits of q.getReward() pick the resources, drawn in
	 * this order: 1 for xp from cost[0], 2 for coins from cost[1], 8 for goods from cost[3], and 4
	 * for gems from cost[2]. The row starts left of the frame centre by module 15's width times
	 * the reward count. Each drawn item moves x right by its icon width, its text width and
	 * ICON_PADDING.
	 */
	private void renderRewards(SpriteBatch batch, XCubeSprite alertFrameId, Quest q,int iconStrtY){

		int frameID = q.getFrameId();
		int reward = q.getReward();
		int[] cost = q.getCostIncome();
		int rewardCount = q.getRewardCount(reward);
		int iconStrtX = frameX + (alertFrameId.getDecoder().getFrameWidth(frameID) >> 1) - alertFrameId.getDecoder().getModuleWidth(15) * rewardCount;
		int imgHeight = alertFrameId.getDecoder().getModuleHeight(15);
		int valueY = iconStrtY + ((imgHeight - game.fontTrebuchetBold_23.getFontHeight())>>1);

		game.fontTrebuchetBold_23.setColor(Color.BLACK);

		// Reset first, so a resource this quest lacks is not credited with a previous quest's
		// amount.
		xpValue = 0;
		coinsValue = 0;
		goodsValue = 0;
		gemsValue = 0;

		if((reward & 1) == 1){
			xpValue = cost[0];
			alertFrameId.drawModule(batch, 15, iconStrtX, iconStrtY, 0, 0, 0, (byte)0);

			game.fontTrebuchetBold_23.draw(batch,""+xpValue,iconStrtX+alertFrameId.getDecoder().getModuleWidth(15),valueY);
			iconStrtX += (alertFrameId.getDecoder().getModuleWidth(15)+game.fontTrebuchetBold_23.getWidth(""+xpValue)+ICON_PADDING);
		}
		if((reward & 2) == 2){
			coinsValue = cost[1];
			alertFrameId.drawModule(batch, 26, iconStrtX, iconStrtY+((imgHeight-alertFrameId.getDecoder().getModuleHeight(26))>>1), 0, 0, 0, (byte)0);
			game.fontTrebuchetBold_23.draw(batch,""+coinsValue,iconStrtX+alertFrameId.getDecoder().getModuleWidth(26),valueY);
			iconStrtX += (alertFrameId.getDecoder().getModuleWidth(26)+game.fontTrebuchetBold_23.getWidth(""+coinsValue)+ICON_PADDING);
		}
		if((reward & 8) == 8){
			goodsValue = cost[3];
			alertFrameId.drawModule(batch, 88, iconStrtX, iconStrtY+((imgHeight-alertFrameId.getDecoder().getModuleHeight(88))>>1), 0, 0, 0, (byte)0);
			game.fontTrebuchetBold_23.draw(batch,""+goodsValue,iconStrtX+alertFrameId.getDecoder().getModuleWidth(88),valueY);
			iconStrtX += (alertFrameId.getDecoder().getModuleWidth(88)+game.fontTrebuchetBold_23.getWidth(""+goodsValue)+ICON_PADDING);
		}
		if((reward & 4) == 4){
			gemsValue = cost[2];
			alertFrameId.drawModule(batch, 30, iconStrtX, iconStrtY+((imgHeight-alertFrameId.getDecoder().getModuleHeight(30))>>1), 0, 0, 0, (byte)0);
			game.fontTrebuchetBold_23.draw(batch,""+gemsValue,iconStrtX+alertFrameId.getDecoder().getModuleWidth(30),valueY);
			int gemsEndX = iconStrtX + (alertFrameId.getDecoder().getModuleWidth(30)+game.fontTrebuchetBold_23.getWidth(""+gemsValue)+ICON_PADDING);
		}
	}

	/**
	 * Credits the amounts recorded by renderRewards: xp through scoreUpdate, and goods, coins and
	 * gems on the score object. It then refreshes the quest slots for the score's level.
	 */
	private void addRewards(){
		game.ui.setRewardType(false);
		Score scoreObj = game.gLoading.gScoreDecoder.getScore();
		game.ui.scoreUpdate((byte) 0, 1, xpValue);
		scoreObj.setGoods(scoreObj.getGoods() + goodsValue);
		scoreObj.setCoins(scoreObj.getCoins() + coinsValue);
		scoreObj.setGems(scoreObj.getGems() + gemsValue);
		updateQuest(scoreObj.getLevel());
	}

	/**
	 * Clears the slot and shifts the later occupied slots one place left, keeping them packed.
	 * Example: with three quests, removing slot 0 moves slots 1 and 2 into 0 and 1 and nulls slot
	 * 2. The index must be a valid slot.
	 */
	private void removeQuest(int index) {
		int questCount = getCurrentQuestCount();
		currentQuests[index] = null;
		int i;
		for (i = index; i < questCount - 1; i++) {
			currentQuests[i] = currentQuests[i + 1];
		}
		currentQuests[i] = null;
	}

	/**
	 * Rebuilds the reward bits: each positive cost entry i passes bit 1 << i to setReward. For
	 * example, cost {50, 0, 5, 0} gives bits 1 and 4, which renderRewards shows as xp and gems.
	 */
	public void updateBonusData(Quest q){
		int[] cost = q.getCostIncome();
		q.resetReward();
		for(byte i=0;i < cost.length;i++){				
			if(cost[i] > 0){				
				q.setReward((byte)(1<<(i)));
			}
		}
	}

	private boolean checkCompletedQuest(Quest q) {
		for (int i = 0; i < completedQuest.size(); i++) {
			if (completedQuest.get(i).getCode().equalsIgnoreCase(q.getCode())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Maps a task count or quest phase to a frame id in the quest UI sheet; any other value gives
	 * -1.
	 */
	private int getFrameID(int tasks) {
		int frameId = -1;
		switch (tasks) {
		case TASK_1:
			frameId = 7;
			break;
		case TASK_2:
			frameId = 8;
			break;
		case TASK_3:
			frameId = 9;
			break;
		case TASK_COMPLETED:
			frameId = 19;
			break;
		case TASK_STORY:
			frameId = 25;
			break;
		}
		return frameId;
	}
	
	/**
	 * True only while the helper flag is on and the player is on the tutorial level.
	 */
	public boolean isShowMe(){
		return isShowMe && game.ui.getCurrentLevel() == GameTutorial.TUTORIAL_LEVEL;
	}
	
	/**
	 * One hit area per show-me button, three slots in all; the task-screen render fills them and
	 * updateQuestTouch reads them.
	 */
	private Rect[] showmeTouch = new Rect[3];
	
	/**
	 * Starts in individual mode, replaces the shared helper, and builds the two notice arrows and
	 * their text regions from the alert sheet, so game.alertSptSheet must already be loaded.
	 */
	public GameQuest(Game game, GameFacebook gFacebook) {

		this.game = game;
		this.gFacebook = gFacebook;
		this.questState = QUEST_ACTIVE_INDIVIDUAL;
		GameQuest.showme = new ShowMe(this.game);
		arrowNewQuestInfo = new XCubeAnimation(game.alertSptSheet, 4, 0, 0, -1, -1, 12, (byte) 0, false, 4);
		arrowProgressQuestInfo = new XCubeAnimation(game.alertSptSheet, 5, 0, 0, -1, -1, 12, (byte) 0, false, 4);
		newQuestRect = game.alertSptSheet.getDecoder().getFrameModule(-40, 33);
		progressRect = game.alertSptSheet.getDecoder().getFrameModule(-41, 34);
	}
	
	
	/**
	 * Switching the helper off also clears its pObj when the helper is in state 3.
	 */
	public static void enableShowMe(boolean status){
		isShowMe = status;
		if(!isShowMe){
			if(GameQuest.showme.getState() == 3){
				GameQuest.showme.pObj = null;
			}
		}
	}
}
