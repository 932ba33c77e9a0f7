/*
 * Saves quest progress as a JSONObject with two arrays, in the layout GameQuestDecoder reads.
 * "activeQuest" holds each quest's code and an "entities" array of task code, action type and
 * current count. "inActiveQuest" holds only quest codes. The result goes, under the name
 * "GameQuest", to a JSONFileWriter rooted at the users folder.
 */
package com.quavevia.undeadfrontier.sessionparser;

import com.quavevia.common.network.JSONFileWriter;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.gameelements.quest.Quest;
import com.quavevia.undeadfrontier.gameelements.quest.QuestEntities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameQuestWriter implements StringConstants {

	private JSONObject gameQuestObject;
	private String UPLOADPATH = Game.LOCATION_GAME_ROOT + "users";
	private JSONFileWriter fileWriter;

	public GameQuestWriter() {
		fileWriter = new JSONFileWriter(UPLOADPATH);
	}

	public void write(Quest[] active, ArrayList<Quest> inActive) {
		gameQuestObject = new JSONObject();
		JSONArray activeQuestArray = new JSONArray();
		JSONArray inActiveQuestArray = new JSONArray();
		// Null slots in the active array are skipped, so [q1, null, q2] writes two entries.
		for (int i = 0; i < active.length; i++) {
			if (active[i] != null)
				activeQuestArray.put(getActiveQuest(active[i]));
		}

		for (int i = 0; i < inActive.size(); i++) {
			// Inactive quests keep only their code; the decoder rebuilds their tasks as fully
			// complete.
			inActiveQuestArray.put(getInActiveQuest(inActive.get(i)));
		}
		try {
			gameQuestObject.put("activeQuest", activeQuestArray);
			gameQuestObject.put("inActiveQuest", inActiveQuestArray);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		fileWriter.write("GameQuest", gameQuestObject);
		gameQuestObject = null;

	}

	private JSONObject getActiveQuest(Quest q) {
		JSONObject jQuest = new JSONObject();
		JSONArray jTasks = new JSONArray();
		QuestEntities tasks[] = q.getTasks();
		try {
			jQuest.put("code", q.getCode());
			// Every task is written, completed ones included; on restore, completion is worked out
			// again from currentCount.
			for (int i = 0; i < tasks.length; i++) {
				jTasks.put(getTaskObject(tasks[i]));
			}
			jQuest.put("entities", jTasks);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		tasks = null;
		return jQuest;

	}

	private JSONObject getInActiveQuest(Quest q) {
		JSONObject jQuest = new JSONObject();
		try {
			jQuest.put("code", q.getCode());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		return jQuest;

	}

	/**
	 * "actionType" is stored next to the code because the decoder matches tasks on both.
	 */
	private JSONObject getTaskObject(QuestEntities task) {
		JSONObject jTask = new JSONObject();
		try {
			jTask.put("code", task.getCode());
			jTask.put("actionType", task.getActionType());
			jTask.put("currentCount", task.getCurrentCount());

		}
		catch (JSONException e) {
			e.printStackTrace();
		}

		return jTask;
	}
}
