/*
 * Holds connectivity state: the ConnectivityManager, connected and registered flags, a listener,
 * and two shared lock objects.
 */
package app.bridge;

import app.scan.StorageUrlCallback;

import android.net.ConnectivityManager;

public final class NetworkState {
    public ConnectivityManager connectivityManager;
    public boolean connected;
    public boolean registered;
    public StorageUrlCallback listener;
    public static final Object connectivityLock = new Object();
    public static final Object callbackLock = new Object();
}
