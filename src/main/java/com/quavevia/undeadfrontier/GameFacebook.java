/*
 * Connects the game to Facebook through a login session, posting every Facebook call onto one
 * background HandlerThread so requests run off the caller's thread in the order they were posted.
 * Wall and image posts store the message and a bit in fbOperation. If no session is valid they
 * trigger login, and the login listener later replays postLoginOperations with the stored message
 * and fetches friends. Request and dialog listeners take the results and drive game side effects:
 * filling the friends list, opening offer screens after certain wall posts, or showing an alert
 * after an image upload.
 */
package com.quavevia.undeadfrontier;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.quavevia.common.utils.Log;
import com.quavevia.extensions.social.facebook.AsyncFacebookRunner;
import com.quavevia.extensions.social.facebook.DialogError;
import com.quavevia.extensions.social.facebook.Facebook;
import com.quavevia.extensions.social.facebook.FacebookError;
import com.quavevia.extensions.social.facebook.Util;
import com.quavevia.undeadfrontier.gameelements.facebook.Friend;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameFacebook implements  GameConstants{
	
	/**
	 * Passed to dialogs and logout. login casts it to Activity, so it must be one, or authorize
	 * throws a ClassCastException on the handler thread.
	 */
	private final Context context ;
	private Facebook mFacebook;
    private AsyncFacebookRunner mAsyncRunner;
    /**
     * Handler on the dedicated "Facebook" HandlerThread; every Facebook call in this class is
     * posted through it.
     */
    private Handler mHandler;
    /**
     * Filled by FriendsRequestListener; entries are appended and never removed here, so each
     * successful friends request adds its whole result again.
     */
    private final ArrayList<Friend> friends = new ArrayList<Friend>();
    /**
     * Bit flags combined in fbOperation. Distinct bits let a wall post and an image post be
     * pending together, e.g. 1 | 2 = 3 runs both branches of postLoginOperations.
     */
    private static byte FB_WALLPOST =1;
    private static byte FB_IMAGEPOST = 2;
    /**
     * File path read by the upload runnable when it runs, not when it is queued.
     */
    private String imageUrl;
    
    /**
     * Pending operation bits and message kept across the login round trip; only the bits are
     * cleared at the end of postLoginOperations, and the message stays for WallPostRequestListener
     * to compare.
     */
    private byte fbOperation = 0;
	private String stringToBePosted=null; 
	
	public GameFacebook(Context context) {
		this.context=context;
	      // The thread is started before the Handler is built because getLooper needs a running
	      // thread.
	      HandlerThread nwThread = new HandlerThread("Facebook");
	      nwThread.start();
	      mHandler = new Handler(nwThread.getLooper());
	      
	      // Create the Facebook Object using the app id.
	      final String mAppIdToUseFromTheClass = "YOUR_FACEBOOK_APP_ID";
	      if (mAppIdToUseFromTheClass == null) {
	          // you have not provided an App ID yet. so show an error message
	          Util.showAlert(this.context, "Warning",
	                   "Facebook Applicaton ID must be set...");
	      }
	      // The async runner wraps this same Facebook instance, so its requests share the session
	      // created by login.
	      mFacebook = new Facebook(mAppIdToUseFromTheClass);
	      mAsyncRunner = new AsyncFacebookRunner(mFacebook);
	      
	      
	}//Constructor ends...
	
    /*
    *==========================================================================================
    * Login to facebook and get the list of friends.
    * Do wallpost after login.
    *==========================================================================================
    */
   public void login(){
	   //Send an analytics event.
	   Game.getInstance().skAnalytics.generateEvent(3,"name=Facebook Logged In" + "&level=" + Game.getInstance().gManager.ui.getCurrentLevelforDisplay());
       // The analytics event is sent at call time, before authorization, so it is recorded even if
       // the user later cancels. Authorization runs on the handler thread and reports to
       // LoginDialogListener.
       mHandler.post(new Runnable() {
           @Override
           public void run() {
               mFacebook.authorize((Activity) context, PERMISSIONS, new LoginDialogListener());
           }
       });

   }//Login Method ends...
      
	/*
	*==========================================================================================
	* LOGOUT
	*==========================================================================================
	*/
   public void logout(){
		// Without a valid session nothing is queued. A fresh runner is built for the call instead
		// of reusing mAsyncRunner, and only its completion is logged.
		if(mFacebook.isSessionValid()){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
				    AsyncFacebookRunner asyncRunner = new AsyncFacebookRunner(mFacebook);
				    asyncRunner.logout(context, new LogoutRequestListener());
				}
			});
   	   }
   }//Logout method ends...
   
	/*
	* *************************************************************************************************************************************
	* Gets the Friends
	* *************************************************************************************************************************************
	*/
	public void getFriendsList(){
		// Invoke the Graph API and get the friends of the user
		if(mFacebook.isSessionValid()){
			// Results arrive in FriendsRequestListener. Because nothing is queued without a
			// session, LoginDialogListener calls this again after authorization.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					//Making a request to get friends
					mAsyncRunner.request("me/friends" , new FriendsRequestListener());
				}
			});
		}
	}//getFriendsList ends...
	
	/*
	*==========================================================================================
	* Post an update on your wall.
	*==========================================================================================
	*/
   public void wallPost(String message) {
      
	   // Message and flag are stored before the session check so the login path can replay them
	   // from LoginDialogListener.onComplete.
	   stringToBePosted = message;
	   fbOperation |= FB_WALLPOST;

       // With a valid session the post is queued now. Otherwise it waits for login to complete and
       // stays pending if login fails or is cancelled.
       if(!mFacebook.isSessionValid()){
           login();
       }
       else{
           //Post the string on wall after logging in...
           postLoginOperations(message);
       }

   }//WallPost Method ends...
   
	/*
	*==========================================================================================
	* Post an image and a message on wall
	*==========================================================================================
	*/
   public void imagePost(String imageUrl, String message) {
      
	   stringToBePosted = message;
	   this.imageUrl = imageUrl;
	   // Same pattern as wallPost, with the path also kept for the upload runnable.
	   fbOperation |= FB_IMAGEPOST;

       if(!mFacebook.isSessionValid()){
           login();
       }
       else{
           //Post the string on wall after logging in...
           postLoginOperations(message);
       }
       // Restores the previous UI state right away, whether or not the upload has started or will
       // succeed.
       Game.getInstance().gManager.ui.setUiState(Game.getInstance().gManager.ui.getLastGameState());
   }//ImagePost Method ends...

	/*
	*==========================================================================================
	* Operations to be done after a user Logs in...
	*==========================================================================================
	*/
   public void postLoginOperations(final String message){
	//WALL-POST
   if((fbOperation & FB_WALLPOST) == FB_WALLPOST){	
	   //Display the Dialog box to post the Record on Wall.
	   mHandler.post(new Runnable() {
	       @Override
	       public void run() {
	          // The wall post goes through the stream.publish dialog, with the message as its name
	          // plus a fixed picture, caption and link; the dialog result goes to
	          // WallPostDialogListener.
	          Bundle bundle = new Bundle();	        
	          bundle.putString("name", message);
	          bundle.putString("picture", "https://assets.example/icons/appicon.png");
	          bundle.putString("caption", "Zombie West");        
	          bundle.putString("href", "https://fanpage.example/community");
		      mFacebook.dialog(context, "stream.publish", bundle, new WallPostDialogListener());		     
	       }
	   });      
   }//FB_WALLPOST

   
   //IMAGE-POST
   if((fbOperation & FB_IMAGEPOST) == FB_IMAGEPOST){
		//Upload the image with the message to the user's photos.
		mHandler.post(new Runnable() {
		    @Override
		    public void run() {
		    	try{
			    	// decodeFile returns null when the path cannot be decoded. The compress call
			    	// then throws, the catch below only logs it, and no upload is made.
			    	Bitmap bmap = BitmapFactory.decodeFile(imageUrl);

			    	ByteArrayOutputStream baos = new ByteArrayOutputStream();  
			    	// PNG is lossless, so the quality value 100 does not change the bytes.
			    	bmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			    	byte[] bImage = baos.toByteArray();
			    	
			    	Bundle params = new Bundle();	    	
			    	// Photo, message and access token all go as byte arrays in one POST to
			    	// me/photos, and the response is handled by ImagePostRequestListener.
			    	params.putByteArray("source", bImage);
			    	params.putByteArray("message",message.getBytes());
			    	params.putByteArray("access_token",mFacebook.getAccessToken().getBytes());
			    	mAsyncRunner.request("me/photos", params, "POST", new ImagePostRequestListener(), true);
		    	}catch (Exception e) {
					Log.print("Exp::::::::::::::::::::::::::::::::::::::::::::"+e.getMessage());
				}
		    	
		    }//THREAD RUN ENDS...
		});
   }//FB_IMAGEPOST
   // The flags are cleared after both checks have run on this thread. The queued runnables never
   // read fbOperation, so clearing it here does not affect them.
   fbOperation = 0;
   }
	/*
	* *************************************************************************************************************************************
	* Callback Handler for FACEBOOK friends Request...
	* *************************************************************************************************************************************
	*/
	public class FriendsRequestListener implements AsyncFacebookRunner.RequestListener {
		  /**
		   * Parses data as an array of objects with name and id and adds one Friend per entry. A
		   * JSONException stops the loop at the first bad entry but keeps friends added before it.
		   */
		  @Override
		  public void onComplete(final String response, final Object state) {
		      try {
		          // process the response here: (executed in background thread)	    	  
		          final JSONObject json = new JSONObject(response);
		          final JSONArray d = json.getJSONArray("data");
		          int l = (d != null ? d.length() : 0);
		          String name,id;
		          
		          for (int i=0; i<l; i++) {
		              JSONObject o2 = d.getJSONObject(i);
		              name = o2.getString("name");
		              id=o2.getString("id");
		              Log.print("FRIEND NAME:"+name);
		              Log.print("FRIEND id:"+id);
		              friends.add(new Friend(id,name));
		          }
		      }
		      catch (final JSONException e) {
		    	  Log.print("Facebook-ExampleJSON Error in response");
		      }		
		  }

		/**
		 * Request failures are ignored, leaving the friends list unchanged.
		 */
		@Override
		public void onFacebookError(FacebookError e, Object state) {
						
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e,Object state) {
						
		}

		@Override
		public void onIOException(IOException e, Object state) {
						
		}

		@Override
		public void onMalformedURLException(MalformedURLException e,Object state) {
							
		}
	}//FriendsRequestListener ends...

	/*
	 *==========================================================================================
	 *Listener of Application Dialog Prompts
	 *==========================================================================================
	 */
	private class LoginDialogListener implements Facebook.DialogListener {
	    /**
	     * After successful authorization, fetches friends and replays any post requested before
	     * login. With no pending bits, postLoginOperations queues nothing.
	     */
	    @Override
	    public void onComplete(Bundle values) {
	    	//ON COMPLETE Friends List will also be fetched...
	    	getFriendsList();
	    	postLoginOperations(stringToBePosted);
	    
	    }
	
	    /**
	     * Failure and cancel are only logged; fbOperation and the stored message stay as they
	     * were.
	     */
	    @Override
	    public void onFacebookError(FacebookError e) {
	    	Log.print("FB Sample AppLoginDialogListener.onFacebookError()");
	    }
	
	    @Override
	    public void onError(DialogError e) {
	    	Log.print("FB Sample AppLoginDialogListener.onError()");
	    }
	
	    @Override
	    public void onCancel() {
	    	Log.print("FB Sample AppLoginDialogListener.onCancel()");
	    }
	}//LoginDialogListener ends...   
	
	
   public class WallPostDialogListener implements Facebook.DialogListener {
	    @Override
	    public void onComplete(Bundle values) {
	        // A missing post_id is treated as no post made. With one, the post is requested and
	        // WallPostRequestListener runs on its response.
	        final String postId = values.getString("post_id");
	        
	        if (postId != null) {
	        	Log.print("FB Sample AppDialog Success! post_id=" + postId);
	        	mAsyncRunner.request(postId, new WallPostRequestListener());
	        } else {
	        	Log.print("FB Sample AppNo wall post made");
	        }
	    }
	    /**
	     * Dialog errors and cancel are ignored, so no offer screen follows.
	     */
	    @Override
	    public void onFacebookError(FacebookError e) {}
	
	    @Override
	    public void onError(DialogError e) {}
	
	    @Override
	    public void onCancel() {}
	    
	}//GameWallPostDialogListener Ends...
   
   
   public class ImagePostDialogListener implements Facebook.DialogListener {
	    @Override
	    public void onComplete(Bundle values) {
	        final String postId = values.getString("post_id");
	        
	        Log.print("ImagePostDialogListener::::::::::::::::::::::::::::::::::::::::::::"+"Dialog Success! post_id=" + postId);	      
	        if (postId != null) {	        	
	        	mAsyncRunner.request(postId, new ImagePostRequestListener());
	        } else {
	        	Log.print("ImagePostDialogListener ::::::::::::::::::::::No wall post made");
	        }
	        
	    }
	    @Override
	    public void onFacebookError(FacebookError e) {}
	
	    @Override
	    public void onError(DialogError e) {}
	
	    @Override
	    public void onCancel() {}
	    
	}//ImagePostDialogListener Ends...
   
	public class WallPostRequestListener implements AsyncFacebookRunner.RequestListener {
	    @Override
	    public void onComplete(final String response, final Object state) {
	        Log.print("Wall HAS BEEN SUCCESSFULLY POSTED:" + response);
	        
			// Offer screens open only when the stored message equals one of two fixed texts,
			// ignoring case; any other message just logs the response.
			if(stringToBePosted.equalsIgnoreCase("My town reached Level ~ in Zombie West. This means I'm getting bigger and better against zombie attacks and my town is prospering. Log in to the game and see how I have achieved this.")){
				//Taps currency-offers..
				if(Game.getInstance().gManager.ui.getCurrentLevelforDisplay() % 2 == 0){
					Game.getInstance().showChartBoostOffers("CBLevelup");	//Level up
				}else{
					Game.getInstance().showFeaturedTapjoyOffers();	//Level up FeaturedTapjoyOffers
				}
				
			}else if(stringToBePosted.equalsIgnoreCase("Completed quest \" ~ \" in Zombie West. Play the game and interact with interesting personalities living in the Zombie West town.")){
				
				//alternate between the chartboost and tapjoy offer walls
				if(Game.getInstance().gManager.ui.uiQManger.offerWall){
					// offerWall flips on every quest-completion post and lives on the UI object,
					// so successive posts alternate between the two offer screens.
					Game.getInstance().showChartBoostOffers("CBQuestCompletion");	//Quest completion
					Game.getInstance().gManager.ui.uiQManger.offerWall = false;
				}else{
					Game.getInstance().showFeaturedTapjoyOffers();	//Quest Completion
					Game.getInstance().gManager.ui.uiQManger.offerWall = true;
				}
				
			}
	    }
	
	    @Override
	    public void onIOException(IOException e, Object state) {}
	
	    @Override
	    public void onFileNotFoundException(FileNotFoundException e,Object state) {}
	
	    @Override
	    public void onMalformedURLException(MalformedURLException e,Object state) {}
	
	    @Override
	    public void onFacebookError(FacebookError e, Object state) {}
	}//WallPostRequestListener Ends...
	
	public class ImagePostRequestListener implements AsyncFacebookRunner.RequestListener {
	    @Override
	    public void onComplete(final String response, final Object state) {
	        
	        Log.print("Image HAS BEEN SUCCESSFULLY POSTED:::::::::::::::::::::::::::::::::::::::::::"+response);
	        // A finished upload switches the UI into its alert state and selects dialogue 31
	        // there.
	        Game.getInstance().gManager.ui.setUiState(GameUI.UI_STATE_ALERT);

	        Game.getInstance().gManager.ui.uiAlert.setCurrentDialogue((byte) 31);

	    }
	
	    /**
	     * Upload failures are ignored, so no alert appears for them.
	     */
	    @Override
	    public void onIOException(IOException e, Object state) {}
	
	    @Override
	    public void onFileNotFoundException(FileNotFoundException e,Object state) {}
	
	    @Override
	    public void onMalformedURLException(MalformedURLException e,Object state) {}
	
	    @Override
	    public void onFacebookError(FacebookError e, Object state) {}
	}//ImagePostRequestListener Ends...
  // =============================================================================================================================================
	
	/*
	*==========================================================================================
	* LOGOUT-REQUEST-LISTENER
	*==========================================================================================
	*/
	private class LogoutRequestListener implements AsyncFacebookRunner.RequestListener {
	    /**
	     * Only the successful response is logged; the error callbacks do nothing.
	     */
	    @Override
	    public void onComplete(final String response, final Object state) {
	    	Log.print("FACEBOOK LOGOUT SUCCESSFULLY COMPLETED"+ response);
	    }

	    @Override
	    public void onIOException(IOException e, Object state) {
	    }

	    @Override
	    public void onFileNotFoundException(FileNotFoundException e, Object state) {
	    }

	    @Override
	    public void onMalformedURLException(MalformedURLException e, Object state) {
	    }

	    @Override
	    public void onFacebookError(FacebookError e, Object state) {
	    }
	}//LogoutRequestListener ends...
   
	
}//GameFaceBook Class Ends...
