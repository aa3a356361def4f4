/*
 * Shows a dialog whose English and Urdu checkboxes choose which translations WaqiahAdapter's rows
 * display. onCreate checks each box whose stored value is "1", which is also the default when
 * nothing is saved. It then attaches listeners that commit "1" or "0" on every toggle. OK makes
 * the adapter rebind its rows and closes the dialog.
 */
package quran;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.quran.IdRes;
import app.quran.LayoutRes;

/**
 * Saves the English and Urdu checkboxes as "1"/"0" strings under the same keys that
 * WaqiahAdapter reads.
 */
public class WaqiahSettingsDialog extends Dialog implements android.view.View.OnClickListener{

    public Activity activity;
    Button okButton;
    CheckBox englishCheck;
    CheckBox urduCheck;
    public SharedPreferences writePrefs;
    SharedPreferences readPrefs;
    WaqiahAdapter adapter;

    public WaqiahSettingsDialog(Activity a, WaqiahAdapter ayatsAdapter)
    {
        super(a);
        activity = a;
        adapter = ayatsAdapter;
    }

    private String getPreference(final String key)
    {
        readPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String prefValue = readPrefs.getString(key, "1");
        return prefValue;
    }

    private void savePreference(String key, String value) {
        // commit writes synchronously, so the value is stored before OK triggers the rebind that
        // reads it.
        writePrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor editor = writePrefs.edit();
        editor.putString(key,value);
        editor.commit();
    }

    @Override
    public void onClick(View view) {
        // Each toggle has already saved its value, so OK only makes the list call getView again
        // for its rows and then closes.
        adapter.notifyDataSetChanged();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutRes.waqiah_alert_dialog);

        okButton = findViewById(IdRes.button_ok);
        okButton.setOnClickListener(this);
        englishCheck = findViewById(IdRes.checkbox_english);
        urduCheck = findViewById(IdRes.checkbox_urdu);

        // The box is restored before its listener is attached, so restoring writes nothing back. A
        // stored "0" leaves the box as the layout inflates it.
        if(getPreference("englishcheck").equals("1"))
        {
            englishCheck.setChecked(true);
        }

        englishCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b)
                {
                    savePreference("englishcheck","1");
                }
                else
                    savePreference("englishcheck", "0");
            }
        });

        if(getPreference("urducheck").equals("1"))
        {
            urduCheck.setChecked(true);
        }

        urduCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b)
                {
                    savePreference("urducheck","1");
                }
                else
                    savePreference("urducheck", "0");
            }
        });

    }
}
