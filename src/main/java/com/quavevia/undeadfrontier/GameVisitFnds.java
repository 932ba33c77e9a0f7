/*
 * Runs the screen for visiting other players. It downloads two lists of guest sessions on
 * background threads, pages them three to a screen, draws the frame, arrows, tabs and guest
 * bubbles, and turns touches into page turns, list switches, guest visits and the trip home. The
 * byte in socialState selects what renderSocialScreen draws and which touches updateSocialScreen
 * accepts. The worker threads write loading, sessionCount, pageCount and currPageIdx, and the
 * render path reads them every frame. A visit moves from STATE_SOCIAL_SCREEN through
 * STATE_LOADING_GUEST_SESSION to STATE_GUEST_SESSION. Going home passes through
 * STATE_LOADING_USER_SESSION and ends in exitSocial.
 */
package com.quavevia.undeadfrontier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.gameelements.social.GuestSession;

public class GameVisitFnds implements StringConstants {
	/**
	 * How far a drag must move horizontally past the stored origin before the page turns. For
	 * example, a press at x=400 dragged to x=240 has moved 160, which exceeds 150, so the next
	 * page opens.
	 */
	private static final short DRAG_DISTANCE = 150;
	/**
	 * These negative ids are passed as module ids to getFrameModuleX/Y and getFrameModule to find
	 * the text areas inside a frame. Because they are negative they stay apart from the positive
	 * sprite module ids below.
	 */
	private static final short FILLCOLOR_TITLE = -1;
	private static final short FILLCOLOR_BG = -2;
	private static final short FILLCOLOR_GUEST_SESSION_NAME = -4;
	private static final short FILLCOLOR_BUBBLE_GUEST_NAME = -5;
	private static final short FILLCOLOR_BUBBLE_GUEST_LEVEL = -6;
	private static final short FILLCOLOR_PAGE_NO = -7;
	/**
	 * Page size for all paging maths: the list index is currPageIdx*3+slot, and the remainder of
	 * sessionCount by 3 picks the frame for the last page.
	 */
	private static final byte MAX_GUEST_SESSIONS_PER_SCREEN = 3;
	/**
	 * Alpha values passed to setAlpha: 125 dims a navigation arrow that cannot move further, and
	 * 255 restores full opacity.
	 */
	private static final short PARTIALLY_TRANSPARENT = 125;
	private static final short OPAQUE = 255;
	/**
	 * The three session icon ids are consecutive (3..5), and checkVisitSessionTapping counts
	 * upward from ICON_1 on that basis.
	 */
	public static final byte MODULE_SOCIAL_SESSION_ICON_1 = 3;
	public static final byte MODULE_SOCIAL_SESSION_ICON_2 = 4;
	public static final byte MODULE_SOCIAL_SESSION_ICON_3 = 5;
	public static final byte MODULE_SOCIAL_GAMECENTER_OFF = 10;
	public static final byte MODULE_SOCIAL_GAMECENTER_ON = 11;
	public static final byte MODULE_SOCIAL_FACEBOOK_OFF = 12;
	public static final byte MODULE_SOCIAL_FACEBOOK_ON = 13;
	public static final byte MODULE_SOCIAL_CLOSE = 14;
	public static final byte MODULE_SOCIAL_INVITE_FRIEND = 16;
	public static final byte MODULE_SOCIAL_NAVIGATION_ARROW = 17;
	public static final byte MODULE_SOCIAL_NEIGHBOUR_OFF = 18;
	public static final byte MODULE_SOCIAL_NEIGHBOUR_ON = 19;
	public static final byte MODULE_SOCIAL_SHOWCASE_OFF = 20;
	public static final byte MODULE_SOCIAL_SHOWCASE_ON = 21;
	public static final byte MODULE_SOCIAL_PAGE_NO = 24;
	public static final byte MODULE_SOCIAL_BG = 2;
	/**
	 * COUNT_1..COUNT_3 are the frames that show one to three guest bubbles, and REGULAR is the
	 * frame shown when there are no sessions. Their values 4..6 also appear as the bubble
	 * hyper-frame indices.
	 */
	public static final byte FRAME_SOCIAL_BORDER = 1;
	public static final byte FRAME_SOCIAL_NO_NETWORK = 2;
	public static final byte FRAME_SOCIAL_REGULAR = 3;
	public static final byte FRAME_SOCIAL_REGULAR_COUNT_1 = 4;
	public static final byte FRAME_SOCIAL_REGULAR_COUNT_2 = 5;
	public static final byte FRAME_SOCIAL_REGULAR_COUNT_3 = 6;
	public static final byte FRAME_SOCIAL_ADD_FRIEND = 8;
	public static final byte FRAME_SOCIAL_RETURN_HOME = 9;
	public static final byte FRAME_GUEST_SESSION_NAME = 10;
	public static final byte FRAME_GUEST_BUBBLE = 11;
	public static final byte SOCIAL_SCREEN_SHOWCASE=0;
	public static final byte SOCIAL_SCREEN_NEIGHBOUR=1;
	public static final int SOCIAL_VIEWPORT_WIDTH = 445;
	public static final int SOCIAL_VIEWPORT_HEIGHT = 335;
	/**
	 * Values held in socialState; each case of renderSocialScreen and updateSocialScreen is keyed
	 * on one of them.
	 */
	public static final byte STATE_SOCIAL_SCREEN=0;
	public static final byte STATE_LOADING_GUEST_SESSION=1;
	public static final byte STATE_GUEST_SESSION=2;
	public static final byte STATE_LOADING_USER_SESSION=3;
	public static final byte STATE_SOCIAL_NO_NETWORK=4;
	private static final short MARGIN_10 = 10;
	private static final short MARGIN_50 = 50;
	private static final short TEXT_PADDING = 2;
	/**
	 * Starts at 1 and is clamped to at least 1 after each recount, so the last-page test
	 * currPageIdx == pageCount-1 and the label "1/1" still hold for an empty list.
	 */
	private int pageCount = 1;
	/**
	 * Zero-based page index. The touch handlers only change it inside 0..pageCount-1, and a reset
	 * or reload puts it back to 0.
	 */
	private int currPageIdx;
	/**
	 * Number of entries in the list currently shown. It decides which frame is drawn and is
	 * written by the background loaders.
	 */
	private int sessionCount;
	private byte socialState;
	private byte currSocialScreen;
	private XCubeSprite socialScreen;
	/**
	 * frameX and frameY hold the top-left of the centred frame and are fixed in the constructor.
	 * frameID is the frame last drawn, and hit tests and text layout also use it, so they follow
	 * whatever render chose.
	 */
	private int frameID, frameX, frameY;
	/**
	 * Positions of the navigation arrows, computed once and shared by drawing and by the touch hit
	 * tests.
	 */
	private int navigationArrowLeftX, navigationArrowLeftY, navigationArrowRightX, navigationArrowRightY;
	private Game game;
	/**
	 * Static lists of guest sessions, indexed as page*3+slot when drawing and tapping; both start
	 * empty.
	 */
	public static GuestSession[] showCaseList = new GuestSession[0];
	public static GuestSession[] neighboursList = new GuestSession[0];
	/**
	 * Origin of the current swipe, recorded from a press or drag inside the frame's horizontal
	 * span; null means there is no swipe to measure.
	 */
	private GameTouchEvent preEvt;
	private GameFacebook gFacebook;
	/**
	 * True while a background thread is loading. While it is set, render draws the loading overlay
	 * and skips the guest bubbles.
	 */
	private boolean loading = false;
	/**
	 * Set by checkVisitSessionTapping from doGuestOperations, and consumed once by render in
	 * STATE_LOADING_GUEST_SESSION.
	 */
	private boolean sessionLoaded = false;
	private String currGuestName = null;
	private String currGuestId = null;
	/**
	 * Whether the visited guest is already a neighbour; when false, the add-friend button is drawn
	 * and can be tapped.
	 */
	private boolean isGuestNeighbour = false;

	public GameVisitFnds(Game game, GameFacebook gFacebook) {
		this.game=game;
		this.gFacebook=gFacebook;
		 frameID = FRAME_SOCIAL_REGULAR_COUNT_3;
		 // Halving the free space centres the frame; for example, a width of 800 and a frame of
		 // 445 give (800-445)>>1 = 177.
		 frameX = (Gdx.graphics.getWidth() - socialScreen.getDecoder().getFrameWidth(frameID)) >> 1;
		 frameY = (Gdx.graphics.getHeight() - socialScreen.getDecoder().getFrameHeight(frameID)) >> 1;
		 // The left arrow is centred on the frame's left edge, so half of its width sticks out,
		 // and it is centred vertically on the frame.
		 navigationArrowLeftX=frameX-(socialScreen.getDecoder().getModuleWidth(MODULE_SOCIAL_NAVIGATION_ARROW)>>1);
		 navigationArrowLeftY=frameY+ ((socialScreen.getDecoder().getFrameHeight(frameID)>>1)-(socialScreen.getDecoder().getModuleHeight(MODULE_SOCIAL_NAVIGATION_ARROW)>>1));
		 // The right arrow uses the same offset shifted by the frame width, which centres it on
		 // the frame's right edge.
		 navigationArrowRightX=frameX-(socialScreen.getDecoder().getModuleWidth(MODULE_SOCIAL_NAVIGATION_ARROW)>>1)+socialScreen.getDecoder().getFrameWidth(frameID);
		 navigationArrowRightY=frameY+ ((socialScreen.getDecoder().getFrameHeight(frameID)>>1)-(socialScreen.getDecoder().getModuleHeight(MODULE_SOCIAL_NAVIGATION_ARROW)>>1));
	}

	/**
	 * Sets loading and clears paging, then on a new thread downloads the showcase list (byte 1)
	 * and the neighbour list (byte 0). It sizes paging from the showcase list and opens the
	 * showcase tab in the social state.
	 */
	public void prepareSocial() {
		loading = true;
		resetSocial();
		new Thread() {
			public void run() {
				game.network.downloadGuestUserSessionInfo("http://game-api.example/api/v1/undead-frontier-android/users/random.json?username=",(byte) 1);
				game.network.downloadGuestUserSessionInfo("http://game-api.example/api/v1/undead-frontier-android/neighbours/list.json?username=",(byte) 0);
				// Paging comes from the showcase list only, because the screen opens on the
				// showcase tab.
				sessionCount = showCaseList.length;
				// ceil(n/3) pages: 7 sessions give 2.33, rounded up to 3 pages. With 0 sessions
				// the result is 0, which the next line raises to 1.
				pageCount= (int) Math.round(Math.ceil(sessionCount/3.0f));
				if(pageCount==0) pageCount=1;
				currPageIdx=0;
				setSocialState(STATE_SOCIAL_SCREEN);
				setCurrentSocialScreen(SOCIAL_SCREEN_SHOWCASE);
				// loading is cleared last, so the overlay stays up until the counts and the state
				// are set.
				loading = false;
			}
		}.start();
	}
	
	/**
	 * Clears only the paging counters and leaves the two lists as they are.
	 */
	public void resetSocial() {
		sessionCount = 0;
		pageCount = 1;
		currPageIdx = 0;
	}

	public void renderSocialScreen(SpriteBatch batch) {
		switch (socialState) {
			case STATE_SOCIAL_SCREEN :
			case STATE_SOCIAL_NO_NETWORK :
				// The background is skipped while loading because renderLoading draws it again
				// over everything at the end of this case.
				if (!loading) {
					batch.draw(game.gManager.ui.bgTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, 0, 0);
				}
				// Network availability is checked every frame, and the state flips both ways
				// between the no-network and regular views.
				if (game.network.isNetworkAvailable()) {
					if(getSocialState()==STATE_SOCIAL_NO_NETWORK){
						setSocialState(STATE_SOCIAL_SCREEN);
					}
					// On the last page the remainder picks how many bubbles to show. For example,
					// 7 sessions on page index 2 give 7%3=1, so COUNT_1 is drawn. A remainder of 0
					// means a full page, unless the list is empty, which gives the plain REGULAR
					// frame.
					if (currPageIdx == pageCount - 1) {
						switch (sessionCount % MAX_GUEST_SESSIONS_PER_SCREEN) {
							case 0 :
								if (sessionCount == 0) {
									frameID = FRAME_SOCIAL_REGULAR;
								} else {
									frameID = FRAME_SOCIAL_REGULAR_COUNT_3;
								}
								break;
							case 1 :
								frameID = FRAME_SOCIAL_REGULAR_COUNT_1;
								break;
							case 2 :
								frameID = FRAME_SOCIAL_REGULAR_COUNT_2;
								break;

						}
					} else {
						// Pages before the last are full, so they show three bubbles; the empty
						// case is kept only for a list with no sessions.
						if (sessionCount == 0) {
							frameID = FRAME_SOCIAL_REGULAR;
						} else {
							frameID = FRAME_SOCIAL_REGULAR_COUNT_3;
						}
					}
					socialScreen.drawFrame(batch, frameID, frameX, frameY, (byte) 0);
				}else{
					// The no-network frame is drawn through the overload with the extra false
					// argument.
					frameID = FRAME_SOCIAL_NO_NETWORK;
					setSocialState(STATE_SOCIAL_NO_NETWORK);
					socialScreen.drawFrame(batch, frameID, frameX, frameY, (byte) 0,false);
				}
				
				renderNavigationArrows(batch);
				renderRegularText(batch);
				// Highlights the active tab by drawing its ON module at the position the frame
				// gives for the matching OFF module.
				if(currSocialScreen==SOCIAL_SCREEN_SHOWCASE){
					socialScreen.drawModule(batch, MODULE_SOCIAL_SHOWCASE_ON, socialScreen.getDecoder().getFrameModuleX(MODULE_SOCIAL_SHOWCASE_OFF,frameID), socialScreen.getDecoder().getFrameModuleY(MODULE_SOCIAL_SHOWCASE_OFF,frameID),frameX,frameY, 0, (byte) 0);
				}else if(currSocialScreen==SOCIAL_SCREEN_NEIGHBOUR){
					socialScreen.drawModule(batch, MODULE_SOCIAL_NEIGHBOUR_ON, socialScreen.getDecoder().getFrameModuleX(MODULE_SOCIAL_NEIGHBOUR_OFF,frameID), socialScreen.getDecoder().getFrameModuleY(MODULE_SOCIAL_NEIGHBOUR_OFF,frameID),frameX,frameY, 0, (byte) 0);
				}
				// Drawn last, so the overlay covers the frame, arrows and text.
				if (loading) {
					renderLoading(batch);
				}
				break;
			// Shows the "Flying To" alert until sessionLoaded is set. It then decodes the guest
			// session, clears paging and consumes the flag before entering the guest view.
			case STATE_LOADING_GUEST_SESSION :
				batch.draw(game.gManager.ui.bgTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, 0, 0);
				game.alertNeutral.drawAlert(batch,"","Flying To "+currGuestName);
				renderRegularText(batch);
				if (sessionLoaded) {
					game.gLoading.decodeGuestSession();
					resetSocial();
					sessionLoaded = false;
					setSocialState(STATE_GUEST_SESSION);
				}
				break;
			// Waits for the thread started by the return-home tap to clear loading, then leaves
			// the social screen.
			case STATE_LOADING_USER_SESSION :
				batch.draw(game.gManager.ui.bgTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, 0, 0);
				game.alertNeutral.drawAlert(batch,"","Flying Back Home");
				renderRegularText(batch);
				if(!loading){
					resetSocial();
					sessionLoaded = false;
					exitSocial();	
				}
				break;
			case STATE_GUEST_SESSION :
				// Return-home button at the left margin, with its y set to the screen height minus
				// the frame height; the tap test in updateSocialScreen uses the same band.
				socialScreen.drawFrame(batch, FRAME_SOCIAL_RETURN_HOME, MARGIN_10, Gdx.graphics.getHeight() - socialScreen.getDecoder().getFrameHeight(FRAME_SOCIAL_RETURN_HOME), (byte) 0);
				game.score.drawFrame(batch, 2, game.gManager.ui.getScoreBarStartX(), 0, (byte) 0);
				game.gManager.ui.renderXPStatus(batch, 53);
				// The add-friend button appears only while the guest is not a neighbour, and a
				// successful addFriend hides it.
				if(!isGuestNeighbour){
					socialScreen.drawFrame(batch, FRAME_SOCIAL_ADD_FRIEND, 10, MARGIN_50, (byte) 0);
				}
				socialScreen.drawFrame(batch, FRAME_GUEST_SESSION_NAME, Gdx.graphics.getWidth() - socialScreen.getDecoder().getFrameWidth(FRAME_GUEST_SESSION_NAME), MARGIN_10, (byte) 0);
				renderRegularText(batch);
				if (loading) {
					renderLoading(batch);
				}
				break;
		}
	}

	/**
	 * Draws the full background and then "Loading..." centred on the current frame, 30 px off its
	 * vertical middle.
	 */
	public void renderLoading(SpriteBatch batch) {
		batch.draw(game.gManager.ui.bgTexture, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, 0, 0, 0);
		game.fontTrebuchetBold_18.drawWrapped(batch, "Loading...", frameX, frameY + (socialScreen.getDecoder().getFrameHeight(frameID) >> 1) - 30, socialScreen.getDecoder().getFrameWidth(frameID), HAlignment.CENTER);
	}
	
	/**
	 * Draws the text for the current state. Each text box is placed by a fill-colour module of the
	 * frame, and that module's right value is used as the wrap width.
	 */
	public void renderRegularText(SpriteBatch batch){
		int titleX;
		int titleY;
		int msgX;
		int msgY;
		int pageNoX;
		int pageNoY;
		switch (socialState) {
			case STATE_SOCIAL_SCREEN :
				 titleX = frameX + socialScreen.getDecoder().getFrameModuleX(FILLCOLOR_TITLE, frameID);
				 titleY = frameY + socialScreen.getDecoder().getFrameModuleY(FILLCOLOR_TITLE, frameID);
				 pageNoX = frameX + socialScreen.getDecoder().getFrameModuleX(FILLCOLOR_PAGE_NO, frameID);
				 pageNoY = frameY + socialScreen.getDecoder().getFrameModuleY(FILLCOLOR_PAGE_NO, frameID);
				 			
				    game.fontJPDBlackOutline_23.drawWrapped(batch, "Visit Friends",titleX,titleY, socialScreen.getDecoder().getFrameModule(FILLCOLOR_TITLE, frameID).right, HAlignment.CENTER);
				    // Page label is one-based: index 0 of 3 pages reads "1/3".
				    game.fontTrebuchetBold_18.drawWrapped(batch, (currPageIdx+1)+"/"+pageCount,pageNoX,pageNoY, socialScreen.getDecoder().getFrameModule(FILLCOLOR_PAGE_NO, frameID).right, HAlignment.CENTER);
				 if (!loading) {
					switch (currSocialScreen){
						case SOCIAL_SCREEN_SHOWCASE:
							// Covers only this page's indices, for example 3..5 on page index 1,
							// and stops early at the end of the list.
							for (int i = currPageIdx * MAX_GUEST_SESSIONS_PER_SCREEN; i < (currPageIdx * MAX_GUEST_SESSIONS_PER_SCREEN) + MAX_GUEST_SESSIONS_PER_SCREEN && i < showCaseList.length; i++) {
								// Slot i%3 maps to hyper-frame index 4..6, the same indices
								// checkTapping uses for the bubble hit areas, so the text lines up
								// with where taps land.
								int x=frameX+socialScreen.getDecoder().getHyperFrameX(FRAME_GUEST_BUBBLE,i%MAX_GUEST_SESSIONS_PER_SCREEN+4)+socialScreen.getDecoder().getFrameModuleX(FILLCOLOR_BUBBLE_GUEST_NAME, FRAME_GUEST_BUBBLE);
								int y=frameY+socialScreen.getDecoder().getHyperFrameY(FRAME_GUEST_BUBBLE,i%MAX_GUEST_SESSIONS_PER_SCREEN+4)+socialScreen.getDecoder().getFrameModuleY(FILLCOLOR_BUBBLE_GUEST_NAME, FRAME_GUEST_BUBBLE);
								game.fontTrebuchetBold_16.drawWrapped(batch, showCaseList[i].getUserName(), x,
										y+4,
										socialScreen.getDecoder().getFrameModule(FILLCOLOR_BUBBLE_GUEST_NAME, FRAME_GUEST_BUBBLE).right, HAlignment.CENTER);
								
								// The level sits in its own fill-colour area within the same
								// bubble and is drawn TEXT_PADDING px off that area's y.
								int levelX=frameX+socialScreen.getDecoder().getHyperFrameX(FRAME_GUEST_BUBBLE,i%MAX_GUEST_SESSIONS_PER_SCREEN+4)+socialScreen.getDecoder().getFrameModuleX(FILLCOLOR_BUBBLE_GUEST_LEVEL, FRAME_GUEST_BUBBLE);
								int levelY=frameY+socialScreen.getDecoder().getHyperFrameY(FRAME_GUEST_BUBBLE,i%MAX_GUEST_SESSIONS_PER_SCREEN+4)+socialScreen.getDecoder().getFrameModuleY(FILLCOLOR_BUBBLE_GUEST_LEVEL, FRAME_GUEST_BUBBLE);
								game.fontTrebuchetBold_16.drawWrapped(batch, "Level "+(int)showCaseList[i].getUserLevel(),levelX,
										levelY-TEXT_PADDING,
										socialScreen.getDecoder().getFrameModule(FILLCOLOR_BUBBLE_GUEST_LEVEL, FRAME_GUEST_BUBBLE).right, HAlignment.CENTER);
							}
							break;
						case SOCIAL_SCREEN_NEIGHBOUR:
							// Same layout as the showcase loop, reading neighboursList instead.
							for (int i = currPageIdx * MAX_GUEST_SESSIONS_PER_SCREEN; i < (currPageIdx * MAX_GUEST_SESSIONS_PER_SCREEN) + MAX_GUEST_SESSIONS_PER_SCREEN && i < neighboursList.length; i++) {
								int x=frameX+socialScreen.getDecoder().getHyperFrameX(FRAME_GUEST_BUBBLE,i%MAX_GUEST_SESSIONS_PER_SCREEN+4)+socialScreen.getDecoder().getFrameModuleX(FILLCOLOR_BUBBLE_GUEST_NAME, FRAME_GUEST_BUBBLE);
								int y=frameY+socialScreen.getDecoder().getHyperFrameY(FRAME_GUEST_BUBBLE,i%MAX_GUEST_SESSIONS_PER_SCREEN+4)+socialScreen.getDecoder().getFrameModuleY(FILLCOLOR_BUBBLE_GUEST_NAME, FRAME_GUEST_BUBBLE);
								game.fontTrebuchetBold_16.drawWrapped(batch, neighboursList[i].getUserName(), x,
										y+4,
										socialScreen.getDecoder().getFrameModule(FILLCOLOR_BUBBLE_GUEST_NAME, FRAME_GUEST_BUBBLE).right, HAlignment.CENTER);
								
								int levelX=frameX+socialScreen.getDecoder().getHyperFrameX(FRAME_GUEST_BUBBLE,i%MAX_GUEST_SESSIONS_PER_SCREEN+4)+socialScreen.getDecoder().getFrameModuleX(FILLCOLOR_BUBBLE_GUEST_LEVEL, FRAME_GUEST_BUBBLE);
								int levelY=frameY+socialScreen.getDecoder().getHyperFrameY(FRAME_GUEST_BUBBLE,i%MAX_GUEST_SESSIONS_PER_SCREEN+4)+socialScreen.getDecoder().getFrameModuleY(FILLCOLOR_BUBBLE_GUEST_LEVEL, FRAME_GUEST_BUBBLE);
								game.fontTrebuchetBold_16.drawWrapped(batch, "Level "+(int)neighboursList[i].getUserLevel(),levelX,
										levelY-TEXT_PADDING,
										socialScreen.getDecoder().getFrameModule(FILLCOLOR_BUBBLE_GUEST_LEVEL, FRAME_GUEST_BUBBLE).right, HAlignment.CENTER);
							}
							break;
					}
				 
				 }
				break;
			case STATE_SOCIAL_NO_NETWORK:
				 msgX = frameX + socialScreen.getDecoder().getFrameModuleX(FILLCOLOR_BG, frameID);
				 // Centres the message vertically by subtracting half of its text height from the
				 // frame's middle.
				 msgY = frameY + (socialScreen.getDecoder().getFrameHeight(frameID) >> 1) - game.fontJPDBlackOutline_23.getHeight("Could not Connect To FairyTale server. Please try again later.")/2;
				    game.fontJPDBlackOutline_23.drawWrapped(batch, "Could not Connect To FairyTale server. Please try again later.", msgX,msgY, socialScreen.getDecoder().getFrameModule(FILLCOLOR_BG, frameID).right, HAlignment.CENTER);
				break;	
			case STATE_GUEST_SESSION :
				// The guest name is drawn in the name frame, which render places flush against the
				// right edge of the screen.
				game.fontTrebuchetBold_18.drawWrapped(batch,currGuestName,
										Gdx.graphics.getWidth() - socialScreen.getDecoder().getFrameWidth(FRAME_GUEST_SESSION_NAME)+socialScreen.getDecoder().getFrameModuleX(FILLCOLOR_GUEST_SESSION_NAME, FRAME_GUEST_SESSION_NAME), 
										socialScreen.getDecoder().getFrameModuleY(FILLCOLOR_GUEST_SESSION_NAME, FRAME_GUEST_SESSION_NAME)+10, 
										socialScreen.getDecoder().getFrameModule(FILLCOLOR_GUEST_SESSION_NAME, FRAME_GUEST_SESSION_NAME).right, HAlignment.CENTER);
				break;
		}
	}

	/**
	 * Dims the left arrow on the first page and the right arrow on the last; with a single page
	 * both are dimmed. After each draw the alpha goes back to opaque so the dimming does not carry
	 * over to later draws of the shared sprite.
	 */
	public void renderNavigationArrows(SpriteBatch batch){
		if (currPageIdx == 0) {
			socialScreen.setAlpha(PARTIALLY_TRANSPARENT);
		}
		socialScreen.drawModule(batch, MODULE_SOCIAL_NAVIGATION_ARROW, navigationArrowLeftX, navigationArrowLeftY, 0, 0, 0, (byte) 0);
		if (socialScreen.getAlpha() != OPAQUE) {
			socialScreen.setAlpha(OPAQUE);
		}
		if (currPageIdx == pageCount - 1) {
			socialScreen.setAlpha(PARTIALLY_TRANSPARENT);
		}
		// Same call as for the left arrow except for the argument 1 in place of 0.
		socialScreen.drawModule(batch, MODULE_SOCIAL_NAVIGATION_ARROW, navigationArrowRightX, navigationArrowRightY, 0, 0, 1, (byte) 0);
		if (socialScreen.getAlpha() != OPAQUE) {
			socialScreen.setAlpha(OPAQUE);
		}
	}
	
	/**
	 * Fills a 4x4 texture with one colour and stretches it over the given rectangle. The batch is
	 * flushed before the texture is disposed, because SpriteBatch draws lazily and would otherwise
	 * use a disposed texture.
	 */
	public void drawDebugRect(SpriteBatch batch,float r,float g,float b,int x,int y,int width,int height){
		Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
		pixmap.setColor(r,g, b, 1);
		pixmap.fill();
		Texture tempTex = new Texture(pixmap);
		pixmap.drawCircle(x, y, 2);
		tempTex.draw(pixmap, 0, 0);
		batch.draw(tempTex,x,y, width, height, 0, 0,1,1) ;
		batch.flush();
		tempTex.dispose();
		pixmap.dispose();
	}
	
	/**
	 * Event 1 records a swipe origin, event 2 measures the drag against it, and event 0 is handled
	 * as a tap. The method returns true when the event was consumed.
	 */
	public boolean updateSocialScreen(GameTouchEvent evt) {
		int eventX = evt.getX();
		int eventY = evt.getY();
		boolean moduleClicked = false;
		// A swipe origin is taken only when the touch lies within the frame's horizontal span.
		if (evt.getEvent() == 1 && evt.getX() >= frameX && evt.getX() <= frameX+socialScreen.getDecoder().getFrameWidth(frameID)) {
			preEvt = evt;
		}
		if (evt.getEvent() == 2) {
			if (preEvt != null) {
				// A drag to the left turns to the next page: an origin at 400 and a current x of
				// 240 gives 400 > 390.
				if (preEvt.getX() > evt.getX() + DRAG_DISTANCE) {
					if (currPageIdx < pageCount-1) {
						currPageIdx++;
					}
					// Re-anchoring at the current point means a continued drag needs another 150
					// px for each further page, and leaving the frame cancels the swipe.
					if(evt.getX() >= frameX && evt.getX() <= frameX+socialScreen.getDecoder().getFrameWidth(frameID)){
						preEvt = evt;
					}else{
						preEvt=null;
					}
				}
				else if (preEvt.getX() < evt.getX()- DRAG_DISTANCE) {
					if (currPageIdx>0) {
						currPageIdx--;
					}
					if(evt.getX() >= frameX && evt.getX() <= frameX+socialScreen.getDecoder().getFrameWidth(frameID)){
						preEvt = evt;
					}else{
						preEvt=null;
					}
				}
				// Any drag with an origin is consumed, even if it did not turn a page.
				return true;
			}

		} else if (evt.getEvent() == 0) {
			preEvt = null;
			switch (socialState) {
				case STATE_SOCIAL_SCREEN :
					// Guest slots are tested first. With no break after this case, a miss falls
					// through to the buttons shared with the no-network state.
					moduleClicked = checkVisitSessionTapping(eventX, eventY);
					if (moduleClicked) return moduleClicked;
				case STATE_SOCIAL_NO_NETWORK:
					
					// A hit here is consumed with no further action.
					if (checkTapping(MODULE_SOCIAL_GAMECENTER_OFF, frameID, eventX, eventY)) {
						return true;
					}else if (checkTapping(MODULE_SOCIAL_FACEBOOK_OFF, frameID, eventX, eventY)) {
						UndeadFrontierActivity.getInstance().gFacebook.login();
						return true;
					}else if (checkTapping(MODULE_SOCIAL_CLOSE, frameID, eventX, eventY)) {
						exitSocial();
						return true;
					}else if(checkTapping(MODULE_SOCIAL_SHOWCASE_OFF,frameID,eventX,eventY) && currSocialScreen!=SOCIAL_SCREEN_SHOWCASE){
						resetSocial();
						loading=true;
						new Thread() {
							public void run() {
								game.network.downloadGuestUserSessionInfo("http://game-api.example/api/v1/undead-frontier-android/users/random.json?username=",(byte) 1);
								sessionCount = showCaseList.length;
								// Same ceil-and-clamp paging as in prepareSocial, applied to the
								// reloaded showcase list.
								pageCount= (int) Math.round(Math.ceil(sessionCount/3.0f));
								if(pageCount==0) pageCount=1;
								currPageIdx=0;
								currSocialScreen=SOCIAL_SCREEN_SHOWCASE;
								loading=false;
							}
						}.start();
						return true;
					}else if(checkTapping(MODULE_SOCIAL_NEIGHBOUR_OFF,frameID,eventX,eventY)){
						// Unlike the showcase tab, a tap on the neighbour tab is consumed even
						// when that tab is already active.
						if(currSocialScreen!=SOCIAL_SCREEN_NEIGHBOUR){
							resetSocial();
							loading=true;
							new Thread() {
								public void run() {
									game.network.downloadGuestUserSessionInfo("http://game-api.example/api/v1/undead-frontier-android/neighbours/list.json?username=",(byte) 0);
									// An empty list gives 0 sessions; the recount below then makes
									// pageCount 0, which is clamped to 1.
									if (neighboursList.length==0){
										sessionCount=0;
										pageCount=1;
									}else{
										sessionCount = neighboursList.length;
									}
									pageCount= (int) Math.round(Math.ceil(sessionCount/3.0f));
									if(pageCount==0) pageCount=1;
									currPageIdx=0;
									currSocialScreen=SOCIAL_SCREEN_NEIGHBOUR;
									loading=false;
								}
							}.start();
						}
						return true;
					}
					// The arrow hit boxes are the module rectangles at the stored arrow positions,
					// and paging stays within the first and last page.
					if (evt.getX() >= navigationArrowLeftX && evt.getX() <= navigationArrowLeftX + socialScreen.getDecoder().getModuleWidth(MODULE_SOCIAL_NAVIGATION_ARROW) &&
							evt.getY() >= navigationArrowLeftY && evt.getY() <= navigationArrowLeftY + socialScreen.getDecoder().getModuleHeight(MODULE_SOCIAL_NAVIGATION_ARROW)) {
						if(currPageIdx>0){
							currPageIdx--;
						}
						return true;
					}else if (evt.getX() >= navigationArrowRightX && evt.getX() <= navigationArrowRightX + socialScreen.getDecoder().getModuleWidth(MODULE_SOCIAL_NAVIGATION_ARROW) && evt.getY() >= navigationArrowRightY&& evt.getY() <= navigationArrowRightY + socialScreen.getDecoder().getModuleHeight(MODULE_SOCIAL_NAVIGATION_ARROW)) {
						if(currPageIdx<pageCount-1){
							currPageIdx++;
						}
						return true;
					}
					break;
				case STATE_GUEST_SESSION :
					// The tap area is the return-home frame width plus 10 px, within the band that
					// render draws it in. The thread clears the road objects and display objects,
					// then decodes the "users" session, the score and the quests, and clears
					// loading when done.
					if (eventX <= socialScreen.getDecoder().getFrameWidth(FRAME_SOCIAL_RETURN_HOME)+10 && eventY >= Gdx.graphics.getHeight() - socialScreen.getDecoder().getFrameHeight(FRAME_SOCIAL_RETURN_HOME)) {
						setSocialState(STATE_LOADING_USER_SESSION);
						loading = true;
						new Thread() {
							public void run() {
								game.gManager.gRoad.roadObjects.clear();
								game.gLoading.giSessionDecoder.getDiplayObj().clear();
								game.gLoading.giSessionDecoder.decode("users");
								game.gLoading.giSessionDecoder.decodeSession();
								game.gLoading.gScoreDecoder.decode("users");
								game.gLoading.gScoreDecoder.decodeScore();
								game.gLoading.giQuestDecoder.decode();
								game.gLoading.giQuestDecoder.decodeQuest();
								loading = false;
							}
						}.start();
					}
					// The result of addFriend becomes isGuestNeighbour, so a successful request
					// hides the button.
					if (!isGuestNeighbour && eventX <= socialScreen.getDecoder().getFrameWidth(FRAME_SOCIAL_ADD_FRIEND) + MARGIN_10 && eventY >= MARGIN_50 && eventY <= socialScreen.getDecoder().getFrameHeight(FRAME_SOCIAL_ADD_FRIEND) + MARGIN_50) {
						loading = true;
						new Thread() {
							public void run() {
								isGuestNeighbour = game.network.addFriend(currGuestId);
								loading = false;
							}
						}.start();
					}
					break;
			}
		}
		// Unconsumed events return false, including every tap in the guest session.
		return false;
	}

	/**
	 * Returns true when the point lies inside the module's rectangle offset by the frame origin.
	 * For session icons 3..5 a miss is retried against the guest bubble at hyper-frame index 4..6.
	 */
	public boolean checkTapping(int moduleId, int frameId, int eventX, int eventY) {
		boolean tapped = true;
		if (eventX < frameX+socialScreen.getDecoder().getFrameModuleX(moduleId, frameId) || 
				eventX > frameX+socialScreen.getDecoder().getFrameModuleX(moduleId, frameId) + socialScreen.getDecoder().getModuleWidth(moduleId) ||		
				eventY < frameY+socialScreen.getDecoder().getFrameModuleY(moduleId, frameId) || 
				eventY > frameY+socialScreen.getDecoder().getFrameModuleY(moduleId, frameId) + socialScreen.getDecoder().getModuleHeight(moduleId)) {
			// session icons also accept taps on their guest bubble
			if(moduleId>=MODULE_SOCIAL_SESSION_ICON_1 && moduleId<=MODULE_SOCIAL_SESSION_ICON_3){
				int frame_id=-1;
				switch(moduleId){
					case MODULE_SOCIAL_SESSION_ICON_1:
						frame_id=FRAME_SOCIAL_REGULAR_COUNT_1;
						break;
					case MODULE_SOCIAL_SESSION_ICON_2:
						frame_id=FRAME_SOCIAL_REGULAR_COUNT_2;
						break;
					case MODULE_SOCIAL_SESSION_ICON_3:
						frame_id=FRAME_SOCIAL_REGULAR_COUNT_3;
						break;
				}
				int hyperFrameId=FRAME_GUEST_BUBBLE;
				// The bubble rectangle is the hyper-frame position offset by the frame origin,
				// sized by the bubble frame.
				if(eventX >= frameX+socialScreen.getDecoder().getHyperFrameX(hyperFrameId,frame_id) && 
				eventX <= frameX+socialScreen.getDecoder().getHyperFrameX(hyperFrameId,frame_id)+socialScreen.getDecoder().getFrameWidth(hyperFrameId)	&&	
				eventY >= frameY+socialScreen.getDecoder().getHyperFrameY(hyperFrameId,frame_id) && 
				eventY <= frameY+socialScreen.getDecoder().getHyperFrameY(hyperFrameId,frame_id)+socialScreen.getDecoder().getFrameHeight(hyperFrameId)){
					Log.print("::::::::::::::::clicked here:::::::::::::::::::");
					return tapped;
				}
			}
			tapped = false;
		}
		return tapped;
	}
	
	/**
	 * Tests slots 0..2 with modules 3..5 against the current frameID and handles only the first
	 * hit. The slot maps to list index page*3+i; for example, page 1, slot 2 gives index 5. An
	 * empty slot returns false, so the caller goes on to the other buttons. A hit whose
	 * doGuestOperations fails still returns true but restores the social state.
	 */
	public boolean checkVisitSessionTapping(int eventX, int eventY) {
		boolean tapped = false;
		int moduleId = MODULE_SOCIAL_SESSION_ICON_1;
		for (int i = 0; i < MAX_GUEST_SESSIONS_PER_SCREEN; moduleId++, i++) {
			if (checkTapping(moduleId, frameID, eventX, eventY)) {
				// The state is set before the list check, and both failure paths below put it
				// back.
				setSocialState(STATE_LOADING_GUEST_SESSION);
				if(currSocialScreen==SOCIAL_SCREEN_SHOWCASE){
					// With no session in this slot the tap is dropped and the state goes back to
					// the social screen.
					if(showCaseList==null || showCaseList.length<=(currPageIdx * MAX_GUEST_SESSIONS_PER_SCREEN)+i){
						setSocialState(STATE_SOCIAL_SCREEN);
						return tapped;
					}
					currGuestName = showCaseList[(currPageIdx * MAX_GUEST_SESSIONS_PER_SCREEN)+i].getUserName();
					currGuestId = showCaseList[(currPageIdx * MAX_GUEST_SESSIONS_PER_SCREEN)+i].getUserId();
					// Decides whether the add-friend button appears in the guest view.
					isGuestNeighbour=game.network.isNeighbour(currGuestId);
				}else{
					if(neighboursList==null || neighboursList.length<=(currPageIdx * MAX_GUEST_SESSIONS_PER_SCREEN)+i){
						setSocialState(STATE_SOCIAL_SCREEN);
						return tapped;
					}
					currGuestName = neighboursList[(currPageIdx * MAX_GUEST_SESSIONS_PER_SCREEN)+i].getUserName();
					currGuestId = neighboursList[(currPageIdx * MAX_GUEST_SESSIONS_PER_SCREEN)+i].getUserId();
					isGuestNeighbour=game.network.isNeighbour(currGuestId);
				}
				// doGuestOperations runs on the calling thread, and its result drives the wait in
				// STATE_LOADING_GUEST_SESSION.
				sessionLoaded = game.network.doGuestOperations(currGuestId);
				if (!sessionLoaded) setSocialState(STATE_SOCIAL_SCREEN);
				tapped = true;
				break;
			}
		}
		return tapped;
	}

	
	/**
	 * Returns the UI to the game and resets the tab, the swipe origin, the guest fields and
	 * paging, so the next opening starts on showcase page 1.
	 */
	public void exitSocial(){
		game.gManager.ui.setUiState(GameUI.UI_STATE_GAME);
		setSocialState(GameVisitFnds.STATE_SOCIAL_SCREEN);
		setCurrentSocialScreen(GameVisitFnds.SOCIAL_SCREEN_SHOWCASE);
		preEvt = null;
		currGuestName = null;
		currGuestId = null;
		isGuestNeighbour = false;
		sessionLoaded = false;
		resetSocial();
	}

	/**
	 * @param socialState
	 *            the socialState to set
	 */
	public void setSocialState(byte socialState) {
		this.socialState = socialState;
	}

	/**
	 * @return the socialState
	 */
	public byte getSocialState() {
		return socialState;
	}
	
	/**
	 * @param screen
	 *            the current social screen to set
	 */
	public void setCurrentSocialScreen(byte screen) {
		this.currSocialScreen = screen;
	}

	/**
	 * @return the current social screen
	 */
	public byte getCurrentSocialScreen() {
		return currSocialScreen;
	}

}
