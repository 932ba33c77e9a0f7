/*
 * Records the handler that was the default before it, and handles uncaught exceptions. It turns
 * the stack trace into text and builds a crash-report URL from Network's identity fields and the
 * current score. The report is posted only when the network is available; the exception then goes
 * to the previous handler and the process is killed. The last reported trace is remembered so that
 * an identical repeat is not posted again.
 */
package com.quavevia.common.network;

import android.os.Build;

import com.quavevia.common.utils.Log;
import com.quavevia.common.utils.StringUtils;
import com.quavevia.undeadfrontier.Game;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.http.HttpResponse;

    /**
     * Reports uncaught exceptions to the game server, then hands them on and kills the process.
     */
    class StackTrace implements Thread.UncaughtExceptionHandler {

        /**
         * Static, so each new StackTrace overwrites it for every instance.
         */
        private static Thread.UncaughtExceptionHandler handler; // previous handler
       
        private Network network;
        private Game game;
		private String prevMsg = "";

        public StackTrace(Game game, Network network) {
        	this.network = network;
        	this.game = game;
        	// Reads the default before Network installs this instance, which keeps the chain to
        	// the earlier handler.
        	handler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {

            // convert exception stack to string...
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);
            // report each distinct stack trace only once
            if(prevMsg .equalsIgnoreCase(result.toString())==false)
            {
            	prevMsg = result.toString();
            	String stacktrace = result.toString();
                Log.print("exception :::::::::::::::"+stacktrace);   		    		  
		    	String userId = network.userName;
		    	String deviceId = network.userUID;
		    	String appVersion = network.pinfo.versionName;
		    	String deviceOs;
		    	deviceOs = "Android" +" "+network.osVersion;	    	
		    	deviceOs = deviceOs.replace(" ", "%20");
		       String deviceType = Build.MODEL;		          
		       deviceType = deviceType.replace(" ", "%20");
		    	// Newlines and tabs are removed and the trace is URL-encoded. "+" is then changed
		    	// to %20 so spaces match the encoding of the other fields.
		    	String reason = stacktrace.toString().trim().replace("\n", "");
		    	reason =  reason.toString().trim().replace("\t", "");
		    	reason= reason.toString().trim();
		    	try {
		    		reason = java.net.URLEncoder.encode(reason, "UTF-8").replace("+", "%20");
		    	} catch (java.io.UnsupportedEncodingException ex) {
		    		reason = reason.replace(" ", "%20");
		    	}
		    	String description;
		    	description ="Android v:" + android.os.Build.VERSION.RELEASE + ", SDK v: " + android.os.Build.VERSION.SDK + ", Device make: " + android.os.Build.MANUFACTURER + ",Carrier: " + android.os.Build.BRAND;
		    	description=description.replace(" ", "%20");
		    	String level;
		    	level = new StringBuilder().append(game.gLoading.gScoreDecoder.getScore().getLevel()).toString();
		    	
		    	String displayName;
		    	displayName = network.userEmail+" " + ",";
		    	displayName = displayName.replace(" ", "%20");
		    	displayName = displayName+" " + network.userDeviceId;
		    	displayName = displayName.replace(" ", "%20");
		    	String score;
		    	score = new StringBuilder().append(game.gLoading.gScoreDecoder.getScore().getXp()).toString();

		    	String coins;
		    	coins = new StringBuilder().append(game.gLoading.gScoreDecoder.getScore().getCoins()).toString();
		    	String cash;
		    	cash = new StringBuilder().append(game.gLoading.gScoreDecoder.getScore().getGems()).toString();
		    	final String baseUrl = "http://game-api.example/api/v1/undead-frontier-android/game-crash/add.json?username=~&deviceId=~&appVersion=~&deviceOs=~&deviceType=~&reason=~&description=~&level=~&displayName=~&score=~&coins=~&cash=~";
		    	String url = StringUtils.getString(baseUrl, new String[]{userId, deviceId, appVersion, deviceOs, deviceType, reason, description, level, displayName,score,coins,cash});
		    	Log.print("uncaughtException:::"+reason);
		    	Log.print("url:::"+url);
		    	if(network.isNetworkAvailable()){
		    		HttpResponse dResponse = network.dManager.getPostResponse(url);
		    		if (dResponse != null) {
		    			Log.print("uncaughtException data postred:::::::::::::::::::");
		    		}
		    	}
            }
            // Runs for duplicates too, so every crash still reaches the earlier handler before
            // killProcess ends the app.
            handler.uncaughtException(t, e);
            android.os.Process.killProcess(android.os.Process.myPid());
        }

       
    }
