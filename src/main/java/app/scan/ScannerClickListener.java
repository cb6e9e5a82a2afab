/*
 * Click handler for three BarcodeScannerActivity controls, chosen by mode. Mode 0 switches between
 * the back and front camera when the other lens exists. Mode 1 toggles between full-screen and
 * focused scan modes, and any other mode toggles the torch. The lens and scan-mode choices are
 * written to AppPreferences under fixed keys, and a lens switch rebinds the camera use cases.
 */
package app.scan;

import android.os.Trace;
import android.view.View;

import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfoUnavailableException;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.TorchState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LiveData;
import shared.TraceLabels;
import scanmode.ScanModes;
import helpers.AppPreferences;

import valmeMex.valmeMex.activities.BarcodeScannerActivity;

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
         // Compared by reference with the DEFAULT_ selectors, so any lensFacing other than
         // DEFAULT_BACK_CAMERA switches to the back camera.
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
            // The trace section closes whether the probe returns or throws.
            Trace.endSection();
         }

         if (hasCamera) {
            scanner.lensFacing = next;
            // Rebinding makes the camera actually switch to the newly selected lens.
            scanner.bindCameraUseCases();
            AppPreferences preferences = AppPreferences.instance;
            boolean front = scanner.lensFacing == CameraSelector.DEFAULT_FRONT_CAMERA;

            // Stores true when the front camera is now selected. apply() writes in the background.
            preferences.preferences.edit().putBoolean("barcode_scanner_camera_direction_key", front).apply();
         }
         break;
      }
      case 1: {
         BarcodeScannerActivity scanner = this.activity;
         int count = scanner.scanCount;
         int nextMode = ScanModes.FULL_SCREEN;
         // scanCount goes up on every toggle, whichever mode results.
         scanner.scanCount = count + 1;
         // Toggles between the two modes. Any other current mode goes to FULL_SCREEN.
         if (scanner.scanMode == ScanModes.FULL_SCREEN) {
            nextMode = ScanModes.FOCUSED_SCAN;
         }

         scanner.setScanMode(nextMode);
         // The mode is saved by its ScanModes.name rather than by its number.
         AppPreferences.instance.preferences.edit().putString("barcode_scanner_mode_key", ScanModes.name(nextMode)).apply();
         break;
      }
      default: {
         BarcodeScannerActivity scanner = this.activity;
         LiveData<Integer> torchState = scanner.torchState;
         // Nothing happens until the torch-state LiveData exists and has emitted a value.
         if (torchState != null) {
            if (torchState.getValue() != null) {
               CameraControl controls = scanner.camera.getCameraControl();
               // A torch state of OFF makes the click turn the torch on. Any other state
               // turns it off.
               boolean turnOn = scanner.torchState.getValue() == TorchState.OFF;
               controls.enableTorch(turnOn);
            }
         }
      }
      }

   }
}
