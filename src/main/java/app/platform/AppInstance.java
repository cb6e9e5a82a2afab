package app.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A named app with its options, the owner of the auth and storage instances made for it. Each
 * name is initialized once; later initializations of the same name keep the first app.
 */
public final class AppInstance {
    private static final Map<String, AppInstance> apps = new HashMap<>();

    public final Context context;
    public final String name;
    public final AppOptions options;

    private AppInstance(Context context, String name, AppOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    public static AppInstance initialize(Context context, String name, AppOptions options) {
        synchronized (apps) {
            AppInstance app = apps.get(name);
            if (app == null) {
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                app = new AppInstance(appContext, name, options);
                apps.put(name, app);
            }
            return app;
        }
    }

    /** The app initialized under name; IllegalStateException when there is none. */
    public static AppInstance get(String name) {
        synchronized (apps) {
            AppInstance app = apps.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    /** Throws IllegalStateException when this app is no longer the one registered under its name. */
    public void checkNotDeleted() {
        synchronized (apps) {
            if (apps.get(name) != this) {
                throw new IllegalStateException("FirebaseApp was deleted");
            }
        }
    }
}
