/*
 * Reads saved settings and reward state from either the bundled GameData.json or a downloaded copy
 * under the game root's assets folder, and builds a GameData object from it. decode only parses
 * the file into a field. decodeGameData must be called afterward to build the GameData, which is
 * then read through getGameData.
 */
package com.quavevia.undeadfrontier.sessionparser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.gameobjects.GameData;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDataDecoder implements StringConstants{
	private JSONObject gameDataObject;
	private GameData gameData;


	/**
	 * isDefault picks the internal bundled file; otherwise the absolute path under the game root
	 * is used. Only JSONException is caught, so any other exception from reading the file reaches
	 * the caller.
	 */
	public void decode(boolean isDefault){
		try {
			FileHandle handler;
			if(isDefault){
				Log.print("DEFAULT GAME DATA");
				handler = Gdx.files.internal("GameData.json");
			}
			else{
				Log.print("DOWNLOADED GAME SCORE");
				handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT+File.separator + "assets" +File.separator + "GameData"+ ".json");
			}
			gameDataObject = new JSONObject(handler.readString());
		}
		catch (JSONException e){
			e.printStackTrace();
		}
	}
	
	public void decodeGameData(){
		// Returns without doing anything if decode wasn't called, failed to parse, or was already
		// consumed by an earlier call, since the field is cleared at the end; getGameData then
		// returns whatever was set before.
		if(gameDataObject == null){
			return;
		}
		try{
			boolean musiq = gameDataObject.getBoolean("music");
			// "sound" is optional; without it, sound follows the music flag, so music true with no
			// sound key gives sound true.
			boolean sound = gameDataObject.optBoolean("sound", musiq);
			String gameRegistration = gameDataObject.getString("gameRegistration");
			String facebookId = gameDataObject.getString("faceBook");
			int currentImageVersion = gameDataObject.getInt("imageVersion");
			long rewardStartTime = gameDataObject.getLong("rewardStartTime");
			int rewardedDay = gameDataObject.getInt("rewardedDay");
			boolean initialDisplay = gameDataObject.getBoolean("initialDisplay");
			boolean disableNotifications = gameDataObject.getBoolean("disableNotifications");
			
			setGameData(new GameData(musiq, sound, gameRegistration, facebookId, currentImageVersion, 
					rewardStartTime, rewardedDay, initialDisplay,disableNotifications));
			
		}catch (JSONException e){
			e.printStackTrace();	
		}
		// If a key was missing, gameData keeps its earlier value, which may be null.
		gameDataObject = null;
	}

	public GameData getGameData() {
		return gameData;
	}

	public void setGameData(GameData gameData) {
		this.gameData = gameData;
	}

}
