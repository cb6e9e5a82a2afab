package r3;

import java.net.HttpURLConnection;

/**
 * A failed storage operation. errorCode holds the error code: -13000 unknown, -13010 object not found,
 * -13020 not authenticated, -13021 not authorized, -13031 checksum mismatch.
 */
public final class StorageException extends Exception {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_NOT_AUTHENTICATED = -13020;
    public static final int ERROR_NOT_AUTHORIZED = -13021;
    public static final int ERROR_INVALID_CHECKSUM = -13031;

    public final int errorCode;
    /** The HTTP status of the failed request, or 0 when no response came. */
    public final int httpStatus;

    public StorageException(int errorCode, int httpStatus, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.httpStatus = httpStatus;
    }

    /** The error code of an HTTP status. */
    public static int codeOf(int httpStatus) {
        switch (httpStatus) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return ERROR_NOT_AUTHENTICATED;
            case HttpURLConnection.HTTP_FORBIDDEN:
                return ERROR_NOT_AUTHORIZED;
            case HttpURLConnection.HTTP_NOT_FOUND:
                return ERROR_OBJECT_NOT_FOUND;
            case HttpURLConnection.HTTP_CONFLICT:
                return ERROR_INVALID_CHECKSUM;
            default:
                return ERROR_UNKNOWN;
        }
    }
}
