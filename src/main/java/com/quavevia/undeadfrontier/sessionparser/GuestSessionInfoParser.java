/*
 * Parses a social JSON string into GuestSession entries and stores them in a static array on
 * GameVisitFnds, chosen by fileId. A fileId of 0 reads "neighbours" into neighboursList, and 1
 * reads "randomUsers" into showCaseList. The chosen array is replaced by a new one sized to the
 * JSON list before it is filled.
 */
package com.quavevia.undeadfrontier.sessionparser;

import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.GameVisitFnds;
import com.quavevia.undeadfrontier.gameelements.social.GuestSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get the List of neighbours or random users from the Field "neighbours" or "randomUsers" 
 *
 */
public class GuestSessionInfoParser implements GameConstants{
	
	private JSONObject socialJson = null;
	
	public void parser(String jString, byte fileId){
		try {
			socialJson = new JSONObject(jString);
			JSONArray usersArray = null;
			
			switch(fileId){
				case 0:
					usersArray = socialJson.getJSONArray("neighbours");
					GameVisitFnds.neighboursList = new GuestSession[usersArray.length()];
					break;
					
				case 1:
					usersArray = socialJson.getJSONArray("randomUsers");
					GameVisitFnds.showCaseList = new GuestSession[usersArray.length()];
					break;
			}
			
			// Declared outside the loop. A user whose "scores" fail to parse gets zeros for all
			// of them.
			int score = 0;
			short level = 0;
			int cash = 0;
			long coins = 0;
			short happiness = 0;
			// A user missing any of the basic fields throws a JSONException, which ends the whole
			// loop; that user's slot and all later ones stay null.
			for(int i=0; i<usersArray.length(); i++){
				JSONObject userObj = usersArray.getJSONObject(i);
				String userId = userObj.getString("username");
				String name = userObj.getString("name");
				byte gender = (byte)userObj.getInt("gender");
				String imagePath = userObj.getString("image_path");
				String image_name = userObj.getString("image_name");
				long rank = userObj.getLong("rank");
				try{
					JSONObject scoreObj = userObj.getJSONObject("scores");
					score = scoreObj.getInt("score");
					// level and happiness are narrowed to short before being stored.
					level = (short)scoreObj.getInt("level");
					cash = scoreObj.getInt("cash");
					coins = scoreObj.getLong("coins");
					happiness = (short)scoreObj.getInt("happiness");
				}catch(Exception exp){
					exp.printStackTrace();
					score = 0;
					level = 0;
					cash = 0;
					coins = 0;
					happiness = 0;
				}
				// Uses the same fileId choice as above, so entries fill the array that was just
				// allocated, at the same index as in the JSON list.
				switch(fileId){
					case 0:
						GameVisitFnds.neighboursList[i] = new GuestSession(userId, name, imagePath, gender, rank, coins, cash, level, score, happiness, image_name);
						break;
						
					case 1:
						GameVisitFnds.showCaseList[i] = new GuestSession(userId, name, imagePath, gender, rank, coins, cash, level, score, happiness, image_name);
						break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed tree is released after success or after a JSONException.
		socialJson = null;
	}
}
