package t0;

import app.auth.SessionManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * The actor's processing loop: takes the queued messages one by one and hands each to the
 * actor's consumer, until the count of remaining messages drops to 0.
 */
public final class ActorLoop implements Runnable {
    public final SessionManager actor;
    public final Object continuation;

    public ActorLoop(SessionManager actor, Object continuation) {
        this.actor = actor;
        this.continuation = continuation;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        g6.BufferedChannel channel = (g6.BufferedChannel) actor.listeners;
        Consumer<Object> consumer = (Consumer<Object>) actor.secondary;
        AtomicInteger remaining = (AtomicInteger) actor.lock;
        do {
            Object message;
            while ((message = channel.poll()) == null) {
                Thread.yield();
            }
            consumer.accept(message);
        } while (remaining.decrementAndGet() != 0);
    }
}
