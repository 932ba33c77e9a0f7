/*
 * Reads the player's score from GameScore.json in the uploads, users or guest folder under the
 * game root, or from the bundled copy, and builds a Score from it. decode only parses the file.
 * decodeScore then reads it as plain numbers or, when isEncrypted says so, as the Base64-encoded
 * keys and values GameScoreWriter produces. decodeDefaultScore instead takes gold, goods, xp and
 * gems from the first level definition and only the remaining fields from the file. The result is
 * kept in a field and read with getScore.
 */
package com.quavevia.undeadfrontier.sessionparser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.common.utils.Log;
import com.quavevia.extensions.inapppurchase.googleplay.Base64;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.gameelements.Score;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class GameScoreDecoder implements StringConstants {
	private JSONObject gameScoreObject;
	private Score score;

	/**
	 * The folder name is matched ignoring case, and any other value, such as "default", falls back
	 * to the internal file. A null folder throws a NullPointerException, which isn't caught here.
	 */
	public void decode(String folder) {
		try {
			FileHandle handler;
			if (folder.equalsIgnoreCase("uploads")) {
				handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT + File.separator + "uploads" + File.separator + "GameScore" + ".json");
			}
			else if (folder.equalsIgnoreCase("users")) {
				handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT + File.separator + "users" + File.separator + "GameScore" + ".json");
			}
			else if (folder.equalsIgnoreCase("guest")) {
				handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT + File.separator + "guest" + File.separator + "GameScore" + ".json");
			}
			else {
				handler = Gdx.files.internal("GameScore.json");
			}
			gameScoreObject = new JSONObject(handler.readString());
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs decode to have parsed a file first, and giDecoder's levels must be loaded with at
	 * least one entry.
	 */
	public void decodeDefaultScore(Game game) {
		try {

			int gold = game.gLoading.giDecoder.instance().getLevels()[0].getGold();
			int goods = game.gLoading.giDecoder.instance().getLevels()[0].getGoods();
			int level = gameScoreObject.getInt("level");
			int populationLimt = gameScoreObject.getInt("populationLimit");
			int xp = game.gLoading.giDecoder.instance().getLevels()[0].getPoints();
			int population = gameScoreObject.getInt("population");
			int gems = game.gLoading.giDecoder.instance().getLevels()[0].getGems();
			int zombieDeadCount = gameScoreObject.getInt("zombieDeadCount");

			Score score = new Score(gold, goods, level, populationLimt, xp, population, gems, zombieDeadCount);
			setScore(score);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any failure, whether a missing key or a value that isn't a number, is printed and leaves the
	 * previous score in place.
	 */
	public void decodeScore() {
		try {
			if (!isEncrypted()) {
				Log.print("Not Encrypted::::::::::::::::::::::::::::::::");
				int gold = gameScoreObject.getInt("coins");
				int goods = gameScoreObject.getInt("goods");
				int level = gameScoreObject.getInt("level");
				int populationLimt = gameScoreObject.getInt("populationLimit");
				int xp = gameScoreObject.getInt("xp");
				int population = gameScoreObject.getInt("population");
				// The "cash" value becomes gems and "coins" becomes gold, matching the keys the
				// writer uses.
				int gems = gameScoreObject.getInt("cash");
				int zombieDeadCount = gameScoreObject.getInt("zombieDeadCount");

				Score score = new Score(gold, goods, level, populationLimt, xp, population, gems, zombieDeadCount);
				setScore(score);
			}
			else {
				Log.print(" Encrypted::::::::::::::::::::::::::::::::");
				// keys and values are both stored Base64-encoded
				String key = Base64.encode("coins".getBytes());
				// Each lookup encodes the plain key name, fetches the string stored under that
				// encoded key, decodes it and parses it as an int. For example, a stored Base64 of
				// "250" decodes back to "250" and parses to 250.
				String goldValue = new String(Base64.decode(gameScoreObject.getString(key)));
				int gold = Integer.parseInt(goldValue);

				key = Base64.encode("goods".getBytes());
				String goodsValue = new String(Base64.decode(gameScoreObject.getString(key)));
				int goods = Integer.parseInt(goodsValue);

				key = Base64.encode("level".getBytes());
				String levelValue = new String(Base64.decode(gameScoreObject.getString(key)));
				int level = Integer.parseInt(levelValue);

				key = Base64.encode("populationLimit".getBytes());
				String populationLimitValue = new String(Base64.decode(gameScoreObject.getString(key)));
				int populationLimt = Integer.parseInt(populationLimitValue);

				key = Base64.encode("xp".getBytes());
				String xpValue = new String(Base64.decode(gameScoreObject.getString(key)));
				int xp = Integer.parseInt(xpValue);

				key = Base64.encode("population".getBytes());
				String populationValue = new String(Base64.decode(gameScoreObject.getString(key)));
				int population = Integer.parseInt(populationValue);

				key = Base64.encode("cash".getBytes());
				String gemsValue = new String(Base64.decode(gameScoreObject.getString(key)));
				int gems = Integer.parseInt(gemsValue);

				key = Base64.encode("zombieDeadCount".getBytes());
				String zombieDeadCountValue = new String(Base64.decode(gameScoreObject.getString(key)));
				int zombieDeadCount = Integer.parseInt(zombieDeadCountValue);

				Score score = new Score(gold, goods, level, populationLimt, xp, population, gems, zombieDeadCount);
				setScore(score);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result starts as encrypted, and only a "coins" entry that parses as an int proves a
	 * plain file. Any exception, from a missing key, a value that isn't an int or an unset
	 * gameScoreObject, leaves the result true.
	 */
	public boolean isEncrypted() {
		boolean encrypted = true;
		try {
			// a plain save has a numeric "coins" entry
			String coinsValue = gameScoreObject.getString("coins");
			Integer.parseInt(coinsValue);
			encrypted = false;
		}
		catch (Exception e) {
			encrypted = true;
		}

		return encrypted;

	}

	public void setScore(Score s) {
		this.score = s;
	}

	public Score getScore() {
		return score;
	}

}
