package com.cyvelor.common.appwall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelor.common.customdialog.DrawableRes;
import com.cyvelor.common.customdialog.IdRes;
import com.cyvelor.common.customdialog.LayoutRes;
import com.cyvelor.common.skins.Theme;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AppWallActivity extends Activity implements AdapterView.OnItemClickListener, AdListener
{
	AppWallAdapter		appAdapter;
	/**
	 * Set by loadNativeAd; onAdLoaded compares the ad in each callback against this field by
	 * identity.
	 */
	private NativeAd 	nativeAd;
	/**
	 * Stays null unless onError builds the fallback banner, so every lifecycle method checks it
	 * for null before use.
	 */
	AdView 				adView;
	private String 		fbId;
	private String		admobId;
	
	/**
	 * Called from onResume, so the title, button and list divider follow the current Theme each
	 * time the activity returns to the foreground; every Theme call in this class passes 2.
	 */
	private void applyTheme()
	{
		Theme.applyTitleSkin(this, IdRes.title_bar, IdRes.title_text, 2);
		Theme.applyButtonSkin(this, IdRes.back_btn, 2);
		ListView lv = (ListView)findViewById(IdRes.app_list);
		lv.setDivider(getResources().getDrawable(Theme.getDividerDrawable(this, 2)));
	}
	
	protected void loadNativeAd() {
    	AdSettings.addTestDevice("3d164381171404b12005d0e0beed0c46");
	    
	    // Instantiate a NativeAd object.
	    nativeAd = new NativeAd(this, fbId);
	    // The listener is set before loadAd so the load result reaches onAdLoaded or onError.
	    nativeAd.setAdListener(this);
	    nativeAd.loadAd();
	}
	
    @Override
    public void onAdClicked(Ad ad)
    {
    }

    @Override
    public void onAdLoaded(Ad ad)
    {
        // Ignore ads other than the current one
        if (nativeAd == null || nativeAd != ad) {
			return;
		}
        
        // Inflated with a null parent, so it is attached only when it is added to ad_container
        // below.
        View view = LayoutInflater.from(this).inflate(LayoutRes.native_ad_layout, null);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = (TextView) view.findViewById(IdRes.ad_title);
        TextView nativeAdBody = (TextView) view.findViewById(IdRes.ad_body);
        ImageView nativeAdIcon = (ImageView) view.findViewById(IdRes.ad_icon);
        ViewGroup nativeAdChoicesContainer = (ViewGroup) view.findViewById(IdRes.ad_choices_container);
        Button nativeAdCallToAction = (Button) view.findViewById(IdRes.ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Add adChoices icon
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        nativeAdChoicesContainer.addView(adChoicesView);

        // Register the call-to-action button to listen for clicks.
        nativeAd.registerViewForInteraction(nativeAdCallToAction);
        
        nativeAdTitle.setTextColor(Theme.getTextColor(this, 2));
        nativeAdBody.setTextColor(Theme.getTextColor(this, 2));
        
        // The ad view is appended after anything the container already holds, followed by a
        // full-width ImageView whose background draws a border under it.
        LinearLayout adContainer = (LinearLayout)findViewById(IdRes.ad_container);
        adContainer.addView(view);
        
		ImageView iv = new ImageView(this);
		iv.setBackgroundResource(DrawableRes.gebl_drawer_list_item_border);
		adContainer.addView(iv, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onError(Ad ad, AdError error)
    {
    	// Runs on any native ad failure; without an admob_id extra, nothing is added to
    	// ad_container.
    	if (admobId != null)
    	{
    		adView = new AdView(this);
    		adView.setAdSize(AdSize.SMART_BANNER);
    		adView.setAdUnitId(admobId);
    	    AdRequest adRequest = new AdRequest.Builder()
    	    .addTestDevice("9D7488A17BBFC49E8BF95AE41C3AE346")
    	    .addTestDevice("DD6AE3A0FA1D6BA1E0B1A24C8D2C159D")
    	    .build();
    	    
        	LinearLayout adContainer = (LinearLayout)findViewById(IdRes.ad_container);
        	// The banner and its border are attached before loadAd is called at the end of this
        	// block.
        	adContainer.addView(adView);
    		
    		ImageView iv = new ImageView(this);
    		iv.setBackgroundResource(DrawableRes.gebl_drawer_list_item_border);
    		adContainer.addView(iv, new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.FILL_PARENT,
    				LinearLayout.LayoutParams.WRAP_CONTENT));
    		
    	    adView.loadAd(adRequest);
    	}
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    	String pkg = appAdapter.getPromotePkgName(position);
    	try
    	{
	    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pkg));
			// Any exception here, such as ActivityNotFoundException when no app handles market:
			// links, is caught and ignored, so the tap does nothing.
			startActivity(intent);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }

    @Override
    public void onLoggingImpression(Ad ad)
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	setContentView(LayoutRes.app_wall);
    	appAdapter = new AppWallAdapter(this);
    	ListView lv = (ListView)findViewById(IdRes.app_list);
    	lv.setOnItemClickListener(this);
    	lv.setAdapter(appAdapter);
    	findViewById(IdRes.back_btn).setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			finish();
    		}
    	});
    	
    	fbId = getIntent().getStringExtra("fb_id");
    	admobId = getIntent().getStringExtra("admob_id");
    	// adView is null until onError creates it; onPause, onResume and onDestroy depend on that
    	// null check.
    	adView = null;
    	if (fbId != null)
    	{
    		loadNativeAd();
    	}
    }

    @Override
    protected void onDestroy()
    {
    	if (adView != null)
    	{
    		adView.destroy();
    	}
    	if (nativeAd != null)
    	{
    		nativeAd.destroy();
    	}
    	// The adapter is released before the reference is dropped; appAdapter is only assigned in
    	// onCreate.
    	appAdapter.release();
    	appAdapter = null;
    	super.onDestroy();
    }

    @Override
    protected void onPause()
    {
    	super.onPause();
    	if (adView != null) {
			adView.pause();
		}
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    	if (adView != null) {
			adView.resume();
		}
    	applyTheme();
    }
}
