/*
 * Menu screen: each navigation handler starts one screen (game, instructions, high scores or
 * author) and finishes the menu, so the menu is not left on the back stack.
 */
package ac.ames.project.applefrenzy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    public void playGame(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void howTo(View view) {
        startActivity(new Intent(this, InstructionsActivity.class));
        finish();
    }

    public void highScore(View view) {
        startActivity(new Intent(this, HighScoreActivity.class));
        finish();
    }


    public void author(View view) {
        startActivity(new Intent(this, AuthorActivity.class));
        finish();
    }

    public void quitGame(View view) {
        // moveTaskToBack only hides the task; the activity keeps running and is not closed.
        this.moveTaskToBack(true);
    }
}
