package app.quran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Shaping as the ayat rows get it: through TextFormatter.formatParagraphs. */
public class ArabicShapingTest {
    static void assertShaped(String expected, String text) {
        assertEquals(expected, TextFormatter.formatParagraphs(text));
    }

    @Test
    public void lettersTakeTheirFormByWhetherTheirNeighboursJoin() {
        // kaf teh beh: initial, medial, final.
        assertShaped("\uFEDB\uFE98\uFE90", "\u0643\u062A\u0628");
        assertShaped("\uFE8F", "\u0628");
        // Dal joins the beh before it but not the reh after it.
        assertShaped("\uFE91\uFEAA\uFEAD", "\u0628\u062F\u0631");
        // Hamza joins neither side.
        assertShaped("\uFE8F\uFE80\uFE8F", "\u0628\u0621\u0628");
    }

    @Test
    public void lamThenAlefBecomesOneLigature() {
        assertShaped("\uFEFB", "\u0644\u0627");
        // seen, lam-alef joined to it, then meem on its own.
        assertShaped("\uFEB3\uFEFC\uFEE1", "\u0633\u0644\u0627\u0645");
        // The mark between lam and alef hamza follows the ligature.
        assertShaped("\uFEF7\u064E", "\u0644\u064E\u0623");
        // Alef wasla has no ligature with lam.
        assertShaped("\uFEDF\uFB51", "\u0644\u0671");
    }

    @Test
    public void marksAndTatweelKeepTheJoin() {
        assertShaped("\uFE91\u064E\uFE96\u064E", "\u0628\u064E\u062A\u064E");
        assertShaped("\uFEF3\u064E\u0640\u0670\u0653\uFE84",
                "\u064A\u064E\u0640\u0670\u0653\u0623");
        // Small waw is a letter-like sign that joins nothing.
        assertShaped("\uFEE7\uFEEA\u06E5", "\u0646\u0647\u06E5");
    }

    @Test
    public void urduLettersAreShapedToo() {
        // keheh, heh goal, yeh barree; then reh, hah, meem and teh marbuta goal, which has no
        // forms of its own but still joins the meem.
        assertShaped("\uFB90\uFBA9\uFBAF \uFEAD\uFEA3\uFEE4\u06C3",
                "\u06A9\u06C1\u06D2 \u0631\u062D\u0645\u06C3");
        assertShaped("\uFB58\uFE8E\uFBFE\uFEAA\uFEE7\uFB9F",
                "\u067E\u0627\u06CC\u062F\u0646\u06BA");
    }

    @Test
    public void otherTextPassesThrough() {
        assertShaped("Hello, world 12", "Hello, world 12");
        assertShaped("abc\uFEDB\uFE98\uFE90!", "abc\u0643\u062A\u0628!");
        assertShaped("\uFE8Fx\uFE8F", "\u0628x\u0628");
        assertShaped("\uFE8F\nline\n\uFE8F", "\u0628\nline\n\u0628");
        assertNull(TextFormatter.formatParagraphs(null));
    }
}
