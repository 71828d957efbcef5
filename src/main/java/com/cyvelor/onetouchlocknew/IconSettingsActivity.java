/*
 * Settings screen with four rows, each opening a CustomDialog: setLock opens the lock options,
 * setTheme the style grid, setSound the size options and setPassword the position options. The
 * dialogs go through the platform's showDialog/onCreateDialog pair, so each one is built once per
 * activity instance and reused on later clicks. Each build inflates a layout and stores a view
 * holder for that layout in the matching field. A banner AdView declared in the layout loads in
 * onCreate and follows the pause, resume and destroy calls, and the skin is reapplied on each
 * resume.
 */
package com.cyvelor.onetouchlocknew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvelor.common.customdialog.CustomDialog;
import com.cyvelor.common.skins.Theme;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class IconSettingsActivity extends Activity implements View.OnClickListener
{
	AdView adView;
	/**
	 * Each holder is replaced whenever its dialog is built; onDestroy clears only the lock and
	 * style holders.
	 */
	IconStyleGridViewHolder    styleDialogHolder;
	IconSizeViewHolder    sizeDialogHolder;
	IconVisibilityOptionsViewHolder   lockDialogHolder;
	IconPositionViewHolder	 positionDialogHolder;

    private void bindClickListeners()
    {
    	findViewById(R.id.setLock).setOnClickListener(this);
    	findViewById(R.id.setSound).setOnClickListener(this);
    	findViewById(R.id.setTheme).setOnClickListener(this);
    	findViewById(R.id.setPassword).setOnClickListener(this);
    	findViewById(R.id.back).setOnClickListener(this);
    }
    
    @SuppressLint("InflateParams")
	private Dialog createPositionDialog()
    {
		LayoutInflater factory = LayoutInflater.from(this);
		// The position options are inflated from the password_dialog layout.
		final View textEntryView = factory.inflate(R.layout.password_dialog, null);
		positionDialogHolder = new IconPositionViewHolder(this, textEntryView);
    	return new CustomDialog.Builder(this)
    	.setView(textEntryView)
    	.setEmphasizeType(0)
    	.setCancelable(true)
    	.setPositiveButton(R.string.ok_title, null)
    	.create();
    }
    
    @SuppressLint("InflateParams")
	private Dialog createLockDialog()
    {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.lock_setting, null);
		lockDialogHolder = new IconVisibilityOptionsViewHolder(this, textEntryView);
    	// Only the lock dialog gives its OK button a listener; the style, size and position
    	// dialogs pass null.
    	return new CustomDialog.Builder(this)
    	.setView(textEntryView)
    	.setEmphasizeType(0)
    	.setCancelable(true)
    	.setPositiveButton(R.string.ok_title, new LockSettingsOkListener(this))
    	.create();
    }

    @SuppressLint("InflateParams")
	private Dialog createStyleDialog()
    {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.theme_setting, null);
		styleDialogHolder = new IconStyleGridViewHolder(this, textEntryView);
    	return new CustomDialog.Builder(this)
    	.setView(textEntryView)
    	.setEmphasizeType(0)
    	.setCancelable(true)
    	.setPositiveButton(R.string.ok_title, null)
    	.create();
    }

    @SuppressLint("InflateParams")
	private Dialog createSizeDialog()
    {
		LayoutInflater factory = LayoutInflater.from(this);
		// The size options are inflated from the sound_setting layout.
		final View textEntryView = factory.inflate(R.layout.sound_setting, null);
		sizeDialogHolder = new IconSizeViewHolder(this, textEntryView);
		
		return new CustomDialog.Builder(this)
		.setView(textEntryView)
		.setEmphasizeType(0)
		.setCancelable(true)
		.setPositiveButton(R.string.ok_title, null)
		.create();
    }

	private void applySkin()
	{
		Theme.applyTitleSkin(this, R.id.title, R.id.title_text, 1);
	
		Theme.applyIconSkin(this, R.id.lockIcon, 1);
		Theme.applyIconSkin(this, R.id.soundIcon, 1);
		Theme.applyIconSkin(this, R.id.themeIcon, 1);
		
		Theme.applyButtonSkin(this, R.id.back, 1);
		
		Theme.applyItemSkin(this, R.id.setLock, 1);
		Theme.applyItemSkin(this, R.id.setSound, 1);
		Theme.applyItemSkin(this, R.id.setTheme, 1);
		Theme.applyItemSkin(this, R.id.setPassword, 1);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		case R.id.setLock:
			// The row ids map to dialogs as follows: setSound opens the size dialog and
			// setPassword opens the position dialog.
			showDialog(UPDATE_LOCK_SETTINGS);
			break;
		case R.id.setTheme:
			showDialog(UPDATE_STYLE_SETTINGS);
			break;
		case R.id.setSound:
			showDialog(UPDATE_SIZE_SETTINGS);
			break;
		case R.id.setPassword:
			showDialog(UPDATE_POSITION_SETTINGS);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.icon_settings_layout);
		bindClickListeners();
		
	    adView = (AdView) this.findViewById(R.id.adViewSetting);

	    AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice("D31793CA725ABB569C0B90BE16AE7F29")
	    .addTestDevice("E4A5FD7592FB5B6E3847816FC1C47370")
	    .addTestDevice("A34C29DBCB0B219326F0F2784844F8F1")
	    .addTestDevice("D7C2718909A6FA533FD7E7B9097BFAA6")
	    .addTestDevice("F1B4D60C6DF7C44C697096BD5988D82E")
	    .addTestDevice("ECE30B4BF5876C1503470A9A2ECC8849")
	    .addTestDevice("86DA8365F7CE7E9976420CB99ACCC18F")
	    .addTestDevice("98AA9C7EDD1AF162426ED3354068EB95")
	    .addTestDevice("75E07788240E370E55A021914D90A150")
	    .addTestDevice("8854F0E1D5804E034476FC4280E29C54")
	    .build();
	    adView.loadAd(adRequest);
	}

	/**
	 * Ids passed to showDialog and onCreateDialog; the values must stay distinct because each one
	 * keys a cached dialog.
	 */
	private final static int UPDATE_LOCK_SETTINGS 		= 0;
	private final static int UPDATE_STYLE_SETTINGS 		= 1;
	private final static int UPDATE_SIZE_SETTINGS 		= 2;
	private final static int UPDATE_POSITION_SETTINGS 	= 3;
	private final static int DIALOG_RESET_ABOUT			= 4;

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog tmpd;
		switch(id)
		{
		case UPDATE_LOCK_SETTINGS:
			tmpd =  createLockDialog();
			break;
		case UPDATE_STYLE_SETTINGS:
			tmpd =  createStyleDialog();
			break;
		case UPDATE_SIZE_SETTINGS:
			tmpd =  createSizeDialog();
			break;
		case UPDATE_POSITION_SETTINGS:
			tmpd =  createPositionDialog();
			break;
		case DIALOG_RESET_ABOUT:
			Resources res = getResources();
			// Four strings are formatted into reset_about_info: ok_title, app_name, icon_settings
			// and app_name again.
			String str = res.getString(R.string.reset_about_info, res.getString(R.string.ok_title), res.getString(R.string.app_name), res.getString(R.string.icon_settings), res.getString(R.string.app_name));
			// The positive button, labelled okdot_title, only dismisses; the negative button,
			// labelled ok_title, runs ResetConfirmListener.
			tmpd =  new CustomDialog.Builder(this)
			.setMessage(str)
			.setEmphasizeType(2)
			.setPositiveButton(R.string.okdot_title, null)
			.setNegativeButton(R.string.ok_title, new ResetConfirmListener(this))
			.create();
			break;
		default:
			// Any other id is passed on to the platform's default implementation.
			tmpd = super.onCreateDialog(id);
		}
		return tmpd;
	}

	@Override
	protected void onDestroy()
	{
		lockDialogHolder = null;
		styleDialogHolder = null;
		
		if (adView != null)
		{
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
    	// The banner is paused before super.onPause and resumed before super.onResume, the reverse
    	// of the order AppWallActivity uses.
    	if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume()
	{
    	if (adView != null) {
			adView.resume();
		}
		super.onResume();
		// Applied after super.onResume so the icons, items and title follow the current Theme each
		// time the screen returns; every Theme call in this class passes 1.
		applySkin();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}
}
