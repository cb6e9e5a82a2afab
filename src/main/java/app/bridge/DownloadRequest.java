package app.bridge;

/** A file to download: its url and the absolute path to write it to. */
public final class DownloadRequest {
    public String url;
    public String path;
}
