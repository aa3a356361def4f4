/*
 * Shows one surah as a list of Arabic, English and Urdu lines and highlights the line that matches
 * the audio being played. onCreate reads four asset files into static lists, adds one highlight
 * flag per timing line, creates the player and connects the buttons, list taps and, up to API 28,
 * a call-state listener. Starting playback launches a 300 ms poll that parses every timing line to
 * milliseconds, caches the values in timestamps and moves the highlight to the line whose time is
 * within 300 ms of the player's position. Seeking by Previous, Next or a list tap uses those
 * cached values, and onDestroy empties the static lists and releases the player.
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
import quran.YaseenAdapter;
import quran.YaseenSettingsDialog;

public class YaseenActivity extends Activity implements View.OnClickListener {
    /**
     * Class-wide lists filled by onCreate and emptied by onDestroy, so a fresh onCreate starts
     * from empty lists. The same index in these five lists is meant to describe one ayat.
     */
    public static ArrayList arabicLines = new ArrayList();
    public static ArrayList englishLines = new ArrayList();
    public static ArrayList urduLines = new ArrayList();
    /**
     * Cached start times in milliseconds, written only by progressUpdater; seeks read them by line
     * index, so they hold nothing until playback has started.
     */
    public static ArrayList timestamps = new ArrayList();
    /**
     * Timing strings from the timing asset, blank lines removed; each must parse as HH:mm:ss.SSS
     * after the date prefix the poll adds.
     */
    public static ArrayList timeLines = new ArrayList();
    /**
     * Highlight state per timing line, 1 for the recited line and 0 elsewhere; the adapter
     * receives this same list object.
     */
    public static ArrayList highlightFlags = new ArrayList();
    YaseenAdapter ayatsAdapter;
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
     * Current line index, moved by the poll, list taps, Previous and Next.
     */
    int selectedIndex;
    /**
     * Field used as the poll's loop counter; it equals timeLines.size() once a poll ends.
     */
    int playbackIndex;
    /**
     * Runs its posts on the thread that built the activity, so the poll may update views directly.
     */
    private final Handler handler = new Handler();
    /**
     * Repeats every 300 ms as long as mediaPlayer is non-null. It stops only through
     * removeCallbacks in onCompletion or onDestroy; startPlayback replaces the pending poll.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                // Booking the next run first means a line that fails to parse still leaves the
                // chain going.
                handler.postDelayed(this, 300);
                for (playbackIndex = 0; playbackIndex < timeLines.size(); playbackIndex++) {
                    String timeLine = (String) timeLines.get(playbackIndex);
                    // Prefixing the epoch date and parsing in UTC turns a time of day into plain
                    // milliseconds: 00:02:10.500 gives 120000 + 10000 + 500 = 130500 ms.
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                    try {
                        Date date = sdf.parse("1970-01-01 " + timeLine);
                        int timeInMillis = (int) date.getTime();
                        // A value already cached is not added again, so after the first full poll
                        // timestamps stops growing.
                        if (!timestamps.contains(timeInMillis)) {
                            timestamps.add(timeInMillis);
                        }
                        int windowEnd = timeInMillis + 300;
                        int windowStart = timeInMillis - 300;
                        // The window is 300 ms each side, exclusive: a line at 130500 ms is chosen
                        // for positions 130201 to 130799. When windows overlap, the later line
                        // wins.
                        if (currentPosition > windowStart && currentPosition < windowEnd) {
                            selectedIndex = playbackIndex;
                            // Clears every flag and sets only the matched one; each index below
                            // timeLines.size() must already exist in highlightFlags.
                            for (int i = 0; i < timeLines.size(); i++) {
                                highlightFlags.set(i, (selectedIndex == i) ? 1 : 0);
                            }
                            ayatsAdapter.notifyDataSetChanged();
                            // Scrolls the matched line into view on each poll that finds a match.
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
        // The poll's first run happens here, on the caller's thread, before the completion
        // listener is attached.
        progressUpdater.run();

        // Replaced on every start; at completion the poll stops and the label reads play again,
        // but the highlight is left as it was.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressUpdater);
                playPauseButton.setText(getResources().getString(StringRes.btnplay));
            }
        });
    }

    /**
     * Loads the Arabic asset into arabicLines, one entry per non-blank line; an IOException prints
     * its trace and keeps what was read.
     */
    public void loadArabic() {
        try {
            InputStream inputStream = getAssets().open("Yasin_arabic.txt");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            arabicLine = "";
            while ((arabicLine = bufferedReader.readLine()) != null) {
                // Blank lines are skipped so only content lines get indexes; the four assets must
                // have equal counts of non-blank lines for rows to line up.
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
     * Same steps as loadArabic, reading the English asset into englishLines.
     */
    public void loadEnglish() {
        try {
            InputStream inputStream = getAssets().open("Yasin_english.txt");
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
     * Fills timeLines; its size decides how many highlight flags exist and how many lines each
     * poll parses.
     */
    public void loadTime() {
        try {
            InputStream inputStream = getAssets().open("Yasin_time.txt");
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
     * Same steps as loadArabic, reading the Urdu asset into urduLines.
     */
    public void loadUrdu() {
        try {
            InputStream inputStream = getAssets().open("Yasin_urdu.txt");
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
        if (view.getId() == IdRes.btnSetting) {
            Dialog dialog = new YaseenSettingsDialog(YaseenActivity.this, ayatsAdapter);
            dialog.setCanceledOnTouchOutside(false);
            // The dialog is shown with the adapter; show() does not block, so the refresh below
            // runs immediately.
            dialog.show();
            ayatsAdapter.notifyDataSetChanged();
        }
        if (view.getId() == IdRes.txtPrevious) {
            // Previous works only while audio plays.
            if (mediaPlayer.isPlaying()) {
                if (selectedIndex > 0) {
                    selectedIndex--;
                    // Moves one line up and seeks to its cached start, e.g. index 5 seeks to
                    // timestamps[4]; the highlight follows on the next poll that falls in that
                    // window.
                    mediaPlayer.seekTo((Integer) timestamps.get(selectedIndex));
                    ayatsListView.setSelection(selectedIndex);
                } else {
                    // On the first line it rewinds to the start of the audio.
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
                // Used for both the first start and resuming after pause; it also restarts the
                // poll.
                startPlayback();
            }
        }

        if (view.getId() == IdRes.txtNext) {
            if (mediaPlayer.isPlaying()) {
                // Compared with timestamps.size(), the count of cached times, rather than the
                // number of timing lines.
                if (selectedIndex < timestamps.size() - 1) {
                    selectedIndex++;
                    mediaPlayer.seekTo((Integer) timestamps.get(selectedIndex));
                    ayatsListView.setSelection(selectedIndex);
                } else {
                    // At the last line Next pauses playback; the poll keeps running since the
                    // player still exists.
                    mediaPlayer.pause();
                    playPauseButton.setText(getResources().getString(StringRes.btnplay));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Coloured system bars need API 21 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = YaseenActivity.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#c3b88f"));
            window.setNavigationBarColor(Color.parseColor("#c3b88f"));
        }
        setContentView(LayoutRes.activity_yaseen);
        // All four lists are loaded before the adapter is created with them.
        loadArabic();
        loadEnglish();
        loadUrdu();
        loadTime();
        // Must follow loadTime so there is one 0 flag for each timing line.
        for (int i = 0; i < timeLines.size(); i++) {
            highlightFlags.add(0);
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Gabriola.ttf");
        // Audio player created from the raw resource and kept until onDestroy.
        mediaPlayer = MediaPlayer.create(this, RawRes.yasin_audio);
        settingButton = findViewById(IdRes.btnSetting);
        settingButton.setOnClickListener(YaseenActivity.this);
        nameView = findViewById(IdRes.txtName);
        nameView.setTypeface(typeface);
        previousButton = findViewById(IdRes.txtPrevious);
        previousButton.setOnClickListener(YaseenActivity.this);
        previousButton.setText(getResources().getString(StringRes.btnprevious));
        previousButton.setTypeface(typeface);
        playPauseButton = findViewById(IdRes.txtPlayPause);
        playPauseButton.setOnClickListener(YaseenActivity.this);
        playPauseButton.setText(getResources().getString(StringRes.btnplay));
        playPauseButton.setTypeface(typeface);
        nextButton = findViewById(IdRes.txtNext);
        nextButton.setText(getResources().getString(StringRes.btnnext));
        nextButton.setOnClickListener(YaseenActivity.this);
        nextButton.setTypeface(typeface);
        ayatsListView = findViewById(IdRes.ayatsListview);
        ayatsAdapter = new YaseenAdapter(this, arabicLines, englishLines, urduLines, highlightFlags);
        ayatsListView.setAdapter(ayatsAdapter);
        ayatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Saved even if audio is paused, so Previous and Next later step from here.
                selectedIndex = position;
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        // Seeks to the tapped line's cached time; timestamps has entries only
                        // after the poll has run.
                        mediaPlayer.seekTo((Integer) timestamps.get(position));
                        ayatsListView.setSelection(position);
                    } else {
                        Toast.makeText(YaseenActivity.this, "Please Play the Surah First.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // PhoneStateListener is registered only up to API 28.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String phoneNumber) {
                    switch (state) {
                        // Falls through to the ringing case, so answering or ringing both pause
                        // the audio.
                        case TelephonyManager.CALL_STATE_OFFHOOK:

                        case TelephonyManager.CALL_STATE_RINGING:
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                playPauseButton.setText(getResources().getString(StringRes.btnplay));
                            }
                            break;
                        // Nothing resumes playback after the call.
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

        // Removes any pending poll before the player goes away.
        handler.removeCallbacks(progressUpdater);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Set to null so any poll or callback still running finds no player.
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
        // While audio plays, Back only pauses; otherwise it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseButton.setText(getResources().getString(StringRes.btnplay));
            } else {
                finish();
            }
        }
        // Returned for every key, so no key press is reported as handled here.
        return false;
    }
}
