/*
 * Stand-in for the aid ad network's controller (the ad service can't be had here): its dialog
 * shows a plain placeholder ad.
 */
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;

public class AdController {

	public enum DialogType {
		ON_EXIT
	}

	private final Activity activity;
	private AlertDialog dialog;

	public AdController(String mediaCode, Activity activity) {
		this.activity = activity;
	}

	public boolean isDialogShown() {
		return dialog != null && dialog.isShowing();
	}

	public void showDialog(DialogType type) {
		dialog = new AlertDialog.Builder(activity).setTitle("Ad").setMessage(type.name())
				.setNegativeButton("Close", null).show();
	}

	public void startPreloading() {
		// The placeholder needs nothing loaded ahead.
	}

	public void stopPreloading() {
	}
}
