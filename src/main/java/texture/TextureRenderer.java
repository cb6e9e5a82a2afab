package texture;

import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The renderer of a two-input processor: its GL thread, the texture ids of the primary and the
 * secondary input, and the output surfaces it draws to.
 */
public final class TextureRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public Thread glThread;
    public int primaryTextureId;
    public int secondaryTextureId;
    public final Set surfaces = new LinkedHashSet();

    public void addSurface(Surface surface) {
        surfaces.add(surface);
    }
}
