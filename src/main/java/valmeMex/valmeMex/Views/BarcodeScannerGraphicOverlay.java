package valmeMex.valmeMex.Views;

import barcode.ScannedBarcode;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view which renders the bounding box of a detected barcode on top of an associated
 * preview (i.e., the camera preview), or a fixed focus frame while no barcode is set.
 *
 * The class takes care of scaling and mirroring of the overlay for the user so you can think only
 * in terms of the preview's coordinate system. It also sorts out differences in screen size
 * between the camera preview and the overlay view to avoid distortion.
 */

public class BarcodeScannerGraphicOverlay extends View  {
    public final Object lock = new Object();

    /**
     * We will scale and mirror the coordinates of the bounding box before drawing
     * to match what's on-screen.
     */
    public float scale;
    public float offsetX;
    public float offsetY;
    public boolean mirrored;
    public RectF boundingBox;
    public int imageWidth;
    public int imageHeight;

    public boolean focusedMode = false;

    public final Paint boxPaint;  // paint for the bounding box of recognized results.

    public final Paint framePaint;  // for our own, fixed frame box.
    public final RectF focusFrame;

    public BarcodeScannerGraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        boxPaint = new Paint();
        boxPaint.setColor(0xFF40C0D0);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(3f);

        framePaint = new Paint();
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);

        focusFrame = new RectF();
    }

    public final void updateTransform() {
        scale = 1f;
        offsetY = offsetX = 0f;
        // With an unknown image size the transform stays identity, which also avoids dividing by
        // zero.
        if (imageHeight != 0 && imageWidth != 0) {
            float viewAspect = (float) getWidth() / (float) getHeight();
            float imageAspect = (float) imageWidth / (float) imageHeight;
            // Center-crop: the image is scaled to fill the view, and the offset is the part cut
            // off on each side. For example, a 1080x1920 view and a 480x640 image give scale
            // 1920/640 = 3 and offsetX = (1920*0.75 - 1080)/2 = 180.
            if (viewAspect > imageAspect) {
                scale = (float) getWidth() / (float) imageWidth;
                offsetY = ((float) getWidth() / imageAspect - (float) getHeight()) / 2f;
            } else {
                scale = (float) getHeight() / (float) imageHeight;
                offsetX = ((float) getHeight() * imageAspect - (float) getWidth()) / 2f;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While a bounding box is set, the focus frame is not drawn.
        if (boundingBox != null) {
            canvas.drawRect(boundingBox, boxPaint);
        } else {
            // If we're not focused on the barcode yet, we'll use our standard
            // focus frame box that gets drawn over the camera preview image.
            int width = getWidth();
            int height = getHeight();
            int orientation = getResources().getConfiguration().orientation;
            if (focusedMode) {
                // smaller focus mode
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // This draws a centered square one third of the height on each side. For
                    // example, 1920x1080 gives left 780, right 1140, top 360, bottom 720.
                    int frameSize = height / 3;
                    focusFrame.left = (width - frameSize) / 2f;
                    focusFrame.right = (width + frameSize) / 2f;
                    focusFrame.top = height / 3f;
                    focusFrame.bottom = (2 * height) / 3f;
                } else {
                    int frameSize = width / 3;
                    focusFrame.left = width / 3f;
                    focusFrame.right = (2 * width) / 3f;
                    focusFrame.top = (height - frameSize) / 2f;
                    focusFrame.bottom = (height + frameSize) / 2f;
                }
            } else {
                // wider, but shorter, focus mode
                focusFrame.left = width * 0.1f;
                focusFrame.right = width * 0.9f;
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    focusFrame.top = height * 0.25f;
                    focusFrame.bottom = height * 0.8f;
                } else {
                    focusFrame.top = height * 0.15f;
                    focusFrame.bottom = height * 0.9f;
                }
            }
            float rounding = 20;
            canvas.drawRoundRect(focusFrame, rounding, rounding, framePaint);
        }
    }

    public void setBarcode(ScannedBarcode barcode) {
        // A result without a box is ignored, so the previous box stays on screen.
        if (barcode.boundingBox == null) {
            return;
        }
        boundingBox = new RectF(barcode.boundingBox);
        // scale and offsets are recomputed and applied under the lock. The view size must already
        // be laid out and the image size set.
        synchronized (lock) {
            updateTransform();
            // The offset is subtracted because cropping shifts the image left or up past the view
            // edge.
            boundingBox.right = boundingBox.right * scale - offsetX;
            boundingBox.left = boundingBox.left * scale - offsetX;
            boundingBox.top = boundingBox.top * scale - offsetY;
            boundingBox.bottom = boundingBox.bottom * scale - offsetY;

            // Mirror around the view width after scaling, swapping the edges so that left stays at
            // or below right.
            if (mirrored) {
                float newRight = getWidth() - boundingBox.left;
                float newLeft = getWidth() - boundingBox.right;
                boundingBox.right = newRight;
                boundingBox.left = newLeft;
            }
        }
        invalidate();
    }

    public void setFocusedMode(boolean focusedMode) {
        this.focusedMode = focusedMode;
        invalidate();
    }
}
