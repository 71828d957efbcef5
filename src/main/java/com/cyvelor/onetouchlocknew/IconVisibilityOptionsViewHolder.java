/*
 * A three-way choice for icon visibility: desktop, all, or invisible. Each button stores the
 * option in OneTouchSettings and starts OneTouchLockService with a start_command_id extra. It then
 * redraws the radio images and the hint for invisible mode.
 */
package com.cyvelor.onetouchlocknew;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

public class IconVisibilityOptionsViewHolder implements View.OnClickListener {

	Context mContext;
    private ImageView mRadio1;
    private ImageView mRadio2;
    private ImageView mRadio3;
    /**
     * Shown only while the invisible option is stored.
     */
    View mInvisibleHint;
	
	public IconVisibilityOptionsViewHolder(Context context, View root) {
		mContext = context;
		root.findViewById(R.id.lock_icon_option1_btn).setOnClickListener(this);
		root.findViewById(R.id.lock_icon_option2_btn).setOnClickListener(this);
		root.findViewById(R.id.lock_icon_option3_btn).setOnClickListener(this);
		
		mInvisibleHint = root.findViewById(R.id.invisible_hint);
		
		mRadio1 = (ImageView)root.findViewById(R.id.lock_icon_option1);
		mRadio2 = (ImageView)root.findViewById(R.id.lock_icon_option2);
		mRadio3 = (ImageView)root.findViewById(R.id.lock_icon_option3);
		updateButtons();
	}
    
	/**
	 * Turns exactly one radio on for a known option. A stored value matching none of the three
	 * cases leaves the images and hint as they were.
	 */
	private void updateButtons(){
		int option =OneTouchSettings.getIconOption(mContext);
		switch(option){
		case OneTouchSettings.ICON_OPTION_DESK:
			mRadio1.setImageResource(R.drawable.radio_on);
			mRadio2.setImageResource(R.drawable.radio_off);
			mRadio3.setImageResource(R.drawable.radio_off);	
			mInvisibleHint.setVisibility(View.GONE);
			break;
		case OneTouchSettings.ICON_OPTION_ALL:
			mRadio1.setImageResource(R.drawable.radio_off);
			mRadio2.setImageResource(R.drawable.radio_on);
			mRadio3.setImageResource(R.drawable.radio_off);
			mInvisibleHint.setVisibility(View.GONE);
			break;
		case OneTouchSettings.ICON_OPTION_INVISIBLE:
			mRadio1.setImageResource(R.drawable.radio_off);
			mRadio2.setImageResource(R.drawable.radio_off);
			mRadio3.setImageResource(R.drawable.radio_on);
			mInvisibleHint.setVisibility(View.VISIBLE);
			break;
		}			
	}

	@Override
	public void onClick(View v) {
    	// The intent is built before the switch. A click from any other view starts no service,
    	// but updateButtons still runs.
    	Intent i = new Intent(mContext, OneTouchLockService.class);
    	switch(v.getId()){
    	case R.id.lock_icon_option1_btn:
    		OneTouchSettings.setIconOption(mContext, OneTouchSettings.ICON_OPTION_DESK);
    		// The desk and invisible options both send command id 4, while the all option sends 6.
    		i.putExtra("start_command_id", 4);
    		mContext.startService(i);
    		break;
    	case R.id.lock_icon_option2_btn:
    		OneTouchSettings.setIconOption(mContext, OneTouchSettings.ICON_OPTION_ALL);
    		i.putExtra("start_command_id", 6);
    		mContext.startService(i);
    		break;
    	case R.id.lock_icon_option3_btn:
    		OneTouchSettings.setIconOption(mContext, OneTouchSettings.ICON_OPTION_INVISIBLE);
    		i.putExtra("start_command_id", 4);
    		mContext.startService(i);
    		break;
    	}
    	updateButtons();
		
	}
}
