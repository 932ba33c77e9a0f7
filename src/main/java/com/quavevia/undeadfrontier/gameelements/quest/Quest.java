package com.quavevia.undeadfrontier.gameelements.quest;

import android.graphics.Rect;

import com.quavevia.common.anim.XCubeSprite;

/**
 * Quest class has every element that required for Quests
 * 
 *
 */
public class Quest {
	public final static int ACTION_TUTORIAL = 0;
	public final static int ACTION_ACTIVITY = 1;

	public final static byte QUEST_STATE_STORY = 0;
	public final static byte QUEST_STATE_TASK = 1;
	public final static byte QUEST_STATE_COMPLETED = 2;

	public final static byte QUEST_STATUS_NEWQUEST = 0;
	public final static byte QUEST_STATUS_INPROGRESS = 1;
	public final static byte QUEST_STATUS_ACTIVE = 2;
	public final static byte QUEST_STATUS_THANKS = 3;

	private String label;
	private String code;
	private String description;
	private String rewardDescription;
	private int levelId;
	/**
	 * Held as an int although the QUEST_STATUS_ values are bytes; they widen on assignment, and
	 * setStatus accepts any int without a range check.
	 */
	private int status;
	private int maxLevel;
	private int duration;
	private String tags;
	private int trigger;
	private int type;
	private int[] cost_income;
	private String parentCode;
	
	private QuestEntities[] tasks;
	private XCubeSprite[] images;
	/**
	 * Static, so one sprite is shared by every Quest; the last setQuestUI call, from any instance,
	 * wins.
	 */
	private static XCubeSprite questUI;
	private int frameId;
	private boolean isCompleted = false; // for tasks complete or not
	private Rect[] storyPosition;
	private Rect[] taskPosition;
	
	private boolean isObjectPresent = false;
	/**
	 * Starts at 0, which is QUEST_STATE_STORY; the constructor does not set it.
	 */
	private byte currentState = 0;
	private byte reward = 0;
	private long questInfoTimer = 0;
	/**
	 * Starts at 1, not 0, and the constructor leaves it as is.
	 */
	private byte questInfoStatus = 1;

	/**
	 * used for Quest master for each quest
	 * @param label
	 * @param code
	 * @param description
	 * @param rewardDescription
	 * @param levelId
	 * @param status
	 * @param maxLevel
	 * @param duration
	 * @param tags
	 * @param triggers
	 * @param type
	 * @param cost_income
	 * @param tasks
	 * @param images
	 * @param questUI
	 * @param isObjectPresent
	 * @param parent_code
	 */
	public Quest(String label, String code, String description,
			String rewardDescription, int levelId, int status, int maxLevel,
			int duration, String tags, int triggers, int type,
			int[] cost_income, QuestEntities[] tasks, XCubeSprite[] images,
			XCubeSprite questUI, boolean isObjectPresent, String parent_code) {
		
		setLabel(label);
		setCode(code);
		setDescription(description);
		setRewardDescription(rewardDescription);
		setLevelId(levelId);
		setStatus(status);
		setMaxLevel(maxLevel);
		setDuration(duration);
		setTags(tags);
		setTrigger(triggers);
		setType(type);
		setCost_income(cost_income);
		setTasks(tasks);
		setSprite(images);
		// Each new Quest replaces the shared questUI for all earlier quests, even when it is
		// passed null.
		setQuestUI(questUI);
		setObjectPresent(isObjectPresent);
		setParentCode(parent_code);
	}

	/**
	 * used to set Label for quest
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * used to get Label for quest
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * used to set code for Quest
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * used to get code for Quest
	 * @return
	 */
	public String getCode() {
		return code;
	}

	/**
	 * setting Quest Information
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * getting quest Information
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * used to set reward Information of quest
	 * @param rewardDescription
	 */
	public void setRewardDescription(String rewardDescription) {
		this.rewardDescription = rewardDescription;
	}

	/**
	 * used to get reward information of quest
	 * @return
	 */
	public String getRewardDescription() {
		return rewardDescription;
	}

	/**
	 * used to set Quest level
	 * @param levelId
	 */
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}

	/**
	 * used to get level of Quest
	 * @return
	 */
	public int getLevelId() {
		return levelId;
	}

	/**
	 * used to set status of quest
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * used to get status of quest
	 * @return
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * used to set max level of quest
	 * @param maxLevel
	 */
	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	/**
	 * used to get maximum level of quest
	 * @return
	 */
	public int getMaxLevel() {
		return maxLevel;
	}

	/**
	 * used to set duration of quest
	 * @param duration
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * used to get duration of quest
	 * @return
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * used to set tags of quest
	 * @param tags
	 */
	public void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * used to get quest tags
	 * @return
	 */
	public String getTags() {
		return tags;
	}

	/**
	 * used to set quest trigger information
	 * @param trigger
	 */
	public void setTrigger(int trigger) {
		this.trigger = trigger;
	}

	/**
	 * used to get quest trigger types
	 * @return
	 */
	public int getTrigger() {
		return trigger;
	}

	/**
	 * used to set quest types in different stages
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * used to get quest types in different stages
	 * @return
	 */
	public int getType() {
		return type;
	}

	/**
	 * used to set different items income and cost
	 * @param cost_income
	 */
	public void setCost_income(int[] cost_income) {
		this.cost_income = cost_income;
	}

	/**
	 * used to get cost and income of quest
	 * @return
	 */
	public int[] getCostIncome() {
		return cost_income;
	}

	/**
	 * used to set quest task for each quest
	 * @param tasks
	 */
	public void setTasks(QuestEntities[] tasks) {
		// Keeps the caller's array, not a copy, so changes to the task objects show through
		// getTasks.
		this.tasks = tasks;
	}

	/**
	 * used to get tasks of each quest
	 * @return
	 */
	public QuestEntities[] getTasks() {
		return tasks;
	}

	/**
	 * used to set current state of quest
	 * @param state
	 */
	public void setCurrentState(byte state) {
		this.currentState = state;
	}

	/**
	 * used to get current state of quest
	 * @return
	 */
	public byte getCurrentState() {
		return currentState;
	}

	/**
	 * used to set ui object of sprite
	 * @param questUI
	 */
	public void setQuestUI(XCubeSprite questUI) {
		// Writes the class-wide field, not one owned by this instance.
		Quest.questUI = questUI;
	}

	/**
	 * used get ui sprite object for each quest
	 * @return
	 */
	public XCubeSprite getQuestUI() {
		return questUI;
	}

	/**
	 * used to set image to show in ui
	 * @param frameId
	 */
	public void setFrameId(int frameId) {
		this.frameId = frameId;
	}

	/**
	 * used to get id of frame to show
	 * @return
	 */
	public int getFrameId() {
		return frameId;
	}

	/**
	 * used to set story position in ui
	 * @param storyPos
	 */
	public void setStoryPosition(Rect[] storyPos) {
		this.storyPosition = storyPos;
	}

	/**
	 * used to get story position in ui
	 * @return
	 */
	public Rect[] getStoryPosition() {
		return storyPosition;
	}

	/**
	 * used to set task position
	 * @param taskPos
	 */
	public void setTaskPosition(Rect[] taskPos) {
		this.taskPosition = taskPos;
	}

	/**
	 * used to get task position in ui
	 * @return
	 */
	public Rect[] getTaskPosition() {
		return taskPosition;
	}

	/**
	 * used to set images for quest
	 * @param image
	 */
	public void setSprite(XCubeSprite[] image) {
		this.images = image;
	}

	/**
	 * used to get images from quests images
	 * @return
	 */
	public XCubeSprite[] getSprite() {
		return images;
	}

	/**
	 * used to set if quest is object present
	 * @param isObject
	 */
	public void setObjectPresent(boolean isObject) {
		isObjectPresent = isObject;
	}

	/**
	 * used to check if quest object is present
	 * @return
	 */
	public boolean isObjectPresent() {
		return isObjectPresent;
	}

	/**
	 * Reward bit flags, one distinct bit each, so they can be combined with OR. For example, XP |
	 * GEMS = 0x05.
	 */
	public final static byte XP = 0x01;
	public final static byte GOLD = 0x02;
	public final static byte GEMS = 0x04;
	public final static byte ENERGY = 0x08;
	public final static byte GOODS = 0x10;

	/**
	 * Adds flags to the ones already set; only resetReward clears them.
	 */
	public void setReward(byte data) {
		reward = (byte) (reward | data);
	}

	public void resetReward() {
		reward = 0;
	}

	public byte getReward() {
		return reward;
	}

	/**
	 * True only when every bit of check is set. With reward 0x05, a check of XP | GOLD (0x03)
	 * gives false. A check of 0 always gives true.
	 */
	public boolean hasReward(byte check) {
		boolean hasCheck = false;

		if ((reward & check) == check)
			hasCheck = true;

		return hasCheck;
	}

	// counts the set bits of the given reward flags
	public byte getRewardCount(int data) {
		byte count = 0;
		// Reads data, not the stored reward; for example, 0x15 gives 3. Zero or a negative value
		// returns 0 because the loop never runs.
		while (data > 0) {
			count += data & 1;
			data = data >> 1;
		}
		return count;
	}

	/**
	 * Only stores the flag; it is not derived from the tasks' own completed flags.
	 */
	public void setCompleted(boolean bValue) {
		isCompleted = bValue;
	}

	public boolean isCompleted() {
		return isCompleted;
	}

	/**
	 * used to set Quest Info Timer
	 * 
	 * @param infoTimer
	 */
	public void setQuestInfoTimer(long infoTimer) {
		questInfoTimer = infoTimer;
	}

	/**
	 * used to get Quest Info Timer
	 * 
	 * @return
	 */
	public long getQuestInfoTimer() {
		return questInfoTimer;
	}

	/**
	 * used to set Quest info animation status
	 * 
	 * @param nStatus
	 */
	public void setInfoQuestStatus(byte nStatus) {
		questInfoStatus = nStatus;
	}

	/**
	 * used to get Quest info animation status
	 * 
	 * @return
	 */
	public byte getInfoQuestStatus() {
		return questInfoStatus;
	}
	
	/**
	 * set parent quest code
	 * @param parentCode
	 */
	public void setParentCode(String parentCode)
	{
		this.parentCode = parentCode;
	}
	
	/**
	 * get parent quest code
	 * @return
	 */
	public String getParentCode()
	{
		return parentCode;
	}
}
