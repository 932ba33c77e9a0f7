/*
 * Loads every sound effect and music track from common/sound/ as streamed Music objects when
 * constructed, then plays, stops or queries them by index. The SOUND_* constants are positions in
 * soundFiles and the MUSIC_BG_* constants are positions in musicFiles, so constant values and
 * array order must stay matched. The game's sound and music settings gate playback, and dispose
 * releases every loaded stream.
 */
package com.quavevia.undeadfrontier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class GameSound 
{
	/**
	 * Ends of the 0 to 1 range that Music.setVolume takes.
	 */
	public static final int 		VOLUME_MIN 							= 0;
	public static final int 		VOLUME_MAX 							= 1;
	
	public static final byte 		MUSIC_BG_SOCIAL 					= 0;
	public static final byte 		MUSIC_BG_FIGHT  					= 1;
	public static final byte 		MUSIC_BG_AMBIANT        			= 2;
	
	public static final byte 		SOUND_CONSTRUCTION_COMPLETED 		= 0;
	public static final byte 		SOUND_COLLECTION        			= 1;
	public static final byte 		SOUND_RESTOCK   					= 2;
	public static final byte 		SOUND_HARVEST        				= 3;
	public static final byte 		SOUND_REWARDS   					= 4;
	public static final byte 		SOUND_NEWLEVEL        				= 5;
	public static final byte 		SOUND_NEWQUEST   					= 6;
	public static final byte 		SOUND_QUEST_COMPLETED 				= 7;
	public static final byte 		SOUND_STORE   						= 8;
	public static final byte 		SOUND_OBJ_DESTROY_SELL        		= 9;
	public static final byte 		SOUND_ALERT   						= 10;
	public static final byte 		SOUND_SHOTGUN        				= 11;
	public static final byte 		SOUND_ZOMBIE_LOSE        			= 12;
	public static final byte 		SOUND_CHARACTER_MAN1        		= 13;
	public static final byte 		SOUND_CHARACTER_MAN2       			= 14;
	public static final byte 		SOUND_CHARACTER_WORKER1        		= 15;
	public static final byte 		SOUND_CHARACTER_FEMALE       		= 16;
	public static final byte 		SOUND_ZOMBIE_WIN        			= 17;
	public static final byte 		SOUND_CONSTRUCTION_WORKER        	= 18;
	public static final byte 		SOUND_BUTTON_TAP					= 19;
	public static final byte 		SOUND_XP_TO_HUD						= 20;
	public static final byte 		SOUND_PLANT_CROP					= 21;

	/**
	 * Order must match the SOUND_* values 0 to 21.
	 */
	String soundFiles[]													= {"ZLC_Construction Complete.ogg",
																			"ZLC_Generic_7.ogg",
																			"ZLC_Restock.ogg",
																			"ZLC_Harvest.ogg",
																			"ZLC_Generic_5.ogg",
																			"ZLC_New Level.ogg",
																			"ZLC_New Quest_1.ogg",
																			"ZLC_Quest Complete_1.ogg",
																			"ZLC_Spur.ogg",
																			"ZLC_Object Destroyed.ogg",
																			"ZLC_Scroll Folding_1.ogg",
																			"ZLC_Shotgun_Version 2.ogg",
																			"ZLC_Zombie_1.ogg",
																			"I'll Get the Sheriff.ogg",
																			"Howdy Partner.ogg",
																			"Get a wiggle on.ogg",
																			"Welcome to Cowboy Town.ogg",
																			"Yee Haw.ogg",
																			"ZLC_ConstructionWorker.ogg",
																			"ZLC_Button_Tap.ogg",
																			"ZLC_XP_Add_To_HUD.ogg",
																			"ZLC_Plant_Crop.ogg",
																			};
	
	/**
	 * Order must match the MUSIC_BG_* values 0 to 2.
	 */
	String musicFiles[]													= {"ZLC_Background Music.ogg",
																			"ZLC_Fight Music_1.ogg",
																			"ZLC_Background Town.ogg"};
	
	private Game							game;
	/**
	 * Index of the last track playMusic started; playMusic checks this track, not the one
	 * requested.
	 */
	private byte							currentMusic				= 0;
	/**
	 * Effects are loaded as Music rather than Sound, so each is a single stream that cannot
	 * overlap itself.
	 */
	Music[] sounds;
	Music[] music;
	
	/**
	 * Opens every stream up front, so construction cost grows with both file lists.
	 */
	public GameSound(Game game) 
	{
		this.game							= game;
		
		sounds								= new Music[soundFiles.length];
		music 								= new Music[musicFiles.length];
		
		for(int i=0; i<soundFiles.length; i++)					
			sounds[i]						= Gdx.audio.newMusic(Gdx.files.internal("common/sound/"+soundFiles[i]));
		
		for(int i=0; i<musicFiles.length; i++)					
			music[i]						= Gdx.audio.newMusic(Gdx.files.internal("common/sound/"+musicFiles[i]));
	}
	
	/**
	 * Does nothing while the effect is already playing, so a rapid repeat is dropped rather than
	 * restarted.
	 */
	public void playSound(int index)
	{
		if(game.isSoundOn())
		{
			if(!sounds[index].isPlaying())
				sounds[index].play();
		}
	}
	
	public void stopSound(int index)
	{
		if(sounds != null)
		{
			if(sounds[index] != null)
				sounds[index].stop();
		}
	}
	
	/**
	 * Starts the requested track only when the current track has stopped. Calling it with
	 * MUSIC_BG_FIGHT while social music plays has no effect until stopMusic runs. currentMusic
	 * changes only when a track actually starts.
	 */
	public void playMusic(byte index, boolean loop)
	{
		if(game.isMusicOn())
		{
			if(!music[currentMusic].isPlaying())
			{
				music[index].setLooping(loop);
				music[index].play();
				currentMusic				= index;
			}
		}
	}
	
	public void setMusicVolume(int index, float volume)
	{
		if(music[index] != null)
			music[index].setVolume(volume);
	}
	
	public void setLooping(int index, boolean loop)
	{
		if(music[index] != null)
			music[index].setLooping(loop);
	}
	
	public boolean isLooping (int index)
	{
		boolean isLooping					= false;
		if(music[index] != null)
			isLooping						= music[index].isLooping();
	
		return isLooping;
	}
	
	public boolean isMusicPlaying(int index)
	{
		boolean isPlaying					= false;
		if(music[index] != null)
			isPlaying						= music[index].isPlaying();
	
		return isPlaying;
	}
	
	public boolean isSoundPlaying(int index)
	{
		boolean isPlaying					= false;
		isPlaying							= sounds[index].isPlaying();
		return isPlaying;
	}
	
	public void stopMusic(int index)
	{
		if(music != null)
		{
			if(music[index] != null)
				music[index].stop();
		}
	}
	
	public void stopAllSounds()
	{
		if(sounds != null)
		{
			for(int i=0; i<sounds.length; i++)
			{
				if(sounds[i] != null)
					sounds[i].stop();
			}
		}
		
		if(music != null)
		{
			for(int i=0; i<music.length; i++)
			{
				if(music[i] != null)
					music[i].stop();
			}
		}
	}
	
	public void stopSounds()
	{
		if(sounds != null)
		{
			for(int i=0; i<sounds.length; i++)
			{
				if(sounds[i] != null)
					sounds[i].stop();
			}
		}
	}
	
	/**
	 * Unlike stopAllSounds, this touches music only and stops just the tracks that are playing.
	 */
	public void stopMusic()
	{
		if(music != null)
		{
			for(int i=0; i<music.length; i++) 
			{
				if(music[i] != null)
					if(music[i].isPlaying())
						music[i].stop();
			}
		}
	}
	
	/**
	 * Stops each stream before disposing of it; the arrays keep their entries afterwards.
	 */
	public void dispose()
	{
		if(sounds != null)
		{
			for(int i=0; i<sounds.length; i++)
			{
				if(sounds[i] != null)
				{
					sounds[i].stop();
					sounds[i].dispose();
				}
					
			}
		}
		
		if(music != null)
		{
			for(int i=0; i<music.length; i++)
			{
				if(music[i] != null)
				{
					music[i].stop();
					music[i].dispose();
				}
					
			}
		}
	}
	
	/**
	 * Returns the live player so callers can control it directly.
	 */
	public Music getMusicPlayer(int index)
	{
		return music[index];
	}

	public byte getCurrentMusic() 
	{
		return currentMusic;
	}
}
