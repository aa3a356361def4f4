/*
 * Runs Robolectric tests that open each of the five surah screens in turn and check the ayat list,
 * playback and seeking, ayat highlighting, call handling, the back key and the translation
 * settings. Before each test, setup registers a duration for every surah's audio with the shadow
 * media player, derived from that surah's time asset. Each test opens screens through open(),
 * which records their controllers so the teardown can destroy them. Helpers read assets, turn time
 * stamps into milliseconds, reach a screen's MediaPlayer by reflection and query its views.
 */
package crystals.pixels.islamic.punj.five.surah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.quran.IdRes;
import app.quran.RawRes;
import app.quran.TextFormatter;

/** Each test runs its job on all five surah screens, each of which has code of its own. */
@RunWith(RobolectricTestRunner.class)
public class SurahScreensTest {
    /**
     * Index i lines up across SCREENS, NAMES and the audio array in setup: the screen class, the
     * asset prefix and the raw audio of one surah.
     */
    static final Class<?>[] SCREENS = {RehmanActivity.class, MulkActivity.class,
            MuzzammilActivity.class, YaseenActivity.class, WaqiahActivity.class};
    /**
     * Asset prefixes, not display names: asset(NAMES[i], kind) opens "<name>_<kind>.txt", so index
     * 3 with "time" reads "Yasin_time.txt".
     */
    static final String[] NAMES = {"Rehman", "Mulk", "Muzzammil", "Yasin", "Waqiah"};

    /**
     * Controllers of every screen opened by the current test, in opening order; the call test
     * removes its own from the end before destroying it, so the teardown does not destroy it
     * twice.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void registerTheAudioWithTheHost() throws IOException {
        // Must follow the order of NAMES, because the loop below pairs audio[i] with NAMES[i].
        int[] audio = {RawRes.rehman_audio, RawRes.mulk_audio, RawRes.muzzammil_audio,
                RawRes.yasin_audio, RawRes.waqiah_audio};
        // Prefix of the key under which each clip's media info is stored; a player whose data
        // source maps to another key finds no info in the shadow.
        String resources = "android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/";
        for (int i = 0; i < audio.length; i++) {
            // Duration is the number of time stamps times 2000 ms, so a surah with 78 stamps gets
            // 156000 ms; the 0 is the preparation delay, so preparing completes without waiting.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(resources + audio[i]),
                    new ShadowMediaPlayer.MediaInfo(asset(NAMES[i], "time").size() * 2000, 0));
        }
    }

    @After
    public void closeTheScreens() {
        // The screens keep their ayats in static lists that only onDestroy empties.
        for (ActivityController<?> controller : opened) {
            // Goes through pause and stop before destroy, so each screen ends by the same
            // lifecycle steps as one closed on a device.
            controller.pause().stop().destroy();
        }
    }

    Activity open(int screen) {
        // setup() creates, starts, resumes and shows the screen; asSubclass throws
        // ClassCastException if a SCREENS entry is not an Activity.
        ActivityController<?> controller = Robolectric.buildActivity(
                SCREENS[screen].asSubclass(Activity.class)).setup();
        opened.add(controller);
        return (Activity) controller.get();
    }

    /**
     * Reads the whole asset into a list, one entry per line, as-is; the tests use line i of each
     * kind as ayat i (zero-based), and a missing file throws IOException, failing the test.
     */
    static List<String> asset(String name, String kind) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(RuntimeEnvironment
                .getApplication().getAssets().open(name + "_" + kind + ".txt")))) {
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
        }
        return lines;
    }

    /**
     * Turns line ayat (zero-based) of the time asset into milliseconds: "0:01:05.250" splits into
     * 0, 01, 05, 250 and gives ((0*60+1)*60+5)*1000+250 = 65250; the last field is added as given.
     */
    static int startOf(String name, int ayat) throws IOException {
        String[] time = asset(name, "time").get(ayat).split("[:.]");
        return ((Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1])) * 60
                + Integer.parseInt(time[2])) * 1000 + Integer.parseInt(time[3]);
    }

    /**
     * Returns the first field of type MediaPlayer declared on the screen's own class (fields of
     * superclasses are not searched) and fails the test if there is none.
     */
    static MediaPlayer player(Activity screen) throws IllegalAccessException {
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType() == MediaPlayer.class) {
                field.setAccessible(true);
                return (MediaPlayer) field.get(screen);
            }
        }
        throw new AssertionError("no player");
    }

    /** The host's clock may move on by a frame or so after a seek. */
    static void assertAt(int expected, MediaPlayer player) {
        int position = player.getCurrentPosition();
        // Accepts a position from expected up to 49 ms past it, so an expected 65250 passes for
        // 65250 to 65299.
        assertTrue(expected + " but at " + position,
                position >= expected && position < expected + 50);
    }

    /**
     * Paused means both that the player has stopped and that the toggle reads "Play" again.
     */
    static void assertPaused(Activity screen) throws IllegalAccessException {
        assertFalse(player(screen).isPlaying());
        assertEquals("Play", text(screen, IdRes.txtPlayPause));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void click(Activity screen, int id) {
        // The looper is drained after the click so work the click posts has run before the
        // caller's assertions.
        screen.findViewById(id).performClick();
        idle();
    }

    static void idle() {
        // Runs only tasks already due; the clock does not move, so delayed polls stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView list(Activity screen) {
        return screen.findViewById(IdRes.ayatsListview);
    }

    /**
     * Builds a fresh row with no view to reuse, so it shows the adapter's state at the time of the
     * call whatever rows are laid out.
     */
    static View row(Activity screen, int position) {
        ListView list = list(screen);
        return list.getAdapter().getView(position, null, list);
    }

    static int colour(View row) {
        // Expects the row's background to be a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) row.findViewById(IdRes.layayats).getBackground()).getColor();
    }

    @Test
    public void everyAyatIsListedWithItsNumberArabicEnglishAndUrdu() throws IOException {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen);
            List<String> arabic = asset(NAMES[screen], "arabic");
            List<String> english = asset(NAMES[screen], "english");
            List<String> urdu = asset(NAMES[screen], "urdu");
            assertEquals(arabic.size(), list(activity).getCount());
            for (int ayat = 0; ayat < arabic.size(); ayat++) {
                View row = row(activity, ayat);
                assertEquals(String.valueOf(ayat + 1),
                        ((TextView) row.findViewById(IdRes.txtayatNo)).getText().toString());
                String shown =
                        ((TextView) row.findViewById(IdRes.txtayatArabic)).getText().toString();
                assertEquals(TextFormatter.formatParagraphs(arabic.get(ayat)), shown);
                // Proves formatParagraphs changed every Arabic line, so a line the formatter
                // leaves as it is fails here.
                assertNotEquals(arabic.get(ayat), shown);
                assertEquals(english.get(ayat), ((TextView) row.findViewById(IdRes.txtayatEnglish))
                        .getText().toString());
                assertEquals(TextFormatter.formatParagraphs(urdu.get(ayat)),
                        ((TextView) row.findViewById(IdRes.txtayatUrdu)).getText().toString());
            }
        }
    }

    @Test
    public void playingHighlightsAndSelectsTheAyatAtThePosition() throws Exception {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen);
            // Row 5 before any playback, the baseline against which the highlight colour is
            // compared.
            int plainColour = colour(row(activity, 5));
            // Play after a pause goes on with a single 300 ms poll.
            click(activity, IdRes.txtPlayPause);
            click(activity, IdRes.txtPlayPause);
            click(activity, IdRes.txtPlayPause);
            assertTrue(player(activity).isPlaying());
            assertEquals("Pause", text(activity, IdRes.txtPlayPause));

            // One-element array, so the anonymous observer can count changes.
            int[] refreshes = {0};
            list(activity).getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    refreshes[0]++;
                }
            });
            // Puts the playhead 200 ms before ayat 5; the 300 ms the clock then moves lets the
            // player reach about 100 ms into ayat 5 when the poll runs, e.g. from 29800 to 30100
            // for an ayat starting at 30000.
            shadowOf(player(activity)).setCurrentPosition(startOf(NAMES[screen], 5) - 200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Exactly one notification shows that one poll ran in the 300 ms and refreshed the
            // list once.
            assertEquals(NAMES[screen], 1, refreshes[0]);
            // Reads the adapter's public highlights list by reflection; assertEquals with a boxed
            // int needs its entries to be Integers: 1 for the ayat at the position, 0 for the
            // others.
            List<?> highlights = (List<?>) list(activity).getAdapter().getClass()
                    .getField("highlights").get(list(activity).getAdapter());
            for (int ayat = 0; ayat < highlights.size(); ayat++) {
                assertEquals(ayat == 5 ? 1 : 0, highlights.get(ayat));
            }
            assertEquals(5, list(activity).getSelectedItemPosition());
            int highlighted = colour(row(activity, 5));
            assertNotEquals(plainColour, highlighted);
            // The highlighted row must differ both from its own plain colour and from the
            // unhighlighted row before it.
            assertNotEquals(colour(row(activity, 4)), highlighted);

            click(activity, IdRes.txtPlayPause);
            assertPaused(activity);
        }
    }

    @Test
    public void nextAndPreviousSeekToTheNeighbouringAyat() throws Exception {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen);
            MediaPlayer player = player(activity);
            click(activity, IdRes.txtPlayPause);
            click(activity, IdRes.txtNext);
            assertAt(startOf(NAMES[screen], 1), player);
            click(activity, IdRes.txtNext);
            assertAt(startOf(NAMES[screen], 2), player);
            click(activity, IdRes.txtPrevious);
            assertAt(startOf(NAMES[screen], 1), player);
            click(activity, IdRes.txtPrevious);
            // Moves the playhead 1000 ms on, so the 0 asserted below shows a real seek rather than
            // a player still at the start.
            shadowOf(player).setCurrentPosition(1000);
            // Previous on the first ayat goes back to the very start.
            click(activity, IdRes.txtPrevious);
            assertAt(0, player);

            int last = list(activity).getCount() - 1;
            // Tapping the last ayat while playing seeks to its start, so Next below has no
            // following ayat.
            list(activity).performItemClick(null, last, last);
            idle();
            click(activity, IdRes.txtNext);
            // Next on the last ayat pauses and leaves the playhead at that ayat's start.
            assertPaused(activity);
            assertAt(startOf(NAMES[screen], last), player);
        }
    }

    @Test
    public void aTappedAyatIsPlayedOnlyWhileTheSurahPlays() throws Exception {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen);
            MediaPlayer player = player(activity);
            // Before the first Play, a tap only shows a toast: the player stays stopped at 0.
            list(activity).performItemClick(null, 3, 3);
            idle();
            assertEquals("Please Play the Surah First.", ShadowToast.getTextOfLatestToast());
            assertFalse(player.isPlaying());
            assertAt(0, player);

            click(activity, IdRes.txtPlayPause);
            list(activity).performItemClick(null, 3, 3);
            idle();
            assertAt(startOf(NAMES[screen], 3), player);
            // Once playing, a tap both seeks to the ayat and selects its row.
            assertEquals(3, list(activity).getSelectedItemPosition());
        }
    }

    @Test
    public void theEndOfTheRecitationBringsBackThePlayLabel() throws Exception {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen);
            click(activity, IdRes.txtPlayPause);
            int last = list(activity).getCount() - 1;
            list(activity).performItemClick(null, last, last);
            // Moves the clock 2100 ms after the seek to the last ayat; the test relies on playback
            // reaching the end of the registered duration within that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            assertPaused(activity);
        }
    }

    @Test
    public void aCallPausesTheRecitationOnApi28AndTheScreenStopsListeningWhenClosed()
            throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Forces the reported API level to 28 so the screens take their API 28 call handling; the
        // finally block restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            for (int screen = 0; screen < SCREENS.length; screen++) {
                Activity activity = open(screen);
                MediaPlayer player = player(activity);
                // As on a device, a call the player is not in the state for puts it in error.
                shadowOf(player).setInvalidStateBehavior(
                        ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
                ShadowTelephonyManager telephony =
                        shadowOf(activity.getSystemService(TelephonyManager.class));
                // Opening a screen must register it for call-state events.
                assertEquals(PhoneStateListener.LISTEN_CALL_STATE, telephony.getEventFlags());
                // A call before the first Play leaves the surah ready to play.
                telephony.setCallState(TelephonyManager.CALL_STATE_RINGING);
                telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
                click(activity, IdRes.txtPlayPause);
                assertTrue(NAMES[screen], player.isPlaying());

                // An answered call while reciting pauses the player and restores the Play label.
                telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
                assertPaused(activity);
                telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
                // Takes the screen's controller out of the list before destroying it, so the
                // teardown skips it; the flags then show the screen stopped listening when it
                // closed.
                opened.remove(opened.size() - 1).pause().stop().destroy();
                assertEquals(PhoneStateListener.LISTEN_NONE, telephony.getEventFlags());
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void backPausesWhilePlayingThenCloses() throws Exception {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen);
            // One key-down event serves both presses; only the screen's state differs between
            // them.
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            click(activity, IdRes.txtPlayPause);
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertPaused(activity);
            assertFalse(activity.isFinishing());
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void settingsShowSaveAndApplyTheTranslationsChoice() {
        for (int screen = 0; screen < SCREENS.length; screen++) {
            Activity activity = open(screen);
            // Clears saved choices, so the dialog must show its defaults.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
            click(activity, IdRes.btnSetting);
            Dialog dialog = ShadowDialog.getLatestDialog();
            CheckBox english = dialog.findViewById(IdRes.checkbox_english);
            CheckBox urdu = dialog.findViewById(IdRes.checkbox_urdu);
            // Nothing saved yet: both translations are shown.
            assertTrue(english.isChecked() && urdu.isChecked());
            // Unchecking English saves "0" at once, before OK is pressed.
            english.performClick();
            assertEquals("0", PreferenceManager.getDefaultSharedPreferences(activity)
                    .getString("englishcheck", null));
            dialog.findViewById(IdRes.button_ok).performClick();
            idle();
            assertFalse(dialog.isShowing());
            // Reads the laid-out first row, so this checks the list was redrawn after OK, not only
            // the adapter.
            View row = list(activity).getChildAt(0);
            assertEquals(View.GONE, row.findViewById(IdRes.txtayatEnglish).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(IdRes.txtayatUrdu).getVisibility());

            click(activity, IdRes.btnSetting);
            dialog = ShadowDialog.getLatestDialog();
            english = dialog.findViewById(IdRes.checkbox_english);
            urdu = dialog.findViewById(IdRes.checkbox_urdu);
            assertFalse(english.isChecked());
            assertTrue(urdu.isChecked());
            // Toggling both boxes stores "1" for English and "0" for Urdu, the reverse of the
            // first round.
            english.performClick();
            urdu.performClick();
            assertEquals("1", PreferenceManager.getDefaultSharedPreferences(activity)
                    .getString("englishcheck", null));
            assertEquals("0", PreferenceManager.getDefaultSharedPreferences(activity)
                    .getString("urducheck", null));
            dialog.findViewById(IdRes.button_ok).performClick();
            idle();
            row = list(activity).getChildAt(0);
            assertEquals(View.VISIBLE, row.findViewById(IdRes.txtayatEnglish).getVisibility());
            assertEquals(View.GONE, row.findViewById(IdRes.txtayatUrdu).getVisibility());
        }
    }
}
