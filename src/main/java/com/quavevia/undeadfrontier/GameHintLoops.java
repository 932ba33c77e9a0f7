/*
 * Shows one rotating hint message inside an animated banner. updateHintLoops picks a message every
 * 10 seconds from the defence countdown and town stats, and renderHintLoops draws it and runs the
 * banner's show, hold and hide cycle. The two share hintLoopString, where null means no banner,
 * and hintLoopStartTime, which both reset, so phase changes while rendering also push back the
 * next update. Setting a string when none is shown starts a cycle, and the render path sets it
 * back to null once the banner has reversed and come to rest.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Point;
import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.quavevia.common.anim.XCubeAnimation;
import com.quavevia.common.utils.GameUtils;
import com.quavevia.common.utils.StringUtils;

import java.util.ArrayList;

public class GameHintLoops implements GameConstants, StringConstants{

	private Game game;
	public GameHintLoops(Game game) {
		this.game = game;

		hintLoopMsgRect = game.score.getDecoder().getFrameModule(-83,47);
		
		// Centred horizontally: with an 800-pixel screen and a 300-pixel frame, (800 - 300) >> 1 =
		// 250. It starts at the screen height.
		hintLoopAnim= new XCubeAnimation(	game.score,4,
				((Gdx.graphics.getWidth() - game.score.getDecoder().getFrameWidth(47)) >> 1), Gdx.graphics.getHeight(),
				-1, -1, -1, (byte)0, true,1);
		hintLoopStartTime = System.currentTimeMillis();
		// original is where the forward animation starts; reverse, at screen height minus the
		// frame height, is where the hiding animation starts.
		original = new Point(hintLoopAnim.getPosX(),hintLoopAnim.getPosY());
		reverse = new Point(hintLoopAnim.getPosX(),Gdx.graphics.getHeight() - game.score.getDecoder().getFrameHeight(47));
	}
	
	private XCubeAnimation hintLoopAnim;
	private String hintLoopString = null;
	private long hintLoopStartTime=0;
	/**
	 * Phase marker for renderHintLoops: -1 means not yet shown, a timestamp means showing since
	 * then, and 0 means hiding.
	 */
	private long hitnLoopDisplayTime=-1;
	/**
	 * Left and top are used as offsets inside the banner frame, right as the wrap width and bottom
	 * as the box height.
	 */
	private Rect hintLoopMsgRect;
	private Point original;
	private Point reverse;
	
	/*
	 ***********************************************************************************************************************************************************************
	 * Render Hint Loops...
	 **********************************************************************************************************************************************************************/
	public void renderHintLoops(SpriteBatch batch)	{

		// No drawing and no phase change happen while there is no hint string.
		if(getHintLoopString() != null){

			hintLoopAnim.drawAnim(batch);
			
			game.fontTrebuchetBold_14.setColor(Color.BLACK);
			// Centres the wrapped text vertically in the box: with a box height of 40 and a text
			// height of 20, the text sits |40 - 20| / 2 = 10 below the top.
			game.fontTrebuchetBold_14.drawWrapped(batch, getHintLoopString(),
					hintLoopAnim.getFrameX() + hintLoopMsgRect.left , hintLoopAnim.getFrameY()+ hintLoopMsgRect.top + Math.abs(hintLoopMsgRect.bottom -
					game.fontTrebuchetBold_14.getWrappedBounds(getHintLoopString(),hintLoopMsgRect.right).height)/2f  , hintLoopMsgRect.right, BitmapFont.HAlignment.CENTER);
			game.fontTrebuchetBold_14.reset();
			
			//Set the start display time of the loop
			if(hitnLoopDisplayTime==-1 && hintLoopAnim.getAnimationState()==0){	//Start time hasn't been set yet
				// The display clock starts once the forward animation reports state 0. After 5000
				// ms it reverses from the reverse point (shown at t=1000, hiding from t=6000)
				// unless the animation is already in state 2.
				hitnLoopDisplayTime=(System.currentTimeMillis());
				hintLoopStartTime = System.currentTimeMillis();
			}
			else if(hitnLoopDisplayTime!=-1 && hitnLoopDisplayTime!=0 && ( System.currentTimeMillis() - hitnLoopDisplayTime)>=5000 && hintLoopAnim.getAnimationState()!=2){
				hitnLoopDisplayTime=0;	//set the display time to use for changing the animation state
				hintLoopStartTime = System.currentTimeMillis();
				hintLoopAnim.setReverseAnim();
				hintLoopAnim.setPosY(reverse.y);
			}
			else if(hitnLoopDisplayTime==0 && hintLoopAnim.getAnimationState()==0){
				// When the reversed animation reports state 0, the phase, direction and position
				// are restored and the string is cleared, ending the cycle.
				hitnLoopDisplayTime=-1;
				hintLoopStartTime = System.currentTimeMillis();
				hintLoopAnim.resetReverseAnim();
				hintLoopAnim.setPosY(original.y);
				setHintLoopString(null);
			}
			
			// The font is shared; it is drawn black above and left white for other text.
			game.fontTrebuchetBold_14.setColor(Color.WHITE);

		}
	}//RendHintLoops Ends...

	public void updateHintLoops()	{
		
		// Between 60*1000 and 110*1000 on the defence timer, a hint already showing is replaced by
		// the defence warning. This never starts a banner, because it needs a non-null string.
		if(getHintLoopString() != null && game.gManager.gameSocial.getDefenceRemainingTimer() <=(110*1000)  && game.gManager.gameSocial.getDefenceRemainingTimer() >=(60*1000) && (!getHintLoopString().equalsIgnoreCase("The undead are coming, Build your town defenses."))){
			setHintLoopString("The undead are coming, Build your town defenses.");
		}
		
		//update hintloop messgae every 10 seconds
		if (System.currentTimeMillis() - hintLoopStartTime >= 10* 1000){
        
        // Each matching rule adds a candidate. setHintLoopString is called along the way, but only
        // the final pick below stays.
        ArrayList<String> hintloops = new ArrayList<String>();
        // The brackets are open intervals: a value of exactly 1 matches none of them, and exactly
        // 1.5 matches only the town hints.
        if(GameUtils.getMinutes(game.gManager.gameSocial.getDefenceRemainingTimer()) < 1 && GameUtils.getMinutes(game.gManager.gameSocial.getDefenceRemainingTimer()) > 0){
        	setHintLoopString(StringUtils.getString("Watch out! Zombies are on their way and will reach your town in ~ minutes." +
        			"The zombie invasion has begun and will reach your door any moment.",""+GameUtils.displayTimer(game.gManager.gameSocial.getDefenceRemainingTimer())));
        	hintloops.add(getHintLoopString());
        }
        if(GameUtils.getMinutes(game.gManager.gameSocial.getDefenceRemainingTimer()) < 1.5 && GameUtils.getMinutes(game.gManager.gameSocial.getDefenceRemainingTimer()) > 1){
        	setHintLoopString(StringUtils.getString("You lie in the direct path of an incoming zombie horde. Brace yourselves " +
        			"in ~ minutes.",""+GameUtils.displayTimer(game.gManager.gameSocial.getDefenceRemainingTimer())));
        	hintloops.add(getHintLoopString());
        }
        if(GameUtils.getMinutes(game.gManager.gameSocial.getDefenceRemainingTimer()) < 3 && GameUtils.getMinutes(game.gManager.gameSocial.getDefenceRemainingTimer()) > 1.5){
        	setHintLoopString(StringUtils.getString("The undead have sniffed the human scent and are headed your way in ~ minutes.",""+GameUtils.displayTimer(game.gManager.gameSocial.getDefenceRemainingTimer())));
        	hintloops.add(getHintLoopString());
        }
        if(GameUtils.getMinutes(game.gManager.gameSocial.getDefenceRemainingTimer()) >= 1.5){
        	// Percent of the population limit: a population of 30 against a limit of 50 gives 3000
        	// / 50 = 60, below 75, so the housing hint is added.
        	if(game.gLoading.gScoreDecoder.getScore().getPopulation() * 100 / game.gLoading.gScoreDecoder.getScore().getPopulationLimit() < 75){
        		setHintLoopString("Build more houses and increase your town population.");
        		hintloops.add(getHintLoopString());
        	}
        	if(game.gLoading.gScoreDecoder.getScore().getCoins() < 500){
        		setHintLoopString("Build a new business to earn more gold.");
        		hintloops.add(getHintLoopString());
        	}
        }
                    
        // With no candidates it returns before resetting the clock, so the rules are checked again
        // on every later call until one matches.
        if(hintloops == null || hintloops.size() == 0){ return ; }
        
        // MathUtils.random(0, n - 1) includes both ends, so with two candidates either index 0 or
        // 1 is chosen.
        if(hintloops.size() > 1)
        	setHintLoopString(hintloops.get(MathUtils.random(0,hintloops.size()-1)));
        else{
        	setHintLoopString(hintloops.get(0));
        }
        hintLoopStartTime = System.currentTimeMillis();
		}

	}
	

	public void setHintLoopString(String hintLoopString) {
		this.hintLoopString = hintLoopString;
	}


	public String getHintLoopString() {
		return hintLoopString;
	}

}
