/*
 * Home screen with one button per recitation screen, a virtues screen, a privacy link and an
 * in-layout exit prompt. Every tap goes through onClick to an open method, which stores its target
 * in pendingIntent. That method then either starts the screen at once or first shows an
 * interstitial ad, whose callback starts pendingIntent after the ad closes or fails. The
 * interstitial is loaded in onCreate and reloaded after each show or failure. Two banner ads are
 * requested alongside it.
 */
package crystals.pixels.islamic.punj.five.surah;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.quran.IdRes;
import app.quran.LayoutRes;
import app.quran.StringRes;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    TextView privacyPolicyText;
    Button rehmanButton, yasinButton, muzzammilButton, waqiahButton, mulkButton, virtuesButton;
    CardView exitCardView;
    /**
     * Holds the loaded interstitial or null. It is nulled as soon as an ad shows or fails, so one
     * ad object is not shown twice, and loadInterstitial fills it again.
     */
    InterstitialAd interstitialAd;
    /**
     * Target of the last tap. The ad callbacks read it later, so each open method sets it before
     * any show call.
     */
    Intent pendingIntent;
    /**
     * Static and starting at 1, so it survives recreation of this screen within the process. The
     * first pre-incremented tap gives 2 (even) and may show an ad; the next gives 3 and opens
     * directly.
     */
    public static int launchCounter = 1;
    Typeface arabicTypeface;

    /**
     * Shows nothing itself; it attaches the callback that decides what happens around the next
     * show call. It is called from onAdLoaded, so each newly loaded ad has its callback before any
     * tap can show it.
     */
    private void showInterstitial() {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Reloading before starting the screen gives the next even tap a chance of a ready
                // ad; onAdLoaded replaces interstitialAd when the load succeeds.
                loadInterstitial();
                startActivity(pendingIntent);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Nulling here makes an even tap made while the reload is still pending fall
                // through to a direct start.
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed ad cannot be shown again: a fresh one is loaded and the tap still opens
                // its screen.
                interstitialAd = null;
                loadInterstitial();
                startActivity(pendingIntent);
            }
        });
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from a string resource. The load is asynchronous, and its result
        // arrives in one of the two callbacks below.
        InterstitialAd.load(this, getResources().getString(StringRes.interstitialunitid), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // With no ad loaded, every open method starts its screen directly until a later
                // load succeeds.
                interstitialAd = null;
            }
        });
    }

    /**
     * The initialization result is not used; banner and interstitial requests are made right after
     * initialize is called, without waiting for it.
     */
    private static void onAdsInitialized(@NonNull InitializationStatus initializationStatus) {

    }

    /**
     * The counter is the left operand, so it is incremented even when no ad is loaded. Example:
     * launchCounter 1 becomes 2; with an ad loaded, the ad shows and RehmanActivity starts only
     * from the dismiss or failure callback. At 3 it starts at once. All six open methods share the
     * counter, so the pacing counts taps on any of them.
     */
    void openRehman(){
        pendingIntent = new Intent(this, RehmanActivity.class);
        if(++launchCounter % 2 == 0 && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(pendingIntent);
        }
    }

    void openYaseen(){
        pendingIntent = new Intent(this, YaseenActivity.class);
        if(++launchCounter % 2 == 0 && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(pendingIntent);
        }
    }

    void openMuzzammil(){
        pendingIntent = new Intent(this, MuzzammilActivity.class);
        if(++launchCounter % 2 == 0 && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(pendingIntent);
        }
    }

    void openWaqiah(){
        pendingIntent = new Intent(this, WaqiahActivity.class);
        if(++launchCounter % 2 == 0 && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(pendingIntent);
        }
    }

    void openMulk(){
        pendingIntent = new Intent(this, MulkActivity.class);
        if(++launchCounter % 2 == 0 && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(pendingIntent);
        }
    }

    void openVirtues(){
        pendingIntent = new Intent(this, VirtuesButtonActivity.class);
        if(++launchCounter % 2 == 0 && interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            startActivity(pendingIntent);
        }
    }

    /**
     * Opens the URL from a string resource in an app that handles browsable VIEW intents. No ad is
     * shown and launchCounter is not changed.
     */
    void openPrivacyPolicy(){
        pendingIntent = new Intent();
        pendingIntent.setAction(Intent.ACTION_VIEW);
        pendingIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        pendingIntent.setData(Uri.parse(getResources().getString(StringRes.privacypolicylink)));

        startActivity(pendingIntent);
    }

    @Override
    public void onBackPressed() {

        // Back only toggles the exit card. super is not called, so the activity closes only
        // through the Yes button.
        exitCardView.setVisibility(exitCardView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);

        // Both listeners are set again on every back press; each call replaces the listener set
        // before on the same button.
        Button buttonYes = findViewById(IdRes.buttonYes);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button buttonNo = findViewById(IdRes.buttonNo);
        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitCardView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every view registered in onCreate routes here, and its id picks the action.
        if(view.getId() == IdRes.textPrivacyPolicy) {
            openPrivacyPolicy();
        }
        if(view.getId() == IdRes.btnRehman) {
            openRehman();
        }
        if(view.getId() == IdRes.btnYasin) {
            openYaseen();
        }
        if(view.getId() == IdRes.btnMuzzammil) {
            openMuzzammil();
        }
        if(view.getId() == IdRes.btnWaqiah) {
            openWaqiah();
        }
        if(view.getId() == IdRes.btnMulk) {
            openMulk();
        }
        if(view.getId() == IdRes.btnVirtues) {
            openVirtues();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#c3b88f"));

            window.setNavigationBarColor(Color.parseColor("#c3b88f"));
        }

        setContentView(LayoutRes.activity_main);

        // Initialization is started before the banner and interstitial requests below.
        MobileAds.initialize(this, initializationStatus -> onAdsInitialized(initializationStatus));

        ((AdView)findViewById(IdRes.adView)).loadAd(new AdRequest.Builder().build());
        ((AdView)findViewById(IdRes.dialogAdView)).loadAd(new AdRequest.Builder().build());

        // Loaded early so an ad may be ready for the first tap, which is the first even count.
        loadInterstitial();

        // The font asset is loaded once and shared by all six buttons.
        arabicTypeface = Typeface.createFromAsset(getAssets(), "Arabic.ttf");

        exitCardView = findViewById(IdRes.exitCardViewWidget);
        // Hidden at start; onBackPressed toggles it and the No button hides it again.
        exitCardView.setVisibility(View.GONE);

        privacyPolicyText = findViewById(IdRes.textPrivacyPolicy);
        privacyPolicyText.setOnClickListener(this);

        rehmanButton = findViewById(IdRes.btnRehman);
        rehmanButton.setOnClickListener(this);
        rehmanButton.setTypeface(arabicTypeface);
        // Each label puts the escaped text on the first line and a Latin name after the newline,
        // both drawn in arabicTypeface; the other five buttons follow the same pattern.
        rehmanButton.setText("\u0627\u0644\u0631\u0651\u062d\u0645\u0670\u0646\nAr Rahman");

        yasinButton = findViewById(IdRes.btnYasin);
        yasinButton.setOnClickListener(this);
        yasinButton.setTypeface(arabicTypeface);
        yasinButton.setText("\u06cc\u0670\u0633\nYaseen");

        muzzammilButton = findViewById(IdRes.btnMuzzammil);
        muzzammilButton.setOnClickListener(this);
        muzzammilButton.setTypeface(arabicTypeface);
        muzzammilButton.setText("\u0627\u0644\u0645\u0632\u0651\u0645\u0651\u0644\nMuzammil");

        waqiahButton = findViewById(IdRes.btnWaqiah);
        waqiahButton.setOnClickListener(this);
        waqiahButton.setTypeface(arabicTypeface);
        waqiahButton.setText("\u0627\u0644\u0648\u0627\u0642\u0639\u06c1\nAl Waqiah");

        mulkButton = findViewById(IdRes.btnMulk);
        mulkButton.setOnClickListener(this);
        mulkButton.setTypeface(arabicTypeface);
        mulkButton.setText("\u0627\u0644\u0645\u0644\u06a9\nAl Mulk");

        virtuesButton = findViewById(IdRes.btnVirtues);
        virtuesButton.setOnClickListener(this);
        virtuesButton.setTypeface(arabicTypeface);
        virtuesButton.setText("\u0641\u0636\u0627\u0626\u0644\nVirtues");
    }
}
