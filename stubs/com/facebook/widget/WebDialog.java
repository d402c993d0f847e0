/*
 * Stand-in for the Facebook SDK's requests dialog (the service can't be had here): it shows the
 * message and the recipients; Send answers a request id and one to[i] per recipient, Cancel
 * answers a FacebookOperationCanceledException.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends AlertDialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class RequestsDialogBuilder {
		private final Context context;
		private final Bundle parameters;
		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.parameters = parameters;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, parameters, listener);
		}
	}

	WebDialog(Context context, Bundle parameters, final OnCompleteListener listener) {
		super(context);
		// Needs a "to" parameter or throws NullPointerException, where the SDK's requests dialog
		// without one lets the user pick friends.
		final String[] to = parameters.getString("to").split(",");
		setMessage(parameters.getString("message") + "\n" + parameters.getString("to"));
		setButton(BUTTON_POSITIVE, "Send", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle values = new Bundle();
				values.putString("request", Long.toString(System.currentTimeMillis()));
				for (int i = 0; i < to.length; i++) {
					values.putString("to[" + i + "]", to[i].trim());
				}
				listener.onComplete(values, null);
			}
		});
		// Dismissing with Back calls no listener, where the SDK's dialog reports it as a cancel.
		setButton(BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onComplete(null, new FacebookOperationCanceledException("User canceled request"));
			}
		});
	}
}
