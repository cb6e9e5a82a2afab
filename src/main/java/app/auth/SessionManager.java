package app.auth;

import C2.p_2;

import I2.y_2;

import L2.u0;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.firebase_auth_api.GetAccountInfoResponse;
import com.google.android.gms.internal.firebase_auth_api.UserRecord;
import com.google.android.gms.internal.firebase_auth_api.TokenResponse;
import com.google.android.gms.internal.firebase_auth_api.ProviderUserInfo;
import com.google.android.gms.internal.firebase_auth_api.ProviderUserInfoList;
import com.google.android.gms.internal.firebase_auth_api.AuthApiClient;
import com.google.android.gms.internal.firebase_auth_api.RunningCall;
import com.google.android.gms.internal.firebase_auth_api.AuthResponse;
import com.google.android.gms.internal.firebase_auth_api.AuthApiCall;
import com.google.android.gms.internal.firebase_auth_api.ResponseCallback;
import com.scandit.datacapture.core.source.BatterySavingMode;

import e6.r0_2;
import e6.v_2;
import e6.w_2;

import j6.t;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import u1.u_2;

/**
 * Each method casts the four untyped fields to its own types, so an instance only works with the
 * methods whose types match how it was filled.
 */
public final class SessionManager implements ResponseCallback, f1.b_2 {

    public static SessionManager instance;
    public Object primary;
    public Object lock;
    public Object listeners;
    public Object secondary;

    public SessionManager(Object primary, Object secondary, Object listeners, Object lock) {
        this.primary = primary;
        this.secondary = secondary;
        this.listeners = listeners;
        this.lock = lock;
    }

    // Lazily creates the shared instance from the stored notification token
    public static synchronized SessionManager getInstance(Context context) {
        // Class-level synchronization keeps two callers from creating separate instances. The
        // token is null when none is stored, and the listener list starts empty.
        if (instance == null) {
            SessionManager mgr = new SessionManager();
            mgr.lock = new Object();
            mgr.primary = context.getSharedPreferences(
                    "notifications_preferences", Context.MODE_PRIVATE)
                    .getString("token", null);
            mgr.listeners = new ArrayList();
            instance = mgr;
        }
        return instance;
    }


    @Override
    public void onFailure(String token) {
        ((AuthApiClient) this.primary).fail(token);
    }

    // Resolves the battery saving mode; AUTO reads the delegated property
    public boolean isPowerSaving() {
        BatterySavingMode mode = (BatterySavingMode) this.secondary;
        // ON and OFF are fixed answers. AUTO reads the stored flag, and any other mode throws p_2.
        switch (mode) {
            case ON:
                return true;
            case OFF:
                return false;
            case AUTO: {
                e5.f owner = (e5.f) this.primary;
                a6.e_2[] props = e5.f.j;
                a6.e_2 targetProp = props[0];
                C0.b_2 recordState = owner.c;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetProp, "property");
                // Unboxing throws NullPointerException if the stored value is null.
                return (Boolean) recordState.b;
            }
            default:
                throw new p_2(0);
        }
    }


    @Override
    public void onResponse(AuthResponse response) {
        GetAccountInfoResponse getAccountInfoResponse = (GetAccountInfoResponse) response;
        List<UserRecord> users = getAccountInfoResponse.users.list;
        // Only the first user is used. A null or empty list reports "No users." through primary
        // instead.
        if (users != null && !users.isEmpty()) {
            UserRecord user = users.get(0);
            ProviderUserInfoList providerUserInfo = user.providerUserInfo;
            List<ProviderUserInfo> providerInfo = providerUserInfo == null ? null : providerUserInfo.entries;
            if (providerInfo != null && !providerInfo.isEmpty()) {
                // With no tenant id, F is cleared on the first provider entry.
                String tenantId = null;
                if (!TextUtils.isEmpty(tenantId)) {
                    for (int i = 0; i < providerInfo.size(); i++) {
                        if (providerInfo.get(i).providerId.equals(tenantId)) {
                            providerInfo.get(i).F = null;
                            break;
                        }
                    }
                } else {
                    providerInfo.get(0).F = null;
                }
            }
            // The flag is copied from secondary, and extra is cleared before the user is handed on.
            user.newUser = (Boolean) this.secondary;
            user.extra = null;

            final AuthApiClient that = (AuthApiClient) this.listeners;
            final TokenResponse tokenResponse = (TokenResponse) this.lock;

            try {
                AuthApiCall methodImpl = (AuthApiCall) ((RunningCall) that.runningCall).call;
                int type = methodImpl.responseType;
                // The method implementation must report type 2 before results are stored on it.
                u_2.h("Unexpected response type: " + type, type == 2);

                // The token response and user must be set before complete() runs. Afterwards,
                // resultSet must show that success or failure was recorded.
                methodImpl.tokenResponse = tokenResponse;
                methodImpl.user = user;
                methodImpl.complete();
                u_2.h("no success or failure set on method implementation", methodImpl.resultSet);
            } catch (Exception e) {
                // Only a RemoteException is logged; anything else propagates
                if (!(e instanceof RemoteException)) {
                    throw e;
                }
                ((K1.f) that.errorLog).d("RemoteException when sending get token and account info user response", e, new Object[0]);
            }
        } else {
            ((AuthApiClient) this.primary).fail("No users.");
        }
    }



    // Sends the message to the channel without suspending; launches processing when the pending count was zero
    public void receive(t0.m_2 message) {
        try {
            g6.a_2 channel = (g6.a_2) this.listeners;
            AtomicLongFieldUpdater sendersUpdater = g6.a_2.b;
            long state = sendersUpdater.get(channel);
            // The top 4 bits of the counter hold close state and the low 60 bits hold the send
            // index. If the channel is open and has no room, the failed marker is produced, which
            // ends in "Check failed."
            boolean cannotSend = channel.i(state, false) ? false : !channel.a(state & 0xfffffffffffffffL);
            g6.e_2 failed = g6.f.a;
            Object result;
            if (!cannotSend) {
                y_2 sendMarker = g6.c_2.j;
                g6.g_2 segment = (g6.g_2) g6.a_2.f.get(channel);
                while (true) {
                    // Every attempt reserves its own index, even after closing, so retries leave
                    // used indices behind.
                    long counters = sendersUpdater.getAndIncrement(channel);
                    long sendIndex = counters & 0xfffffffffffffffL;
                    boolean isClosed = channel.i(counters, false);
                    int segmentSize = g6.c_2.b;
                    long segmentSizeLong = segmentSize;
                    // With a segment size of 32, index 130 maps to segment 4, cell 2.
                    long segmentId = sendIndex / segmentSizeLong;
                    int cellIndex = (int) (sendIndex % segmentSizeLong);
                    if (segment.C != segmentId) {
                        g6.g_2 firstSegment = g6.c_2.a;
                        g6.b_2 createSegment = g6.b_2.M;
                        Object segmentOrClosed;
                        findSegment:
                        while (true) {
                            segmentOrClosed = j6.a_2.b(segment, segmentId, createSegment);
                            if (j6.a_2.e(segmentOrClosed)) {
                                break;
                            }
                            t found = j6.a_2.c(segmentOrClosed);
                            moveForward:
                            while (true) {
                                AtomicReferenceFieldUpdater sendSegmentUpdater = g6.a_2.f;
                                t currentSegment = (t) sendSegmentUpdater.get(channel);
                                // The shared send segment only moves forward. If the found segment
                                // cannot be claimed with i(), the search starts again.
                                if (currentSegment.C >= found.C) {
                                    break;
                                }
                                if (!found.i()) {
                                    continue findSegment;
                                }
                                do {
                                    // After a successful swap, the segment left behind is released
                                    // when e() allows it. If another thread moved the pointer
                                    // first, the claim on found is undone.
                                    if (sendSegmentUpdater.compareAndSet(channel, currentSegment, found)) {
                                        if (currentSegment.e()) {
                                            currentSegment.d();
                                        }
                                        break moveForward;
                                    }
                                } while (sendSegmentUpdater.get(channel) == currentSegment);
                                if (found.e()) {
                                    found.d();
                                }
                            }
                            break;
                        }
                        boolean segmentClosed = j6.a_2.e(segmentOrClosed);
                        AtomicLongFieldUpdater receiversUpdater = g6.a_2.c;
                        g6.g_2 nextSegment;
                        if (!segmentClosed) {
                            nextSegment = (g6.g_2) j6.a_2.c(segmentOrClosed);
                            long foundId = nextSegment.C;
                            // A higher id means the segments in between are gone. The send index
                            // jumps to the found segment's first cell while the top 4 bits are
                            // kept. With id 5 and size 32, it jumps to 160, and the loop then
                            // takes a new index.
                            if (foundId > segmentId) {
                                long targetIndex = g6.c_2.b * foundId;
                                AtomicLongFieldUpdater counterUpdater;
                                long currentCounters;
                                long currentIndex;
                                do {
                                    counterUpdater = g6.a_2.b;
                                    currentCounters = counterUpdater.get(channel);
                                    currentIndex = currentCounters & 0xfffffffffffffffL;
                                } while (currentIndex < targetIndex && !counterUpdater.compareAndSet(channel, currentCounters, ((long) (int) (currentCounters >> 60) << 60) + targetIndex));
                                // If receivers have already passed the segment start, a() is
                                // called on it.
                                if (foundId * g6.c_2.b < receiversUpdater.get(channel)) {
                                    nextSegment.a();
                                }
                                nextSegment = null;
                            }
                        } else {
                            // A closed search result means the channel closed. After a() runs on
                            // the current segment when receivers have passed it, the loop either
                            // returns the close cause or retries.
                            channel.c();
                            long size = g6.c_2.b;
                            if (segment.C * size < receiversUpdater.get(channel)) {
                                segment.a();
                            }
                            nextSegment = null;
                        }
                        if (nextSegment == null) {
                            if (isClosed) {
                                Throwable closeCause = channel.f();
                                result = new g6.d_2(closeCause);
                                break;
                            }
                            continue;
                        }
                        segment = nextSegment;
                    }
                    // The element is written before the cell state changes, so whoever takes the
                    // cell finds it.
                    segment.m(cellIndex, message);
                    int outcome;
                    if (isClosed) {
                        outcome = channel.p(segment, cellIndex, message, sendIndex, sendMarker, isClosed);
                    } else {
                        Object cellState = segment.k(cellIndex);
                        // An empty cell with buffer room gets marker d, which is outcome 1. With
                        // no room and no waiter marker it is outcome 3, which throws.
                        if (cellState == null) {
                            if (channel.a(sendIndex)) {
                                if (segment.j(null, cellIndex, g6.c_2.d)) {
                                    outcome = 1;
                                } else {
                                    outcome = channel.p(segment, cellIndex, message, sendIndex, sendMarker, isClosed);
                                }
                            } else if (sendMarker == null) {
                                outcome = 3;
                            } else if (segment.j(null, cellIndex, sendMarker)) {
                                outcome = 2;
                            } else {
                                outcome = channel.p(segment, cellIndex, message, sendIndex, sendMarker, isClosed);
                            }
                        } else if (cellState instanceof r0_2) {
                            segment.m(cellIndex, null);
                            if (channel.m(cellState, message)) {
                                segment.n(cellIndex, g6.c_2.i);
                                outcome = 0;
                            } else {
                                y_2 interruptedMarker = g6.c_2.k;
                                // G holds two slots per cell, and this writes the odd one. l()
                                // runs only for the first thread to set the marker.
                                if (segment.G.getAndSet(cellIndex * 2 + 1, interruptedMarker) != interruptedMarker) {
                                    segment.l(cellIndex, true);
                                }
                                outcome = 5;
                            }
                        } else {
                            outcome = channel.p(segment, cellIndex, message, sendIndex, sendMarker, isClosed);
                        }
                    }
                    G5.l_2 unit = G5.l_2.a;
                    // Outcome 0 calls a() and then succeeds, and 1 succeeds directly. Outcome 2
                    // registers a waiter or fails, 3 throws, 4 reports closed, and 5 or any other
                    // value retries with a new index.
                    if (outcome != 0) {
                        if (outcome != 1) {
                            if (outcome != 2) {
                                if (outcome == 3) {
                                    throw new IllegalStateException("unexpected");
                                }
                                if (outcome != 4) {
                                    if (outcome == 5) {
                                        segment.a();
                                    }
                                    continue;
                                }
                                if (sendIndex < g6.a_2.c.get(channel)) {
                                    segment.a();
                                }
                                Throwable closeCause = channel.f();
                                result = new g6.d_2(closeCause);
                                break;
                            }
                            if (isClosed) {
                                segment.h();
                                Throwable closeCause = channel.f();
                                result = new g6.d_2(closeCause);
                                break;
                            }
                            r0_2 waiter;
                            if ((Object) sendMarker instanceof r0_2) {
                                waiter = (r0_2) (Object) sendMarker;
                            } else {
                                waiter = null;
                            }
                            if (waiter != null) {
                                // The cell is passed to the waiter offset by one segment size.
                                waiter.a(segment, cellIndex + segmentSize);
                            }
                            segment.h();
                            result = failed;
                            break;
                        }
                    } else {
                        segment.a();
                    }
                    result = unit;
                    break;
                }
            } else {
                result = failed;
            }
            if (result instanceof g6.d_2) {
                Throwable cause = ((g6.d_2) result).a;
                throw cause == null ? new T1.b_2("Channel was closed normally") : cause;
            }
            if (result instanceof g6.e_2) {
                throw new IllegalStateException("Check failed.");
            }
            // Only the increment from zero launches processing. Later messages just raise the
            // count.
            if (((AtomicInteger) this.lock).getAndIncrement() == 0) {
                t0.j_2 launchBlock = new t0.j_2(this, null);
                w_2.i((v_2) this.primary, null, launchBlock, 3);
            }
        } catch (Throwable thrown) {
            // Checked throwables pass through with their original type.
            throw rethrow(thrown);
        }
    }

    public SessionManager() {
    }

    /**
     * The three maps are emptied in order, each under its own monitor. An exception part-way
     * leaves the rest of that map and the later maps untouched.
     */
    public void clearAll() throws RemoteException {
        synchronized (this.secondary) {
            for (Object value : ((HashMap) this.secondary).values()) {
                if (value != null) {
                    throw new ClassCastException();
                }
            }
            ((HashMap) this.secondary).clear();
        }
        synchronized (this.lock) {
            Iterator it = ((HashMap) this.lock).values().iterator();
            while (it.hasNext()) {
                IBinder callbackBinder = (J1.e_2) it.next();
                if (callbackBinder != null) {
                    // Each registered callback is unregistered with transaction 59. Field 1
                    // carries 2 here, where requestLocationUpdates writes 1.
                    G1.a_2 service = (J1.d_2) ((J1.f) ((A.d_2) this.primary).B).q();
                    IInterface localCallback = callbackBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
                    IInterface locationCallback = localCallback instanceof P1.k_2 ? (P1.k_2) localCallback : new P1.l_2(callbackBinder, "com.google.android.gms.location.ILocationCallback", 2);
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(service.e);
                    // The leading 1 marks that a parcelable follows.
                    data.writeInt(1);
                    // headerStart must be passed back to u0.l to close the block opened here.
                    int headerStart = u0.k(data, 20293);
                    u0.m(data, 1, 4);
                    data.writeInt(2);
                    u0.c(data, 5, locationCallback == null ? null : locationCallback.asBinder());
                    u0.l(data, headerStart);
                    // The remote call is made while the monitor of the lock map is held.
                    service.c(data, 59);
                }
            }
            ((HashMap) this.lock).clear();
        }
        synchronized (this.listeners) {
            for (Object value : ((HashMap) this.listeners).values()) {
                if (value != null) {
                    throw new ClassCastException();
                }
            }
            ((HashMap) this.listeners).clear();
        }
    }

    public void clearList() {
        synchronized (this.lock) {
            // Nothing is cleared while no token is stored.
            if (this.primary != null) {
                Iterator it = ((ArrayList) this.listeners).iterator();
                if (it.hasNext()) {
                    if (it.next() == null) {
                        throw null;
                    }
                    throw new ClassCastException();
                }
                ((ArrayList) this.listeners).clear();
            }
        }
    }

    @Override
    public Object get() {
        // A new object is built on every call, and each provider is read again.
        return new j1.i_2((Executor) ((F5.a_2) this.primary).get(), (k1.d_2) ((F5.a_2) this.secondary).get(), (j1.d_2) ((B.k_2) this.listeners).get(), (l1.c_2) ((F5.a_2) this.lock).get());
    }

    public void requestLocationUpdates(J1.h_2 request, E2.b_2 listenerHolder, P1.a_2 statusCallback) throws RemoteException {
        // The client must be connected, or IllegalStateException is thrown.
        if (((J1.f) ((A.d_2) this.primary).B).c()) {
            IBinder callbackBinder;
            synchronized (this.lock) {
                // A listener already in the map keeps its existing binder, so repeated requests
                // share one callback.
                callbackBinder = (J1.e_2) ((HashMap) this.lock).get((t1.h_2) listenerHolder.c);
                if (callbackBinder == null) {
                    callbackBinder = new J1.e_2(listenerHolder);
                }
                ((HashMap) this.lock).put((t1.h_2) listenerHolder.c, callbackBinder);
            }
            // The map is updated under its monitor, but the remote call happens after the monitor
            // is released.
            G1.a_2 service = (J1.d_2) ((J1.f) ((A.d_2) this.primary).B).q();
            IInterface localCallback = callbackBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
            IInterface locationCallback = localCallback instanceof P1.k_2 ? (P1.k_2) localCallback : new P1.l_2(callbackBinder, "com.google.android.gms.location.ILocationCallback", 2);
            IInterface localResultCallback = statusCallback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            IInterface resultCallback = localResultCallback instanceof J1.b_2 ? (J1.b_2) localResultCallback : new J1.c_2(statusCallback);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(service.e);
            data.writeInt(1);
            int headerStart = u0.k(data, 20293);
            u0.m(data, 1, 4);
            data.writeInt(1);
            // The request is written as field 2, and the callbacks go in fields 5 and 6. A null
            // callback is written as a null binder.
            u0.e(data, 2, request, 0);
            u0.c(data, 5, locationCallback == null ? null : locationCallback.asBinder());
            u0.c(data, 6, resultCallback == null ? null : resultCallback.asBinder());
            u0.l(data, headerStart);
            service.c(data, 59);
            return;
        }
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
