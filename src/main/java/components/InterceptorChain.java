package components;

import java.util.Set;
import java.util.Timer;

import results.InterceptorCallback;

import settings.TimeoutConfig;

/**
 * The network checks run before network work, the callback told about their events, the timer of
 * the start timeout and the timeout settings.
 */
public final class InterceptorChain {
    public final Set interceptors;
    public final InterceptorCallback callback;
    public final Timer timer;
    public final TimeoutConfig config;

    public InterceptorChain(Set interceptors, InterceptorCallback callback, Timer timer, TimeoutConfig config) {
        this.interceptors = interceptors;
        this.callback = callback;
        this.timer = timer;
        this.config = config;
    }
}
