/*
 * Robolectric tests of the quiz flow. choose opens the main screen, picks one quiz and builds the
 * quiz screen from the intent the menu started. play then answers nine questions, finding each
 * right letter in the question bank by the stem on screen, and returns the score extra of the
 * result screen it starts. One test checks that every bank entry has the shape answer depends on.
 * Another checks that the quiz screen holds one view in its banner container once the main looper
 * is idle.
 */
package com.beltevo.armoury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltevo.armoury.newactivity.GameActivity;
import com.beltevo.armoury.newactivity.JieGuoActivity;
import com.beltevo.armoury.newactivity.MenuNewActivity;
import com.beltevo.armoury.newbean.MyTK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Option views in letter order, so index 0 is A and index 3 is D; play indexes this array with
     * the number answer returns.
     */
    private static final int[] OPTIONS = {R.id.option_layout1, R.id.option_layout2, R.id.option_layout3, R.id.option_layout4};

    /** Picks a quiz on the main screen's first tab and returns the quiz screen it opens. */
    private static GameActivity choose(int layoutId, int playId) {
        MenuNewActivity menu = Robolectric.buildActivity(MenuNewActivity.class).setup().get();
        menu.findViewById(layoutId).performClick();
        View play = menu.findViewById(playId);
        // performClick runs a listener even on a hidden view, so this check is what proves that
        // clicking the layout showed the play button.
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** The answer letter of the shown question, looked up in the bank by its stem. */
    private static int answer(String[] bank, GameActivity game) {
        String stem = ((TextView) game.findViewById(R.id.title_txt)).getText().toString();
        for (String entry : bank) {
            // An entry is its answer letter, then one more character, then the stem and options;
            // substring(2) drops those first two characters and spaces are removed. Appending "A、"
            // makes the whole stem match, so a stem that is a prefix of a longer one does not pick
            // that entry.
            if (entry.substring(2).replace(" ", "").startsWith(stem + "A、")) {
                // For example, an entry starting with 'C' gives 2, the index of option_layout3.
                return entry.charAt(0) - 'A';
            }
        }
        throw new AssertionError("question not in the bank: " + stem);
    }

    private static String play(String[] bank, GameActivity game, int right) {
        for (int i = 0; i < 9; i++) {
            int letter = answer(bank, game);
            // The first right questions get the bank's letter and the rest get the next option,
            // wrapping round: a D answer becomes (3 + 1) % 4 = 0, option A. So with right = 6 the
            // expected score is "6".
            game.findViewById(OPTIONS[i < right ? letter : (letter + 1) % 4]).performClick();
        }
        // Nine answers are expected to end the quiz, and the result screen's intent carries the
        // score as the string extra myfs.
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(JieGuoActivity.class.getName(), result.getComponent().getClassName());
        return result.getStringExtra("myfs");
    }

    @Test
    public void eachBankCanBeChosenAndNineAnswersGiveTheScore() {
        GameActivity game = choose(R.id.layout2, R.id.play2_img);
        assertEquals("民法典测验", ((TextView) game.findViewById(R.id.game_title_txt)).getText().toString());
        assertEquals("6", play(MyTK.myQuestion2, game, 6));

        game = choose(R.id.layout3, R.id.play3_img);
        assertEquals("垃圾分类测试", ((TextView) game.findViewById(R.id.game_title_txt)).getText().toString());
        assertEquals("5", play(MyTK.myQuestion3, game, 5));

        game = choose(R.id.layout1, R.id.play1_img);
        assertEquals("防电诈考验", ((TextView) game.findViewById(R.id.game_title_txt)).getText().toString());
        assertEquals("9", play(MyTK.myQuestion1, game, 9));
    }

    @Test
    public void everyBankEntryParsesIntoAStemAndFourOptions() {
        // Each bank must parse, because answer looks every shown question up in it and fails if it
        // finds none.
        for (String[] bank : new String[][]{MyTK.myQuestion1, MyTK.myQuestion2, MyTK.myQuestion3}) {
            assertTrue(bank.length >= 10);
            for (String entry : bank) {
                String s = entry.substring(2).replace(" ", "");
                assertTrue(entry, "ABCD".indexOf(entry.charAt(0)) >= 0);
                // A non-empty stem must come before "A、", and the four option marks must appear in
                // order, which is the form answer's startsWith(stem + "A、") relies on.
                assertTrue(entry, s.indexOf("A、") > 0 && s.indexOf("A、") < s.indexOf("B、")
                        && s.indexOf("B、") < s.indexOf("C、") && s.indexOf("C、") < s.indexOf("D、"));
            }
        }
    }

    @Test
    public void theQuizScreenShowsABanner() {
        GameActivity game = choose(R.id.layout1, R.id.play1_img);
        // Idling runs what the quiz screen posted to the main looper; the banner view is only
        // expected after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((FrameLayout) game.findViewById(R.id.banner_container)).getChildCount());
    }
}
