/*
 * Stand-in for ProgressManager's ProgressInfo (me.jessyan.progressmanager.body), written from the app's
 * callers; not the real library. A snapshot of one transfer's progress.
 */
package me.jessyan.progressmanager.body;

public class ProgressInfo {

    private final long currentBytes;
    private final long contentLength;
    private final long eachBytes;
    private final long intervalTime;

    public ProgressInfo(long currentBytes, long contentLength, long eachBytes, long intervalTime) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.eachBytes = eachBytes;
        this.intervalTime = intervalTime;
    }

    public long getCurrentbytes() {
        return currentBytes;
    }

    /**
     * Total size, or -1 when the server sent no length.
     */
    public long getContentLength() {
        return contentLength;
    }

    /**
     * 0..100; 0 while the total size is unknown.
     */
    public int getPercent() {
        if (currentBytes <= 0 || contentLength <= 0) return 0;
        return (int) (100 * currentBytes / contentLength);
    }

    /**
     * Bytes per second since the previous report.
     */
    public long getSpeed() {
        if (intervalTime <= 0) return 0;
        return eachBytes * 1000 / intervalTime;
    }
}
