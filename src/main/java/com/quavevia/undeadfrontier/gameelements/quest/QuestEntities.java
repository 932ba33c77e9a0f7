package com.quavevia.undeadfrontier.gameelements.quest;

/**
 * Quest entities execute for each quest
 * 
 *
 */
public class QuestEntities {
	
	private String code;
	private String label;
	private String catCode;
	private String description;
	private int count;
	/**
	 * Progress value that the constructor leaves at 0. Nothing in this class compares it with
	 * count or sets isCompleted from it.
	 */
	private int currentCount;
	private int actionType;
	
	private boolean isCompleted = false;	// for each player task complete or not

	/**
	 * used for Quest 
	 * @param code
	 * @param label
	 * @param catCode
	 * @param count
	 * @param description
	 * @param actionType
	 */
	public QuestEntities(String code, String label, String catCode, int count,
			String description, int actionType) {
		
		setCode(code);
		setLabel(label);
		setCatCode(catCode);
		setCount(count);
		setDescription(description);
		setActionType(actionType);
	}

	/**
	 * used to set quest code
	 * @param code
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * used to get quest code
	 * @return
	 */
	public String getCode() {
		return code;
	}

	/**
	 * used to set quest Label
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * used to get quest label
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * used to set quest category code
	 * @param catCode
	 */
	public void setCatCode(String catCode) {
		this.catCode = catCode;
	}

	/**
	 * used to get quest Category code
	 * @return
	 */
	public String getCatCode() {
		return catCode;
	}

	/**
	 * used to set count of quest
	 * @param count
	 */
	public void setCount(int count) {
		// Stored as given; zero or negative targets are not rejected.
		this.count = count;
	}

	/**
	 * used to get count of quest
	 * @return
	 */
	public int getCount() {
		return count;
	}

	/**
	 * used to set description of quest
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * used to get description of quest
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * used to set quest action type, one of the ACTION_ constants
	 * @param actionType
	 */
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	/**
	 * used to get action type of quest
	 * @return
	 */
	public int getActionType() {
		return actionType;
	}

	/**
	 * used to set current count of quest
	 * @param currentCount
	 */
	public void setCurrentCount(int currentCount) {
		this.currentCount = currentCount;
	}

	/**
	 * used to get current count of quest
	 * @return
	 */
	public int getCurrentCount() {
		return currentCount;
	}

	/**
	 * Action codes 0 to 6 for actionType. The field is an int and setActionType accepts any value
	 * with no range check.
	 */
	public final static byte ACTION_PURCHASE = 0;
	public final static byte ACTION_COLLECT = 1;
	public final static byte ACTION_RESTOCK = 2;
	public final static byte ACTION_COLLECTORHARVEST = 3;
	public final static byte ACTION_INCREASE_RANGE = 4;
	public final static byte ACTION_INCREASE_RESISTANCE = 5;
	public final static byte ACTION_ADD_DEFENDER = 6;

	/**
	 * used to set completed of quest
	 * @param bValue
	 */
	public void setCompleted(boolean bValue) {
		// Only stores the flag; it does not look at currentCount or count.
		isCompleted = bValue;
	}

	/**
	 * used to check if quest is completed
	 * @return
	 */
	public boolean isCompleted() {
		return isCompleted;
	}
}
