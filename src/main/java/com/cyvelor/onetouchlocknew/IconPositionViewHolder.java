/*
 * Binds the stick-to-edge setting in a settings view. The checkbox and which preview icon is
 * visible (edge or centred) follow OneTouchSettings. The switch button flips the stored value and
 * broadcasts an icon update. The preview images are chosen once, in the constructor, from the
 * stored icon name.
 */
package com.cyvelor.onetouchlocknew;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

public class IconPositionViewHolder implements android.view.View.OnClickListener{
    Context mContext;
    private CheckBox mCheckBox;
    private ImageView mLeftIcon;
    private ImageView mCenterIcon;
	
	public IconPositionViewHolder(Context context, View root) {
		mContext = context;
		mCheckBox = (CheckBox) root.findViewById(R.id.stick_to_edge_checkbox);
		root.findViewById(R.id.stick_to_edge_switch_btn).setOnClickListener(this);
		mLeftIcon = (ImageView) root.findViewById(R.id.stick_to_edget_ex_icon);
		mCenterIcon = (ImageView) root.findViewById(R.id.not_stick_to_edget_ex_icon);
		updateButtons();
		updateIconStyle();
	}
    
    private void updateIconStyle(){
    	int normalIconId = R.drawable.touch_icon;
        int leftIconId = R.drawable.touch_icon_left;
        // Looks up the normal drawable by the stored name and the edge drawable by that name plus
        // "_left". If the first lookup fails, both keep their defaults. If only the second fails,
        // the normal preview is custom but the edge preview stays touch_icon_left.
        String className = OneTouchSettings.getIconResClassName(mContext);
        if (className!=null && className.length () !=0)
        {
	        try{
	        	normalIconId = R.drawable.class.getField(className).getInt(null);
	        	leftIconId = R.drawable.class.getField( className + "_left").getInt(null);
	        }catch(Exception e){
	        	
	        }
        }

        mLeftIcon.setImageResource(leftIconId);
        mCenterIcon.setImageResource(normalIconId);
    }

	private void updateButtons(){
    	// Exactly one of the two previews is visible, chosen by the stored flag.
    	if(OneTouchSettings.stickToScreenEdge(mContext)){
    		mCheckBox.setChecked(true);
    		mLeftIcon.setVisibility(View.VISIBLE);
    		mCenterIcon.setVisibility(View.GONE);
    	}else{
    		mCheckBox.setChecked(false);
    		mLeftIcon.setVisibility(View.GONE);
    		mCenterIcon.setVisibility(View.VISIBLE);
    	}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.stick_to_edge_switch_btn:
			// The flag is written before the broadcast so receivers see the new value.
			// updateButtons then runs for any click, matched or not.
			OneTouchSettings.setStickToScreenEdge(mContext, !OneTouchSettings.stickToScreenEdge(mContext));
			mContext.sendBroadcast(new Intent("com.enligthment.onetouchlocknew.updateicon"));
			break;
		}
		updateButtons();
		
	}
	
	
}
