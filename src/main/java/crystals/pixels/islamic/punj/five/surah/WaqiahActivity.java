/*
 * Plays one surah's audio while showing its Arabic, English and Urdu lines in a list and
 * highlighting the line being recited. onCreate loads four asset text files into static lists,
 * sizes highlightFlags to the timing list, creates the player, and wires the buttons, list taps
 * and, up to API 28, a call-state listener. startPlayback starts the player and a 300 ms poll that
 * turns each timing line into milliseconds, caches it in timestamps and moves the highlight when
 * the playback position is near that value. Previous, Next and list taps seek to cached
 * timestamps, so they depend on the poll having run at least once. onDestroy clears the static
 * lists, stops the poll and releases the player.
 */
package crystals.pixels.islamic.punj.five.surah;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import app.quran.IdRes;
import app.quran.LayoutRes;
import app.quran.RawRes;
import app.quran.StringRes;
import quran.WaqiahAdapter;
import quran.WaqiahSettingsDialog;

public class WaqiahActivity extends Activity implements View.OnClickListener {

    /**
     * Static, so these lists belong to the class rather than one screen; onCreate appends to them
     * and onDestroy clears them, which keeps a later onCreate from doubling every list. Index i
     * here and in englishLines, urduLines, timeLines and highlightFlags is meant to be the same
     * ayat.
     */
    public static ArrayList arabicLines = new ArrayList();
    public static ArrayList englishLines = new ArrayList();
    public static ArrayList urduLines = new ArrayList();
    /**
     * Start times in milliseconds, boxed as Integer, added only by progressUpdater and not at load
     * time. They are the seek targets for Previous, Next and list taps, so before the first poll
     * these lookups have no entries to use.
     */
    public static ArrayList timestamps = new ArrayList();
    /**
     * Raw timing strings, one per non-blank line of the timing asset; each must fit the
     * HH:mm:ss.SSS part of the pattern the poll parses.
     */
    public static ArrayList timeLines = new ArrayList();
    /**
     * One Integer per timing line, 1 for the line being recited and 0 for every other line; the
     * same list object is handed to the adapter in onCreate.
     */
    public static ArrayList highlightFlags = new ArrayList();
    WaqiahAdapter ayatsAdapter;
    TextView nameView;
    TextView previousButton;
    TextView playPauseButton;
    TextView nextButton;
    ListView ayatsListView;
    Button settingButton;
    MediaPlayer mediaPlayer;
    PhoneStateListener phoneStateListener;
    String arabicLine;
    String englishLine;
    String urduLine;
    String timeLine;
    /**
     * Index of the current line, written by the poll, list taps, Previous and Next; Previous and
     * Next step from it.
     */
    int selectedIndex;
    /**
     * Loop counter of the poll kept as a field; after each poll it holds timeLines.size().
     */
    int playbackIndex;
    /**
     * Bound to the thread that creates the activity, so the poll runs on the UI thread and may
     * touch the views directly.
     */
    private final Handler handler = new Handler();
    /**
     * Polls every 300 ms while mediaPlayer is non-null. Only the removeCallbacks calls in
     * onCompletion and onDestroy stop it; startPlayback replaces the pending poll with a new one.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            if (mediaPlayer != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                // The next run is booked before the scan, so a ParseException on any line does not
                // end the polling chain.
                handler.postDelayed(this, 300);
                for (playbackIndex = 0; playbackIndex < timeLines.size(); playbackIndex++) {
                    String timeLine = (String) timeLines.get(playbackIndex);
                    // With a UTC zone and a 1970-01-01 prefix, getTime() equals the time of day
                    // itself: 00:01:05.250 gives 60000 + 5000 + 250 = 65250 ms.
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                    try {
                        Date date = sdf.parse("1970-01-01 " + timeLine);
                        int timeInMillis = (int) date.getTime();
                        // contains() skips values already cached, so the first poll adds each
                        // parseable line once and later polls add nothing.
                        if (!timestamps.contains(timeInMillis)) {
                            timestamps.add(timeInMillis);
                        }
                        int windowEnd = timeInMillis + 300;
                        int windowStart = timeInMillis - 300;
                        // Both ends are open: for a line at 65250 ms the window is 64950 to 65550,
                        // so positions 64951 to 65549 select it. If two lines share a window, the
                        // later index wins because the scan goes on.
                        if (currentPosition > windowStart && currentPosition < windowEnd) {
                            selectedIndex = playbackIndex;
                            for (int i = 0; i < timeLines.size(); i++) {
                                // Rewrites every flag so exactly one is 1; set() needs a slot for
                                // each index, which the loop in onCreate provides.
                                highlightFlags.set(i, (selectedIndex == i) ? 1 : 0);
                            }
                            ayatsAdapter.notifyDataSetChanged();
                            // Brings the recited line into view on every matching poll, even after
                            // the user has scrolled elsewhere.
                            ayatsListView.setSelection(selectedIndex);
                        }
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                    }
                }
            }
        }
    };

    private void startPlayback() {
        playPauseButton.setText(getResources().getString(StringRes.btnpause));
        mediaPlayer.start();
        // Keeps a single polling chain running after a pause.
        handler.removeCallbacks(progressUpdater);
        progressUpdater.run();

        // Set again on each start; at the end of the audio it stops the poll and restores the play
        // label, while the last highlight stays set.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressUpdater);
                playPauseButton.setText(getResources().getString(StringRes.btnplay));
            }
        });
    }

    /**
     * Reads the Arabic asset line by line into arabicLines; on an IOException the stack trace is
     * printed and the lines read so far remain in the list.
     */
    public void loadArabic() {
        try {
            InputStream inputStream = getAssets().open("Waqiah_arabic.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            arabicLine = "";
            while ((arabicLine = bufferedReader.readLine()) != null) {
                // Blank lines are dropped, so list indexes count only content lines; the four
                // assets line up only if each has the same number of non-blank lines.
                if (arabicLine.trim().isEmpty()) {
                    continue;
                } else {
                    arabicLines.add(arabicLine);
                }
            }
            inputStream.close();
            bufferedReader.close();
        } catch (NullPointerException | IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Same reading as loadArabic, for the English asset into englishLines.
     */
    public void loadEnglish() {
        try {
            InputStream inputStream = getAssets().open("Waqiah_english.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            englishLine = "";
            while ((englishLine = bufferedReader.readLine()) != null) {
                if (englishLine.trim().isEmpty()) {
                    continue;
                } else {
                    englishLines.add(englishLine);
                }
            }
            inputStream.close();
            bufferedReader.close();
        } catch (NullPointerException | IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Fills timeLines, whose size sets how many highlight flags onCreate adds and how many lines
     * each poll checks.
     */
    public void loadTime() {
        try {
            InputStream inputStream = getAssets().open("Waqiah_time.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            timeLine = "";
            while ((timeLine = bufferedReader.readLine()) != null) {
                if (timeLine.trim().isEmpty()) {
                    continue;
                } else {
                    timeLines.add(timeLine);
                }
            }
            inputStream.close();
            bufferedReader.close();
        } catch (NullPointerException | IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Same reading as loadArabic, for the Urdu asset into urduLines.
     */
    public void loadUrdu() {
        try {
            InputStream inputStream = getAssets().open("Waqiah_urdu.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            urduLine = "";
            while ((urduLine = bufferedReader.readLine()) != null) {
                if (urduLine.trim().isEmpty()) {
                    continue;
                } else {
                    urduLines.add(urduLine);
                }
            }
            inputStream.close();
            bufferedReader.close();
        } catch (NullPointerException | IOException ioException) {
            ioException.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch tests the clicked view's id on its own; at most one matches per click.
        if (view.getId() == IdRes.btnSetting) {
            Dialog dialog = new WaqiahSettingsDialog(WaqiahActivity.this, ayatsAdapter);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // show() returns without waiting for the dialog, so this refresh runs at once; the
            // dialog also receives the adapter.
            ayatsAdapter.notifyDataSetChanged();
        }
        if (view.getId() == IdRes.txtPrevious) {
            // Previous acts only while audio is playing; when paused the click does nothing.
            if (mediaPlayer.isPlaying()) {
                if (selectedIndex > 0) {
                    selectedIndex--;
                    // Steps back one line and seeks to its cached start, e.g. from index 3 to
                    // timestamps[2]; the poll then sets the highlight once the position is inside
                    // that line's window.
                    mediaPlayer.seekTo((Integer) timestamps.get(selectedIndex));
                    ayatsListView.setSelection(selectedIndex);
                } else {
                    // At the first line it restarts the audio from 0 ms instead of stepping back.
                    mediaPlayer.seekTo(0);
                    ayatsListView.setSelection(0);
                }
            }
        }
        if (view.getId() == IdRes.txtPlayPause) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseButton.setText(getResources().getString(StringRes.btnplay));
            } else {
                // First start and resume after a pause both go through startPlayback, which
                // restarts the poll.
                startPlayback();
            }
        }
        if (view.getId() == IdRes.txtNext) {
            if (mediaPlayer.isPlaying()) {
                // The upper bound comes from timestamps, filled by the poll, not from timeLines.
                if (selectedIndex < timestamps.size() - 1) {
                    selectedIndex++;
                    mediaPlayer.seekTo((Integer) timestamps.get(selectedIndex));
                    ayatsListView.setSelection(selectedIndex);
                } else {
                    // Past the last line Next pauses the audio; the poll keeps running because the
                    // player is still non-null.
                    mediaPlayer.pause();
                    playPauseButton.setText(getResources().getString(StringRes.btnplay));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status and navigation bar colours need API 21; older devices keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = WaqiahActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#0091a5"));
            window.setNavigationBarColor(Color.parseColor("#0091a5"));
        }
        setContentView(LayoutRes.activity_waqiah);

        // The loaders run before the adapter is built, since the adapter is given these lists.
        loadArabic();
        loadEnglish();
        loadUrdu();
        loadTime();
        // One 0 per timing line, added after loadTime so the counts match.
        for (int i = 0; i < timeLines.size(); i++) {
            highlightFlags.add(0);
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Gabriola.ttf");
        // Player built from the raw audio resource; it stays alive until onDestroy releases it.
        mediaPlayer = MediaPlayer.create(this, RawRes.waqiah_audio);
        settingButton = findViewById(IdRes.btnSetting);
        settingButton.setOnClickListener(WaqiahActivity.this);
        nameView = findViewById(IdRes.txtName);
        nameView.setTypeface(typeface);
        previousButton = findViewById(IdRes.txtPrevious);
        previousButton.setOnClickListener(WaqiahActivity.this);
        previousButton.setText(getResources().getString(StringRes.btnprevious));
        previousButton.setTypeface(typeface);
        playPauseButton = findViewById(IdRes.txtPlayPause);
        playPauseButton.setOnClickListener(WaqiahActivity.this);
        playPauseButton.setText(getResources().getString(StringRes.btnplay));
        playPauseButton.setTypeface(typeface);
        nextButton = findViewById(IdRes.txtNext);
        nextButton.setText(getResources().getString(StringRes.btnnext));
        nextButton.setOnClickListener(WaqiahActivity.this);
        nextButton.setTypeface(typeface);
        ayatsListView = findViewById(IdRes.ayatsListview);

        ayatsAdapter = new WaqiahAdapter(this, arabicLines, englishLines, urduLines, highlightFlags);
        ayatsListView.setAdapter(ayatsAdapter);
        ayatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Stored even when not playing, so a later Previous or Next steps from the tapped
                // line.
                selectedIndex = position;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // Jumps to the tapped line's cached start; position indexes timestamps,
                        // which has entries only after polling has run.
                        mediaPlayer.seekTo((Integer) timestamps.get(position));
                        ayatsListView.setSelection(position);
                    } else {
                        Toast.makeText(WaqiahActivity.this, "Please Play the Surah First.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        // The call-state listener is set up only up to API 28.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    switch (state) {
                        // No break, so off-hook falls through to the ringing branch and both pause
                        // playback.
                        case TelephonyManager.CALL_STATE_OFFHOOK:

                        case TelephonyManager.CALL_STATE_RINGING:
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                playPauseButton.setText(getResources().getString(StringRes.btnplay));
                            }
                            break;
                        // Playback is not resumed when the call ends; the user presses play again.
                        case TelephonyManager.CALL_STATE_IDLE:
                            break;
                    }
                    super.onCallStateChanged(state, phoneNumber);
                }
            };
            TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        arabicLines.clear();
        englishLines.clear();
        urduLines.clear();
        timeLines.clear();
        timestamps.clear();
        highlightFlags.clear();

        // The poll is stopped before the player is released.
        handler.removeCallbacks(progressUpdater);

        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field makes a poll or call callback that still runs skip the player.
            mediaPlayer = null;
        }

        // Registered only up to API 28; dropped here so the telephony service does not keep the
        // closed screen.
        TelephonyManager telephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneStateListener != null && telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pauses first if audio is playing; a press while not playing closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseButton.setText(getResources().getString(StringRes.btnplay));
            } else {
                finish();
            }
        }
        // False for every key, so this method never reports a key as handled.
        return false;
    }
}
