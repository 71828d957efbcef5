/*
 * Binds the icon size slider. A stored size in dp maps to slider progress size - 40 with a maximum
 * of 40, giving sizes from 40 to 80. The text shows the number, and the preview image is resized
 * in pixels. Each user move saves the size, while only releasing the slider saves again and
 * broadcasts an icon update.
 */
package com.cyvelor.onetouchlocknew;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class IconSizeViewHolder implements SeekBar.OnSeekBarChangeListener{
    Context mContext;
    
    TextView mIconSizeText;
    ImageView mIconSizeImage;
    SeekBar mSeekBar;
    
    /**
     * When true, the next onProgressChanged comes from updateButtons itself and is ignored once.
     */
    boolean mByCode = true;
	
	public IconSizeViewHolder(Context context, View root) {
		mContext = context;
		mIconSizeText = (TextView) root.findViewById(R.id.icon_size_vol);
		mIconSizeImage = (ImageView) root.findViewById(R.id.icon_size_img);
		mSeekBar = (SeekBar)root.findViewById(R.id.icon_size_slider);
		mByCode = true;
		// The listener is attached before updateButtons so the initial setProgress is caught by
		// the mByCode check.
		mSeekBar.setOnSeekBarChangeListener(this);
		mSeekBar.setMax(40);
		updateButtons();
		updateIconStyle();
	}
    
	private void updateIconStyle(){
		int normalId = R.drawable.touch_icon;
        String className = OneTouchSettings.getIconResClassName(mContext);
        if (className != null && className.length() != 0)
        {
	        try{
	        	normalId = R.drawable.class.getField(className).getInt(null);
	        }catch(Exception e){
	        	
	        }
        }
        
        mIconSizeImage.setImageResource(normalId);
	}
	
	private void updateButtons(){
		int size = OneTouchSettings.lockIconSize(mContext);
		// setProgress calls onProgressChanged only when the progress changes
		mByCode = mSeekBar.getProgress() != size - 40;
		// slider progress is the icon size in dp above the 40dp minimum
		mSeekBar.setProgress(size-40);
		mIconSizeText.setText("" + size);
		// Converts dp to pixels: size 60 at density 2.0 gives 120 px. The existing params object
		// is edited in place.
		int sizePx = (int) (size * mContext.getResources().getDisplayMetrics().density);
		ViewGroup.LayoutParams lp = mIconSizeImage.getLayoutParams();
		lp.width = sizePx;
		lp.height = sizePx;		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// A change not flagged saves the size and calls updateButtons. Progress then already
		// equals size - 40, so the flag stays false and setProgress does nothing more.
		if(mByCode)
			mByCode = false;
		else if(seekBar != null){
			int size = progress + 40;
			OneTouchSettings.setLockIconSize(mContext, size);
			updateButtons();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saves the final position again, then broadcasts so the icon is redrawn once per drag.
		int size = mSeekBar.getProgress();
		size += 40;
		OneTouchSettings.setLockIconSize(mContext, size);
		updateButtons();
		mContext.sendBroadcast(new Intent("com.enligthment.onetouchlocknew.updateicon"));
	}
    
	
}
