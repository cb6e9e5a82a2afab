package base;

import androidx.activity.ComponentActivity;

/**
 * The app's activity base: an androidx ComponentActivity, so activities register for results
 * (registerForActivityResult) and back handling (getOnBackPressedDispatcher).
 */
public abstract class ActivityResultHost extends ComponentActivity {
}
