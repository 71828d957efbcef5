/*
 * Builds a list of sibling apps to promote and renders each as a row with an icon, a title and a
 * promotion text. The constructor fills the list once through updateData, and getCount, getItem,
 * getPromotePkgName and getView all read that one list by position. Positions outside the list
 * give null from the accessors and a null view from getView. release clears the context, inflater
 * and list, so updateData must not run after it, since updateData reads the cleared context.
 */
package com.cyvelor.common.appwall;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelor.common.commonutils.CommonUtilities;
import com.cyvelor.common.customdialog.R;
import com.cyvelor.common.skins.SkinSettings;

import java.util.ArrayList;
import java.util.List;

public class AppWallAdapter extends BaseAdapter {

    Context mContext;
    PackageManager mPm;
    LayoutInflater mInflater;
    
    public final static String SCREENSHOT_PKG_NAME = "com.cyvelor.screenshot";
    public final static String LOCK_SCREEN_PKG_NAME = "com.cyvelor.onetouchlocknew";
    public final static String CALL_RECORDER_PKG_NAME = "com.cyvelor.voicecallrecorder";
    public final static String VOLUME_CONTROL_PKG_NAME = "com.cyvelor.easyvolumecontrol";
    public final static String APPS_LOCKER_PKG_NAME = "com.cyvelor.appslocker";
    public final static String VOICE_RECORDER_PKG_NAME = "com.cyvelor.voicerecorder";
    
    /**
     * Each entry holds a package name as first, and as second a pair of (title, promotion text)
     * read from string resources.
     */
    List<Pair<String, Pair<String, String> > > mApps = new ArrayList<Pair<String, Pair<String, String> > >();
    
    public AppWallAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPm = mContext.getPackageManager();
        updateData();
    }

    /**
     * Rebuilds from scratch in a fixed order: apps locker, call recorder, voice recorder, volume
     * control, lock screen, screenshot. Each app is added only when it is neither the running
     * package nor installed. For example, inside the lock screen app with the call recorder
     * installed, four rows remain. The method does not call notifyDataSetChanged, so a caller
     * refreshing a visible list must call it.
     */
    public void updateData() {
        mApps.clear();
        String selfPkg = mContext.getPackageName();
        if(!selfPkg.equals(APPS_LOCKER_PKG_NAME) && !CommonUtilities.isAppInstalled(mContext, APPS_LOCKER_PKG_NAME)) {
            String title = mContext.getResources().getString(R.string.apps_locker_app_name);
            String promoteText = mContext.getResources().getString(R.string.apps_locker_promotion_text);
            mApps.add(new Pair<String, Pair<String, String> >(APPS_LOCKER_PKG_NAME, new Pair<String, String>(title, promoteText)));
        }       
        if(!selfPkg.equals(CALL_RECORDER_PKG_NAME) && !CommonUtilities.isAppInstalled(mContext, CALL_RECORDER_PKG_NAME)) {
            String title = mContext.getResources().getString(R.string.call_recorder_app_name);
            String promoteText = mContext.getResources().getString(R.string.call_recorder_promotion_text);
            mApps.add(new Pair<String, Pair<String, String> >(CALL_RECORDER_PKG_NAME, new Pair<String, String>(title, promoteText)));
        }   
        if(!selfPkg.equals(VOICE_RECORDER_PKG_NAME) && !CommonUtilities.isAppInstalled(mContext, VOICE_RECORDER_PKG_NAME)) {
            String title = mContext.getResources().getString(R.string.voice_recorder_app_name);
            String promoteText = mContext.getResources().getString(R.string.voice_recorder_promotion_text);
            mApps.add(new Pair<String, Pair<String, String> >(VOICE_RECORDER_PKG_NAME, new Pair<String, String>(title, promoteText)));
        }   
        
        if(!selfPkg.equals(VOLUME_CONTROL_PKG_NAME) && !CommonUtilities.isAppInstalled(mContext, VOLUME_CONTROL_PKG_NAME)) {
            String title = mContext.getResources().getString(R.string.volume_control_app_name);
            String promoteText = mContext.getResources().getString(R.string.volume_control_promotion_text);
            mApps.add(new Pair<String, Pair<String, String> >(VOLUME_CONTROL_PKG_NAME, new Pair<String, String>(title, promoteText)));
        }       
        if(!selfPkg.equals(LOCK_SCREEN_PKG_NAME) && !CommonUtilities.isAppInstalled(mContext, LOCK_SCREEN_PKG_NAME)) {
            String title = mContext.getResources().getString(R.string.lock_screen_app_name);
            String promoteText = mContext.getResources().getString(R.string.lock_screen_promotion_text);
            mApps.add(new Pair<String, Pair<String, String> >(LOCK_SCREEN_PKG_NAME, new Pair<String, String>(title, promoteText)));
        }       
        if(!selfPkg.equals(SCREENSHOT_PKG_NAME) && !CommonUtilities.isAppInstalled(mContext, SCREENSHOT_PKG_NAME)) {
            String title = mContext.getResources().getString(R.string.screenshot_app_name);
            String promoteText = mContext.getResources().getString(R.string.screenshot_promotion_text);
            mApps.add(new Pair<String, Pair<String, String> >(SCREENSHOT_PKG_NAME, new Pair<String, String>(title, promoteText)));
        }       
        
    }
    
    @Override
    public int getCount() {
        return mApps.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the whole nested pair, not just the package name.
        return (pos >= 0 && pos < mApps.size()) ? mApps.get(pos) : null;
    }
    
    public String getPromotePkgName(int pos) {
        // Gives only the package name of the row, which is the key getIconId uses.
        return (pos >= 0 && pos < mApps.size()) ? mApps.get(pos).first : null;
    }

    @Override
    public long getItemId(int pos) {
        // Ids are plain positions, so they do not stay with an app when updateData changes the
        // list.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup root) {
        Pair<String, Pair<String, String> > appData;
        View view = null;
        
        if(pos >= 0 && pos < mApps.size()) {
            appData = mApps.get(pos);
            
            ViewHolder holder;
            // A new row stores its ViewHolder in the tag, and a recycled row reads it back. This
            // relies on every convertView passed in having been inflated here with that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent means the layout_ attributes on the item layout's
                // root are not applied.
                convertView = mInflater.inflate(R.layout.app_wall_item, null);
                holder.mIcon = (ImageView)convertView.findViewById(R.id.app_icon);
                holder.mTitle = (TextView)convertView.findViewById(R.id.app_wall_item_title);
                holder.mPromoteText = (TextView)convertView.findViewById(R.id.app_wall_promote_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            
            String pkgName = appData.first;
            int id1 = getIconId(pkgName);
            holder.mIcon.setImageResource(id1);
            holder.mTitle.setText(appData.second.first);
            holder.mPromoteText.setText(appData.second.second);
            // The skin colour is reapplied on every bind, so a recycled row picks up the current
            // skin instead of keeping the old colour.
            holder.mTitle.setTextColor(SkinSettings.getListTextColor(mContext, 2));
            holder.mPromoteText.setTextColor(SkinSettings.getListTextColor(mContext, 2));
            
            view = convertView;
        }
        return view;
    }
    
    /**
     * Drops the held references and empties the list, so afterwards getCount is 0 and getView
     * returns null.
     */
    public void release() {
        mContext = null;
        mPm = null;
        mInflater = null;
        mApps.clear();
    }
    
    private int getIconId(String pkgName) {
        // Maps the six known package names to their logos. Any other name falls back to the call
        // recorder logo.
        return (pkgName.equals(CALL_RECORDER_PKG_NAME)) ? R.drawable.call_recorder_logo : ( 
               (pkgName.equals(VOLUME_CONTROL_PKG_NAME)) ? R.drawable.volume_control_logo : (
               (pkgName.equals(LOCK_SCREEN_PKG_NAME)) ? R.drawable.lock_screen_logo : (
               (pkgName.equals(SCREENSHOT_PKG_NAME)) ? R.drawable.screenshot_logo : (
               (pkgName.equals(APPS_LOCKER_PKG_NAME)) ? R.drawable.apps_locker_logo : (
               (pkgName.equals(VOICE_RECORDER_PKG_NAME)) ? R.drawable.voice_recorder_logo : R.drawable.call_recorder_logo)))));
    }
    
    /**
     * Caches the three child views of one row, so rebinding skips the findViewById lookups.
     */
    class ViewHolder {
        public ImageView mIcon;
        public TextView  mTitle;
        public TextView  mPromoteText;
    }

}
