/*
 * Presses buttons by their visible label instead of by id, so tests read like a player's taps. It
 * also names the class of the activity that an activity last started, as recorded by Robolectric's
 * shadow.
 */
package ac.ames.project.applefrenzy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

/** Test helper: finds and presses a button by its label, and names the screen an activity started. */
final class Screens {
    static Button button(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // The match is case-insensitive containment, so the first Button whose text contains the
        // label is returned and other views are skipped.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                return (Button) view;
            }
        }
        throw new AssertionError("no button " + label);
    }

    static void press(Activity activity, String label) {
        button(activity, label).performClick();
    }

    static String nextScreen(Activity activity) {
        // getNextStartedActivity takes the intent off the recorded list, so a second call sees the
        // next start instead.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
