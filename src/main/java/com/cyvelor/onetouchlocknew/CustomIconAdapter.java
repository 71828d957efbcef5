/*
 * A grid adapter listing the lock icons that can be chosen: the default touch_icon plus each
 * custom_lock_icon_1 to custom_lock_icon_8 drawable that exists. These are found by reflection on
 * R.drawable. The currently chosen name gets a focus background. changeCustomIcon saves a new
 * choice through OneTouchSettings, redraws the grid and broadcasts an icon update.
 */
package com.cyvelor.onetouchlocknew;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CustomIconAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Pairs the drawable field name, which is the value stored in settings, with its resource id.
	 * The default comes first, then ascending numbers.
	 */
	private List< Pair< String, Integer> > mIdList = new ArrayList<Pair<String, Integer> >();
	private static final String RESOURCE_NAME_PATTEN = "custom_lock_icon_";
	private String mCustomResName;
	
	CustomIconAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		boolean foundCustomResName=false;
		mCustomResName = OneTouchSettings.getIconResClassName(mContext);
		
		mIdList.add(new Pair<String, Integer>("touch_icon", R.drawable.touch_icon));
		
		// icons that are present in the build are looked up by resource field name
		for(int i=1; i<=8; i++){
			String resName = RESOURCE_NAME_PATTEN + i;
			try{
				// getField throws for an absent name, which skips that number. With only icons 1,
				// 2 and 5 present, the list has four entries.
				int value = R.drawable.class.getField(resName).getInt(null);
				mIdList.add(new Pair<String, Integer>(resName, value));
				if(resName.equals(mCustomResName))
					foundCustomResName = true;
			}catch(Exception e){
				
			}
		}

		// A stored name that is null or not found falls back to touch_icon for highlighting only.
		// The fallback is not written back to settings.
		if (!foundCustomResName){
			mCustomResName = "touch_icon";
		}
	}

	@Override
	public int getCount() {
		return mIdList.size();
	}

	@Override
	public Object getItem(int item) {
		// Returns the position itself, not the pair.
		return item;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
	
	/**
	 * pos must be inside the list, otherwise get throws. The broadcast comes after the save, so
	 * receivers read the new name.
	 */
	public void changeCustomIcon(int pos){
		mCustomResName = mIdList.get(pos).first;
		OneTouchSettings.setIconResClassName(mContext, mCustomResName);
		notifyDataSetChanged();
		mContext.sendBroadcast(new Intent("com.enligthment.onetouchlocknew.updateicon"));
	}


    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		convertView = mInflater.inflate(R.layout.icon_in_grid, null);
    	}
    	
    	ImageView icon = (ImageView) convertView.findViewById(R.id.lock_icon_img);
    	int id = mIdList.get(position).second;
    	icon.setImageResource(id);
    	
    	String resName = mIdList.get(position).first;
    	// The else branch clears the background, so a recycled cell does not keep an old
    	// highlight.
    	if (resName.equals(mCustomResName)){
    		icon.setBackgroundResource(R.drawable.icon_focus);
    	}else{
    		icon.setBackgroundDrawable(null);
    	}
		return convertView;
	}




	
	
}
