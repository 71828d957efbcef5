/*
 * Builds alert dialogs through a chainable subclass of AlertDialog.Builder that can single out one
 * button. Each overridden setter only calls the parent and returns this builder, so a chain keeps
 * the subclass type; create then, when an emphasize type is set, hooks a show listener that
 * recolours the chosen button.
 */
package com.cyvelor.common.customdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

/**
 * Dialogs of the common library: an alert dialog whose emphasized button stands out.
 */
public class CustomDialog {

	/**
	 * Setters not overridden here return the plain AlertDialog.Builder, so setEmphasizeType must
	 * come before them in a chain.
	 */
	public static class Builder extends AlertDialog.Builder {
		/** The button of each emphasize type: 0 the positive one, 1 the neutral one, 2 the negative one. */
		private static final int[] EMPHASIZED_BUTTONS = { DialogInterface.BUTTON_POSITIVE,
				DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE };
		/** -1 for none. */
		private int mEmphasizeType = -1;

		public Builder(Context context) {
			super(context);
		}

		/**
		 * The type indexes EMPHASIZED_BUTTONS, so 0 to 2 pick a button and a negative value leaves
		 * every button plain.
		 */
		public Builder setEmphasizeType(int type) {
			mEmphasizeType = type;
			return this;
		}

		@Override
		public Builder setMessage(int messageId) {
			super.setMessage(messageId);
			return this;
		}

		@Override
		public Builder setMessage(CharSequence message) {
			super.setMessage(message);
			return this;
		}

		@Override
		public Builder setView(View view) {
			super.setView(view);
			return this;
		}

		@Override
		public Builder setCancelable(boolean cancelable) {
			super.setCancelable(cancelable);
			return this;
		}

		@Override
		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			super.setPositiveButton(textId, listener);
			return this;
		}

		@Override
		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			super.setNegativeButton(textId, listener);
			return this;
		}

		@Override
		public AlertDialog create() {
			final AlertDialog dialog = super.create();
			// AlertDialog creates its buttons only when it is shown, so the colouring waits for
			// onShow; with type 2, for example, the negative button gets the dialog_emphasize
			// background and white text.
			if (mEmphasizeType >= 0) {
				final int which = EMPHASIZED_BUTTONS[mEmphasizeType];
				dialog.setOnShowListener(new DialogInterface.OnShowListener() {
					@Override
					public void onShow(DialogInterface d) {
						Button button = dialog.getButton(which);
						button.setBackgroundColor(dialog.getContext().getResources().getColor(R.color.dialog_emphasize));
						button.setTextColor(Color.WHITE);
					}
				});
			}
			return dialog;
		}
	}
}
