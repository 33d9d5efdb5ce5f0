/*
 * Shows the instructions layout; returnToHome starts a fresh HomeActivity and finishes this
 * screen, leaving no copy of it on the back stack.
 */
package ac.ames.project.applefrenzy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class InstructionsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructions);
    }

    public void returnToHome(View view) {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
