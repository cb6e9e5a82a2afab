package app.scan;

import android.os.Trace;
import android.view.View;

import app.camera.CameraRuntime;
import app.camera.LensSelector;
import app.cameracontrol.CameraControls;
import app.checks.Checks;
import app.coroutine.TraceLabels;
import app.scanmode.ScanModeStore;
import app.storage.AppPreferences;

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
         LensSelector current = scanner.lensFacing;
         LensSelector next = LensSelector.BACK;
         if (current == next) {
            next = LensSelector.FRONT;
         }

         androidx.camera.lifecycle.c_2 provider = scanner.cameraProvider;
         provider.getClass();
         Checks.checkParameter(next, "cameraSelector");
         // Probes for a camera matching the new selector. An IllegalArgumentException leaves
         // hasCamera false, and the current lens stays.
         Trace.beginSection(TraceLabels.label("CX:hasCamera"));

         boolean hasCamera = false;
         try {
            CameraRuntime runtime = provider.d;
            Checks.checkNotNull(runtime);
            next.select(runtime.cameras.getAll());
            hasCamera = true;
         } catch (IllegalArgumentException e) {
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
            boolean front;
            if (scanner.lensFacing == LensSelector.FRONT) {
               front = true;
            } else {
               front = false;
            }

            preferences.prefs.edit().putBoolean("barcode_scanner_camera_direction_key", front).apply();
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
         AppPreferences.instance.prefs.edit().putString("barcode_scanner_mode_key", ScanModeStore.toKey(nextMode)).apply();
         break;
      }
      default: {
         BarcodeScannerActivity scanner = this.activity;
         androidx.lifecycle.y_2 torchState = scanner.torchState;
         // Skips the click while the torch state or its value is not yet available.
         if (torchState != null) {
            if (torchState.d() != null) {
               CameraControls controls = scanner.boundCamera.controls;
               // A torch state of 0 means off, so the click turns the torch on. Any other state
               // turns it off.
               boolean turnOn = ((Integer)scanner.torchState.d()).intValue() == 0;
               controls.torchControl.setEnabled(turnOn);
            }
         }
      }
      }

   }
}
