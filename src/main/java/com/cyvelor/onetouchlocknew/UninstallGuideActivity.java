/*
 * Shows the uninstall guide layout and wires its single button: a click turns off the manage state
 * through OneTouchLockApplication when isManageActive reports it on, or otherwise shows the
 * deactivated hint toast.
 */
package com.cyvelor.onetouchlocknew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class UninstallGuideActivity extends Activity implements View.OnClickListener {
	OneTouchLockApplication mApp = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.uninstall_guide);
        
        mApp = (OneTouchLockApplication)getApplication();
        
        // put the common initialization in a private function
        initRes();
	}
	
	private void initRes() {
		// Runs after setContentView, because findViewById finds the button only once the layout is
		// set; the activity itself is the listener, so onClick dispatches on the view id.
		findViewById(R.id.deactiveate_now).setOnClickListener(this);
		
		updateButtons();
	}
	
	private void updateButtons() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deactiveate_now:
			if (OneTouchLockApplication.isManageActive(this) == true) {
				OneTouchLockApplication.unActiveManage(this);
			}
			else {
				Toast.makeText(this, getResources().getString(R.string.deactivated_hint),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
		updateButtons();
	}
	
	@Override
	protected void onResume() {
		updateButtons();
		
		super.onResume();
	}
}
