/*
 * Shows the virtues text for one of five surahs, chosen by the "btnClicked" extra that the button
 * screen puts on its intent. onCreate tints the system bars, loads a banner ad, reads the tag,
 * builds all five texts as inline English strings, then compares the tag with the fixed names. The
 * matching title comes from a string resource and the body from the matching text. All five
 * strings are assigned on every launch, although only one is ever displayed.
 */
package crystals.pixels.islamic.punj.five.surah;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class VirtuesDetailActivity extends AppCompatActivity {

    /**
     * Each holds one surah's text. Paragraphs are separated by a blank line ("\n\n"), and a single
     * "\n" ends a lead-in line such as a narrator's name before a quotation.
     */
    String rahmanText, yaseenText, muzzammilText, waqiahText, mulkText;
    Bundle extras;
    /**
     * Receives the tag from the launching intent. Its values are the exact names the button screen
     * sends: "Rahman", "Yaseen", "Muzzammil", "Waqiah" or "Mulk".
     */
    String btntag;
    TextView titleTextView, detailTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The colour setters need API 21, so the tint is applied only from that level. This screen
        // uses a different colour from the button screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#c3b88f"));
            window.setNavigationBarColor(Color.parseColor("#c3b88f"));
        }

        // The layout must be set before the ad view and text views are looked up, or findViewById
        // returns null.
        setContentView(R.layout.activity_virtues_detail);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // getExtras returns null when the intent carries no extras at all, hence the check before
        // reading the tag.
        extras = getIntent().getExtras();
        if (extras != null) {
            btntag = extras.getString("btnClicked");
        }

        // Body for the "Rahman" tag. It opens with a quoted saying on its own line and continues
        // in blank-line-separated paragraphs; TextView shows the line breaks as written.
        rahmanText = "The Prophet (SAW) said:\n" +
                "The Quran is an intercessor and a truthful prosecutor. Whoever puts it in front of himself, will lead him to Paradise. Whoever throws it behind his back, it will drive him into the Hellfire.\n" +
                "\n" +
                "Undoubtedly, every word of the Holy Quran has healing capabilities. And it has been seen countless times that reading and reciting Surah Ar-Rahman has miraculous effects on physical ailments. There are many instances present where reading Surah Ar-Rahman to newborns in critical condition has improved their health to a great deal. Also, reading Surah Ar-Rahman in case of serious diseases like cancer, diabetes, kidney diseases, Hepatitis, and heart problems has proven improvement.\n" +
                "\n" +
                "The Prophet went to the companions and recited Surah Rahman but they were all quiet. He told them that he went to the Jinn and recited it to them and they were responsive. And when he would recite the verses ‘And which of the favors of the Lord will you deny’ the jinn would respond ‘There is nothing among your bounties that we can deny, all praises belong to Allah.\n" +
                "\n" +
                "Reading and Reciting Surah Ar-Rahman for fulfilling our halal purposes can make the impossible come true by the power of Allah. Indeed, amongst all the favors of Allah, one is getting a spouse. So reading, reciting and memorizing  Surah Ar Rahman can have a major impact on fulfilling our need for marriage.\n" +
                "\n" +
                "Reciting Surah Ar-Rahman has been beneficial in getting rid of evil eye, protection from magic, and its constant remembrance can also protect a believer from great harm.\n" +
                "\n" +
                "Reading Surah Al-Rahman daily brings you closer to God, gives you some peace of mind, and erases all your worries. When you feel anxious and stressed, read it and your heart will heal.";

        // Body for the "Yaseen" tag. Several quotations are introduced by a lead-in line ending in
        // a colon followed by a single "\n", so each quote starts on its own line directly under
        // its attribution.
        yaseenText = "Surah Yasin, also written as Ya-Sin and Yaseen, is the 36th Surah (chapter) of the Quran and contains 83 verses. For those who don’t know what is Yasin Shareef, it is the heart of the Quran as it mentions all six articles or root beliefs of Islam, including belief in only one God, belief in prophethood, and belief in after-life and resurrection, among others.\n" +
                "\n" +
                "Surah Yaseen is one of the most loved Surah of the Holy Quran. Its recitation and memorization hold high importance. And it is a source of great reward too. The recitation of Surah Yaseen helps us in attaining Allah’s forgiveness too. Indeed, every letter of the Holy Quran is filled with mercy, blessings, and rewards.\n" +
                "\n" +
                "The Messenger of Allah (PBUH) said:\n" +
                "Everything has a heart and the heart of the Quran is Yaseen. Whoever recites Surah Yaseen, Allah will record for him the reward of reading the Quran ten times.\n" +
                "\n" +
                "Reading Surah Yasin is equivalent to reading the whole Quran 10 times! Imagine starting or ending your day with the reward of reading the whole Quran in a matter of minutes. Prophet Muhammad (PBUH) once said:\n" +
                "Whoever reads Surah Yaseen, Allah rewards him that is equal to that of reading the whole Quran ten times.\n" +
                "\n" +
                "Everything has a heart, and the heart of the Quran is Surah Yasin; whoever reads it, it is as if he has read the Quran ten times.\n" +
                "\n" +
                "Whoever recites Surah Yaseen at night seeking Allah’s approval, Allah would forgive him.\n" +
                "\n" +
                "Whoever continues to read Surah yaseen every night then dies, will die as a shaheed (martyr).\n" +
                "\n" +
                "Whoever enters the graveyard and reads Surah Yasin, their (punishment) will be reduced that day, and he will have Hasanaat (reward) equal to the number of people in the graveyard.";

        // Body for the "Muzzammil" tag: seven short paragraphs, each one sentence, separated by
        // blank lines.
        muzzammilText = "Reciting Surah Muzammil is thought to be a means of seeking forgiveness from Allah for one’s sins.\n" +
                "\n" +
                "It is believed to act as a safeguard against the punishment of Judgment Day, providing solace to the believer.\n" +
                "\n" +
                "Regular recitation of this surah is said to bring an increase in blessings and prosperity to one’s life.\n" +
                "\n" +
                "Some believe that reciting the surah 41 times can help believers overcome hardships they may face.\n" +
                "\n" +
                "Reading Surah Muzammil daily is believed to offer protection from harm and adversity.\n" +
                "\n" +
                "Reciting the surah after the Isha prayer is believed to purify the heart and bring tranquillity.\n" +
                "\n" +
                "Reading the surah 11 times is thought to bring about a sense of tranquillity and assurance.";

        // Body for the "Waqiah" tag. It contains typographic quotes and apostrophes written
        // directly rather than escaped; Java source strings hold them as ordinary characters.
        waqiahText = "Surah Al-Waqiyah, in particular, is said to be a blessing to all Muslims as it has great benefits in your financial life. Known as the “Surah of Wealth”, Surah Waqi’ah brings abundance and prosperity, while protecting you from poverty. Taking a few minutes out of your day to recite this ensures that you will reap the unlimited rewards it brings.\n" +
                "\n" +
                "Remembrance of Allah on a daily basis brings unlimited blessings, which is why you should recite the Holy Quran every day. In particular, Surah Waqiah is more effective in its benefits when it is recited regularly.\n" +
                "\n" +
                "Narrated by Abdullah ibn Mas’ud (R.A):\n" +
                "I heard the Prophet (PBUH) saying: ‘whoever read Surah Al-Waqi’ah every night, he will not be struck by poverty forever.’ Ibn Masud said, “I have ordered my daughter to read it every night.\n" +
                "\n" +
                "Abu Huraira (R.A) reported: The Prophet (PBUH) said,\n" +
                "Verily, in Paradise, there is a tree in whose shade a rider could travel for one hundred years. Recite the verse if you wish. ‘And shade extended,’ (56:30). The space of one of your bows in Paradise is better than everything over which the sun rises and sets.\n" +
                "\n" +
                "Undoubtedly, Surah Waqiah is like a treasure that is filled with guidence. It helps in knowing and reflecting upon the Day of Judgment. Also, it motivates the reciter to put more and more effort in the path of Allah to attain greater results on the Day of Judgment.\n" +
                "\n" +
                "Reciting Surah Al-Waqiah helps us in being closer to Allah SWT. Deeply reflecting on its verses makes us aware of the details that are mentioned in this Surah. It also makes us aware of the Greatness of our Lord and submits to Him with much dedication.";

        // Body for the "Mulk" tag, the longest of the five. Its quoted sayings follow the same
        // attribution-line layout as the others.
        mulkText = "Messenger of Allah (PBUH) says:\n" +
                "There is a Surah in the Quran which contains thirty Ayat which kept interceding for a man until his sins are forgiven. This Surah is ‘Blessed is He in Whose Hand is the dominion.’ (Surah Al Mulk 67).\n" +
                "\n" +
                "Narrated Ibn ‘Abbas:\n" +
                "One of the companions of the Prophet (PBUH) pitched a tent on a grave without knowing that it was a grave. Suddenly he heard a person from the grave reciting Surah Al Mulk till he completed it. So he went to the Prophet (PBUH) and said: ‘Oh Messenger of Allah, I pitched my tent on a grave without realizing that it was a grave. Then Suddenly I heard a person from the grave reciting Surah Al Mulk till he completed it.’ The Messenger of Allah (PBUH) said: ‘It is the defender; it is the deliverer- it delivers from the punishment of the grave.\n" +
                "\n" +
                "Undoubtedly, when a believer recites Surah Al Mulk, he recites it with a belief that it will intercede for the reciter’s sins to be forgiven on Judgment day. These hadiths motivate us to read and recite Surah Al Mulk more and more.\n" +
                "\n" +
                "Whoever reads Tabarak Allazee Biyadihil Mulk Surah every night, Allah SWT avoids him from the grave’s torment, and in the past we (the companions) when the Messenger (PBUH) (still alive) called it by the name, “Al-Mani’ah”\n" +
                "\n" +
                "Jabir (R.A) said:\n" +
                "The Prophet (PBUH) would not sleep until he recited surah Alif  laam meem Tanzeel (Surah Sajdah) and Surah Tabarak (Surah Al Mulk). (Jami’at-Tirmidhi)\n" +
                "\n" +
                "The Messenger of Allah (PBUH) said:\n" +
                "There is a chapter of the Quran that will argue on behalf of its reciter until it causes him to enter into Paradise. It is: (Blessed be He in Whose Hand is the dominion) that is Surah Al Mulk.\n" +
                "\n" +
                "Abdullah ibn Abbas (R.A) said: “Personally, recite Surah Al Mulk and teach it to your wife, children and to all the other children who live in your home, and even to your neighbors, because it is that which grants salvation, and it will firmly demand (for your) salvation from Allah.";

        // Both views come from the layout set above and keep their layout-defined text unless a
        // tag below matches.
        titleTextView = findViewById(R.id.surahVirtuesTitle);
        detailTextView = findViewById(R.id.surahVirtuesDetail);

        // The comparisons are exact and case-sensitive, so a tag spelled differently from the
        // button screen's matches nothing. Because the names differ, at most one branch runs.
        if (btntag.equals("Rahman")) {
            // Titles reuse the same string resources that form the first line of each button
            // label, so the heading matches the button that was pressed.
            titleTextView.setText(getResources().getString(R.string.rahmanvirtues));
            detailTextView.setText(rahmanText);
        }

        if (btntag.equals("Yaseen")) {
            titleTextView.setText(getResources().getString(R.string.yaseenvirtues));
            detailTextView.setText(yaseenText);
        }

        if (btntag.equals("Muzzammil")) {
            titleTextView.setText(getResources().getString(R.string.muzzammilvirtues));
            detailTextView.setText(muzzammilText);
        }

        if (btntag.equals("Waqiah")) {
            titleTextView.setText(getResources().getString(R.string.waqiahvirtues));
            detailTextView.setText(waqiahText);
        }

        // The last branch mirrors the others. Adding a sixth surah needs a new text field, a new
        // branch here, and a button on the other screen that sends the same tag.
        if (btntag.equals("Mulk")) {
            titleTextView.setText(getResources().getString(R.string.mulkvirtues));
            detailTextView.setText(mulkText);
        }

    }
}
