/*
 * Checks the virtues menu and the virtues detail screen with Robolectric. The menu test confirms
 * that each button is on screen with its title on the first line, and uses MainScreensTest
 * helpers, given a supplier of the menu's interstitialAd, to collect the intents that taps start,
 * each of which must open the detail screen with the button's tag in "btnClicked". The detail test
 * starts the detail screen with each tag and checks its title and text.
 */
package crystals.pixels.islamic.punj.five.surah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VirtuesScreensTest {
    /**
     * Tag values sent in the "btnClicked" extra, in button order; they are not the asset prefixes
     * of SurahScreensTest, e.g. "Rahman" here.
     */
    static final String[] TAGS = {"Rahman", "Yaseen", "Muzzammil", "Waqiah", "Mulk"};
    static final String[] TITLES = {"Virtues of Surah Ar-Rahman", "Virtues of Surah Yaseen",
            "Virtues of Surah Al-Muzzammil", "Virtues of Surah Al-Waqiah",
            "Virtues of Surah Al-Mulk"};

    @Test
    public void eachButtonOpensItsVirtuesAndEverySecondTapGoesThroughTheAd()
            throws ReflectiveOperationException {
        VirtuesButtonActivity menu = Robolectric.setupActivity(VirtuesButtonActivity.class);
        // Returns true only if the button has a visible area on screen.
        assertTrue(menu.findViewById(R.id.btnRahmanVirtues).getGlobalVisibleRect(new Rect()));
        int[] buttons = {R.id.btnRahmanVirtues, R.id.btnYaseenVirtues, R.id.btnMuzzammilVirtues,
                R.id.btnWaqiahVirtues, R.id.btnMulkVirtues};
        for (int i = 0; i < buttons.length; i++) {
            // The title is the button text before its first line break.
            assertEquals(TITLES[i], ((TextView) menu.findViewById(buttons[i])).getText().toString()
                    .split("\n")[0]);
            for (Intent started : MainScreensTest.tapOnOddAndEvenCounts(menu, buttons[i],
                    () -> menu.interstitialAd)) {
                assertEquals(VirtuesDetailActivity.class.getName(),
                        started.getComponent().getClassName());
                assertEquals(TAGS[i], started.getStringExtra("btnClicked"));
            }
        }
        // Even when the ad fails to show, the tap still opens the detail screen with the "Mulk"
        // tag.
        assertEquals("Mulk", MainScreensTest.tapWhenTheAdFailsToShow(menu, R.id.btnMulkVirtues,
                () -> menu.interstitialAd).getStringExtra("btnClicked"));
    }

    @Test
    public void detailShowsTheTitleAndTextForItsTag() {
        // Spellings the detail text must contain, which differ from TAGS, e.g. "Muzammil" for the
        // tag "Muzzammil".
        String[] names = {"Ar-Rahman", "Yaseen", "Muzammil", "Waqiah", "Al Mulk"};
        for (int i = 0; i < TAGS.length; i++) {
            VirtuesDetailActivity detail = Robolectric.buildActivity(VirtuesDetailActivity.class,
                    new Intent().putExtra("btnClicked", TAGS[i])).setup().get();
            assertEquals(TITLES[i], ((TextView) detail.findViewById(R.id.surahVirtuesTitle))
                    .getText().toString());
            TextView text = detail.findViewById(R.id.surahVirtuesDetail);
            assertTrue(text.getText().toString().contains(names[i]));
            // The text must be laid out with a visible area, not only set.
            assertTrue(text.getGlobalVisibleRect(new Rect()));
        }
    }
}
