/*
 * Plays one recitation track and highlights the matching verse in a list while it plays. onCreate
 * reads four asset text files into static lists: Arabic, English and Urdu lines, plus per-verse
 * start times stored as clock strings. It then builds the adapter over those lists and wires the
 * controls. progressRunnable polls the player every 300 ms, converts the time strings into
 * millisecond offsets in startTimes, and marks the current verse in highlightFlags. Previous, next
 * and list taps seek the player to a startTimes entry, and onDestroy clears every static list and
 * releases the player.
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
import app.quran.MulkAyatsAdapter;
import app.quran.MulkSettingsDialog;
import app.quran.RawRes;
import app.quran.StringRes;

public class MulkActivity extends Activity implements View.OnClickListener {
    Button settingsButton;
    TextView nameText, previousText, playPauseText, nextText;
    MediaPlayer mediaPlayer;
    PhoneStateListener phoneStateListener;
    ListView ayatsListView;
    /**
     * Static, so they outlive the activity instance. They are filled in onCreate, and onDestroy
     * must clear them or the next onCreate would append a second copy. The adapter reads the three
     * text lists and highlightFlags by position, so index n in each should refer to the same
     * verse. startTimes stays empty until playback first polls.
     */
    public static ArrayList arabicLines = new ArrayList(), englishLines = new ArrayList(), urduLines = new ArrayList(), startTimes = new ArrayList(), timeStrings = new ArrayList(), highlightFlags = new ArrayList();
    /**
     * selectedIndex is the verse the player was last matched to or moved to. ayahIndex is only the
     * loop counter of progressRunnable, kept as a field.
     */
    int selectedIndex, ayahIndex;
    MulkAyatsAdapter ayatAdapter;
    private Handler handler = new Handler();

    /**
     * Posts its next run before doing the work, so polling repeats every 300 ms while mediaPlayer
     * is non-null, until removeCallbacks stops it.
     */
    private Runnable progressRunnable = new Runnable () {
        public void run() {
            if (mediaPlayer != null) {
                int currentPosition = mediaPlayer.getCurrentPosition();
                handler.postDelayed(this, 300);

                for(ayahIndex = 0; ayahIndex < timeStrings.size(); ayahIndex++) {
                    String timeString = (String) timeStrings.get(ayahIndex);
                    // Parsing "1970-01-01 " plus the clock string in UTC yields the offset from
                    // the epoch, which equals milliseconds into the track. Example: "00:01:05.500"
                    // gives 65500.
                    DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                    try {
                        Date date = sdf.parse("1970-01-01 " + timeString);
                        int timeInMillis = (int)date.getTime();
                        // Every 300 ms tick reparses all the times, and the contains check stops
                        // repeat entries. startTimes is therefore filled, in file order, during
                        // the first tick.
                        if(!startTimes.contains(timeInMillis)) {
                            startTimes.add(timeInMillis);
                        }

                        // The match window runs from start-300 to start+300, both ends exclusive.
                        // Example: a start of 65500 gives 65200 < position < 65800, so positions
                        // 65300 and 65600 both select this verse.
                        timeInMillis += 300;
                        int startLimit = timeInMillis - 600;
                        int endLimit = timeInMillis;

                        if (currentPosition > startLimit && currentPosition < endLimit) {
                            selectedIndex = ayahIndex;

                            // After this loop the selected index holds 1 and every other flag
                            // holds 0; the adapter uses these values to highlight the row.
                            for(int i = 0; i < timeStrings.size(); i++) {
                                highlightFlags.set(i, selectedIndex == i ? 1 : 0);
                            }

                            ayatAdapter.notifyDataSetChanged();
                            // Scrolls the list so the matched verse is brought into view.
                            ayatsListView.setSelection(selectedIndex);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    String arabicText, englishText, urduText, timeText;
    /**
     * Reads the asset line by line and skips blank or whitespace-only lines, so list index n is
     * the n-th non-empty line. On an IOException the list keeps whatever was read so far. The
     * other three loaders follow the same rule for their own files.
     */
    public void loadArabic() {
        try {
            InputStream is = this.getAssets().open("Mulk_arabic.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            arabicText = "";
            while((arabicText = reader.readLine()) != null) {
                if(arabicText.trim().isEmpty()) {
                    continue;
                }
                arabicLines.add(arabicText);
            }
            is.close();
            reader.close();
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
    }

    public void loadEnglish() {
        try {
            InputStream is = this.getAssets().open("Mulk_english.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            englishText = "";
            while((englishText = reader.readLine()) != null) {
                if(englishText.trim().isEmpty()) {
                    continue;
                }
                englishLines.add(englishText);

            }
            is.close();
            reader.close();
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
    }

    public void loadUrdu() {
        try {
            InputStream is = this.getAssets().open("Mulk_urdu.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            urduText = "";
            while((urduText = reader.readLine()) != null) {
                if(urduText.trim().isEmpty()) {
                    continue;
                }
                urduLines.add(urduText);

            }
            is.close();
            reader.close();
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are stored unparsed; only progressRunnable turns them into milliseconds.
     */
    public void loadTimes() {
        try {
            InputStream is = this.getAssets().open("Mulk_time.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            timeText = "";
            while((timeText = reader.readLine()) != null) {
                if(timeText.trim().isEmpty()) {
                    continue;
                }
                timeStrings.add(timeText);

            }
            is.close();
            reader.close();
        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == IdRes.btnSetting) {
            // The dialog receives the adapter, so changes made in it can refresh the list. A touch
            // outside the dialog does not dismiss it.
            Dialog mulkSettingsDialog = new MulkSettingsDialog(this, ayatAdapter);
            mulkSettingsDialog.setCanceledOnTouchOutside(false);
            mulkSettingsDialog.show();

            ayatAdapter.notifyDataSetChanged();
        }

        if(v.getId() == IdRes.txtPrevious) {
            // Skipping works only while playing, and by then progressRunnable has already filled
            // startTimes. Example: selectedIndex 3 seeks to startTimes[2] and becomes 2; at 0 it
            // seeks to the start of the track.
            if(mediaPlayer.isPlaying()) {
                if(selectedIndex > 0) {
                    mediaPlayer.seekTo((Integer) startTimes.get(--selectedIndex));
                    ayatsListView.setSelection(selectedIndex);
                } else {
                    mediaPlayer.seekTo(0);
                    ayatsListView.setSelection(0);
                }
            }
        }

        if(v.getId() == IdRes.txtPlayPause) {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseText.setText(getResources().getString(StringRes.btnplay));
            } else {
                startPlayback();
            }
        }

        if(v.getId() == IdRes.txtNext) {
            if(mediaPlayer.isPlaying()) {
                // On the last verse, next pauses instead of seeking. Pause does not remove the
                // polling chain, so it keeps posting.
                if(selectedIndex < startTimes.size() - 1) {
                    mediaPlayer.seekTo((Integer) startTimes.get(++selectedIndex));
                    ayatsListView.setSelection(selectedIndex);
                } else {
                    mediaPlayer.pause();
                    playPauseText.setText(getResources().getString(StringRes.btnplay));
                }
            }
        }
    }

    /**
     * Starts or resumes the player and the polling chain. run is called directly, so the first
     * highlight check happens at once and the runnable then schedules its own next tick.
     */
    private void startPlayback() {
        playPauseText.setText(getResources().getString(StringRes.btnpause));
        mediaPlayer.start();
        // Keeps a single polling chain running after a pause.
        handler.removeCallbacks(progressRunnable);

        progressRunnable.run();

        // The completion listener is set again on every start; the player keeps only the latest
        // one.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops polling at the end of the track. The handler is otherwise only cleared in
                // onDestroy and before each start.
                handler.removeCallbacks(progressRunnable);
                playPauseText.setText(getResources().getString(StringRes.btnplay));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#42572e"));

            window.setNavigationBarColor(Color.parseColor("#42572e"));
        }

        setContentView(LayoutRes.activity_mulk);

        // The texts and times must be loaded before highlightFlags is sized from timeStrings and
        // before the adapter is built over the lists.
        loadArabic();
        loadEnglish();
        loadUrdu();
        loadTimes();

        // One flag per time entry, all 0 until playback matches a verse.
        for(int i = 0; i < timeStrings.size(); i++) {
            highlightFlags.add(0);
        }

        Typeface gabriolaTypeface = Typeface.createFromAsset(getAssets(), "Gabriola.ttf");
        // MediaPlayer.create returns a prepared player for the raw resource, or null if creation
        // fails; the item, call and key handlers check for null.
        mediaPlayer = MediaPlayer.create(this, RawRes.mulk_audio);

        settingsButton = findViewById(IdRes.btnSetting);
        settingsButton.setOnClickListener(this);

        nameText = findViewById(IdRes.txtName);
        nameText.setTypeface(gabriolaTypeface);

        previousText = findViewById(IdRes.txtPrevious);
        previousText.setOnClickListener(this);
        previousText.setText(getResources().getString(StringRes.btnprevious));
        previousText.setTypeface(gabriolaTypeface);

        playPauseText = findViewById(IdRes.txtPlayPause);
        playPauseText.setOnClickListener(this);
        playPauseText.setText(getResources().getString(StringRes.btnplay));
        playPauseText.setTypeface(gabriolaTypeface);

        nextText = findViewById(IdRes.txtNext);
        nextText.setText(getResources().getString(StringRes.btnnext));
        nextText.setOnClickListener(this);
        nextText.setTypeface(gabriolaTypeface);

        ayatsListView = findViewById(IdRes.ayatsListview);
        ayatAdapter = new MulkAyatsAdapter(this, arabicLines, englishLines, urduLines, highlightFlags);
        ayatsListView.setAdapter(ayatAdapter);

        ayatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before the playing check. A later previous or next therefore counts from the
                // tapped row, unless a poll has matched another verse in the meantime.
                selectedIndex = position;

                if (mediaPlayer != null) {
                    if(mediaPlayer.isPlaying()) {
                        mediaPlayer.seekTo((Integer) startTimes.get(position));
                        ayatsListView.setSelection(position);
                    } else {
                        Toast.makeText(MulkActivity.this, "Please Play the Surah First.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Call-state listening is registered only up to API 28. On newer versions, calls do not
        // pause playback through this code.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            phoneStateListener = new PhoneStateListener() {

                public void onCallStateChanged(int state, String incomingNumber) {
                    // Ringing and an off-hook call both pause playback. Returning to idle does not
                    // resume it; the user must press play again.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            playPauseText.setText(getResources().getString(StringRes.btnplay));
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            playPauseText.setText(getResources().getString(StringRes.btnplay));
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };

            TelephonyManager telephonyManager =
                    (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if(telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Emptying the static lists here keeps the next launch from doubling their contents.
        arabicLines.clear();
        englishLines.clear();
        urduLines.clear();
        timeStrings.clear();
        startTimes.clear();
        highlightFlags.clear();

        // Polling is removed before the player is released and nulled, so no later tick reads the
        // released player.
        handler.removeCallbacks(progressRunnable);

        if (mediaPlayer != null) {
            mediaPlayer.release();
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

    /**
     * Back pauses a recitation that is playing and closes the screen only when nothing is playing.
     * The method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //check if the back key was pressed
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPauseText.setText(getResources().getString(StringRes.btnplay));
            } else {
                finish();
            }
        }
        return false;
    }
}
