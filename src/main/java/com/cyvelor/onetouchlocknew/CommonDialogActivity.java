/*
 * Activity that exists to host one AlertDialog, chosen by an int type passed in the launch intent,
 * and finishes as soon as that dialog is answered, cancelled or backed out of. The static helpers
 * pack title, content and type into extras; onCreate reads them back and calls the framework's
 * showDialog(int), which builds the dialog through onCreateDialog. Some buttons chain to another
 * dialog by launching a fresh instance before finishing, as the rating flow does, and others open
 * a URL, update OneTouchSettings or start and stop OneTouchLockService.
 */
package com.cyvelor.onetouchlocknew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;

public class CommonDialogActivity extends Activity {

	public static final String INTENT_EXTRA_DIALOG_TITLE	= "dialog_title";
	public static final String INTENT_EXTRA_DIALOG_CONTENT	= "dialog_content";
	public static final String INTENT_EXTRA_DIALOG_TYPE		= "dialog_type";
	public static final String INTENT_EXTRA_RECOMMEND_APP_URL = "dialog_app_url";
	
	public static final int DIALOG_TYPE_ABOUT = 0;
	public static final int DIALOG_UPDATE_QUERY = 1;
	public static final int DIALOG_RECOMMEND_APP = 2;
	public static final int DIALOG_LOCAL_RATE = 3;
	public static final int DIALOG_MARKET_RATE = 4;
	public static final int DIALOG_WIDGET_PROMPT = 5;
	public static final int DIALOG_ICON_OPTION = 6;
	public static final int DIALOG_FEEDBACK_PROMPT = 7;
	private String mTitle;
	private String mContent;
	/**
	 * Set only for recommend dialogs; the update dialog takes its URL from CheckUpdateThread
	 * instead.
	 */
	private String mDownloadUrl;
	private int mDialogType;

	/**
	 * A null title or content is left out of the intent; onCreate then falls back to the app name
	 * for the title.
	 */
	public static void showDialog(Context c, String title, String content, int type) {
		Intent intent = new Intent(c, CommonDialogActivity.class);
		if(title != null)
			intent.putExtra(INTENT_EXTRA_DIALOG_TITLE, title);
		if(content != null)
			intent.putExtra(INTENT_EXTRA_DIALOG_CONTENT, content);
		intent.putExtra(INTENT_EXTRA_DIALOG_TYPE, type);
		// setFlags replaces all flags, so this launch only suppresses the transition animation and
		// stays in the caller's task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		c.startActivity(intent);
	}
	
	public static void showDialogNewTask(Context c, String title, String content, int type) {
		Intent intent = new Intent(c, CommonDialogActivity.class);
		if(title != null)
			intent.putExtra(INTENT_EXTRA_DIALOG_TITLE, title);
		if(content != null)
			intent.putExtra(INTENT_EXTRA_DIALOG_CONTENT, content);
		intent.putExtra(INTENT_EXTRA_DIALOG_TYPE, type);
		// FLAG_ACTIVITY_NEW_TASK lets a caller that is not an Activity, such as a service or
		// receiver, start this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		c.startActivity(intent);
	}
	
	public static void showWidgetPromptDialog(Context c) {
		Intent intent = new Intent(c, CommonDialogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra(INTENT_EXTRA_DIALOG_TYPE, DIALOG_WIDGET_PROMPT);
		c.startActivity(intent);
	}
	
	public static void showRecommendAppDialog(Context c, CheckUpdateThread.AdsData adData) {
		Intent intent = new Intent(c, CommonDialogActivity.class);
		// The Chinese name is preferred whenever present, regardless of device language; the
		// English name is used only when it is null.
		if(adData.mCnName != null)
			intent.putExtra(INTENT_EXTRA_DIALOG_TITLE, adData.mCnName);
		else
			intent.putExtra(INTENT_EXTRA_DIALOG_TITLE, adData.mEnName);
		if(adData.mAdInfo != null)
			intent.putExtra(INTENT_EXTRA_DIALOG_CONTENT, adData.mAdInfo);
		else {
			String recommendInfo = c.getResources().getString(R.string.recommend_content);
			intent.putExtra(INTENT_EXTRA_DIALOG_CONTENT, recommendInfo);
		}
		intent.putExtra(INTENT_EXTRA_DIALOG_TYPE, DIALOG_RECOMMEND_APP);
		// onCreate reads this URL only for DIALOG_RECOMMEND_APP, so it travels with that type
		// alone.
		intent.putExtra(INTENT_EXTRA_RECOMMEND_APP_URL, adData.mDownloadUrl);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		c.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing type extra defaults to 0, which is DIALOG_TYPE_ABOUT.
		mDialogType = getIntent().getIntExtra(INTENT_EXTRA_DIALOG_TYPE, 0);
		mTitle = getIntent().getStringExtra(INTENT_EXTRA_DIALOG_TITLE);
		mContent = getIntent().getStringExtra(INTENT_EXTRA_DIALOG_CONTENT);
		if(mDialogType == DIALOG_RECOMMEND_APP)
			mDownloadUrl = getIntent().getStringExtra(INTENT_EXTRA_RECOMMEND_APP_URL);
		if(mTitle == null)
			mTitle = getResources().getString(R.string.app_name);
		// This is Activity.showDialog(int), not the static helper of the same name; it calls
		// onCreateDialog with the type as the id.
		showDialog(mDialogType);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case DIALOG_TYPE_ABOUT : {
			dialog = createBuilder().setTitle(mTitle)
			.setMessage(mContent)
			.setPositiveButton(R.string.about_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.create();
		}; break;
		case DIALOG_UPDATE_QUERY : {
			dialog = createBuilder().setTitle(mTitle)
			.setMessage(mContent)
			.setPositiveButton(R.string.update_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Uses the download URL published by the last usable update check; if none is
					// set, Yes just closes the dialog.
					if( (CheckUpdateThread.mUpdateData != null)
							&& (CheckUpdateThread.mUpdateData.mDownloadUrl != null)) {
						Intent intent = new Intent();        
						intent.setAction("android.intent.action.VIEW");
						String urlStr = CheckUpdateThread.mUpdateData.mDownloadUrl;
						if(!urlStr.startsWith("http://") && !urlStr.startsWith("https://"))
							urlStr = "http://" + urlStr;
						Uri content_url = Uri.parse(urlStr);   
						intent.setData(content_url);  
						startActivity(intent);
					}
					finish();
				}
			})
			.setNegativeButton(R.string.update_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// User clicked Cancel button.
			        finish();
				}
			})
			.create();
		}; break;
		case DIALOG_RECOMMEND_APP : {
			dialog = createBuilder().setTitle(mTitle)
			.setMessage(mContent)
			.setPositiveButton(R.string.update_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					if(mDownloadUrl != null) {
						Intent intent = new Intent();        
						intent.setAction("android.intent.action.VIEW");
						String urlStr = mDownloadUrl;
						// Same scheme handling as the update dialog, applied to the ad's own URL.
						if(!urlStr.startsWith("http://") && !urlStr.startsWith("https://"))
							urlStr = "http://" + urlStr;
						Uri content_url = Uri.parse(urlStr);   
						intent.setData(content_url);  
						startActivity(intent);
					}
					finish();
				}
			})
			.setNegativeButton(R.string.update_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// User clicked Cancel button.
			        finish();
				}
			})
			.create();
		}; break;
		case DIALOG_LOCAL_RATE : {
			dialog = createBuilder().setTitle(R.string.local_rate_title).setItems(R.array.user_local_rates,
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Logged as e.g. SelectLocalRate:2 for the third item, before acting on the
					// choice.
					FlurryAgent.logEvent("SelectLocalRate:" + which);
					// Items 2 and 3 stop future review prompts and lead to the feedback dialog;
					// any other item leads to the market rating dialog. Each path starts a new
					// instance of this activity and then finishes this one.
					if(which == 2 || which == 3) {
						OneTouchSettings.setPromptReview(CommonDialogActivity.this, false);
						showDialog(CommonDialogActivity.this, null,
								CommonDialogActivity.this.getResources().getString(R.string.feedback_prompt), DIALOG_FEEDBACK_PROMPT);
					} else
						showDialog(CommonDialogActivity.this, null,
							CommonDialogActivity.this.getResources().getString(R.string.market_rate_prompt), DIALOG_MARKET_RATE);
					finish();
				}
			}).create();
		}; break;
		case DIALOG_MARKET_RATE : {
			dialog = createBuilder().setMessage(mContent)
			.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					FlurryAgent.logEvent("AgreeMarketRate");
					// The empty catch covers devices with no app for market: links, where
					// startActivity throws; the review prompt is cleared either way.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + getPackageName())));
					} catch (Exception e) {
					}
					OneTouchSettings.setPromptReview(CommonDialogActivity.this, false);
					finish();
				}
			})
			.setNeutralButton(R.string.dialog_later, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					FlurryAgent.logEvent("LaterMarketRate");
					finish();
				}
			})
			.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					FlurryAgent.logEvent("DenyMarketRate");
					OneTouchSettings.setPromptReview(CommonDialogActivity.this, false);
					finish();
				}
			})
			.create();
		}; break;
		case DIALOG_WIDGET_PROMPT : {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.use_widget_prompt, null);
			final CheckBox checkBox = (CheckBox) layout.findViewById(R.id.widget_prompt_checkbox);
			dialog = createBuilder().setTitle(mTitle)
			.setView(layout)
			.setPositiveButton(R.string.about_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Ticking the checkbox before OK turns off future widget prompts; OK with it
					// unticked just closes.
					if(checkBox.isChecked())
						OneTouchSettings.setPromptWidget(CommonDialogActivity.this, false);
					finish();
				}
			})
			.create();
		}; break;
		case DIALOG_ICON_OPTION:{
			dialog = createBuilder().setTitle(R.string.lock_icon_option).setItems(R.array.lock_icon_options, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(CommonDialogActivity.this, OneTouchLockService.class);
					// Item 0 chooses the desk icon and item 2 hides it, and both start
					// OneTouchLockService; any other item selects ICON_OPTION_ALL, re-enables the
					// desk icon and stops the service.
					if(which == 0 || which== 2){
						if(which == 0){
							OneTouchSettings.setIconOption(CommonDialogActivity.this, OneTouchSettings.ICON_OPTION_DESK);
						}else{
							OneTouchSettings.setIconOption(CommonDialogActivity.this, OneTouchSettings.ICON_OPTION_INVISIBLE);
						}
						startService(intent);
					}else{
						OneTouchSettings.setIconOption(CommonDialogActivity.this, OneTouchSettings.ICON_OPTION_ALL);
						((OneTouchLockApplication)getApplication()).enableDeskIcon(true);
						stopService(intent);
					}
					finish();
				}
			}).create();
		}; break;
		case DIALOG_FEEDBACK_PROMPT : {
			dialog = createBuilder().setMessage(mContent)
			.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					FlurryAgent.logEvent("AgreeFeedback");
					// As with the market link, a failure to open the feedback page is ignored and
					// the dialog still closes.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://www.app-vendor.example/feedback_otl.htm")));
					} catch (Exception e) {
					}
					finish();
				}
			})
			.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					FlurryAgent.logEvent("DenyFeedback");
					// Only No clears the review prompt here; OK opens the page without changing
					// it.
					OneTouchSettings.setPromptReview(CommonDialogActivity.this, false);
					finish();
				}
			})
			.create();
		}; break;
		default: {
			// Ids outside the known types fall through to the base class.
			dialog = super.onCreateDialog(id);
		}; break;
		}
		return dialog;
	}

	/**
	 * Every dialog here is built from this, so each gets the same close-on-cancel and back-key
	 * handling.
	 */
	private AlertDialog.Builder createBuilder() {
		return  new AlertDialog.Builder(CommonDialogActivity.this)
		// a tap outside the dialog cancels it; the screen behind it is see-through, so close it too
		.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		})
		.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(KeyEvent.KEYCODE_BACK == keyCode) {
					finish();
				}
				// Returns true, consuming the event, only for the back key; other keys keep their
				// default dialog handling.
				return KeyEvent.KEYCODE_BACK == keyCode;
			}
		});
	}
}
