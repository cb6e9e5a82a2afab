package app.push;

import dispatch.QueuedTask;

import valmeMex.valmeMex.notifications.MyFirebaseMessagingService;

/**
 * Stores a refreshed messaging token through the service, on the ScriptQueue's worker thread.
 */
public final class TokenRegistrationTask implements QueuedTask {
    public final MyFirebaseMessagingService service;
    public final String token;

    public TokenRegistrationTask(MyFirebaseMessagingService service, String token) {
        this.service = service;
        this.token = token;
    }

    @Override
    public void run() {
        this.service.storeToken(this.token);
    }
}
