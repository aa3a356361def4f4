/*
 * Feeds a list with one row per ayat from four parallel lists: Arabic text, English text, Urdu
 * text and Integer highlight flags, all read at the same position. getView reuses or inflates a
 * row, shades its background, runs the Arabic and Urdu text through
 * TextFormatter.formatParagraphs, and shows or hides the English and Urdu lines from the
 * englishcheck and urducheck preferences. MulkSettingsDialog writes those preferences and calls
 * notifyDataSetChanged so visible rows are bound again. onSharedPreferenceChanged applies the same
 * visibility rules, but only to the row views kept in fields.
 */
package app.quran;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MulkAyatsAdapter extends BaseAdapter implements SharedPreferences.OnSharedPreferenceChangeListener{

    SharedPreferences prefs;
    private Context context;
    /**
     * getCount uses only arabicTexts, so the other three lists must be at least as long or getView
     * throws.
     */
    public ArrayList arabicTexts;
    public ArrayList englishTexts;
    public ArrayList urduTexts;
    public ArrayList highlights;
    /**
     * Refer to the row bound most recently by getView; they stay null until the first row is
     * bound.
     */
    TextView ayatNoView;
    TextView arabicView;
    TextView englishView;
    TextView urduView;


    public MulkAyatsAdapter(Context c, ArrayList arabic, ArrayList english,
    ArrayList urdu, ArrayList flags)
    {
        context = c;
        arabicTexts = arabic;
        englishTexts = english;
        urduTexts = urdu;
        highlights = flags;
    }

    /**
     * A missing key reads as "1", so both translations show until the dialog stores a value.
     */
    private String getPreference(final String key)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String prefValue = prefs.getString(key, "1");
        return prefValue;
    }

    @Override
    public int getCount() {
        return this.arabicTexts.size();
    }

    @Override
    public Object getItem(int position) {
        return arabicTexts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {

        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LayoutRes.mulk_rehman_ayats_items, null);
        }

        LinearLayout ayatLayout = convertView.findViewById(IdRes.layayats);

        // Odd positions get the darker shade: position 3 is rgb(235, 228, 207), position 4 white.
        if(pos % 2 == 1)
            ayatLayout.setBackgroundColor(Color.rgb(235, 228, 207));
        else
            ayatLayout.setBackgroundColor(Color.rgb(255,255,255));

        // Set after the parity shade so a flag of 1 wins; a null flag fails on unboxing.
        if((Integer)highlights.get(pos) == 1)
        {
            ayatLayout.setBackgroundColor(Color.rgb(239, 223, 183));
        }

        ayatNoView = convertView.findViewById(IdRes.txtayatNo);
        arabicView = convertView.findViewById(IdRes.txtayatArabic);
        englishView = convertView.findViewById(IdRes.txtayatEnglish);
        urduView = convertView.findViewById(IdRes.txtayatUrdu);

        ayatNoView.setText((pos+1)+"");

        Typeface arabicfont = Typeface.createFromAsset(context.getAssets(), "islamicFont.ttf");
        arabicView.setTypeface(arabicfont);
        arabicView.setText(TextFormatter.formatParagraphs((String)arabicTexts.get(pos)));

        englishView.setText((CharSequence) englishTexts.get(pos));

        Typeface urdufont = Typeface.createFromAsset(context.getAssets(),"Arabic.ttf");
        urduView.setTypeface(urdufont);
        urduView.setText(TextFormatter.formatParagraphs((String)urduTexts.get(pos)));

        // Values other than "1" and "0" leave the visibility a recycled row already had.
        if(getPreference("englishcheck").equals("1"))
        {
            englishView.setVisibility(View.VISIBLE);
        }
        else if(getPreference("englishcheck").equals("0"))
            englishView.setVisibility(View.GONE);

        if(getPreference("urducheck").equals("1"))
        {
            urduView.setVisibility(View.VISIBLE);
        }
        else if(getPreference("urducheck").equals("0"))
            urduView.setVisibility(View.GONE);


        return convertView;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if(getPreference("englishcheck").equals("1"))
        {
            englishView.setVisibility(View.VISIBLE);
        }
        else if(getPreference("englishcheck").equals("0"))
            englishView.setVisibility(View.GONE);

        if(getPreference("urducheck").equals("1"))
        {
            urduView.setVisibility(View.VISIBLE);
        }
        else if(getPreference("urducheck").equals("0"))
            urduView.setVisibility(View.GONE);
    }
}
