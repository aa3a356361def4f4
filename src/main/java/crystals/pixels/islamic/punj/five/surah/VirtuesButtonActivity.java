/*
 * Shows a menu of five buttons, each opening the virtues screen for one surah, with a banner ad
 * and an interstitial ad that can come before some of those launches. onCreate tints the system
 * bars, loads the banner, starts loading the interstitial, and labels each button. A click goes
 * through onClick to one of five open methods. Each stores its intent in detailIntent, then either
 * starts it at once or shows the loaded interstitial. When the ad is shown, the full-screen
 * callback attached at load time starts detailIntent after the ad closes or fails to show, and
 * loads the next ad.
 */
package crystals.pixels.islamic.punj.five.surah;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class VirtuesButtonActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the interstitial only while it is loaded and not yet shown. It is null before the
     * first load finishes, after a failed load, and from the moment an ad starts showing; the open
     * methods check for null before calling show.
     */
    InterstitialAd interstitialAd;
    Button rahmanButton, yaseenButton, muzzammilButton, waqiahButton, mulkButton;
    Typeface arabicTypeface;
    /**
     * Kept as a field rather than a local because the ad callbacks start it later, after the
     * interstitial closes. They always open the surah of the most recent click.
     */
    Intent detailIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep their default bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#42572e"));
            window.setNavigationBarColor(Color.parseColor("#42572e"));
        }

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_virtues_button);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Loading starts here so that an ad may be ready by the first click that is due to show
        // one.
        loadInterstitialAd();

        // The font file must be present in the assets folder; createFromAsset does not fall back
        // to a default font when it is missing.
        arabicTypeface = Typeface.createFromAsset(getAssets(), "Arabic.ttf");

        rahmanButton = findViewById(R.id.btnRahmanVirtues);
        rahmanButton.setOnClickListener(this);
        rahmanButton.setTypeface(arabicTypeface);
        // The label has two lines: the localised title from the string resource, then fixed text
        // written as Unicode escapes. The Arabic typeface is set just above so the second line
        // renders in that font.
        rahmanButton.setText(getResources().getString(R.string.rahmanvirtues) + "\n\u0633\u0648\u0631\u06c3 \u0631\u062d\u0645\u0670\u0646 \u06a9\u06d2 \u0641\u0636\u0627\u0626\u0644");

        yaseenButton = findViewById(R.id.btnYaseenVirtues);
        yaseenButton.setOnClickListener(this);
        yaseenButton.setTypeface(arabicTypeface);
        yaseenButton.setText(getResources().getString(R.string.yaseenvirtues) + "\n\u0633\u0648\u0631\u06c3 \u06cc\u0670\u0633 \u06a9\u06d2 \u0641\u0636\u0627\u0626\u0644");

        muzzammilButton = findViewById(R.id.btnMuzzammilVirtues);
        muzzammilButton.setOnClickListener(this);
        muzzammilButton.setTypeface(arabicTypeface);
        muzzammilButton.setText(getResources().getString(R.string.muzzammilvirtues) + "\n\u0633\u0648\u0631\u06c3 \u0645\u0632\u0651\u0645\u0651\u0644 \u06a9\u06d2 \u0641\u0636\u0627\u0626\u0644");

        waqiahButton = findViewById(R.id.btnWaqiahVirtues);
        waqiahButton.setOnClickListener(this);
        waqiahButton.setTypeface(arabicTypeface);
        waqiahButton.setText(getResources().getString(R.string.waqiahvirtues) + "\n\u0633\u0648\u0631\u06c3 \u0648\u0627\u0642\u0639\u06c1 \u06a9\u06d2 \u0641\u0636\u0627\u0626\u0644");

        mulkButton = findViewById(R.id.btnMulkVirtues);
        mulkButton.setOnClickListener(this);
        mulkButton.setTypeface(arabicTypeface);
        mulkButton.setText(getResources().getString(R.string.mulkvirtues) + "\n\u0633\u0648\u0631\u06c3 \u0645\u0644\u06a9 \u06a9\u06d2 \u0641\u0636\u0627\u0626\u0644");

    }

    /**
     * The five open methods differ only in the tag they put under "btnClicked".
     * VirtuesDetailActivity compares that tag exactly, so the two spellings must stay in step.
     */
    void openRahmanDetail() {
        detailIntent = new Intent(this, VirtuesDetailActivity.class);
        detailIntent.putExtra("btnClicked", "Rahman");
        // The counter is a static field on MainActivity, so it persists across screens and clicks
        // rather than resetting with this activity.
        MainActivity.launchCounter++;
        // An ad is due only when the incremented counter is even, so at most every second launch
        // shows one. For example, a counter of 3 becomes 4 and the ad shows if loaded; the next
        // click makes it 5 and opens the screen directly. If no ad is loaded on an even count, the
        // screen opens at once.
        if (MainActivity.launchCounter % 2 == 0 && interstitialAd != null) {
            // startActivity is not called here; the callback set in showInterstitialThenOpen opens
            // detailIntent once the ad is dismissed or fails.
            interstitialAd.show(this);
        } else {
            startActivity(detailIntent);
        }
    }

    void openYaseenDetail() {
        detailIntent = new Intent(this, VirtuesDetailActivity.class);
        detailIntent.putExtra("btnClicked", "Yaseen");
        MainActivity.launchCounter++;
        if (MainActivity.launchCounter % 2 == 0 && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(detailIntent);
        }
    }

    void openMuzzammilDetail() {
        detailIntent = new Intent(this, VirtuesDetailActivity.class);
        detailIntent.putExtra("btnClicked", "Muzzammil");
        MainActivity.launchCounter++;
        if (MainActivity.launchCounter % 2 == 0 && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(detailIntent);
        }
    }

    void openWaqiahDetail() {
        detailIntent = new Intent(this, VirtuesDetailActivity.class);
        detailIntent.putExtra("btnClicked", "Waqiah");
        MainActivity.launchCounter++;
        if (MainActivity.launchCounter % 2 == 0 && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(detailIntent);
        }
    }

    void openMulkDetail() {
        detailIntent = new Intent(this, VirtuesDetailActivity.class);
        detailIntent.putExtra("btnClicked", "Mulk");
        MainActivity.launchCounter++;
        if (MainActivity.launchCounter % 2 == 0 && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(detailIntent);
        }
    }

    // Opens the detail screen once the interstitial has been closed.
    private void showInterstitialThenOpen() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The next ad is requested as soon as this one closes, so a later even-count click
                // can show one.
                loadInterstitialAd();
                startActivity(detailIntent);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed ad cannot be shown again: a fresh one is loaded and the click still
                // opens the detail screen.
                interstitialAd = null;
                loadInterstitialAd();
                startActivity(detailIntent);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // A shown interstitial cannot be reused, so the field is cleared at once. A click
                // during the show then finds null and takes the direct path.
                interstitialAd = null;
            }
        });
    }

    /**
     * Loads asynchronously. On success the ad is stored and given its callback; on failure the
     * field stays null and nothing retries until another dismissal or show failure calls this
     * again.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource rather than being written in the code.
        InterstitialAd.load(this, getResources().getString(R.string.interstitialunitid), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                showInterstitialThenOpen();
            }
        });
    }

    /**
     * The button ids differ, so at most one of these checks matches a given view. Views with other
     * ids are ignored.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnRahmanVirtues) {
            openRahmanDetail();
        }

        if (view.getId() == R.id.btnYaseenVirtues) {
            openYaseenDetail();
        }

        if (view.getId() == R.id.btnMuzzammilVirtues) {
            openMuzzammilDetail();
        }

        if (view.getId() == R.id.btnWaqiahVirtues) {
            openWaqiahDetail();
        }

        if (view.getId() == R.id.btnMulkVirtues) {
            openMulkDetail();
        }

    }
}
