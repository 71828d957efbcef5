/*
 * Stand-in for the Facebook Audience Network "ad choices" badge: the ad service is not rebuilt
 * here. It is a plain empty View.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
	public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
		super(context);
	}
}
