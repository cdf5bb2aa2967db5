/*
 * Lets the player unlock every level by spending 1000 Tapjoy points, or open Tapjoy's offer wall
 * to earn more. Each onResume asks Tapjoy for the balance, and the result callbacks store it in
 * points and post message 110 or 111 to UnlockLevelsHandler. The unlock button checks that cached
 * points value, so it sees 0 until the first balance reply arrives. Music and the sound menu work
 * as in LevelSelect.
 */
package com.lanvira.trafficjam.free;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

public class UnlockLevels extends Activity implements TapjoyNotifier,
		TapjoySpendPointsNotifier {
	private Typeface typeface;
	private MediaPlayer mediaPlayer;
	/**
	 * Latest balance from a Tapjoy callback; starts at 0.
	 */
	private int points = 0;
	private Handler handler = new UnlockLevelsHandler(this);

	private void startMusic() {
		if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(this, R.raw.high);
		}
		mediaPlayer.setLooping(true);
		if (LevelStore.isSoundEnabled(this))
			mediaPlayer.start();

	}

	private void stopMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void getSpendPointsResponse(String currencyName, int pointTotal) {

		// After a spend, the callback passes the new total to the handler as message 111, and
		// after a balance check as message 110, with the total boxed into obj.
		Message msg = handler.obtainMessage(111);
		msg.obj = pointTotal;
		handler.sendMessage(msg);
		points = pointTotal;

	}

	public void getSpendPointsResponseFailed(String error) {
		Toast.makeText(getApplicationContext(),
				"Failed to Unlock Levels. Try Again.", 100).show();

	}

	public void getUpdatePoints(String currencyName, int pointTotal) {

		Message msg = handler.obtainMessage(110);
		msg.obj = pointTotal;
		handler.sendMessage(msg);
		points = pointTotal;

	}

	public void getUpdatePointsFailed(String error) {
	}

	public void onBtnClick(View v) {

		switch (v.getId()) {

		case R.id.ul_getHints:
			try {
				// If getting the instance or showing offers throws, the catch reconnects with
				// requestTapjoyConnect and tries once more; a second failure is not caught. The
				// same pattern guards spendTapPoints and getTapPoints.
				TapjoyConnect.getTapjoyConnectInstance().showOffers();

			} catch (Exception e) {
				TapjoyConnect.requestTapjoyConnect(this,
						"YOUR_TAPJOY_APP_ID",
						"YOUR_TAPJOY_SECRET_KEY");
				TapjoyConnect.getTapjoyConnectInstance().showOffers();
			}
			break;
		case R.id.ul_unlockLevels:
			// When the levels are already unlocked the flow stops here, so no points are spent
			// again.
			if (LevelStore.areLevelsUnlocked(this)) {
				Toast.makeText(getApplicationContext(), "Already Unlocked.",
						100).show();
			} else {
				// Spends only when the cached balance reaches 1000. The result arrives later in
				// getSpendPointsResponse or getSpendPointsResponseFailed.
				if (points >= 1000) {
					try {
						TapjoyConnect.getTapjoyConnectInstance()
								.spendTapPoints(1000, this);
					} catch (Exception e) {
						TapjoyConnect.requestTapjoyConnect(this,
								"YOUR_TAPJOY_APP_ID",
								"YOUR_TAPJOY_SECRET_KEY");
						TapjoyConnect.getTapjoyConnectInstance()
								.spendTapPoints(1000, this);
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"You need 1000 Hints to Unlock all levels.", 100)
							.show();
				}

			}

			break;
		default:
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Connects before onResume asks for the balance.
		TapjoyConnect.requestTapjoyConnect(this,
				"YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY");
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.unlocklevels);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getAssets(), "font/1.ttf");
		}
		((Button) findViewById(R.id.ul_getHints)).setTypeface(typeface);
		((Button) findViewById(R.id.ul_unlockLevels)).setTypeface(typeface);
		((TextView) findViewById(R.id.hintsCount)).setTypeface(typeface);

		((TextView) findViewById(R.id.hintsNeeded)).setTypeface(typeface);

		((TextView) findViewById(R.id.labelYourHints)).setTypeface(typeface);
		((TextView) findViewById(R.id.labelYourHints))
				.setTextColor(Color.GREEN);

	}

	private static final int MENU_SOUND = 150;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_SOUND, 0, R.string.menu_toggle_sound).setIcon(
				R.drawable.ic_menu_sound);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// This method handles every menu item which is selected.
		switch (item.getItemId()) {
		case MENU_SOUND:
			LevelStore.toggleSound(this);
			if (LevelStore.isSoundEnabled(this)) {
				startMusic();
			} else {
				stopMusic();
			}
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		// Releases the player while the screen is hidden; onResume creates a new one.
		stopMusic();
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			// Refreshing the balance on every resume picks up points earned in the offer wall; the
			// reply lands in getUpdatePoints.
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		} catch (Exception e) {
			TapjoyConnect.requestTapjoyConnect(this,
					"YOUR_TAPJOY_APP_ID",
					"YOUR_TAPJOY_SECRET_KEY");
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		}
		startMusic();
		super.onResume();
	}

}
