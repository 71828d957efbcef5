package com.cyvelor.onetouchlocknew;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

// Service that is responsible to check launcher change, show the icon or hide the icon
public class OneTouchLockService extends Service implements CheckUpdateThread.CheckUpdateCallback {
	public static final String START_COMMAND_ID = "start_command_id";
	public static final int COMMAND_NONE = 0;
	public static final int COMMAND_CLEAR_STATE = 1;
	public static final String EXTRA_PACKAGE_NAME = "package_name";

	OneTouchLockApplication mApplication;
	Handler mHandler = new Handler();
	
	CheckUpdateThread mThread = null;
	
	ArrayList <String> mLauncherPkgs = new ArrayList <String> ();
	
	UpdateActionReceiver mUpdateReceiver = null;
	
	public static void refresh(Context c, int command) {
		Intent i = new Intent(c, OneTouchLockService.class);
		i.putExtra(START_COMMAND_ID, command);
		c.startService(i);
	}
	
	/**
	 * Hands a new foreground package to the service; the same package again starts nothing.
	 */
	public static void onWindowChanged(Context c, String pkg) {
		if (!pkg.equals(WindowChangeDetectingService.getLastPackageName())) {
			Intent i = new Intent(c, OneTouchLockService.class);
			i.putExtra(EXTRA_PACKAGE_NAME, pkg);
			c.startService(i);
		}
	}
	
	public void checkUpdate() {
		if (mThread != null) {
			return;
		}
		mThread = new CheckUpdateThread(CheckUpdateThread.UPDATE_URL, null);
		mThread.setCallback(this);
		mThread.start();
	}
	
	@Override
	public void onCreate() {
 	   // When the icon option is ICON_OPTION_ALL the icon is shown everywhere, so launcher
 	   // tracking is not needed and the service stops at once.
 	   if (OneTouchSettings.showLockIconAlltime(this) == true) {
	 	   stopSelf();
	 	   return;
	   }
	   
       mApplication = (OneTouchLockApplication)getApplication();
       // the update check needs the network, so it runs when connectivity changes
       mUpdateReceiver = new UpdateActionReceiver();
       registerReceiver(mUpdateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
 
 	   mLauncherPkgs.clear();
    	
       PackageManager manager = this.getPackageManager();
       Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
       mainIntent.addCategory(Intent.CATEGORY_HOME);
       // Every package with a HOME activity counts as a launcher in checkIsLauncher. The list is
       // built only here, so a launcher installed later is not matched until the service is
       // created again.
       List <ResolveInfo> appsList = manager.queryIntentActivities(mainIntent, PackageManager.GET_INTENT_FILTERS);
       ResolveInfo ri = new ResolveInfo();
       for (int i = 0; i < appsList.size(); i++) {
    	   ri = appsList.get(i);
    	   mLauncherPkgs.add(ri.activityInfo.packageName);
       }
       
       // The poll thread runs only while mThreadId equals its own id. onDestroy sets the id to 0,
       // and a new onCreate gives a new id, so an older thread exits on its next pass.
       // reset here, not in the thread, so a window change handled before the thread runs stays
       mLastPkgName = null;
       mThreadId = System.currentTimeMillis();
       (new CheckLauncherThread(mThreadId)).start();
	}

	private boolean checkIsLauncher(String str) {
		boolean ret = false;
		
		if (str == null) {
			return ret;
		}
		
		for (String s : mLauncherPkgs) {
			if (s != null && s.equals(str)) {
				ret =  true;
				break;
			}
		}
		
		return ret;
	}
	
	volatile long mThreadId = 0;
	
	String mLastPkgName = null;
	
	private class CheckLauncherThread extends Thread {
		long mId = 0;
		
		public CheckLauncherThread(long id) {
			mId = id;
		}
		
		@Override
		public void run() {
			for (;;) {
				if (mThreadId != mId) {
					break;
				}
				
			   ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			   List < ActivityManager.RunningTaskInfo > taskList = am.getRunningTasks(1);
			   if (taskList != null && taskList.size() > 0) {
			       ComponentName c = taskList.get(0).topActivity;
			       if (c != null && !onTopPackage(c.getPackageName())) {
			    	   break;
			       }
			   }
			   
				try {
					// The top task is polled about once a second. An interrupted sleep simply
					// starts the next pass early.
					Thread.sleep(1000);
				} catch (Exception e) {
					
				}
			}
		}
	}

	/**
	 * Returns false once the service stopped itself.
	 */
	synchronized boolean onTopPackage(String curPkg) {
		// A show or hide broadcast goes out only when the top package changes,
		// not on every one-second poll.
		if (curPkg.equals(mLastPkgName) == false) {
			mLastPkgName = curPkg;
			
			// if the new launched package is a launcher
			// show the icon
			if (checkIsLauncher(curPkg) == true) {
				Intent intent = new Intent("com.cyvelor.onetouchlocknew.showicon");
				sendBroadcast(intent);
			}
			else {
				// if desired to show lock icon always, then just bypass
				if (OneTouchSettings.showLockIconAlltime(this)) {
					stopSelf();
					return false;
				}
				
				Intent intent = new Intent("com.cyvelor.onetouchlocknew.hideicon");
				sendBroadcast(intent);
			}
		}
		return true;
	}

	// triggers an update check when an update event is received
	class UpdateActionReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			checkUpdate();
		}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		handleCommand(intent);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand (Intent intent, int flags, int startId) {
		handleCommand(intent);
		// START_STICKY asks the system to recreate the service if it is killed, which restarts
		// launcher polling through onCreate.
		return START_STICKY;
	}
	
	void handleCommand(Intent intent) {
		// a restarted sticky service gets no intent
		String pkg = intent == null ? null : intent.getStringExtra(EXTRA_PACKAGE_NAME);
		if (pkg != null) {
			onTopPackage(pkg);
		}
	}
	
	@Override
	public synchronized void onDestroy() {
		mLauncherPkgs.clear();
		mThreadId = 0;
		if (mUpdateReceiver != null) {
			unregisterReceiver(mUpdateReceiver);
			mUpdateReceiver = null;
		}
	}


	@Override
	public void checkUpdateCompleted(boolean newVersion) {
		mThread = null;
	}


	@Override
	public void parseLocalCompleted() {
		mThread = null;
	}
}
