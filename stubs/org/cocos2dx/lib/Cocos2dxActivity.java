/*
 * Stand-in for the cocos2d-x engine's activity, which can't be had here: it sets up
 * Cocos2dxHelper and shows a plain content view where the engine would render the game.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		setContentView(new FrameLayout(this));
	}
}
