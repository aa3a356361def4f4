/*
 * Robolectric tests for the splash and main menu screens: the splash's timed hand-off to the main
 * menu, each menu button's target screen and its interstitial-ad pacing, the privacy-policy link,
 * and the exit card toggled by back. MainActivity.launchCounter is static and so is shared by
 * every test, which is why the helpers set it before each tap instead of relying on earlier
 * clicks. Each helper takes a Supplier for the activity's interstitialAd field, so the field is
 * read again after a tap and a swapped reference shows that a new ad was loaded.
 */
package crystals.pixels.islamic.punj.five.surah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;

import app.quran.IdRes;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * Taps the view once with launchCounter at 1 and once at 2 and returns what each tap started.
     * The tap that makes the count even goes through the interstitial, whose dismissal starts the
     * screen and loads the next ad; the other starts the screen with the same ad kept.
     */
    static Intent[] tapOnOddAndEvenCounts(Activity activity, int viewId,
            Supplier<InterstitialAd> loadedAd) {
        Intent[] started = new Intent[2];
        for (int count = 1; count <= 2; count++) {
            // Setting the count before each tap makes the odd/even outcome independent of taps
            // made earlier in the test or in other tests.
            MainActivity.launchCounter = count;
            // The ad is captured before the click; the supplier is called again afterwards, so a
            // different reference means the tap replaced the ad.
            InterstitialAd ad = loadedAd.get();
            activity.findViewById(viewId).performClick();
            assertEquals(count + 1, MainActivity.launchCounter);
            // Worked case: count 1 becomes 2, which is even, so the ad is shown and then replaced,
            // and the references differ; count 2 becomes 3, so the same ad must still be held.
            assertEquals(count == 1, ad != loadedAd.get());
            started[count - 1] = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    /**
     * Taps the view on an ad slot while the loaded ad fails to show, as the ads SDK reports it,
     * and returns what the tap started. The failed ad must not stay loaded.
     */
    static Intent tapWhenTheAdFailsToShow(Activity activity, int viewId,
            Supplier<InterstitialAd> loadedAd) throws ReflectiveOperationException {
        MainActivity.launchCounter = 1;
        InterstitialAd ad = loadedAd.get();
        Field callback = InterstitialAd.class.getDeclaredField("callback");
        callback.setAccessible(true);
        FullScreenContentCallback appCallback = (FullScreenContentCallback) callback.get(ad);
        // Once the ad reports that it is showing, this callback tells the app that showing failed,
        // as the ads SDK would.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                appCallback.onAdFailedToShowFullScreenContent(new AdError());
            }
        });
        activity.findViewById(viewId).performClick();
        // After a failure the app must have dropped the ad it held, so the field can no longer
        // hold the same instance.
        assertNotSame(ad, loadedAd.get());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashShowsTheNameThenOpensTheMainMenu() {
        LauncherActivity splash = Robolectric.setupActivity(LauncherActivity.class);
        assertEquals("Five Surahs\n(Qari Sudais)",
                ((TextView) splash.findViewById(IdRes.textAppName)).getText().toString());
        assertFalse(splash.isFinishing());
        // idleFor moves the main looper's clock forward by 2000 ms, which runs the splash's
        // delayed start of the main menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachButtonOpensItsScreenAndEverySecondTapGoesThroughTheAd()
            throws ReflectiveOperationException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // getGlobalVisibleRect returns true only if some part of the button lies on screen.
        assertTrue(main.findViewById(IdRes.btnRehman).getGlobalVisibleRect(new Rect()));
        // The button text has at least two lines, and the surah name is on the second; with no
        // newline, index 1 would throw.
        assertEquals("Ar Rahman", ((TextView) main.findViewById(IdRes.btnRehman)).getText()
                .toString().split("\n")[1]);
        int[] buttons = {IdRes.btnRehman, IdRes.btnYasin, IdRes.btnMuzzammil, IdRes.btnWaqiah,
                IdRes.btnMulk, IdRes.btnVirtues};
        Class<?>[] screens = {RehmanActivity.class, YaseenActivity.class, MuzzammilActivity.class,
                WaqiahActivity.class, MulkActivity.class, VirtuesButtonActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The lambda reads main.interstitialAd each time it is called, so the helper sees the
            // ad loaded after a tap.
            for (Intent started : tapOnOddAndEvenCounts(main, buttons[i],
                    () -> main.interstitialAd)) {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            }
        }
        assertEquals(RehmanActivity.class.getName(), tapWhenTheAdFailsToShow(main,
                IdRes.btnRehman, () -> main.interstitialAd).getComponent().getClassName());
    }

    @Test
    public void privacyPolicyOpensTheLinkInTheBrowser() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The counter is saved first because opening the link must not advance the ad pacing.
        int counter = MainActivity.launchCounter;
        main.findViewById(IdRes.textPrivacyPolicy).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/privacy-policy", intent.getDataString());
        assertEquals(counter, MainActivity.launchCounter);
    }

    @Test
    public void backTogglesTheExitCardWhoseButtonsHideItOrFinish() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View card = main.findViewById(IdRes.exitCardViewWidget);
        assertEquals(View.GONE, card.getVisibility());
        main.onBackPressed();
        assertEquals(View.VISIBLE, card.getVisibility());
        // Idling lets layout run, so the card has a measured height to compare.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(card.getHeight() < main.getWindow().getDecorView().getHeight() / 2);
        main.onBackPressed();
        assertEquals(View.GONE, card.getVisibility());
        // This third press shows the card again, so the No button can be checked; the press before
        // Yes does the same.
        main.onBackPressed();
        main.findViewById(IdRes.buttonNo).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        main.findViewById(IdRes.buttonYes).performClick();
        assertTrue(main.isFinishing());
    }
}
