/*
 * Stand-in for the Facebook Audience Network ad error: the ad service is not rebuilt here.
 */
package com.facebook.ads;

public class AdError {
	/** What every load answers here: there is no ad network to reach. */
	public static final AdError NETWORK_ERROR = new AdError();
}
