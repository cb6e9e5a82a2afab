/*
 * Handles Firebase push messages and token changes. Incoming messages go through an ObjectHolder
 * created in onCreate, which either handles them silently or shows a notification, and any failure
 * is only logged. New tokens are posted to the ScriptQueue as a TokenRegistrationTask. storeToken
 * saves a token to preferences, updates the SessionManager and notifies its listener, all under
 * the session lock.
 */
package valmeMex.valmeMex.notifications;

import app.coroutine.ErrorLogger;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.fragment.app.ObjectHolder;

import app.bridge.ScriptQueue;

import app.push.NotificationConfig;
import app.push.TokenRegistrationTask;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.auth.SessionManager;

import com.google.firebase.messaging.RemoteMessage;

import app.window.TokenListener;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    public ObjectHolder messageHandler;

    @Override
    public final void onCreate()
    {
        super.onCreate();
        // onMessageReceived relies on this holder, so it has to exist before any message arrives.
        messageHandler = new ObjectHolder(this);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage)
    {
        // Looks up the message id; the value itself is not used
        BaseBundle bundle = remoteMessage.toIntent().getExtras();
        if(bundle.getString("google.message_id") == null)
        {
            bundle.getString("message_id");
        }

        try
        {
            if(!ObjectHolder.handledWithoutNotification(remoteMessage))
            {
                // The holder's held object is cast back to this service type to build the
                // NotificationConfig; a wrong type would throw ClassCastException, which the catch
                // below handles.
                messageHandler.showNotification(NotificationConfig.from((MyFirebaseMessagingService)messageHandler.held),remoteMessage);
            }
        }
        catch(Exception e)
        {
            // Failures while checking or showing a message are logged and swallowed, so one bad
            // message does not crash the service.
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onNewToken(String newToken)
    {
        // The token is handed to a queued task together with this service instead of being stored
        // here directly.
        ScriptQueue.getInstance().post(new TokenRegistrationTask(this, newToken));
    }

    public final void storeToken(String newToken)
    {
        // TextUtils.isEmpty is true for both null and "", so either kind of token is ignored.
        if(!TextUtils.isEmpty(newToken))
        {
            SessionManager sessionManager = SessionManager.getInstance(this);
            // Holding the session lock makes the preference write, primary update, listener call
            // and list clear one step for any other code that locks on the same object.
            synchronized(sessionManager.lock)
            {
                SharedPreferences prefs = getSharedPreferences("notifications_preferences",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("token", newToken);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
                sessionManager.primary = newToken;
                TokenListener tokenListener = (TokenListener) sessionManager.secondary;
                // secondary may be unset; the listener is only updated when present.
                if(tokenListener != null)
                {
                    tokenListener.accept(newToken);
                }
                sessionManager.clearList();
            }
        }
    }
}
