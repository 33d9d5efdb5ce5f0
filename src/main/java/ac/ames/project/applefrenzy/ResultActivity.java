package ac.ames.project.applefrenzy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Game over. Shows the score that MainActivity passes as "SCORE" and takes the player's name. The
 * score itself is already saved as lastScore, so the board gets only the name and today's date.
 */
public class ResultActivity extends AppCompatActivity {
    private EditText nameField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        TextView scoreLabel = findViewById(R.id.lblScore);
        nameField = findViewById(R.id.txtName);
        scoreLabel.setText("Score : " + getIntent().getIntExtra("SCORE", 0));
    }

    public void saveScore(View view) {
        Intent intent = new Intent(this, HighScoreActivity.class);
        intent.putExtra("name", nameField.getText().toString());
        intent.putExtra("date", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
        startActivity(intent);
        finish();
    }
}
