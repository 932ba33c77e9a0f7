/*
 * Saves a Score as a JSONObject in which each key is the Base64 encoding of a field name and each
 * value is the Base64 encoding of the number's decimal text. The object is handed, under the name
 * "GameScore", to a JSONFileWriter rooted at the users folder. GameScoreDecoder's encoded branch
 * reverses this.
 */
package com.quavevia.undeadfrontier.sessionparser;

import com.quavevia.common.network.JSONFileWriter;
import com.quavevia.extensions.inapppurchase.googleplay.Base64;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.gameelements.Score;

import org.json.JSONObject;

public class GameScoreWriter implements StringConstants {

	private JSONObject gameScoreObject;
	private String SESSION_FOLDER = Game.LOCATION_GAME_ROOT + "users";
	/**
	 * Created when the field is initialised, so this writer stays tied to the users folder for the
	 * life of the instance.
	 */
	JSONFileWriter fileWriter = new JSONFileWriter(SESSION_FOLDER);

	public void write(Score s) {
		gameScoreObject = new JSONObject();
		try {
			String val, key;
			// The number is turned into decimal text first, 250 into "250", and then
			// Base64-encoded, so the decoder can use Integer.parseInt after decoding.
			val = Base64.encode(String.valueOf(s.getCoins()).getBytes());
			key = Base64.encode("coins".getBytes());
			gameScoreObject.put(key, val);

			val = Base64.encode(String.valueOf(s.getGoods()).getBytes());
			key = Base64.encode("goods".getBytes());
			gameScoreObject.put(key, val);

			val = Base64.encode(String.valueOf(s.getLevel()).getBytes());
			key = Base64.encode("level".getBytes());
			gameScoreObject.put(key, val);

			val = Base64.encode(String.valueOf(s.getPopulationLimit()).getBytes());
			key = Base64.encode("populationLimit".getBytes());
			gameScoreObject.put(key, val);

			val = Base64.encode(String.valueOf(s.getXp()).getBytes());
			key = Base64.encode("xp".getBytes());
			gameScoreObject.put(key, val);

			val = Base64.encode(String.valueOf(s.getPopulation()).getBytes());
			key = Base64.encode("population".getBytes());
			gameScoreObject.put(key, val);

			// Gems are stored under "cash", the name the decoder maps back to gems.
			val = Base64.encode(String.valueOf(s.getGems()).getBytes());
			key = Base64.encode("cash".getBytes());
			gameScoreObject.put(key, val);

			val = Base64.encode(String.valueOf(s.getZombieDeadCount()).getBytes());
			key = Base64.encode("zombieDeadCount".getBytes());
			gameScoreObject.put(key, val);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Even if encoding fails partway, the partly filled object is still written.
		fileWriter.write("GameScore", gameScoreObject);
		gameScoreObject = null;

	}

}
