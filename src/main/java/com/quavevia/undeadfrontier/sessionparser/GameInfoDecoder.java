/*
 * Parses a game configuration JSON file into in-memory catalogues of entities, levels, quests,
 * image versions and master settings, then serves lookups, counts and on-demand sprite loading
 * over those catalogues. decode() must run first to load the JSON into gameObject; each decodeX
 * method then reads one top-level section, and clearGameObject() drops the parsed tree once they
 * are done. Entity groups are split by each entity's status into an active array (status 1) and an
 * inactive array (status 0) per kind. The lookup and loading methods address a kind by a numeric
 * group index equal to that group's position in the JSON entityGroups array. Sprites are searched
 * first under assetsPath and then among packaged internal files, with icon files carrying a _1
 * suffix and strips a _2 suffix.
 */
package com.quavevia.undeadfrontier.sessionparser;

import android.graphics.Point;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.GameDownloadAssets;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.gameelements.Animals;
import com.quavevia.undeadfrontier.gameelements.Avatars;
import com.quavevia.undeadfrontier.gameelements.Bunkers;
import com.quavevia.undeadfrontier.gameelements.Business;
import com.quavevia.undeadfrontier.gameelements.Cost;
import com.quavevia.undeadfrontier.gameelements.Crops;
import com.quavevia.undeadfrontier.gameelements.Decor;
import com.quavevia.undeadfrontier.gameelements.Expansions;
import com.quavevia.undeadfrontier.gameelements.FreeGems;
import com.quavevia.undeadfrontier.gameelements.GameElements;
import com.quavevia.undeadfrontier.gameelements.House;
import com.quavevia.undeadfrontier.gameelements.Inventory;
import com.quavevia.undeadfrontier.gameelements.Levels;
import com.quavevia.undeadfrontier.gameelements.MasterValues;
import com.quavevia.undeadfrontier.gameelements.Purchases;
import com.quavevia.undeadfrontier.gameelements.Towers;
import com.quavevia.undeadfrontier.gameelements.TownBuildings;
import com.quavevia.undeadfrontier.gameelements.Trees;
import com.quavevia.undeadfrontier.gameelements.UnlockLevels;
import com.quavevia.undeadfrontier.gameelements.Zombies;
import com.quavevia.undeadfrontier.gameelements.quest.Quest;
import com.quavevia.undeadfrontier.gameelements.quest.QuestEntities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements GameConstants and StringConstants so that constants such as COST_ENTITIES,
 * COST_PROPERTIES, COST_LEVEL_PROPERTIES and UNLOCK_LEVELS are used without qualification; all
 * state is per instance except assetsPath.
 */
public class GameInfoDecoder implements GameConstants, StringConstants 
{
	private String defaultCode = "00";
	
	/**
	 * Static, so the most recently constructed instance sets it for every instance; it always ends
	 * with the platform separator, so file names are appended directly: root "/r/" gives
	 * "/r/assets/", and code x is then checked as "/r/assets/x_1.png".
	 */
	private static String assetsPath = null; 	
	/**
	 * Parsed root of the configuration file; null until decode() succeeds and again after
	 * clearGameObject(), and every decodeX method dereferences it.
	 */
	private JSONObject gameObject;
	private Game game;
	/**
	 * Set to this in the constructor and handed out by instance().
	 */
	private GameInfoDecoder giDecoder;
	
	/**
	 * Filled by decodeLevels in JSON order; an entry is null when getLevel failed on that element.
	 */
	private Levels levels[];	
	/**
	 * Filled by decodeQuest and then sorted in place by descending level id.
	 */
	private Quest quests[];
	
	/**
	 * Per-kind catalogues of entities whose status is 1, rebuilt by decodeEntityGroups; each stays
	 * null until its group position appears in the JSON, and the count getters and lookups below
	 * dereference them without checks.
	 */
	private House 		entity_active_house[];
	private Towers 		entity_active_towers[];
	private Decor 		entity_active_decor[];
	private Zombies 	entity_active_zombies[];
	private Business  	entity_active_business[];
	private Bunkers     entity_active_bunkers[];
	private Crops 		entity_active_crops[];
	private Trees 		entity_active_trees[];
	private Animals 	entity_active_animals[];
	private Expansions 	entity_active_expansions[];
	private Avatars 	entity_active_avatars[];
	private Purchases   entity_active_purchases[];
	private FreeGems   	entity_active_freegems[];
	private Inventory   entity_active_inventories[];
	private TownBuildings entity_active_communityBuildings[];
	
	/**
	 * Counterparts holding entities whose status is 0; an entity with any other status is kept in
	 * neither array.
	 */
	private House 		entity_inactive_house[];
	private Towers 		entity_inactive_towers[];
	private Decor 		entity_inactive_decor[];
	private Zombies 	entity_inactive_zombies[];
	private Business  	entity_inactive_business[];
	private Bunkers 	entity_inactive_bunkers[];
	private Crops 		entity_inactive_crops[];
	private Trees 		entity_inactive_trees[];
	private Animals 	entity_inactive_animals[];
	private Expansions 	entity_inactive_expansions[];
	private Avatars 	entity_inactive_avatars[];
	private Purchases   entity_inactive_purchases[];
	private FreeGems   	entity_inactive_freegems[];
	private Inventory   entity_inactive_inventories[];
	private TownBuildings entity_inactive_communityBuildings[];
	
	/**
	 * Holds version strings in the first half and aldUrl strings in the second half, both indexed
	 * by entry position; see decodeImageVersions.
	 */
	private String imagesVersions[];
			
	/**
	 * Only records the root for the file checks; nothing is parsed here, so decode() must follow
	 * before any decodeX call.
	 */
	public GameInfoDecoder(String Root_Dir, Game game)
	{		
		this.game = game;
		giDecoder = this; 
		// Example: Root_Dir "/r/" gives assetsPath "/r/assets/"; Root_Dir must already end with a
		// separator, since none is inserted before "assets".
		assetsPath = Root_Dir + "assets" + File.separator;
	}
	
	/**
	 * Loads the configuration text; it reads from Game.LOCATION_GAME_ROOT, not from the Root_Dir
	 * given to the constructor, so the two roots can differ.
	 */
	public void decode()
	{
		try 
		{
			// The file name is fixed as GameInfo.json inside the assets folder of that root.
			FileHandle handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT+"assets"+File.separator+"GameInfo"+".json");
			// The whole file is read into one string and parsed in one step; a missing file and
			// malformed JSON both land in the catch below.
			gameObject = new JSONObject(handler.readString());
		} 
		catch (Exception e) 
		{			
			// Failure is only printed, leaving gameObject as it was, so callers cannot tell a
			// failed load from a good one by this call alone.
			e.printStackTrace();
		}		
	}	
	
	/**
	 * Drops the parsed tree once all decodeX methods have run; any decodeX call after this
	 * dereferences null.
	 */
	public void clearGameObject()
	{
		gameObject = null;
	}	
	
	public GameInfoDecoder instance()
	{
		return giDecoder;
	}
	
	
	/**
	 * Reads the masterValues object and pushes its settings into the static MasterValues holder.
	 */
	public void decodeMasterValues()
	{
		StringBuffer version = new StringBuffer("");
		try 
		{
			// A missing masterValues key throws JSONException, so none of the setters below run.
			JSONObject masterValuesObject = gameObject.getJSONObject("masterValues");

			Log.print("Current app version:::"+masterValuesObject.getString("supportedVersions"));
			// Splits on '-', '.' and ';', then every run of three pieces is joined and parsed as
			// one integer: "1.2.3;1.3.0" gives pieces 1,2,3,1,3,0 and serverVersions {123, 130}.
			String [] vArr = masterValuesObject.getString("supportedVersions").split("[\\-.;]");
			// Starts at -1 so that the first piece, at i = 0, moves it to slot 0.
			int incr = -1;
			// One slot per three pieces; the loop writes slot incr for every piece, so the piece
			// count has to be a multiple of three for incr to stay inside the array.
			int [] serverVersions = new int[vArr.length/3];
			

			for (byte i = 0; i < vArr.length; i++) 
			{
				// Every third piece starts a new version number and a new slot.
				if(i%3 == 0)
				{
					version = new StringBuffer("");
					incr++;
				}
				version.append(vArr[i]);
				// Parsed after each append, so the slot holds the full three-piece number only
				// after the third piece; for "1.2.3" it goes 1, 12, 123.
				serverVersions[incr] =  Integer.parseInt(version.toString());
			}

			// Published before the remaining keys are read, so a missing key below still leaves
			// the server versions set.
			MasterValues.setGameServerVersions(serverVersions);
			
			//////////////Tap Joy///////////
			MasterValues.setEnableTapjoyOfferWall(masterValuesObject.getInt("canShowInOfferwall"));
			// Each of these keys is required; the first missing or mistyped one throws
			// JSONException, which skips every setter after it.
			MasterValues.setEnableTapjoyAdds(masterValuesObject.getInt("addShowEnabled"));
			MasterValues.setOfferWallLevelLimit(masterValuesObject.getInt("levelLimitOW"));
			MasterValues.setOfferWallLevelChunkLimit(masterValuesObject.getInt("levelChunksOW"));
			MasterValues.setEnableChartBoost(masterValuesObject.getInt("showChartBoost"));
			MasterValues.setChartBoostAppID(masterValuesObject.getString("chartAppID"));
			MasterValues.setChartBoostAppSignature(masterValuesObject.getString("chartAppSignature"));
			
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		} 
	}
	
	
	/**
	 * Rebuilds the active and inactive arrays for each entity kind from the entityGroups array,
	 * and records in the download missing list the code of each entity whose icon files could not
	 * be found.
	 */
	public void decodeEntityGroups()
	{
		try 
		{
			// Cleared first so the missing list reflects only this run rather than piling up
			// across calls.
			GameDownloadAssets.getMissingList().clear();
			
			// Throws JSONException when the key is absent, and the outer catch then leaves every
			// array as it was.
			JSONArray entityGroup = gameObject.getJSONArray("entityGroups");
			String groupCode;
			String groupLabel;
			long   groupLastReset;
			int   groupStatus, groupVisibility;

			// With an empty entityGroups array nothing is reassigned, so arrays from an earlier
			// run, or null, remain.
			if(entityGroup.length() > 0)
			{	
				JSONObject entityCategory;
				House   		houseTemp;
				Towers  		towersTemp;
				Decor    		decorTemp;
				Business    	businessTemp;
				Crops    		cropTemp;
				Trees    		treesTemp;
				Animals    		aniamlsTemp;
				TownBuildings   townBuildingsTemp;  
				Expansions 		expansionsTemp;
				Zombies 		zombiesTemp;
				Avatars         avatarsTemp;
				Purchases       purchasesTemp;
				FreeGems     	freeGemsTemp;
				Inventory       inventoryTemp;
				Bunkers			bunkersTemp;

				ArrayList<House> housetempActiveTemp;
				ArrayList<House> housetempInActiveTemp;

				ArrayList<Towers> towersTempActiveList;
				ArrayList<Towers> towersTempInActiveList;

				ArrayList<Decor> decorTempActiveList;
				ArrayList<Decor> decorTempInActiveList;

				ArrayList<Business> businessTempActiveList;
				ArrayList<Business> businessTempInActiveList;

				ArrayList<Crops> cropTempActiveList;
				ArrayList<Crops> cropTempInActiveList;

				ArrayList<Trees> treesTempActiveList;
				ArrayList<Trees> treesTempInActiveList;

				ArrayList<Animals> animalsTempActiveList;
				ArrayList<Animals> animalsTempInActiveList;

				ArrayList<TownBuildings> townBuildingsTempActiveList;
				ArrayList<TownBuildings> townBuildingsTempInActiveList;

				ArrayList<Expansions> expansionsTempActiveList;
				ArrayList<Expansions> expansionsTempInActiveList;

				ArrayList<Zombies> zombiesTempActiveList;
				ArrayList<Zombies> zombiesTempInActiveList;

				ArrayList<Avatars> avatarsTempActiveList;
				ArrayList<Avatars> avatarsTempInActiveList;

				ArrayList<Purchases> purchasesTempActiveList;
				ArrayList<Purchases> purchasesTempInActiveList;

				ArrayList<FreeGems> freeGemsTempActiveList;
				ArrayList<FreeGems> freeGemsTempInActiveList;

				ArrayList<Inventory> inventoryTempActiveList;
				ArrayList<Inventory> inventoryTempInActiveList;
				
				ArrayList<Bunkers> bunkersTempActiveList;
				ArrayList<Bunkers> bunkersTempInActiveList;
				
				

				// One pass per group, in JSON order; the position i, not the group code, decides
				// which kind is built.
				for(int i = 0; i < entityGroup.length(); i++)
				{			      
					entityCategory = entityGroup.getJSONObject(i);
					// Group-level keys are read for every position, even ones the switch ignores,
					// so a group missing any of them throws and ends decoding of all later groups.
					JSONArray entities = entityCategory.getJSONArray("entities");
					groupLabel = entityCategory.getString("label");
					groupCode = entityCategory.getString("code");
					// Group fields are passed unchanged to every entity of the group; status
					// filtering below uses the entity's own status, not groupStatus.
					groupLastReset = entityCategory.getLong("last_reset");
					groupStatus = entityCategory.getInt("status");
					groupVisibility = entityCategory.getInt("visibility");


					// Dispatches on position: 0 house, 1 decor, 2 business, 3 crops, 4 trees, 5
					// animals, 6 town buildings, 9 expansions, 10 purchases, 11 zombies, 12
					// towers, 13 avatars, 14 free gems, 15 inventory, 16 bunkers; positions 7, 8
					// and anything above 16 are read but skipped.
					switch(i)
					{
					case 0:// house group

						// Fresh lists per run, so the arrays assigned below replace the previous
						// ones entirely.
						housetempActiveTemp = new ArrayList<House>();
						housetempInActiveTemp = new ArrayList<House>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							// A null result means the entity's JSON failed to parse, since the
							// getter prints and returns null; such an entity is dropped without
							// being added to the missing list.
							houseTemp = getHouse(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(houseTemp == null)
								continue;

							// An entity whose icon was not found under assetsPath or in the
							// package is kept out of both arrays and its code queued for download,
							// so it cannot be shown until a later decode finds the files.
							if(houseTemp.getIcon() != null)
							{
								// Status 1 goes to active and 0 to inactive; any other value drops
								// the entity with no record.
								if(houseTemp.getStatus() == 1)
									housetempActiveTemp.add(houseTemp);
								else if(houseTemp.getStatus() == 0)
									housetempInActiveTemp.add(houseTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(houseTemp.getCode());
							}							
						}
						// toArray with an exactly sized array fills and returns that array, so an
						// empty list yields a zero-length array rather than null.
						entity_active_house = housetempActiveTemp.toArray(new House[housetempActiveTemp.size()]);
						entity_inactive_house = housetempInActiveTemp.toArray(new House[housetempInActiveTemp.size()]);
						break;

					// Decor and the other icon-checked groups below follow the same parse, icon
					// check and status split as houses.
					case 1:// decor group
						decorTempActiveList = new ArrayList<Decor>();
						decorTempInActiveList = new ArrayList<Decor>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							decorTemp = getDecor(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(decorTemp == null)
								continue;

							if(decorTemp.getIcon() != null)
							{
								if(decorTemp.getStatus() == 1)
									decorTempActiveList.add(decorTemp);
								else if(decorTemp.getStatus() == 0)
									decorTempInActiveList.add(decorTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(decorTemp.getCode());
							}
						}
						entity_active_decor = decorTempActiveList.toArray(new Decor[decorTempActiveList.size()]);
						entity_inactive_decor = decorTempInActiveList.toArray(new Decor[decorTempInActiveList.size()]);
						break;

					case 2://business group
						businessTempActiveList = new ArrayList<Business>();
						businessTempInActiveList = new ArrayList<Business>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							businessTemp = getBusiness(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(businessTemp == null)
								continue;

							if(businessTemp.getIcon() != null)
							{
								if(businessTemp.getStatus() == 1)
									businessTempActiveList.add(businessTemp);
								else if(businessTemp.getStatus() == 0)
									businessTempInActiveList.add(businessTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(businessTemp.getCode());
							}
						}
						entity_active_business = businessTempActiveList.toArray(new Business[businessTempActiveList.size()]);
						entity_inactive_business = businessTempInActiveList.toArray(new Business[businessTempInActiveList.size()]);
						break;

					case 3://crops group                    	
						cropTempActiveList = new ArrayList<Crops>();
						cropTempInActiveList = new ArrayList<Crops>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							cropTemp = getCrops(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(cropTemp == null)
								continue;

							if(cropTemp.getIcon() != null)
							{
								if(cropTemp.getStatus() == 1)
									cropTempActiveList.add(cropTemp);
								else if(cropTemp.getStatus() == 0)
									cropTempInActiveList.add(cropTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(cropTemp.getCode());
							}
						}
						entity_active_crops = cropTempActiveList.toArray(new Crops[cropTempActiveList.size()]);
						entity_inactive_crops = cropTempInActiveList.toArray(new Crops[cropTempInActiveList.size()]);
						break;

					case 4://trees group                    	
						treesTempActiveList = new ArrayList<Trees>();
						treesTempInActiveList = new ArrayList<Trees>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							treesTemp = getTrees(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(treesTemp == null)
								continue;

							if(treesTemp.getIcon() != null)
							{
								if(treesTemp.getStatus() == 1)
									treesTempActiveList.add(treesTemp);
								else if(treesTemp.getStatus() == 0)
									treesTempInActiveList.add(treesTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(treesTemp.getCode());
							}
						}
						entity_active_trees =treesTempActiveList.toArray(new Trees[treesTempActiveList.size()]);
						entity_inactive_trees = treesTempInActiveList.toArray(new Trees[treesTempInActiveList.size()]);
						break;

					case 5://animals group                    
						animalsTempActiveList = new ArrayList<Animals>();
						animalsTempInActiveList = new ArrayList<Animals>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							aniamlsTemp = getAnimals(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(aniamlsTemp == null)
								continue;

							if(aniamlsTemp.getIcon() != null)
							{
								if(aniamlsTemp.getStatus() == 1)
									animalsTempActiveList.add(aniamlsTemp);
								else if(aniamlsTemp.getStatus() == 0)
									animalsTempInActiveList.add(aniamlsTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(aniamlsTemp.getCode());
							}
						}
						entity_active_animals = animalsTempActiveList.toArray(new Animals[animalsTempActiveList.size()]);
						entity_inactive_animals = animalsTempInActiveList.toArray(new Animals[animalsTempInActiveList.size()]);
						break;

					case 6://town buildings group                   
						townBuildingsTempActiveList = new ArrayList<TownBuildings>();
						townBuildingsTempInActiveList = new ArrayList<TownBuildings>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							townBuildingsTemp = getTownBuildings(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(townBuildingsTemp == null)
								continue;

							if(townBuildingsTemp.getIcon() != null)
							{
								if(townBuildingsTemp.getStatus() == 1)
									townBuildingsTempActiveList.add(townBuildingsTemp);
								else if(townBuildingsTemp.getStatus() == 0)
									townBuildingsTempInActiveList.add(townBuildingsTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(townBuildingsTemp.getCode());
							}
						}
						entity_active_communityBuildings = townBuildingsTempActiveList.toArray(new TownBuildings[townBuildingsTempActiveList.size()]);
						entity_inactive_communityBuildings = townBuildingsTempInActiveList.toArray(new TownBuildings[townBuildingsTempInActiveList.size()]);
						break;
					// Expansions carry no icon, so, unlike most groups, every parsed expansion is
					// sorted by status with no missing-list check.
					case 9: //Expansions Group
						expansionsTempActiveList = new ArrayList<Expansions>();
						expansionsTempInActiveList = new ArrayList<Expansions>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							expansionsTemp = getExpansions(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(expansionsTemp == null)
								continue;

							if(expansionsTemp.getStatus() == 1)
								expansionsTempActiveList.add(expansionsTemp);
							else if(expansionsTemp.getStatus() == 0)
								expansionsTempInActiveList.add(expansionsTemp);

						}
						entity_active_expansions = expansionsTempActiveList.toArray(new Expansions[expansionsTempActiveList.size()]);
						entity_inactive_expansions = expansionsTempInActiveList.toArray(new Expansions[expansionsTempInActiveList.size()]);
						break;

					// Purchases do get the icon check, so a purchase without icon files is hidden
					// and queued for download.
					case 10: //Purchases group
						purchasesTempActiveList = new ArrayList<Purchases>();
						purchasesTempInActiveList = new ArrayList<Purchases>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							purchasesTemp = getPurchases(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(purchasesTemp == null)
								continue;

							if(purchasesTemp.getIcon() != null)
							{
								if(purchasesTemp.getStatus() == 1)
									purchasesTempActiveList.add(purchasesTemp);
								else if(purchasesTemp.getStatus() == 0)
									purchasesTempInActiveList.add(purchasesTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(purchasesTemp.getCode());
							}
						}
						entity_active_purchases = purchasesTempActiveList.toArray(new Purchases[purchasesTempActiveList.size()]);
						entity_inactive_purchases = purchasesTempInActiveList.toArray(new Purchases[purchasesTempInActiveList.size()]);
						break;

					case 11: //Zombie group
						zombiesTempActiveList = new ArrayList<Zombies>();
						zombiesTempInActiveList = new ArrayList<Zombies>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							zombiesTemp = getZombies(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(zombiesTemp == null)
								continue;

							if(zombiesTemp.getIcon() != null)
							{
								if(zombiesTemp.getStatus() == 1)
									zombiesTempActiveList.add(zombiesTemp);
								else if(zombiesTemp.getStatus() == 0)
									zombiesTempInActiveList.add(zombiesTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(zombiesTemp.getCode());
							}
						}
						entity_active_zombies = zombiesTempActiveList.toArray(new Zombies[zombiesTempActiveList.size()]);
						entity_inactive_zombies = zombiesTempInActiveList.toArray(new Zombies[zombiesTempInActiveList.size()]);
						break;

					case 12: //Towers group
						towersTempActiveList = new ArrayList<Towers>();
						towersTempInActiveList = new ArrayList<Towers>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							towersTemp = getTowers(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(towersTemp == null)
								continue;

							if(towersTemp.getIcon() != null)
							{
								if(towersTemp.getStatus() == 1)
									towersTempActiveList.add(towersTemp);
								else if(towersTemp.getStatus() == 0)
									towersTempInActiveList.add(towersTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(towersTemp.getCode());
							}
						}
						entity_active_towers = towersTempActiveList.toArray(new Towers[towersTempActiveList.size()]);
						entity_inactive_towers = towersTempInActiveList.toArray(new Towers[towersTempInActiveList.size()]);
						break;

					case 13://avatars group                    
						avatarsTempActiveList = new ArrayList<Avatars>();
						avatarsTempInActiveList = new ArrayList<Avatars>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							avatarsTemp = getAvatars(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(avatarsTemp == null)
								continue;

							if(avatarsTemp.getIcon() != null)
							{
								if(avatarsTemp.getStatus() == 1)
									avatarsTempActiveList.add(avatarsTemp);
								else if(avatarsTemp.getStatus() == 0)
									avatarsTempInActiveList.add(avatarsTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(avatarsTemp.getCode());
							}
						}
						entity_active_avatars = avatarsTempActiveList.toArray(new Avatars[avatarsTempActiveList.size()]);
						entity_inactive_avatars = avatarsTempInActiveList.toArray(new Avatars[avatarsTempInActiveList.size()]);
						break;
					
					case 14: //FreeGems
						freeGemsTempActiveList = new ArrayList<FreeGems>();
						freeGemsTempInActiveList = new ArrayList<FreeGems>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							freeGemsTemp = getFreeGems(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(freeGemsTemp == null)
								continue;

							if(freeGemsTemp.getIcon() != null)
							{
								if(freeGemsTemp.getStatus() == 1)
									freeGemsTempActiveList.add(freeGemsTemp);
								else if(freeGemsTemp.getStatus() == 0)
									freeGemsTempInActiveList.add(freeGemsTemp);
							}
							else
							{
								GameDownloadAssets.getMissingList().add(freeGemsTemp.getCode());
							}
						}
						entity_active_freegems = freeGemsTempActiveList.toArray(new FreeGems[freeGemsTempActiveList.size()]);
						entity_inactive_freegems = freeGemsTempInActiveList.toArray(new FreeGems[freeGemsTempInActiveList.size()]);
						break;
						
					// Inventory entries have no icon and skip the icon check as well.
					case 15: //Inventory Group
						inventoryTempActiveList = new ArrayList<Inventory>();
						inventoryTempInActiveList = new ArrayList<Inventory>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							inventoryTemp = getInventory(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(inventoryTemp == null)
								continue;

							if(inventoryTemp.getStatus() == 1)
								inventoryTempActiveList.add(inventoryTemp);
							else if(inventoryTemp.getStatus() == 0)
								inventoryTempInActiveList.add(inventoryTemp);

						}
						entity_active_inventories = inventoryTempActiveList.toArray(new Inventory[inventoryTempActiveList.size()]);
						entity_inactive_inventories = inventoryTempInActiveList.toArray(new Inventory[inventoryTempInActiveList.size()]);
						break;	
						
					// Bunkers do get an icon from getIcon, but it is not checked here, so a bunker
					// with missing files still lands in a status array.
					case 16: //Bunkers group
						bunkersTempActiveList = new ArrayList<Bunkers>();
						bunkersTempInActiveList = new ArrayList<Bunkers>();

						for(int index = 0; index < entities.length(); index++)
						{
							JSONObject entity = entities.getJSONObject(index);  
							bunkersTemp = getBunkers(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, entity);
							if(bunkersTemp == null)
								continue;

							if(bunkersTemp.getStatus() == 1)
								bunkersTempActiveList.add(bunkersTemp);
							else if(bunkersTemp.getStatus() == 0)
								bunkersTempInActiveList.add(bunkersTemp);
						}
						entity_active_bunkers = bunkersTempActiveList.toArray(new Bunkers[bunkersTempActiveList.size()]);
						entity_inactive_bunkers = bunkersTempInActiveList.toArray(new Bunkers[bunkersTempInActiveList.size()]);
						break;	
					}
				}
			}

		} 
		catch (JSONException e) 
		{			
			e.printStackTrace();
		}
	}	

	/**
	 * Reads the imageVersions array into imagesVersions as version and aldUrl pairs.
	 */
	public void decodeImageVersions()
	{
		try 
		{			
			JSONArray imageVersion = gameObject.getJSONArray("imageVersions");

			// The version number of the first entry doubles as the count of entries read: version
			// 3 reads entries 0 to 2, storing their versions at slots 0 to 2 and their aldUrl
			// values at slots 3 to 5.
			int currentVersion = imageVersion.getJSONObject(0).getInt("version");
			// Twice the count so the URL half starts right after the version half.
			imagesVersions = new String[currentVersion*2];
			int urlCount = currentVersion;

			for(int i = 0; i < urlCount; i++)
			{
				JSONObject imgObj = imageVersion.getJSONObject(i);
				// getString accepts a numeric version and returns its text form, so stored
				// versions are strings even though the count was read as an int.
				imagesVersions[i] = imgObj.getString("version");
				imagesVersions[i+urlCount] = imgObj.getString("aldUrl");	        				
			}
		} 
		catch (Exception e) 
		{
			// The catch takes any Exception, so a JSON array shorter than the count stops the loop
			// and leaves the remaining slots null.
			e.printStackTrace();
			
		}
	}

	/**
	 * Replaces levels with one Levels per element of the levels array, in JSON order.
	 */
	public void decodeLevels()
	{
		try
		{						
			JSONArray jsonLevels = gameObject.getJSONArray("levels");
			levels = new Levels[jsonLevels.length()];

			for(int i = 0; i < levels.length; i++)
			{
				// getLevel catches its own JSON errors, so one bad level becomes a null slot
				// rather than ending the loop.
				levels[i] = getLevel(jsonLevels.getJSONObject(i));
			}
		} 
		catch (JSONException e)
		{			
			e.printStackTrace();
		}
	}

	/**
	 * Replaces quests with one Quest per element of the quests array, then sorts them.
	 */
	public void decodeQuest(Game game)
	{
		try
		{			
			// Every quest receives the same alert sprite sheet from the given game as its UI
			// sprite.
			XCubeSprite questUI = game.alertSptSheet;
			JSONArray jsonQuest = gameObject.getJSONArray("quests");
			quests = new Quest[jsonQuest.length()];

			for(int i = 0; i < quests.length; i++)
			{
				// getQuest catches its own JSON errors and returns null for a bad element.
				quests[i] = getQuest(questUI, jsonQuest.getJSONObject(i));
			}
			// Sorted before returning, so getQuests yields descending level order; sortQuests
			// calls getLevelId on every entry, so a null entry from a failed getQuest throws
			// NullPointerException, which this catch does not take.
			sortQuests(quests);	        	
		} 
		catch (JSONException e)
		{			
			e.printStackTrace();
		}
	}


	/**
	 * Builds one House from an entity object plus its group's fields; any missing or mistyped key
	 * throws inside the try and yields null, which decodeEntityGroups skips.
	 */
	private House getHouse(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");			
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");
			int questId = 0;
			// An empty questId string means no quest and leaves 0; otherwise getInt reads it,
			// accepting a numeric string as well as a number.
			if(!obj.getString("questId").equalsIgnoreCase(""))
				questId = obj.getInt("questId");
			// An empty unlockedByQuestId becomes null rather than an empty string.
			String unlockedByQuestId = obj.getString("unlockedByQuestId").equalsIgnoreCase("") ? null : obj.getString("unlockedByQuestId");
			int levelId = obj.getInt("level_id");
			int height = obj.getInt("height");
			int width = obj.getInt("width");
			int collectionTime = obj.getInt("collectionTime");
			int population = obj.getInt("population");
			// Not read from JSON; always 0 for houses.
			int unlockPopulation = 0;
			int unlockCost = obj.getInt("unlockCost");
			int addRangeCost = obj.getInt("addRangeCost");
			int addResistanceCost = obj.getInt("addResistanceCost");
			int addDefenderCost= obj.getInt("addDefenderCost");
			int defaultDefenderCost= obj.getInt("defaultDefenderCost"); 
			int additionalDefenderCost= obj.getInt("additionalDefenderCost"); 
			int constructionSteps = obj.getInt("constructionSteps");
			int buildingDuration = obj.getInt("buildingDuration");
			// Each angle field is a '|'-separated list of "(x,y)" points, or "0" for none, in
			// which case the array is null; see getAngles.
			Point groundFloorAngles[] = getAngles(obj.getString("groundFloorAngle")); 
			Point firstFloorAngles[] =  getAngles(obj.getString("firstFloorAngle")); 
			Point groundFloorAnglesFlipped[] = getAngles(obj.getString("flipGroundFloorAngle")); 
			Point firstFloorAnglesFlipped[] = getAngles(obj.getString("flipFirstFloorAngle")); 
			int groundFloorCount = obj.getInt("groundFloorCount");
			int resistance = obj.getInt("resistance");
			int maxDefenders = obj.getInt("maxdefenders");
			int maxRange = obj.getInt("maxrange");
			int maxResistance = obj.getInt("maxresistance");
			int bunkerStage = obj.getInt("bunkerstage");	
			// A malformed door point throws from parseInt or substring, failing the whole house.
			Point doorPoint = getPointFromString(obj.getString("doorpoint")); 

			// getCostArray and getUnlockLevelInfo catch their own JSON errors, so a bad cost or
			// levels list does not fail the house; it yields a null or partly filled array
			// instead.
			Cost costArray[] = getCostArray(obj); //Cost Array
			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			// No strip is loaded at parse time; loadObjectSheet fills it on demand, while the icon
			// is loaded now through getIcon and is what decodeEntityGroups checks for null.
			XCubeSprite spriteSheet = null;
			House house;

			// House takes groupCode before groupLabel, as do Towers, Zombies and Avatars, while
			// Decor, Crops, Trees, Animals, TownBuildings, Expansions, Purchases and FreeGems take
			// groupLabel first; each call must match its own constructor.
			house = new House (groupCode, groupLabel, groupStatus, groupLastReset, groupVisibility, label, code, status, parent, questId, unlockedByQuestId, levelId, 
					height, width, collectionTime, population, unlockPopulation, constructionSteps, maxDefenders, groundFloorAngles, firstFloorAngles, groundFloorAnglesFlipped, firstFloorAnglesFlipped,
					groundFloorCount, resistance, costArray, true, getIcon(code), spriteSheet, buildingDuration, unlockCost, unlockLevels, addRangeCost, addResistanceCost, addDefenderCost, defaultDefenderCost, additionalDefenderCost, maxRange, maxResistance, bunkerStage, doorPoint);

			costArray = null;

			return house;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}		
	}

	/**
	 * Builds one Towers entity; parse failures return null the same way as getHouse.
	 */
	private Towers getTowers(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");			
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");
			int questId = 0;
			if(!obj.getString("questId").equalsIgnoreCase(""))
				questId = obj.getInt("questId");
			String unlockedByQuestId = obj.getString("unlockedByQuestId").equalsIgnoreCase("") ? null : obj.getString("unlockedByQuestId");
			int levelId = obj.getInt("level_id");
			int height = obj.getInt("height");
			int width = obj.getInt("width");
			int maxDefenders = obj.getInt("maxdefenders");
			int collectionTime = obj.getInt("collectionTime");
			Point groundFloorAngles[] = getAngles(obj.getString("groundFloorAngle")); 
			// Towers have no first floor, so both first-floor angle arrays are passed as null.
			Point firstFloorAngles[] = null;
			Point groundFloorAnglesFlipped[] = getAngles(obj.getString("flipGroundFloorAngle")); 
			Point firstFloorAnglesFlipped[] = null;
			// These four costs are fixed here rather than read from JSON, so tower entries in the
			// configuration cannot change them.
			int unlockCost = 10; 
			int addRangeCost = 5;
			int addDefenderCost = 5;
			int additionalDefenderCost = 5; 
			int maxRange = obj.getInt("maxrange");
			
			Cost costArray[] = getCostArray(obj); //Cost Array
			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			XCubeSprite spriteSheet = null;
		
			Towers towers = new Towers (groupCode, groupLabel, groupStatus, groupLastReset, groupVisibility, label, code, status, parent, questId, unlockedByQuestId, levelId, 
					height, width, collectionTime, maxDefenders, groundFloorAngles, firstFloorAngles, groundFloorAnglesFlipped, firstFloorAnglesFlipped,
					costArray, true, getIcon(code), spriteSheet, unlockCost, unlockLevels, addRangeCost, addDefenderCost, additionalDefenderCost, maxRange);
			costArray = null;

			return towers;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one Business entity; unlike the other entity builders it is public, and on any parse
	 * error it returns null.
	 */
	public Business getBusiness(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");
			int status = obj.getInt("status");
			int questId = 0;
			if(!obj.getString("questId").equalsIgnoreCase(""))
				questId = obj.getInt("questId");
			String unlockedByQuestId = obj.getString("unlockedByQuestId").equalsIgnoreCase("") ? null : obj.getString("unlockedByQuestId");
			int levelId = obj.getInt("level_id");
			int height = obj.getInt("height");
			int width = obj.getInt("width");
			int collectionTime = obj.getInt("collectionTime");
			int servings = obj.getInt("servings");
			int constructionSteps = obj.getInt("constructionSteps");
			int maxDefenders = obj.getInt("maxdefenders");
			int buildingDuration = obj.getInt("buildingDuration");
			Point groundFloorAngles[] = getAngles(obj.getString("groundFloorAngle")); 
			Point firstFloorAngles[] = getAngles(obj.getString("firstFloorAngle")); 
			Point groundFloorAnglesFlipped[] = getAngles(obj.getString("flipGroundFloorAngle")); 
			Point firstFloorAnglesFlipped[] = getAngles(obj.getString("flipFirstFloorAngle"));
			int groundFloorCount = obj.getInt("groundFloorCount");
			int resistance = obj.getInt("resistance");
			// Not read from JSON; always 0 for businesses.
			int unlockPopulation = 0;
			int unlockCost = obj.getInt("unlockCost");
			int addRangeCost = obj.getInt("addRangeCost");
			int addResistanceCost = obj.getInt("addResistanceCost");
			int addDefenderCost= obj.getInt("addDefenderCost");
			int defaultDefenderCost= obj.getInt("defaultDefenderCost"); 
			int additionalDefenderCost= obj.getInt("additionalDefenderCost"); 
			// collectionTime is read a second time, so collectionTime and collectionTimeSeconds
			// always carry the same value.
			int collectionTimeSeconds = obj.getInt("collectionTime"); 

			int bunkerStage = obj.getInt("bunkerstage");	
			Point doorPoint = getPointFromString(obj.getString("doorpoint")); 
			int maxRange = obj.getInt("maxrange");
			int  maxResistance = obj.getInt("maxresistance");

			Cost costArray[] = getCostArray(obj); //Cost Array
			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			XCubeSprite spriteSheet = null;			

			Business business = new Business(groupCode, groupLabel, groupStatus, groupLastReset, groupVisibility, label, code, status, questId, unlockedByQuestId, levelId, 
					height, width, collectionTime, servings, unlockPopulation, constructionSteps, maxDefenders, collectionTimeSeconds, groundFloorAngles, firstFloorAngles, groundFloorAnglesFlipped, firstFloorAnglesFlipped,
					groundFloorCount, resistance, costArray, true, getIcon(code), spriteSheet, buildingDuration, unlockCost, unlockLevels, addRangeCost, addResistanceCost, addDefenderCost,
					defaultDefenderCost, additionalDefenderCost, maxRange, maxResistance, bunkerStage, doorPoint);

			costArray = null;
			return business;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one Decor entity; returns null on any parse error.
	 */
	private Decor getDecor(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");
			String description = obj.getString("description");
			// Decor never carries quest links or a bundle: questId 0, unlockedByQuestId null and
			// bundle_id 0 are fixed.
			int questId = 0;
			String unlockedByQuestId = null;
			int bundle_id = 0;
			int levelId = obj.getInt("level_id");
			int height = obj.getInt("height");
			int width = obj.getInt("width");
			int decorRange = obj.getInt("decorRange");
			int percentageIncrement = obj.getInt("percentageIncrement");
			int unlockCost = obj.getInt("unlockCost");    
			// Passed through unchanged; this builder does not interpret it.
			String categoryCode = obj.getString("categoryCode");

			Cost costArray[] = getCostArray(obj); //Cost Array
			XCubeSprite icon = getIcon(code);
			XCubeSprite spriteSheet = null;									
			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			Decor decor = new Decor (groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, label, code, status, parent, description, questId, unlockedByQuestId, bundle_id, levelId, height, width, decorRange, percentageIncrement,
					categoryCode, costArray, true, icon, spriteSheet, unlockCost, unlockLevels); // decor object
					
			costArray = null;

			return decor;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one Crops entity; returns null on any parse error.
	 */
	private Crops getCrops(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");
			String witherdCostType = obj.getString("withherdCostType");			
			int status = obj.getInt("status");  
			int parent = obj.getInt("parent");
			// Crops never carry quest links: questId is 0 and unlockedByQuestId null regardless of
			// the JSON.
			int questId = 0;
			String unlockedByQuestId = null;
			int levelId = obj.getInt("level_id");
			int height = obj.getInt("height");
			int width = obj.getInt("width");
			int collectionTime = obj.getInt("collectionTime");
			int spoilTime = obj.getInt("spoilTime");
			int unlockCost = obj.getInt("unlockCost");
			int witherdCost = obj.getInt("withherdCost");
			Cost costArray[] = getCostArray(obj); //Cost Array
			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			XCubeSprite spriteSheet = null;									

			Crops crops = new Crops(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, label, code, status, parent, questId, unlockedByQuestId, levelId, 
					height, width, collectionTime, spoilTime, unlockCost, costArray, true, getIcon(code), spriteSheet, witherdCost, witherdCostType, unlockLevels);

			costArray = null;

			return crops;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one Trees entity; returns null on any parse error.
	 */
	private Trees getTrees(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");
			int questId = 0;
			// Trees likewise ignore any quest fields in the JSON.
			String unlockedByQuestId = null;
			int levelId = obj.getInt("level_id");
			int height = obj.getInt("height");
			int width = obj.getInt("width");
			int collectionTime = obj.getInt("collectionTime");
			int unlockCost = obj.getInt("unlockCost");
			Cost costArray[] = getCostArray(obj); //Cost Array
			XCubeSprite icon = getIcon(code);
			XCubeSprite spriteSheet = null;									

			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			Trees trees = new Trees(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, label, code, status, parent, questId, unlockedByQuestId, levelId, 
					height, width, collectionTime, unlockCost, costArray, true, icon, spriteSheet, unlockLevels);
			
			costArray = null;

			return trees;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one Animals entity; returns null on any parse error.
	 */
	private Animals getAnimals(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");
			int questId = 0;
			String unlockedByQuestId = null;
			int levelId = obj.getInt("level_id");
			int height = obj.getInt("height");
			int width = obj.getInt("width");
			int collectionTime = obj.getInt("collectionTime");
			// Range and percentage increment are not read for animals and are passed as 0.
			int range = 0;
			int pIncrement = 0;
			int unlockCost = obj.getInt("unlockCost");
			Cost costArray[] = getCostArray(obj); //Cost Array
			XCubeSprite icon = getIcon(code);
			XCubeSprite spriteSheet = null;										

			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			Animals animal = new Animals (groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, label, code, status, parent, questId, unlockedByQuestId, levelId, 
					height, width, collectionTime, range, pIncrement, costArray, true, icon, spriteSheet, unlockCost, unlockLevels);
			costArray = null;

			return animal;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one TownBuildings entity; returns null on any parse error.
	 */
	private TownBuildings getTownBuildings(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");			
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");
			int questId = 0;
			if(!obj.getString("questId").equalsIgnoreCase(""))
				questId = obj.getInt("questId");
			String unlockedByQuestId = obj.getString("unlockedByQuestId").equalsIgnoreCase("") ? null : obj.getString("unlockedByQuestId");
			int levelId = obj.getInt("level_id");
			int height = obj.getInt("height");
			int width = obj.getInt("width");
			int collectionTime = obj.getInt("collectionTime");
			int maxPopulation = obj.getInt("maxpopulation");
			int constructionSteps = obj.getInt("constructionSteps");
			int maxDefenders = obj.getInt("maxdefenders");
			int buildingDuration = obj.getInt("buildingDuration");
			Point groundFloorAngles[] = getAngles(obj.getString("groundFloorAngle")); 
			Point firstFloorAngles[] =  getAngles(obj.getString("firstFloorAngle")); 
			Point groundFloorAnglesFlipped[] = getAngles(obj.getString("flipGroundFloorAngle")); 
			Point firstFloorAnglesFlipped[] = getAngles(obj.getString("flipFirstFloorAngle")); 
			int groundFloorCount = obj.getInt("groundFloorCount");
			int resistance = obj.getInt("resistance");
			int unlockCost = obj.getInt("unlockCost");
			int addRangeCost = obj.getInt("addRangeCost");
			int addResistanceCost = obj.getInt("addResistanceCost");
			int addDefenderCost= obj.getInt("addDefenderCost");
			int defaultDefenderCost= obj.getInt("defaultDefenderCost"); 
			int additionalDefenderCost= obj.getInt("additionalDefenderCost"); 
			int maxRange = obj.getInt("maxrange");
			int maxResistance = obj.getInt("maxresistance");
			// Bunker stage is fixed at 0 here, while houses and businesses read bunkerstage from
			// the JSON.
			int bunkerStage = 0;	
			Point doorPoint = getPointFromString(obj.getString("doorpoint")); 

			Cost costArray[] = getCostArray(obj); //Cost Array
									
			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			XCubeSprite spriteSheet = null;

			TownBuildings townBuilding = new TownBuildings (groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, label, code, status, parent, questId, unlockedByQuestId, levelId, 
					height, width, collectionTime, maxPopulation, constructionSteps, maxDefenders, groundFloorAngles, firstFloorAngles, groundFloorAnglesFlipped, firstFloorAnglesFlipped,
					groundFloorCount, resistance, costArray, true, getIcon(code), spriteSheet, buildingDuration, unlockCost, unlockLevels, addRangeCost, addResistanceCost, addDefenderCost, 
					defaultDefenderCost, additionalDefenderCost, maxRange, maxResistance, bunkerStage, doorPoint);

			costArray = null;

			return townBuilding;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}	

	/**
	 * Builds one Expansions entity from the shared identity, quest, cost and unlock fields only.
	 */
	private Expansions getExpansions(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");			
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");
			int questId = 0;
			if(!obj.getString("questId").equalsIgnoreCase(""))
				questId = obj.getInt("questId");
			String unlockedByQuestId = obj.getString("unlockedByQuestId").equalsIgnoreCase("") ? null : obj.getString("unlockedByQuestId");
			int levelId = obj.getInt("level_id");

			Cost costArray[] = getCostArray(obj); //Cost Array
			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			// No icon or sprite is created for expansions, which is why decodeEntityGroups sorts
			// them without an icon check.
			Expansions expansion = new Expansions(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, label, code, status, parent, questId, unlockedByQuestId, levelId, costArray, true, unlockLevels);

			costArray = null;

			return expansion;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one Zombies entity, adding damage per hit and walk cycle to the shared fields.
	 */
	private Zombies getZombies(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");			
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");
			int questId = 0;
			if(!obj.getString("questId").equalsIgnoreCase(""))
				questId = obj.getInt("questId");
			String unlockedByQuestId = obj.getString("unlockedByQuestId").equalsIgnoreCase("") ? null : obj.getString("unlockedByQuestId");
			int levelId = obj.getInt("level_id");
			int damagePerHit = obj.getInt("damageperhit");
			int walkCycle = obj.getInt("walkcycle");
			Cost costArray[] = getCostArray(obj); //Cost Array

			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			XCubeSprite spriteSheet = null;

			Zombies zombies= new Zombies (groupCode, groupLabel, groupStatus, groupLastReset, groupVisibility, label, code, status, parent, questId, unlockedByQuestId, levelId, costArray, true,
					getIcon(code), spriteSheet, unlockLevels, damagePerHit, walkCycle);

			costArray = null;

			return zombies;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one Avatars entity from the shared identity, quest, cost and unlock fields plus its
	 * icon.
	 */
	private Avatars getAvatars(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");			
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");
			int questId = 0;
			if(!obj.getString("questId").equalsIgnoreCase(""))
				questId = obj.getInt("questId");
			String unlockedByQuestId = obj.getString("unlockedByQuestId").equalsIgnoreCase("") ? null : obj.getString("unlockedByQuestId");
			int levelId = obj.getInt("level_id");
			Cost costArray[] = getCostArray(obj); //Cost Array

			UnlockLevels unlockLevels[] = getUnlockLevelInfo(obj); //Unlock Levels array

			XCubeSprite spriteSheet = null;

			Avatars avatar= new Avatars (groupCode, groupLabel, groupStatus, groupLastReset, groupVisibility, label, code, status, parent, questId, unlockedByQuestId, levelId, costArray, true,
					getIcon(code), spriteSheet, unlockLevels);

			costArray = null;

			return avatar;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}	

	/**
	 * Builds one Purchases entity; it has no cost array and no unlock levels, only store fields
	 * and a price.
	 */
	private Purchases getPurchases(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");
			String spriteID1 = obj.getString("sprite_id1");			
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");
			int questId = 0;
			// unlockedByQuestId is an int 0 here, not a String as for the other kinds.
			int unlockedByQuestId = 0;
			int bundle_id = 0;			
			// Per-entity last_reset, passed alongside the group's groupLastReset.
			long lastReset = obj.getLong("last_reset");
			int levelId = obj.getInt("level_id");
			String costType = obj.getString("costType");
			String identifier = obj.getString("identifier");
			String name = obj.getString("name");
			int quantity = obj.getInt("quantity");
			String text = obj.getString("text");
			// Only the value 1 counts as true; 0 or any other integer is false.
			boolean flag = obj.getInt("flag") == 1 ? true : false;
			String tag = obj.getString("tag");
			int bestValue = obj.getInt("bestValue");
			String categoryCode = obj.getString("categoryCode");
			
			XCubeSprite icon = getIcon(code);
			// Read as double and narrowed to float, so values needing more than about seven
			// significant digits lose precision.
			float purchaseCost = (float)obj.getDouble("purchaseCost");

			Purchases purchases = new Purchases(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, label, code, spriteID1, status, parent, questId, unlockedByQuestId,
					bundle_id, lastReset, levelId, costType, identifier, name, quantity, text, flag, tag, bestValue, categoryCode, purchaseCost, true, icon);

			return purchases;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds one FreeGems entity; it has no cost, quest or level fields.
	 */
	private FreeGems getFreeGems(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");
			String spriteID1 = obj.getString("sprite_id1");			
			String description = obj.getString("description");
			int status = obj.getInt("status");
			int parent = obj.getInt("parent");			
			String categoryCode = obj.getString("categoryCode");
			
			XCubeSprite icon = getIcon(code);
			
			// Group fields go in label-first order, matching the FreeGems constructor.
			FreeGems freeGems = new FreeGems(groupLabel, groupCode, groupStatus, groupLastReset, groupVisibility, label, code, spriteID1, status, parent, description, categoryCode, true, icon);
			return freeGems;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds one Inventory entity from code, label, status, level and slots plus its cost array.
	 */
	private Inventory getInventory(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");
			
			int status = obj.getInt("status");			
			int level = obj.getInt("level_id");			
			int slots = obj.getInt("slots");	
			
			Cost costArray[] = getCostArray(obj); //Cost Array

			// Inventory takes no group label, group status, visibility or icon, so
			// decodeEntityGroups has no icon to check for it.
			Inventory inventory = new Inventory(groupCode, code, label, status, level, slots, costArray);
			
			return inventory;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Builds one Bunkers entity from size and icon only.
	 */
	private Bunkers getBunkers(String groupLabel, String groupCode, int groupStatus, long groupLastReset, int groupVisibility, JSONObject obj)
	{
		try 
		{		
			String label = obj.getString("label");
			String code = obj.getString("code");
			
			int status = obj.getInt("status");			
			int height = obj.getInt("height");			
			int width = obj.getInt("width");	
			
			XCubeSprite icon = getIcon(code);
			XCubeSprite spriteSheet = null;
			
			// Width and height are the values getBunkerCode later matches against.
			Bunkers bunker = new Bunkers(groupCode, code, groupLabel, groupStatus, label, status, icon, spriteSheet, width, height);
			
			return bunker;
		} 
		catch (Exception e) 
		{			
			e.printStackTrace();
			return null;
		}
	}


	private void writeDataToFile(String path, String data)
	{
		File file = new File(path);						
		byte[] databyte = data.getBytes();

		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(databyte);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		databyte = null;
	}

	/**
	 * Converts the entity's cost list into Cost objects, one per element, each holding a level id
	 * and a flat int array of all cost values.
	 */
	private Cost[] getCostArray(JSONObject object)
	{
		Cost costArray[] = null;

		try
		{
			// Each element holds a level_id and one nested object per COST_ENTITIES key, each of
			// which must have every COST_PROPERTIES key.
			JSONArray jsonObjectArray = object.getJSONArray("cost");

			costArray = new Cost[jsonObjectArray.length()];			
			int level;
			int cost[];
			JSONObject costProp;            				

			for(int i = 0; i < costArray.length; i++)
			{
				costProp = jsonObjectArray.getJSONObject(i);   
				level = costProp.getInt("level_id");
				// Flattened row-major: entity j, property k lands at j * COST_PROPERTIES.length +
				// k; with 2 entities and 3 properties, entity 1 property 2 sits at index 5.
				cost = new int[COST_ENTITIES.length * COST_PROPERTIES.length];	

				int count = 0;
				for(int j = 0; j < COST_ENTITIES.length; j++)
				{

					for(int k = 0; k < COST_PROPERTIES.length; k++)
					{
						JSONObject valueProp = costProp.getJSONObject(COST_ENTITIES[j]);
						cost[count] = valueProp.getInt(COST_PROPERTIES[k]);
						count++;
					}
				}

				// Cost elements keep JSON order; updateCostIndex relies on that order being
				// ascending by level.
				costArray[i] = new Cost(level, cost);  
			}
		}
		catch (JSONException e) 
		{
			// A JSON error leaves the array as far as it got: null if the cost key is missing,
			// otherwise with null entries from the failing element on, and the caller receives it
			// without being told.
			e.printStackTrace();
		} 
		return costArray;        		
	}

	/**
	 * Converts the entity's levels list into UnlockLevels pairs of level id and people count, read
	 * with the UNLOCK_LEVELS keys.
	 */
	private UnlockLevels[] getUnlockLevelInfo(JSONObject object)
	{
		UnlockLevels levelArray[] = null;
		try
		{
			JSONArray jsonObjectArray = object.getJSONArray("levels");
			levelArray = new UnlockLevels[jsonObjectArray.length()];			
			int levelId;
			int levelPeople;
			JSONObject Prop;            				

			for(int i = 0; i < levelArray.length; i++)
			{
				Prop = jsonObjectArray.getJSONObject(i);   				
				// Level ids in the JSON are 1-based and stored 0-based: level_id 3 becomes 2.
				levelId = Prop.getInt(UNLOCK_LEVELS[0]) - 1;
				levelPeople = Prop.getInt(UNLOCK_LEVELS[1]);
				levelArray[i] = new UnlockLevels(levelId, levelPeople);                			
			}
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		} 
		// Null when the levels key is missing; partly filled when a later element fails.
		return levelArray;        		
	}

	/**
	 * Builds one Levels entry; returns null when any key is missing.
	 */
	private Levels getLevel(JSONObject object)
	{ 
		Levels level = null;

		try 
		{
			int id = object.getInt("id");
			String label = object.getString("label");
			int points = object.getInt("points");
			// income, bonus.from and bonus.to each become an int array ordered like
			// COST_LEVEL_PROPERTIES, with 0 for any absent property.
			int income[] = getCostProperties(object.getJSONObject("income"));
			int bonus_from[] = getCostProperties(object.getJSONObject("bonus").getJSONObject("from"));
			int bonus_to[] = getCostProperties(object.getJSONObject("bonus").getJSONObject("to"));

			level = new Levels(id, label, points, income, bonus_from, bonus_to);
		} 
		catch (JSONException e)
		{			
			e.printStackTrace();
		}
		return level;
	}

	/**
	 * Builds one Quest with its task list and income cost; returns null when any required key is
	 * missing.
	 */
	private Quest getQuest(XCubeSprite questUI, JSONObject object)
	{ 
		Quest quest = null;
		QuestEntities questEntities[];

		try 
		{
			String label = object.getString("label");
			String code = object.getString("code");
			Log.print("Decode Quest code"+code+":::Quest Label:::"+label);
			String description = object.getString("description");
			String reward_description = object.getString("reward_description");
			// Stored 0-based like unlock levels: level_id 1 becomes 0.
			int level_id = object.getInt("level_id") - 1;
			int status = object.getInt("status");
			int max_level = object.getInt("max_level");
			int duration = object.getInt("duration");
			String tags = object.getString("tags");
			int trigger = object.getInt("trigger");
			// "tutorial" maps to 0, "activity" to 1, anything else to -1.
			int type =  getQuestType(object.getString("type"));
			String parentCode = object.getString("parentCode");
			
			JSONArray questEntitiesObj = object.getJSONArray("entities");

			questEntities = new QuestEntities[questEntitiesObj.length()];
			// A task that fails to parse becomes a null entry in the array, and getTask calls
			// getCode on every entry it scans.
			for(int i = 0; i < questEntities.length; i++)
				questEntities[i] = getQuestEntity(questEntitiesObj.getJSONObject(i));
			
			// Reads the nested cost.income object into an array ordered like COST_PROPERTIES.
			int[] cost_income = getQuestCost(object.getJSONObject("cost").getJSONObject("income"));
			
			quest = new Quest(label, code, description, reward_description, level_id, status, max_level, duration, tags,
					trigger, type, cost_income, questEntities, null, questUI, true, parentCode);
		} 
		catch (JSONException e)
		{			
			e.printStackTrace();
		}
		return quest;
	}

	
	/**
	 * Reads every COST_PROPERTIES key from the object into an array in the same order.
	 */
	private int[] getQuestCost(JSONObject object)
	{
		int[] cost = new int[COST_PROPERTIES.length];
		
		for(int i = 0; i < COST_PROPERTIES.length; i++)
		{
			// Each key is read in its own try, so a missing key leaves that slot 0 and the rest
			// are still filled; getCostArray, by contrast, abandons the whole element on the first
			// missing key.
			try {
				cost[i] = object.getInt(COST_PROPERTIES[i]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return cost;
	}
	
	
	/**
	 * Builds one quest task; returns null when any key is missing.
	 */
	private QuestEntities getQuestEntity(JSONObject object)
	{
		QuestEntities entities = null;
		try {
			String code = object.getString("code");
			String label = object.getString("label");
			String catCode = object.getString("catCode");
			int count = object.getInt("count");
			String description = object.getString("description");
			String actionString = object.getString("actionType");
			// An unknown action string maps to -1, which getTask can then only match with
			// actionType -1.
			int actionType = getTaskActionType(actionString);
			
			entities = new QuestEntities(code, label, catCode, count, description, actionType);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
		return entities;
	}
	
	/**
	 * Same per-key reading as getQuestCost but over COST_LEVEL_PROPERTIES; a missing key leaves 0
	 * in its slot.
	 */
	private int[] getCostProperties(JSONObject object)
	{
		int[] level_cost = new int[COST_LEVEL_PROPERTIES.length];			
		for(int i = 0; i < COST_LEVEL_PROPERTIES.length; i++)
		{
			try {             				
				level_cost[i] = object.getInt(COST_LEVEL_PROPERTIES[i]);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}

		return level_cost;
	}

	/**
	 * Returns icon and strip together, both from one location: the assetsPath copies only when
	 * both _1 and _2 pairs exist there, else the packaged copies only when both exist there, else
	 * two nulls, so an icon on disk with only a packaged strip returns nulls.
	 */
	public XCubeSprite[] getImages(String code)
	{
		XCubeSprite objectArray[] = new XCubeSprite[2];			

		if(isObjectOnSDCard(code))
		{
			// The disk path passes the bare name with flag false; the packaged path adds
			// common/objects and passes flag true.
			objectArray[0] = new XCubeSprite(code+"_1", false);
			objectArray[1] = new XCubeSprite(code+"_2", false);
		}
		else if(isObjectOnAPK(code))
		{			
			objectArray[0] = new XCubeSprite("common"+File.separator+"objects"+File.separator+code+"_1", true);
			objectArray[1] = new XCubeSprite("common"+File.separator+"objects"+File.separator+code+"_2", true);
		}		
		else
		{
			objectArray[0] = null;
			objectArray[1] = null;
		}

		return objectArray;
	}

	/**
	 * Looks for the _1 pair (.png and .sprite) under assetsPath first, then in packaged files;
	 * null when neither place has both files, which decodeEntityGroups treats as a missing asset.
	 */
	public XCubeSprite getIcon(String code)
	{
		XCubeSprite objectArray;			

		if(isIconAvailableOnSDCard(code))
		{
			objectArray = new XCubeSprite(code+"_1", false);
		}
		else if(isIconAvailableOnAPK(code))
		{			
			objectArray = new XCubeSprite("common"+File.separator+"objects"+File.separator+code+"_1", true);
		}		
		else
		{
			objectArray = null;
		}

		return objectArray;
	}

	/**
	 * Same search as getIcon but for the _2 pair; a null result is stored as-is by loadObjectSheet
	 * and the load methods above, leaving the sprite unset.
	 */
	public XCubeSprite getStrip(String code)
	{
		XCubeSprite objectArray;			

		if(isFileAvailableOnSDCard(code))
		{
			objectArray = new XCubeSprite(code+"_2", false);
		}
		else if(isFileAvailableOnAPK(code))
		{			
			objectArray = new XCubeSprite("common"+File.separator+"objects"+File.separator+code+"_2", true);
		}		
		else
		{
			objectArray = null;
		}

		return objectArray;
	}


	/**
	 * True only when both the _1 and _2 pairs are packaged.
	 */
	public boolean isObjectOnAPK(String code)
	{
		if(isIconAvailableOnAPK(code) && isFileAvailableOnAPK(code))
			return true;
		else			
			return false;
	}

	/**
	 * A sprite counts as present only when both its .png image and its .sprite file exist; either
	 * file alone is treated as absent.
	 */
	public boolean isIconAvailableOnAPK(String code)
	{		
		FileHandle img_icon = Gdx.files.internal("common"+"/"+"objects"+"/"+code+"_1"+".png");
		FileHandle sprite_icon = Gdx.files.internal("common"+"/"+"objects"+"/"+code+"_1"+".sprite");

		if(img_icon.exists() && sprite_icon.exists())
			return true;
		else
			return false;
	}

	private boolean isFileAvailableOnAPK(String code)
	{
		// Same two-file rule for the _2 strip pair in the package.
		FileHandle img_icon = Gdx.files.internal("common"+"/"+"objects"+"/"+code+"_2"+".png");
		FileHandle sprite_icon = Gdx.files.internal("common"+"/"+"objects"+"/"+code+"_2"+".sprite");

		if(img_icon.exists() && sprite_icon.exists())
			return true;
		else
			return false;
	}

	/**
	 * True only when both the _1 and _2 pairs exist under assetsPath.
	 */
	public boolean isObjectOnSDCard(String code)
	{
		if(isIconAvailableOnSDCard(code) && isFileAvailableOnSDCard(code))
			return true;
		else			
			return false;
	}

	public boolean isIconAvailableOnSDCard(String code)
	{		
		// Checked directly under assetsPath with no subfolder, unlike the packaged common/objects
		// path.
		File img_icon = new File(assetsPath +code+"_1"+".png");
		File sprite_icon = new File(assetsPath +code+"_1"+".sprite");

		if(img_icon.exists() && sprite_icon.exists())
			return true;
		else
			return false;
	}

	private boolean isFileAvailableOnSDCard(String code)
	{
		// Same two-file rule for the _2 strip pair under assetsPath.
		File img_entity = new File(assetsPath + code+"_2"+".png");
		File sprite_entity = new File(assetsPath + code+"_2"+".sprite");

		if(img_entity.exists() && sprite_entity.exists())
			return true;
		else
			return false;
	}

	/**
	 * Case-insensitive mapping of a task action name to its numeric action type; for example
	 * "Harvest" gives 3, and any unlisted name gives -1.
	 */
	private int getTaskActionType(String actionString)
	{
		if(actionString.equalsIgnoreCase("purchase"))
			return 0;
		else if(actionString.equalsIgnoreCase("collect"))
			return 1;
		else if(actionString.equalsIgnoreCase("restock"))
			return 2;
		else if(actionString.equalsIgnoreCase("harvest"))
			return 3;
		else if(actionString.equalsIgnoreCase("range"))
			return 4;
		else if(actionString.equalsIgnoreCase("resistance"))
			return 5;
		else if(actionString.equalsIgnoreCase("defenders"))
			return 6;
		else
			return -1;
	}

	/**
	 * Case-insensitive; any type other than the two listed gives -1.
	 */
	private int getQuestType(String type)
	{
		if(type.equalsIgnoreCase("tutorial"))
			return 0;
		else if(type.equalsIgnoreCase("activity"))
			return 1;
		else
			return -1;
	}

	/**
	 * Visible means the status-1 array and invisible the status-0 array; each getter dereferences
	 * its array directly, so it throws until decodeEntityGroups has filled that group.
	 */
	public int getHouseVisibleCount(){return entity_active_house.length;}
	public int getHouseInVisibleCount(){return entity_inactive_house.length;}
	public int getTowersVisibleCount(){return entity_active_towers.length;}
	public int getTowersInVisibleCount(){return entity_inactive_towers.length;}
	public int getDecorVisibleCount(){return entity_active_decor.length;}
	public int getDecorInVisibleCount(){return entity_inactive_decor.length;}
	public int getBusinessVisibleCount(){return entity_active_business.length;}
	public int getBusinessInVisibleCount(){return entity_inactive_business.length;}
	public int getZombiesVisibleCount(){return entity_active_zombies.length;}
	public int getZombiesInVisibleCount(){return entity_inactive_zombies.length;}
	public int getCropsVisibleCount(){return entity_active_crops.length;}
	public int getCropsInVisibleCount(){return entity_inactive_crops.length;}
	public int getTreesVisibleCount(){return entity_active_trees.length;}
	public int getTreesInVisibleCount(){return entity_inactive_trees.length;}
	public int getAnimalsVisibleCount(){return entity_active_animals.length;}
	public int getAnimalsInVisibleCount(){return entity_inactive_animals.length;}               
	public int getCommunityBuildingsVisibleCount(){return entity_active_communityBuildings.length;}
	public int getCommunityBuildingsInVisibleCount(){return entity_inactive_communityBuildings.length;}
	public int getExpansionVisibleCount(){return entity_active_expansions.length;}
	public int getExpansionInVisibleCount(){return entity_inactive_expansions.length;}
	public int getAvatarsVisibleCount(){return entity_active_avatars.length;}
	public int getAvatarsInVisibleCount(){return entity_inactive_avatars.length;}	
	public int getPurchasesVisibleCount(){return entity_active_purchases.length;}
	public int getPurchasesInVisibleCount(){return entity_inactive_purchases.length;}
	public int getFreeGemsVisibleCount(){return entity_active_freegems.length;}
	public int getFreeGemsInVisibleCount(){return entity_inactive_freegems.length;}	
	public int getInventoriesVisibleCount(){return entity_active_inventories.length;}
	public int getInventoriesInVisibleCount(){return entity_inactive_inventories.length;}	
	public int getBunkersVisibleCount(){return entity_active_bunkers.length;}
	public int getBunkersInVisibleCount(){return entity_inactive_bunkers.length;}
	
	

	/**
	 * Returns the active count for the listed group indices and -1 for every other index,
	 * including 7, 8, 9, 11 and 13; unloadAllObjects relies on -1 to skip those groups.
	 */
	public int getEntityElementCount(int entityIndex)
	{ 
		int count = -1;

		switch(entityIndex)
		{
		case 0: // house
			count = getHouseVisibleCount();
			break;
		case 3: // crops
			count = getCropsVisibleCount();
			break;
		case 4: // trees
			count = getTreesVisibleCount();
			break;
		case 5: // animals
			count = getAnimalsVisibleCount();
			break;
		case 1: // decor
			count = getDecorVisibleCount();
			break;
		case 2: // business
			count = getBusinessVisibleCount();
			break;
		case 6: // community buildings
			count = getCommunityBuildingsVisibleCount();
			break;
		case 12: // towers
			count = getTowersVisibleCount();
			break;
		case 10: // purchases
			count = getPurchasesVisibleCount();
			break;
		case 14: // free gems
			count = getFreeGemsVisibleCount();
			break;
		case 15: // inventory
			count = getInventoriesVisibleCount();
			break;
			
		case 16: // bunkers
			count = getBunkersVisibleCount();
			break;
		} 

		return count;
	}

	/**
	 * element_No is not range-checked; isActive picks the status-1 or the status-0 array, and the
	 * same holds for each getter below.
	 */
	public House getHouseObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_house[element_No] : entity_inactive_house[element_No];
	}
	public Towers getTowersObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_towers[element_No] : entity_inactive_towers[element_No];
	}
	public Decor getDecorObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_decor[element_No] : entity_inactive_decor[element_No];
	}
	public Business getBusinessObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_business[element_No] : entity_inactive_business[element_No];
	}
	public Crops getCropsObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_crops[element_No] : entity_inactive_crops[element_No];
	}
	public Trees getTreesObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_trees[element_No] : entity_inactive_trees[element_No];
	}
	public Animals getAnimalsObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_animals[element_No] : entity_inactive_animals[element_No];
	}
	public TownBuildings getTownBuildingsObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_communityBuildings[element_No] : entity_inactive_communityBuildings[element_No];
	}
	public Expansions getExpansionsObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_expansions[element_No] : entity_inactive_expansions[element_No];
	}
	public Avatars getAvatarsObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_avatars[element_No] : entity_inactive_avatars[element_No];
	}
	public Zombies getZombiesObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_zombies[element_No] : entity_inactive_zombies[element_No];
	}
	public Purchases getPurchasesObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_purchases[element_No] : entity_inactive_purchases[element_No];
	}
	public FreeGems getFreeGemsObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_freegems[element_No] : entity_inactive_freegems[element_No];
	}
	public Inventory getInventoryObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_inventories[element_No] : entity_inactive_inventories[element_No];
	}
	public Bunkers getBunkerObj(boolean isActive, int element_No)
	{
		return isActive?entity_active_bunkers[element_No] : entity_inactive_bunkers[element_No];
	}
	
	

	/**
	 * Returns the code at a position in the chosen array, or null for a group index without a
	 * case, such as 9 or 10.
	 */
	public String getObjectCode(byte groupIndex, int index, boolean isActive)
	{
		String objCode = null;

		switch(groupIndex)
		{
		case 0: // house
			objCode = isActive?entity_active_house[index].getCode() : entity_inactive_house[index].getCode();
			break;
		case 3: // crops
			objCode = isActive?entity_active_crops[index].getCode() : entity_inactive_crops[index].getCode();
			break;
		case 4: // trees
			objCode = isActive?entity_active_trees[index].getCode() : entity_inactive_trees[index].getCode();
			break;
		case 5: // animals
			objCode = isActive?entity_active_animals[index].getCode() : entity_inactive_animals[index].getCode();
			break;
		case 1: // decor
			objCode = isActive?entity_active_decor[index].getCode() : entity_inactive_decor[index].getCode();
			break;
		case 2: // business
			objCode = isActive?entity_active_business[index].getCode() : entity_inactive_business[index].getCode();
			break;
		case 6: // community buildings
			objCode = isActive?entity_active_communityBuildings[index].getCode() : entity_inactive_communityBuildings[index].getCode();
			break;
		case 12: // towers
			objCode = isActive?entity_active_towers[index].getCode() : entity_inactive_towers[index].getCode();
			break;
		case 11: // zombies
			objCode = isActive?entity_active_zombies[index].getCode() : entity_inactive_zombies[index].getCode();
			break;
		case 13: // avatars
			objCode = isActive?entity_active_avatars[index].getCode() : entity_inactive_avatars[index].getCode();
			break;
		case 14: // free gems
			objCode = isActive?entity_active_freegems[index].getCode() : entity_inactive_freegems[index].getCode();
			break;
		case 15: // inventory
			objCode = isActive?entity_active_inventories[index].getCode() : entity_inactive_inventories[index].getCode();
			break;
		case 16: // bunkers
			objCode = isActive?entity_active_bunkers[index].getCode() : entity_inactive_bunkers[index].getCode();
			break;
		} 

		return objCode;
	}	

	/**
	 * Reads the group code through each kind's static getGroupCode; indices without a case, such
	 * as 9, 10 and 14, return "0".
	 */
	public String getGroupCode(byte code)
	{
		String groupcode = "0";

		switch(code)
		{
		case 0: // house
			groupcode = House.getGroupCode();
			break;
		case 3: // crops
			groupcode = Crops.getGroupCode();
			break;
		case 4: // trees
			groupcode = Trees.getGroupCode();
			break;
		case 5: // animals
			groupcode = Animals.getGroupCode();
			break;
		case 1: // decor
			groupcode = Decor.getGroupCode();
			break;
		case 2: // business
			groupcode = Business.getGroupCode();
			break;
		case 6: // community buildings
			groupcode = TownBuildings.getGroupCode();
			break;
		case 12: // towers
			groupcode = Towers.getGroupCode();
			break;
		case 11: // zombies
			groupcode = Zombies.getGroupCode();
			break;
		case 13: // avatars
			groupcode = Avatars.getGroupCode();
			break;
		case 15: // inventory
			groupcode = Inventory.getGroupCode();
			break;
		case 16: // bunkers
			groupcode = Bunkers.getGroupCode();
			break;
		}   

		return groupcode;
	}

	/**
	 * Inverse of getGroupCode for the same kinds; an unmatched code returns 0, the index of
	 * houses, so callers cannot tell a house code from an unknown one.
	 */
	public  byte getGroupIndex(String code)
	{
		byte index=0;

		// Checks run in this order, so if two kinds reported the same group code the earlier check
		// would win.
		if(code.equalsIgnoreCase(House.getGroupCode()))
		{
			index=0;               
		}
		else if(code.equalsIgnoreCase(Towers.getGroupCode()))
		{
			index=12;               
		}
		else if(code.equalsIgnoreCase(Decor.getGroupCode()))
		{ 
			index=1;
		}
		else if(code.equalsIgnoreCase(Business.getGroupCode()))
		{ 
			index=2;
		}		
		else if(code.equalsIgnoreCase(Crops.getGroupCode()))
		{ 
			index=3;
		}
		else if(code.equalsIgnoreCase(Trees.getGroupCode()))
		{ 
			index=4;
		}
		else if(code.equalsIgnoreCase(Animals.getGroupCode()))
		{
			index=5;              
		}
		else if(code.equalsIgnoreCase(TownBuildings.getGroupCode()))
		{ 
			index=6;
		}
		else if(code.equalsIgnoreCase(Avatars.getGroupCode()))
		{ 
			index=13;
		}
		else if(code.equalsIgnoreCase(Zombies.getGroupCode()))
		{ 
			index=11;
		}
		else if(code.equalsIgnoreCase(Inventory.getGroupCode()))
		{ 
			index=15;
		}
		else if(code.equalsIgnoreCase(Bunkers.getGroupCode()))
		{ 
			index=16;
		}
		return index;
	}

	/**
	 * Returns true if the code is in the group's active array and false if it is in the inactive
	 * array; found in neither, the search falls into the later cases, and a code found nowhere
	 * yields true. Example: index 0 with a code present only among inactive towers finds no house
	 * and then returns false from the towers case.
	 */
	public boolean getObjectArrayVisiblity(byte Index, String  elementCode)
	{
		// a group that does not contain the code falls through to the searches of the groups listed below it
		switch(Index)
		{        
		case 0 : // house
			for(int i =0 ; i < getHouseVisibleCount(); i++)
			{
				if(entity_active_house[i].getCode().equalsIgnoreCase(elementCode))
				{
					return true;
				}
			}

			for(int i =0 ; i < getHouseInVisibleCount(); i++)
			{
				if(entity_inactive_house[i].getCode().equalsIgnoreCase(elementCode))
				{
					return false;
				}
			}

		case 12 : // towers
			for(int i =0 ; i < getTowersVisibleCount(); i++)
			{
				if(entity_active_towers[i].getCode().equalsIgnoreCase(elementCode))
				{
					return true;
				}
			}

			for(int i =0 ; i < getTowersInVisibleCount(); i++)
			{
				if(entity_inactive_towers[i].getCode().equalsIgnoreCase(elementCode))
				{
					return false;
				}
			}

		case 1 : // decor
			for(int i =0 ; i < getDecorVisibleCount(); i++)
			{
				if(entity_active_decor[i].getCode().equalsIgnoreCase(elementCode))
				{
					return true;
				}
			}

			for(int i =0 ; i < getDecorInVisibleCount(); i++)
			{
				if(entity_inactive_decor[i].getCode().equalsIgnoreCase(elementCode))
				{
					return false;
				}
			}

		case 2 : // business
			for(int i =0 ; i < getBusinessVisibleCount(); i++)
			{
				if(entity_active_business[i].getCode().equalsIgnoreCase(elementCode))
				{
					return true;
				}
			}

			for(int i =0 ; i < getBusinessInVisibleCount(); i++)
			{
				if(entity_inactive_business[i].getCode().equalsIgnoreCase(elementCode))
				{
					return false;
				}
			}

		case 3 : // crops
			for(int i =0 ; i < getCropsVisibleCount(); i++)
			{
				if(entity_active_crops[i].getCode().equalsIgnoreCase(elementCode))
				{
					return true;
				}
			}

			for(int i =0 ; i < getCropsInVisibleCount(); i++)
			{
				if(entity_inactive_crops[i].getCode().equalsIgnoreCase(elementCode))
				{
					return false;
				}
			}

		case 4 : // trees
			for(int i =0 ; i < getTreesVisibleCount(); i++)
			{
				if(entity_active_trees[i].getCode().equalsIgnoreCase(elementCode))
				{
					return true;
				}
			}

			for(int i =0 ; i < getTreesInVisibleCount(); i++)
			{
				if(entity_inactive_trees[i].getCode().equalsIgnoreCase(elementCode))
				{
					return false;
				}
			}

		case 5 : // animals
			for(int i =0 ; i < getAnimalsVisibleCount(); i++)
			{
				if(entity_active_animals[i].getCode().equalsIgnoreCase(elementCode))
				{
					return true;
				}
			}   
			
			for(int i =0 ; i < getAnimalsInVisibleCount(); i++)
			{
				if(entity_inactive_animals[i].getCode().equalsIgnoreCase(elementCode))
				{
					return false;
				}
			}   

		case 6 : // community buildings
			for(int i =0 ; i < getCommunityBuildingsVisibleCount(); i++)
			{
				if(entity_active_communityBuildings[i].getCode().equalsIgnoreCase(elementCode))
				{
					return true;
				}
			}
			
			for(int i =0 ; i < getCommunityBuildingsInVisibleCount(); i++)
			{
				if(entity_inactive_communityBuildings[i].getCode().equalsIgnoreCase(elementCode))
				{
					return false;
				}
			}    

		case 15 : // inventory
			for(int i =0 ; i < getInventoriesVisibleCount(); i++)
			{
				if(entity_active_inventories[i].getCode().equalsIgnoreCase(elementCode))
				{
					return true;
				}
			}

			for(int i =0 ; i < getInventoriesInVisibleCount(); i++)
			{
				if(entity_inactive_inventories[i].getCode().equalsIgnoreCase(elementCode))
				{
					return false;
				}
			}
			
		case 16 : // bunkers
			for(int i =0 ; i < getBunkersVisibleCount(); i++)
			{
				if(entity_active_bunkers[i].getCode().equalsIgnoreCase(elementCode))
				{
					return true;
				}
			}

			for(int i =0 ; i < getBunkersInVisibleCount(); i++)
			{
				if(entity_inactive_bunkers[i].getCode().equalsIgnoreCase(elementCode))
				{
					return false;
				}
			}

			// Reached only after the bunkers search fails, after which the method returns true.
			break;  

		// Groups without a case, such as 9, 10, 11, 13 and 14, are reported as visible without any
		// search.
		default:
			return true;           		
		}
		return true;
	}

	/**
	 * Returns the position of the code in the chosen array, searching later cases in turn when the
	 * group does not hold it, and -1 once bunkers are exhausted or for a group with no case; after
	 * fall-through the index refers to the array of whichever kind matched, not the one asked for.
	 */
	public int getObjectIndex(byte Index, String  elementCode, boolean isActive)
	{
		// a group that does not contain the code falls through to the searches of the groups listed below it
		switch(Index)
		{        
		case 0 : // house
			// Without braces, the else binds to this if, because the for loop is the if's single
			// statement; the same holds in the cases below.
			if(isActive)
			for(int i =0 ; i < getHouseVisibleCount(); i++)
			{
				if(entity_active_house[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}
			else
			for(int i =0 ; i < getHouseInVisibleCount(); i++)
			{
				if(entity_inactive_house[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}

		case 12 : // towers
			if(isActive)
			{
				for(int i =0 ; i < getTowersVisibleCount(); i++)
				{
				if(entity_active_towers[i].getCode().equalsIgnoreCase(elementCode))
					{
						return i;
					}
				}
			}
			else
			for(int i =0 ; i < getTowersInVisibleCount(); i++)
			{			
				if(entity_inactive_towers[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}

		case 1 : // decor
			if(isActive)
			for(int i =0 ; i < getDecorVisibleCount(); i++)
			{
				if(entity_active_decor[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}
			else
				for(int i =0 ; i < getDecorInVisibleCount(); i++)
				{
					if(entity_inactive_decor[i].getCode().equalsIgnoreCase(elementCode))
					{
						return i;
					}
				}

		case 2 : // business
			if(isActive)
			for(int i =0 ; i < getBusinessVisibleCount(); i++)
			{
				if(entity_active_business[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}
			else
			for(int i =0 ; i < getBusinessInVisibleCount(); i++)
			{
				if(entity_inactive_business[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}

		case 3 : // crops
			if(isActive)
			for(int i =0 ; i < getCropsVisibleCount(); i++)
			{
				if(entity_active_crops[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}   
			else
			for(int i =0 ; i < getCropsInVisibleCount(); i++)
			{
				if(entity_inactive_crops[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}   

		case 4 : // trees
			if(isActive)
			for(int i =0 ; i < getTreesVisibleCount(); i++)
			{
				if(entity_active_trees[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}   
			else
			for(int i =0 ; i < getTreesInVisibleCount(); i++)
			{
				if(entity_inactive_trees[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}   

		case 5 : // animals
			if(isActive)
			for(int i =0 ; i < getAnimalsVisibleCount(); i++)
			{
				if(entity_active_animals[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}   
			else
			for(int i =0 ; i < getAnimalsInVisibleCount(); i++)
			{
				if(entity_inactive_animals[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}   

		case 6 : // community buildings
			if(isActive)
			for(int i =0 ; i < getCommunityBuildingsVisibleCount(); i++)
			{
				if(entity_active_communityBuildings[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}
			else
			for(int i =0 ; i < getCommunityBuildingsInVisibleCount(); i++)
			{
				if(entity_inactive_communityBuildings[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}   

		case 15 : // inventory
			if(isActive)
			for(int i =0 ; i < getInventoriesVisibleCount(); i++)
			{
				if(entity_active_inventories[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}
			else
			for(int i =0 ; i < getInventoriesInVisibleCount(); i++)
			{
				if(entity_inactive_inventories[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}
			
		case 16 : // bunkers
			if(isActive)
			for(int i =0 ; i < getBunkersVisibleCount(); i++)
			{
				if(entity_active_bunkers[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}
			else
			for(int i =0 ; i < getBunkersInVisibleCount(); i++)
			{
				if(entity_inactive_bunkers[i].getCode().equalsIgnoreCase(elementCode))
				{
					return i;
				}
			}

			// Reached only when the bunkers search also fails.
			break;  

		default:
			// Zombies, avatars, expansions, purchases and free gems have no case here and always
			// give -1.
			return -1;           		
		}
		return -1;
	}

	public Levels[] getLevels(){return levels;}
	public Quest[] getQuests(){return quests;}

	/**
	 * Linear, case-insensitive search of the sorted quests; the first match wins if codes repeat,
	 * null means no match, and quests must have been decoded first.
	 */
	public Quest getQuest(String code)
	{
		for(int i = 0; i < quests.length; i++)
		{
			if(quests[i].getCode().equalsIgnoreCase(code))
				return quests[i];
		}

		return null;
	}

	/**
	 * Matches on both code, case-insensitively, and action type, so one code can have separate
	 * tasks per action; null when none matches.
	 */
	public QuestEntities getTask(QuestEntities taskArray[], String code, int actionType)
	{
		for(int i = 0; i < taskArray.length; i++)
		{
			if(taskArray[i].getCode().equalsIgnoreCase(code) && (actionType == taskArray[i].getActionType()))
				return taskArray[i];
		}

		return null;
	}


	public String[] getImageVersion(){return imagesVersions;}
	public void deleteAsserts()
	{
		File f = new File(assetsPath);
		File files[] = f.listFiles();
		for(int i = 0; i < files.length; i++)
		{
			if(!files[i].getName().equalsIgnoreCase("GameInfo"))
			{
				f.deleteOnExit();
			}
		}
	}

	/**
	 * Input "0" means no angles and returns null; otherwise the number of '|' separators sets the
	 * array size to that count plus one.
	 */
	private Point[] getAngles(String angleString)
	{ 
		Point angles[] = null;

		if(!angleString.equalsIgnoreCase("0"))
		{
			int count = 0;
			for(int i = 0; i < angleString.length(); i++)
			{
				if(angleString.charAt(i) == '|')
					count++;
			}

			angles = new Point[count + 1];
			int startIndex = 0;

			for(int i = 0; i < count; i++)
			{
				// Takes the text before the first '|' and then cuts it off: "(1,2)|(3,4)" gives
				// count 1, point (1,2), and leaves "(3,4)" for the last slot.
				String subString = angleString.substring(startIndex, angleString.indexOf("|"));
				angles[i] = getPointFromString(subString);
				angleString = angleString.substring(angleString.indexOf("|") + 1);                 				
				// Always 0, because the consumed prefix is removed from angleString on each pass.
				startIndex = 0;
			}

			// The text after the last separator, or the whole string when there is none, fills the
			// final slot.
			angles[count] = getPointFromString(angleString);
		}
		return angles;
	}
	
	/**
	 * Takes the integer between '(' and the first ',' as x and between that ',' and ')' as y:
	 * "(12,-5)" gives x 12 and y -5.
	 */
	private Point getPointFromString(String angleString)
	{
		Point temAngle;
		
		// Empty text gives null; text missing those characters, or with spaces around the numbers,
		// makes substring or parseInt throw, which the entity builders catch.
		if(angleString == null || angleString == "" || (angleString.length() == 0))
			temAngle = null;
		else
		{
			temAngle = new Point();
			Log.print("angleStr:::::::::"+angleString);
			temAngle.x = Integer.parseInt(angleString.substring(angleString.indexOf("(") + 1, angleString.indexOf(",")));
			temAngle.y = Integer.parseInt(angleString.substring(angleString.indexOf(",") + 1, angleString.indexOf(")")));
		}
		
		return temAngle;
	}

	/**
	 * Bubble sort by ascending level id, in place; equal ids keep their order because only
	 * strictly greater pairs are swapped.
	 */
	public static void sortElements(GameElements elementArray[])
	{
		for(int i = 0; i < elementArray.length; i++)
		{
			// Each outer pass settles the largest remaining element at the end, so the inner bound
			// shrinks by one per pass.
			for(int j = 1; j < (elementArray.length - i); j++)
			{
				if(elementArray[j - 1].getLevelId() > elementArray[j].getLevelId())
				{
					GameElements temp = elementArray[j-1];
					elementArray[j - 1] = elementArray[j];
					elementArray[j] = temp;                         
				}
			}
		}

	}

	/**
	 * Bubble sort by descending level id, swapping when the earlier entry is lower, in place and
	 * stable for equal ids; level ids 0, 2, 1 end as 2, 1, 0.
	 */
	public void sortQuests(Quest questArray[])
	{
		for(int i = 0; i < questArray.length; i++)
		{
			for(int j = 1; j < (questArray.length - i); j++)
			{
				if(questArray[j - 1].getLevelId() < questArray[j].getLevelId())
				{
					Quest temp = questArray[j-1];
					questArray[j - 1] = questArray[j];
					questArray[j] = temp;                         
				}
			}
		}

	}

	/**
	 * Applies the player level to active houses, towers, businesses, town buildings, decor, trees,
	 * crops, animals and inventories; zombies, avatars, expansions, purchases, free gems and
	 * bunkers are not updated.
	 */
	public void updateCostIndex(int level)
	{
		updateCostIndex(level, entity_active_house);
		updateCostIndex(level, entity_active_towers);
		updateCostIndex(level, entity_active_business);
		updateCostIndex(level, entity_active_communityBuildings);
		updateCostIndex(level, entity_active_decor);
		updateCostIndex(level, entity_active_trees);
		updateCostIndex(level, entity_active_crops);
		updateCostIndex(level, entity_active_animals);
		updateCostIndex(level, entity_active_inventories);    		
	}    	

	/**
	 * Expects each cost array in ascending level order: the index ends at the last entry whose
	 * level is at or below the given level, and the scan stops at the first higher one. Cost
	 * levels 1, 5, 10 with level 7 give index 1; with level 0 no entry qualifies and the previous
	 * index is left unchanged.
	 */
	private void updateCostIndex(int level, GameElements objArray[])
	{      		
		for(int i = 0; i < objArray.length; i++)
		{
			Cost cost[] = objArray[i].getCost();

			for(int j = 0; j < cost.length; j++)
			{
				if(cost[j].getLevel() <= level)
					objArray[i].setCostIndex((byte)j);
				else
					break;
			}
		}
	}    

	/**
	 * Loads the _2 strip for each active zombie that has none, so repeated calls do not reload; a
	 * missing strip leaves the sprite null, and the next call tries again.
	 */
	public void loadZombiesSheet()
	{
		for(int i = 0; i < entity_active_zombies.length; i++)
		{
			String code = entity_active_zombies[i].getCode();
			if(entity_active_zombies[i].getSprite() == null)
				entity_active_zombies[i].setSprite(getStrip(code));	
		} 
		// Only a request to the collector; it need not run.
		System.gc();
	}

	/**
	 * Disposes before dropping the reference so each sprite's resources are released, and nulls it
	 * so that loadZombiesSheet loads it again later.
	 */
	public void unLoadZombiesSheet()
	{
		for(int i = 0; i < entity_active_zombies.length; i++)
		{
			if(entity_active_zombies[i].getSprite() != null)
			{
				entity_active_zombies[i].getSprite().dispose();
				entity_active_zombies[i].setSprite(null);	
			}
		}  

		System.gc();
	}

	/**
	 * Same on-demand strip loading as loadZombiesSheet, for active avatars.
	 */
	public void loadAvatarsSheet()
	{
		for(int i = 0; i < entity_active_avatars.length; i++)
		{                        	
			String code = entity_active_avatars[i].getCode();

			if(entity_active_avatars[i].getSprite() == null)
				entity_active_avatars[i].setSprite(getStrip(code));
		}
		System.gc();
	}

	/**
	 * Same release pattern as unLoadZombiesSheet, for active avatars.
	 */
	public void unLoadAvatarsSheet()
	{
		for(int i = 0; i < entity_active_avatars.length; i++)
		{                                              
			if(entity_active_avatars[i].getSprite() != null)
			{
				entity_active_avatars[i].getSprite().dispose();
				entity_active_avatars[i].setSprite(null);
			}		            		
		}
		System.gc();
	}

	/**
	 * Loads the strip of one active object on demand; objectIndex indexes the active array only
	 * and is not range-checked, and group indices without a case, such as 9, 10, 11, 13, 14 and
	 * 15, do nothing.
	 */
	public void loadObjectSheet(int groupIndex, int objectIndex)
	{
		String code;
		switch(groupIndex)
		{                    	
		case 4 : // trees
			code = entity_active_trees[objectIndex].getCode();
			if(code != null)
			{
				if(entity_active_trees[objectIndex].getSprite() == null)
					entity_active_trees[objectIndex].setSprite(getStrip(code));
			}            		
			break;

		case 1 : // decor
			code = entity_active_decor[objectIndex].getCode();
			if(code != null)
			{
				if(entity_active_decor[objectIndex].getSprite() == null)
					entity_active_decor[objectIndex].setSprite(getStrip(code));
			}
			break;

		case 3 : // crops
			code = entity_active_crops[objectIndex].getCode();
			if(code != null)
			{
				if(entity_active_crops[objectIndex].getSprite() == null)
					entity_active_crops[objectIndex].setSprite(getStrip(code));
			}
			break;

		case 0 : // house
			code = entity_active_house[objectIndex].getCode();
			if(code != null)
			{
				if(entity_active_house[objectIndex].getSprite() == null)
				{
					entity_active_house[objectIndex].setSprite(getStrip(code));
					// Houses record the original image name and sprite only when a strip was
					// found, so a missing strip leaves those fields untouched.
					if(entity_active_house[objectIndex].getSprite() != null)
					{
						entity_active_house[objectIndex].setOriginalImageName(entity_active_house[objectIndex].getSprite().getImageName());
						entity_active_house[objectIndex].setOriginalSprite(entity_active_house[objectIndex].getSprite());
					}
				}
			}
			break;

		case 2 : // business
			code = entity_active_business[objectIndex].getCode();
			if(code != null)
			{
				if(entity_active_business[objectIndex].getSprite() == null)
				{
					entity_active_business[objectIndex].setSprite(getStrip(code));
					// Business and community buildings record the original image name and sprite
					// directly from the newly set strip.
					entity_active_business[objectIndex].setOriginalImageName(entity_active_business[objectIndex].getSprite().getImageName());
					entity_active_business[objectIndex].setOriginalSprite(entity_active_business[objectIndex].getSprite());
				}
			}
			break;

		case 5 : // animals
			code = entity_active_animals[objectIndex].getCode();
			if(code != null)
			{
				if(entity_active_animals[objectIndex].getSprite() == null)
				{
					entity_active_animals[objectIndex].setSprite(getStrip(code));
				}
			}

			break;

		case 6 : // community buildings

			code = entity_active_communityBuildings[objectIndex].getCode();
			if(code != null)
			{
				if(entity_active_communityBuildings[objectIndex].getSprite() == null)
				{
					entity_active_communityBuildings[objectIndex].setSprite(getStrip(code));
					entity_active_communityBuildings[objectIndex].setOriginalImageName(entity_active_communityBuildings[objectIndex].getSprite().getImageName());
					entity_active_communityBuildings[objectIndex].setOriginalSprite(entity_active_communityBuildings[objectIndex].getSprite());
				}
			}
			break;

		case 12: // towers

			code = entity_active_towers[objectIndex].getCode();
			if(code != null)
			{
				if(entity_active_towers[objectIndex].getSprite() == null)
				{
					entity_active_towers[objectIndex].setSprite(getStrip(code));
				}
			}
			break;
			
		case 16: // bunkers

			code = entity_active_bunkers[objectIndex].getCode();
			if(code != null)
			{
				if(entity_active_bunkers[objectIndex].getSprite() == null)
				{
					entity_active_bunkers[objectIndex].setSprite(getStrip(code));
				}
			}
			
			break;
		}
		System.gc();
	}       

	/**
	 * Reverse of loadObjectSheet for one active object, also covering zombies (11) and avatars
	 * (13); the icon stays in place, and groups such as 9, 10, 14 and 15 pass through with no
	 * action.
	 */
	public void unLoadObjectSheet(int groupIndex, int objectIndex)
	{
		switch(groupIndex)
		{                    	
		case 4 : // trees
			if(entity_active_trees[objectIndex].getCode() != null)
			{
				if(entity_active_trees[objectIndex].getSprite() != null)
				{
					// Disposed first, then the reference cleared, so loadObjectSheet reloads it on
					// the next request.
					entity_active_trees[objectIndex].getSprite().dispose();
					entity_active_trees[objectIndex].setSprite(null);
				}
			}            		
			break;

		case 1 : // decor
			if(entity_active_decor[objectIndex].getCode() != null)
			{
				if(entity_active_decor[objectIndex].getSprite() != null)
				{
					entity_active_decor[objectIndex].getSprite().dispose();
					entity_active_decor[objectIndex].setSprite(null);
				}
			}
			break;

		case 3 : // crops
			if(entity_active_crops[objectIndex].getCode() != null)
			{
				if(entity_active_crops[objectIndex].getSprite() != null)
				{
					entity_active_crops[objectIndex].getSprite().dispose();
					entity_active_crops[objectIndex].setSprite(null);
				}
			}
			break;

		case 0 : // house
			if(entity_active_house[objectIndex].getCode() != null)
			{
				if(entity_active_house[objectIndex].getSprite() != null)
				{
					entity_active_house[objectIndex].getSprite().dispose();
					entity_active_house[objectIndex].setSprite(null);
				}
			}
			break;

		case 2 : // business
			if(entity_active_business[objectIndex].getCode() != null)
			{
				if(entity_active_business[objectIndex].getSprite() != null)
				{
					entity_active_business[objectIndex].getSprite().dispose();
					entity_active_business[objectIndex].setSprite(null);
				}
			}
			break;

		case 5 : // animals
			if(entity_active_animals[objectIndex].getCode() != null)
			{
				if(entity_active_animals[objectIndex].getSprite() != null)
				{
					entity_active_animals[objectIndex].getSprite().dispose();
					entity_active_animals[objectIndex].setSprite(null);
				}
			}

			break;

		case 6 : // community buildings

			if(entity_active_communityBuildings[objectIndex].getCode() != null)
			{
				if(entity_active_communityBuildings[objectIndex].getSprite() != null)
				{
					entity_active_communityBuildings[objectIndex].getSprite().dispose();
					entity_active_communityBuildings[objectIndex].setSprite(null);
				}
			}
			break;
			
		case 12: // towers

			if(entity_active_towers[objectIndex].getCode() != null)
			{
				if(entity_active_towers[objectIndex].getSprite() != null)
				{
					entity_active_towers[objectIndex].getSprite().dispose();
					entity_active_towers[objectIndex].setSprite(null);
				}
			}
			break;
			

		case 11 : // zombies

			if(entity_active_zombies[objectIndex].getCode() != null)
			{
				if(entity_active_zombies[objectIndex].getSprite() != null)
				{
					entity_active_zombies[objectIndex].getSprite().dispose();
					entity_active_zombies[objectIndex].setSprite(null);
				}
			}

			break;

		case 13 : // avatars

			if(entity_active_avatars[objectIndex].getCode() != null)
			{
				if(entity_active_avatars[objectIndex].getSprite() != null)
				{
					entity_active_avatars[objectIndex].getSprite().dispose();
					entity_active_avatars[objectIndex].setSprite(null);
				}
			}

			break;	
			
		case 16: // bunkers

			if(entity_active_bunkers[objectIndex].getCode() != null)
			{
				if(entity_active_bunkers[objectIndex].getSprite() != null)
				{
					entity_active_bunkers[objectIndex].getSprite().dispose();
					entity_active_bunkers[objectIndex].setSprite(null);
				}
			}
			
			break;
		}
		System.gc();
	} 

	/**
	 * Unloads a particular object (icon) 
	 * 	
	 */
	public void unLoadObjectIcon(int groupIndex, int objectIndex)
	{
		// Releases the icon rather than the strip; the cases include purchases (10) but not
		// bunkers (16), free gems (14) or inventory (15), and objectIndex indexes the active array
		// only.
		switch(groupIndex)
		{                    	
		case 4 : // trees
			if(entity_active_trees[objectIndex].getCode() != null)
			{
				if(entity_active_trees[objectIndex].getIcon() != null)
				{
					entity_active_trees[objectIndex].getIcon().dispose();
					entity_active_trees[objectIndex].setIcon(null);
				}
			}            		
			break;

		case 1 : // decor
			if(entity_active_decor[objectIndex].getCode() != null)
			{
				if(entity_active_decor[objectIndex].getIcon() != null)
				{
					entity_active_decor[objectIndex].getIcon().dispose();
					entity_active_decor[objectIndex].setIcon(null);
				}
			}
			break;

		case 3 : // crops
			if(entity_active_crops[objectIndex].getCode() != null)
			{
				if(entity_active_crops[objectIndex].getIcon() != null)
				{
					entity_active_crops[objectIndex].getIcon().dispose();
					entity_active_crops[objectIndex].setIcon(null);
				}
			}
			break;

		case 0 : // house
			if(entity_active_house[objectIndex].getCode() != null)
			{
				if(entity_active_house[objectIndex].getIcon() != null)
				{
					entity_active_house[objectIndex].getIcon().dispose();
					entity_active_house[objectIndex].setIcon(null);
				}
			}
			break;

		case 2 : // business
			if(entity_active_business[objectIndex].getCode() != null)
			{
				if(entity_active_business[objectIndex].getIcon() != null)
				{
					entity_active_business[objectIndex].getIcon().dispose();
					entity_active_business[objectIndex].setIcon(null);
				}
			}
			break;

		case 5 : // animals
			if(entity_active_animals[objectIndex].getCode() != null)
			{
				if(entity_active_animals[objectIndex].getIcon() != null)
				{
					entity_active_animals[objectIndex].getIcon().dispose();
					entity_active_animals[objectIndex].setIcon(null);
				}
			}

			break;

		case 6 : // community buildings

			if(entity_active_communityBuildings[objectIndex].getCode() != null)
			{
				if(entity_active_communityBuildings[objectIndex].getIcon() != null)
				{
					entity_active_communityBuildings[objectIndex].getIcon().dispose();
					entity_active_communityBuildings[objectIndex].setIcon(null);
				}
			}
			break;

		case 11 : // zombies

			if(entity_active_zombies[objectIndex].getCode() != null)
			{
				if(entity_active_zombies[objectIndex].getIcon() != null)
				{
					entity_active_zombies[objectIndex].getIcon().dispose();
					entity_active_zombies[objectIndex].setIcon(null);
				}
			}

			break;

		case 13 : // avatars

			if(entity_active_avatars[objectIndex].getCode() != null)
			{
				if(entity_active_avatars[objectIndex].getIcon() != null)
				{
					entity_active_avatars[objectIndex].getIcon().dispose();
					entity_active_avatars[objectIndex].setIcon(null);
				}
			}

			break;	

		case 10: // purchases

			if(entity_active_purchases[objectIndex].getCode() != null)
			{
				if(entity_active_purchases[objectIndex].getIcon() != null)
				{
					entity_active_purchases[objectIndex].getIcon().dispose();
					entity_active_purchases[objectIndex].setIcon(null);
				}
			}

			break;
		case 12: // towers

			if(entity_active_towers[objectIndex].getCode() != null)
			{
				if(entity_active_towers[objectIndex].getIcon() != null)
				{
					entity_active_towers[objectIndex].getIcon().dispose();
					entity_active_towers[objectIndex].setIcon(null);
				}
			}

			break;	
		}
		System.gc();
	} 

	/**
	 * Unloads icon and strip for every active element that getEntityElementCount counts; groups
	 * where it returns -1, including zombies and avatars, are skipped, and for free gems and
	 * inventory neither unload method has a case, so nothing is released there.
	 */
	public void unloadAllObjects()
	{
		// 17 passes cover group indices 0 to 16, the highest index used by the switches above.
		for(int i = 0; i < 17; i++)
		{
			for(int j = 0; j < getEntityElementCount(i); j++)
			{
				unLoadObjectIcon(i, j);
				unLoadObjectSheet(i, j);
			}            		
		}
		System.gc();
	}
	
	
	/**
	 * Returns the code of the first active bunker whose width and height both match exactly, or
	 * null when none does.
	 */
	public String getBunkerCode(int width, int height)
	{
		for(int i =0 ; i < getBunkersVisibleCount(); i++)
		{
			Bunkers temp = getBunkerObj(true, i);
			
			if(temp.getWidth() == width && temp.getHeight() == height)
				return temp.getCode();
			
		}
		
		return null;
	}	
}
