/*
 * Static helpers shared by the apps: a share chooser, about, feedback, rate and exit dialogs built
 * with CustomDialog, opening the app wall, sending mail, and checking whether a package is
 * installed. The dialog buttons lead to openNewAppsPage, callMailToFeedback or a market link. Most
 * activity launches catch and ignore their exceptions, so a button with no handler does nothing
 * instead of crashing.
 */
package com.cyvelor.common.commonutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cyvelor.common.appwall.AppWallActivity;
import com.cyvelor.common.appwall.AppWallSettings;
import com.cyvelor.common.customdialog.CustomDialog;
import com.cyvelor.common.customdialog.R;

public class CommonUtilities {

	/**
	 * Fills the common_share_content format with the app name from nameId and a market link for
	 * the running package. It then sends that text as plain text through a chooser titled
	 * common_share.
	 */
	public static void doShare(Context context, int nameId) {
		Intent intent = new Intent(Intent.ACTION_SEND);     
		intent.setType("text/plain");

		String name = context.getResources().getString(nameId);
		String marketUrl = "market://details?id=" + context.getPackageName();
		
		intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.common_share_content, name, marketUrl));
		context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.common_share)));
	}
	
	/**
	 * If the package info lookup fails, the version stays an empty string and the dialog still
	 * builds. The message is filled in the order name, version, email. The OK button has a null
	 * listener and only closes the dialog, while the more-apps button opens the app wall with
	 * adId.
	 */
	public static Dialog createAboutDialog(final Context context, int nameId, String email, final String adId) {
		String verName="";
        PackageManager packageManager = context.getPackageManager();
        try {
    		PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
    		if(info != null) {
    			verName = info.versionName;
    		}
        } catch(Exception e) {
        	
        }
        
        String name = context.getResources().getString(nameId);
        return new CustomDialog.Builder(context).setMessage(context.getString(R.string.common_about_content_fmt, name, verName, email)).
        		setEmphasizeType(2).setPositiveButton(R.string.common_about_ok, null).
				setNegativeButton(R.string.common_more_apps, new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openNewAppsPage(context, adId);
					}
				}).create();		
	}
	
	public static Dialog createFeedbackDialog(final Context context, final String authorMail) {
		// Here cancel is set as the positive button and send email as the negative button.
		return new CustomDialog.Builder(context).setMessage(R.string.common_feedback_prompt).setEmphasizeType(2)
				.setPositiveButton(R.string.common_dialog_cancel, null).setNegativeButton(R.string.common_dialog_send_email, new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callMailToFeedback(context, authorMail);
					}
				}).create();
	}
	
	public static Dialog createRatePromptDialog(final Context context) {
		return new CustomDialog.Builder(context).setMessage(R.string.common_give_5_start_prompt).setEmphasizeType(2)
				.setPositiveButton(R.string.common_dialog_cancel, null).setNegativeButton(R.string.common_dialog_rate_us, new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// If no app handles the market URI, the exception is swallowed and the
							// tap does nothing.
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
						} catch(Exception e) {
							
						}
					}
				}).create();
	}

	
	public static Dialog createExitConfirmDialog(final Activity activity, final String adId) {
		// Exit finishes the given activity, and more apps opens the app wall.
		return new CustomDialog.Builder(activity).setPositiveButton(R.string.common_dialog_exit, new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton(R.string.common_more_apps, new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							openNewAppsPage(activity, adId);
						} catch(Exception e) {
							
						}
					}
				}).setMessage(R.string.common_exit_confirm).setEmphasizeType(2).create();
	}
	
	/**
	 * Starts AppWallActivity with adId under the "fb_id" extra. The last-show time is recorded
	 * after the start inside the same try, so it is stored only when startActivity did not throw.
	 */
	public static void openNewAppsPage(Context context, String adId) {
		try {
			Intent i = new Intent(context, AppWallActivity.class);
			i.putExtra("fb_id", adId);
			context.startActivity(i);
			AppWallSettings.setLastAppWallShowTime(context, System.currentTimeMillis());
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * Does nothing when no app handles mailto.
	 */
	public static void callMailToFeedback(Context context, final String mail) {
		Uri uri = Uri.parse("mailto:" + mail);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		try {
			context.startActivity(intent);
		} catch(ActivityNotFoundException e) {
			
		}
	}
	
    /**
     * Null or empty names return false without a lookup. The GET_UNINSTALLED_PACKAGES flag also
     * lets the lookup find packages removed but with data kept. Any lookup exception means not
     * installed.
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        boolean isInstalled = false;
        if (pkgName == null || "".equals(pkgName)) {
            return isInstalled;
        }
        try {
            context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            isInstalled = true;
        } catch (Exception e) {

        }

        return isInstalled;
    }
    
    public static final int CHANNEL_GP = 0;
    public static final int CHANNEL_91 = 1;
	/**
	 * Fixed at compile time to CHANNEL_GP.
	 */
	public static final int CHANNEL = CHANNEL_GP;
}
