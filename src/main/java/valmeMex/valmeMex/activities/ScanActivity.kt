package valmeMex.valmeMex.activities

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.ImageButton

import app.imageedit.BackPressedHolder

import app.barcode.BarcodeWrapper

import app.version.Delegate

import app.camera5.FrameSource

import capture.CaptureListener
import capture.CaptureMode
import capture.CaptureSession
import app.camera3.CameraSessionWrapper

import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture
import com.scandit.datacapture.barcode.internal.module.data.NativeBarcodeRecord
import com.scandit.datacapture.barcode.internal.sdk.data.NativeBarcode
import com.scandit.datacapture.core.common.geometry.FloatWithUnit
import com.scandit.datacapture.core.common.geometry.MarginsWithUnit
import com.scandit.datacapture.core.common.geometry.MeasureUnit
import com.scandit.datacapture.core.common.geometry.SizeWithUnit
import com.scandit.datacapture.core.source.FrameSourceState
import com.scandit.datacapture.core.ui.DataCaptureView

import enums.EnumOrdinals

import app.provider.DependencyProvider

import frames.FrameInfo

import scanmode.ScanModes

import app.scan.PermissionAwareActivity
import app.scan.PermissionResultHandler

import app.bridge.NativeBridgeHolder
import app.bridge.ScriptQueue

import valmeMex.valmeMex.R

/**
 * Scans one barcode with the Scandit capture SDK and returns its text as "text", together with the
 * "callback" extra, then finishes.
 */
class ScanActivity : PermissionAwareActivity(), CaptureListener {
    @JvmField var callbackName: String? = null
    @JvmField var customApiKey: String? = null
    @JvmField var dataCaptureView: DataCaptureView? = null
    @JvmField var barcodeCapture: CaptureMode? = null
    @JvmField var frameSource: FrameSource? = null
    @JvmField var backupFrameSource: FrameSource? = null
    @JvmField var pausedFrameSource: FrameSource? = null
    @JvmField var scanAreaController: Delegate? = null
    lateinit var scanModeButton: ImageButton
    @JvmField var scanMode = 0
    @JvmField var scanFinished = false
    @JvmField var scanCount = 0
    @JvmField var startTime: Long = 0

    companion object {
        @JvmStatic
        fun fraction(percent: Float): FloatWithUnit {
            return FloatWithUnit(percent, MeasureUnit.FRACTION)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        callbackName = intent.getStringExtra("callback")
        customApiKey = intent.getStringExtra("custom_api_key")

        // Reset so a new scan is accepted; onBarcodeScanned ignores every result once this is
        // true.
        scanFinished = false

        // Request camera permissions
        val needPermissions = listOf(Manifest.permission.CAMERA)
        val onPermissionsResult = PermissionResultHandler(
            1, this@ScanActivity
        )
        // Setup continues in the PermissionCallback once the request resolves.
        requestPermissionsIfNeeded(needPermissions, 0, onPermissionsResult, null)

        // Handle back button press
        onBackPressedDispatcher.addCallback(
            this,
            BackPressedHolder(
                this, 4
            ))
    }

    /**
     * Turns off the first running source, checking the backup first, and returns it. Returns null
     * when neither is ON. At most one source is switched off per call.
     */
    fun pauseActiveFrameSource(): FrameSource? {
        // Pause only if still running
        if (backupFrameSource != null && backupFrameSource!!.state == FrameSourceState.ON) {
            backupFrameSource!!.switchToState(FrameSourceState.OFF, null)
            return backupFrameSource
        }
        if (frameSource != null && frameSource!!.state == FrameSourceState.ON) {
            frameSource!!.switchToState(FrameSourceState.OFF, null)
            return frameSource
        }
        return null
    }

    /**
     * Capture is disabled before the camera is paused. pausedFrameSource is null when no source
     * was ON, so onResume then restarts nothing.
     */
    override fun onPause() {
        super.onPause()

        // Disable barcode scanning
        val nativeCapture = barcodeCapture?.impl?.nativeCapture as NativeBarcodeCapture?
        if (nativeCapture != null) nativeCapture.setEnabled(false)

        // Pause camera frame source
        pausedFrameSource = pauseActiveFrameSource()
    }

    /**
     * Only the source this activity paused is restarted, and the field is cleared so it is not
     * restarted twice. Capture is re-enabled even after a finished scan, but scanFinished still
     * stops onBarcodeScanned.
     */
    override fun onResume() {
        super.onResume()

        // Resume camera frame source
        if (pausedFrameSource != null) {
            pausedFrameSource!!.switchToState(FrameSourceState.ON, null)
            pausedFrameSource = null
        }

        // Enable barcode scanning
        val nativeCapture = barcodeCapture?.impl?.nativeCapture as NativeBarcodeCapture?
        if (nativeCapture != null) nativeCapture.setEnabled(true)
    }

    /** Get the screen aspect ratio */
    fun getScreenAspectRatio(): Float {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width: Int = displayMetrics.widthPixels
        val height: Int = displayMetrics.heightPixels
        // Width over height, e.g. 1920x1080 gives 1.78; a value above 1 means landscape.
        return width.toFloat() / height
    }

    /** Change scan mode (full screen, etc.) */
    fun setScanMode(scanMode: Int) {
        if (this.scanMode == scanMode) return
        this.scanMode = scanMode

        when (EnumOrdinals.ordinal(this.scanMode)) {
            // The scan area is the whole view. The viewfinder is 80% wide, and 50% high in
            // landscape or 65% in portrait.
            0 -> {
                scanModeButton.setImageResource(R.drawable.ic_scan_mode_single)
                dataCaptureView!!.setScanAreaMargins(
                    MarginsWithUnit(
                        fraction(0f),
                        fraction(0f),
                        fraction(0f),
                        fraction(0f)
                    )
                )
                if (getScreenAspectRatio() > 1.0f) {
                    scanAreaController!!.setSize(
                        SizeWithUnit(
                            fraction(0.8f),
                            fraction(0.50f)
                        )
                    )
                } else
                    scanAreaController!!.setSize(
                        SizeWithUnit(
                            fraction(0.8f),
                            fraction(0.65f)
                        )
                    )

            }
            1 -> {
                scanModeButton.setImageResource(R.drawable.ic_scan_mode_continuous)
                val aspectRatio = getScreenAspectRatio()
                // Side margins of a third leave the middle third of the width. Portrait shrinks
                // the band by the aspect ratio. For example, 1080x1920 gives 0.5625/3 = 0.1875
                // high, leaving 0.40625 above and below. Landscape keeps one third.
                val heightFraction = if (aspectRatio < 1) 1f / 3f * aspectRatio else 1f / 3f
                dataCaptureView!!.setScanAreaMargins(
                    MarginsWithUnit(
                        fraction(0.3333333f),
                        fraction((1f - heightFraction) / 2f),
                        fraction(0.3333333f),
                        fraction((1f - heightFraction) / 2f)
                    )
                )
                // The viewfinder fills the area inside the margins.
                scanAreaController!!.setSize(
                    SizeWithUnit(
                        fraction(1.0f),
                        fraction(1.0f)
                    )
                )
            }
            else -> {
                // The error is created but not thrown
                ScanModes.name(this.scanMode)
                // The label maps 1 to FULL_SCREEN, 2 to FOCUSED_SCAN and anything else to "null".
                Throwable(
                    "Invalid BarcodeScanMode: " +
                        (if (this.scanMode != 1) (if (this.scanMode != 2) "null" else "FOCUSED_SCAN") else "FULL_SCREEN")
                )
            }
        }
    }

    override fun onBarcodeScanned(
        barcodeCapture: CaptureMode,
        session: CaptureSession,
        frameData: FrameInfo
    ) {
        // Only the first recognised barcode is handled; later callbacks return here.
        if (scanFinished) return

        // Check for scanned barcode
        val sessionWrapper =
            session.lazyData.value as CameraSessionWrapper
        val newlyRecognizedBarcode = sessionWrapper.session.getNewlyRecognizedBarcode()
        var newBarcode: BarcodeWrapper? = null
        if (newlyRecognizedBarcode != null) {
            // Look up the cached wrapper for this barcode, creating it when missing
            val createBarcode: () -> Any? = DependencyProvider(5, newlyRecognizedBarcode)
            val map = NativeBridgeHolder.bridge.cacheFor(NativeBarcode::class)
            var cached = map[newlyRecognizedBarcode]
            if (cached == null) {
                cached = createBarcode()
                // putIfAbsent makes concurrent callers share one wrapper; a caller that loses the
                // race discards its own.
                val existing = map.putIfAbsent(newlyRecognizedBarcode, cached)
                if (existing != null) {
                    cached = existing
                }
            }
            newBarcode = cached as BarcodeWrapper
        }

        if (newBarcode != null) {
            // The flag is set and capture disabled first, so no second result is produced.
            scanFinished = true
            (barcodeCapture.impl.nativeCapture as NativeBarcodeCapture).setEnabled(false)

        } else {
            return
        }

        // Pause frame source
        pauseActiveFrameSource()

        // Read the scanned text
        val record = newBarcode!!.record.value as NativeBarcodeRecord
        val scannedText = record.utf8String
        // Elapsed time is logged in seconds, e.g. 2500 ms gives 2.5.
        ScriptQueue.getLazyInstance()
            .logScanScandit(
                ScanModes.name(scanMode),
                scanCount,
                true,
                (System.currentTimeMillis() - startTime) / 1000f
            )

        // Return barcode values
        val results = Intent()
        results.putExtra("text", scannedText)
        results.putExtra("callback", callbackName)
        // The result is set now; the activity finishes 300 ms later on the main looper.
        setResult(RESULT_OK, results)

        // Close the activity after delay
        android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
            finish()
        }, 300)

    }

    override fun onSessionUpdated(
        barcodeCapture: CaptureMode,
        session: CaptureSession,
        frameData: FrameInfo
    ) {
        // Do nothing on scan session updates
    }
}
