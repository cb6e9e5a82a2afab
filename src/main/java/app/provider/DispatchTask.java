/*
 * One callable that runs one of several unrelated actions, chosen by an int code fixed at
 * construction. The actions are finishing an HTTPS request for a ProgressTask, showing a toast,
 * hiding a scan view and then running a callback, forwarding hint-hide requests to a presenter,
 * building a preferences file path, and applying a frame source. target and argument are untyped,
 * and get() casts them according to action, so each code must be paired with matching object types
 * or a ClassCastException follows. The HTTPS case moves its task through progress states,
 * publishing after each one, and ends with either a wrapped response or a call to fail.
 */
package app.provider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.callback.ResultSource;
import kotlin.io.CloseableKt;
import app.coroutine.StreamUtils;
import app.camera5.FrameSource;
import app.scan.TaggedHolder;
import context.listeners.DataCaptureContextHolder;

import hint.GuidanceEvent;
import hint.HintListener;
import hint.HintPresenter;
import hint.HintView;
import hint.ToastEvent;

import widget.ScanView;
import network.HttpsRequest;
import kotlin.Lazy;
import kotlin.Unit;
import datastore.DataStoreKey;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.scandit.datacapture.core.internal.module.https.NativeHttpsResponse;
import com.scandit.datacapture.core.source.FrameSourceState;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownServiceException;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public final class DispatchTask extends Lambda implements ResultSource {
    /**
     * Its type depends on action: ProgressTask for 0, Context for 1 and 5, ScanView for 2,
     * HintView for 3 and 4, and DataCaptureContextHolder for every other code.
     */
    public final Object target;
    /**
     * For 0 it is the HashMap placed into the response, then String, ResultSource, GuidanceEvent,
     * ToastEvent and DataStoreKey for 1 to 5, and a possibly null FrameSource otherwise.
     */
    public final Object argument;
    // Selects which action get() runs.
    public final int action;

    /**
     * Fixes action to 2, so get() hides scanView and then calls resultSource. The cast requires
     * resultSource to also be a Lambda.
     */
    public DispatchTask(ScanView scanView, ResultSource resultSource) {
        super(0);
        this.action = 2;
        this.target = scanView;
        this.argument = (Lambda) resultSource;
    }

    /**
     * Nothing here ties action to the types of target and argument, so a mismatch only shows up
     * when get() casts them.
     */
    public DispatchTask(Object target, int action, Object argument) {
        super(0);
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override // app.callback.ResultSource
    public final Object get() {
        // Every branch returns Unit.INSTANCE except case 5, which returns a File.
        switch (this.action) {
            case 0:
                ProgressTask progressTask = (ProgressTask) this.target;
                progressTask.state = ProgressState.PROCESSING;
                progressTask.publish();
                HttpsRequest request = progressTask.context;
                int responseCode;
                try {
                    // Reading the Lazy builds the connection on first access; the call blocks
                    // until the status code is known.
                    responseCode = ((HttpsURLConnection) ((Lazy) request.connection).getValue()).getResponseCode();
                } catch (IOException e) {
                    // This failure sits outside the try below, so it escapes get() unchecked
                    // instead of reaching fail().
                    throw sneakyThrow(new IoNetworkException(e));
                }
                // Failures while reading the response are handed to the task instead of thrown.
                try {
                    InputStream inputStream;
                    // A 2xx code reads the body stream and marks COMPLETE; any other code, for
                    // example 404, reads the error stream and marks FINALIZING. Both states carry
                    // 0.8.
                    if (200 <= responseCode && responseCode < 300) {
                        progressTask.state = ProgressState.COMPLETE;
                        progressTask.publish();
                        try {
                            inputStream = ((HttpsURLConnection) ((Lazy) request.connection).getValue()).getInputStream();
                            Intrinsics.checkNotNull(inputStream);
                        } catch (UnknownServiceException e) {
                            // UnknownServiceException is a subclass of IOException. Both are
                            // wrapped the same way, and the outer catch hands the result to
                            // fail().
                            throw new IoNetworkException(e);
                        } catch (IOException e) {
                            throw new IoNetworkException(e);
                        }
                    } else {
                        progressTask.state = ProgressState.FINALIZING;
                        progressTask.publish();
                        inputStream = ((HttpsURLConnection) ((Lazy) request.connection).getValue()).getErrorStream();
                        // A null error stream makes this check throw, and that error is routed to
                        // fail().
                        Intrinsics.checkNotNull(inputStream);
                    }
                    byte[] readAll;
                    try {
                        // If reading fails, closeFinally closes the stream while keeping the read
                        // error primary, and then the error is rethrown to the outer catch.
                        readAll = StreamUtils.readAll(inputStream);
                    } catch (Throwable error) {
                        CloseableKt.closeFinally(inputStream, error);
                        throw error;
                    }
                    // The stream is closed here only on success; the failure path has already
                    // closed it.
                    inputStream.close();
                    NativeHttpsResponse nativeHttpsResponse = new NativeHttpsResponse(responseCode, (HashMap) this.argument, readAll);
                    // The final state replaces the progress fraction with the response itself,
                    // which holds the code, the argument map and the whole body.
                    progressTask.state = new ResponseWrapper(nativeHttpsResponse);
                    progressTask.publish();
                } catch (Throwable error) {
                    // Every failure after the status code has been read ends here, so get() still
                    // returns normally.
                    progressTask.fail(error);
                }
                return Unit.INSTANCE;
            case 1:
                Context context = (Context) this.target;
                // For an argument of "x", the toast shows "Dynamic resolution - x".
                String message = "Dynamic resolution - " + ((String) this.argument);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            case 2:
                ScanView scanView = (ScanView) this.target;
                // INVISIBLE keeps the view's layout space. The view is hidden before the callback
                // runs.
                scanView.setVisibility(View.INVISIBLE);
                ((ResultSource) this.argument).get();
                return Unit.INSTANCE;
            case 3:
                HintListener guidanceHideListener = ((HintView) this.target).getHideHintListener();
                // Without a hide listener nothing happens. When one is set, it must be a
                // TaggedHolder whose value is a HintPresenter.
                if (guidanceHideListener != null) {
                    TaggedHolder taggedHolder = (TaggedHolder) guidanceHideListener;
                    GuidanceEvent guidanceEvent = (GuidanceEvent) this.argument;
                    Intrinsics.checkNotNullParameter(guidanceEvent, "guidance");
                    HintPresenter hintPresenter = (HintPresenter) taggedHolder.value;
                    hintPresenter.delegate.userWantsToHideGuidance(guidanceEvent.guidanceId);
                }
                return Unit.INSTANCE;
            case 4:
                HintListener toastHideListener = ((HintView) this.target).getHideHintListener();
                if (toastHideListener != null) {
                    TaggedHolder taggedHolder = (TaggedHolder) toastHideListener;
                    ToastEvent toastEvent = (ToastEvent) this.argument;
                    Intrinsics.checkNotNullParameter(toastEvent, "toast");
                    HintPresenter hintPresenter = (HintPresenter) taggedHolder.value;
                    // Mirrors case 3, but forwards the toast's id instead of a guidance id.
                    hintPresenter.delegate.userWantsToHideToast(toastEvent.toastId);
                }
                return Unit.INSTANCE;
            case 5:
                Context appContext = (Context) this.target;
                Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
                String name = ((DataStoreKey) this.argument).name;
                Intrinsics.checkNotNullParameter(name, "name");
                // For the name "settings", this produces "settings.preferences_pb", and the
                // returned file is "datastore/settings.preferences_pb" under the application files
                // directory.
                String fileName = Intrinsics.stringPlus(name, ".preferences_pb");
                Intrinsics.checkNotNullParameter(fileName, "fileName");
                return new File(appContext.getApplicationContext().getFilesDir(), Intrinsics.stringPlus("datastore/", fileName));
            default:
                DataCaptureContextHolder dataCaptureContextHolder = (DataCaptureContextHolder) this.target;
                FrameSource frameSource = (FrameSource) this.argument;
                // This runs even when frameSource is null; only a non-null source is then switched
                // ON.
                DataCaptureContextHolder.applyFrameSource(dataCaptureContextHolder, frameSource);
                if (frameSource != null) {
                    frameSource.switchToState(FrameSourceState.ON, null);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception is thrown unchanged and the method
        // never returns normally.
        throw (T) thrown;
    }
}
