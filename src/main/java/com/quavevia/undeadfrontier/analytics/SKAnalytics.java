package com.quavevia.undeadfrontier.analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Xml;

import com.quavevia.common.utils.Log;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.gameelements.MasterValues;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.xmlpull.v1.XmlSerializer;

/**
 * SKAnalytics is a class for uploading  analytics data to SK 
 * By appending the game parameters with the url 
 * 
 * @see Game.java
 * @see Network.java
 */
public class SKAnalytics {
	/** Interval time for uploading data to server */
	private final long UPLOADING_TIME = 1000 * 60 * 2;
	/** Flag whether the event is used to session start */
	public static final int START_SESSION = 1;
	/** Flag whether the event is used to session end */
	public static final int END_SESSION = 2;
	/** Flag whether the event is used to add events */
	public static final int ACTION_EVENTS = 3;
	/** Flag whether the event is used to pause session */
	public static final int PAUSE_SESSION = 4;
	/** Number of events for one session */
	public static final int AVERAGE_NO_OF_EVENTS_PER_SESSION = 16;
	/** Default values for each event call*/
	public String defaultAnalyticsInfo = "";
	
	/**  Previous TimeStamp used to check the time between events */
	private long prevTimer = System.currentTimeMillis();
	/** Storing events upto the time gap reaches UPLOADING_TIME*/
	ArrayList<String> analytics = new ArrayList<String>();
	/** Ready to upload XML data */
	private String dataToUpload =null;
	/** Number of stored events written into dataToUpload */
	private int uploadedCount = 0;

	private Handler mHandler;

	private Game game;

	private final String SESSION_START_TAG = "sessions/start?",
			SESSION_END_TAG = "sessions/end?",
			SESSION_EVENT_TAG = "events/add?";

	/** Constructor 
	 * @param game Game*/
	public SKAnalytics(Game game) {
		this.game = game;

		// Uploads run on this dedicated looper thread, so building the XML and making the HTTP
		// call stay off the caller's thread.
		HandlerThread nwThread = new HandlerThread("Analytics");
		nwThread.start();
		mHandler = new Handler(nwThread.getLooper());
		}
	/** Setting default values for all events once the player enters into level,
	 * and starts the session
	 */
	public void setDefaultAnalyticsData() {
		String version="";
		// Joins the version parts with dots, e.g. {1, 4, 2} gives "1.4.2"; an empty array leaves
		// version as "".
		for(int m=0;m<MasterValues.getServerGameVersions().length;m++) {
			version = version+""+ MasterValues.getServerGameVersions()[m];
			if(m!=MasterValues.getServerGameVersions().length-1) {
				version =  version +".";
			}
		}
		// Built once per session, so ts and sessionStartTs hold the same second value and every
		// later event repeats both unchanged.
		defaultAnalyticsInfo = 
                "deviceOs="+enc(game.network.osVersion)
                +"&appVersion="+enc(game.network.pinfo.versionName)
                +"&deviceType="+enc(game.network.osVersion)
                +"&udid="+enc(game.network.userUID)
                +"&lat="+enc(game.network.latitude)
                +"&longi="+enc(game.network.longitude)
                +"&ts="+System.currentTimeMillis()/1000
                +"&sessionStartTs="+System.currentTimeMillis()/1000
                +"&countryName="+enc(game.network.locale.getDisplayCountry())
                +"&level="+enc(game.gManager.ui.getCurrentLevelforDisplay())
                +"&segment="
                ;
		generateEvent(START_SESSION,"");
	}
	/** URL-encodes one query parameter value */
	private static String enc(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}
	/**
	 * This is to generate the event with the event type and the parameters.
	 * After completing the Urls the uploading application getting starts
	 * from this point.
	 * @param eventType int
	 * @param maptagsProps String
	 */
	public void generateEvent(int eventType,String maptagsProps) {
		String analyticsStr = defaultAnalyticsInfo;
		switch (eventType) {
		case START_SESSION:
			analyticsStr = SESSION_START_TAG+defaultAnalyticsInfo;
			break;
		case END_SESSION:
			analyticsStr = SESSION_END_TAG+defaultAnalyticsInfo;
			break;
		case ACTION_EVENTS:
			analyticsStr = SESSION_EVENT_TAG+defaultAnalyticsInfo;
			analyticsStr = analyticsStr+"&"+maptagsProps;
			break;
		default:
			break;
		}
		int queued;
		synchronized (analytics) {
			if (eventType != PAUSE_SESSION) {
				analytics.add(analyticsStr);
			}
			queued = analytics.size();
		}
		// Precedence groups this as (over two minutes AND at least 16 queued) OR end OR pause, so
		// end and pause always flush.
		if(System.currentTimeMillis() - prevTimer >  UPLOADING_TIME && queued >= AVERAGE_NO_OF_EVENTS_PER_SESSION || eventType == END_SESSION || eventType == PAUSE_SESSION) 
		{	
			// Cleared on the upload thread before each build, so a failed XML build leaves null
			// rather than an earlier payload.
			mHandler.post(new Runnable() {
                @Override
				public void run() {
					Log.print("Uploading Analytics::::");
					dataToUpload = null;
					uploadedCount = 0;
					generateXmlFile();
					uploadAnalytics();	
				} 

			});
		}
	}
	/**
	 * This method is to write the entire stored events to an XML string.
	 * This string is uploaded to the server
	 * 
	 */
	public void generateXmlFile() {
		try {
			XmlSerializer xmlSerializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			xmlSerializer.setOutput(writer);

	        xmlSerializer.startDocument("UTF-8", true);
	        xmlSerializer.startTag("", "root");
	        
	        ArrayList<String> pending;
	        synchronized (analytics) {
	        	pending = new ArrayList<String>(analytics);
	        }
	        for(int i=0; i< pending.size();i++) {
	        xmlSerializer.startTag("", "url");
	        // CDATA keeps the '&' separators of each query string from needing XML escaping.
	        xmlSerializer.cdsect(pending.get(i));
	        xmlSerializer.endTag("", "url");
	        }
	        xmlSerializer.endTag("", "root");
	        xmlSerializer.endDocument();
	        xmlSerializer.flush();
	        dataToUpload = writer.toString();
	        uploadedCount = pending.size();
		} catch (Exception e) {
			Log.print("exception in writing file:::"+e);
		}
	}
	/**
	 * Uploads the generated XML data to the server.
	 * The stored events are cleared once the upload succeeds.
	 */
	public void uploadAnalytics() {
		// Reset even when offline, so the next timed flush waits a further two minutes.
		prevTimer  = System.currentTimeMillis();
		if(!game.network.isNetworkAvailable()) return;
		Log.print("dataToUpload::::"+dataToUpload);
		HttpResponse hRes =  game.network.dUploader.uploadStaticData(dataToUpload,"http://analytics.example/api/v1/YOUR_APP_ID/bulk/add.xml");	
		
		// Stored events are dropped only on HTTP 200; any other result or a null response keeps
		// them for the next upload.
		if(hRes != null && hRes.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			synchronized (analytics) {
				analytics.subList(0, uploadedCount).clear();
			}
			uploadedCount = 0;
		} 
	}
}
