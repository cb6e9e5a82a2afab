/*
 * A lazily created singleton that sets up a named Firebase app and its FirebaseAuth, records
 * upload sessions and uploads files to Firebase Storage. processFile inserts a session row and,
 * when automatic, calls uploadFile. uploadFile marks the row "in_process", picks one of three
 * buckets, and builds the object path Production/Android/<appGuid>/<uuid>_<fileName>. It then
 * queues an UploadJob and attaches failure and success listeners. resumeUpload rebuilds the
 * uploadFile arguments from the stored row. signIn makes sure a user is signed in before a
 * SessionRunnable retries or resets the session.
 */
package app.runtime;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;
import app.async.ResultForwarder;

import app.check.Validate;

import app.coroutine.DatabaseRunner;
import app.coroutine.ErrorLogger;
import app.coroutine.PathEncoder;
import app.coroutine.StorageUrls;
import app.coroutine.TaskPoster;

import app.dispatch.SwitchAdapter;

import app.failures.FailureForwarder;

import app.mode.BucketLocations;

import app.platform.AppInstance;
import app.platform.AppOptions;

import app.runner.ModeRunnable;

import app.storage.StorageInstance;
import app.storage.StorageRef;
import app.storage.StorageScheduler;
import app.storage.UploadJob;

import app.tokens.TokenCallback;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.internal.firebase_auth_api.AuthApiClient;
import com.google.android.gms.internal.firebase_auth_api.CustomTokenSignInCall;
import com.google.android.gms.internal.firebase_auth_api.AuthApiCall;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Objects;
import java.util.UUID;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;

public final class StorageUploadManager {
    /**
     * Monitor for the first creation of the instance in getInstance.
     */
    public static final Object instanceLock = new Object();
    /**
     * Set only inside getInstance.
     */
    public static StorageUploadManager instance;
    public final AppInstance firebaseApp;
    public final FirebaseAuth auth;
    public String cachedToken;

    public StorageUploadManager() {
        String apiKey;
        Validate.notEmpty("YOUR_APPLICATION_ID", "ApplicationId must be set.");
        try {
            apiKey = new String(Base64.decode("QUp3DEK0ZtAkVTTcmP2gQ7dpxI90SXO1RMKHtYYUbAcJFN42McS4", Base64.DEFAULT));
        } catch (Exception e) {
            // A decoding failure is logged, not thrown, and the notEmpty check that follows
            // decides what happens next.
            ErrorLogger.log(e);
            apiKey = "";
        }
        Validate.notEmpty(apiKey, "ApiKey must be set.");
        AppOptions options = new AppOptions("YOUR_APPLICATION_ID", apiKey, "https://example-project-db.example", null, null, "example-project.example", null);
        // The app is registered and then fetched under the same name, so both strings must stay
        // identical.
        AppInstance.initialize(AppSheetApplication.instance, "firebase_app_name", options);
        this.firebaseApp = AppInstance.get("firebase_app_name");
        // Auth is bound to this named app rather than the default one.
        this.auth = FirebaseAuth.getInstance(this.firebaseApp);
    }

    /**
     * Restarts an upload from its stored row. The row is fetched once per field, and a missing row
     * leaves localPath null, so nothing is uploaded.
     */
    public static void resumeUpload(StorageUploadManager manager, String token) {
        Objects.requireNonNull(manager);
        String localPath = null;
        StorageUploadSession pathRow = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(token);
        if (pathRow != null) {
            localPath = pathRow.localPath;
        }
        StorageUploadSession bucketRow = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(token);
        // With no row the bucket falls back to 1, but the localPath check below still stops the
        // upload.
        int bucketLocation = bucketRow != null ? bucketRow.bucketLocation : 1;
        StorageUploadSession guidRow = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(token);
        String appGuid = guidRow != null ? guidRow.appGuid : null;
        if (localPath != null) {
            manager.uploadFile(bucketLocation, new File(localPath), token, appGuid, false);
        }
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static StorageUploadManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new StorageUploadManager();
                }
            }
        }
        return instance;
    }

    public final void processFile(File file, String token, String appGuid, boolean automaticUpdate, String sessionName) {
        // A null file stores no row and starts no upload, and the method returns normally.
        if (file == null) {
            new Throwable("failed to processFile.");
        } else {
            // uploadFile accepts only bucket numbers 1 to 3, so a name that maps elsewhere fails
            // there.
            int bucketLocation = BucketLocations.fromName(sessionName);
            String localPath = file.getAbsolutePath();
            StorageUploadSession session = new StorageUploadSession(token);
            // New rows start as "idle"; uploadFile later changes them to "in_process".
            session.status = "idle";
            session.appGuid = appGuid;
            session.localPath = localPath;
            session.hasAutomaticUpdate = automaticUpdate;
            session.bucketLocation = bucketLocation;
            SharedState sharedState = StorageUploadSessionDataBase.getInstance().getSharedState();
            // Mode 1 is INSERT OR REPLACE, so calling again with the same token rewrites the row.
            SessionDaoAction action = new SessionDaoAction(sharedState, session, 1);
            DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) sharedState.source, false, true, action);
            // Without automatic update the row is only stored; resumeUpload can start the upload
            // later.
            if (automaticUpdate) {
                uploadFile(bucketLocation, file, token, appGuid, false);
            }
        }
    }

    /**
     * Three outcomes: currentUser already set goes straight to the retry branch, a token is exchanged
     * first, and neither leads to the reset branch. A null callback means nothing is posted.
     */
    public final void signIn(String token, SwitchAdapter callback) {
        FirebaseAuth firebaseAuth = this.auth;
        if (firebaseAuth.currentUser != null) {
            if (callback != null) {
                TaskPoster.post(new SessionRunnable(callback, true));
                return;
            }
            return;
        } else if (token != null) {
            // Only a non-empty token reaches the custom-token exchange.
            Validate.notEmptyValue(token);
            String tenantId = firebaseAuth.tenantId;
            TokenCallback tokenCallback = new TokenCallback(firebaseAuth);
            AuthApiClient authApi = firebaseAuth.client;
            AuthApiCall retrieveAccessTokenCall = new CustomTokenSignInCall(token, tenantId);
            retrieveAccessTokenCall.setApp(firebaseAuth.app);
            retrieveAccessTokenCall.callback = tokenCallback;
            Task resultFromApi = authApi.run(retrieveAccessTokenCall);
            ResultForwarder continuation = new ResultForwarder(1, callback);
            // The success listener runs on the main thread; Play Services Tasks also deliver
            // listeners added without an executor, like the failure one below, on the main thread.
            resultFromApi.addOnSuccessListener(TaskExecutors.MAIN_THREAD, continuation);
            resultFromApi.addOnFailureListener(new FailureForwarder(1, callback));
            return;
        } else if (callback != null) {
            TaskPoster.post(new SessionRunnable(callback, false));
            return;
        } else {
            return;
        }
    }

    public final void uploadFile(int bucketLocation, File file, String token, String appGuid, boolean isResume) {
        file.getName();
        // The status is set before any validation below, so a later throw leaves the row
        // "in_process". For example, bucketLocation 0 throws NullPointerException after the
        // update.
        StorageUploadSessionDataBase.setStatus(token, "in_process");
        String fileName = file.getName();
        AppInstance app = this.firebaseApp;
        Validate.isTrue("Null is not a valid value for the FirebaseApp.", app != null);
        String bucketUrl;
        // Only 1, 2 and 3 name a bucket; every other value throws NullPointerException.
        switch (bucketLocation) {
            case 1: {
                bucketUrl = "gs://example-project.example";
                break;
            }
            case 2: {
                bucketUrl = "gs://example-project-second.example";
                break;
            }
            case 3: {
                bucketUrl = "gs://example-project-third.example";
                break;
            }
            default: {
                throw new NullPointerException();
            }
        }
        if (!bucketUrl.toLowerCase().startsWith("gs://")) {
            throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket.");
        }
        StorageInstance storage;
        try {
            // An encoding failure while parsing is logged and turned into
            // IllegalArgumentException.
            storage = StorageInstance.forApp(app, StorageUrls.parse(bucketUrl));
        } catch (UnsupportedEncodingException exception) {
            Log.e("FirebaseStorage", "Unable to parse url:".concat(bucketUrl), exception);
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        String bucket = storage.bucket;
        if (TextUtils.isEmpty(bucket)) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        Uri bucketUri = new Uri.Builder().scheme("gs").authority(bucket).path("/").build();
        Validate.notNull(bucketUri, "uri must not be null");
        Validate.isTrue(
                "The supplied bucketname does not match the storage bucket of the current instance.",
                TextUtils.isEmpty(bucket) || bucketUri.getAuthority().equalsIgnoreCase(bucket));
        String folder = "Production/Android";
        Validate.isTrue("childName cannot be null or empty", !TextUtils.isEmpty(folder));
        // appendEncodedPath does not escape its input, so each segment is normalized and encoded
        // first.
        String normalizedFolder = PathEncoder.normalize(folder);
        String encodedFolder = PathEncoder.encode(normalizedFolder);
        Uri folderUri = bucketUri.buildUpon().appendEncodedPath(encodedFolder).build();
        Validate.isTrue("storageUri cannot be null", folderUri != null);
        // A null or empty appGuid fails here, after the status has already been set.
        Validate.isTrue("childName cannot be null or empty", !TextUtils.isEmpty(appGuid));
        String normalizedGuid = PathEncoder.normalize(appGuid);
        String encodedGuid = PathEncoder.encode(normalizedGuid);
        Uri appUri = folderUri.buildUpon().appendEncodedPath(encodedGuid).build();
        Validate.isTrue("storageUri cannot be null", appUri != null);
        // The random prefix gives each upload its own object, so "photo.jpg" becomes
        // "<uuid>_photo.jpg" and repeated uploads never collide.
        String objectName = UUID.randomUUID().toString() + "_" + fileName;
        Validate.isTrue("childName cannot be null or empty", !TextUtils.isEmpty(objectName));
        String normalizedName = PathEncoder.normalize(objectName);
        String encodedName = PathEncoder.encode(normalizedName);
        Uri objectUri = appUri.buildUpon().appendEncodedPath(encodedName).build();
        StorageRef reference = new StorageRef(objectUri, storage);
        Uri sourceFileUri = Uri.fromFile(file);
        Validate.isTrue("uri cannot be null", sourceFileUri != null);
        UploadJob uploadTask = new UploadJob(reference, sourceFileUri);
        // The job is handed to the storage scheduler only when the move to STATE_QUEUED succeeds.
        if (uploadTask.tryTransition(UploadJob.STATE_QUEUED)) {
            StorageScheduler.executor.execute(new ModeRunnable(7, uploadTask));
        }
        // The listeners are registered after the job has been handed to the executor. isResume is
        // stored as the callback's automaticUpdate and appGuid as its sessionName.
        UploadFailureCallback failureCallback = new UploadFailureCallback(this, token, isResume, file, appGuid, bucketLocation);
        uploadTask.failureListeners.add(null, failureCallback);
        UploadSizeCheck successCallback = new UploadSizeCheck(token, file, reference);
        uploadTask.successListeners.add(null, successCallback);
    }
}
