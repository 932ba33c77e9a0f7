/*
 * Reads the wave definitions from waves.json in the assets folder under the game root and keeps a
 * fixed-size buffer of parsed Waves, starting at a chosen wave id. decodeWaves finds the array
 * position of that id, then fills the buffer with the following parseable entries. getWaves and
 * its helpers turn each JSON entry into a Waves with its rewards, entity order and entity list.
 * getNextWave picks from that buffer by player level, so decodeWaves must run before it.
 */
package com.quavevia.undeadfrontier.sessionparser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.gameelements.WaveEntities;
import com.quavevia.undeadfrontier.gameelements.Waves;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameWaveDecoder implements GameConstants,StringConstants {
	private JSONObject gameObject;
	private Waves[] waves;
	private int numWavesCompleted = 0;
	/**
	 * Size of the wave buffer; decodeWaves allocates exactly this many slots and tries to fill
	 * every one.
	 */
	public int MAX_WAVES_INBUFFER=20;
	private Game game;
	
	public GameWaveDecoder(Game game){
		this.game = game;
	}

	/**
	 * Loads the buffer of waves starting at the wave with the given id.
	 */
	public void decodeWaves(Game game, int waveId) {
		try {
			FileHandle handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT
					+ "assets" + File.separator + "waves" + ".json");
			String json = handler.readString();

			gameObject = new JSONObject(json);
			JSONArray jsonWave =  gameObject.getJSONArray("waves");
			int index =0;
			// If no entry matches waveId, index stays 0 and the buffer starts at the first wave.
			// Entries that fail to parse are passed over in the search.
			for(int i=0; i<jsonWave.length();i++){
				Waves wave = getWaves(jsonWave.getJSONObject(i));
				Log.print("wave::::::::::"+wave);
				if(wave!=null){
					Log.print("::::::wave.getId():::::::"+wave.getId()+":::completed id:::"+waveId);
					if(wave.getId()==waveId){
						index = i;
						break;
					}
				}
			}
			Log.print(":::::index::::::"+index);
			jsonWave =  gameObject.getJSONArray("waves");
			waves = new Waves[MAX_WAVES_INBUFFER];
			int counter=0;
			// i advances only when an entry parses, while counter advances on every entry, so
			// unparseable entries are skipped. For example, with index 4 and entry 6 invalid,
			// slots 0 and 1 take entries 4 and 5, and slot 2 takes entry 7. Reading past the end
			// of the array throws a JSONException, caught below, which leaves the remaining slots
			// null.
			for(int i=0; i<waves.length;){
				Waves wav = getWaves(jsonWave.getJSONObject(counter+index));
				if(wav!=null){
					waves[i]=wav;
					i++;
				}
				counter++;
			}
			gameObject = null;

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null if any required field is missing or has the wrong type; decodeWaves treats null
	 * as an entry to skip.
	 */
	private Waves getWaves(JSONObject obj){
		Waves waves=null;
		try {
			int id = obj.getInt("id");
			String label = obj.getString("label");
			int fromLevel = obj.getInt("from_level");
			int toLevel = obj.getInt("to_level");
			int preDefenseTime = obj.getInt("pre_defense_time");
			int status = obj.getInt("status");
			int[] income = getWaveRewards(obj.getJSONObject("income"));
			String[] waveOrder = getWaveOrder(obj.getString("waveEntitiesOrder"));
			WaveEntities[] waveEntites = getWaveEntites(obj.getJSONArray("entities"));
			int exitCount = obj.getInt("exitCount");
			 waves =new Waves(id, label, fromLevel, toLevel, preDefenseTime, status,waveOrder,waveEntites,income,exitCount);
		} catch (JSONException e) {
			Log.print("Exp::::"+e);
		}
		
		return waves;
	}
	/**
	 * Splits on commas by hand and keeps empty pieces: "a,b,,c" gives ["a","b","","c"], and a
	 * string with no comma gives a one-element array. Because startIndex stays 0, each pass cuts
	 * the first piece off the front of the remaining string.
	 */
	private String[] getWaveOrder(String waveString) {
		int count = 0;
		for(int i=0; i<waveString.length(); i++)
		{
			if(waveString.charAt(i) == ',')
			{
				count++;
			}
		}
		String[] waveArray = new String[count+1];
		int startIndex = 0;
		for(int i = 0 ; i < count; i++)
		{
			waveArray[i] = waveString.substring(startIndex, waveString.indexOf(","));
			waveString = waveString.substring(waveString.indexOf(",") + 1);
			startIndex =0;
		}
		waveArray[count] = waveString;
		return waveArray;
	}
	private WaveEntities[] getWaveEntites(JSONArray obj) {
		// If an element is not a JSON object, the loop stops and that slot and all later ones stay
		// null. An entity with a bad field becomes null only in its own slot.
		WaveEntities[] waveEntities = new WaveEntities[obj.length()];
		try {
			for(int i = 0 ; i<waveEntities.length; i++)
			{
				waveEntities[i] = getWaveEntity(obj.getJSONObject(i)); 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return waveEntities;
	}
	private WaveEntities getWaveEntity(JSONObject obj) {
		WaveEntities entities = null;
	
		try {
			int id = obj.getInt("id");
			String entity = obj.getString("entity");
			String code = obj.getString("code");
			int total = obj.getInt("total");
			int health = obj.getInt("health");
			entities = new WaveEntities(id,code,entity,health,total);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return entities;
	}
	private  int[] getWaveRewards(JSONObject object) {
		 // One slot per reward property, in WAVE_REWARDS_PROPERTIES order. A missing property
		 // leaves 0 in its slot while the others are still read.
		 int[] income = new int[WAVE_REWARDS_PROPERTIES.length];

		for (int i = 0; i < WAVE_REWARDS_PROPERTIES.length; i++) {
			try {
				income[i] = object.getInt(WAVE_REWARDS_PROPERTIES[i]);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return income;
	}
	
	public Waves[] getWaves() {
		return waves;
	}
	
	/**
	 * Returns the first buffered wave whose toLevel is at least level and which is not completed,
	 * and stores its position plus one as the completed count, so a match at slot 2 stores 3. If
	 * nothing matches, it returns slot 0 and leaves the count unchanged.
	 */
	public Waves getNextWave(int level) {
		for(int i=0; i<waves.length; i++){
			if(level<=waves[i].getToLevel() && !waves[i].isCompleted()){
				setNumWavesCompleted(i+1);
				return waves[i];
			}
		}
		return waves[0];
	}
	
	public void setWaves(Waves[] waves) {
		this.waves = waves;
	}
	public void setNumWavesCompleted(int numWavesCompleted){
		this.numWavesCompleted = numWavesCompleted;
	}
	public int getNumWavesCompleted () {
		return this.numWavesCompleted;
	}
	
	
}
