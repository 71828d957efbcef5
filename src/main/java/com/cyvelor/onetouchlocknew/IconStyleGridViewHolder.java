/*
 * Connects the custom icon grid to a CustomIconAdapter. On a tap it plays a 500 ms scale from 60%
 * to full size around the cell centre, and applies the choice only when that animation ends.
 */
package com.cyvelor.onetouchlocknew;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyvelor.onetouchlocknew.utils.ShrinkInterpolator;

public class IconStyleGridViewHolder implements AdapterView.OnItemClickListener{

	Context mContext;
	private CustomIconAdapter mAdapter;
	
	public IconStyleGridViewHolder(Context context, View root) {
		mContext = context;
		mAdapter = new CustomIconAdapter(mContext);
		GridView gv = (GridView)root.findViewById(R.id.custom_icon_grid);
		gv.setAdapter(mAdapter);
		gv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
		ScaleAnimation animation = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new ShrinkInterpolator());
		animation.setDuration(500);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation) {
				// The choice is applied at the end of the animation, so the highlight and
				// broadcast follow it. Quick taps on several cells are applied in the order their
				// animations finish.
				mAdapter.changeCustomIcon(pos);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}			
		});
		
	}
	
}
