package C2;

import android.content.Context;

import java.util.function.Function;

import app.version.LibraryVersion;

/**
 * A factory that makes the LibraryVersion named name once the Context is at hand, reading the
 * version through the extractor (kind 12).
 */
public final class LibraryVersionFactory extends Factory {
    public final String name;
    public final com.snapchat.djinni.VersionExtractor extractor;

    public LibraryVersionFactory(String name, int kind, com.snapchat.djinni.VersionExtractor extractor) {
        super(kind, null);
        this.name = name;
        this.extractor = extractor;
    }

    @Override
    public Object create(Function<Class, Object> container) {
        Context context = (Context) container.apply(Context.class);
        return new LibraryVersion(name, extractor.extract(context));
    }
}
