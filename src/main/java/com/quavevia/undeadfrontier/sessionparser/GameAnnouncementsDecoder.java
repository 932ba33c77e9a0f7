/*
 * Loads the announcements JSON from the game root's assets folder and turns each announcement,
 * with its nested offers, into AnnouncementElements kept in the shared static announcementsList.
 * decode reads and parses the file, then calls decodeAnnouncements. decodeAnnouncements walks the
 * "announcements" array and builds one AnnouncementOffers per offer, packing the income figures
 * into an int array with fixed slots. The parsed JSONObject sits in a public field only between
 * these two steps and is cleared afterward.
 */
package com.quavevia.undeadfrontier.sessionparser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.GameConstants;
import com.quavevia.undeadfrontier.StringConstants;
import com.quavevia.undeadfrontier.gameelements.announcements.AnnouncementElements;
import com.quavevia.undeadfrontier.gameelements.announcements.AnnouncementOffers;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameAnnouncementsDecoder implements GameConstants,StringConstants{
	
	private Game game;

	/**
	 * Holds the parsed file between decode and decodeAnnouncements; it is null before the first
	 * decode and again after each decodeAnnouncements.
	 */
	public JSONObject gameAnnouncementsObject;
	/**
	 * Static; each decode replaces its entries.
	 */
	public static ArrayList<AnnouncementElements> announcementsList=new ArrayList<AnnouncementElements>();

	
	
	public GameAnnouncementsDecoder(Game game){
		this.game=game;
	}
	
	public void decode(){
	 try {
			FileHandle handler = Gdx.files.absolute(Game.LOCATION_GAME_ROOT+"assets" +File.separator + "announcements"+ ".json");
			
			// A missing file is skipped silently, leaving announcementsList as it was.
			if(handler.exists()){
				gameAnnouncementsObject = new JSONObject(handler.readString());
				
				
				if(gameAnnouncementsObject != null){
					decodeAnnouncements();
				}
			}
			
		}catch (Exception e){
			// Any failure, including malformed JSON, is printed and swallowed, so callers can't
			// tell a failed load from an empty one.
			e.printStackTrace();
		}
	}

	
	
	
	
	/**
	 * Needs gameAnnouncementsObject to be set; if it is null, getJSONArray throws a
	 * NullPointerException, which the JSONException handler doesn't catch.
	 */
	public void decodeAnnouncements(){
		try{
			JSONArray announcements = gameAnnouncementsObject.getJSONArray("announcements");
			// Clearing happens only after "announcements" is found, so a file without that key
			// keeps the previous list. A bad entry later on stops the loop and keeps only the
			// announcements before it.
			announcementsList.clear();
		
			for(int i = 0; i < announcements.length(); i++){
				JSONObject announcementObj = (JSONObject) announcements.getJSONObject(i);
				int id = announcementObj.getInt("id");
				String title = announcementObj.getString("title");
				String message = announcementObj.getString("message");
				
				// Every offer key read below is required; one missing key raises JSONException and
				// drops this whole announcement and all after it.
				JSONArray jOffersArray=announcementObj.getJSONArray("offers");
				ArrayList<AnnouncementOffers> offersList=new ArrayList<AnnouncementOffers>();
				
				for (int j = 0; j < jOffersArray.length(); j++){
					JSONObject jOffer=jOffersArray.getJSONObject(j);
					int offer_id=jOffer.getInt("id");
					String offer_title=jOffer.getString("offerTitle");
					String offer_alertType=jOffer.getString("alertType");
					String offer_description=jOffer.getString("description");
					String offer_fromDate=jOffer.getString("fromDate");
					String offer_toDate=jOffer.getString("toDate");
					String offer_offerType=jOffer.getString("offerType");
					String offer_ppiType=jOffer.getString("ppiType");
					String offer_url=jOffer.getString("url");
					String offer_crossCheckUrl=jOffer.getString("crossCheckUrl");
					String offer_albumName=jOffer.getString("albumName");
					String offer_songName=jOffer.getString("songName");
					String offer_artistName=jOffer.getString("artistName");
					int offer_discount=jOffer.getInt("discount");
					JSONObject offer_income=jOffer.getJSONObject("income");
					
					// income slots: 0 points, 1 coins, 2 cash, 3 goods, 4 unused
					int income [] = new int[Math.max(5, offer_income.length())];
					// The array is sized by the key count of income, with at least five slots so
					// these writes stay in bounds.
					income[0]=offer_income.getInt("points");
					income[2]=offer_income.getInt("cash");
					income[1]=offer_income.getInt("coins");
					income[3]=offer_income.getInt("goods");
					// Only slots 0 to 4 are written, so when income has more than five keys, say
					// seven, slots 5 and 6 stay zero.
					income[4]=0;
					
					String offer_ppaType=jOffer.getString("ppaType");
					String offer_code=jOffer.getString("code");
					String offer_categoryCode=jOffer.getString("categoryCode");
					AnnouncementOffers offer=new AnnouncementOffers(offer_id, offer_title, offer_alertType, 
							offer_description, offer_fromDate, offer_toDate, offer_offerType, offer_ppiType, offer_url, 
							offer_crossCheckUrl, offer_albumName, offer_songName, offer_artistName, offer_discount, income, 
							offer_ppaType,offer_code,offer_categoryCode);
					offersList.add(offer);
					
				}
				announcementsList.add(new AnnouncementElements(id, title, message, offersList));
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}
		// Runs after a parse error too, so the parsed object is released whatever the outcome.
		gameAnnouncementsObject=null;
	}

	
	
	
}
