package app.scan;

import android.os.Trace;
import android.view.View;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;
import shared.TraceLabels;
import scanmode.ScanModes;
import helpers.AppPreferences;

import valmeMex.valmeMex.activities.BarcodeScannerActivity;

/**
 * Mode 0 switches the camera lens, mode 1 toggles the scan mode, and any other mode toggles the
 * torch.
 */
public final class ScannerClickListener implements View.OnClickListener {
   public final int mode;
   public final BarcodeScannerActivity activity;

   public ScannerClickListener(BarcodeScannerActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0: {
         BarcodeScannerActivity scanner = this.activity;
         CameraSelector current = scanner.lensFacing;
         CameraSelector next = CameraSelector.DEFAULT_BACK_CAMERA;
         if (current == next) {
            next = CameraSelector.DEFAULT_FRONT_CAMERA;
         }

         ProcessCameraProvider provider = scanner.cameraProvider;
         // Probes for a camera matching the new selector. None (or no camera information) leaves
         // hasCamera false, and the current lens stays.
         Trace.beginSection(TraceLabels.label("CX:hasCamera"));

         boolean hasCamera = false;
         try {
            hasCamera = provider.hasCamera(next);
         } catch (CameraInfoUnavailableException e) {
            // No camera matches the selector
         } finally {
            Trace.endSection();
         }

         // Only a matching camera switches the lens, rebinds the use cases and saves the
         // direction.
         if (hasCamera) {
            scanner.lensFacing = next;
            scanner.bindCameraUseCases();
            AppPreferences preferences = AppPreferences.instance;
            boolean front = scanner.lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA;

            preferences.preferences.edit().putBoolean("barcode_scanner_camera_direction_key", front).apply();
         }
         break;
      }
      case 1: {
         BarcodeScannerActivity scanner = this.activity;
         int count = scanner.scanCount;
         int nextMode = 1;
         scanner.scanCount = count + 1;
         // Toggles between modes 1 and 2. Any other current mode goes to 1.
         if (scanner.scanMode == 1) {
            nextMode = 2;
         }

         scanner.setScanMode(nextMode);
         AppPreferences.instance.preferences.edit().putString("barcode_scanner_mode_key", ScanModes.name(nextMode)).apply();
         break;
      }
      default: {
         BarcodeScannerActivity scanner = this.activity;
         LiveData<Integer> torchState = scanner.torchState;
         // Skips the click while the torch state or its value is not yet available.
         if (torchState != null) {
            if (torchState.getValue() != null) {
               CameraControl controls = scanner.camera.getCameraControl();
               // A torch state of 0 means off, so the click turns the torch on. Any other state
               // turns it off.
               boolean turnOn = scanner.torchState.getValue() == 0;
               controls.enableTorch(turnOn);
            }
         }
      }
      }

   }
}
