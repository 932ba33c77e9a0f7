package com.quavevia.undeadfrontier;

import android.content.Intent;
import android.graphics.Rect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.gameelements.MasterValues;
import com.quavevia.undeadfrontier.sessionparser.GameAnnouncementsDecoder;
import com.quavevia.undeadfrontier.sessionparser.GameDataDecoder;
import com.quavevia.undeadfrontier.sessionparser.GameDataWriter;
import com.quavevia.undeadfrontier.sessionparser.GameInfoDecoder;
import com.quavevia.undeadfrontier.sessionparser.GameQuestDecoder;
import com.quavevia.undeadfrontier.sessionparser.GameQuestWriter;
import com.quavevia.undeadfrontier.sessionparser.GameScoreDecoder;
import com.quavevia.undeadfrontier.sessionparser.GameScoreWriter;
import com.quavevia.undeadfrontier.sessionparser.GameSessionDecoder;
import com.quavevia.undeadfrontier.sessionparser.GameSessionWriter;
import com.quavevia.undeadfrontier.sessionparser.GameTimeStampDecoder;
import com.quavevia.undeadfrontier.sessionparser.GameWaveDecoder;

import java.io.File;

import org.apache.http.HttpResponse;

/**
 * This class is responsible to load all the required game data.
 * 
 */
public class GameLoading implements GameConstants{
	/** Game resource object **/
	private Game game;
	/** Destination path of unzipped Recources while downloading **/
	private String destLoc;
	/** Source path of unzipped Recources while downloading **/
	private String srcLoc;
	/** A Splash image, which will be displayed now loading. 
	 * This image will be loaded from assets folder **/
	public XCubeSprite splash;
	/** A loading bar, which will display the loading percentage
	 * This image will be loaded from assets folder.**/
	public XCubeSprite loadingBar;
	/** position(X-axis) of Frame that-->this frame is used to find the size of Loading Bar, 
	 * and to display percentage of resource loading **/
	private int LOADING_X = 0;
	/** position(Y-axis) of Frame that-->this frame is used to find the size of Loading Bar, 
	 * and to display percentage of resource loading **/
	private int LOADING_Y = 0;
	/** position(X-axis) of Frame that-->this frame is used to find the size of Loading Bar **/
	private int frameX = 0;
	/**  position(Y-axis) of Frame that-->this frame is used to find the size of Loading Bar **/
	private int frameY = 0;
	/** ID of the Fill rect inside the FrameModule rect for Loading Bar **/
	private int FILLID = -1;
	/** ID of the Frame that-->this frame is used to find the size of Loading Bar **/
	private int FRAME_ID_BAR = 1;
	/** ID of the Module that-->this frame is used to find the size of Loading Bar **/
	private int MODULE_ID_LOADING = 2;
	/** Width of the loading bar that will be displayed on the screen and will be calculated based on the loading percentage **/
	private int LOADING_WIDTH = 282;
	/** Height of the loading bar that will be displayed on the screen **/
	private int LOADING_HEIGHT = 13;
	/** Prelaod stated required when loading the game **/
	private byte preLoadStates = 0;
	/** Check the state of loading of resources **/
	private short loadingStates = 0;
	/** sdcard availablity state **/
	public final byte PRELOAD_STATE_CHK_SDCARD = 0;
	/** manual edits availablity state **/
	public final byte PRELOAD_STATE_CHK_MANUALSESSIONUPDATED = 1;
	/** folders creation state **/
	public final byte PRELOAD_STATE_CREATE_FOLDERS = 2;
	/** internet availablity state **/
	public final byte PRELOAD_STATE_CHK_NETWORK = 3;
	/** preload states completed **/
	public final byte PRELOAD_STATE_COMPLETE = 4;
	
	/** initial state of resource loading **/
	public final short LOADING_NONE = -1;
	/** Loading state for Downloading game info from server **/
	public final short LOADING_DOWNLOAD_GAMEINFO = 0;
	/** Loading state for decoding(reading) entity groups from the game info **/
	public final short LOADING_DECODE_GAMEINFO_ENTITY_GROUPS = 1;
	/** Loading state for decoding(reading) levels from the game info **/
	public final short LOADING_DECODE_GAMEINFO_LEVELS = 2;
	/** Loading state for decoding(reading) quests from the game info **/
	public final short LOADING_DECODE_GAMEINFO_QUEST = 3;
	/** Loading state for decoding(reading) announcements **/
	public final short LOADING_DECODE_ANNOUNCEMENTS = 4;
	/** Loading state for user check if user session is availble over sever or not **/
	public final short LOADING_CHK_USER_SESSION = 5;
	public final short LOADING_CHK_USER_SESSION_VERSION = 6;
	/** Loading state for decoding(reading) game waves **/
	public final short LOADING_DECODE_WAVES = 7;
	public final short LOADING_GET_SERVER_TIMESTAMP = 8;
	/** Loading state for decoding(reading) game session **/
	public final short LOADING_DECODE_USER_SESSION = 9;
	/** Loading state for decoding(reading) game score **/
	public final short LOADING_DECODE_USER_SCORE = 10;
	/** Loading state for decoding(reading) game quests **/
	public final short LOADING_DECODE_USER_QUEST = 11;
	/** Last loading state before completion **/
	public final short LOADING_GARBAGE = 12;
	/** final state of resource loading completed **/
	public final short LOADING_COMPLETE = 13;
	
	/** Decoder object for game info **/
	public GameInfoDecoder giDecoder;
	/** Decoder object for game session **/
	public GameSessionDecoder giSessionDecoder;
	/** Decoder object for game score **/
	public GameScoreDecoder gScoreDecoder;
	/** Decoder object for game data **/
	public GameDataDecoder gDataDecoder;
	/** Writer object for game data **/
	public GameDataWriter gDataWriter;
	/** Decoder object for anouncements **/
	public GameAnnouncementsDecoder gAnnouncementsDecoder;
	/** Writer object for game session **/
	public GameSessionWriter gSessionWriter;
	/** Decoder object for game session quest **/
	public GameQuestDecoder giQuestDecoder;
	/** Writer object for game session score **/
	public GameScoreWriter gScoreWriter;
	/** Writer object for game session quest **/
	public GameQuestWriter gQuestWriter;
	/** Decoder object for game waves **/
	public GameWaveDecoder gWaveDecoder;
	/** Decoder object for game timestamp **/
	public GameTimeStampDecoder gTimeStampDecoder;
	/** Decoder object for game uploaded session **/
	public GameSessionDecoder uploadSession;
	/** Decoder object for game downloaded session **/
	public GameSessionDecoder downloadSession;
	/** UDID of the user **/
	private String userId;
	/** zombie wave to be started from particular user **/
	private int zombieWaveIDCompleted;
	private boolean gameFolderExisted = false;
	private boolean defaultSession = false;
	
	
	/**
	 * Creates a GameLoading instance
	 * Creates all the decoder and writers and bar splash image to load resources
	 * @param game
	 * @param userId
	 */
	public GameLoading (Game game, String userId)
	{	
		this.game = game;
		this.userId = userId;
		loadingBar = new XCubeSprite("loadingbar",true);
		Rect rect = loadingBar.getDecoder().getFrameModule(FILLID,FRAME_ID_BAR);
		
		splash = new XCubeSprite("splash",true);
		frameX = splash.getDecoder().getFrameModule(-1,1).left;
		frameY = splash.getDecoder().getFrameModule(-1,1).top;
		
		LOADING_X =  frameX + rect.left;
		LOADING_Y =  frameY + rect.top;
		
		
		giDecoder = new GameInfoDecoder(game.LOCATION_GAME_ROOT,game);
		giSessionDecoder = new GameSessionDecoder(this.game);
		
		gScoreDecoder = new GameScoreDecoder();
		gDataDecoder = new GameDataDecoder();
		gDataWriter = new GameDataWriter(this.game);
		gAnnouncementsDecoder = new GameAnnouncementsDecoder(this.game);
		
		gSessionWriter = new GameSessionWriter(this.game);
		giQuestDecoder = new GameQuestDecoder(this.game);
		
		gScoreWriter = new GameScoreWriter();
		gQuestWriter = new GameQuestWriter();
		
		gWaveDecoder = new GameWaveDecoder(this.game);
		
		gTimeStampDecoder = new GameTimeStampDecoder(game);
		
		uploadSession = new GameSessionDecoder(this.game);
		downloadSession = new GameSessionDecoder(this.game);
		
	}
	
	/**
	 * dispose the splash and loading bar images
	 */
	public void dispose()
	{
		if(splash != null)
		{
			splash.dispose();
			splash = null;
		}
		if(loadingBar != null)
		{
			loadingBar.dispose();
			loadingBar = null;
		}
	}
	
	/**
	 * Display the loading state of resource loading path on the screen
	 * @param spriteBatch
	 */
	public void renderLoading(SpriteBatch spriteBatch)
	{
		loadingBar.drawFrame(spriteBatch, FRAME_ID_BAR, frameX, frameY,(byte)0);
		int w = (getLoadingPercentage() * LOADING_WIDTH) / 100;
		loadingBar.drawModule(spriteBatch,MODULE_ID_LOADING,LOADING_X,LOADING_Y,0,0,w,LOADING_HEIGHT,(byte)0);
	}
	
	/**
	 * Initialising all system requirements for the game data to be loaded
	 * This will create all basic folder structures required for game data to be stored
	 * This will check network availability
	 * return byte error code based on which loading should be stopped
	 * @return byte
	 */
	public byte updatePreLoad()
	{
		byte errCode = 2;
		switch(preLoadStates)
		{
			case PRELOAD_STATE_CHK_SDCARD:
				errCode = game.network.isSDCardAvaliable();
				if(errCode == 0)
				{
					preLoadStates = PRELOAD_STATE_CHK_MANUALSESSIONUPDATED;
				}
				else
				{
					return errCode;
				}
			break;
			case PRELOAD_STATE_CHK_MANUALSESSIONUPDATED: 
				if( game.network.isNetworkAvailable()) 
				{
					game.network.checkManualUpdates();
					preLoadStates = PRELOAD_STATE_CREATE_FOLDERS;
				}
				else
				{
					return (byte)(game.network.loadingError);
				}
			break;
			case PRELOAD_STATE_CREATE_FOLDERS:
				//---check the tap folder exist or not
				File f = new File(game.LOCATION_GAME_ROOT);
				if(f.exists())
					gameFolderExisted = true;
				//---Create the game folders
				game.network.configureGameFolders(game.LOCATION_GAME_USER,"capture");
				game.network.configureGameFolders(game.LOCATION_GAME_ROOT,"downloads");
				game.network.configureGameFolders(game.LOCATION_GAME_ROOT,"assets");
				game.network.configureGameFolders(game.LOCATION_GAME_ROOT,"uploads");
				game.network.configureGameFolders(game.LOCATION_GAME_ROOT,"users");
				game.network.configureGameFolders(game.LOCATION_GAME_ROOT,"guest");
				preLoadStates = PRELOAD_STATE_CHK_NETWORK;	
			break;
			case PRELOAD_STATE_CHK_NETWORK:
				if(game.network.isNetworkAvailable())
				{
					//-----GAME FOLDER DID NOT EXIST BEFORE: DECODE AND WRITE THE GAME DATA
					if(!gameFolderExisted)
					{
						gDataDecoder.decode(true);
						gDataDecoder.decodeGameData();
						gDataWriter.write(gDataDecoder.getGameData());
					}
					else
					{
						gDataDecoder.decode(false);
						gDataDecoder.decodeGameData();
					}
					preLoadStates = PRELOAD_STATE_COMPLETE;
				}
				else
				{
					return errCode;
				}
			break;
		}
		return -1;
	}
	
	/**
	 * Responsible to load all the required game data, according to the state of data loading
	 * This will handle the exception and network connections
	 * @return true-if all resource loaded properly, else false
	 */
	public boolean updateLoading()
	{
		boolean stateLoaded = false;
		//stop if a loading error is pending
		if(game.network.loadingError != 0)
		{
			return stateLoaded;
		}
		try{
			Log.print("STATE_LOADING:::::loadingStates::::"+loadingStates);
			switch(loadingStates)
			{
				case LOADING_DOWNLOAD_GAMEINFO:
					HttpResponse r = game.network.dManager.getPostResponse("http://game-server.example/api/v1/undead-frontier-android/game-info/download.json");
					if(r != null && game.network.dManager.validateResponse(r))
					{
						if(game.network.dManager.downloadFile("http://game-server.example/api/v1/undead-frontier-android/game-info/download.json","GameInfo"))
						{
							srcLoc = new StringBuilder(game.LOCATION_GAME_ROOT).append("downloads").append(File.separator).toString();
							destLoc = new StringBuilder(game.LOCATION_GAME_ROOT).append("assets").toString();
							game.network.unzipper.unzip("GameInfo", srcLoc, destLoc,true);
							
							giDecoder.decode();
							giDecoder.decodeMasterValues();
							boolean b = false;
							for(int i=0; i<MasterValues.getServerGameVersions().length; i++)
							{
								if( MasterValues.getServerGameVersions()[i] == game.getLocalGameVersions()[0])
								{
									b = true;
								}
							}
							if(!b)
							{
								game.network.loadingError = 4;
								stateLoaded = false;
								return stateLoaded;
							}
							loadingStates = LOADING_DECODE_GAMEINFO_ENTITY_GROUPS;
						}
						else
						{
							game.network.loadingError = 2;
							stateLoaded = false;
							return stateLoaded;
						}
					}
					else
					{
						game.network.loadingError = 2;
						stateLoaded = false;
						return stateLoaded;
					}
						
				break;		
				
				case LOADING_DECODE_GAMEINFO_ENTITY_GROUPS:
					giDecoder.decodeEntityGroups();
					giDecoder.decodeImageVersions();		
					startDownload();
					loadingStates = LOADING_DECODE_GAMEINFO_LEVELS;						
				break;		
				
				case LOADING_DECODE_GAMEINFO_LEVELS:	
					giDecoder.decodeLevels();
					loadingStates = LOADING_DECODE_GAMEINFO_QUEST;
				break;		
				
				case LOADING_DECODE_GAMEINFO_QUEST:	
					giDecoder.decodeQuest(game);
					loadingStates = LOADING_DECODE_ANNOUNCEMENTS;
				break;	
				
				case LOADING_DECODE_ANNOUNCEMENTS:
					gAnnouncementsDecoder.decode();
					loadingStates = LOADING_CHK_USER_SESSION;
				break;		
				
				case LOADING_CHK_USER_SESSION:	
						//check the user exist or not	
						if(game.network.checkUser())
						{
							//check session exist or not
							if(game.network.checkSession())
							{
								game.network.downloadUserSession(game.network.userUID);
								defaultSession = false;
							}
							else
							{
								//decode default values if user exist
								game.gLoading.decodeDefault();
							 	writeAndUploadUserSession();
							 	defaultSession = true;
							}
						}
						else
						{
							//add user if not esist in server.
							game.network.addUser();
							//again check for user existance
							if(game.network.checkUser())
							{
								//decode default values for user if exist
								game.gLoading.decodeDefault();
							 	writeAndUploadUserSession();
							 	defaultSession = true;
							}
						}	
									
					loadingStates = LOADING_CHK_USER_SESSION_VERSION;
				break;
				
				//-----------------------------------------------------------------------
				case LOADING_CHK_USER_SESSION_VERSION:
					if(defaultSession == false)//---execute this when session exist
					{
						
						String uploadPath = new StringBuilder(game.LOCATION_GAME_ROOT).append("uploads")
											.append(File.separator).toString();
						String uploadAndUserPath = new StringBuilder(game.LOCATION_GAME_ROOT).append("users")
						.append(File.separator).toString();
						 					
						File f = new File((new StringBuilder(uploadPath).append(game.network.userUID)
										  .append(".zip").toString()));
							
						downloadSession.decode("users");	
						if(f.exists())
						{
							try{
								
								destLoc = srcLoc = uploadPath;
								game.network.unzipper.unzip(game.network.userUID,srcLoc,destLoc,false);
								uploadSession.decode("uploads");
								long eTimeLocl = uploadSession.getJson().getLong("gameExitTime");
								long eTimeServer = downloadSession.getJson().getLong("gameExitTime");
								Log.print("uploadExitTime:::::::::::::::::::::::::::"+eTimeLocl+"::::::::::::::downloadExitTime::::::::::::::::::::"+eTimeServer);
								if(eTimeLocl > eTimeServer)
								{
									Log.print("SESSIONS EXIT TIMES VARYING, HENCE UPLOADING UPLOADS FOLDER SESSION");
									destLoc = uploadAndUserPath;
									game.network.unzipper.unzip(game.network.userUID,srcLoc,destLoc,false);
									
									zombieWaveIDCompleted = uploadSession.getJson().getInt("waveCompletedId");
									Log.print("Decoding waves :::::::zombieWaveIDCompleted::from sd card:::::"+zombieWaveIDCompleted);
									//Upload the session to server.
									uploadUserSession(uploadPath);
								}
								else
								{
									zombieWaveIDCompleted = downloadSession.getJson().getInt("waveCompletedId");
									Log.print("Decoding waves :::::::zombieWaveIDCompleted::from server:::::"+zombieWaveIDCompleted);
								}
							}catch (Exception e) {
								Log.print("Exp:::::::::::::::"+e);
								// Goes on from the wave of the server's session.
								zombieWaveIDCompleted = downloadSession.getJson().getInt("waveCompletedId");
							}finally {
								File dir1 = new File(uploadPath); 
								String list[] = dir1.list(); 
								int i,l;
								l = list.length;
								for (i=0; i<l; i++) 
								{ 
									if (list[i].endsWith("json")) 
									{ 
										File f1 = new File((new StringBuilder(uploadPath).append(list[i]).toString()));
										f1.delete(); 
									}
								}
								uploadSession = null;
							}
							
						}
						else
						{
							zombieWaveIDCompleted = downloadSession.getJson().getInt("waveCompletedId");
						}
						
						downloadSession = null;
						
					}
					loadingStates = LOADING_DECODE_WAVES;
				break;//-----------------------------------------------------------------------	
								
				case LOADING_DECODE_WAVES:			
					gWaveDecoder.decodeWaves(game,zombieWaveIDCompleted);
					loadingStates = LOADING_GET_SERVER_TIMESTAMP;
				break;	
				
				case LOADING_GET_SERVER_TIMESTAMP:
					//GET THE TIME STAMP FROM SERVER
					gTimeStampDecoder.downloadTimeStamp();	
					loadingStates = LOADING_DECODE_USER_SESSION;
				break;
				
				case LOADING_DECODE_USER_SESSION:							
					if(defaultSession == false)//---execute this when session exist
					{
						giSessionDecoder.decode("users");
						giSessionDecoder.decodeSession();
					}
					loadingStates = LOADING_DECODE_USER_SCORE;
				break;
				
				case LOADING_DECODE_USER_SCORE:
					if(defaultSession == false)//---execute this when session exist
					{
						gScoreDecoder.decode("users");
						gScoreDecoder.decodeScore();							
						//ADJUST THE COST INDEX ACCORDING TO THE LEVEL REACHED
						giDecoder.updateCostIndex(gScoreDecoder.getScore().getLevel()+1);
					}
					loadingStates = LOADING_DECODE_USER_QUEST;
				break;
				
				case LOADING_DECODE_USER_QUEST:
					if(defaultSession == false)//---execute this when session exist
					{
						giQuestDecoder.decode();
						giQuestDecoder.decodeQuest();
					}
					loadingStates = LOADING_GARBAGE;
				break;
				
				
				case LOADING_GARBAGE:				
					loadingStates = LOADING_COMPLETE;
				break;			
			}
			if(loadingStates == LOADING_COMPLETE)
			{
				giDecoder.clearGameObject();
				stateLoaded = true;
			}
		}catch(Exception e) 
		{
			Log.printException(e);
			stateLoaded = false;
			game.network.loadingError = 2;
		}
		
		return stateLoaded;
	}
	
	/**
	 * Write the session to sdcard
	 */
	public void writeGameSessions()
	{	
		Log.print("writeGameSessions::::::::::::::::::::::::::::::::::::::::::::::::::::::");
		gSessionWriter.write(giSessionDecoder.getDiplayObj());
		gQuestWriter.write(game.gManager.ui.uiQManger.currentQuests,
						game.gManager.ui.uiQManger.completedQuest);
		gScoreWriter.write(gScoreDecoder.getScore());
		gDataWriter.write(gDataDecoder.getGameData());
	}
	
	/**
	 * Decodes the game session from GUEST folder
	 */
	public void decodeGuestSession()
	{
		giSessionDecoder.getDiplayObj().clear();
		giSessionDecoder.decode("guest");
		giSessionDecoder.decodeSession();		
		gScoreDecoder.decode("guest");
		gScoreDecoder.decodeScore();	
		
	}
	
	/**
	 * Decodes the game session from Default folder
	 */
	public void decodeDefault()
	{
		gScoreDecoder.decode("default");
		gScoreDecoder.decodeDefaultScore(game);
		giSessionDecoder.decode("default");
		giSessionDecoder.decodeSession();		
	}
	
	
	/**
	 * Returns the loading percentage calculated from the current loading state
	 */
	public int getLoadingPercentage()
	{
		float loadPercentage = ((float)loadingStates/(float)LOADING_COMPLETE) * 100;
		return (int) loadPercentage;
	}
	
	public short getLoadingStatus()
	{
		return loadingStates;
	}
	public void setLoadingStatus(short state)
	{
		loadingStates = state;
	}
	
	/**
	 * Returns the preload state of loading resources
	 */
	public byte getPreloadState()
	{
		return preLoadStates;
	}
	
	/**
	 * Writes the session and starts uploading it to the server
	 */
	public void writeAndUploadUserSession()
	{
		game.mHandler.post(new Runnable() {
			
				@Override
				public void run() {
					writeGameSessions();
					String uploadPath = new StringBuilder(game.LOCATION_GAME_ROOT).append("uploads")
					.append(File.separator).toString();
					uploadUserSession(uploadPath);
				}
			});	
	}
	
	public void uploadUserSession(String path)
	{
			game.network.zipper.zip(game.network.userUID);
			if(game.network.isNetworkAvailable())
			{
				game.network.addScoreData();
				HttpResponse r = game.network.dUploader.uploadStaticSession(path,game.network.userUID);
				Log.print("Upload Responce::::"+r);
			}
					
	}
	
	public void startDownload() 
	{
		Intent intent = new Intent(UndeadFrontierActivity.getInstance(), GameDownloadAssets.class);
		intent.putExtra("UDID",game.network.userUID);
		intent.putExtra("URL",giDecoder.getImageVersion());
		UndeadFrontierActivity.getInstance().startService(intent);
	}
	
	
}
