/*
 * Device-admin receiver for the app: each callback logs a marker through _MyLog and then defers to
 * the DeviceAdminReceiver base class, so behavior stays the platform default. Enabling and
 * disabling admin rights also show a short toast from string resources, which is the only
 * user-visible effect here.
 */
package com.cyvelor.onetouchlocknew;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.cyvelor.onetouchlocknew.utils._MyLog;

public class AdminReceiver extends DeviceAdminReceiver {
	@Override
	public DevicePolicyManager getManager(Context context) {
		return super.getManager(context);
	}

	@Override
	public ComponentName getWho(Context context) {
		_MyLog.d("------getWho------");
		return super.getWho(context);
	}

	@Override
	public void onDisabled(Context context, Intent intent) {
		_MyLog.d("------onDisabled------");
		// Tells the user admin rights were removed, using the context passed in, since the
		// receiver holds no UI of its own.
		Toast.makeText(context, context.getResources().getString(R.string.deactivated_hint), Toast.LENGTH_SHORT).show();
		super.onDisabled(context, intent);
	}

	@Override
	public CharSequence onDisableRequested(Context context, Intent intent) {
		_MyLog.d("------onDisableRequested------");
		return super.onDisableRequested(context, intent);
	}

	@Override
	public void onEnabled(Context context, Intent intent) {
		// Unlike the other callbacks, this one logs nothing; it only confirms activation with a
		// toast.
		Toast.makeText(context, context.getResources().getString(R.string.activated_hint), Toast.LENGTH_SHORT).show();
		super.onEnabled(context, intent);
	}

	@Override
	public void onPasswordChanged(Context context, Intent intent) {
		_MyLog.d("------onPasswordChanged------");
		super.onPasswordChanged(context, intent);
	}

	@Override
	public void onPasswordFailed(Context context, Intent intent) {
		_MyLog.d("------onPasswordFailed------");
		super.onPasswordFailed(context, intent);
	}

	@Override
	public void onPasswordSucceeded(Context context,Intent intent) {
		_MyLog.d("------onPasswordSucceeded------");
		super.onPasswordSucceeded(context, intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		_MyLog.d("------onReceive------");
		// The base onReceive routes admin broadcasts to onEnabled, onDisabled and the password
		// callbacks, so dropping this call would silence them all.
		super.onReceive(context, intent);
	}

	@Override
	public IBinder peekService(Context myContext, Intent service) {
		_MyLog.d("------peekService------");
		return super.peekService(myContext, service);
	}
}
