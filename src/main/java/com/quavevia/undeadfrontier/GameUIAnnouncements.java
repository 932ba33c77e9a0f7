/*
 * Builds and drives an announcements screen: at construction it filters the decoder's static
 * announcement list down to offers whose date range contains the game's current time, sums the
 * discounts of "sale" offers, and measures frame 36 of the alert sprite sheet to centre it on
 * screen. render draws a full-screen background and then that frame, showing one offer at a time
 * with left/right arrows and page circles. updateInput routes touch-down events to
 * updateAnnouncements, which closes the screen or moves the shared offer index that render reads.
 */
package com.quavevia.undeadfrontier;

import android.graphics.Rect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.GameTouchEvent;
import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.gameelements.announcements.AnnouncementElements;
import com.quavevia.undeadfrontier.gameelements.announcements.AnnouncementOffers;
import com.quavevia.undeadfrontier.sessionparser.GameAnnouncementsDecoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GameUIAnnouncements implements GameConstants,StringConstants{
	
	private Game game;
    private XCubeSprite alertSprite;
    private int frameWidth;
    private int frameHeight;
    private int arrowWidth;
    private int arrowHeight;
    private int circleWidth;
    private int frameX;
    private int frameY;
    /**
     * Sub-rectangles of frame 36, read as offsets from the frame's top-left; the code uses
     * left/top as a position and right/bottom as a width and height.
     */
    private Rect cancelRect;
    private Rect titleRect;
    private Rect descriptionRect;
    private Rect offersTxtRect;
    /**
     * Position in currentOffersList shown by render; it must stay below the list size whenever the
     * list is non-empty, since render calls get(index) without a check.
     */
    private int index=0;
    private ArrayList<AnnouncementOffers> currentOffersList=new ArrayList<AnnouncementOffers>();
    private final String SALE="sale";
    private final String PPA="ppa";
    /**
     * Sum of discounts of every current "sale" offer, built once by updateOffers starting from 0.
     */
    private int currentDiscount=0;
    /**
     * Horizontal gap in pixels between page indicator circles.
     */
    private final int SPACING=10;
	
	public GameUIAnnouncements(Game game){
		this.game=game;
		alertSprite=game.alertSptSheet;
	    frameWidth = alertSprite.getDecoder().getFrameWidth(36);
        frameHeight = alertSprite.getDecoder().getFrameHeight(36);
        arrowWidth=alertSprite.getDecoder().getModuleWidth(83);
        arrowHeight=alertSprite.getDecoder().getModuleHeight(83);
        circleWidth=alertSprite.getDecoder().getModuleWidth(86);
        
        
        // Centres the frame; e.g. a 1280-wide screen and a 600-wide frame give frameX = 340.
        frameX = (Gdx.graphics.getWidth() - frameWidth)/2;
        frameY = (Gdx.graphics.getHeight() - frameHeight)/2;
        cancelRect=alertSprite.getDecoder().getFrameModule(13, 36);
        titleRect=alertSprite.getDecoder().getFrameModule(-51, 36);
        descriptionRect=alertSprite.getDecoder().getFrameModule(-42, 36);
        offersTxtRect=alertSprite.getDecoder().getFrameModule(-50, 36);

		// The offer list and discount are built only here, once per instance, from the time the
		// game reports at construction.
		findCurrentOffers();

	

	}
	
	 public void render(SpriteBatch batch) {
	    	
	    	batch.begin();
	    	// The background covers the whole screen before the frame is drawn over it.
	    	batch.draw(game.gManager.ui.bgTexture,0.0F, 0.0F, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0.0F, 0.0F, 0.0F, 0.0F);
	    	
			renderAnnouncements(batch);

	    	batch.end();
	    }
	 
	 public void renderAnnouncements(SpriteBatch batch){
		 
		
		 alertSprite.drawFrame(batch, 36, frameX, frameY, (byte) 0);
		 
	     game.fontJPDBlackOutline_23.drawWrapped(batch,"Announcements",frameX+titleRect.left,
				frameY+titleRect.top, titleRect.right, BitmapFont.HAlignment.CENTER);

		 // Reset to black every frame because the description step below leaves this shared font
		 // red.
		 game.fontTrebuchetBold_18.setColor(Color.BLACK);
		 
		 // With no offers only this message is drawn, with no arrows or circles, and the index is
		 // never read.
		 if(getCurrentOffers().size()==0){
			 game.fontTrebuchetBold_18.drawWrapped(batch,"Currently there are no announcements",
						frameX,frameY+ (frameHeight/2) -(titleRect.bottom/2), frameWidth, BitmapFont.HAlignment.CENTER);
		 }else{
	
			String title;
			if( getCurrentOffers().get(getCurrentOfferIndex()).getOffer_title()!=null)
				title= getCurrentOffers().get(getCurrentOfferIndex()).getOffer_title();
			else title="Announcements";
		 game.fontTrebuchetBold_18.drawWrapped(batch,
					title,
					frameX,
					frameY+((offersTxtRect.top)+((offersTxtRect.bottom-game.fontTrebuchetBold_18.getFontHeight())/2)),
					frameWidth, 
					BitmapFont.HAlignment.CENTER);
			game.fontTrebuchetBold_18.setColor(Color.RED);
			 game.fontTrebuchetBold_18.drawWrapped(batch,getCurrentOffers().get(getCurrentOfferIndex()).getOffer_description(),frameX+descriptionRect.left,
						frameY+descriptionRect.top, descriptionRect.right, BitmapFont.HAlignment.CENTER);
			 
			 // left arrow: active unless on the first offer
			 if(getCurrentOfferIndex()!=0)
				 alertSprite.drawModule(batch, 83, frameX-arrowWidth, frameY+((frameHeight-arrowHeight)/2), 0, 0, 1, (byte) 0);
			 else
				 alertSprite.drawModule(batch, 84, frameX-arrowWidth, frameY+((frameHeight-arrowHeight)/2), 0, 0, 0, (byte) 0);
			 
			 // right arrow: active unless on the last offer
			 if((getCurrentOffers().size()>1) && (getCurrentOfferIndex() <(getCurrentOffers().size()-1)) )
				 alertSprite.drawModule(batch, 83, frameX+frameWidth, frameY+((frameHeight-arrowHeight)/2), 0, 0, 0, (byte) 0);
			else
				alertSprite.drawModule(batch, 84, frameX+frameWidth, frameY+((frameHeight-arrowHeight)/2), 0, 0, 1, (byte) 0);
			
			// page indicator circles, centred under the frame
			if(	 getCurrentOffers().size()>1){		
				for(int m=0; m<getCurrentOffers().size();m++){
					// Centres the row of circles: total width is n*circleWidth + (n-1)*SPACING;
					// e.g. n=3 and circleWidth=20 give 80, so circles start 40 left of the frame
					// centre at offsets 0, 30 and 60.
					int circleX = frameX +(frameWidth/2) - 
										(SPACING*(getCurrentOffers().size()-1)+
											(getCurrentOffers().size()*circleWidth))/2
											+(m*(circleWidth+SPACING));
					// Places the circles 20 pixels above the top of the cancel button area.
					int circleY = frameY + cancelRect.top - 20;
					if(m!=getCurrentOfferIndex())
					alertSprite.drawModule(batch, 85, circleX, circleY, 0, 0, 0, (byte) 0);
					else
						alertSprite.drawModule(batch, 86, circleX, circleY, 0, 0, 0, (byte) 0);
					}
			}
	 }

	 }
	 
	 public void updateInput( GameTouchEvent evt, GameTouchEvent ui_pre_evt ) {
	    	// Only event type 0 is handled; every other event is ignored.
	    	switch(evt.getEvent()) {
	    	case 0:
	    		updateAnnouncements(evt);
	    		break;
	    		default:
	    	}
	    	
	    }
	 
	 // collects offers whose date range contains the current time
	 private void findCurrentOffers(){
		 // Parsing "yyyy-MM-dd" gives midnight at the start of that day in the default time zone.
		 SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		 for(int i=0;i<GameAnnouncementsDecoder.announcementsList.size();i++){
			 AnnouncementElements announcement=GameAnnouncementsDecoder.announcementsList.get(i);
				for(int j=0;j<announcement.getOffers().size();j++){
					AnnouncementOffers offer=(AnnouncementOffers) announcement.getOffers().get(j);
					
					Date deviceDate;
					Date offerFromDate;
					Date offerToDate;
	
					
					try{
						deviceDate=new Date(game.getCurrentTimeInMills());
						offerFromDate = df.parse(offer.getOffer_fromDate());
						offerToDate = df.parse(offer.getOffer_toDate());
					    debugDates(deviceDate,offerFromDate,offerToDate);
					    
					    
					    // Both comparisons are strict; with from 2 and to 5 (midnights), a time on
					    // day 2 after midnight qualifies, but anything on or after day 5 at 00:00
					    // does not, so the to date itself is excluded.
					    if(deviceDate.after(offerFromDate) && deviceDate.before(offerToDate)){
							 currentOffersList.add(offer);
						 }
						
					}
					catch(Exception e){
						e.printStackTrace();
					}
					
		 }
		 }
		 // findCurrentOffers passes the field itself, so this reassigns the same list;
		 // updateOffers must run after it so the discount sees the filtered offers.
		 setCurrentOffers(currentOffersList);
		 updateOffers();
	 }

	 // sums the discounts of all current sale offers
	 private void updateOffers(){
		 
		try{
			for(int i=0;i<getCurrentOffers().size();i++){
				 if(getCurrentOffers().get(i).getOffer_offerType().equalsIgnoreCase(PPA)){
					 
					 if(getCurrentOffers().get(i).getOffer_ppaType().equalsIgnoreCase("blank")){

					 }
					 
				 }
				 // Offer types are matched case-insensitively; e.g. two "SALE" offers with
				 // discounts 10 and 15 leave currentDiscount at 25.
				 if(getCurrentOffers().get(i).getOffer_offerType().equalsIgnoreCase(SALE)){
					 
					int val= getDiscount();
					
					setDiscount(val+getCurrentOffers().get(i).getOffer_discount());
							 
					 
				 }
			 }
		 }
		catch(Exception e){
			e.printStackTrace();
		}
		 
	 }
	 
	 public void setDiscount(int currentDiscount) {
			this.currentDiscount = currentDiscount;
		}

	 public int getDiscount() {
			return currentDiscount;
		}

	 /**
	  * Logs the three dates and the before/after results that findCurrentOffers uses to pick
	  * offers.
	  */
	 private void debugDates(Date deviceDate, Date offerFromDate,Date offerToDate){
		 
		 	Log.print(">>>>>>>>>>>>devicedate>>>>>>>"+deviceDate);
			Log.print(">>>>>>>>>>>>offerFromDate>>>>"+offerFromDate);
			Log.print(">>>>>>>>>>>>offerToDate>>>>>>"+offerToDate);
			Log.print("Acutal deviceDate.after(offerFromDate)"+deviceDate.after(offerFromDate));
			Log.print("deviceDate.after(offerFromDate)"+deviceDate.before(offerFromDate));
			Log.print("Actual deviceDate.before(offerToDate)"+deviceDate.before(offerToDate));
			Log.print("deviceDate.before(offerToDate)"+deviceDate.after(offerToDate));

		 
	 }
	 
	 private void setCurrentOffers(ArrayList<AnnouncementOffers> currentOffersList){
		 this.currentOffersList=currentOffersList;
	 }
	 
	 public ArrayList<AnnouncementOffers> getCurrentOffers(){
		return currentOffersList;
	 }
	 
	 /**
	  * Stores the index without a range check; callers are expected to keep it within the offer
	  * list.
	  */
	 public void setCurrentOfferIndex(int index){
		 this.index=index;
	 }
	 
	 public int getCurrentOfferIndex() {
			return index;
		}
	 
	 private String getdeviceTime(){
		 Calendar ci = Calendar.getInstance();
		 String year=""+ci.get(Calendar.YEAR);
		 String month=""+ci.get(Calendar.MONTH); 
		 String day=""+ci.get(Calendar.DAY_OF_MONTH);
		 return year+"-"+month+"-"+day;
	 }
	 /**
	  * Hit-tests a touch against the same coordinates render uses for the cancel area and both
	  * arrows; the arrow tests repeat render's active/inactive conditions, so only arrows drawn as
	  * active respond.
	  */
	 public void updateAnnouncements( GameTouchEvent evt) {
	    	int eventX = evt.getX();
	    	int eventY = evt.getY();

	    	
	    
	    	
	    	switch(evt.getEvent()) {
	    	case 0:
	    		
	    		// Inclusive bounds: left..left+width and top..top+height, offset by the frame
	    		// position.
	    		if(eventX>= frameX+cancelRect.left &&
	    		eventX <=frameX+cancelRect.left+cancelRect.right && 
	    		 
	    		eventY >=frameY+ cancelRect.top && 
	    		eventY <=frameY +cancelRect.top+cancelRect.bottom)
	    		{
	    			// Closes the screen by restoring the UI state that was active before it.
	    			game.gManager.ui.setUiState(game.gManager.ui.getLastGameState());
	    			
	    		}
	    		
	    		// The left arrow lies in the arrowWidth strip just left of the frame, vertically
	    		// centred; at index 0 nothing happens.
	    		if((getCurrentOfferIndex()!=0) && eventX >=frameX+(-arrowWidth) && eventX <=frameX&&
	    		eventY>=frameY+((frameHeight-arrowHeight)/2) && eventY <=frameY+((frameHeight +arrowHeight)/2)){
	    			
	    			
	    			setCurrentOfferIndex(getCurrentOfferIndex()-1);
	    		}
	    		
	    		
	    		// The right arrow lies in the strip just right of the frame; the index only
	    		// advances while it is below the last offer, so with one offer it never moves.
	    		if((getCurrentOffers().size()>1)&&  (getCurrentOfferIndex() <(getCurrentOffers().size()-1))
	    				&& eventX >=frameX+frameWidth && eventX <=frameX+arrowWidth+frameWidth&&
	    		eventY>=frameY+((frameHeight-arrowHeight)/2) && eventY <=frameY+((frameHeight +arrowHeight)/2)){
	    			
	    		setCurrentOfferIndex(getCurrentOfferIndex()+1);

	    		}
	    		break;
	    	}
	    }
}
