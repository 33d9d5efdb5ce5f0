/*
 * Keeps a ten-place high-score table in the "PREFS" shared preferences and shows the last score
 * with the top three places. onCreate reads the score, name and date of every place. Then, only
 * when the result screen has passed a player name and the activity is not being recreated, it
 * carries the stored last score up the table from tenth place to first. Each place the score
 * overtakes moves down one, and every step is written back at once, so the stored table matches
 * the fields after each step. The back key and the home handler both open the home screen and
 * close this one.
 */
package ac.ames.project.applefrenzy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HighScoreActivity extends AppCompatActivity {
    /**
     * Receives the whole board as one block of text lines.
     */
    TextView highScore;
    /**
     * Player name and date from the starting intent. Either is null when the intent lacks it, and
     * a null name turns ranking off.
     */
    String date, playerName;
    /**
     * Scores of the ten places, with best1 the highest; a place never written reads as 0.
     */
    int lastScore, best1, best2, best3, best4, best5, best6, best7, best8,best9;
    int best10;
    /**
     * Date shown with each place, "---" while the place has never been filled.
     */
    String best1Date, best2Date, best3Date, best4Date, best5Date,
            best6Date, best7Date, best8Date, best9Date, best10Date;
    /**
     * Name shown with each place, "---" while the place has never been filled.
     */
    String best1Name, best2Name, best3Name, best4Name, best5Name,
            best6Name, best7Name, best8Name, best9Name, best10Name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_score);
        // Name and date come from the starting intent, which only the result screen fills. They
        // are stored with the score as given.
        playerName = getIntent().getStringExtra("name");
        date = getIntent().getStringExtra("date");
        highScore = findViewById(R.id.high_score);
        // The game screen writes "lastScore" into this same preferences file when a game ends, and
        // that is the score ranked here.
        SharedPreferences prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
        lastScore = prefs.getInt("lastScore",0);
        // Each place is stored under three keys, bestN, bestNName and bestNDate. All thirty are
        // loaded before ranking, so the comparisons below see the stored table.
        best1 = prefs.getInt("best1",0);
        best1Name = prefs.getString("best1Name","---");
        best1Date = prefs.getString("best1Date","---");
        best2 = prefs.getInt("best2",0);
        best2Name = prefs.getString("best2Name","---");
        best2Date = prefs.getString("best2Date","---");
        best3 = prefs.getInt("best3",0);
        best3Name = prefs.getString("best3Name","---");
        best3Date = prefs.getString("best3Date","---");
        best4 = prefs.getInt("best4",0);
        best4Name = prefs.getString("best4Name","---");
        best4Date = prefs.getString("best4Date","---");
        best5 = prefs.getInt("best5",0);
        best5Name = prefs.getString("best5Name","---");
        best5Date = prefs.getString("best5Date","---");
        best6 = prefs.getInt("best6",0);
        best6Name = prefs.getString("best6Name","---");
        best6Date = prefs.getString("best6Date","---");
        best7 = prefs.getInt("best7",0);
        best7Name = prefs.getString("best7Name","---");
        best7Date = prefs.getString("best7Date","---");
        best8 = prefs.getInt("best8",0);
        best8Name = prefs.getString("best8Name","---");
        best8Date = prefs.getString("best8Date","---");
        best9 = prefs.getInt("best9",0);
        best9Name = prefs.getString("best9Name","---");
        best9Date = prefs.getString("best9Date","---");
        best10 = prefs.getInt("best10",0);
        best10Name = prefs.getString("best10Name","---");
        best10Date = prefs.getString("best10Date","---");
        // The last score is ranked once, when the result screen opens the board. Opened from Home,
        // or recreated, the board ranks nothing and still shows the last score.
        if (playerName == null || savedInstanceState != null) {
            lastScore = 0;
        }
// SCORE RANKING
        if (lastScore > best10) {
            // The new score first takes tenth place, so the old tenth drops off the table. Each
            // later block compares it with the next place up and swaps them, so the score bubbles
            // up until it meets a place at least as high. Example with places 50, 40 and 30, the
            // rest 0, and a last score of 35: it fills tenth, swaps past the zero places up to
            // fourth, swaps past 30 into third with 30 moving to fourth, and stops below 40.
            best10 = lastScore;
            best10Name = playerName;
            best10Date = date;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("best10", best10);
            editor.putString("best10Name", best10Name);
            editor.putString("best10Date", best10Date);
            // The later comparisons use the fields rather than the file, so they do not wait on
            // this background write.
            editor.apply();
        }

        // In a table sorted from best1 down, a score above ninth has already taken tenth place.
        // The old ninth therefore moves into tenth and the new score into ninth.
        if (lastScore > best9) {
            // The temporaries hold the overtaken place so it can move down one after the new score
            // takes its slot.
            int temp9 = best9;
            String temp9Name = best9Name;
            String temp9Date = best9Date;
            best9 = lastScore;
            best9Name = playerName;
            best9Date = date;
            best10 = temp9;
            best10Name = temp9Name;
            best10Date = temp9Date;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("best10", best10);
            editor.putString("best10Name", best10Name);
            editor.putString("best10Date", best10Date);
            editor.putInt("best9", best9);
            editor.putString("best9Name", best9Name);
            editor.putString("best9Date", best9Date);
            editor.apply();
        }
        // The comparisons are strict, so a score equal to one already on the table stays below it.
        // A tie with eighth place ends the climb here.
        if (lastScore > best8) {
            int temp8 = best8;
            String temp8Name = best8Name;
            String temp8Date = best8Date;
            best8 = lastScore;
            best8Name = playerName;
            best8Date = date;
            best9 = temp8;
            best9Name = temp8Name;
            best9Date = temp8Date;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("best9", best9);
            editor.putString("best9Name", best9Name);
            editor.putString("best9Date", best9Date);
            editor.putInt("best8", best8);
            editor.putString("best8Name", best8Name);
            editor.putString("best8Date", best8Date);
            editor.apply();
        }

        // Every step has the same shape: save place N, write the new score, name and date into N,
        // and move the saved entry into N+1.
        if (lastScore > best7) {
            int temp7 = best7;
            String temp7Name = best7Name;
            String temp7Date = best7Date;
            best7 = lastScore;
            best7Name = playerName;
            best7Date = date;
            best8 = temp7;
            best8Name = temp7Name;
            best8Date = temp7Date;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("best8", best8);
            editor.putString("best8Name", best8Name);
            editor.putString("best8Date", best8Date);
            editor.putInt("best7", best7);
            editor.putString("best7Name", best7Name);
            editor.putString("best7Date", best7Date);
            editor.apply();
        }

        if (lastScore > best6) {
            int temp6 = best6;
            String temp6Name = best6Name;
            String temp6Date = best6Date;
            best6 = lastScore;
            best6Name = playerName;
            best6Date = date;
            best7 = temp6;
            best7Name = temp6Name;
            best7Date = temp6Date;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("best7", best7);
            editor.putString("best7Name", best7Name);
            editor.putString("best7Date", best7Date);
            editor.putInt("best6", best6);
            editor.putString("best6Name", best6Name);
            editor.putString("best6Date", best6Date);
            editor.apply();
        }

        if (lastScore > best5) {
            int temp5 = best5;
            String temp5Name = best5Name;
            String temp5Date = best5Date;
            best5 = lastScore;
            best5Name = playerName;
            best5Date = date;
            best6 = temp5;
            best6Name = temp5Name;
            best6Date = temp5Date;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("best6", best6);
            editor.putString("best6Name", best6Name);
            editor.putString("best6Date", best6Date);
            editor.putInt("best5", best5);
            editor.putString("best5Name", best5Name);
            editor.putString("best5Date", best5Date);
            editor.apply();
        }

        if (lastScore > best4) {
            int temp4 = best4;
            String temp4Name = best4Name;
            String temp4Date = best4Date;
            best4 = lastScore;
            best4Name = playerName;
            best4Date = date;
            best5 = temp4;
            best5Name = temp4Name;
            best5Date = temp4Date;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("best5", best5);
            editor.putString("best5Name", best5Name);
            editor.putString("best5Date", best5Date);
            editor.putInt("best4", best4);
            editor.putString("best4Name", best4Name);
            editor.putString("best4Date", best4Date);
            editor.apply();
        }

        if (lastScore > best3) {
            int temp3 = best3;
            String temp3Name = best3Name;
            String temp3Date = best3Date;
            best3 = lastScore;
            best3Name = playerName;
            best3Date = date;
            best4 = temp3;
            best4Name = temp3Name;
            best4Date = temp3Date;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("best4", best4);
            editor.putString("best4Name", best4Name);
            editor.putString("best4Date", best4Date);
            editor.putInt("best3", best3);
            editor.putString("best3Name", best3Name);
            editor.putString("best3Date", best3Date);
            editor.apply();
        }

        if (lastScore > best2) {
            int temp2 = best2;
            String temp2Name = best2Name;
            String temp2Date = best2Date;
            best2 = lastScore;
            best2Name = playerName;
            best2Date = date;
            best3 = temp2;
            best3Name = temp2Name;
            best3Date = temp2Date;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("best3", best3);
            editor.putString("best3Name", best3Name);
            editor.putString("best3Date", best3Date);
            editor.putInt("best2", best2);
            editor.putString("best2Name", best2Name);
            editor.putString("best2Date", best2Date);
            editor.apply();
        }

        // The last step moves the old first place to second when the new score beats it. Both
        // places go into one editor and one apply, as in every step.
        if (lastScore > best1) {
            int temp1 = best1;
            String temp1Name = best1Name;
            String temp1Date = best1Date;
            best1 = lastScore;
            best1Name = playerName;
            best1Date = date;
            best2 = temp1;
            best2Name = temp1Name;
            best2Date = temp1Date;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("best2", best2);
            editor.putString("best2Name", best2Name);
            editor.putString("best2Date", best2Date);
            editor.putInt("best1", best1);
            editor.putString("best1Name", best1Name);
            editor.putString("best1Date", best1Date);
            editor.apply();
        }

        // The label reads lastScore from preferences again because the field may have been set to
        // 0 above. Only three of the ten stored places are shown.
        highScore.setText("LAST SCORE: " + prefs.getInt("lastScore",0) + "\n\n\n"+
                "Date: " + best1Date + "\n" +
                "1st: " + best1Name + "\n Score: " + best1 + "\n" +
                "\nDate: " + best2Date + "\n" +
                "2nd: " + best2Name + "\n Score: " + best2 + "\n" +
                "\nDate: " + best3Date + "\n" +
                "3rd: " + best3Name + "\n Score: " + best3);

    }
    @Override
    public void onBackPressed() {
        // After the default back handling finishes this screen, the home screen is started
        // explicitly.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();

    }
    /**
     * Opens the home screen and closes the board. The View parameter is the form a layout click
     * handler takes.
     */
    public void returnToHome(View view){
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
    }
}
