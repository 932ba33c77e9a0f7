/*
 * Drives the quest screens and quest progress. updateQuest picks up to four eligible quests from
 * the decoder's list into currentQuests and records finished ones in completedQuest. For each
 * quest it adds, it also stores the task layout, the reward bits and the on-screen touch
 * rectangles. render draws either the list of current quests with their completion percentages, or
 * one quest in its story, task or completed state. updateQuestTouch hit-tests the same frame
 * modules, offset by the frameX, frameY and dialogueX values that render last stored, so a view
 * must be drawn before its taps line up. Gameplay actions come in through checkQuestComplete,
 * which advances a matching task and, once every task is done, opens the completed screen, whose
 * reward values renderRewards fills and addRewards later credits.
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

/**
 * The Class GameUIQuest implements the functionality of the Quest module. It contains
 * all structures necessary to hold quests on the interface. All quest related
 * updates are made using this UI class only.
 */
public class GameUIQuest implements GameConstants, StringConstants {

	/** The Constant MAX_QUESTS_COUNT. */
	private final int MAX_QUESTS_COUNT = 4;

	/** The Constant QUESTS_OFFSET. */
	private final int QUESTS_OFFSET = 1;

	/** The Constant QUEST_ACTIVE_LIST. */
	public final static byte QUEST_ACTIVE_LIST = 0;

	/** The Constant QUEST_ACTIVE_INDIVIDUAL. */
	public final static byte QUEST_ACTIVE_INDIVIDUAL = 1;
	
	/** The Constant MYQUEST_LIST_ONE. */
	public final static byte MYQUEST_LIST_ONE = 1;
	
	/** The Constant MYQUEST_LIST_TWO. */
	public final static byte MYQUEST_LIST_TWO = 2;
	
	/** The Constant MYQUEST_LIST_THREE. */
	public final static byte MYQUEST_LIST_THREE = 3;
	
	/** The Constant MYQUEST_LIST_FOUR. */
	public final static byte MYQUEST_LIST_FOUR = 4;

	/** The quest state. */
	private byte questState;

	/** The touch quest. */
	public Rect[] touchQuest;

	/** The current quests. */
	public Quest[] currentQuests = new Quest[MAX_QUESTS_COUNT];

	/** The completed quest. */
	public ArrayList<Quest> completedQuest = new ArrayList<Quest>();

	/** The current quest index. */
	private byte currentQuestIndex = 0;
	
	/** The Constant ICON_WIDTH. */
	public static final int ICON_WIDTH = 68;

	/** The Constant ICON_HEIGHT. */
	public static final int ICON_HEIGHT = 88;

	/** The Constant ICON_PADDING. */
	private final int ICON_PADDING = 40;
	
	/** The Constant TEXT_PADDING. */
	private final int TEXT_PADDING = 20;

	/** The Constant IMAGE_PADDING. */
	private final int IMAGE_PADDING = 10;

	/** The Constant questX. */
	private final int questX = 5;

	/** The Constant questY. */
	private final int questY = 50;

	/** The game. */
	private Game game;
	
	/**
	 * Social handler used only by the share button on the completed-quest screen to post a wall
	 * message that includes the quest label.
	 */
	private GameFacebook gFacebook;

	/** The is quest completed. */
	private boolean isQuestCompleted = false;

	/** The Constant INDEX_TITILE. */
	private final byte INDEX_TITILE = 0;

	/** The Constant INDEX_MESSAGE. */
	private final byte INDEX_MESSAGE = 1;

	/** The Constant TASK_STORY. */
	private final int TASK_STORY = 0;

	/** The Constant TASK_1. */
	private final int TASK_1 = 1;

	/** The Constant TASK_2. */
	private final int TASK_2 = 2;

	/** The Constant TASK_3. */
	private final int TASK_3 = 3;

	/** The Constant TASK_COMPLETED. */
	private final int TASK_COMPLETED = 4;

	/** The offer wall. */
	protected boolean offerWall = false;

	/** The frame quests list. */
	public byte FRAME_QUESTS_LIST = 45;
	/** The frame x. */
	private int frameX;

	/** The frame y. */
	private int frameY;

	/** The x position of the story dialogue. */
	private int dialogueX;

	/** The xp value. */
	private int xpValue = 0;

	/** The goods value. */
	private int goodsValue = 0;

	/** The coins value. */
	private int coinsValue = 0;

	/** The gems value. */
	private int gemsValue = 0;

	/** The showmetouch. */
	private Rect[] showmeTouch = new Rect[3];

	/** The showme. */
	public static ShowMe showme;
	
	/**
	 * Set by a show-me tap and cleared by the OK and read-story buttons of the task view. isShowMe
	 * reports it only on the tutorial level. It is static because enableShowMe is static.
	 */
	private static boolean isShowMe = false;
	/**
	 * Instantiates a new game ui quest.
	 * 
	 * @param game
	 *            the game object
	 * @param gFacebook
	 *            the facebook handler
	 */
	public GameUIQuest(Game game, GameFacebook gFacebook) {
		this.game = game;
		this.gFacebook = gFacebook;
		// The screen starts in single-quest mode, so render and updateQuestTouch read
		// currentQuests[currentQuestIndex] until setState switches to the list.
		questState = QUEST_ACTIVE_INDIVIDUAL;
		// The ShowMe helper is held in a static field, so each new instance replaces the helper
		// that enableShowMe and the static ShowMe.item work with.
		showme = new ShowMe(game);

		// Two arrow animations are built from the alert sheet with different second arguments.
		// arrowNewQuestInfo carries the "New Quest" and "Thanks" notices and
		// arrowProgressQuestInfo carries the timed progress notices. renderQuestsInfo drives both
		// by reading and setting their animation state.
		arrowNewQuestInfo = new XCubeAnimation(game.alertSptSheet,
				4, 0, 0, -1, -1, 12,
				(byte) 0, false, 4);
		arrowProgressQuestInfo = new XCubeAnimation(game.alertSptSheet,
				5, 0, 0, -1, -1, 12,
				(byte) 0, false, 4);

		// Text boxes inside the two arrow frames. renderQuestsInfo adds the arrow's current frame
		// position to them so each label moves with its arrow.
		newQuestRect = game.alertSptSheet.getDecoder().getFrameModule(
				-40, 33);
		progressRect = game.alertSptSheet.getDecoder().getFrameModule(
				-41, 34);
	}

	/**
	 * Sets the state.
	 * 
	 * @param state
	 *            the new state
	 */
	public void setState(byte state) {
		// The value is stored without a check. Any value other than QUEST_ACTIVE_LIST or
		// QUEST_ACTIVE_INDIVIDUAL makes render draw only the background and makes updateQuestTouch
		// return false.
		questState = state;
	}
	
	/**
	 * Title box of the list frame, filled by setFillRect. As with the other frame-module rects
	 * here, right holds the width and bottom the height; callers add left and top to the frame
	 * origin.
	 */
	private Rect titleRect;

	/**
	 *  Reads the positions of the entities in the current quest list frame.
	 */
	public void setFillRect() {
		// Must run after FRAME_QUESTS_LIST is chosen, because every box is looked up in that
		// frame. render calls it on each list frame right after the switch that picks the frame.
		questDescFillBackgroundRect = game.alertSptSheet.getDecoder()
				.getFrameModule(-67, FRAME_QUESTS_LIST);
		questDescRenderingIconRect = game.alertSptSheet.getDecoder()
				.getFrameModule(-68, FRAME_QUESTS_LIST);
		questDescRenderingMsgRect = game.alertSptSheet.getDecoder()
				.getFrameModule(-65, FRAME_QUESTS_LIST);
		questDescPercentageRect = game.alertSptSheet.getDecoder()
				.getFrameModule(-66, FRAME_QUESTS_LIST);
		titleRect = game.alertSptSheet.getDecoder().getFrameModule(-62, FRAME_QUESTS_LIST);
	}
	
	/** The quest desc fill background rect. */
	private Rect questDescFillBackgroundRect;
	
	/** The quest desc rendering message rect. */
	private Rect questDescRenderingMsgRect;
	
	/** The quest desc rendering icon rect. */
	private Rect questDescRenderingIconRect;
	
	/** The quest desc percentage rect. */
	private Rect questDescPercentageRect;

	/**
	 * Update quest.
	 * Rebuilds the list of current quests for the given level. Additionally it
	 * stores completed quests as well.
	 * @param level
	 *            the level
	 */
	public void updateQuest(int level) {
		// Each call works on the decoder's full quest list. currentQuests is rebuilt from scratch,
		// while completedQuest is only ever added to.
		Quest[] questList = game.gLoading.giDecoder.getQuests();
		int questCntr = 0;
		// Replacing the array drops quests that are no longer eligible. Re-added quests get their
		// info status, task layout and reward bits set again below.
		currentQuests = new Quest[MAX_QUESTS_COUNT];

		for (int i = 0; i < questList.length; i++) {
			// The checks run in this order: not unlocked yet, already completed, already recorded
			// as completed, past its maximum level. Only a quest that passes all four can fill a
			// slot. Example at level 5: levelId 7 is skipped, levelId 3 with maxLevel 4 is
			// skipped, and levelId 3 with maxLevel 6 is eligible.
			if ((questList[i].getLevelId() > level)) {
				Log.print("::::Quest:::"+questList[i].getCode()+"::::initial level:::: "+ questList[i].getLevelId() +":::current level:::"+  level + "  ... Hence Skipping");
				continue;
			}
			else if (questList[i].isCompleted()) {
				Log.print("::::Quest:::"+questList[i].getCode()+"::: is completed");
				if (!completedQuest.contains(questList[i])) {					
					completedQuest.add(questList[i]);
				}
			} else if (completedQuest.contains(questList[i])) {
				Log.print("::::Quest:::"+questList[i].getCode()+"::: is completed"+" found in completed quest list ");
			} else
				// quests beyond their maximum level are skipped
				if (level > questList[i].getMaxLevel()) {
					Log.print("::::Quest:::"+questList[i].getCode()+"::::Max level:::: "+ questList[i].getMaxLevel() +":::current level:::"+  level + "  ... Hence Skipping");
					continue;
				}
			else {
				// Once four slots are filled the scan stops, so eligible quests later in the
				// decoder's order wait until a slot frees up.
				if (questCntr >= MAX_QUESTS_COUNT)
					break;
				
				Log.print("::::Quest:::"+questList[i].getCode()+":::i::"+i);
				// The slot is always null here, because the array was just recreated and questCntr
				// only advances after a slot is filled.
				if ((currentQuests[questCntr] == null) && questCntr < MAX_QUESTS_COUNT) 
				{
					// a quest with a parent code is shown only once its parent quest is completed
						if (questList[i].getParentCode().trim().equalsIgnoreCase("null")
								|| (questList[getQuestIndex(questList,questList[i].getParentCode().trim())].isCompleted())) 
						{
							// Sprites are looked up by quest code and attached before the quest is
							// shown. render uses index 0 as the quest icon and index 1 as the face
							// beside the story dialogue.
							XCubeSprite images[] = game.gLoading.giDecoder
									.getImages((questList[i].getCode()));

							questList[i].setSprite(images);
							currentQuests[questCntr] = questList[i];
							// a quest of the current level is announced as new
							if(currentQuests[questCntr].getLevelId() == level)
							{
								// Status 0 starts the "New Quest" notice in renderQuestsInfo. The
								// new-quest arrow is set to state 2 and sound 6 plays with it.
								currentQuests[questCntr].setInfoQuestStatus((byte) 0);
								arrowNewQuestInfo.setAnimationState((byte) 2);
								game.sound.playSound(6);
							}
							else
							{
								// A quest from an earlier level gets status 2, which
								// renderQuestsInfo shows as the timed "Active" notice.
								currentQuests[questCntr].setInfoQuestStatus((byte) 2);
							}
							questCntr++;
							// Task layout and reward bits are computed once per added quest and
							// stored on the quest, so render and renderRewards only read them.
							updateTasksPositions(questList[i]);
							updateBonusData(questList[i]);
						}
				}
			}
		}
		// Touch rectangles are rebuilt to match the new number of filled slots.
		updateQuestTouchRegions();
	}

	/**
	 * Render.
	 * This renders the "List of Quests" UI and corresponding Quests descriptions.
	 * 
	 * @param batch
	 *            the batch
	 */
	public void render(SpriteBatch batch) {
		// render opens and closes the batch itself, so the caller must not already be between
		// begin and end.
		batch.begin();
		batch.draw(game.gManager.ui.bgTexture, 0.0F, 0.0F,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight(),
				0.0F, 0.0F, 0.0F, 0.0F);

		if (questState == QUEST_ACTIVE_LIST) { // .. Render Quest List 
			// The number of non-null slots picks the list frame, e.g. two quests select frame 44.
			// With zero quests no case matches and the frame chosen last time is kept.
			byte numQuests = (byte) getCurrentQuestCount();
			
			switch(numQuests){
			
			case MYQUEST_LIST_ONE :	
				FRAME_QUESTS_LIST = 45;
				break;
				
			case MYQUEST_LIST_TWO :
				FRAME_QUESTS_LIST = 44;
				break;
			
			case MYQUEST_LIST_THREE :
				FRAME_QUESTS_LIST = 41;
				break;
			
			case MYQUEST_LIST_FOUR :
				FRAME_QUESTS_LIST = 46;
				break;
			}
			
			
			setFillRect();
			
			// The frame is centred by halving the leftover space with a shift: a screen width of
			// 800 and a frame width of 600 give frameX 100. updateQuestTouch reuses frameX and
			// frameY to place the list's OK button.
			frameX = (Gdx.graphics.getWidth() - game.alertSptSheet.getDecoder()
					.getFrameWidth(FRAME_QUESTS_LIST)) >> 1;
			frameY = (Gdx.graphics.getHeight() - game.alertSptSheet.getDecoder()
					.getFrameHeight(FRAME_QUESTS_LIST)) >> 1;

			game.alertSptSheet.drawFrame(batch, FRAME_QUESTS_LIST, frameX, frameY, (byte) 0);
			
			game.fontJPDBlackOutline_23.drawWrapped(batch,"My Quests",frameX + titleRect.left ,frameY + titleRect.top,titleRect.right,BitmapFont.HAlignment.CENTER);
			
			// Rows start at the top of the fill-background module. Each row moves down by the icon
			// box height plus 10 pixels.
			int fillY = frameY + questDescFillBackgroundRect.top;			
			
			// one row per quest with its progress in percent
			for (int i = 0; i < numQuests ; i++) {
				Quest tempQuest = currentQuests[i];
				int taskCount = 0;
				if (tempQuest != null) {

					for (int index = 0; index < tempQuest.getTasks().length; index++) {
						if (tempQuest.getTasks()[index].isCompleted()) {
							taskCount++;
						}
					}
					// The percentage counts whole finished tasks, not partial counts, using
					// integer division: 1 of 3 tasks gives 33%.
					int taskPercentage = (taskCount * 100)
							/ tempQuest.getTasks().length;
					
					XCubeSprite questIconSptSheet = tempQuest.getSprite()[0];
					int[][] moduleList = questIconSptSheet.getDecoder()
							.getModuleList();
					// The icon is centred in the icon box: a box width of 100 minus ICON_WIDTH 68
					// leaves 32, so the icon is shifted 16 pixels right.
					int questWidth = ICON_WIDTH;
					int extra = (questDescRenderingIconRect.right - questWidth);
					int shift = extra >> 1;
					// Icon rendering
					int newX, newY;
					newX = frameX + questDescRenderingIconRect.left + shift;
					newY = fillY;
					
					// The first module of the quest's icon sheet is drawn scaled to ICON_WIDTH by
					// ICON_HEIGHT, the same call the completed screen uses.
					questIconSptSheet.drawModule(batch,moduleList[0][0],newX,newY, 0.0F,0.0F,ICON_WIDTH, ICON_HEIGHT, 0);

					// Fill bar rendering
					int curX = frameX + questDescRenderingMsgRect.left;
					// The bar frame is centred vertically on the icon box by halving the
					// difference between the box height and the bar height.
					int curY = fillY
							+ ((questDescRenderingIconRect.bottom - game.alertSptSheet.getDecoder()
									.getFrameHeight(42)) >> 1);
					game.alertSptSheet.drawFrame(batch, 42, curX, curY, (byte) 0);

					game.fontTrebuchetBold_18.setColor(Color.BLACK);
					
					// The label and the percentage are both centred vertically within the message
					// box height, measured from the bar's top.
					game.fontTrebuchetBold_18.drawWrapped(batch, tempQuest.getLabel(), frameX + questDescRenderingMsgRect.left + 5,
							(questDescRenderingMsgRect.bottom - game.fontTrebuchetBold_18.getHeight(tempQuest.getLabel())) / 2
							+ curY,questDescRenderingMsgRect.right - 10, BitmapFont.HAlignment.CENTER);

					// Percentage text rendering
					String percentage = Integer.toString(taskPercentage) + "%";
					game.fontTrebuchetBold_18.drawWrapped(batch,percentage,frameX + questDescPercentageRect.left,
							(questDescRenderingMsgRect.bottom - game.fontTrebuchetBold_18.getHeight(percentage)) / 2
							+ curY,questDescPercentageRect.right,BitmapFont.HAlignment.CENTER);
				}
				fillY += 10 + questDescRenderingIconRect.bottom;
			}
		
		}// ..................... Begin render quest UI
		else if (questState == QUEST_ACTIVE_INDIVIDUAL)
		{ 	// Render Quest Data

			// After a completion the screen shows the last entry of completedQuest, because
			// checkQuestComplete has already removed that quest from currentQuests.
			Quest q;
			if (isQuestCompleted) {
				// the last completed quest is shown
				q = completedQuest.get(completedQuest.size() - 1);
			} else {
				q = currentQuests[currentQuestIndex];
			}

			// The quest's own state picks the view: 0 story, 1 tasks, 2 completed.
			// updateQuestTouch switches on the same value, so the two must stay in step.
			int currentState = q.getCurrentState();
			int strX, strY;

			String title, message;
			switch (currentState) {

			case 0: // story of the quest
			{
				// The story frame is centred together with the face sprite on its left. The
				// combined width is centred, then dialogueX starts after the face: screen 800,
				// frame 500 and face 100 give frameX 100 and dialogueX 200.
				int qFrameID = getFrameID(TASK_STORY);
				XCubeSprite questUI = q.getQuestUI();
				XCubeSprite questFace = q.getSprite()[1];

				int SptWt = 0;
				if (questFace != null)
					SptWt = questFace.getDecoder().getModuleWidth(game.gManager.ui.getModuleOnIndex(questFace, 0, 0));

				frameX = (Gdx.graphics.getWidth() - (q.getQuestUI()
						.getDecoder().getFrameWidth(qFrameID) + SptWt)) >> 1;
				dialogueX = frameX + SptWt;
				frameY = (Gdx.graphics.getHeight() - q.getQuestUI().getDecoder()
						.getFrameHeight(qFrameID)) >> 1;
				questUI.drawFrame(batch, qFrameID, dialogueX, frameY,  (byte) 0);

				// Module -38 of the story frame gives the message box. Its width is the wrap width
				// for both the title and the description.
				Rect msgRect = questUI.getDecoder().getFrameModule(
						-38, qFrameID);

				game.fontJPDBlackOutline_23.getWrappedBounds(q.getLabel().trim(),msgRect.right);
				strX = dialogueX + msgRect.left;
				// The title is drawn a quarter of the font height above the frame top. The
				// description below is centred inside the message box.
				strY = frameY - (game.fontJPDBlackOutline_23.getFontHeight() >> 2);
				game.fontJPDBlackOutline_23.drawWrapped(batch,q.getLabel(), strX,strY, msgRect.right, BitmapFont.HAlignment.CENTER);

				// The face is drawn at frameX, centred vertically against the dialogue frame. It
				// is skipped when the module lookup returns -1.
				if (questFace != null) { 	
					int questModule = game.gManager.ui.getModuleOnIndex(
							questFace, 0, 0);

					if (questModule != -1) {
						int SptHt = questFace.getDecoder().getModuleHeight(questModule);
						int m_x = frameX;
						int m_y = frameY + ((q.getQuestUI().getDecoder()
								.getFrameHeight(qFrameID) - SptHt) >> 1);

						questFace.drawModule(batch, questModule, m_x, m_y, 0,
								0, 0, (byte) 0);
					}
				}

				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				
				// The wrapped bounds give the text height so the description can be centred
				// vertically: a box height of 120 with a text height of 40 starts it 40 pixels
				// below the box top.
				BitmapFont.TextBounds area = game.fontTrebuchetBold_18.getWrappedBounds(q.getDescription(), msgRect.right);

				game.fontTrebuchetBold_18
						.drawWrapped(batch, q.getDescription(), dialogueX
								+ msgRect.left, frameY
								+ msgRect.top
								+ ((int) (msgRect.bottom - area.height) >> 1),
								msgRect.right, BitmapFont.HAlignment.CENTER);

				break;
			}
			case 1:  // tasks of the quest
			{
				// The task frame id was stored by updateTasksPositions when the quest was added,
				// chosen by the number of tasks.
				int taskID = q.getFrameId();
				XCubeSprite questUI = q.getQuestUI();
				frameX = (Gdx.graphics.getWidth() - q.getQuestUI().getDecoder()
						.getFrameWidth(taskID)) >> 1;
				frameY = (Gdx.graphics.getHeight() - q.getQuestUI().getDecoder()
						.getFrameHeight(taskID)) >> 1;

				// These positions are already in screen coordinates. They are read in three bands
				// of tasks.length entries each: label box at i, check mark or show-me spot at
				// tasks.length + i, count text at 2 * tasks.length + i.
				Rect[] taskPostion = q.getTaskPosition();

				questUI.getDecoder().getFrameWidth(taskID);

				int taskCount = 0;
				questUI.drawFrame(batch, taskID, frameX, frameY, (byte) 0);

				Rect questTitleLoc = q.getQuestUI().getDecoder().getFrameModule(-31, taskID);
				String questTitle = q.getLabel();
				int questTitleX = frameX + questTitleLoc.left;
				int questTitleY = frameY + questTitleLoc.top
						+ ((questTitleLoc.bottom - game.fontJPDBlackOutline_23
								.getHeight(questTitle)) >> 1);

				game.fontJPDBlackOutline_23.setColor(Color.WHITE);
				// The title font is scaled to 21/23 and reset right after the title, so the
				// scaling applies only to that line.
				game.fontJPDBlackOutline_23.scale((float)21/23);
				game.fontJPDBlackOutline_23.drawWrapped(batch, questTitle,
						questTitleX, questTitleY, questTitleLoc.right,
						BitmapFont.HAlignment.CENTER);
				game.fontJPDBlackOutline_23.reset();

				QuestEntities[] tasks = q.getTasks();
				// The loop runs over every position, but only the first tasks.length entries are
				// label boxes, hence the inner check. taskCount always equals i here.
				for (int i = 0; i < taskPostion.length; i++) {
					if (i < tasks.length) {
						// Each show-me rectangle is cleared every frame and rebuilt only for
						// unfinished tasks. updateQuestTouch therefore tests only buttons drawn in
						// the last render.
						showmeTouch[i] = null;

						game.fontTrebuchetBold_18.setColor(Color.BLACK);
						String taskLabel = tasks[taskCount].getDescription();
						
						int taskLabelX = taskPostion[i].left;
						int taskLabelY = taskPostion[i].top
								+ ((int) (taskPostion[i].bottom - game.fontTrebuchetBold_18
										.getWrappedBounds(taskLabel,
												taskPostion[i].right).height) >> 1);

						game.fontTrebuchetBold_18.drawWrapped(batch, taskLabel,
								taskLabelX, taskLabelY, taskPostion[i].right,
								BitmapFont.HAlignment.LEFT);

						// a finished task gets a check mark, otherwise the show me button is offered
						if (tasks[taskCount].getCount()
								- tasks[taskCount].getCurrentCount() == 0) {
							// Module 24 is drawn shifted right by half its own width from the left
							// edge of its spot.
							int taskImageX = taskPostion[tasks.length + i].left + (questUI.getDecoder().getModuleWidth(24)>>1);					
							int taskImageY = taskPostion[tasks.length + i].top;
							questUI.drawModule(batch, 24, taskImageX, taskImageY, 0, 0, 0, (byte) 0);
						} else if(!(game.gManager.tutorial.isTutorialLevelComplete()))
						{
							int showmeX = taskPostion[tasks.length + i].left;
							int showmeY = taskPostion[tasks.length + i].top;
							int wt = questUI.getDecoder().getModuleWidth(68);
							int ht = questUI.getDecoder().getModuleHeight(68);

							// Stored as left, top, width and height, which matches the hit test in
							// updateQuestTouch that adds right and bottom to left and top.
							showmeTouch[i] = new Rect(showmeX, showmeY, wt, ht);

							questUI.drawModule(batch, 68, showmeX, showmeY, 0, 0, 0, (byte) 0);	
							// For the third task an extra overlay module is drawn while the first
							// task is unfinished. updateQuestTouch likewise refuses that button
							// until the first task is done.
							if(i==2)
							{
								if(!(tasks[0].isCompleted()))
								{
									questUI.drawModule(batch, 68, showmeX, showmeY, 0, 0, 0, (byte) 0);											
									questUI.drawModule(batch, 87, showmeX, showmeY, 0, 0, 0, (byte) 0);
								}
							}
						}
						// The count, e.g. "2/5", is drawn whenever the current count does not
						// exceed the target. It is centred vertically using the box height from
						// the middle band.
						if (tasks[taskCount].getCount() - tasks[taskCount].getCurrentCount() >= 0) {
							String taskData = tasks[taskCount].getCurrentCount()
									+ "/" + tasks[taskCount].getCount();
							int taskDataX = taskPostion[tasks.length * 2 + i].left;
							int taskDataY = taskPostion[tasks.length * 2 + i].top
									+ ((taskPostion[tasks.length + i].bottom - game.fontTrebuchetBold_18
											.getHeight(taskData)) >> 1);
							game.fontTrebuchetBold_18.drawWrapped(batch, taskData,
									taskDataX, taskDataY,
									taskPostion[tasks.length * 2 + i].right,
									BitmapFont.HAlignment.RIGHT);
						}
						taskCount++;
					}
				}
				// The rewards header box is read from the alert sheet using the quest's task frame
				// id. The reward icons start just below that box.
				Rect rewardsRect =  game.alertSptSheet.getDecoder().getFrameModule(-70, taskID);
				game.fontTrebuchetBold_23.setColor(Color.RED);
				game.fontTrebuchetBold_23.drawWrapped(batch, "Rewards", frameX, frameY + rewardsRect.top,
						questUI.getDecoder().getFrameWidth(taskID),BitmapFont.HAlignment.CENTER);

				int iconStrtY = frameY + rewardsRect.top + rewardsRect.bottom;
				renderRewards(batch, questUI, q, iconStrtY);
				break;
				
			}
			case 2:		// quest completed, congratulation window
			{
				XCubeSprite questUI = q.getQuestUI();
				// The completed screen uses frame 19 from getFrameID. Several module lookups below
				// pass 19 directly, so those lookups and this frame must stay the same.
				int frameID = getFrameID(TASK_COMPLETED);
				frameX = (Gdx.graphics.getWidth() - questUI.getDecoder()
						.getFrameWidth(frameID)) >> 1;
				frameY = (Gdx.graphics.getHeight() - questUI.getDecoder()
						.getFrameHeight(frameID)) >> 1;
				int frameWidth = questUI.getDecoder().getFrameWidth(frameID);
				int frameHeight = questUI.getDecoder().getFrameHeight(frameID);
				questUI.drawFrame(batch, frameID, frameX, frameY, (byte) 0);
				Rect rect = questUI.getDecoder().getFrameModule(
						-80, frameID);

				game.fontJPDBlackOutline_23.drawWrapped(batch,
						"Quest Completed", frameX + rect.left, frameY
								+ rect.top
								+ ((rect.bottom - game.fontJPDBlackOutline_23.getFontHeight()) >> 1), rect.right,
						BitmapFont.HAlignment.CENTER);

				rect = questUI.getDecoder().getFrameModule(
						-30, 19);
				// title is used only to measure a height for centring; the text drawn there is the
				// fixed congratulation line.
				title = q.getLabel();
				strX = frameX + rect.left;
				strY = frameY + rect.top + ((rect.bottom - game.fontTrebuchetBold_23
						.getHeight(title)) >> 1);
				game.fontTrebuchetBold_23.setColor(Color.BLACK);
				game.fontTrebuchetBold_23.drawWrapped(batch,"Congratulations!", strX, strY, rect.right,BitmapFont.HAlignment.CENTER);

				message = q.getRewardDescription();				// the reward for the completed quest

				rect = questUI.getDecoder().getFrameModule(-96, 19);

				BitmapFont.TextBounds area = game.fontTrebuchetBold_18.getWrappedBounds(message, rect.right);
				strX = frameX + rect.left;
				strY = frameY + rect.top + ((int) (rect.bottom - area.height) >> 1);

				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				game.fontTrebuchetBold_18.drawWrapped(batch,
								message, strX, strY, rect.right, BitmapFont.HAlignment.CENTER);

				// Reward Icon

				XCubeSprite questIconSptSheet = q.getSprite()[0];
				int[][] moduleList = questIconSptSheet.getDecoder()
						.getModuleList();
				rect = questUI.getDecoder().getFrameModule(
						-95, 19);

				strX = frameX + rect.left;
				strY = frameY + rect.top;		
				questIconSptSheet.drawModule(batch,moduleList[0][0], strX, strY, 0.0F,0.0F,ICON_WIDTH,ICON_HEIGHT, 0);
				
				int rewardsY = (int) (strY + (game.fontTrebuchetBold_23.getWrappedBounds(message, rect.right).height + 20.0F));
				int rewardsX = frameX + (frameWidth / 2) - (game.fontTrebuchetBold_23.getWidth("Rewards") / 2) - (TEXT_PADDING >> 1);
				
				game.fontTrebuchetBold_23.setColor(Color.RED);
				Rect rewardsRect =  questUI.getDecoder().getFrameModule(-70, 19);
				
				game.fontTrebuchetBold_23.drawWrapped(batch, "Rewards", frameX, frameY+rewardsRect.top,
						questUI.getDecoder().getFrameWidth(19),BitmapFont.HAlignment.CENTER);

				// The icons are centred vertically in the space between the bottom of the icon box
				// and the frame bottom. Because >> binds looser than minus, the whole remainder is
				// halved: frame height 300, box ending at 200 and icon height 40 give frameY + 200
				// + 30.
				int iconStrtY = frameY + rect.top + rect.bottom + (frameHeight - (rect.top + rect.bottom) - questUI.getDecoder().getModuleHeight(15)>>1);
				// The reward type is set to true while the completed screen shows rewards;
				// addRewards sets it back to false when they are credited.
				game.gManager.ui.setRewardType(true);
				// renderRewards also refills the reward fields that addRewards credits when a
				// button is tapped. It sizes the row with the quest's task frame width, not frame
				// 19.
				renderRewards(batch, questUI, q, iconStrtY);
				break;
			}
			}

		}
		
		batch.end();
	}

	/**
	 * Stores the frame and the positions of the task entities of the quest task frame.
	 */
	private void updateTasksPositions(Quest q) {
		// getFrameID is keyed by the same constants, so a quest with 1, 2 or 3 tasks gets frame 7,
		// 8 or 9.
		int frameId = getFrameID(q.getTasks().length);
		int frameX = (Gdx.graphics.getWidth() - q.getQuestUI().getDecoder()
				.getFrameWidth(frameId)) >> 1;				//top left corner of the centred frame
		int frameY = (Gdx.graphics.getHeight() - q.getQuestUI().getDecoder()
				.getFrameHeight(frameId)) >> 1;
		int fillColorCount = 0;

		int[][] moduleList = q.getQuestUI().getDecoder()
				.getFrameModuleList(frameId);
		Rect temp;
		// Two passes are made over the modules. The first counts the modules with negative ids to
		// size the array; the second copies their rects in frame order.
		for (int i = 0; i < moduleList.length; i++) {
			if (moduleList[i][0] < 0)
				fillColorCount++;
		}

		Rect[] taskPosition = new Rect[fillColorCount];
		fillColorCount = 0;
		for (int i = 0; i < moduleList.length; i++) {
			if (moduleList[i][0] < 0) {
				// Only left and top are moved to screen space; right and bottom stay as width and
				// height. The positions depend on the screen size at the time the quest is added.
				temp = (q.getQuestUI().getDecoder()
						.getFrameModule(moduleList[i][0], frameId));  // rectangle of the module in the frame
				temp.left += frameX; 
				temp.top += frameY;
				taskPosition[fillColorCount] = temp;
				fillColorCount++;
			}
		}
		// The frame id is stored with the positions so render and updateQuestTouch use the same
		// frame the positions came from.
		q.setFrameId(frameId);
		q.setTaskPosition(taskPosition);
	}

	/**
	 *	Builds the touch regions of the quest icons shown on screen.
	 */
	public void updateQuestTouchRegions() {
		int count=0;
		// Rects are indexed by slot but stacked from the last slot, 89 pixels apart and held as x,
		// y, width, height. With three quests, slot 2 is at y 50, slot 1 at 139 and slot 0 at 228.
		touchQuest = new Rect[getCurrentQuestCount()];
		for (int i = touchQuest.length - 1; i >= 0; i--) {
			if (currentQuests[i] != null) {
				touchQuest[i] = new Rect(questX, questY + (89 * count), ICON_WIDTH, 89);   //X and Y of top left coordinate of the rect
			}
			count++;

		}
	}

	/**
	 * Counts the quests currently active.
	 * @return the number of current quests
	 */
	private int getCurrentQuestCount() {
		// Counts non-null slots; because slots are kept contiguous, this is also the index of the
		// first empty slot.
		int touchCount = 0;
		for (int i = 0; i < currentQuests.length; i++) {
			if (currentQuests[i] != null)
				touchCount++;
		}
		return touchCount;
	}

	/**
	 * Sets the current quest index.  The Current Quest Index field is used to keep a track of the current quest
	 * @param index
	 *            the new current quest index
	 */
	public void setCurrentQuestIndex(byte index) {
		currentQuestIndex = index;
	}

	/**
	 * Gets the current quest index.
	 * 
	 * @return the current quest index
	 */
	public byte getCurrentQuestIndex() {
		return currentQuestIndex;
	}

	/**
	 * Update input.
	 * 
	 * @param evt
	 *            the evt
	 * @param ui_pre_evt
	 *            the ui_pre_evt
	 */
	public void updateInput(GameTouchEvent evt, GameTouchEvent ui_pre_evt) {
		// Only event type 0 is handled. Other event types and the previous event are ignored.
		switch (evt.getEvent()) {
		case 0:
			updateQuestTouch(evt);
			break;
		}
	}

	/**
	 * Update quest touch.
	 * 
	 * @param evt
	 *            the evt
	 * @return true, if successful
	 */
	public boolean updateQuestTouch(GameTouchEvent evt) {
		int eventX = evt.getX();
		int eventY = evt.getY();

		// Each hit area is a frame module offset by the frameX and frameY that render last stored
		// for the same view.
		if (questState == QUEST_ACTIVE_LIST) 										// button in the list of quests
		{
			// Module 37 of the list frame is the OK button. A tap there returns to single-quest
			// mode and re-enters the game.
			Rect okTouch = game.alertSptSheet.getDecoder().getFrameModule(37, FRAME_QUESTS_LIST);
			okTouch.left = frameX + okTouch.left;
			okTouch.top = frameY + okTouch.top;
			if ((eventX >= (okTouch.left)
					&& eventX <= (okTouch.left + okTouch.right)
					&& eventY >= (okTouch.top) && eventY 
					<= (okTouch.top + okTouch.bottom)))
				{
				questState = QUEST_ACTIVE_INDIVIDUAL;
				game.gManager.enterGame();
				 
				return true;
			}
		} else if (questState == QUEST_ACTIVE_INDIVIDUAL) 						// a single quest is shown
		{
			Quest q;
 
			// The quest is chosen the same way as in render, so the hit areas match what was
			// drawn.
			if (isQuestCompleted) {
				q = completedQuest.get(completedQuest.size() - 1);
			} else {
				q = currentQuests[currentQuestIndex];
			}

			int currentState = q.getCurrentState();
			int frameID;
			Rect okTouch, readStoryTouch;
			switch (currentState) {
			// In the story state the next button, module 58, is offset by dialogueX rather than
			// frameX, because the dialogue frame starts after the face sprite. The tap is consumed
			// even when it misses.
			case 0:
				frameID = getFrameID(TASK_STORY);
				Rect nextTouch = q.getQuestUI().getDecoder()
						.getFrameModule(58, frameID);
				nextTouch.left = dialogueX + nextTouch.left;
				nextTouch.top = frameY + nextTouch.top;
				if ((eventX >= nextTouch.left && eventX <= nextTouch.left
						+ nextTouch.right && eventY >= nextTouch.top && eventY <= nextTouch.top
						+ nextTouch.bottom)) {
					// State 1 makes the next render show the task view of the same quest.
					q.setCurrentState((byte) 1);
					game.gManager.ui.setUiState(GameUI.UI_STATE_QUEST);
				}
				return true;
			case 1:
				frameID = q.getFrameId();

				okTouch = q.getQuestUI().getDecoder()
						.getFrameModule(37, frameID);
				okTouch.left = frameX + okTouch.left;
				okTouch.top = frameY + okTouch.top;

				readStoryTouch = q.getQuestUI().getDecoder()
						.getFrameModule(55, frameID);
				readStoryTouch.left = frameX + readStoryTouch.left;
				readStoryTouch.top = frameY + readStoryTouch.top;
				// Both OK and read story clear the show-me flag before leaving the task view. OK
				// returns to the game UI; while the game is in state 5 it also moves the game to
				// state 6 and the tutorial to state 11.
				if ((eventX >= okTouch.left && eventX <= okTouch.left
						+ okTouch.right && eventY >= okTouch.top && eventY <= okTouch.top
						+ okTouch.bottom)) {
					enableShowMe(false);
					if (game.getState() == 5) {
						game.setState((byte) 6);
						game.gManager.tutorial.setState(11);
					}
					game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);

				} else if ((eventX >= readStoryTouch.left && eventX <= readStoryTouch.left
						+ readStoryTouch.right
						&& eventY >= readStoryTouch.top && eventY 
						<= readStoryTouch.top
						+ readStoryTouch.bottom)) {
					enableShowMe(false);
					// Read story puts the same quest back to state 0, its story view.
					q.setCurrentState((byte) 0);
					game.gManager.ui.setUiState(GameUI.UI_STATE_QUEST);

				}

				// X,Y touch for show me1,2,3
				QuestEntities[] tasks = q.getTasks();
				// Show-me buttons are tested even when OK or read story already matched, using the
				// rects from the last render.
				for (int i = 0; i < tasks.length; i++) {

					if ((showmeTouch[i] != null)) {
						if ((eventX >= showmeTouch[i].left
								&& eventX <= showmeTouch[i].left
										+ showmeTouch[i].right
								&& eventY >= showmeTouch[i].top && eventY <= showmeTouch[i].top
								+ showmeTouch[i].bottom)) {
							enableShowMe(true);
							// the third task needs the first one to be completed
							if (i == TASK_COMPLETED - 2 && !tasks[0].isCompleted()) {
								enableShowMe(false);
								return true;
							}
							else{
							// The tapped task is handed to ShowMe through its static item field
							// before its state is set.
							ShowMe.item = tasks[i];
							// Index 0 is compared with TASK_STORY, which is 0: the first task uses
							// ShowMe state 0, the others state 3.
							if (i == TASK_STORY)
								showme.setState((byte) 0);
							else {
								if(i == TASK_COMPLETED -2)
								{
									// For the third task, the display object found by the code in
									// str is checked first. When its status is 6 or 0, an alert
									// dialogue opens instead and false is returned.
									String str = "o164";
									int element = game.gLoading.giDecoder.getObjectIndex((byte) 2,str,true);
									int index = showme.getDisplayObjIndex(element,2);
									
									if(game.gLoading.giSessionDecoder.getDiplayObj().get(index).getObj().getObjectStatus() == 6 || game.gLoading.giSessionDecoder.getDiplayObj().get(index).getObj().getObjectStatus() == 0)
									{	
										game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
										game.gManager.ui.uiAlert.setCurrentDialogue((byte) 35);
										
										return false;
									}
									else
									{
										showme.setState((byte) 3);
									}
								
								}
								else
								{
									showme.setState((byte) 3);
								}
							
							}

							if (game.getState() == 5) {
								game.setState((byte) 6);
								game.gManager.tutorial.setState(11);
							}
							}
						}
					}
				}
				return true;
			case 2: {
				// Any object being edited is reset on every tap while the completed view is shown,
				// before the buttons are tested.
				game.gManager.gameSocial.gamePlaceNEditObj.resetEditObject();
				frameID = getFrameID(TASK_COMPLETED);

				// Share (module 36) and OK (module 37) both return to the previous UI state and
				// credit the rewards. Share also posts to the social wall when the network is up,
				// or shows a network alert when it is not.
				Rect share = q.getQuestUI().getDecoder()
						.getFrameModule(36, frameID);
				okTouch = q.getQuestUI().getDecoder()
						.getFrameModule(37, frameID);

				share.left = frameX + share.left;
				share.top = frameY + share.top;

				okTouch.left = frameX + okTouch.left;
				okTouch.top = frameY + okTouch.top;

				if ((eventX >= share.left && eventX <= share.left
						+ share.right && eventY >= share.top && eventY <= share.top
						+ share.bottom)) {
					game.gManager.ui.setUiState(game.gManager.ui.getLastGameState());
					// addRewards uses the values that renderRewards stored and then rebuilds
					// currentQuests for the score's level, so child quests unlocked by this
					// completion appear.
					addRewards();
					
					if (game.network.isNetworkAvailable()) {	
						game.skAnalytics.generateEvent(3,"name=share&category=facebook&shareType=QUEST COMPLETED");
						gFacebook.wallPost(StringUtils.getString("Completed quest \" ~ \" in Zombie West. Play the game and interact with interesting personalities living in the Zombie West town.", q.getLabel()));
					} else {
						game.gManager.networkErrorStr = "OOPS! We are not able to connect to the game server. Please check your network connection.";
						game.gManager.ui.uiAlert.setCurrentDialogue((byte) 5);
						game.gManager.ui.setUiState(GameUI.UI_STATE_ALERT);
					}
					// Clearing the flag points render back at currentQuests[currentQuestIndex].
					isQuestCompleted = false;

				} else if ((eventX >= okTouch.left && eventX <= okTouch.left
						+ okTouch.right && eventY >= okTouch.top && eventY <= okTouch.top
						+ okTouch.bottom)) {

					game.gManager.ui.setUiState(game.gManager.ui.getLastGameState());
					addRewards();
					isQuestCompleted = false;

					// alternates between the two offer walls
					if (offerWall) {
						game.showChartBoostOffers("CBQuestCompletion");
						offerWall = false;
					}
					else {
						game.showFeaturedTapjoyOffers();
						offerWall = true;
					}
				}
				// The defence alert flag ends up false after any tap in this view.
				if (game.gManager.gameSocial.DefenceAlert) {
					game.gManager.gameSocial.DefenceAlert = false;
				}

				return true;
			}
			}

		}

		return false;
	}

	/**
	 *	Do quest task.
	 *	Advances the matching task of the current quests by one, as long as it is not finished yet.
	 *
	 * @param objItemID
	 *            the obj item id
	 * @param actionType
	 *            the action type
	 * @return the quest whose task has just been completed, or null
	 */
	public Quest doQuestTask(String objItemID, int actionType) {

		// This local shadows the completedQuest list field and holds only the quest to return.
		Quest completedQuest = null;			//to be returned

		// Quests are scanned in slot order. The first task matching the code (ignoring case) and
		// the action type decides the result, so a call advances at most one task by one.
		for (int j = 0; j < currentQuests.length; j++) {
			if (currentQuests[j] != null) {
				QuestEntities[] tasks = currentQuests[j].getTasks();
				for (int i = 0; i < tasks.length; i++) {
					if (tasks[i]
							.getCode().equalsIgnoreCase(objItemID)
							&& tasks[i].getActionType() == actionType) {
						int currenCount = tasks[i].getCurrentCount();
						int finalCount = tasks[i].getCount();

						// Example: target 3 with current 2 moves to 3, marks the task done, sets
						// info status 3, saves the session and returns the quest. Current 1 would
						// move to 2 and return null.
						if (finalCount - currenCount > 0)
						{
							currenCount++;
							tasks[i].setCurrentCount(currenCount);

							if (finalCount - currenCount == 0)
							{ // the task has been completed
								tasks[i].setCompleted(true);
								currentQuests[j].setInfoQuestStatus((byte) 3);
								arrowNewQuestInfo.setAnimationState((byte) 2);
								game.writeGameSession();
								completedQuest = currentQuests[j];
								 
							}
							return completedQuest;
						}
						// A matching task that is already finished ends the search in this quest
						// only, so a later quest with the same task can still advance.
						break;
					}
				}

			}
		}
		return completedQuest;
	}

	/**
	 * Check quest complete. For every quest that was completed
	 * 
	 * @param objItemID
	 *            the obj item id
	 * @param actionType
	 *            the action type
	 * @return true, if successful
	 */
	public boolean checkQuestComplete(String objItemID, int actionType) {

		Quest q = doQuestTask(objItemID, actionType);

		if (q != null) {

			// Set only when a task was just finished; checkQuestCompletion also marks the quest
			// and unlocks civilians when every task is done.
			isQuestCompleted = checkQuestCompletion(q);

			if (isQuestCompleted) {
				game.sound.playSound(7);
				// State 2 together with UI_STATE_QUEST opens the completed view, which render
				// takes from the end of completedQuest.
				q.setCurrentState((byte) 2);
				game.gManager.ui.setUiState(GameUI.UI_STATE_QUEST);

				if (!completedQuest.contains(q)) {
					completedQuest.add(q);
				}

				// The quest is recorded before it is removed, so the completed view can still
				// reach it. Removal shifts later slots down, and the touch regions are rebuilt to
				// match.
				removeQuest(getQuestIndex(currentQuests,q.getCode()));
				updateQuestTouchRegions();
				
				
				// Analytics
				game.skAnalytics.generateEvent(3,"name=Quests Completed&itemName="+q.getLabel()+"&level="+ game.gManager.ui.getCurrentLevelforDisplay());
				return true;
			}
		}

		return false;
	}

	/**
	 * Finds the index of the quest with the given code.
	 *
	 * @param quest		 quest array
	 * @param code		 code of the quest
	 * @return 		index, or -1 if not found
	 */
	public int getQuestIndex(Quest[] quest,String code)
	{		
		// Matches trimmed entry codes ignoring case; the code passed in is compared as given.
		// Every entry checked before a match must be non-null.
		for(int i=0;i<quest.length;i++)
		{	
			if(quest[i].getCode().trim().equalsIgnoreCase(code))
				return i;
		}
		return -1;
	}


	/**
	 * Check quest completion.
	 * 
	 * @param q
	 *            current quest
	 * @return true, if successful
	 */
	public boolean checkQuestCompletion(Quest q) {
		// Counts down from the task count for each finished task; zero left means complete. A
		// quest with no tasks therefore counts as complete at once.
		boolean completed = true;
		int taskCount = 0;
		QuestEntities[] tasks = q.getTasks();
		taskCount = tasks.length;
		for (int i = 0; i < tasks.length; i++) {
			if (tasks[i].isCompleted()) {
				taskCount--;
			}
		}
		if (taskCount == 0)
		{ // all the tasks has been completed
			q.setCompleted(true);
			unlockCivilian(q);
		} else
			completed = false;
		return completed;

	}

	
	
	/**
	 * Unlocks the new Civillian after quest is completed
	 * @param q
	 * 			the current quest
	 */
	public void unlockCivilian(Quest q) {
		// Only the first avatar with a sprite whose unlocking quest code matches is handled. The
		// break ends the search whether or not a destination was found.
		for (byte m = 0; m < game.gLoading.giDecoder.getAvatarsVisibleCount(); m++) {
			Avatars avatar = game.gLoading.giDecoder.getAvatarsObj(true, m);
			if (avatar.getSprite() == null)
				continue;
			
			if (avatar.getUnlockedByQuestId().equalsIgnoreCase(q.getCode())) 
			{
				// The start point uses half the map's getCurrentExp value for both coordinates,
				// e.g. 40 gives (20, 20).
				Point srcPoint = new Point(game.gManager.map.getCurrentExp() / 2,
						game.gManager.map.getCurrentExp() / 2);
				Point destPoint = game.gManager.gameSocial.gamePlacedObj.getRandomDest(null, srcPoint, false,
						new Point(0, 0));

				// The civilian is created only when a random destination comes back.
				if (srcPoint != null && destPoint != null) 
				{

					// The new civilian is shown with a fade-in and counted. It is wrapped as a
					// display object of type 1 and added to both the session's display list and
					// the game's civilian list.
					Civilian civilian = new Civilian(game,(byte) (m + 8), avatar.getSprite(), 1f, srcPoint, destPoint, m);
					civilian.setVisibility(true);
					civilian.setFadeIn(true);
					Civilian.updateCivilianCount((byte) 1);
					DisplayObjects newDisplayObj = new DisplayObjects((byte) 1, civilian);
					game.gLoading.giSessionDecoder.getDiplayObj().add(newDisplayObj);
					game.civilianList.add(newDisplayObj);
				}
				break;
			}
		}
	}

	/**
	 * Gets the frame id.
	 * 
	 * @param id
	 *            the id
	 * @return the frame id
	 */
	private int getFrameID(int id) {
		// Ids without a case return -1.
		int frameID = -1;
		switch (id) {
		case TASK_STORY:
			frameID = 25;
			break;
		case TASK_1:
			frameID = 7;
			break;
		case TASK_2:
			frameID = 8;
			break;
		case TASK_3:

			frameID = 9;
			break;
		case TASK_COMPLETED:
			frameID = 19;
			break;
		}
		return frameID;
	}

	/**
	 * Render quests info. Shows the alert arrows next to the quest icons.
	 * @param batch
	 *            the batch
	 */
	public void renderQuestsInfo(SpriteBatch batch) {
		
		// Notices are drawn only after the tutorial level is complete, one per current quest,
		// beside its touch rectangle. touchQuest must therefore have an entry for every filled
		// slot.
		if(game.gManager.tutorial.isTutorialLevelComplete()){
			for (int index = 0; index < getCurrentQuestCount(); index++) {
				Quest q = currentQuests[index];
				game.fontTrebuchetBold_18.setColor(Color.BLACK);
				int strX;
				int strY;
				int taskCount;
				int taskPercentage;
				
				// Each quest's info status is a small state machine. Status 0 shows "New Quest"
				// until the arrow goes idle, then becomes 1. Statuses 1 and 2 show progress more
				// than a minute after the timer. Status 3 shows "Thanks" until the arrow is idle,
				// then becomes 1 for current-level quests and 2 otherwise.
				switch (q.getInfoQuestStatus()) {
				case 0:
				// a new quest has been added
					if (arrowNewQuestInfo.getAnimationState() == 0) 
					{ // arrow is idle, so the notice ends
						// updateQuest starts the arrow and the text is drawn while it animates.
						// Once the arrow is idle the notice ends: the timer is set, the status
						// moves to 1 and the arrow is set running again.
						q.setQuestInfoTimer(System.currentTimeMillis());
						q.setInfoQuestStatus((byte) 1);
						arrowNewQuestInfo.setAnimationState((byte) 1);
						break;
					}
					// The arrow sits just right of the icon rect (left plus width) and is centred
					// vertically on it.
					arrowNewQuestInfo
					.setPosX(touchQuest[index].left
							+ touchQuest[index].right);
					arrowNewQuestInfo.setPosY(touchQuest[index].top
							+ (touchQuest[index].bottom - arrowNewQuestInfo
							.getCurrentFrameHeight())
							/ 2);
					arrowNewQuestInfo.drawAnim(batch);

					// The text box is offset by the arrow's current frame position, so the label
					// follows the animation.
					strX = (int) (newQuestRect.left + arrowNewQuestInfo
							.getFrameX());
					strY = (int) (newQuestRect.top + arrowNewQuestInfo
							.getFrameY() + (newQuestRect.bottom - game.fontTrebuchetBold_18
							.getFontHeight()) / 2);
					game.fontTrebuchetBold_18.drawWrapped(batch, "New Quest", strX,
							strY, newQuestRect.right, BitmapFont.HAlignment.CENTER);
					break;
	
				case 1:
					// the progress is shown once a minute
					if (System.currentTimeMillis()	- q.getQuestInfoTimer() > 60000L) {
						if (arrowProgressQuestInfo.getAnimationState() == 0) {
							q.setQuestInfoTimer(System.currentTimeMillis());
							arrowProgressQuestInfo.setAnimationState((byte) 1);
							break;
						}
						taskCount = 0;
						for (int i = 0; i < q.getTasks().length; i++) {
							if (q.getTasks()[i].isCompleted())
								taskCount++;
						}

						// Uses the same whole-task percentage as the list: 2 of 3 tasks done gives
						// 66.
						taskPercentage = (taskCount * 100)
								/ q.getTasks().length;

						arrowProgressQuestInfo
								.setPosX(touchQuest[index].left
										+ touchQuest[index].right);
						arrowProgressQuestInfo
								.setPosY(touchQuest[index].top
										+ (touchQuest[index].bottom - arrowProgressQuestInfo
												.getCurrentFrameHeight())
										/ 2);

						arrowProgressQuestInfo.drawAnim(batch);

						strX = (int) (progressRect.left + arrowProgressQuestInfo
								.getFrameX());
						strY = (int) (progressRect.top + arrowProgressQuestInfo
								.getFrameY() + (progressRect.bottom - game.fontTrebuchetBold_18
								.getFontHeight()) / 2);

						String percentage = StringUtils
								.getString("Progress ~%",
										taskPercentage);
						game.fontTrebuchetBold_18.drawWrapped(batch, percentage,
								strX, strY, progressRect.right,
								BitmapFont.HAlignment.CENTER);
					}
					break;
				case 2:
					// Works like status 1, but the label reads "Active".
					if (System.currentTimeMillis()	- q.getQuestInfoTimer() > 60000L) {
						if (arrowProgressQuestInfo.getAnimationState() == 0) {
							q.setQuestInfoTimer(System.currentTimeMillis());
							arrowProgressQuestInfo.setAnimationState((byte) 1);
							break;
						}
						taskCount = 0;
						for (int i = 0; i < q.getTasks().length; i++) {
							if (q.getTasks()[i].isCompleted())
								taskCount++;
						}

						taskPercentage = (taskCount * 100) / q.getTasks().length;

						arrowProgressQuestInfo.setPosX(touchQuest[index].left + touchQuest[index].right);
						arrowProgressQuestInfo.setPosY(touchQuest[index].top + (touchQuest[index].bottom - arrowProgressQuestInfo.getCurrentFrameHeight())/ 2);

						arrowProgressQuestInfo.drawAnim(batch);

						strX = (int) (progressRect.left + arrowProgressQuestInfo.getFrameX());
						strY = (int) (progressRect.top + arrowProgressQuestInfo.getFrameY()	+ (progressRect.bottom - game.fontTrebuchetBold_18
										.getFontHeight()) / 2);

						String percentage = StringUtils.getString("Active ~%",taskPercentage);
						game.fontTrebuchetBold_18.drawWrapped(batch, percentage, strX, strY, progressRect.right,BitmapFont.HAlignment.CENTER);
					}
					break;
				case 3:
					// a task of the quest has been done
					if (arrowNewQuestInfo.getAnimationState() == 0) 
					{
						q.setQuestInfoTimer(System.currentTimeMillis());
						if (q.getLevelId() == game.gManager.ui.getCurrentLevel()) {
							q.setInfoQuestStatus((byte) 1);
							break;
						}
						q.setInfoQuestStatus((byte) 2);
						break;
					}
					arrowNewQuestInfo
					.setPosX(touchQuest[index].left
							+ touchQuest[index].right);
					arrowNewQuestInfo.setPosY(touchQuest[index].top
							+ (touchQuest[index].bottom - arrowNewQuestInfo
							.getCurrentFrameHeight())
							/ 2);
					arrowNewQuestInfo.drawAnim(batch);

					strX = (int) (newQuestRect.left + arrowNewQuestInfo
							.getFrameX());
					strY = (int) (newQuestRect.top + arrowNewQuestInfo
							.getFrameY() + (newQuestRect.bottom - game.fontTrebuchetBold_18
							.getFontHeight()) / 2);
					game.fontTrebuchetBold_18.drawWrapped(batch, "Thanks", strX,
							strY, newQuestRect.right, BitmapFont.HAlignment.CENTER);
					break;
				}
			}
		}
	}

	/**
	 * Render rewards.
	 * 
	 * @param batch
	 *            the batch
	 * @param questUI
	 *            the sprite sheet of the quest frame
	 * @param q
	 *            the current quest
	 * @param iconStrtY
	 *            the icon strt y
	 */
	private void renderRewards(SpriteBatch batch, XCubeSprite questUI, Quest q, int iconStrtY) {

		// reward is a bit set filled by updateBonusData: bit 1 is xp from cost[0], 2 coins from
		// cost[1], 4 gems from cost[2], 8 goods from cost[3]. Entries are drawn in the order xp,
		// coins, goods, gems.
		int frameID = q.getFrameId();
		int reward = q.getReward();
		int cost[] = q.getCostIncome();

		int rewardCount = q.getRewardCount(reward);
		
		// The row starts at the frame centre minus one icon width per reward: frame width 400,
		// icon width 30 and two rewards start at frameX + 140.
		int iconStrtX = frameX			// centres the rewards in the frame
				+ (questUI.getDecoder().getFrameWidth(frameID) >> 1)
				- (questUI.getDecoder().getModuleWidth(15))
				* (rewardCount);

		int imgHeight = questUI.getDecoder().getModuleHeight(15);
		// Values and the other icons are all centred vertically against the height of module 15.
		int valueY = iconStrtY
				+ ((imgHeight - game.fontTrebuchetBold_23.getFontHeight()) >> 1);
		game.fontTrebuchetBold_23.setColor(Color.BLACK);

		// The fields are reset first, so rewards missing from the bit set are credited as zero by
		// addRewards.
		xpValue = 0;
		coinsValue = 0;
		goodsValue = 0;
		gemsValue = 0;
		
		if ((reward & 1) == 1) {
			xpValue = cost[0];
			questUI.drawModule(batch, 15, iconStrtX, iconStrtY,		// icon rendering
					0, 0, 0, (byte) 0);

			game.fontTrebuchetBold_23.draw(
					batch, 
					xpValue + "", 		// display text
					iconStrtX
							+ (questUI.getDecoder().getModuleWidth(15)),
					valueY);
			 
			// Each entry moves the next one right by its icon width, its text width and
			// ICON_PADDING.
			iconStrtX += questUI.getDecoder().getModuleWidth(15)
					+ game.fontTrebuchetBold_23.getWidth(xpValue + "")
					+ ICON_PADDING;
		}

		if ((reward & 2) == 2) {
			coinsValue = cost[1];

			questUI.drawModule(batch, 26, iconStrtX, iconStrtY
					+ ((imgHeight - questUI.getDecoder()
							.getModuleHeight(26)) >> 1), 0,
					0, 0, (byte) 0);

			game.fontTrebuchetBold_23.draw(batch, coinsValue + "",
					iconStrtX + questUI.getDecoder().getModuleWidth(26),
					valueY);
			iconStrtX += questUI.getDecoder().getModuleWidth(26)
					+ game.fontTrebuchetBold_23.getWidth(coinsValue + "")
					+ ICON_PADDING;

		}

		if ((reward & 8) == 8) {
				goodsValue = cost[3];

			questUI.drawModule(batch, 88, iconStrtX,
					iconStrtY + ((imgHeight - questUI.getDecoder()
							.getModuleHeight(88)) >> 1), 0,
					0, 0, (byte) 0);

			game.fontTrebuchetBold_23.draw(batch, goodsValue + "",
					iconStrtX + questUI.getDecoder().getModuleWidth(88),
					valueY);
			iconStrtX += questUI.getDecoder().getModuleWidth(88)
					+ game.fontTrebuchetBold_23.getWidth(goodsValue + "")
					+ ICON_PADDING;
		}

		if ((reward & 4) == 4) {
				gemsValue = cost[2];

			questUI.drawModule(batch, 30, iconStrtX, iconStrtY
					+ ((imgHeight - questUI.getDecoder()
							.getModuleHeight(30)) >> 1), 0, 0,
					0, (byte) 0);

			game.fontTrebuchetBold_23.draw(batch, gemsValue + "", iconStrtX
					+ questUI.getDecoder().getModuleWidth(30), valueY);

			iconStrtX += questUI.getDecoder().getModuleWidth(30)
					+ game.fontTrebuchetBold_23.getWidth(gemsValue + "")
					+ ICON_PADDING;
		}

	}

	/** The arrow new quest info. */
	private XCubeAnimation arrowNewQuestInfo;

	/** The arrow progress quest info. */
	private XCubeAnimation arrowProgressQuestInfo;

	/** The new quest rect. */
	private Rect newQuestRect;

	/** The progress rect. */
	private Rect progressRect;

	/**
	 * Adds the rewards.
	 */
	private void addRewards() {
		// Credits the values stored by the last renderRewards call: xp through scoreUpdate, and
		// goods, coins and gems added straight to the score object.
		game.gManager.ui.setRewardType(false);
		Score scoreObj = game.gLoading.gScoreDecoder.getScore();
		
		game.gManager.ui.scoreUpdate((byte) 0, 1, xpValue);
		
		scoreObj.setGoods(scoreObj.getGoods() + goodsValue);
		scoreObj.setCoins(scoreObj.getCoins() + coinsValue);
		scoreObj.setGems(scoreObj.getGems() + gemsValue);

		// Rebuilds the quest list for the score's level, which fills the slot the completed quest
		// left.
		updateQuest(scoreObj.getLevel());
	}

	/**
	 * Removes the quest.
	 * 
	 * @param index
	 *            the index
	 */
	private void removeQuest(int index) {
		// Shifts later slots down to keep the filled slots contiguous; the count is taken before
		// clearing. With 3 quests, removing index 0 moves slot 1 to 0 and slot 2 to 1, then nulls
		// slot 2.
		int questCount = getCurrentQuestCount();
		currentQuests[index] = null;
		int i;
		for (i = index; i < (questCount - 1); i++) {
			currentQuests[i] = currentQuests[i + 1];
		}
		currentQuests[i] = null;
	}

	/**
	 * Update bonus data.
	 * 
	 * @param q
	 *            the q
	 */
	public void updateBonusData(Quest q) {
		int cost[] = q.getCostIncome();

		// The reset comes first so bits from an earlier call do not linger when updateQuest adds
		// the quest again.
		q.resetReward();
		for (byte i = 0; i < cost.length; i++) {
			if (cost[i] > 0) {

				// Requests bit 1 << i for each positive entry: costs {50, 0, 5, 0} give bits 1 and
				// 4, which renderRewards shows as xp and gems.
				q.setReward((byte) (1 << i));

			}
		}
	}

	/**
	 * Check completed quest.
	 * 
	 * @param q
	 *            the current quest
	 * @return true, if successful
	 */
	private boolean checkCompletedQuest(Quest q) {

		// Matches completed quests by code, ignoring case, and stops at the first match.
		boolean found = false;

		for (int i = 0; i < completedQuest.size(); i++) {
			if (completedQuest.get(i).getCode().equalsIgnoreCase(q.getCode())) {
				found = true;
				break;
			}
		}

		return found;
	}

	public boolean isShowMe()
	{
		// True only while the flag is set and the current level is the tutorial level.
		return (isShowMe && game.gManager.ui.getCurrentLevel() == GameTutorial.TUTORIAL_LEVEL);
	}
	public static void enableShowMe(boolean status)
	{
		// Clearing the flag while ShowMe is in state 3 also drops its pObj reference. Static, so
		// callers need no instance.
		isShowMe = status;
		
		if(!isShowMe && showme.getState() == 3)
		{
			showme.pObj = null;
		}
	}
	
}
