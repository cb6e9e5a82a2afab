package L4;

import app.lazy.LazyValue;

import javax.net.ssl.SSLContext;

/**
 * Creates the socket factory of the app's HTTPS connections on first use (socketFactory): the default TLS
 * socket factory of the platform.
 */
public final class SocketFactoryCreator {
    public final LazyValue socketFactory = new LazyValue(() -> {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        return context.getSocketFactory();
    });
}
