/*
 * Serves as a single holder for several unrelated jobs, and each job reads the four untyped fields
 * as different types. The jobs are finishing an account-info auth response, reporting whether
 * battery saving is on, sending messages into a buffered channel and starting a loop to process
 * them, registering and clearing location listeners through a binder service, and building an
 * event scheduler from four providers. Which jobs an instance can do depends on what its fields
 * hold, whether set by the four-argument constructor, by getInstance, or by direct assignment. A
 * method whose casts do not match the current field contents throws ClassCastException.
 */
package app.auth;

import C2.UnexpectedStateException;

import I2.Symbol;

import L2.SafeParcelWriter;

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

import e6.Waiter;
import e6.ExecutorScope;
import e6.ScopeLauncher;

import j6.Segment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import u1.Preconditions;

/**
 * Implements both the auth callback pair (onResponse, onFailure) and the factory's get(), so one
 * object can be handed to either interface when its fields fit that role.
 */
public final class SessionManager implements ResponseCallback, f1.ValueFactory {

    /**
     * Set only inside the synchronized getInstance. Once it is non-null it is returned unchanged,
     * even when a different Context is passed later.
     */
    public static SessionManager instance;
    /**
     * In the auth role this holds the client that receives failures. In the channel role it holds
     * the launch scope, in the location role a client holder, and after getInstance the stored
     * token string or null.
     */
    public Object primary;
    public Object lock;
    public Object listeners;
    public Object secondary;

    /**
     * The parameter order (primary, secondary, listeners, lock) differs from the field declaration
     * order, so callers must pass arguments in this order and not in the order the fields are
     * declared.
     */
    public SessionManager(Object primary, Object secondary, Object listeners, Object lock) {
        this.primary = primary;
        this.secondary = secondary;
        this.listeners = listeners;
        this.lock = lock;
    }

    // Lazily creates the shared instance from the stored notification token
    public static synchronized SessionManager getInstance(Context context) {
        // The method is static synchronized, so concurrent first calls build at most one instance.
        // Later calls skip this block and ignore their Context.
        if (instance == null) {
            SessionManager mgr = new SessionManager();
            mgr.lock = new Object();
            // getString returns null when no "token" key was ever stored. clearList then treats
            // the null primary as "nothing to clear", and secondary stays null.
            mgr.primary = context.getSharedPreferences(
                    "notifications_preferences", Context.MODE_PRIVATE)
                    .getString("token", null);
            // Starts empty. clearList empties it again when primary is set.
            mgr.listeners = new ArrayList();
            instance = mgr;
        }
        return instance;
    }


    /**
     * Passes the message straight to the client in primary. onResponse uses the same path with "No
     * users." when the response carries no users.
     */
    @Override
    public void onFailure(String token) {
        ((AuthApiClient) this.primary).fail(token);
    }

    // Resolves the battery saving mode; AUTO reads the delegated property
    public boolean isPowerSaving() {
        // secondary must hold a BatterySavingMode here. A null secondary makes the switch throw
        // NullPointerException before any case is tested.
        BatterySavingMode mode = (BatterySavingMode) this.secondary;
        // ON and OFF are fixed answers. AUTO reads the stored flag, and any other mode throws UnexpectedStateException.
        switch (mode) {
            case ON:
                return true;
            case OFF:
                return false;
            case AUTO: {
                // In AUTO mode primary must hold the stored state, and the answer comes from its
                // flag and not from the property list.
                e5.StoredPowerSavingState owner = (e5.StoredPowerSavingState) this.primary;
                a6.NamedProperty[] props = e5.StoredPowerSavingState.PROPERTIES;
                // The first property is used only for the non-null check below. Its contents never
                // affect the result.
                a6.NamedProperty targetProp = props[0];
                C0.StoredValue recordState = owner.flag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetProp, "property");
                // The stored value is cast to Boolean and unboxed, so a null stored value throws
                // NullPointerException here.
                return (Boolean) recordState.value;
            }
            default:
                throw new UnexpectedStateException(0);
        }
    }


    @Override
    public void onResponse(AuthResponse response) {
        // Only the first user in the list is used, and any further users are ignored.
        GetAccountInfoResponse getAccountInfoResponse = (GetAccountInfoResponse) response;
        List<UserRecord> users = getAccountInfoResponse.users.list;
        if (users != null && !users.isEmpty()) {
            UserRecord user = users.get(0);
            ProviderUserInfoList providerUserInfo = user.providerUserInfo;
            // A missing provider list and an empty one are handled the same way: no provider entry
            // is touched.
            List<ProviderUserInfo> providerInfo = providerUserInfo == null ? null : providerUserInfo.entries;
            if (providerInfo != null && !providerInfo.isEmpty()) {
                String tenantId = null;
                // When tenantId is empty, the first provider entry has F cleared. Otherwise the
                // entry whose providerId equals tenantId is cleared, the search stops at the first
                // match, and nothing is cleared if none matches.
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

            // In this role listeners holds the client and lock holds the token response. Both are
            // read only after the user has been prepared.
            final AuthApiClient that = (AuthApiClient) this.listeners;
            final TokenResponse tokenResponse = (TokenResponse) this.lock;

            try {
                AuthApiCall methodImpl = (AuthApiCall) ((RunningCall) that.runningCall).call;
                int type = methodImpl.responseType;
                // Fails with IllegalStateException unless the running call expects response type
                // 2, before any result is written into it.
                Preconditions.checkState("Unexpected response type: " + type, type == 2);

                // The token response and user must be set before complete() runs. Afterwards,
                // resultSet must show that success or failure was recorded.
                methodImpl.tokenResponse = tokenResponse;
                methodImpl.user = user;
                methodImpl.complete();
                Preconditions.checkState("no success or failure set on method implementation", methodImpl.resultSet);
            } catch (Exception e) {
                // Only a RemoteException is logged; anything else propagates
                if (!(e instanceof RemoteException)) {
                    // Non-remote exceptions, including the IllegalStateException from either state
                    // check, reach the caller unchanged.
                    throw e;
                }
                ((K1.AuthLogger) that.errorLog).error("RemoteException when sending get token and account info user response", e, new Object[0]);
            }
        } else {
            ((AuthApiClient) this.primary).fail("No users.");
        }
    }



    // Sends the message to the channel without suspending; launches processing when the pending count was zero
    public void receive(t0.ActorMessage message) {
        try {
            // In this role listeners holds the channel, lock holds an AtomicInteger count of
            // pending messages, and primary holds the scope used to launch processing.
            g6.BufferedChannel channel = (g6.BufferedChannel) this.listeners;
            AtomicLongFieldUpdater sendersUpdater = g6.BufferedChannel.SENDERS;
            long state = sendersUpdater.get(channel);
            // The low 60 bits of the sender counter are the send index, and the top bits carry the
            // state that isClosed reads. The attempt fails early only when the channel is open and
            // the current index has no buffer room, which leads to "Check failed.".
            boolean cannotSend = channel.isClosed(state, false) ? false : !channel.canBuffer(state & 0xfffffffffffffffL);
            g6.ChannelFailed failed = g6.ChannelResults.FAILED;
            Object result;
            if (!cannotSend) {
                Symbol sendMarker = g6.ChannelConstants.INTERRUPTED_SEND;
                g6.ChannelSegment segment = (g6.ChannelSegment) g6.BufferedChannel.SEND_SEGMENT.get(channel);
                while (true) {
                    // getAndIncrement reserves a unique send index for this attempt. A retry
                    // through continue reserves a new one and never reuses the old index.
                    long counters = sendersUpdater.getAndIncrement(channel);
                    long sendIndex = counters & 0xfffffffffffffffL;
                    boolean isClosed = channel.isClosed(counters, false);
                    int segmentSize = g6.ChannelConstants.SEGMENT_SIZE;
                    long segmentSizeLong = segmentSize;
                    // Splits the index into segment and cell. With a segment size of 32, index 70
                    // maps to segment 2, cell 6.
                    long segmentId = sendIndex / segmentSizeLong;
                    int cellIndex = (int) (sendIndex % segmentSizeLong);
                    if (segment.id != segmentId) {
                        g6.ChannelSegment firstSegment = g6.ChannelConstants.NULL_SEGMENT;
                        g6.ChannelSegmentFactory createSegment = g6.ChannelSegmentFactory.INSTANCE;
                        Object segmentOrClosed;
                        findSegment:
                        while (true) {
                            // Walks forward from the cached segment, creating missing segments
                            // through the factory, and returns either a segment or a closed
                            // marker.
                            segmentOrClosed = j6.SegmentLists.findSegment(segment, segmentId, createSegment);
                            if (j6.SegmentLists.isClosed(segmentOrClosed)) {
                                break;
                            }
                            Segment found = j6.SegmentLists.toSegment(segmentOrClosed);
                            moveForward:
                            while (true) {
                                AtomicReferenceFieldUpdater sendSegmentUpdater = g6.BufferedChannel.SEND_SEGMENT;
                                Segment currentSegment = (Segment) sendSegmentUpdater.get(channel);
                                // The shared send segment only moves forward. If the found segment
                                // cannot be claimed with tryIncPointers(), the search starts again.
                                if (currentSegment.id >= found.id) {
                                    break;
                                }
                                if (!found.tryIncPointers()) {
                                    continue findSegment;
                                }
                                do {
                                    // After a successful swap, the segment left behind is released
                                    // when decPointers() allows it. If another thread moved the pointer
                                    // first, the claim on found is undone.
                                    if (sendSegmentUpdater.compareAndSet(channel, currentSegment, found)) {
                                        if (currentSegment.decPointers()) {
                                            currentSegment.remove();
                                        }
                                        break moveForward;
                                    }
                                } while (sendSegmentUpdater.get(channel) == currentSegment);
                                if (found.decPointers()) {
                                    found.remove();
                                }
                            }
                            break;
                        }
                        boolean segmentClosed = j6.SegmentLists.isClosed(segmentOrClosed);
                        AtomicLongFieldUpdater receiversUpdater = g6.BufferedChannel.RECEIVERS;
                        g6.ChannelSegment nextSegment;
                        if (!segmentClosed) {
                            nextSegment = (g6.ChannelSegment) j6.SegmentLists.toSegment(segmentOrClosed);
                            long foundId = nextSegment.id;
                            // A found segment with a higher id than requested means the requested
                            // one was already removed. The sender counter is then raised to that
                            // segment's start while its top bits are kept: with size 32 and
                            // foundId 3 it becomes 96 unless it is already at least 96. The null
                            // result forces a retry with a fresh index.
                            if (foundId > segmentId) {
                                long targetIndex = g6.ChannelConstants.SEGMENT_SIZE * foundId;
                                AtomicLongFieldUpdater counterUpdater;
                                long currentCounters;
                                long currentIndex;
                                do {
                                    counterUpdater = g6.BufferedChannel.SENDERS;
                                    currentCounters = counterUpdater.get(channel);
                                    currentIndex = currentCounters & 0xfffffffffffffffL;
                                } while (currentIndex < targetIndex && !counterUpdater.compareAndSet(channel, currentCounters, ((long) (int) (currentCounters >> 60) << 60) + targetIndex));
                                // If receivers have already passed the segment start, cleanPrev() is
                                // called on it.
                                if (foundId * g6.ChannelConstants.SEGMENT_SIZE < receiversUpdater.get(channel)) {
                                    nextSegment.cleanPrev();
                                }
                                nextSegment = null;
                            }
                        } else {
                            // A closed search result means the channel closed. After cleanPrev() runs on
                            // the current segment when receivers have passed it, the loop either
                            // returns the close cause or retries.
                            channel.markClosed();
                            long size = g6.ChannelConstants.SEGMENT_SIZE;
                            if (segment.id * size < receiversUpdater.get(channel)) {
                                segment.cleanPrev();
                            }
                            nextSegment = null;
                        }
                        if (nextSegment == null) {
                            // Without a usable segment, a sender that saw the channel closed stops
                            // with the close result, and any other sender loops for a new index.
                            if (isClosed) {
                                Throwable closeCause = channel.getCloseCause();
                                result = new g6.ChannelClosed(closeCause);
                                break;
                            }
                            continue;
                        }
                        segment = nextSegment;
                    }
                    // The element is written into the cell before the cell state changes, so a
                    // receiver that sees the new state can read the element.
                    segment.storeElement(cellIndex, message);
                    int outcome;
                    if (isClosed) {
                        // When the channel was closed at reservation time, the full cell update
                        // decides the outcome, and the fast paths below are skipped.
                        outcome = channel.updateCellSend(segment, cellIndex, message, sendIndex, sendMarker, isClosed);
                    } else {
                        Object cellState = segment.getState(cellIndex);
                        // An empty cell with buffer room gets marker BUFFERED, which is outcome 1. With
                        // no room and no waiter marker it is outcome 3, which throws.
                        if (cellState == null) {
                            if (channel.canBuffer(sendIndex)) {
                                if (segment.casState(null, cellIndex, g6.ChannelConstants.BUFFERED)) {
                                    outcome = 1;
                                } else {
                                    outcome = channel.updateCellSend(segment, cellIndex, message, sendIndex, sendMarker, isClosed);
                                }
                            } else if (sendMarker == null) {
                                outcome = 3;
                            } else if (segment.casState(null, cellIndex, sendMarker)) {
                                outcome = 2;
                            } else {
                                outcome = channel.updateCellSend(segment, cellIndex, message, sendIndex, sendMarker, isClosed);
                            }
                        } else if (cellState instanceof Waiter) {
                            // A waiting receiver takes the element directly, so the stored copy is
                            // cleared first. If the receiver cannot be resumed, the cell is marked
                            // interrupted and outcome 5 retries.
                            segment.storeElement(cellIndex, null);
                            if (channel.tryResumeReceiver(cellState, message)) {
                                segment.setState(cellIndex, g6.ChannelConstants.DONE_RCV);
                                outcome = 0;
                            } else {
                                Symbol interruptedMarker = g6.ChannelConstants.INTERRUPTED_RCV;
                                // data holds two slots per cell, and this writes the odd one. onCancelledCell()
                                // runs only for the first thread to set the marker.
                                if (segment.data.getAndSet(cellIndex * 2 + 1, interruptedMarker) != interruptedMarker) {
                                    segment.onCancelledCell(cellIndex, true);
                                }
                                outcome = 5;
                            }
                        } else {
                            outcome = channel.updateCellSend(segment, cellIndex, message, sendIndex, sendMarker, isClosed);
                        }
                    }
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    // Outcome 0 calls cleanPrev() and then succeeds, and 1 succeeds directly. Outcome 2
                    // registers a waiter or fails, 3 throws, 4 reports closed, and 5 or any other
                    // value retries with a new index.
                    if (outcome != 0) {
                        if (outcome != 1) {
                            if (outcome != 2) {
                                // Outcome 3 comes from a full buffer with no marker to register,
                                // and it is reported as IllegalStateException "unexpected".
                                if (outcome == 3) {
                                    throw new IllegalStateException("unexpected");
                                }
                                if (outcome != 4) {
                                    if (outcome == 5) {
                                        segment.cleanPrev();
                                    }
                                    continue;
                                }
                                // Before the close is reported, cleanPrev runs when receivers have
                                // already passed this send index.
                                if (sendIndex < g6.BufferedChannel.RECEIVERS.get(channel)) {
                                    segment.cleanPrev();
                                }
                                Throwable closeCause = channel.getCloseCause();
                                result = new g6.ChannelClosed(closeCause);
                                break;
                            }
                            if (isClosed) {
                                segment.onSlotCleaned();
                                Throwable closeCause = channel.getCloseCause();
                                result = new g6.ChannelClosed(closeCause);
                                break;
                            }
                            Waiter waiter;
                            if ((Object) sendMarker instanceof Waiter) {
                                waiter = (Waiter) (Object) sendMarker;
                            } else {
                                waiter = null;
                            }
                            if (waiter != null) {
                                // The waiter's cancellation is tied to this cell through an index
                                // offset by segmentSize, and only when the marker is a Waiter.
                                waiter.invokeOnCancellation(segment, cellIndex + segmentSize);
                            }
                            segment.onSlotCleaned();
                            // Outcome 2 on an open channel ends as failed, which later becomes
                            // IllegalStateException "Check failed.".
                            result = failed;
                            break;
                        }
                    } else {
                        segment.cleanPrev();
                    }
                    result = unit;
                    break;
                }
            } else {
                result = failed;
            }
            // A close without a cause becomes ClosedSendChannelException "Channel was closed
            // normally". A recorded cause is thrown itself.
            if (result instanceof g6.ChannelClosed) {
                Throwable cause = ((g6.ChannelClosed) result).cause;
                throw cause == null ? new T1.ClosedSendChannelException("Channel was closed normally") : cause;
            }
            if (result instanceof g6.ChannelFailed) {
                throw new IllegalStateException("Check failed.");
            }
            // getAndIncrement returns the count from before this message. Only the call that finds
            // zero launches a new ActorLoop in the scope from primary, and later messages only
            // raise the count for that loop to consume.
            if (((AtomicInteger) this.lock).getAndIncrement() == 0) {
                t0.ActorLoop launchBlock = new t0.ActorLoop(this, null);
                ScopeLauncher.launch((ExecutorScope) this.primary, null, launchBlock, 3);
            }
        } catch (Throwable thrown) {
            // Any throwable, including checked ones, leaves unchanged through rethrow. This is why
            // receive declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    public SessionManager() {
    }

    /**
     * Clears three maps one after another, each under its own map's monitor, and never holds two
     * monitors at once. secondary and listeners are emptied only when all their values are null,
     * because a non-null value throws ClassCastException before the clear runs.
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
        // lock maps listener keys to callback binders. For each non-null binder a transaction 59
        // is sent with field 1 set to 2, where requestLocationUpdates sends 1. The map is cleared
        // only after every transaction succeeds, because a RemoteException leaves it untouched.
        synchronized (this.lock) {
            Iterator it = ((HashMap) this.lock).values().iterator();
            while (it.hasNext()) {
                IBinder callbackBinder = (J1.LocationListenerBinder) it.next();
                if (callbackBinder != null) {
                    G1.BaseProxy service = (J1.LocationServiceProxy) ((J1.LocationServiceClient) ((A.ClientHolder) this.primary).client).getService();
                    IInterface localCallback = callbackBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
                    // A binder in the same process is used directly as a
                    // LocationCallbackInterface. Any other binder is wrapped in a proxy under the
                    // same descriptor.
                    IInterface locationCallback = localCallback instanceof P1.LocationCallbackInterface ? (P1.LocationCallbackInterface) localCallback : new P1.LocationCallbackProxy(callbackBinder, "com.google.android.gms.location.ILocationCallback", 2);
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken(service.descriptor);
                    data.writeInt(1);
                    // headerStart must be passed back to SafeParcelWriter.finishVariableData to close the block opened here.
                    int headerStart = SafeParcelWriter.beginObjectHeader(data, 20293);
                    SafeParcelWriter.writeHeader(data, 1, 4);
                    data.writeInt(2);
                    SafeParcelWriter.writeIBinder(data, 5, locationCallback == null ? null : locationCallback.asBinder());
                    SafeParcelWriter.finishVariableData(data, headerStart);
                    service.transact(data, 59);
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

    /**
     * Runs under lock and acts only when primary is non-null. The list is cleared only when empty:
     * a null first element raises NullPointerException and any other element raises
     * ClassCastException.
     */
    public void clearList() {
        synchronized (this.lock) {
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
        return new j1.EventScheduler((Executor) ((F5.ValueProvider) this.primary).get(), (k1.BackendRegistry) ((F5.ValueProvider) this.secondary).get(), (j1.WorkScheduler) ((B.WorkSchedulerProvider) this.listeners).get(), (l1.EventStore) ((F5.ValueProvider) this.lock).get());
    }

    public void requestLocationUpdates(J1.LocationRequestInternal request, E2.ListenerHolder listenerHolder, P1.LocalStatusCallback statusCallback) throws RemoteException {
        // The client must already be connected. Otherwise nothing is registered and
        // IllegalStateException asks the caller to connect first.
        if (((J1.LocationServiceClient) ((A.ClientHolder) this.primary).client).isConnected()) {
            IBinder callbackBinder;
            synchronized (this.lock) {
                // A listener key that is already registered reuses its existing binder, so
                // repeated requests for the same listener share one callback. The put then stores
                // that same binder again.
                callbackBinder = (J1.LocationListenerBinder) ((HashMap) this.lock).get((t1.ListenerKey) listenerHolder.key);
                if (callbackBinder == null) {
                    callbackBinder = new J1.LocationListenerBinder(listenerHolder);
                }
                ((HashMap) this.lock).put((t1.ListenerKey) listenerHolder.key, callbackBinder);
            }
            G1.BaseProxy service = (J1.LocationServiceProxy) ((J1.LocationServiceClient) ((A.ClientHolder) this.primary).client).getService();
            IInterface localCallback = callbackBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
            IInterface locationCallback = localCallback instanceof P1.LocationCallbackInterface ? (P1.LocationCallbackInterface) localCallback : new P1.LocationCallbackProxy(callbackBinder, "com.google.android.gms.location.ILocationCallback", 2);
            // The status callback is resolved like the location callback: a local implementation
            // is used directly, and anything else is wrapped in a StatusCallbackProxy.
            IInterface localResultCallback = statusCallback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            IInterface resultCallback = localResultCallback instanceof J1.StatusCallback ? (J1.StatusCallback) localResultCallback : new J1.StatusCallbackProxy(statusCallback);
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(service.descriptor);
            data.writeInt(1);
            int headerStart = SafeParcelWriter.beginObjectHeader(data, 20293);
            SafeParcelWriter.writeHeader(data, 1, 4);
            // Field 1 carries 1 here against 2 in clearAll. Field 2 carries the request, and
            // fields 5 and 6 carry the location and status callback binders.
            data.writeInt(1);
            SafeParcelWriter.writeParcelable(data, 2, request, 0);
            SafeParcelWriter.writeIBinder(data, 5, locationCallback == null ? null : locationCallback.asBinder());
            SafeParcelWriter.writeIBinder(data, 6, resultCallback == null ? null : resultCallback.asBinder());
            SafeParcelWriter.finishVariableData(data, headerStart);
            service.transact(data, 59);
            return;
        }
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T leaves the throwable itself unwrapped. The declared
        // RuntimeException return type is never produced and lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
