package results;

import java.util.TimerTask;

import network.ConnectionException;
import network.NetworkWork;

/**
 * Fails the network work when it has not finished starting within the timeout.
 */
public final class ConnectionCheckTask extends TimerTask {
    public final NetworkWork networkWork;

    public ConnectionCheckTask(NetworkWork networkWork) {
        this.networkWork = networkWork;
    }

    @Override
    public void run() {
        networkWork.lock.writeLock().lock();
        try {
            networkWork.fail(new ConnectionException("Timed out"));
        } finally {
            networkWork.lock.writeLock().unlock();
        }
    }
}
