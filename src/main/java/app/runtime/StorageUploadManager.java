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

import app.mode.ScanModeStore;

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
import java.util.UUID;

import valmeMex.valmeMex.AppSheetApplication;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase;
import valmeMex.valmeMex.FileStorage.StorageUploadSessionDataBase_Impl;

/**
 * Process-wide singleton. It owns a named Firebase app and its auth instance, records upload
 * sessions in the database and starts uploads into one of three buckets.
 */
public final class StorageUploadManager {
    public static final Object instanceLock = new Object();
    public static StorageUploadManager instance;
    public final AppInstance firebaseApp;
    public final FirebaseAuth auth;
    public String cachedToken;

    public StorageUploadManager() {
        String apiKey;
        Validate.notEmpty("YOUR_APPLICATION_ID", "ApplicationId must be set.");
        try {
            // The key is stored Base64-encoded. A decode failure is logged and leaves an empty
            // string, which the next check tests.
            apiKey = new String(Base64.decode("QUw3IHB7PhLsQRGskU0uJ5cpuX05IYW0KGHGzGBPsIxLAA76SnK7", 0));
        } catch (Exception e10) {
            ErrorLogger.log(e10);
            apiKey = "";
        }
        Validate.notEmpty(apiKey, "ApiKey must be set.");
        AppOptions options = new AppOptions("YOUR_APPLICATION_ID", apiKey, "https://example-project-db.example", null, null, "example-project.example", null);
        // The app is initialized under a fixed name, and get below must use that same name to find
        // it.
        AppInstance.initialize(AppSheetApplication.instance, "firebase_app_name", options);
        this.firebaseApp = AppInstance.get("firebase_app_name");
        this.auth = FirebaseAuth.getInstance(this.firebaseApp);
    }

    /**
     * Reads the session row three times. A missing row gives a null path, bucket 1 and a null
     * appGuid, and without a path nothing is uploaded.
     */
    public static void resumeUpload(StorageUploadManager storageUploadManager, String str) {
        storageUploadManager.getClass();
        String str2 = null;
        StorageUploadSession uploadSession = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(str);
        if (uploadSession != null) {
            str2 = uploadSession.localPath;
        }
        StorageUploadSession uploadSession2 = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(str);
        int b = uploadSession2 != null ? uploadSession2.bucketLocation : 1;
        StorageUploadSession uploadSession3 = StorageUploadSessionDataBase.getInstance().getSharedState().getUploadSession(str);
        String appGuid = uploadSession3 != null ? uploadSession3.appGuid : null;
        if (str2 != null) {
            // Resumed uploads start with isResume false.
            storageUploadManager.uploadFile(b, new File(str2), str, appGuid, false);
        }
    }

    /**
     * The second null check under instanceLock stops two threads that both saw null from each
     * building an instance.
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

    /**
     * Stores a session row with status "idle". The upload starts right away only when
     * automaticUpdate is set. A null file creates neither a row nor an upload.
     */
    public final void processFile(File file, String token, String appGuid, boolean automaticUpdate, String sessionName) {
        if (file == null) {
            new Throwable("failed to processFile.");
        } else {
            int bucketLocation = ScanModeStore.fromName(sessionName);
            String localPath = file.getAbsolutePath();
            StorageUploadSession session = new StorageUploadSession(token);
            session.status = "idle";
            session.appGuid = appGuid;
            session.localPath = localPath;
            session.hasAutomaticUpdate = automaticUpdate;
            session.bucketLocation = bucketLocation;
            SharedState sharedState = StorageUploadSessionDataBase.getInstance().getSharedState();
            sharedState.getClass();
            SessionDaoAction action = new SessionDaoAction(sharedState, session, 1);
            // Mode 1 is INSERT OR REPLACE, so reusing a token overwrites the earlier row.
            DatabaseRunner.execute((StorageUploadSessionDataBase_Impl) sharedState.source, false, true, action);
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
            firebaseAuth.getClass();
            // The token must be non-empty before the exchange request is built.
            Validate.notEmptyValue(token);
            String tenantId = firebaseAuth.tenantId;
            TokenCallback localTimeBase = new TokenCallback(firebaseAuth);
            AuthApiClient authApi = firebaseAuth.client;
            authApi.getClass();
            AuthApiCall retrieveAccessTokenCall = new CustomTokenSignInCall(token, tenantId);
            retrieveAccessTokenCall.setApp(firebaseAuth.app);
            retrieveAccessTokenCall.callback = localTimeBase;
            Task resultFromApi = authApi.run(retrieveAccessTokenCall);
            ResultForwarder continuation = new ResultForwarder(1, callback);
            resultFromApi.getClass();
            // Success and failure both forward to the same callback, each with mode 1.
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
        file.exists();
        ScanModeStore.nameOf(bucketLocation);
        StorageUploadSessionDataBase.setStatus(token, "in_process");
        String path1 = file.getName();
        AppInstance app = this.firebaseApp;
        Validate.isTrue("Null is not a valid value for the FirebaseApp.", app != null);
        String str;
        // Only bucket locations 1 to 3 are accepted. Any other value throws NullPointerException,
        // and by then the status is already "in_process".
        switch (bucketLocation) {
            case 1: {
                str = "gs://example-project.example";
                break;
            }
            case 2: {
                str = "gs://example-project-second.example";
                break;
            }
            case 3: {
                str = "gs://example-project-third.example";
                break;
            }
            default: {
                throw new NullPointerException();
            }
        }
        if (!str.toLowerCase().startsWith("gs://")) {
            throw new IllegalArgumentException("Please use a gs:// URL for your Firebase Storage bucket.");
        }
        StorageInstance storageForApp;
        try {
            storageForApp = StorageInstance.forApp(app, StorageUrls.parse(str));
        } catch (UnsupportedEncodingException exception) {
            Log.e("FirebaseStorage", "Unable to parse url:".concat(str), exception);
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
        String bucket = storageForApp.bucket;
        if (TextUtils.isEmpty(bucket)) {
            throw new IllegalStateException("FirebaseApp was not initialized with a bucket name.");
        }
        // The bucket URI is rebuilt from the parsed bucket name, so the match check below compares
        // against that same name.
        Uri bucketUri = new Uri.Builder().scheme("gs").authority(bucket).path("/").build();
        Validate.notNull(bucketUri, "uri must not be null");
        Validate.isTrue(
                "The supplied bucketname does not match the storage bucket of the current instance.",
                TextUtils.isEmpty(bucket) || bucketUri.getAuthority().equalsIgnoreCase(bucket));
        String name = "Production/Android";
        Validate.isTrue("childName cannot be null or empty", !TextUtils.isEmpty(name));
        String childNameEnc = PathEncoder.normalize(name);
        String path2 = PathEncoder.encode(childNameEnc);
        Uri bucketUri2 = bucketUri.buildUpon().appendEncodedPath(path2).build();
        Validate.isTrue("storageUri cannot be null", bucketUri2 != null);
        String name2 = appGuid;
        // appGuid is checked for non-empty here. resumeUpload passes null when the stored row has
        // no appGuid.
        Validate.isTrue("childName cannot be null or empty", !TextUtils.isEmpty(name2));
        String childNameEnc2 = PathEncoder.normalize(name2);
        String path3 = PathEncoder.encode(childNameEnc2);
        Uri bucketUri3 = bucketUri2.buildUpon().appendEncodedPath(path3).build();
        Validate.isTrue("storageUri cannot be null", bucketUri3 != null);
        // The random UUID prefix keeps object names distinct even when the same file is uploaded
        // twice, e.g. "<uuid>_photo.jpg".
        String name3 = UUID.randomUUID().toString() + "_" + path1;
        Validate.isTrue("childName cannot be null or empty", !TextUtils.isEmpty(name3));
        String childNameEnc3 = PathEncoder.normalize(name3);
        String path4 = PathEncoder.encode(childNameEnc3);
        Uri bucketUri4 = bucketUri3.buildUpon().appendEncodedPath(path4).build();
        StorageRef firebaseReference = new StorageRef(bucketUri4, storageForApp);
        Uri sourceFileUri = Uri.fromFile(file);
        Validate.isTrue("uri cannot be null", sourceFileUri != null ? true : false);
        UploadJob uploadTask = new UploadJob(firebaseReference, sourceFileUri);
        // The job is handed to the storage scheduler only when tryTransition(2) succeeds.
        if (uploadTask.tryTransition(2)) {
            StorageScheduler.executor.execute(new ModeRunnable(7, uploadTask));
        }
        // isResume is stored as automaticUpdate in the failure callback.
        UploadFailureCallback failureCallback = new UploadFailureCallback(this, token, isResume, file, appGuid, bucketLocation);
        uploadTask.failureListeners.add(null, failureCallback);
        UploadSizeCheck successCallback = new UploadSizeCheck(token, file, firebaseReference);
        uploadTask.successListeners.add(null, successCallback);
    }
}
