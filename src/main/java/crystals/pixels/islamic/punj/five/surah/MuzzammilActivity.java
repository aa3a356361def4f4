/*
 * Shows one surah's ayats in Arabic, English and Urdu in a list and plays its recitation,
 * highlighting and scrolling to the ayat being recited. onCreate loads four asset text files into
 * static lists, one entry per non-blank line, and the same index ties an ayat's text, its start
 * time and its highlight flag together. Pressing play starts progressRunnable, which every 300 ms
 * compares the player position with the start times, fills positions with those times in
 * milliseconds and marks the matching row. The previous, next and row-tap handlers seek through
 * positions, so they act only while audio plays, and onDestroy empties the static lists and
 * releases the player.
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

import app.quran.MuzzammilAyatsAdapter;
import app.quran.MuzzammilSettingsDialog;
import app.quran.IdRes;
import app.quran.LayoutRes;
import app.quran.RawRes;
import app.quran.StringRes;

public class MuzzammilActivity extends Activity implements View.OnClickListener {
	/**
	 * Static lists outlive the activity instance; onDestroy clears them so the next onCreate's
	 * loaders start from empty lists rather than appending to the previous screen's lines.
	 */
	public static ArrayList arabicAyats = new ArrayList();
	public static ArrayList englishAyats = new ArrayList();
	public static ArrayList urduAyats = new ArrayList();
	Button settingsButton;
	MuzzammilAyatsAdapter adapter;
	TextView nameText;
	String arabicLine;
	String englishLine;
	String timeLine;
	/**
	 * Index of the ayat treated as current: set by progressRunnable on a time match and by row
	 * taps, and stepped by the previous and next handlers.
	 */
	int currentIndex;
	ListView ayatsListView;
	MediaPlayer player;
	PhoneStateListener phoneStateListener;
	TextView nextText;
	TextView playPauseText;
	TextView previousText;
	/**
	 * Ayat start times in milliseconds, added by progressRunnable in time-file order and skipping
	 * values already present; stays empty until playback first starts.
	 */
	public static ArrayList positions = new ArrayList();
	public static ArrayList timeStrings = new ArrayList();
	String urduLine;
	/**
	 * One Integer flag per time line, 1 for the row being recited and 0 for every other; handed to
	 * the adapter, which reads it when the list redraws.
	 */
	public static ArrayList highlights = new ArrayList();

	/**
	 * Switches the label to pause, starts audio and runs progressRunnable at once on this thread,
	 * so positions is filled before any seek handler can use it.
	 */
	private void startPlayback() {
		playPauseText.setText(getResources().getString(StringRes.btnpause));
		player.start();
		// Keep a single polling chain running
		handler.removeCallbacks(progressRunnable);
		progressRunnable.run();
		// When the audio ends, polling stops and the label returns to play; the listener is set
		// again on every start.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				handler.removeCallbacks(progressRunnable);
				playPauseText.setText(getResources().getString(StringRes.btnplay));
			}
		});
	}

	/**
	 * Appends each non-blank line of the Arabic asset to arabicAyats, so blank lines never shift
	 * the index pairing with the other files; a read error is printed and keeps the lines read so
	 * far.
	 */
	public void loadArabic() {
		try {
			AssetManager assetManager = this.getAssets();
			InputStream inputStream = assetManager.open("Muzzammil_arabic.txt");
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
	 * Same reading rule as loadArabic, for the English translation lines.
	 */
	public void loadEnglish() {
		try {
			AssetManager assetManager = this.getAssets();
			InputStream inputStream = assetManager.open("Muzzammil_english.txt");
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
	 * Each kept line must match HH:mm:ss.SSS for progressRunnable to parse it; the number of lines
	 * also decides how many highlight flags onCreate creates.
	 */
	public void loadTimes() {
		try {
			AssetManager assetManager = this.getAssets();
			InputStream inputStream = assetManager.open("Muzzammil_time.txt");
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
	 * Same reading rule as loadArabic, for the Urdu translation lines.
	 */
	public void loadUrdu() {
		try {
			AssetManager assetManager = this.getAssets();
			InputStream inputStream = assetManager.open("Muzzammil_urdu.txt");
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
	 * One handler for all four controls, told apart by view id; several ids are checked in turn,
	 * not exclusively.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == IdRes.btnSetting) {
			Dialog dialog = new MuzzammilSettingsDialog(this, adapter);

			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			adapter.notifyDataSetChanged();
		}
		if (v.getId() == IdRes.txtPrevious) {
			// Previous and next do nothing while paused, since seeking relies on positions and on
			// playback being under way.
			if (player.isPlaying()) {
				if (currentIndex > 0) {
					currentIndex--;
					player.seekTo((Integer) positions.get(currentIndex));
					ayatsListView.setSelection(currentIndex);
				} else {
					// At the first ayat, previous restarts the audio from zero instead of moving
					// the index below 0.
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
				// At the last known start time, next pauses the audio rather than seeking beyond
				// the end.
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
			window.setStatusBarColor(Color.parseColor("#eed385"));
			window.setNavigationBarColor(Color.parseColor("#eed385"));
		}

		// The loaders run after the layout is set and before the adapter is built, so the adapter
		// receives filled lists.
		setContentView(LayoutRes.activity_muzzammil);
		loadArabic();
		loadEnglish();
		loadUrdu();
		loadTimes();
		// One flag per time string, all 0, so no row is highlighted until playback matches a start
		// time.
		for (int i = 0; i < timeStrings.size(); i++) {
			highlights.add(0);
		}
		Typeface myfont = Typeface.createFromAsset(getAssets(), "Gabriola.ttf");
		player = MediaPlayer.create(this, RawRes.muzzammil_audio);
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
		adapter = new MuzzammilAyatsAdapter(this, arabicAyats, englishAyats, urduAyats, highlights);
		ayatsListView.setAdapter(adapter);

		ayatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The index changes even while paused, so a later previous or next steps from the
				// tapped row.
				currentIndex = position;
				if (player != null) {
					if (player.isPlaying()) {
						// Relies on the n-th time line belonging to the n-th text row, since the
						// row position indexes positions directly.
						player.seekTo((Integer) positions.get(position));
						ayatsListView.setSelection(position);
					} else
						Toast.makeText(MuzzammilActivity.this, "Please Play the Surah First.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			// Pauses playback when a call rings or goes off-hook and resets the label; nothing
			// here resumes it, so the user presses play again.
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
		// Polling is removed before release so no queued run queries a released player; the null
		// check in progressRunnable covers any run after player is set to null.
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
	 * Reposts itself every 300 ms while player is non-null, then scans every start time against
	 * the current audio position.
	 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if (player != null) {

				int currentPosition = player.getCurrentPosition();
				// The next poll is queued before the scan, so a ParseException inside the loop
				// does not end the chain.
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
						date = sdf.parse("1970-01-01" + " " + ayatTime);
						int ayatLocation = (int) date.getTime();
						// Positions grows in file order with one entry per distinct time, so after
						// the first full scan index n holds the n-th ayat's start; two equal times
						// would leave a single entry.
						if (!positions.contains(ayatLocation))
							positions.add(ayatLocation);

						// Matches within 300 ms either side: at position 83200 the ayat at 83450
						// matches, since 83150 < 83200 < 83750; the 600 ms window is twice the
						// poll period.
						if (currentPosition > ayatLocation - 300 && currentPosition < ayatLocation + 300) {

							currentIndex =loopIndex;
							// Rewrites every flag so only the matched row holds 1, then redraws
							// the list and scrolls to it.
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
		// Back pauses while audio plays and leaves on the next press; the method returns false for
		// every key.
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
