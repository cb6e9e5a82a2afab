package androidx.activity;

/**
 * The app's base activity. m() runs ComponentActivity's own back handling for an activity,
 * bypassing any onBackPressed override of its subclasses.
 */
public class h_2 extends ComponentActivity {
    public static void m(h_2 activity) {
        activity.componentBackPressed();
    }

    private void componentBackPressed() {
        super.onBackPressed();
    }
}
