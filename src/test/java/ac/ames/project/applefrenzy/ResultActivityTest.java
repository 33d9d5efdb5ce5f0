/*
 * Follows the result screen to the board. The test stores lastScore 120, opens ResultActivity with
 * the same SCORE, types a name and presses Save. It checks that the started intent carries the
 * name and today's date in the activity's format, then opens HighScoreActivity with that intent to
 * see the name ranked.
 */
package ac.ames.project.applefrenzy;

import static ac.ames.project.applefrenzy.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    @Test
    public void typedNameAndTodayGoToTheBoardWithTheScore() {
        Application app = RuntimeEnvironment.getApplication();
        // The board takes the score from lastScore, not from the intent, so it must be stored
        // before the result screen opens.
        app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putInt("lastScore", 120).commit();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class,
                new Intent(app, ResultActivity.class).putExtra("SCORE", 120)).setup().get();
        assertEquals("Score : 120", ((TextView) result.findViewById(R.id.lblScore)).getText().toString());

        ((EditText) result.findViewById(R.id.txtName)).setText("Ann");
        press(result, "Save");
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(HighScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ann", next.getStringExtra("name"));
        // The date is formatted the same way the activity does, dd/MM/yyyy in the default locale.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()),
                next.getStringExtra("date"));
        assertTrue(result.isFinishing());

        HighScoreActivity board = Robolectric.buildActivity(HighScoreActivity.class, next).setup().get();
        String shown = ((TextView) board.findViewById(R.id.high_score)).getText().toString();
        // With no other places stored in this test, 120 takes first place.
        assertTrue(shown, shown.contains("1st: Ann\n Score: 120"));
    }
}
