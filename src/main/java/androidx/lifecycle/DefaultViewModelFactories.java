package androidx.lifecycle;

import android.content.Intent;

import androidx.activity.ComponentActivity;

/**
 * The default view-model factory of an activity.
 */
public final class DefaultViewModelFactories {
    private DefaultViewModelFactories() {
    }

    /**
     * A SavedStateViewModelFactory over the activity's application, its saved state and the extras
     * of the intent that started it.
     */
    public static SavedStateViewModelFactory forActivity(ComponentActivity activity) {
        Intent intent = activity.getIntent();
        return new SavedStateViewModelFactory(activity.getApplication(), activity,
                intent != null ? intent.getExtras() : null);
    }
}
