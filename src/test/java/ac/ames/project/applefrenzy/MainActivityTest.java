/*
 * Plays the game screen as a player would: it opens the game through Home's Play button, reads
 * private fields (mysong, sound.soundPool, timer) by reflection, and advances play by running the
 * main looper until the game's timer has moved the green apple. Touch events steer the basket,
 * catchGreenApple puts the apple on the basket before a tick, and assertGameOver checks the stored
 * lastScore, the over sound and the hand-off to ResultActivity. The @After method cancels the
 * timer so that its thread does not outlive the test.
 */
package ac.ames.project.applefrenzy;

import static ac.ames.project.applefrenzy.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity game;
    private ShadowSoundPool sounds;
    private View basket;
    private View greenApple;

    /**
     * Only fields declared on the object's own runtime class are found, not inherited ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The media info is registered before the game is built so that the shadow player can prepare
     * bkmusic: 1000 ms long, with no preparation delay.
     */
    @Before
    public void openTheGameFromHome() throws Exception {
        // The background music, as a device would have it.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.bkmusic),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        press(home, "Play");
        // The game is built from the intent Home really started, so it gets whatever extras Home
        // puts on it.
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity());
        game = controller.setup().get();
        // A released or misused player fails as it does on a device.
        shadowOf((MediaPlayer) field(game, "mysong")).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        // sound is the game's SoundPlayer; the shadow of its pool records which raw resources were
        // played.
        sounds = shadowOf((SoundPool) field(field(game, "sound"), "soundPool"));
        basket = game.findViewById(R.id.box);
        greenApple = game.findViewById(R.id.imgGreenApple);
    }

    @After
    public void stopTheTimer() throws Exception {
        // timer can be null, as it is once the game is destroyed.
        Timer timer = (Timer) field(game, "timer");
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The event goes through the activity's dispatch, so the game's own touch handling sees it at
     * point (160, 300).
     */
    private void touch(int action) {
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 160, 300, 0));
    }

    /**
     * Runs what the main looper holds until the next tick that the game's timer posts has run;
     * every tick moves the green apple.
     */
    private void tick() throws InterruptedException {
        // The timer posts its ticks from its own thread onto the main looper, which runs nothing
        // until told to. An idle looper sleeps 1 ms to let the timer post; otherwise one task
        // runs. After 1000 rounds without movement, the test fails.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        float before = greenApple.getY();
        for (int wait = 0; greenApple.getY() == before; wait++) {
            assertTrue("no tick came", wait < 1000);
            if (looper.isIdle()) {
                Thread.sleep(1);
            } else {
                looper.runOneTask();
            }
        }
    }

    private void catchGreenApple() throws InterruptedException {
        // Placing the apple on the basket makes the next tick count it as caught.
        greenApple.setX(basket.getX());
        greenApple.setY(basket.getY());
        tick();
    }

    private String score() {
        return ((TextView) game.findViewById(R.id.lblScore)).getText().toString();
    }

    private void assertGameOver(int score) {
        // The default of -1 makes a missing lastScore fail even when the expected score is 0.
        assertEquals(score, app.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getInt("lastScore", -1));
        assertTrue(sounds.wasResourcePlayed(R.raw.over));
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(score, result.getIntExtra("SCORE", -1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void firstTouchStartsTheGameAndACaughtGreenAppleScoresTen() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(View.GONE, game.findViewById(R.id.lblStart).getVisibility());
        tick();
        // One tick has brought the green apple down past -100.
        assertTrue(greenApple.getY() > -100);

        catchGreenApple();
        assertEquals("Score : 10", score());
        assertTrue(sounds.wasResourcePlayed(R.raw.hit));
    }

    @Test
    public void holdingMovesTheBasketLeftAndReleasingRightWithinTheFrame() throws Exception {
        // The first touch starts the game; the second press is the hold that steers left.
        touch(MotionEvent.ACTION_DOWN);
        float start = basket.getX();
        touch(MotionEvent.ACTION_DOWN);
        tick();
        assertTrue(basket.getX() < start);
        // Up to 100 ticks reach the left edge. One more tick then shows the basket held at 0
        // rather than moving past it.
        for (int i = 0; i < 100 && basket.getX() > 0; i++) {
            tick();
        }
        tick();
        assertEquals(0, basket.getX(), 0);

        touch(MotionEvent.ACTION_UP);
        tick();
        assertTrue(basket.getX() > 0);
        // The right limit is the frame width minus the basket width, so the basket's right edge
        // meets the frame's.
        int right = game.findViewById(R.id.frame).getWidth() - basket.getWidth();
        for (int i = 0; i < 100 && basket.getX() < right; i++) {
            tick();
        }
        tick();
        assertEquals(right, basket.getX(), 0);
    }

    @Test
    public void eachMissHidesTheNextLifeAndTheFifthEndsTheGame() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        View life1 = game.findViewById(R.id.life1);
        View life5 = game.findViewById(R.id.life5);
        // Up to 200 ticks let the green apple fall past the basket. The first miss hides life1 and
        // leaves life2.
        for (int i = 0; i < 200 && life1.getVisibility() == View.VISIBLE; i++) {
            tick();
        }
        assertEquals(View.INVISIBLE, life1.getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.life2).getVisibility());
        assertTrue(sounds.wasResourcePlayed(R.raw.drop));

        // The next misses as the ticks would bring them, without waiting for the timer.
        while (life5.getVisibility() == View.VISIBLE) {
            // Calls the tick's steps directly on the test thread until the fifth miss hides life5.
            // The game only ends on the next real tick, so it is not finishing yet.
            game.changePosition();
            game.lifeCheck();
        }
        assertFalse(game.isFinishing());
        tick();
        // No apple was caught, so the final score is 0.
        assertGameOver(0);
    }

    @Test
    public void redAppleAbove100BlackAbove250AndCatchingBlackEndsTheGame() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        View redApple = game.findViewById(R.id.imgRedApple);
        View black = game.findViewById(R.id.black);
        // Ten catches make 100 and the red apple still rests at -100, so it needs a score above
        // 100. The eleventh catch, at 110, brings it in.
        for (int i = 0; i < 10; i++) {
            catchGreenApple();
        }
        assertEquals("Score : 100", score());
        assertEquals(-100, redApple.getY(), 0);
        catchGreenApple();
        assertTrue(redApple.getY() >= 0);

        // Fourteen more catches make 250 with the black one still resting. The next catch, at 260,
        // brings it in.
        for (int i = 0; i < 14; i++) {
            catchGreenApple();
        }
        assertEquals("Score : 250", score());
        assertEquals(-100, black.getY(), 0);
        catchGreenApple();
        assertTrue(black.getY() >= 0);

        black.setX(basket.getX());
        black.setY(basket.getY());
        // More ticks wait behind the one that ends the game.
        Thread.sleep(100);
        tick();
        shadowOf(Looper.getMainLooper()).idle();
        assertGameOver(260);
    }

    @Test
    public void leavingTheGameFreezesItAndClosingItStopsTimerAndMusic() throws Exception {
        touch(MotionEvent.ACTION_DOWN);
        tick();
        MediaPlayer music = (MediaPlayer) field(game, "mysong");
        assertTrue(music.isPlaying());
        // Pausing stops the music, and the apple stays still even after the looper runs what 100
        // ms of timer would have posted.
        controller.pause();
        assertFalse(music.isPlaying());
        float frozen = greenApple.getY();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(frozen, greenApple.getY(), 0);

        controller.resume();
        tick();
        assertTrue(music.isPlaying());
        // Destroying the game releases the player to END and clears the timer.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertEquals(null, field(game, "timer"));
    }

    @Test
    public void backKeyIsSwallowedWhileOtherKeysPass() {
        // Back is consumed, so dispatch returns true and the game keeps running; other keys are
        // not consumed.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(game.isFinishing());
        assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }
}
