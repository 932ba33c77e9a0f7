/*
 * Turns a GameData object into a JSONObject with the same keys GameDataDecoder reads. It then
 * passes that object, under the name "GameData", to a JSONFileWriter rooted at the game root's
 * assets folder.
 */
package com.quavevia.undeadfrontier.sessionparser;

import com.quavevia.common.network.JSONFileWriter;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.gameobjects.GameData;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDataWriter implements StringConstants{
	
	private Game game;
	private JSONObject gameDataObject;
	private String DATA_FOLDER = Game.LOCATION_GAME_ROOT+"assets";
	JSONFileWriter fileWriter;
	
	public GameDataWriter(Game game){
		this.game=game;
		fileWriter=new JSONFileWriter(DATA_FOLDER);
	}
	
	/**
	 * If a put fails, the exception is printed and the partly filled object is still written. Keys
	 * must match the decoder, for example "faceBook" for the Facebook id and "music" for the musiq
	 * flag.
	 */
	public void write(GameData dataObj){
		gameDataObject = new JSONObject();
		try {
			gameDataObject.put("music", dataObj.isMusiq());
			gameDataObject.put("sound", dataObj.isSound());
			gameDataObject.put("gameRegistration", dataObj.getGameRegistration());
			gameDataObject.put("faceBook", dataObj.getFacebookId());
			gameDataObject.put("imageVersion", dataObj.getCurrentImageVersion());
			gameDataObject.put("rewardStartTime", dataObj.getRewardStartTime());
			gameDataObject.put("rewardedDay", dataObj.getRewardedDay());
			gameDataObject.put("initialDisplay", dataObj.isInitialDisplay());
			gameDataObject.put("disableNotifications", dataObj.isNotificationsDisabled());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Log.print("GameData" + gameDataObject);
		fileWriter.write("GameData", gameDataObject);
		// The object is rebuilt on each call and dropped afterward, so nothing carries over
		// between writes.
		gameDataObject = null;
	}
}
