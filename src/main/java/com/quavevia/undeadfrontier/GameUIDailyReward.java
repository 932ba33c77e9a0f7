/*
 * Tracks a six-day login reward streak, keeps it in the game's shared data object, and drives the
 * daily reward dialog. The constructor loads the saved start time, day and display flag, seeds a
 * new save when the day is -1, and marks a first launch when the day is 0. checkDailyRewards
 * compares the hours since the streak began with the current day, then advances the day, restarts
 * the streak or shows the dialog. updateDailyReward picks today's reward and text,
 * renderDailyReward draws the six day slots, and updateTouchDailyReward pays out on the confirm
 * button and returns to the game. Each change to the day, start time or display flag in the
 * constructor, checkDailyRewards and the confirm tap is saved through writeDailyRewardData.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.common.utils.StringUtils;

//daily reward feaure


public class GameUIDailyReward implements GameConstants, StringConstants, SpriteConstants {
	private Game 									game;
	/**
	 * Six rewards indexed by day minus one, filled once by the constructor.
	 */
	private Point[]									rewardsStatic;
	/**
	 * Time the current streak began, in the units game.getCurrentTimeInMills returns; all day math
	 * measures hours from this point.
	 */
	private long									rewardStartTime;
	/**
	 * Streak day: -1 means no save yet, 0 marks a first launch, and 1 to 6 index rewardsStatic as
	 * day minus one.
	 */
	private int 									rewardedDay;
	/**
	 * Set right after a streak restart; while it is set, checkDailyRewards only shows the dialog
	 * again, and the confirm tap pays nothing unless firstLaunch is also set.
	 */
	private boolean									initialDisplay;
	/**
	 * Captured from the first reward this object shows and kept afterwards; -1 in both means
	 * nothing has been captured yet.
	 */
	private int										initialRewardType = -1, initialRewardAmt = -1;
	/**
	 * Reward the confirm tap pays out and the render shows as today's amount; the render labels
	 * type 1 as coins and any other type as gems.
	 */
	public int										scoreType = -1;
	public int										scoreValue = -1;
	public boolean 									firstLaunch = false;
	
	public GameUIDailyReward(Game game) {
		this.game = game;
		// Loading first makes the getters below return the saved values, which the first-time
		// check relies on.
		readDailyRewardData();
		rewardStartTime = getRewardStartTime();
		rewardedDay = getRewardedDay();
		initialDisplay = getInitialDisplay();
		
		rewardsStatic = new Point[6];
		addStaticRewardsData();
		
		// Example: a save with day -1 becomes day 1 starting now, with no restart display, and is
		// written back at once so the next launch finds it.
		if( getRewardedDay() == -1 ) { //first time 
			setRewardedDay(1);
			setRewardStartTime( game.getCurrentTimeInMills()  );
			setInitialDisplay(false);
			writeDailyRewardData();
		}
		else if( getRewardedDay() == 0){
			// Day 0 makes updateDailyReward skip its usual score assignment and lets the confirm
			// tap pay out even during a restart display.
			firstLaunch = true;
		}
	}

	// x = reward amount, y = score type
	private void addStaticRewardsData(){
		rewardsStatic[0] = new Point(1000, 1);
		rewardsStatic[1] = new Point(2000, 1);
		rewardsStatic[2] = new Point(4000, 1);
		rewardsStatic[3] = new Point(6000, 1);
		rewardsStatic[4] = new Point(8000, 1);
		// Day 6 differs from the others: amount 2 of type 2, drawn with its own icon in the
		// render.
		rewardsStatic[5] = new Point(2, 2);

	}
	
	public void readDailyRewardData(){
		 // A failed read is only logged, and the fields keep the values they already had.
		 try {
			setRewardStartTime(game.gLoading.gDataDecoder.getGameData().getRewardStartTime());
			setRewardedDay(game.gLoading.gDataDecoder.getGameData().getRewardedDay());
			setInitialDisplay(game.gLoading.gDataDecoder.getGameData().isInitialDisplay());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void writeDailyRewardData(){
		try {
			game.gLoading.gDataDecoder.getGameData().setRewardStartTime(getRewardStartTime());
			game.gLoading.gDataDecoder.getGameData().setRewardedDay( getRewardedDay() );
			game.gLoading.gDataDecoder.getGameData().setInitialDisplay(getInitialDisplay());
			// The fields are copied into the shared data object before the write, so the stored
			// data holds all three values.
			game.gLoading.gDataWriter.write(game.gLoading.gDataDecoder.getGameData());
			
			// Reading back loads the fields from that same object, which keeps the fields and the
			// stored copy in step.
			readDailyRewardData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setRewardStartTime( long time ){
		rewardStartTime = time; 
	}
	
	public void setRewardedDay( int day ){
		rewardedDay = day;
	}
	
	public long getRewardStartTime( ){
		return rewardStartTime; 
	}
	
	public int getRewardedDay( ){
		return rewardedDay; 
	}
	
	public boolean getInitialDisplay( ){
		return initialDisplay;
	}
	
	public void setInitialDisplay( boolean initialDisplay ){
		this.initialDisplay = initialDisplay;
	}
	
	public void checkDailyRewards( ) {
		// Hours since the streak started decide the day. Example: on day 1, 30 h lies in [24, 48),
		// so the day becomes 2. After 48 h the streak restarts at day 1. Under 24 h nothing
		// happens. The last day (6) has no next day, so it waits for the restart.
		int numHrs  = GameUtils.convertTimerHrs( game.getCurrentTimeInMills() - getRewardStartTime() );
		int currentDay = getRewardedDay();
		
		// While a restart display is pending, each call shows the dialog again without changing
		// the day or the start time.
		if(initialDisplay) {
			updateDailyReward();
		}		
		else if( currentDay < rewardsStatic.length && numHrs >= 24 * currentDay &&  numHrs < 24 * (currentDay + 1) ) {
			initialDisplay = false;
			setRewardedDay( currentDay + 1 );
			writeDailyRewardData();
			updateDailyReward();
		}
		else if(numHrs >= 24*(currentDay + 1)){
			initialDisplay = true;
			setRewardedDay(1);
			setRewardStartTime(game.getCurrentTimeInMills());
			writeDailyRewardData();
		}
	}
	
	private void updateDailyReward() {
		// Precondition: rewardedDay lies between 1 and 6, because every lookup below uses day
		// minus one as the index.
		game.gManager.ui.setUiState(GameUI.UI_STATE_DAILYREWARD);
		if(!firstLaunch) {
			scoreType = rewardsStatic[getRewardedDay()-1].y;
			scoreValue = rewardsStatic[getRewardedDay()-1].x;
		}
		
		// The first call on this object records today's reward and also fills scoreType and
		// scoreValue, so a first launch still gets a payout value; later restart displays keep
		// showing this captured amount.
		if( initialRewardType == -1 && initialRewardAmt == -1 ){
			initialRewardType = rewardsStatic[getRewardedDay()-1].y;
			initialRewardAmt = rewardsStatic[getRewardedDay()-1].x;
			
			scoreType = rewardsStatic[getRewardedDay()-1].y;
			scoreValue = rewardsStatic[getRewardedDay()-1].x;
		}
		
		String scoredType;
		// Type 1 picks the first won-item label and any other type picks the second.
		if(rewardsStatic[getRewardedDay()-1].y == 1 ){
			scoredType = STR_DAILYREWARD_WON_ITEM[0];
		}
		else{
			scoredType = STR_DAILYREWARD_WON_ITEM[1];
		}
		
		// Example: on day 3, a call that is not a restart display fills the text with day 3,
		// amount 4000 and the first won-item label.
		if(initialDisplay){
			game.gManager.ui.setDailyRewardText( StringUtils.getString( "Your Day ~ reward is ~ ~", new String[] { Integer.toString(getRewardedDay()), 
					Integer.toString(initialRewardAmt), scoredType}));
		}
		else{
			game.gManager.ui.setDailyRewardText( StringUtils.getString( "Your Day ~ reward is ~ ~", new String[] { Integer.toString(getRewardedDay()), 
					Integer.toString(rewardsStatic[getRewardedDay()-1].x), scoredType}));
		}
	}
	
	public void updateInput(GameTouchEvent evt, GameTouchEvent ui_pre_evt){
		// Only event code 0 is handled; all other touch events are ignored.
		switch (evt.getEvent()) {  
			case 0:	
					updateTouchDailyReward(evt);
					break;		
		}
	}
	
	public void updateTouchDailyReward(GameTouchEvent evt) {
		int x = evt.getX();
		int y = evt.getY();
		// Shift binds more loosely than minus, so this is half the spare width, which centres the
		// alert frame; an 800-wide screen and a 600-wide frame give alertX 100.
		int alertX = Gdx.graphics.getWidth() -  game.alertSptSheet.getDecoder().getFrameWidth(10) >> 1;
		int alertY = Gdx.graphics.getHeight() -  game.alertSptSheet.getDecoder().getFrameHeight(10) >> 1;
		Rect buttonConfirm = game.alertSptSheet.getDecoder().getFrameModule(13, 10);
		
		// module rects hold width/height in right/bottom
		if(x > buttonConfirm.left + alertX  && x < (buttonConfirm.left + alertX + buttonConfirm.right ) && y > buttonConfirm.top +alertY && y < (buttonConfirm.bottom + alertY + buttonConfirm.top)){  
			// Clears the flag that renderDailyReward sets on each frame it draws.
			game.gManager.ui.setRewardType(false);
			// Pays out unless a restart display is showing; a first launch is paid in either case,
			// and its flag is cleared so it pays only once.
			if(!getInitialDisplay() || firstLaunch) {
				if(firstLaunch) firstLaunch = false;
				game.gManager.ui.scoreUpdate( (byte)scoreType, 1, scoreValue );
									}
			
			// The restart's display shows once: clearing it is saved, so the streak counts on from the restart.
			if(getInitialDisplay())	{ setInitialDisplay(false); writeDailyRewardData(); }
			// The state returns to the game first; pending tap points are then granted as type 2,
			// and the alert state with dialogue 27 replaces the game state.
			game.gManager.ui.setUiState( GameUI.UI_STATE_GAME );
			if(UndeadFrontierActivity.tapPointsToGems > 0){
				game.gManager.ui.scoreUpdate( (byte) 2, 1, UndeadFrontierActivity.tapPointsToGems );
				game.gManager.ui.setUiState( GameUI.UI_STATE_ALERT );
				game.gManager.ui.uiAlert.setCurrentDialogue( (byte) 27 );
			}
		}
	}
	
	public void renderDailyReward(SpriteBatch batch,String title) {
		// Set on each frame drawn; the confirm tap clears it again.
		game.gManager.ui.setRewardType( true );
		int alertX = Gdx.graphics.getWidth() -  game.alertSptSheet.getDecoder().getFrameWidth(10) >> 1;
		int alertY = Gdx.graphics.getHeight() -  game.alertSptSheet.getDecoder().getFrameHeight(10) >> 1;

	
		game.alertSptSheet.drawFrame(batch, 10, alertX, alertY, (byte) 0 );

		
		//title
		Rect titleRect = game.alertSptSheet.getDecoder().getFrameModule( -73, 10 );
		// Centres the title vertically in its module: a rect 60 high and a font 24 high put the
		// text 18 below the top.
		game.fontJPDBlackOutline_23.drawWrapped(batch, title, titleRect.left + alertX, titleRect.top + alertY + (titleRect.bottom - game.fontJPDBlackOutline_23.getFontHeight() >> 1), titleRect.right, BitmapFont.HAlignment.CENTER  );

		// The font is shared with other dialogs, so its colour is set here before this dialog's
		// text is drawn.
		game.fontTrebuchetBold_18.setColor(Color.BLACK);
		Rect rewardRect = game.alertSptSheet.getDecoder().getFrameModule( -23, 10 );
		game.fontTrebuchetBold_18.drawWrapped(batch, "It's always good to have some extra resources available", rewardRect.left + alertX, rewardRect.top + alertY, rewardRect.right, BitmapFont.HAlignment.CENTER  );
		
		// Six slots match the six entries of rewardsStatic, and each day number selects its
		// hyper-frame position.
		for( int day = 1; day <= 6; day++ ) {
			int aX = game.alertSptSheet.getDecoder().getHyperFrameX( 1, 10, day);
			// Shifts the icon so its centre lines up with the slot centre; aX and aY stay relative
			// to the alert, and alertX and alertY are added when drawing.
			aX += (game.alertSptSheet.getDecoder().getFrameWidth(1) >> 1) - (game.alertSptSheet.getDecoder().getModuleWidth(26) >> 1);
			int aY = game.alertSptSheet.getDecoder().getHyperFrameY(1, 10, day) + 5;
			
			// Today's slot shows scoreValue, which updateDailyReward fills, rather than the fixed
			// table amount shown for other days.
			if(day == getRewardedDay()) {
				//hightlight today
				game.alertSptSheet.drawFrame(batch, 2, game.alertSptSheet.getDecoder().getHyperFrameX(1, 10, day) + alertX, game.alertSptSheet.getDecoder().getHyperFrameY(1, 10, day) + alertY, (byte) 0 );
				
				game.fontTrebuchetBold_18.drawWrapped(batch, "Today", game.alertSptSheet.getDecoder().getHyperFrameX(1, 10, day) + alertX, alertY+aY +  game.alertSptSheet.getDecoder().getFrameHeight(1), game.alertSptSheet.getDecoder().getFrameWidth(1) - 15, BitmapFont.HAlignment.CENTER  );
				
				//now create a string for your won line
				
				Rect rewardWonRect = game.alertSptSheet.getDecoder().getFrameModule( -22, 10 );
				// A scoreType of 1 is labelled coins and any other value gems.
				game.fontTrebuchetBold_18.drawWrapped(batch, StringUtils.getString( "Congrats your day ~ reward is ~ ~", new String[] { Integer.toString(day), Integer.toString(scoreValue), scoreType == 1 ? "coins" : "gems" }), rewardWonRect.left + alertX, rewardWonRect.top + alertY, rewardWonRect.right, BitmapFont.HAlignment.CENTER  );
				game.fontTrebuchetBold_18.drawWrapped(batch, Integer.toString(scoreValue), game.alertSptSheet.getDecoder().getHyperFrameX(1, 10, day) + alertX, alertY+aY+ game.alertSptSheet.getDecoder().getModuleHeight(26), game.alertSptSheet.getDecoder().getFrameWidth(1), BitmapFont.HAlignment.CENTER  );
				
			}
			else {
				//draw text
				game.fontTrebuchetBold_18.drawWrapped(batch, StringUtils.getString( "Day ~" ,  day), game.alertSptSheet.getDecoder().getHyperFrameX(1, 10, day) + alertX, alertY+aY+game.alertSptSheet.getDecoder().getFrameHeight(1), game.alertSptSheet.getDecoder().getFrameWidth(1) - 15, BitmapFont.HAlignment.CENTER  );
				game.fontTrebuchetBold_18.drawWrapped(batch, Integer.toString(rewardsStatic[day-1].x), game.alertSptSheet.getDecoder().getHyperFrameX(1, 10, day) + alertX, alertY+aY+ game.alertSptSheet.getDecoder().getModuleHeight(26), game.alertSptSheet.getDecoder().getFrameWidth(1), BitmapFont.HAlignment.CENTER  );
				
			}
			
			// The last day uses its own icon module, and the other days share module 26.
			if( day == 6 ){
				game.alertSptSheet.drawModule( batch, 30, alertX+aX, alertY +aY, 0, 0, 0 , (byte) 0 );
			}
			else {
				game.alertSptSheet.drawModule( batch, 26, alertX+aX, alertY +aY, 0, 0, 0 , (byte) 0 );
			}
			
		}
		
	
	}

}
