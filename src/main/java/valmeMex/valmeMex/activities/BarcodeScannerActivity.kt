package valmeMex.valmeMex.activities


import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Trace
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.widget.ImageButton

import androidx.camera.lifecycle.LifecycleCamera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData

import app.imageedit.BackPressedHolder

import barcodeclient.BarcodeRecognizer
import barcodeclient.ModuleVariant
import barcodeclient.ScannerFactory

import barcodeoptions.ScannerOptions

import androidx.camera.core.Preview

import androidx.camera.core.ImageAnalysis

import androidx.camera.core.CameraSelector

import app.version.Delegate

import camerautils.MainThreadChecks


import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl
import com.x1Technologies.valmeMex.R

import androidx.activity.ComponentActivity

import concurrent.AnalyzerCallback

import androidx.core.content.ContextCompat
import contextcompat.PermissionStatus

import android.content.Context
import app.dispatch2.DispatchRunnable

import java.util.HashMap
import java.util.concurrent.Executor

import mlkitcore.MlComponents

import activitycompat.PermissionRequests

import helpers.AppPreferences
import helpers.FilePaths

import scanmode.ScanModes

import app.scan.PermissionAwareActivity
import app.scan.ScannerClickListener
import app.scan.ScanInsetsListener

import shared.FeatureLists
import shared.TraceLabels

import androidx.core.view.ViewCompat


import viewmodels.CameraViewModel

import valmeMex.valmeMex.Views.BarcodeScannerGraphicOverlay

/** Handle barcode scanning for Android devices using CameraX and ML Kit. */
class BarcodeScannerActivity : ComponentActivity() {

    @JvmField var scanMode: Int = 0
    @JvmField var cameraProvider: ProcessCameraProvider? = null
    @JvmField var camera: LifecycleCamera? = null
    @JvmField var barcodeScanner: BarcodeScannerImpl? = null
    @JvmField var callbackName: String? = null
    lateinit var torchButton: ImageButton
    @JvmField var torchState: LiveData<Int>? = null
    lateinit var modeButton: ImageButton
    @JvmField var beepPlayer: MediaPlayer? = null
    @JvmField var scanResults: HashMap<Any?, Any?>? = null
    lateinit var graphicOverlay: BarcodeScannerGraphicOverlay
    @JvmField var bound: Boolean = false
    @JvmField var permissionRequestCode: Int = 0
    @JvmField var orientation: Int = 0
    @JvmField var startTime: Long = 0
    @JvmField var previewUseCase: Preview? = null
    @JvmField var analysisUseCase: ImageAnalysis? = null
    lateinit var previewView: PreviewView
    lateinit var topGuideline: Guideline
    lateinit var startGuideline: Guideline
    lateinit var endGuideline: Guideline
    lateinit var closeButton: ImageButton

    // Default to rear facing camera
    @JvmField var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    // Check for single scanned barcode
    @JvmField var scanFinished: Boolean = false

    @JvmField var lastScanMode: Long = 0
    @JvmField var scanCount = 0

    // Size of the analysed frames as the user sees them (upright), set by the analyzer.
    @JvmField var previewWidth: Int = 0
    @JvmField var previewHeight: Int = 0

    // Time of the first accepted detection; 0 until then.
    @JvmField var firstDetectionTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null when the launching intent has no "callback" extra.
        callbackName = intent.getStringExtra("callback")

        setContentView(R.layout.activity_barcode_scanner)

        // Initialize UI elements
        topGuideline = findViewById(R.id.barcodescanner_top_guideline)
        startGuideline = findViewById(R.id.barcodescanner_start_guideline)
        endGuideline = findViewById(R.id.barcodescanner_end_guideline)
        previewView = findViewById(R.id.camera_preview)
        closeButton = findViewById(R.id.barcodescanner_close)
        modeButton = findViewById(R.id.barcodescanner_mode)
        torchButton = findViewById(R.id.barcodescanner_torch)
        graphicOverlay = findViewById(R.id.graphic_overlay)
        closeButton.setOnClickListener { finish() }
        modeButton.setOnClickListener(ScannerClickListener(this, 1))
        torchButton.setOnClickListener(ScannerClickListener(this, 2))
        findViewById<ImageButton>(R.id.barcodescanner_switch_camera).setOnClickListener(ScannerClickListener(this, 0))

        // Apply window insets to the top guideline
        ViewCompat.setOnApplyWindowInsetsListener(topGuideline, ScanInsetsListener(this))

        scanResults = HashMap()

        // Request the camera permission or initialize the barcode scanner
        if (PermissionStatus.check(this@BarcodeScannerActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionRequests.request(
                this@BarcodeScannerActivity,
                arrayOf(Manifest.permission.CAMERA),
                100
            )
        } else {
            initBarcodeScanner()
        }

        // Apply saved scanner preferences
        val preferences: AppPreferences = AppPreferences.instance
        // The views above must already be found, because setScanMode touches modeButton and
        // graphicOverlay. "FULL_SCREEN" is used when no mode was saved. A saved mode equal to the
        // current scanMode (0 at start) changes nothing, because setScanMode returns early.
        setScanMode(
            ScanModes.valueOf(
                preferences.preferences
                    .getString("barcode_scanner_mode_key", "FULL_SCREEN")))
        // The front camera is used only when the saved flag is true. A missing key falls back to
        // the back camera.
        lensFacing =
            if (preferences.preferences.getBoolean("barcode_scanner_camera_direction_key", false))
                CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA

        // Handle back button press
        onBackPressedDispatcher.addCallback(
            this,
            BackPressedHolder(
                this, 1
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stop barcode scanner
        val scanner: BarcodeScannerImpl? = barcodeScanner
        // Null when the scanner was never created, e.g. after the permission was denied.
        scanner?.close()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty grantResults, as from an interrupted request, counts as denied.
        val allPermissionsGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        if (!allPermissionsGranted) {
            // Any denial ends the activity, whether the dialog is confirmed or cancelled.
            PermissionAwareActivity.createAlertDialogBuilder(this)
                .setTitle(R.string.barcode_scanner_permission_denied_title)
                .setMessage(
                    FilePaths.getString(R.string.barcode_scanner_permission_denied_text))
                .setPositiveButton(
                    R.string.barcode_scanner_permission_denied_button,
                ) { _, _ -> finish() }
                .setOnCancelListener { finish() }
                .show()
        } else {
            initBarcodeScanner()
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleared after release so the released player is not kept; a repeated call is then a
        // no-op.
        beepPlayer?.release()
        beepPlayer = null
    }

    /**
     * Unbinds every use case, then binds preview and analysis to lensFacing. Does nothing while
     * cameraProvider is null.
     */
    fun bindCameraUseCases() {

        val provider = cameraProvider
        if (provider != null) {
            // Unbind all use cases
            Trace.beginSection(TraceLabels.label("CX:unbindAll"))
            try {
                MainThreadChecks.check()
                provider.unbindAll()
            } finally {
                // Ending the section in finally keeps the trace section balanced if unbinding
                // throws.
                Trace.endSection()
            }

            // Setup preview
            val previewBuilder = Preview.Builder()
            val preview = previewBuilder.build()
            previewUseCase = preview
            preview.setSurfaceProvider(previewView
                .surfaceProvider)

            // Bind preview to camera
            camera = cameraProvider!!.bindToLifecycle(this,
                lensFacing, previewUseCase) as LifecycleCamera

            // Setup flashlight toggle
            val boundCamera = camera!!
            // The torch button shows only when the camera has a flash. Its state is then observed
            // with this activity as lifecycle owner; otherwise torchState is cleared.
            if (boundCamera.cameraInfo.hasFlashUnit()) {
                torchButton.visibility = View.VISIBLE
                val torchState: LiveData<Int> = camera!!.cameraInfo.torchState
                this.torchState = torchState
                torchState.observe(this, ScanInsetsListener(this))
            } else {
                torchButton.visibility = View.GONE
                torchState = null
            }

            // Indicate that binding is complete
            bound = true

            // Setup image analysis
            val analysisBuilder = ImageAnalysis.Builder()
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Landscape gets 1920x1080 and portrait 1080x1920; a square display counts as
            // portrait. This is the analysis target resolution.
            val screenSize: Size =
                if (displayMetrics.widthPixels > displayMetrics.heightPixels) Size(1920, 1080) else Size(
                    1080,
                    1920)
            analysisBuilder.setTargetResolution(screenSize)
            val analysis = analysisBuilder.build()
            analysisUseCase = analysis
            val executor: Executor =
                ContextCompat.getMainExecutor(
                    this)
            val analyzer =
                AnalyzerCallback(
                    26, this
                )
            // Frames are analysed on the main executor.
            analysis.setAnalyzer(executor, analyzer)

            // Bind analyzer to camera
            cameraProvider!!.bindToLifecycle(this,
                lensFacing, analysisUseCase)
        }
    }

    /**
     * Mode 1 shows the screen icon and any other mode the focus icon. The overlay is focused only
     * for mode 2. Setting the current mode again does nothing.
     */
    fun setScanMode(scanMode: Int) {
        if (this.scanMode == scanMode) return

        this.scanMode = scanMode
        modeButton.setImageResource(
            if (this.scanMode == 1) R.drawable.ic_vector_screen else R.drawable.ic_vector_focus)
        graphicOverlay.setFocusedMode(scanMode == 2)
    }

    /**
     * Creates the barcode scanner and starts obtaining the camera provider. Results come back
     * through the observer registered on cameraProviderData at the end.
     */
    fun initBarcodeScanner() {

        // Initialize scanner
        startTime = System.currentTimeMillis()
        // Combine all barcode format flags
        val formats: IntArray = intArrayOf(2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048)
        // Starts at 1 and ORs in 2 through 2048, giving 4095 (bits 0-11 set) as one ScannerOptions
        // value.
        var flags = 1
        for (index in 0 until 11) {
            flags = flags or formats[index]
        }
        val options = ScannerOptions(flags)
        val scannerFactory = MlComponents.getInstance().get(ScannerFactory::class.java) as ScannerFactory
        // The feature name depends on whether the bundled module variant is in use.
        barcodeScanner = BarcodeScannerImpl(
            options,
            scannerFactory.recognizers.getOrCreate(options) as BarcodeRecognizer,
            scannerFactory.executorSelector.executorProvider.get() as Executor,
            FeatureLists.of(
                if (!ModuleVariant.isBundled()) "play-services-mlkit-barcode-scanning" else "barcode-scanning"))

        val app = application
        // The application's factory is created on the first call and reused by every later one.
        val modelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(app)
        val model = ViewModelProvider(this@BarcodeScannerActivity, modelFactory).get(CameraViewModel::class.java)
        // Created only when absent, so an existing value is kept.
        if (model.cameraProviderData == null) {
            model.cameraProviderData = MutableLiveData()
        }

        // Obtain the camera provider through the view model
        val context: Context = model.getApplication()
        // The process-wide provider future: CameraX is initialised once, later calls reuse it.
        val providerFuture = ProcessCameraProvider.getInstance(context)
        // The ready callback is posted to the main executor of the application.
        val onProviderReady = DispatchRunnable(model, 16, providerFuture)
        val mainExecutor: Executor =
            ContextCompat.getMainExecutor(
                context)
        providerFuture.addListener(onProviderReady, mainExecutor)
        // Observed with this activity as lifecycle owner.
        model.cameraProviderData.observe(this, Delegate(this))
    }
}
