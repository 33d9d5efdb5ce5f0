package ac.ames.project.applefrenzy;

import android.content.Context;
import android.media.SoundPool;

/**
 * Short game sounds from res/raw, loaded once into a SoundPool: hit when an apple is caught, drop
 * when one is missed, over when the game ends.
 */
public class SoundPlayer {
    private SoundPool soundPool;
    private int hitSound;
    private int dropSound;
    private int overSound;

    public SoundPlayer(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(3).build();
        hitSound = soundPool.load(context, R.raw.hit, 1);
        dropSound = soundPool.load(context, R.raw.drop, 1);
        overSound = soundPool.load(context, R.raw.over, 1);
    }

    public void playHitSound() {
        soundPool.play(hitSound, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    public void playDropSound() {
        soundPool.play(dropSound, 1.0f, 1.0f, 1, 0, 1.0f);
    }

    public void playOverSound() {
        soundPool.play(overSound, 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
