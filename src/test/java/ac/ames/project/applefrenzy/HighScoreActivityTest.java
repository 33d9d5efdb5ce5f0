/*
 * Tests the high-score board through the shared "PREFS" store. Each test seeds a lastScore and a
 * board of best-N places with `board`, opens HighScoreActivity with a name and a date, then reads
 * each place back with `slot` and checks the high_score text. Because `board` writes the store
 * before it builds the activity, the activity sees the seeded board during setup.
 */
package ac.ames.project.applefrenzy;

import static ac.ames.project.applefrenzy.Screens.nextScreen;
import static ac.ames.project.applefrenzy.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HighScoreActivityTest {
    /**
     * The store the tests expect the activity to rank into: the same name and mode the game and
     * result tests use for lastScore.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("PREFS", Context.MODE_PRIVATE);

    /** Opens the board for Ann's last score over a board of players P1, P2, ... with these scores. */
    private ActivityController<HighScoreActivity> board(int lastScore, int... scores) {
        // clear() comes first so that places from an earlier `board` call leave nothing behind;
        // boardRules builds three boards in one test.
        SharedPreferences.Editor editor = prefs.edit().clear().putInt("lastScore", lastScore);
        // Places count from 1, so scores[0] becomes best1 with the name P1.
        for (int i = 1; i <= scores.length; i++) {
            editor.putInt("best" + i, scores[i - 1]).putString("best" + i + "Name", "P" + i);
        }
        // commit() writes at once, so the values are stored before setup runs the activity.
        editor.commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HighScoreActivity.class)
                .putExtra("name", "Ann").putExtra("date", "01/12/2026");
        return Robolectric.buildActivity(HighScoreActivity.class, intent).setup();
    }

    private String slot(int place) {
        // An unset place reads as "0 ---".
        return prefs.getInt("best" + place, 0) + " " + prefs.getString("best" + place + "Name", "---");
    }

    @Test
    public void lastScoreIsRankedStoredAndShownAndHomeFollows() {
        HighScoreActivity activity = board(45, 50, 40, 30).get();
        // 45 falls between 50 and 40, so Ann takes place 2, P2 and P3 move down to places 3 and 4,
        // and place 5 stays empty.
        assertEquals("50 P1|45 Ann|40 P2|30 P3|0 ---",
                String.join("|", slot(1), slot(2), slot(3), slot(4), slot(5)));
        // The date extra is stored beside the name under the place's own key, best2Date here.
        assertEquals("01/12/2026", prefs.getString("best2Date", null));
        String shown = ((TextView) activity.findViewById(R.id.high_score)).getText().toString();
        assertTrue(shown, shown.startsWith("LAST SCORE: 45"));
        assertTrue(shown, shown.contains("2nd: Ann\n Score: 45"));

        // Back and the Home button both start Home and finish the board.
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
        activity = board(0).get();
        press(activity, "Home");
        assertEquals(HomeActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boardRules() {
        // A lastScore of 0 is not ranked, so place 1 stays empty.
        board(0);
        assertEquals("0 ---", slot(1));

        // With a tie at 40, Ann goes after P2, the earlier holder. recreate() runs the activity
        // again with the same intent, and place 4 stays empty, so the same game is not ranked
        // twice.
        board(40, 50, 40).recreate();
        assertEquals("40 P2|40 Ann|0 ---", slot(2) + "|" + slot(3) + "|" + slot(4));
        // Opened from Home after that game, the board shows the last score and ranks it no more.
        HighScoreActivity fromHome = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
        // Opened without name and date extras, the board adds no entry.
        assertEquals("0 ---", slot(4));
        assertTrue(((TextView) fromHome.findViewById(R.id.high_score)).getText().toString()
                .startsWith("LAST SCORE: 40"));

        // With ten full places, 15 beats P10's 10, so Ann takes place 10 and 10 is pushed out.
        board(15, 100, 90, 80, 70, 60, 50, 40, 30, 20, 10);
        assertEquals("20 P9|15 Ann", slot(9) + "|" + slot(10));
    }
}
