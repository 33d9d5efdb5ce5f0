/*
 * Runs the falling-apple game. A basket slides sideways while green apples fall, red apples join
 * above 100 points and a black object joins above 250. The first touch reads the play frame and
 * starts a timer that posts a tick to the main thread every 20 ms. Each tick checks hits, moves
 * every object, updates the life icons and tests for five dropped apples. Touch-down steers the
 * basket left and release steers it right. The game ends when the black object hits the basket or
 * on the fifth drop. Both paths stop the timer, save the score as "lastScore" in "PREFS" and open
 * the result screen with it.
 */
package ac.ames.project.applefrenzy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    //Sound
    private SoundPlayer sound;
    /**
     * Background music. Every end of a game releases it, and the tick returns early once the timer
     * is cleared, so later ticks do not start it.
     */
    MediaPlayer mysong;
    //Status
    private int droppedApples;
    // Size
    private int screenWidth;
    private int screenHeight;
    /**
     * Thresholds the score must exceed before red apples (100) and the black object (250) start
     * moving.
     */
    private int level2 = 100, level3 = 250;
    // Scores
    private int score = 0;
    // Position
    private int basketX;
    /**
     * Y positions grow down the screen in pixels. An object goes back above the top once its Y
     * passes screenHeight.
     */
    private int blackY;
    private int redAppleY;
    private int redAppleX;
    private int blackStartX;
    private int blackSpeed;
    private int basketSpeed;
    private int redAppleSpeed;
    /**
     * boxSize and frameWidth are read on the first touch, so they are 0 until the game starts.
     */
    private int boxSize;
    private int frameWidth;
    private int greenAppleY;
    private int greenAppleX;
    private int greenAppleSpeed;

    // Hit rectangles
    Rect greenAppleRect = new Rect();
    /**
     * Filled in place by getHitRect on each tick.
     */
    Rect redAppleRect = new Rect();
    Rect blackRect = new Rect();
    Rect basketRect = new Rect();


    //Views
    private TextView scoreLabel;
    private TextView startLabel;
    private ImageView basket;
    private ImageView black;
    private ImageView redApple;
    private ImageView greenApple;
    private ImageView life1;
    private ImageView life2;
    private ImageView life3;
    private ImageView life4;
    private ImageView life5;

    // Define Handler and Timers
    private Handler handler = new Handler();
    /**
     * Set to null when a game ends. The tick, onPause and onDestroy all test it for that.
     */
    private Timer timer = new Timer();

    // Touch, start and pause state
    private boolean action_flg = false;
    private boolean start_flg = false;
    private boolean pause_flg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sound = new SoundPlayer(this);
        mysong = MediaPlayer.create(MainActivity.this, R.raw.bkmusic);

        scoreLabel = findViewById(R.id.lblScore);
        startLabel = findViewById(R.id.lblStart);
        basket = findViewById(R.id.box);
        redApple = findViewById(R.id.imgRedApple);
        greenApple = findViewById(R.id.imgGreenApple);
        black = findViewById(R.id.black);
        life1 = findViewById(R.id.life1);
        life2 = findViewById(R.id.life2);
        life3 = findViewById(R.id.life3);
        life4 = findViewById(R.id.life4);
        life5 = findViewById(R.id.life5);


        // Get screen size
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;

        // Set speeds relative to screen width
        basketSpeed = Math.round(screenWidth / 60);
        greenAppleSpeed = Math.round(screenWidth / 60);
        redAppleSpeed = Math.round(screenWidth / 36);
        blackSpeed = Math.round(screenWidth / 45);

        // Set Green Apple Position
        greenApple.setX(-100);
        greenApple.setY(-100);

        // Set Red Apple Position
        redApple.setX(-100);
        redApple.setY(-100);

        // Set Black Position
        black.setX(-100);
        black.setY(-100);

        scoreLabel.setText("Score : 0");


    }

    public void changePosition() {

        // Add speed to green apple
        greenAppleY += greenAppleSpeed;
        // Check green apple is out of screen or not
        if (greenAppleY > screenHeight) {
            // A missed green apple re-enters just above the top at a random X from 0 to frameWidth
            // minus its width, and counts as a drop.
            greenAppleY = -20;

            // Make apple in a random position
            greenAppleX = (int) Math.floor(Math.random() * (frameWidth - greenApple.getWidth()));
            // Apple dropped increase +1
            droppedApples++;
            sound.playDropSound();
            Log.d("a", "apples dropped: " + droppedApples);
        }

        greenApple.setY(greenAppleY);
        greenApple.setX(greenAppleX);

        if (score > level2) {

            redAppleY += redAppleSpeed;
            if (redAppleY > screenHeight) {
                // A missed red apple waits far above the top. At 30 pixels per tick, 5000 pixels
                // take about 167 ticks, roughly 3.3 seconds at 20 ms, before it falls into view
                // again.
                redAppleY = -5000;

                // Make apple in a random position
                redAppleX = (int) Math.floor(Math.random() * (frameWidth - redApple.getHeight()));
                // Apple dropped increase +1
                droppedApples++;
                sound.playDropSound();
                Log.d("a", "apples dropped: " + droppedApples);
            }
            redApple.setY(redAppleY);
            redApple.setX(redAppleX);
        }
        if (score > level3) {
            blackY += blackSpeed;
            if (blackY > screenHeight) {
                // The black object leaving the screen is not counted as a drop; it only re-enters
                // at a random X.
                blackY = -50;
                blackStartX = (int) Math.floor(Math.random() * (frameWidth - black.getWidth()));

            }

            black.setX(blackStartX);
            black.setY(blackY);

        }
        // Move MKS_Box
        if (action_flg) {
            // Each tick moves the basket a fixed step, left while touching and right otherwise, so
            // with no touch it comes to rest at the right edge.
            basketX -= basketSpeed;
        } else {
            basketX += basketSpeed;
        }
        // Check box position
        if (basketX <= 0) {
            // These clamps keep the basket between 0 and frameWidth minus its width.
            basketX = 0;
        }
        if (basketX > frameWidth - boxSize) {
            basketX = frameWidth - boxSize;
        }
        basket.setX(basketX);


        scoreLabel.setText("Score : " + score);
    }

    /**
     * Compares the current hit rectangle of each falling object with the basket's. The red apple
     * and black object rest off-screen until their thresholds are passed, and only start moving
     * after that.
     */
    public void collisionDetection() {

        // Collision detection
        greenApple.getHitRect(greenAppleRect);
        redApple.getHitRect(redAppleRect);
        black.getHitRect(blackRect);
        basket.getHitRect(basketRect);
        // Collision between green apple and box
        if (Rect.intersects(greenAppleRect, basketRect)) {
            // A caught green apple scores 10 and restarts from the top like a miss, but no drop is
            // counted.
            score += 10;
            greenAppleY = -20;
            greenAppleX = (int) Math.floor(Math.random() * (frameWidth - greenApple.getWidth()));
            sound.playHitSound();
        }
        if (Rect.intersects(redAppleRect, basketRect)) {
            // A caught red apple scores 30 and goes back to -5000, so it waits as long as after a
            // miss.
            score += 30;
            redAppleY = -5000;
            redAppleX = (int) Math.floor(Math.random() * (frameWidth - redApple.getHeight()));
            sound.playHitSound();
        }
        if (Rect.intersects(blackRect, basketRect)) {
            //Stop timer
            timer.cancel();
            timer = null;
            sound.playOverSound();
            mysong.release();
            // SCORE SAVE
            SharedPreferences prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("lastScore", score);
            editor.apply();

            //Go to result
            Intent intent = new Intent(MainActivity.this, ResultActivity.class);
            intent.putExtra("SCORE", score);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {

        // The first touch only starts the game and does not steer. It reads the frame and basket
        // sizes and the basket's X, hides the start label, and schedules ticks with no delay every
        // 20 ms, which is 50 per second.
        if (!start_flg) {
            start_flg = true;

            FrameLayout frame = findViewById(R.id.frame);
            frameWidth = frame.getWidth();
            boxSize = basket.getWidth();
            basketX = (int) basket.getX();
            startLabel.setVisibility(View.GONE);


            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer runs on its own thread. Each tick is handed to the main-thread
                    // handler, so game state and views change on that one thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks still queued after the game ended, or while the screen is
                            // away, do nothing.
                            if (timer == null || pause_flg) {
                                return;
                            }
                            mysong.start();
                            collisionDetection();
                            changePosition();
                            lifeCheck();
                            int lastApple = 5;
                            // Five drops end the game, unless the black object already did on this
                            // tick. Two apples can drop on one tick, so the count may pass five.
                            if (droppedApples >= lastApple && timer != null) {
                                //Stop timer
                                timer.cancel();
                                timer = null;
                                sound.playOverSound();
                                mysong.release();

                                // SCORE SAVE
                                SharedPreferences prefs = getSharedPreferences("PREFS", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt("lastScore", score);
                                editor.apply();
                                //Go to result
                                Intent intent = new Intent(MainActivity.this, ResultActivity.class);
                                intent.putExtra("SCORE", score);
                                startActivity(intent);
                                finish();
                            }

                        }
                    });
                }
            }, 0, 20);


            // When pressed
        } else {
            // Later touches only steer. Other actions, such as moves, leave the direction as it
            // was.
            if (me.getAction() == MotionEvent.ACTION_DOWN) {
                action_flg = true;
            } else if (me.getAction() == MotionEvent.ACTION_UP) {

                action_flg = false;
            }


        }
        return true;
    }

    /**
     * At most one pass of the loop matches, and it hides the icon numbered like the current drop
     * count. Nothing is hidden once the count passes five.
     */
    public void lifeCheck() {
        //Check how many apples were dropped
        for (int a = 1; a < 6; a++) {
            if (droppedApples == a) {
                switch (droppedApples) {
                    case 1:
                        life1.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        life2.setVisibility(View.INVISIBLE);

                        break;
                    case 3:
                        life3.setVisibility(View.INVISIBLE);

                        break;

                    case 4:
                        life4.setVisibility(View.INVISIBLE);

                        break;
                    case 5:
                        life5.setVisibility(View.INVISIBLE);
                        break;
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The game stands still while the screen is away; the next tick after onResume starts
        // the music again.
        pause_flg = true;
        if (timer != null && mysong.isPlaying()) {
            mysong.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        pause_flg = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A game that did not end stops its timer and music here.
        if (timer != null) {
            timer.cancel();
            timer = null;
            mysong.release();
        }
    }

    // Disable back button device
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key-down of Back is consumed here; every other key event goes to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


}
