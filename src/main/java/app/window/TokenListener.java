package app.window;

import app.bridge.PlaceholderFormatter;
import app.fontload.FontFetchResult;
import app.scan.JeeneeAndroidBridge;

/**
 * Hands the push-messaging token to the page: kind 20 fills {0} of the page's callback script
 * with each token it is given and runs it.
 */
public final class TokenListener {
    public final Object owner;
    public final int kind;
    public final String callback;
    /** The last font result handed to this listener. */
    public FontFetchResult fontResult;

    public TokenListener(Object owner, int kind, String callback) {
        this.owner = owner;
        this.kind = kind;
        this.callback = callback;
    }

    public void accept(String token) {
        PlaceholderFormatter formatter = new PlaceholderFormatter(this.callback);
        formatter.fillNext(token);
        ((JeeneeAndroidBridge) this.owner).activity.evaluateJavascript(formatter.toString(), null);
    }

    public void applyFontResult(FontFetchResult result) {
        this.fontResult = result;
    }
}
