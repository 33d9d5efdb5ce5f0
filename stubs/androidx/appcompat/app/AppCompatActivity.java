// Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: the screens
// run on the framework's Activity and a framework theme.
package androidx.appcompat.app;

public class AppCompatActivity extends android.app.Activity {
}
