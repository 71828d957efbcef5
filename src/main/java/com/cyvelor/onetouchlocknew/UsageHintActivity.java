/*
 * Shows a usage hint whose text is usage_hint_info2 formatted with app_name and app_name_shortcut.
 * It closes only through its close button, because onKeyDown consumes every key.
 */
package com.cyvelor.onetouchlocknew;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public class UsageHintActivity extends Activity implements View.OnClickListener
{
	// Swallow all key presses, including back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true marks each key event as handled, so the default back-key handling is
		// never reached.
		return true;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.close_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usage_hint_layout);
		View closeButton = findViewById(R.id.close_btn);
		// listen for click
		closeButton.setOnClickListener(this);

		((TextView) findViewById(R.id.usage_hint_info)).setText(getResources().getString(R.string.usage_hint_info2, getResources().getString(R.string.app_name), getResources().getString(R.string.app_name_shortcut)));
	}
}
