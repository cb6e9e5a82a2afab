package viewmodels;

import android.app.Application;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * View model of the barcode scanner. It keeps the camera provider, once ready, in
 * cameraProviderData (created by BarcodeScannerActivity.initBarcodeScanner), so that it outlives
 * configuration changes.
 */
public class CameraViewModel extends AndroidViewModel {
    public MutableLiveData<ProcessCameraProvider> cameraProviderData;

    public CameraViewModel(Application application) {
        super(application);
    }
}
