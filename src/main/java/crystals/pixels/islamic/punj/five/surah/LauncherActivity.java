/*
 * Shows a splash screen in which the icon and the app name each run their own entry animation,
 * then opens MainActivity after 2000 ms. It finishes itself so the splash is not kept on the back
 * stack.
 */
package crystals.pixels.islamic.punj.five.surah;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.quran.AnimRes;
import app.quran.IdRes;
import app.quran.LayoutRes;
import app.quran.StringRes;

public class LauncherActivity extends AppCompatActivity {
    Animation topAnimation, bottomAnimation;

    ImageView iconImage;
    TextView appNameText;
    private final Handler handler = new Handler();

    /**
     * finish runs right after startActivity, so once the main screen has been requested the splash
     * is removed and back cannot return to it.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status and navigation bar colours can only be set from API 21, so older devices keep
        // their default bar colours.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#e7e0cb"));

            window.setNavigationBarColor(Color.parseColor("#e7e0cb"));
        }

        setContentView(LayoutRes.activity_launcher);

        topAnimation = AnimationUtils.loadAnimation(this, AnimRes.top_animation);
        bottomAnimation = AnimationUtils.loadAnimation(this, AnimRes.bottom_animation);

        iconImage = findViewById(IdRes.imageIcon);
        iconImage.setAnimation(topAnimation);

        appNameText = findViewById(IdRes.textAppName);
        // The resource name gets a second line appended after a newline, so the text view shows
        // two lines.
        appNameText.setText(getResources().getString(StringRes.app_name) + "\n(Qari Sudais)");
        appNameText.setAnimation(bottomAnimation);

        // The delay is posted on this activity's own handler so that onDestroy can cancel it. The
        // method reference keeps the activity reachable until it runs or is removed.
        handler.postDelayed(this::openMain, 2000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left or recreated before the 2000 ms does not open MainActivity on its own.
        handler.removeCallbacksAndMessages(null);
    }
}
