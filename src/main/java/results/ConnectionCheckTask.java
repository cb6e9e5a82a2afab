package results;

import java.util.TimerTask;

import network.ConnectionException;
import network.Repository;

/**
 * Fails the repository's work when it has not finished starting within the timeout.
 */
public final class ConnectionCheckTask extends TimerTask {
    public final Repository repository;

    public ConnectionCheckTask(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void run() {
        repository.lock.writeLock().lock();
        try {
            repository.fail(new ConnectionException("Timed out"));
        } finally {
            repository.lock.writeLock().unlock();
        }
    }
}
