package crystals.pixels.islamic.punj.five.surah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.quran.IdRes;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    @Test
    public void splashShowsTheNameThenOpensTheMainMenu() {
        LauncherActivity splash = Robolectric.setupActivity(LauncherActivity.class);
        assertEquals("Five Surahs\n(Qari Sudais)",
                ((TextView) splash.findViewById(IdRes.textAppName)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
