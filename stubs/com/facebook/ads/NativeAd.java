/*
 * Stand-in for the Facebook Audience Network native ad: the ad service is not rebuilt here.
 * With no ad network, loadAd answers its listener with onError, unless a test's own call to
 * giveAd handed it an ad first.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
	private static String[] sGivenAd;

	private AdListener mListener;
	private String[] mAd;
	private View mView;

	public static class Image {
	}

	public NativeAd(Context context, String placementId) {
	}

	/** For tests only: later loads answer with this ad; null brings the network error back. */
	public static void giveAd(String title, String body, String callToAction) {
		sGivenAd = title == null ? null : new String[] { title, body, callToAction };
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		mAd = sGivenAd;
		if (mAd == null) {
			mListener.onError(this, AdError.NETWORK_ERROR);
		} else {
			mListener.onAdLoaded(this);
		}
	}

	public String getAdTitle() {
		return mAd[0];
	}

	public String getAdBody() {
		return mAd[1];
	}

	public String getAdCallToAction() {
		return mAd[2];
	}

	public Image getAdIcon() {
		return new Image();
	}

	/** No image can be fetched here, so the view keeps what it shows. */
	public static void downloadAndDisplayImage(Image image, ImageView view) {
	}

	public void registerViewForInteraction(View view) {
		mView = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onAdClicked(NativeAd.this);
			}
		});
	}

	/** Lets go of the listener and the registered view. */
	public void destroy() {
		mListener = null;
		if (mView != null) {
			mView.setOnClickListener(null);
			mView = null;
		}
	}
}
