package com.quavevia.undeadfrontier.sessionparser;

import com.quavevia.undeadfrontier.Game;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/** The Class GameTimeStampDecoder. **/
public class GameTimeStampDecoder {
	private static final String TIME_STAMP_URL = "http://game-server.example/api/v1/undead-frontier-android/ts.json";
	/** The game JSON object for time stamp . **/
	public JSONObject gameTimeStampObj;
	private long initialServerTimeStamp = 0;
	private long intiialDeviceTime = 0;
	
	Game game;

	public GameTimeStampDecoder(Game game){
		this.game = game;
	}

	/**
	 * Posts twice. The first response is only validated and the second is parsed. Returns true
	 * once the first is valid, even if decoding then fails.
	 */
	public boolean downloadTimeStamp() {
		HttpResponse response = game.network.dManager.getPostResponse(TIME_STAMP_URL);
		boolean downloaded = false;
		if(game.network.dManager.validateResponse(response))
		{
			HttpResponse response1 = game.network.dManager.getPostResponse(TIME_STAMP_URL);
			String timeStampResponse = game.network.getJsonResponse(response1);
			decode(timeStampResponse);
			downloaded = true;
		}
		return downloaded;
	}
	
	/**
	 * @param responce
	 *            the file response as JSON String
	 */
	public void decode(String responce) {
		try {

			gameTimeStampObj = new JSONObject(responce);
			// "cts" is required. On any failure both stored times keep their earlier values, which
			// start at 0.
			setServerTimeStamp(gameTimeStampObj.getLong("cts"));//current time stamp
			// Recorded at the same moment the server stamp is stored, so the two readings pair up.
			setInitialDeviceTime(System.currentTimeMillis());//device time stamp at beginning of game

			gameTimeStampObj = null;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setServerTimeStamp(long iSTS ) {
		initialServerTimeStamp = iSTS;
	}
	// server time stamp is in seconds; returned in milliseconds
	public long getServerTimeStamp() {
		return initialServerTimeStamp*1000;
	}
	
	private void setInitialDeviceTime(long iDTS ) {
		intiialDeviceTime = iDTS;
	}
	public long getInitialDeviceTime() {
		return intiialDeviceTime;
	}
}
