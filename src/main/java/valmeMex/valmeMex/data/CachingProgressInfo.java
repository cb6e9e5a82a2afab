/*
 * Holds four caching counts, fixed at construction: files requested, files to cache, files cached
 * and files that failed.
 */
package valmeMex.valmeMex.data;

public class CachingProgressInfo
{
    private final int totalFilesRequested;
    private final int totalFilesToCache;
    private final int filesCached;
    private final int filesWithError;

    public CachingProgressInfo(int totalFilesRequested, int totalFilesToCache, int filesCached,
            int filesWithError)
    {
        this.totalFilesRequested = totalFilesRequested;
        this.totalFilesToCache = totalFilesToCache;
        this.filesCached = filesCached;
        this.filesWithError = filesWithError;
    }
}
