/*
 * Stand-in for the Adfurikun ad network's banner (the ad service can't be had here): a plain
 * placeholder with a word on it.
 */
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdfurikunLayout extends TextView {

	public AdfurikunLayout(Context context, String appId) {
		super(context);
		setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("Ad");
	}
}
