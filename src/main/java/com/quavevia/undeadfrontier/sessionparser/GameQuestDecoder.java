/*
 * Restores quest progress from GameQuest.json under the users folder; decode parses the file and
 * decodeQuest applies it. For each "activeQuest" entry it sets the current count and completion of
 * each matching task, then asks the quest UI manager to check that quest. For each "inActiveQuest"
 * entry it marks every task complete, adds the quest to the completed list and unlocks its
 * civilian. Quest definitions come from game.gLoading.giDecoder, so they must be loaded before
 * decodeQuest runs.
 */
package com.quavevia.undeadfrontier.sessionparser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.gameelements.quest.Quest;
import com.quavevia.undeadfrontier.gameelements.quest.QuestEntities;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameQuestDecoder implements StringConstants {

	private Game game;
	private JSONObject gameQuestObject;

	public GameQuestDecoder(Game game) {
		this.game = game;
	}

	/**
	 * Only JSONException is caught; any other failure from reading the file reaches the caller.
	 */
	public void decode() {
		FileHandle handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT + File.separator + "users" + File.separator + "GameQuest" + ".json");
		try {
			gameQuestObject = new JSONObject(handler.readString());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void decodeQuest() {
		if (gameQuestObject == null)
			return;
		// Active quests are applied before inactive ones. Each method has its own catch, so a
		// fault in the active array doesn't stop the inactive array from being read.
		decodeActiveQuest();
		decodeInActiveQuest();
		gameQuestObject = null;
	}
	
	private void decodeActiveQuest() {
		try {
			JSONArray activeQuest = gameQuestObject.getJSONArray("activeQuest");
			for (int i = 0; i < activeQuest.length(); i++) {
				JSONObject questObj = activeQuest.getJSONObject(i);
				String code = questObj.getString("code");
				Log.print("code:::::::::::::"+code);
				JSONArray jTasksArray = questObj.getJSONArray("entities");
				// Each saved code is expected to match a loaded quest, since q is used directly.
				Quest q = game.gLoading.giDecoder.getQuest(code);
				QuestEntities[] tasksArray = q.getTasks();
				for (int j = 0; j < jTasksArray.length(); j++) {
					JSONObject jTask = jTasksArray.getJSONObject(j);
					String taskCode = jTask.getString("code");
					int currentCode = jTask.getInt("currentCount");
					int actionType = jTask.getInt("actionType");
					Log.print("taskCode:::::::::::::"+taskCode);
					// Tasks are matched by both code and action type; a saved task with no match
					// comes back null and is skipped.
					QuestEntities task = game.gLoading.giDecoder.getTask(tasksArray,taskCode,actionType);
					if(task!=null){
						task.setCurrentCount(currentCode);
						// A task counts as complete only when the saved count equals its target
						// exactly: a count of 10 against a target of 10 marks it, while 12 against
						// 10 does not.
						if(task.getCount() == task.getCurrentCount())
								task.setCompleted(true);
					}
				}
				// Called once per quest, after all of its tasks have been restored.
				game.gManager.ui.uiQManger.checkQuestCompletion(q);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void decodeInActiveQuest() {
		try {
			JSONArray inActiveQuest = gameQuestObject.getJSONArray("inActiveQuest");
			for (int i = 0; i < inActiveQuest.length(); i++) {
				String code = inActiveQuest.getJSONObject(i).getString("code");
				Quest q = game.gLoading.giDecoder.getQuest(code);
				q.setCompleted(true);
				QuestEntities[] tasks = q.getTasks();
				for(int j = 0 ;j < tasks.length;j++){
					// Inactive quests are saved without task counts, so each task's current count
					// is set to its target.
					tasks[j].setCurrentCount(tasks[j].getCount());
					tasks[j].setCompleted(true);
				}
				game.gManager.ui.uiQManger.completedQuest.add(q);
				game.gManager.ui.uiQManger.unlockCivilian(q);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
