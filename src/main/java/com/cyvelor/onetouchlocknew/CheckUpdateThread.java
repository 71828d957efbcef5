/*
 * Background worker that reads an XML update descriptor from mUrl, or takes XML already passed in,
 * parses it with a SAX handler and publishes the result in the static mUpdateData. run() first
 * gathers the text, then AdsParser fills this thread's mTempUpdateData, which becomes the static
 * value only when it names both a version code and a download URL. The callback is then told the
 * outcome while holding the static mLock. getAdData later reads the published ads to pick one
 * whose app is not installed.
 */
package com.cyvelor.onetouchlocknew;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cyvelor.onetouchlocknew.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

public class CheckUpdateThread extends Thread {
	public interface CheckUpdateCallback {
		public void checkUpdateCompleted(boolean haveWeb);
		public void parseLocalCompleted();
	}
	/**
	 * When non-null, run() parses this text instead of going to the network and reports through
	 * parseLocalCompleted.
	 */
	String mLocalContent = null;
	public static final String UPDATE_URL = "http://www.app-vendor.example/dlockerupdate.jsp";
	String mUrl = UPDATE_URL;
	/**
	 * Read by other classes (the dialog activity takes its download URL); replaced only after a
	 * usable parse, so a failed check leaves the previous result in place.
	 */
	public static UpdateData mUpdateData = null;
	public static Object mLock = new Object();
	public CheckUpdateCallback mCallback = null;

	public CheckUpdateThread(String url, String lcontent) {
		mUrl = url;
		mLocalContent = lcontent;
	}

	@Override
	public void run() {
		boolean hasError = false;
		StringBuilder sb = new StringBuilder();
		if(mLocalContent != null) {
			sb.append(mLocalContent);
		} else {
		try {
			URL myurl = new URL(mUrl);
			URLConnection myurlcon = myurl.openConnection();
			// 60 * 1000 = 60000 ms, so connecting and reading may each wait up to a minute before
			// an IOException ends the fetch.
			myurlcon.setConnectTimeout(60 * 1000);
			myurlcon.setReadTimeout(60 * 1000);
			InputStream inputStream = myurlcon.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			while(true) {
				// readLine drops line breaks, so lines are joined without separators, e.g. "<a>"
				// and "<b/>" become "<a><b/>".
				String inputLine = in.readLine();
				if(inputLine == null)
					break;
				sb.append(inputLine);
			}
			in.close();
		} catch (MalformedURLException e) {
			hasError = true;
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			hasError = true;
			e.printStackTrace();
		} catch (IOException e) {
			hasError = true;
			e.printStackTrace();
		} catch(Exception e) {
			hasError = true;
			e.printStackTrace();
		}
		}
		String content = null;
		// Only a fetch failure sets hasError; a parse failure is swallowed inside parseContent and
		// still reports success below.
		if(!hasError) {
			AdsParser parser = new AdsParser();
			content = sb.toString();
			parser.parseContent(content);
		}
		// Both values come from the update element; without them the static data is left
		// untouched, though the callback below still runs.
		if( (mTempUpdateData.mDownloadUrl != null) && (mTempUpdateData.mVersionCode != null)) {
			mUpdateData = mTempUpdateData;
			if(content != null)
				mUpdateData.mContent = content;
		}
		synchronized(mLock) {
			if(mCallback == null)
				return;
			// Local content takes priority and reports parseLocalCompleted even if parsing found
			// nothing; otherwise the flag picks checkUpdateCompleted(false) for a failed fetch and
			// (true) for the rest.
			if(mLocalContent != null) {
				mCallback.parseLocalCompleted();
			} else if(hasError) {
				mCallback.checkUpdateCompleted(false);
			} else
				mCallback.checkUpdateCompleted(true);
		}
	}
	
	public void setCallback(CheckUpdateCallback callback) {
		mCallback = callback;
	}
	
	public static class UpdateData {
		public String mVersionCode;
		public String mVersionName;
		public String mDownloadUrl;
		public String mContent;
		public String mNewFeatures;
		List<AdsData> mAds = new ArrayList<AdsData>();
		void reset() {
			mVersionCode = null;
			mDownloadUrl = null;
			mContent = null;
			mNewFeatures = null;
			mAds.clear();
		}
	};
	
	public static class AdsData {
		public String mPackageName;
		public String mCnName;
		public String mEnName;
		public String mDownloadUrl;
		public String mAdInfo;
	};
	
	private UpdateData mTempUpdateData = new UpdateData();

	private class AdsParser extends DefaultHandler2 {

		/**
		 * Tracks which element's text characters() collects into; any end tag resets it to
		 * STATE_NONE.
		 */
		private static final int STATE_NONE = 0;
		private static final int STATE_PARSING_AD = 1;
		private static final int STATE_PARSING_UPDATE = 2;
		int mParsingState = STATE_NONE;
		
		AdsData mTempAdsData = null;

		public void parseContent(String content) {
			try {
				InputStream inputStream = null;
				inputStream = new ByteArrayInputStream(content.getBytes("UTF8"));
				
				SAXParserFactory spf = SAXParserFactory.newInstance();  
				spf.setNamespaceAware(true);
				// Downloaded content must not pull in external entities
				spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	            SAXParser saxParser = spf.newSAXParser(); 
	            
				// The handler is this object, so callbacks write into the outer thread's
				// mTempUpdateData; on a malformed document the empty catch keeps whatever was
				// filled before the error.
				saxParser.parse(inputStream, this);
				inputStream.close();
			} catch (Exception e) {

			}
		}
		
		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes atts) {
			// Matching uses localName, which the namespace-aware factory supplies, and ignores
			// case, so <Update> and <update> both count.
			if(localName.equalsIgnoreCase("update")) {
				parsingUpdateLabel(atts);
			} else if(localName.equalsIgnoreCase("ad"))
				parsingAdLabel(atts);
		}

		void parsingAdLabel(Attributes atts) {
			mParsingState = STATE_PARSING_AD;
			mTempAdsData = new AdsData();
			int len = atts.getLength();
			for(int i = 0; i < len; i++) {
				String attName = atts.getLocalName(i);
				String attVal = atts.getValue(i);
				if(attName.equalsIgnoreCase("packagename")) {
					mTempAdsData.mPackageName = attVal;
				} else if(attName.equalsIgnoreCase("cnname")) {
					mTempAdsData.mCnName = attVal;
				} else if(attName.equalsIgnoreCase("enname")) {
					mTempAdsData.mEnName = attVal;
				} else if(attName.equalsIgnoreCase("src")) {
					mTempAdsData.mDownloadUrl = attVal;
				}
			}
		}
		
		void parsingUpdateLabel(Attributes atts) {
			mParsingState = STATE_PARSING_UPDATE;
			int len = atts.getLength();
			for(int i = 0; i < len; i++) {
				String attName = atts.getLocalName(i);
				String attVal = atts.getValue(i);
				if(attName.equalsIgnoreCase("code")) {
					mTempUpdateData.mVersionCode = attVal;
				} else if(attName.equalsIgnoreCase("src")) {
					mTempUpdateData.mDownloadUrl = attVal;
				} else if(attName.equalsIgnoreCase("name")) {
					mTempUpdateData.mVersionName = attVal;
				}
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			mParsingState = STATE_NONE;
			if(localName.equalsIgnoreCase("ad") && (mTempAdsData != null)) {
				// An ad is kept only with a package name, a download URL and at least one of the
				// two names; e.g. packagename and src with only enname passes, while a missing src
				// drops it.
				if( ((mTempAdsData.mPackageName == null) || ((mTempAdsData.mEnName == null) && (mTempAdsData.mCnName == null))
						|| (mTempAdsData.mDownloadUrl == null)) ) {
				} else {
					// Ads without body text get an empty string, so readers of mAds see a non-null
					// mAdInfo.
					if(mTempAdsData.mAdInfo == null)
						mTempAdsData.mAdInfo = "";
					mTempUpdateData.mAds.add(mTempAdsData);
					mTempAdsData = null;
				}
			}
			super.endElement(uri, localName, qName);
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if(mParsingState == STATE_PARSING_AD){
				if(mTempAdsData != null) {
					mTempAdsData.mAdInfo = append(mTempAdsData.mAdInfo, ch, start, length);
				}
			} else if(mParsingState == STATE_PARSING_UPDATE) {
				if(mTempUpdateData != null) {
					mTempUpdateData.mNewFeatures = append(mTempUpdateData.mNewFeatures, ch, start, length);
				}
			}
			super.characters(ch, start, length);
		}

		/** A parser may hand one element's text in several chunks, e.g. around an entity. */
		private String append(String text, char[] ch, int start, int length) {
			// '#' in the text becomes a line break: "Faster#Fixes" turns into "Faster" and "Fixes"
			// on two lines.
			return (text == null ? "" : text) + new String(ch, start, length).replace('#', '\n');
		}

	}

	/**
	 * Single pass over the published ads, since the while loop always exits by break; returns the
	 * first usable ad whose app is not installed, or null.
	 */
	public static AdsData getAdData(Context c) {
		AdsData ret = null;
		boolean simpleChinese = CommonUtils.isSimpleChinese();
		PackageManager pm = c.getPackageManager();
		while(true) {
			if(	(mUpdateData == null)
					|| (mUpdateData.mAds == null)
					|| (mUpdateData.mAds.size() <= 0) )
				break;
			List<AdsData> ads = mUpdateData.mAds;
			for(AdsData adData: ads) {
				// Needs the name for the current language: with simplified Chinese an ad lacking
				// mCnName is skipped, otherwise one lacking mEnName is skipped.
				if( (adData.mPackageName == null) || (adData.mDownloadUrl == null)
						|| ( ((adData.mCnName == null) || !simpleChinese) && ((adData.mEnName == null) || simpleChinese)))
					continue;
				try {
					// getPackageInfo throws when the package is not installed, so reaching the
					// catch selects this ad; installed apps fall through to the next one.
					pm.getPackageInfo(adData.mPackageName, 0);
				} catch (Exception e) {
					ret = adData;
					break;
				}
			}
			break;
		}
		return ret;
	}
}
