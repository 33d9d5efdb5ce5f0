/*
 * Checks the app's navigation around Home: the launcher opens Home with its five buttons shown,
 * four of them open their screens and finish Home, Quit only moves the task back, and the
 * instruction and author screens return to Home.
 */
package ac.ames.project.applefrenzy;

import static ac.ames.project.applefrenzy.Screens.button;
import static ac.ames.project.applefrenzy.Screens.nextScreen;
import static ac.ames.project.applefrenzy.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void launcherIntentOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so this checks the declared entry screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        for (String label : new String[] {"Play", "How To", "High Score", "Author", "Quit"}) {
            // isShown() is true only when the button and all its ancestors are visible and
            // attached.
            assertTrue(button(home, label).isShown());
        }
    }

    @Test
    public void eachHomeButtonOpensItsScreenAndFinishesHome() {
        // Quit starts no screen, so it is left out; labels[i] pairs with screens[i].
        String[] labels = {"Play", "How To", "High Score", "Author"};
        Class<?>[] screens = {MainActivity.class, InstructionsActivity.class, HighScoreActivity.class,
                AuthorActivity.class};
        for (int i = 0; i < labels.length; i++) {
            // A new Home is built each time because pressing a button finishes the last one.
            Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            press(home, labels[i]);
            assertEquals(screens[i].getName(), nextScreen(home));
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void quitSendsTheTaskBackWithoutFinishing() {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        press(home, "Quit");
        // Quit asks the system to move the task back, so Home stays alive under it.
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
    }

    @Test
    public void instructionsAndAuthorReturnToANewHome() {
        // Both screens offer the same Home button and behave alike.
        for (Class<? extends Activity> screen : List.of(InstructionsActivity.class, AuthorActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            press(activity, "Home");
            assertEquals(HomeActivity.class.getName(), nextScreen(activity));
            assertTrue(activity.isFinishing());
        }
    }
}
