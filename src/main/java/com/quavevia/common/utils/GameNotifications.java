/*
 * An Android Service that posts status-bar notifications. Entries are held in a static list shared
 * by every instance and handed out by getNotificationList, so callers fill the list before the
 * service starts. onCreate then posts one notification per entry. onBind returns null, so the
 * service can be started but not bound.
 */
package com.quavevia.common.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quavevia.undeadfrontier.R;
import com.quavevia.undeadfrontier.UndeadFrontierActivity;
import com.quavevia.undeadfrontier.gameelements.Notifications;

import java.util.ArrayList;

public class GameNotifications extends Service{
	
	private static ArrayList<Notifications> notifications = new ArrayList<Notifications>();
	private NotificationManager mNotificationManager = null;
	
	public static final byte NOTIFICATION_COMMON = 0;
	public static final byte NOTIFICATION_GAME_ELEMENT = 1;

	
	
	public GameNotifications() {		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		for (int i = 0; i <notifications.size(); ++i){
			setNotification(notifications.get(i).getNotificationId(), notifications.get(i).getMessage(), notifications.get(i).getTime());
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	/**
	 * Each notification cancels itself when tapped and opens UndeadFrontierActivity. notify uses
	 * notificationId, so a later call with the same id replaces the earlier notification. Failures
	 * are only logged.
	 */
	public void setNotification(byte notificationId, String message,long time)
	{
		try
		{
			Notification mNotification = new Notification(R.drawable.icon, "Zombie West",time);
			mNotificationManager = (NotificationManager)this.getSystemService(this.NOTIFICATION_SERVICE);
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			//set Intent for the currently notified event
			Intent m_Intent = new Intent(this,UndeadFrontierActivity.class);
			PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, m_Intent, 0);
			//Set the info for the views that show in the notification panel.
			mNotification.setLatestEventInfo(this, message, "", mPendingIntent);		
			mNotificationManager.notify(notificationId, mNotification);
		}
		catch (Exception e) {
			Log.print("Exp:showNotification:"+e);}
	}
	
	/**
	 * Returns the live static list, not a copy, so changes made by callers are seen by the next
	 * onCreate.
	 */
	public static ArrayList<Notifications> getNotificationList()
	{
		return notifications;
	}
}
