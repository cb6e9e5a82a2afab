/*
 * A serializable set of usage counters for one editing session, covering time spent, shapes and
 * ink colors used, clicks, undos, whether the result was saved and where the image came from.
 * toString renders all of them on one line. The fields are public and mutable, and nothing in this
 * class updates them.
 */
package app.imageedit;

import java.io.Serializable;

public final class ImageEditMetrics implements Serializable {
    public float timeSpent;
    public int freeDrawCounter;
    public int ovalCounter;
    public int rectCounter;
    public int arrowCounter;
    public int textCounter;
    public int blueCounter;
    public int redCounter;
    public int orangeCounter;
    public int greenCounter;
    public int purpleCounter;
    public int whiteCounter;
    public int blackCounter;
    public int clickCounter;
    public int undoCounter;
    public boolean didSave;
    /**
     * Null until assigned; toString then prints "null".
     */
    public ImageOrigin imageOrigin;

    @Override
    public final String toString() {
        return "ImageEditMetricsValues{timeSpent=" + timeSpent + ", freeDrawCounter=" + freeDrawCounter + ", ovalCounter=" + ovalCounter + ", rectCounter=" + rectCounter + ", arrowCounter=" + arrowCounter + ", textCounter=" + textCounter + ", blueCounter=" + blueCounter + ", redCounter=" + redCounter + ", orangeCounter=" + orangeCounter + ", greenCounter=" + greenCounter + ", purpleCounter=" + purpleCounter + ", whiteCounter=" + whiteCounter + ", blackCounter=" + blackCounter + ", clickCounter=" + clickCounter + ", undoCounter=" + undoCounter + ", didSave=" + didSave + ", imageOrigin=" + imageOrigin + "}";
    }
}
