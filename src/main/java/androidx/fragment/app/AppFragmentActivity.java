package androidx.fragment.app;

import androidx.activity.BaseComponentActivity;

/**
 * The app's activity that hosts fragments.
 */
public class AppFragmentActivity extends BaseComponentActivity {
}
