package app.quran;

/**
 * Turns the Arabic-script letters of a text into their contextual presentation forms (Unicode's
 * Arabic Presentation Forms-A and -B): isolated, final, initial or medial, by whether the letters
 * on either side join it; lam followed by an alef becomes one lam-alef ligature. Marks stay where
 * they are and are skipped when deciding joins. A character without a row here is left as it is.
 */
public class ArabicTextConverter {
    private static final int ISOLATED = 1, FINAL = 2, INITIAL = 3, MEDIAL = 4;

    /**
     * One row a letter: the letter, then its isolated, final, initial and medial forms, 0 where it
     * has none. A letter with a final form joins the letter before it; one with an initial form
     * also joins the letter after it.
     */
    public static final char[][] arabicLetterForms = {
            {'\u0621', '\uFE80', 0, 0, 0}, // hamza
            {'\u0622', '\uFE81', '\uFE82', 0, 0}, // alef with madda above
            {'\u0623', '\uFE83', '\uFE84', 0, 0}, // alef with hamza above
            {'\u0624', '\uFE85', '\uFE86', 0, 0}, // waw with hamza above
            {'\u0625', '\uFE87', '\uFE88', 0, 0}, // alef with hamza below
            {'\u0626', '\uFE89', '\uFE8A', '\uFE8B', '\uFE8C'}, // yeh with hamza above
            {'\u0627', '\uFE8D', '\uFE8E', 0, 0}, // alef
            {'\u0628', '\uFE8F', '\uFE90', '\uFE91', '\uFE92'}, // beh
            {'\u0629', '\uFE93', '\uFE94', 0, 0}, // teh marbuta
            {'\u062A', '\uFE95', '\uFE96', '\uFE97', '\uFE98'}, // teh
            {'\u062B', '\uFE99', '\uFE9A', '\uFE9B', '\uFE9C'}, // theh
            {'\u062C', '\uFE9D', '\uFE9E', '\uFE9F', '\uFEA0'}, // jeem
            {'\u062D', '\uFEA1', '\uFEA2', '\uFEA3', '\uFEA4'}, // hah
            {'\u062E', '\uFEA5', '\uFEA6', '\uFEA7', '\uFEA8'}, // khah
            {'\u062F', '\uFEA9', '\uFEAA', 0, 0}, // dal
            {'\u0630', '\uFEAB', '\uFEAC', 0, 0}, // thal
            {'\u0631', '\uFEAD', '\uFEAE', 0, 0}, // reh
            {'\u0632', '\uFEAF', '\uFEB0', 0, 0}, // zain
            {'\u0633', '\uFEB1', '\uFEB2', '\uFEB3', '\uFEB4'}, // seen
            {'\u0634', '\uFEB5', '\uFEB6', '\uFEB7', '\uFEB8'}, // sheen
            {'\u0635', '\uFEB9', '\uFEBA', '\uFEBB', '\uFEBC'}, // sad
            {'\u0636', '\uFEBD', '\uFEBE', '\uFEBF', '\uFEC0'}, // dad
            {'\u0637', '\uFEC1', '\uFEC2', '\uFEC3', '\uFEC4'}, // tah
            {'\u0638', '\uFEC5', '\uFEC6', '\uFEC7', '\uFEC8'}, // zah
            {'\u0639', '\uFEC9', '\uFECA', '\uFECB', '\uFECC'}, // ain
            {'\u063A', '\uFECD', '\uFECE', '\uFECF', '\uFED0'}, // ghain
            {'\u0640', '\u0640', '\u0640', '\u0640', '\u0640'}, // tatweel: joins both, unchanged
            {'\u0641', '\uFED1', '\uFED2', '\uFED3', '\uFED4'}, // feh
            {'\u0642', '\uFED5', '\uFED6', '\uFED7', '\uFED8'}, // qaf
            {'\u0643', '\uFED9', '\uFEDA', '\uFEDB', '\uFEDC'}, // kaf
            {'\u0644', '\uFEDD', '\uFEDE', '\uFEDF', '\uFEE0'}, // lam
            {'\u0645', '\uFEE1', '\uFEE2', '\uFEE3', '\uFEE4'}, // meem
            {'\u0646', '\uFEE5', '\uFEE6', '\uFEE7', '\uFEE8'}, // noon
            {'\u0647', '\uFEE9', '\uFEEA', '\uFEEB', '\uFEEC'}, // heh
            {'\u0648', '\uFEED', '\uFEEE', 0, 0}, // waw
            {'\u0649', '\uFEEF', '\uFEF0', '\uFBE8', '\uFBE9'}, // alef maksura
            {'\u064A', '\uFEF1', '\uFEF2', '\uFEF3', '\uFEF4'}, // yeh
            {'\u0671', '\uFB50', '\uFB51', 0, 0}, // alef wasla
            {'\u0679', '\uFB66', '\uFB67', '\uFB68', '\uFB69'}, // tteh
            {'\u067E', '\uFB56', '\uFB57', '\uFB58', '\uFB59'}, // peh
            {'\u0686', '\uFB7A', '\uFB7B', '\uFB7C', '\uFB7D'}, // tcheh
            {'\u0688', '\uFB88', '\uFB89', 0, 0}, // ddal
            {'\u0691', '\uFB8C', '\uFB8D', 0, 0}, // rreh
            {'\u06A9', '\uFB8E', '\uFB8F', '\uFB90', '\uFB91'}, // keheh
            {'\u06AF', '\uFB92', '\uFB93', '\uFB94', '\uFB95'}, // gaf
            {'\u06BA', '\uFB9E', '\uFB9F', 0, 0}, // noon ghunna
            {'\u06BE', '\uFBAA', '\uFBAB', '\uFBAC', '\uFBAD'}, // heh doachashmee
            {'\u06C1', '\uFBA6', '\uFBA7', '\uFBA8', '\uFBA9'}, // heh goal
            {'\u06C3', '\u06C3', '\u06C3', 0, 0}, // teh marbuta goal: joins before, has no forms
            {'\u06CC', '\uFBFC', '\uFBFD', '\uFBFE', '\uFBFF'}, // farsi yeh
            {'\u06D2', '\uFBAE', '\uFBAF', 0, 0}, // yeh barree
    };

    /** The marks and Quranic signs that count as Arabic without being letters. */
    public static final char[] arabicMarks = ("\u0610\u0611\u064B\u064C\u064D\u064E\u064F\u0650"
            + "\u0651\u0652\u0653\u0654\u0655\u0656\u0657\u0658\u0659\u065A\u065B\u065C\u065D\u065E"
            + "\u0670\u06D6\u06D7\u06D8\u06D9\u06DA\u06DB\u06DC\u06DD\u06DE\u06DF\u06E0\u06E1\u06E2"
            + "\u06E3\u06E4\u06E5\u06E6\u06E7\u06E8\u06E9\u06EA\u06EB\u06EC\u06ED").toCharArray();

    private static final char LAM = '\u0644';

    /** An alef that follows lam, then the isolated and final forms of their ligature. */
    private static final char[][] lamAlefs = {
            {'\u0622', '\uFEF5', '\uFEF6'},
            {'\u0623', '\uFEF7', '\uFEF8'},
            {'\u0625', '\uFEF9', '\uFEFA'},
            {'\u0627', '\uFEFB', '\uFEFC'},
    };

    private final String text;

    public ArabicTextConverter(String text) {
        this.text = text;
    }

    public String convert() {
        StringBuilder converted = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char[] row = find(arabicLetterForms, c);
            if (row == null) {
                converted.append(c);
                continue;
            }
            int previous = i - 1;
            while (previous >= 0 && isMark(text.charAt(previous))) {
                previous--;
            }
            int next = i + 1;
            while (next < text.length() && isMark(text.charAt(next))) {
                next++;
            }
            boolean joinsPrevious = row[FINAL] != 0 && previous >= 0
                    && joinsNext(find(arabicLetterForms, text.charAt(previous)));
            char[] ligature = c == LAM && next < text.length()
                    ? find(lamAlefs, text.charAt(next)) : null;
            if (ligature != null) {
                // The marks between lam and alef follow the ligature.
                converted.append(ligature[joinsPrevious ? 2 : 1]).append(text, i + 1, next);
                i = next;
                continue;
            }
            boolean joinsNext = joinsNext(row) && next < text.length()
                    && joinsPrevious(find(arabicLetterForms, text.charAt(next)));
            char form = row[joinsPrevious ? (joinsNext ? MEDIAL : FINAL)
                    : (joinsNext ? INITIAL : ISOLATED)];
            converted.append(form != 0 ? form : c);
        }
        return converted.toString();
    }

    private static boolean isMark(char c) {
        return Character.getType(c) == Character.NON_SPACING_MARK;
    }

    private static boolean joinsNext(char[] row) {
        return row != null && row[INITIAL] != 0;
    }

    private static boolean joinsPrevious(char[] row) {
        return row != null && row[FINAL] != 0;
    }

    private static char[] find(char[][] rows, char c) {
        for (char[] row : rows) {
            if (row[0] == c) {
                return row;
            }
        }
        return null;
    }
}
