/*
 * Shows one surah's ayats in three languages in a list and plays its recitation, highlighting the
 * ayat heard at each moment. onCreate reads the Arabic, English, Urdu and time assets into static
 * lists, one entry per non-blank line, so a shared index links text, start time and highlight
 * flag. Playback runs progressRunnable every 300 ms; it turns each time line into milliseconds,
 * records it in positions and marks the row whose time lies near the player position. Row taps and
 * the previous and next controls seek through positions only while playing, and onDestroy stops
 * polling, releases the player and clears the lists.
 */
package crystals.pixels.islamic.punj.five.surah;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import app.quran.MulkAyatsAdapter;
import app.quran.MulkSettingsDialog;
import app.quran.IdRes;
import app.quran.LayoutRes;
import app.quran.RawRes;
import app.quran.StringRes;

public class RehmanActivity extends Activity implements View.OnClickListener {
	/**
	 * Kept static across instances; emptied in onDestroy so a relaunch does not stack a second
	 * copy of the lines onto the first.
	 */
	public static ArrayList arabicAyats = new ArrayList();
	public static ArrayList englishAyats = new ArrayList();
	public static ArrayList urduAyats = new ArrayList();
	Button settingsButton;
	MulkAyatsAdapter adapter;
	TextView nameText;
	String arabicLine;
	String englishLine;
	String timeLine;
	/**
	 * Row considered current; progressRunnable moves it on a time match, taps set it and
	 * previous/next step it by one.
	 */
	int currentIndex;
	ListView ayatsListView;
	MediaPlayer player;
	PhoneStateListener phoneStateListener;
	TextView nextText;
	TextView playPauseText;
	TextView previousText;
	/**
	 * Start times in milliseconds, added lazily by progressRunnable in time-file order without
	 * duplicates; empty before the first play.
	 */
	public static ArrayList positions = new ArrayList();
	public static ArrayList timeStrings = new ArrayList();
	String urduLine;
	/**
	 * Per-row Integer flag, 1 only for the row being recited; the adapter reads these when
	 * notifyDataSetChanged redraws the list.
	 */
	public static ArrayList highlights = new ArrayList();

	/**
	 * Runs progressRunnable synchronously after starting audio, so positions is already filled
	 * when a seek handler first needs it.
	 */
	private void startPlayback() {
		playPauseText.setText(getResources().getString(StringRes.btnpause));
		player.start();
		// Keep a single polling chain running
		handler.removeCallbacks(progressRunnable);
		progressRunnable.run();
		// On completion the poll chain stops and the label shows play again; a fresh listener is
		// attached on each start.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				handler.removeCallbacks(progressRunnable);
				playPauseText.setText(getResources().getString(StringRes.btnplay));
			}
		});
	}

	/**
	 * Adds every non-blank line of the Arabic asset to arabicAyats; skipping blanks keeps index n
	 * on the same ayat across all four files. Errors are printed and partial lines stay.
	 */
	public void loadArabic() {
		try {
			AssetManager assetManager = this.getAssets();
			InputStream inputStream = assetManager.open("Rehman_arabic.txt");
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			arabicLine = "";
			while ((arabicLine = in.readLine()) != null) {
				if (arabicLine.trim().isEmpty()) {
					continue;
				} else {
					arabicAyats.add(arabicLine);
				}
			}
			inputStream.close();
			in.close();
		} catch (NullPointerException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the English asset with the same blank-skipping rule as loadArabic.
	 */
	public void loadEnglish() {
		try {
			AssetManager assetManager = this.getAssets();
			InputStream inputStream = assetManager.open("Rehman_english.txt");
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			englishLine = "";
			while ((englishLine = in.readLine()) != null) {
				if (englishLine.trim().isEmpty()) {
					continue;
				} else {
					englishAyats.add(englishLine);
				}
			}
			inputStream.close();
			in.close();
		} catch (NullPointerException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lines need the HH:mm:ss.SSS form that progressRunnable parses; their count fixes how many
	 * highlight flags exist.
	 */
	public void loadTimes() {
		try {
			AssetManager assetManager = this.getAssets();
			InputStream inputStream = assetManager.open("Rehman_time.txt");
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			timeLine = "";
			while ((timeLine = in.readLine()) != null) {
				if (timeLine.trim().isEmpty()) {
					continue;
				} else {
					timeStrings.add(timeLine);
				}
			}
			inputStream.close();
			in.close();
		} catch (NullPointerException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the Urdu asset with the same blank-skipping rule as loadArabic.
	 */
	public void loadUrdu() {
		try {
			AssetManager assetManager = this.getAssets();
			InputStream inputStream = assetManager.open("Rehman_urdu.txt");
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			urduLine = "";
			while ((urduLine = in.readLine()) != null) {
				if (urduLine.trim().isEmpty()) {
					continue;
				} else {
					urduAyats.add(urduLine);
				}
			}
			inputStream.close();
			in.close();
		} catch (NullPointerException | IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Dispatches the settings, previous, play/pause and next controls by view id, each check
	 * independent of the others.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.btnSetting) {
			Dialog dialog = new MulkSettingsDialog(this, adapter);

			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			adapter.notifyDataSetChanged();
		}
		if (v.getId() == IdRes.txtPrevious) {
			// While paused these seeks are skipped; stepping relies on positions built during
			// playback.
			if (player.isPlaying()) {
				if (currentIndex > 0) {
					currentIndex--;
					player.seekTo((Integer) positions.get(currentIndex));
					ayatsListView.setSelection(currentIndex);
				} else {
					// Below the first ayat, previous seeks to the start of the audio and leaves
					// the index at 0.
					player.seekTo(0);
					ayatsListView.setSelection(0);
				}
			}
		}
		if (v.getId() == IdRes.txtPlayPause) {
			if (player.isPlaying()) {
				player.pause();
				playPauseText.setText(getResources().getString(StringRes.btnplay));
			} else {
				startPlayback();
			}
		}
		if (v.getId() == IdRes.txtNext) {
			if (player.isPlaying()) {
				// Past the last start time, next pauses playback rather than seeking further.
				if (currentIndex < positions.size() - 1) {
					currentIndex++;
					player.seekTo((Integer) positions.get(currentIndex));
					ayatsListView.setSelection(currentIndex);
				} else {
					player.pause();
					playPauseText.setText(getResources().getString(StringRes.btnplay));
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();

			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.parseColor("#42572e"));
			window.setNavigationBarColor(Color.parseColor("#42572e"));
		}

		// The layout is set before loading, and loading before the adapter is built, so the
		// adapter gets full lists.
		setContentView(LayoutRes.activity_rehman);
		loadArabic();
		loadEnglish();
		loadUrdu();
		loadTimes();
		// Creates one 0 flag per time line; highlighting begins only once the audio reaches a
		// start time.
		for (int i = 0; i < timeStrings.size(); i++) {
			highlights.add(0);
		}
		Typeface myfont = Typeface.createFromAsset(getAssets(), "Gabriola.ttf");
		player = MediaPlayer.create(this, RawRes.rehman_audio);
		settingsButton = findViewById(IdRes.btnSetting);
		settingsButton.setOnClickListener(this);
		nameText = findViewById(IdRes.txtName);
		nameText.setTypeface(myfont);
		previousText = findViewById(IdRes.txtPrevious);
		previousText.setOnClickListener(this);
		previousText.setText(getResources().getString(StringRes.btnprevious));
		previousText.setTypeface(myfont);
		playPauseText = findViewById(IdRes.txtPlayPause);
		playPauseText.setOnClickListener(this);
		playPauseText.setText(getResources().getString(StringRes.btnplay));
		playPauseText.setTypeface(myfont);

		nextText = findViewById(IdRes.txtNext);
		nextText.setText(getResources().getString(StringRes.btnnext));
		nextText.setOnClickListener(this);
		nextText.setTypeface(myfont);
		ayatsListView = findViewById(IdRes.ayatsListview);
		adapter = new MulkAyatsAdapter(this, arabicAyats, englishAyats, urduAyats, highlights);
		ayatsListView.setAdapter(adapter);

		ayatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stored even when paused, so previous or next later continues from the tapped
				// row.
				currentIndex = position;
				if (player != null) {
					if (player.isPlaying()) {
						// Uses the row position as an index into positions, which works only while
						// time lines and text rows correspond one to one.
						player.seekTo((Integer) positions.get(position));
						ayatsListView.setSelection(position);
					} else
						Toast.makeText(RehmanActivity.this, "Please Play the Surah First.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			// On a ringing or off-hook call, pauses audio and resets the label; playback stays
			// paused until play is pressed.
			phoneStateListener = new PhoneStateListener() {
				@Override
				public void onCallStateChanged(int state, String incomingNumber) {
					if (state == TelephonyManager.CALL_STATE_RINGING) {
						//Incoming call: Pause music
						if (player != null && player.isPlaying()) {
							player.pause();
							playPauseText.setText(getResources().getString(StringRes.btnplay));
						}

					} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
						//A call is dialing, active or on hold
						if (player != null && player.isPlaying()) {
							player.pause();
							playPauseText.setText(getResources().getString(StringRes.btnplay));
						}

					}
					super.onCallStateChanged(state, incomingNumber);
				}
			};
			TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			if (mgr != null) {
				mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		arabicAyats.clear();
		englishAyats.clear();
		urduAyats.clear();
		timeStrings.clear();
		positions.clear();
		highlights.clear();
		// Stopping the poll before release keeps a pending run from reading a released player;
		// after player becomes null any run exits early.
		handler.removeCallbacks(progressRunnable);
		if (player != null) {
			player.release();
			player = null;
		}
		// Registered only up to API 28; dropped here so the telephony service does not keep the
		// closed screen.
		TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		if (phoneStateListener != null && mgr != null) {
			mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	private Handler handler = new Handler();
	int loopIndex;

	/**
	 * While player is non-null, queues itself 300 ms ahead and then checks all start times against
	 * the audio position.
	 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (player != null) {

				int currentPosition = player.getCurrentPosition();
				// Queuing before the loop means a parse failure inside it cannot stop later polls.
				handler.postDelayed(this, 300);
				for (loopIndex = 0; loopIndex < timeStrings.size(); loopIndex++) {
					String ayatTime = (String) timeStrings.get(loopIndex);

					// Parse the date
					// 1 - Create the SimpleDateFormat
					DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

					// Interpret the given time in the UTC time zone
					sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
					// 2 - parse the string
					Date date = null;
					try {
						// Example: 00:02:05.100 is read as 1970-01-01 00:02:05.100 UTC, giving
						// 125100 ms from the epoch, used as the audio offset.
						date = sdf.parse("1970-01-01" + " " + ayatTime);
						int ayatLocation = (int) date.getTime();
						// Only new times are added, in file order, so index n matches the n-th
						// ayat after one full pass; a repeated time would be stored once.
						if (!positions.contains(ayatLocation))
							positions.add(ayatLocation);

						// Window of ±300 ms: position 124900 matches 125100 because 124800 <
						// 124900 < 125400; the 600 ms span is double the polling interval.
						if (currentPosition > ayatLocation - 300 && currentPosition < ayatLocation + 300) {

							currentIndex =loopIndex;
							// Resets all flags so that only the matched row holds 1, then
							// refreshes the list and scrolls to that row.
							for (int n = 0; n < timeStrings.size(); n++) {
								if (currentIndex == n)
									highlights.set(n, 1);
								else
									highlights.set(n, 0);
							}
							adapter.notifyDataSetChanged();
							ayatsListView.setSelection(currentIndex);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press pauses playing audio, and a press while paused or without a player
		// closes the screen; false is returned for all keys.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
					playPauseText.setText(getResources().getString(StringRes.btnplay));
				} else {
					finish();
				}
			} else
				finish();
		}
		return false;
	}
}
