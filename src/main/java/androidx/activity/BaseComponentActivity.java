package androidx.activity;

/**
 * The app's base activity. runComponentBackPressed() runs ComponentActivity's own back
 * handling for an activity, bypassing any onBackPressed override of its subclasses.
 */
public class BaseComponentActivity extends ComponentActivity {
    public static void runComponentBackPressed(BaseComponentActivity activity) {
        activity.componentBackPressed();
    }

    private void componentBackPressed() {
        super.onBackPressed();
    }
}
