package app.storage;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import app.async.SuccessListener;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import r3.StorageException;

/**
 * Uploads one file to its storage location in one request:
 * POST {server}/v0/b/{bucket}/o?name={path} with the file as the body, the signed-in user's ID
 * token as "Authorization: Firebase {token}" and the app id as X-Firebase-GMPID. A 2xx answer
 * with the object's metadata (JSON) succeeds; any other status fails with a {@link StorageException} whose
 * code follows the status (403 is "not authorized").
 */
public final class UploadJob {
    public static final int STATE_NOT_STARTED = 1;
    public static final int STATE_QUEUED = 2;
    public static final int STATE_IN_PROGRESS = 4;
    public static final int STATE_FAILURE = 64;
    public static final int STATE_SUCCESS = 128;

    public final StorageRef reference;
    public final Uri source;
    public final TaskListeners<SuccessListener> successListeners = new TaskListeners<>((listener, outcome) -> listener.onResult(outcome));
    public final TaskListeners<OnFailureListener> failureListeners = new TaskListeners<>((listener, outcome) -> listener.onFailure((Exception) outcome));
    private int state = STATE_NOT_STARTED;

    public UploadJob(StorageRef reference, Uri source) {
        this.reference = reference;
        this.source = source;
    }

    /**
     * Moves the job to state when that follows from the current one (not started to queued, queued
     * to in progress, in progress to success or failure); returns whether it moved.
     */
    public synchronized boolean tryTransition(int newState) {
        boolean allowed;
        switch (newState) {
            case STATE_QUEUED:
                allowed = state == STATE_NOT_STARTED;
                break;
            case STATE_IN_PROGRESS:
                allowed = state == STATE_QUEUED;
                break;
            case STATE_SUCCESS:
            case STATE_FAILURE:
                allowed = state == STATE_IN_PROGRESS;
                break;
            default:
                allowed = false;
                break;
        }
        if (allowed) {
            state = newState;
        }
        return allowed;
    }

    /** Runs a queued upload and tells the listeners how it ended. */
    public void run() {
        if (!tryTransition(STATE_IN_PROGRESS)) {
            return;
        }
        UploadSnapshot snapshot;
        try {
            snapshot = upload();
        } catch (StorageException failure) {
            tryTransition(STATE_FAILURE);
            failureListeners.complete(failure);
            return;
        }
        tryTransition(STATE_SUCCESS);
        successListeners.complete(snapshot);
    }

    private UploadSnapshot upload() throws StorageException {
        StorageInstance storage = reference.storage;
        String url = StorageInstance.serverUrl() + "/v0/b/" + Uri.encode(storage.bucket) + "/o?name=" + Uri.encode(reference.getPath());
        HttpURLConnection connection = null;
        try (InputStream input = open(storage)) {
            if (input == null) {
                throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, 0, "File to upload can't be opened: " + source, null);
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            // A file's length is known, so it is sent with Content-Length; other sources are chunked.
            if ("file".equals(source.getScheme())) {
                connection.setFixedLengthStreamingMode(new File(source.getPath()).length());
            } else {
                connection.setChunkedStreamingMode(0);
            }
            connection.setRequestProperty("Content-Type", contentType());
            connection.setRequestProperty("X-Firebase-GMPID", storage.app.options.applicationId);
            String idToken = FirebaseAuth.getInstance(storage.app).getIdToken();
            if (idToken != null) {
                connection.setRequestProperty("Authorization", "Firebase " + idToken);
            }
            long sent = 0;
            try (OutputStream output = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) >= 0) {
                    output.write(buffer, 0, read);
                    sent += read;
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new StorageException(StorageException.codeOf(status), status, "Upload of " + reference + " failed with HTTP " + status, null);
            }
            JSONObject metadata = readMetadata(connection);
            long size = metadata != null ? metadata.optLong("size", sent) : sent;
            return new UploadSnapshot(reference, sent, size, metadata);
        } catch (IOException e) {
            throw new StorageException(StorageException.ERROR_UNKNOWN, 0, "Upload of " + reference + " failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Opens the file: a file: URI directly, any other through the content resolver. */
    private InputStream open(StorageInstance storage) throws IOException {
        if ("file".equals(source.getScheme())) {
            return new FileInputStream(source.getPath());
        }
        return storage.app.context.getContentResolver().openInputStream(source);
    }

    /** The MIME type of the file's extension, or application/octet-stream. */
    private String contentType() {
        String extension = MimeTypeMap.getFileExtensionFromUrl(source.toString());
        String type = extension != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()) : null;
        return type != null ? type : "application/octet-stream";
    }

    /** The JSON body of the response, or null when it is empty or not JSON. */
    private static JSONObject readMetadata(HttpURLConnection connection) throws IOException {
        try (InputStream body = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = body.read(buffer)) >= 0) {
                bytes.write(buffer, 0, read);
            }
            String text = bytes.toString("UTF-8").trim();
            return text.isEmpty() ? null : new JSONObject(text);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
