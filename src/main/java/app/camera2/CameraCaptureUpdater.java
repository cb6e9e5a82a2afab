/*
 * Acts as a one-argument callback whose behaviour depends on mode, with the four object fields
 * reinterpreted for each mode. Mode 0 copies per-frame exposure, focus, lens calibration,
 * sensitivity and flash readings from a capture result into a capture-parameter map, together with
 * static camera facts. Mode 1 anchors a provided view inside the preview, using gravity and
 * unit-converted margins, and then reparents it there. Any other mode treats the input as a frame
 * rate and picks a supported range through selectFrameRateRange. That method first scales the rate
 * to the camera API's units, then tries a floor or ceiling match, and finally falls back to a
 * preferred-range policy.
 */
package app.camera2;

import app.callback.ResultHandler;
import kotlin.collections.ArraysKt;
import kotlin.Unit;
import app.dispatch2.InvalidStateException;
import app.geometry.FloatUnits;
import app.measure.UnitConverter;
import com.scandit.datacapture.core.ui.DataCaptureView;
import app.overlay.MarginAnchors;
import app.range.RangeFinder;
import app.util.Checks;
import kotlin.jvm.internal.Lambda;
import app.widget.PreviewViewProvider;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.util.Range;
import android.util.Rational;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.scandit.datacapture.core.common.geometry.Anchor;
import com.scandit.datacapture.core.common.geometry.FloatWithUnit;
import com.scandit.datacapture.core.common.geometry.PointWithUnit;
import com.scandit.datacapture.core.common.geometry.Size2;
import com.scandit.datacapture.core.internal.module.source.NativeCameraApi;
import com.scandit.datacapture.core.internal.module.source.NativePreferredFrameRateRange;
import com.scandit.datacapture.core.internal.module.source.FocusState;
import com.scandit.datacapture.core.internal.module.source.CameraSourceKey;
import com.scandit.datacapture.core.internal.module.source.CameraEnumSwitchMaps;
import com.scandit.datacapture.core.internal.sdk.data.NativeCameraCaptureParameterKey;
import com.scandit.datacapture.core.internal.sdk.data.NativeCameraCaptureParameters;

public final class CameraCaptureUpdater extends Lambda implements ResultHandler {
    /**
     * Selects the branch in handle: 0, 1, or any other value for frame rate selection.
     */
    public final int mode;
    /**
     * In mode 1 this is the view provider, and in other non-zero modes it is the camera API enum;
     * mode 0 does not read it.
     */
    public final Object api;
    /**
     * In mode 0 this is the frame capture result, which may be null; in mode 1 it is the preview
     * view; otherwise it is the range finder.
     */
    public final Object rangeFinder;
    /**
     * In mode 0 this is the camera info, in mode 1 the anchor, and otherwise the array of
     * supported ranges.
     */
    public final Object ranges;
    /**
     * In mode 0 this is the YUV-to-preview delay as a Long, which may be null; in mode 1 it is the
     * offset point; otherwise it is the preferred range policy, which may be null.
     */
    public final Object preferredFrameRate;

    public CameraCaptureUpdater(Object api, Object rangeFinder, Object ranges, Object preferredFrameRate, int mode) {
        // Kotlin Lambda arity 1, matching the single argument of handle.
        super(1);

        this.mode = mode;
        this.api = api;
        this.rangeFinder = rangeFinder;
        this.ranges = ranges;
        this.preferredFrameRate = preferredFrameRate;
    }

    /**
     * Both switches index the same switch map by the API ordinal, so an API mapped to neither case
     * 1 nor case 2 throws before any lookup happens.
     */
    public Range selectFrameRateRange(float frameRate) {

        NativeCameraApi cameraApi = (NativeCameraApi) this.api;
        Checks.checkParameterNotNull(cameraApi, "<this>");

        int[] apiSwitchMap = CameraEnumSwitchMaps.$SwitchMap$com$scandit$datacapture$core$internal$module$source$NativeCameraApi;

        // Scale the requested rate to the units of the camera API
        int frameRateScale;
        // Case 1 multiplies by 1000, so a request of 30 is compared as 30000 against the ranges;
        // case 2 keeps it as 30.
        switch (apiSwitchMap[cameraApi.ordinal()]) {
            case 1:
                frameRateScale = 1000;
                break;
            case 2:
                frameRateScale = 1;
                break;
            default:
                throw new InvalidStateException(0);
        }

        frameRate *= frameRateScale;
        Range found;

        Range[] rangeValues = (Range[]) ranges;

        // The first API kind takes the floor match and the second takes the ceiling match;
        // RangeFinder decides what counts as a match.
        switch (apiSwitchMap[cameraApi.ordinal()]) {
            case 1:
                found = ((RangeFinder) rangeFinder).findFloor(rangeValues, frameRate);
                break;
            case 2:
                found = ((RangeFinder) rangeFinder).findCeil(rangeValues, frameRate);
                break;
            default:
                throw new InvalidStateException(0);
        }

        Range frameRates;
        // With no match, the fallback follows the preferred policy. A null preference maps to -1
        // and, like any other unmapped value, takes the closest range; only case 1 takes the
        // highest range. The scaled rate is passed on.
        if (found == null) {
            NativePreferredFrameRateRange preferredRange = (NativePreferredFrameRateRange) preferredFrameRate;
            int preferredRangeIndex;
            if (preferredRange == null) {
                preferredRangeIndex = -1;
            } else {
                preferredRangeIndex = CameraEnumSwitchMaps.$SwitchMap$com$scandit$datacapture$core$internal$module$source$NativePreferredFrameRateRange[preferredRange.ordinal()];
            }

            switch (preferredRangeIndex) {
                case 1:
                    frameRates = CameraSourceKey.highestRange(rangeValues, frameRate);
                    break;
                case 2:
                    frameRates = CameraSourceKey.closestRange(rangeValues, frameRate);
                    break;
                default:
                    frameRates = CameraSourceKey.closestRange(rangeValues, frameRate);
                    break;
            }
        } else {
            frameRates = found;
        }
        return frameRates;
    }

    @Override
    public final Object handle(Object input) {
        switch (this.mode) {
            case 0: {
                NativeCameraCaptureParameters parameters = (NativeCameraCaptureParameters) input;
                // The checked name is what gets reported if the parameters are null.
                Checks.checkParameterNotNull(parameters, "$this$updateFrameData");
                FrameCaptureResult frameResult = (FrameCaptureResult) rangeFinder;
                CameraInfo cameraInfo = (CameraInfo) ranges;
                // Without a frame result, only the static camera facts below are written.
                if (frameResult != null) {
                    CaptureResult result = frameResult.result;

                    // Exposure time is reported in nanoseconds
                    Float exposureSeconds = null;
                    Long exposureNanos = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
                    if (exposureNanos != null) {
                        // For example, 10,000,000 ns × 1e-9 gives 0.01 s.
                        exposureSeconds = (float) (exposureNanos.longValue() * 1e-09);
                    }
                    // Each reading is inserted only when the result reports it, so absent keys
                    // stay out of the map instead of being written as zero.
                    if (exposureSeconds != null) {
                        parameters.insertFloat(NativeCameraCaptureParameterKey.EXPOSURE_TIME, exposureSeconds.floatValue());
                    }

                    Float aperture = result.get(CaptureResult.LENS_APERTURE);
                    if (aperture != null) {
                        parameters.insertFloat(NativeCameraCaptureParameterKey.F_NUMBER, aperture.floatValue());
                    }

                    // The state stays MISSING_CAMERA_SUPPORT only when AF is inactive and either a
                    // needed value is missing, or the frame is manual focus with a stationary lens
                    // whose distance missed the request.
                    FocusState focusState = FocusState.MISSING_CAMERA_SUPPORT;
                    Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                    if (afState != null) {
                        int afStateValue = afState.intValue();
                        // An inactive AF state is refined from the request: auto-focus modes
                        // report INACTIVE, a moving lens counts as scanning, and a manual distance
                        // within 0.05 of the request counts as applied.
                        if (afStateValue == CaptureResult.CONTROL_AF_STATE_INACTIVE) {
                            Integer afMode = result.getRequest().get(CaptureRequest.CONTROL_AF_MODE);
                            Integer lensState = result.get(CaptureResult.LENS_STATE);
                            Float actualDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
                            Float requestedDistance = result.getRequest().get(CaptureRequest.LENS_FOCUS_DISTANCE);
                            if (afMode != null && lensState != null && actualDistance != null && requestedDistance != null) {
                                if (afMode.intValue() != CaptureRequest.CONTROL_AF_MODE_OFF) {
                                    focusState = FocusState.INACTIVE;
                                } else if (lensState.intValue() == CaptureResult.LENS_STATE_MOVING) {
                                    focusState = FocusState.ACTIVE_SCAN;
                                } else if (Math.abs(requestedDistance.floatValue() - actualDistance.floatValue()) < 0.05F) {
                                    focusState = FocusState.FOCUS_DISTANCE_APPLIED;
                                }
                            }
                        } else if (afStateValue == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {
                            focusState = FocusState.ACTIVE_SCAN;
                        } else if (afStateValue == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                            focusState = FocusState.FOCUSED_LOCKED;
                        } else if (afStateValue == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                            focusState = FocusState.NOT_FOCUSED_LOCKED;
                        } else {
                            focusState = FocusState.INACTIVE;
                        }
                    } else {
                        // A missing AF state reports INACTIVE, not MISSING_CAMERA_SUPPORT.
                        focusState = FocusState.INACTIVE;
                    }

                    // A manually applied distance is taken from the request
                    Float focusDistance;
                    // The reported distance then equals what was asked for, for example 2.00
                    // rather than the measured 1.97.
                    if (focusState == FocusState.FOCUS_DISTANCE_APPLIED) {
                        focusDistance = result.getRequest().get(CaptureRequest.LENS_FOCUS_DISTANCE);
                    } else {
                        focusDistance = result.get(CaptureResult.LENS_FOCUS_DISTANCE);
                    }
                    if (focusDistance != null) {
                        parameters.insertFloat(NativeCameraCaptureParameterKey.LENS_FOCUSING_DISTANCE, focusDistance.floatValue());
                    }

                    float[] calibration = result.get(CaptureResult.LENS_INTRINSIC_CALIBRATION);
                    // The Android intrinsic calibration array is ordered fx, fy, cx, cy, skew, and
                    // only those first five entries are read.
                    if (calibration != null) {
                        parameters.insertFloat(NativeCameraCaptureParameterKey.FOCAL_LENGTH_IN_PIXELS_X, calibration[0]);
                        parameters.insertFloat(NativeCameraCaptureParameterKey.FOCAL_LENGTH_IN_PIXELS_Y, calibration[1]);
                        parameters.insertFloat(NativeCameraCaptureParameterKey.PRINCIPAL_POINT_IN_PIXELS_X, calibration[2]);
                        parameters.insertFloat(NativeCameraCaptureParameterKey.PRINCIPAL_POINT_IN_PIXELS_Y, calibration[3]);
                        parameters.insertFloat(NativeCameraCaptureParameterKey.AXIS_SKEW, calibration[4]);
                    }

                    Integer sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY);
                    if (sensitivity != null) {
                        // Sensitivity is an integer ISO value widened to float.
                        float iso = sensitivity.intValue();
                        parameters.insertFloat(NativeCameraCaptureParameterKey.ISO, iso);
                    }

                    Integer compensation = result.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
                    if (compensation != null) {
                        int compensationSteps = compensation.intValue();
                        // The bias is the number of steps times the step size: 2 steps at a 1/3
                        // step give about 0.667.
                        Rational step = cameraInfo.exposureCompensationStep;
                        parameters.insertFloat(NativeCameraCaptureParameterKey.EXPOSURE_BIAS_VALUE,
                                step.floatValue() * compensationSteps);
                    }

                    Integer flashState = result.get(CaptureResult.FLASH_STATE);
                    if (flashState != null) {
                        int flashStateValue = flashState.intValue();
                        // Partial and fired both count as enabled; ready, charging and unavailable
                        // count as off.
                        boolean flashEnabled = flashStateValue == CaptureResult.FLASH_STATE_PARTIAL || flashStateValue == CaptureResult.FLASH_STATE_FIRED;
                        parameters.insertBool(NativeCameraCaptureParameterKey.FLASH_ENABLED, flashEnabled);
                    }
                }

                Checks.checkParameterNotNull(cameraInfo, "cameraInfo");
                int lensFacing = cameraInfo.lensFacing;
                // Front facing writes 2, back facing writes 1, and any other facing writes -1.
                parameters.insertInt64(NativeCameraCaptureParameterKey.POSITION,
                        lensFacing != CameraCharacteristics.LENS_FACING_FRONT ? lensFacing != CameraCharacteristics.LENS_FACING_BACK ? -1L : 1L : 2L);

                CameraCharacteristicsHolder characteristicsHolder = cameraInfo.characteristicsHolder;
                CameraCharacteristics.Key<Integer> calibrationKey = CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION;
                Integer focusCalibration = characteristicsHolder.characteristics.get(calibrationKey);
                int calibrationValue;
                // Approximate calibration maps to 2 and calibrated to 3; uncalibrated, missing or
                // any other value maps to 0.
                if (focusCalibration == null || focusCalibration.intValue() != CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_UNCALIBRATED) {
                    if (focusCalibration != null && focusCalibration.intValue() == CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_APPROXIMATE) {
                        calibrationValue = 2;
                    } else if (focusCalibration != null && focusCalibration.intValue() == CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION_CALIBRATED) {
                        calibrationValue = 3;
                    } else {
                        calibrationValue = 0;
                    }
                } else {
                    calibrationValue = 0;
                }
                parameters.insertInt64(NativeCameraCaptureParameterKey.LENS_FOCUS_CALIBRATION, calibrationValue);

                Long previewDelay = (Long) preferredFrameRate;
                // A null delay is written as 0.
                parameters.insertInt64(NativeCameraCaptureParameterKey.DELAY_BETWEEN_YUV_AND_PREVIEW,
                        previewDelay != null ? previewDelay.longValue() : 0L);
                return Unit.INSTANCE;
            }
            case 1: {
                // The argument is only null-checked; the preview used below comes from the field
                // instead.
                Checks.checkParameterNotNull((DataCaptureView) input, "it");
                View view = ((PreviewViewProvider) api).getView();
                DataCaptureView previewView = (DataCaptureView) rangeFinder;
                // The preview size is the reference for offsets: its width is used for horizontal
                // margins and its height for vertical ones.
                Size2 size = new Size2(previewView.getWidth(), previewView.getHeight());
                Checks.checkParameterNotNull(view, "view");
                Anchor anchor = (Anchor) ranges;
                PointWithUnit offset = (PointWithUnit) preferredFrameRate;
                Context context = view.getContext();
                float density = context.getResources().getDisplayMetrics().density;
                // Copies the view's current params so its width and height carry over while
                // gravity and margins are changed.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getLayoutParams());
                FloatWithUnit defaultUnit = FloatUnits.DEFAULT;

                // Gravity flags matching the anchor
                int gravity;
                // START and END based values follow the layout direction.
                switch (anchor) {
                    case TOP_LEFT:
                        gravity = Gravity.TOP | Gravity.START;
                        break;
                    case TOP_CENTER:
                        gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        break;
                    case TOP_RIGHT:
                        gravity = Gravity.TOP | Gravity.END;
                        break;
                    case CENTER_LEFT:
                        gravity = Gravity.CENTER_VERTICAL | Gravity.START;
                        break;
                    case CENTER:
                        gravity = Gravity.CENTER;
                        break;
                    case CENTER_RIGHT:
                        gravity = Gravity.CENTER_VERTICAL | Gravity.END;
                        break;
                    case BOTTOM_LEFT:
                        gravity = Gravity.BOTTOM | Gravity.START;
                        break;
                    case BOTTOM_CENTER:
                        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        break;
                    case BOTTOM_RIGHT:
                        gravity = Gravity.BOTTOM | Gravity.END;
                        break;
                    default:
                        throw new InvalidStateException(0);
                }
                params.gravity = gravity;

                FloatWithUnit startOffset = offset.getX();
                float width = size.getWidth();
                // Each margin is set only when the anchor is in that edge's MarginAnchors set.
                // Both horizontal margins use the x offset and both vertical ones use the y
                // offset, converted with the matching preview dimension and the display density.
                if (ArraysKt.contains(MarginAnchors.START, anchor)) {
                    params.setMarginStart((int) UnitConverter.toPixels(startOffset, width, density));
                }

                FloatWithUnit endOffset = offset.getX();
                float endWidth = size.getWidth();
                if (ArraysKt.contains(MarginAnchors.END, anchor)) {
                    params.setMarginEnd((int) UnitConverter.toPixels(endOffset, endWidth, density));
                }

                FloatWithUnit topOffset = offset.getY();
                float height = size.getHeight();
                if (ArraysKt.contains(MarginAnchors.TOP, anchor)) {
                    params.topMargin = (int) UnitConverter.toPixels(topOffset, height, density);
                }

                FloatWithUnit bottomOffset = offset.getY();
                float bottomHeight = size.getHeight();
                if (ArraysKt.contains(MarginAnchors.BOTTOM, anchor)) {
                    params.bottomMargin = (int) UnitConverter.toPixels(bottomOffset, bottomHeight, density);
                }

                view.setLayoutParams(params);
                // Requests a redraw with the new params.
                view.invalidate();

                // Move the view from its current parent into the preview
                ViewGroup group = null;
                // A view can have only one parent, so it is detached from any current ViewGroup
                // before addView; adding it while still attached would throw.
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                }
                if (group != null) {
                    group.removeView(view);
                }
                // Passes the params just set, so the preview lays the view out with them.
                previewView.addView(view, view.getLayoutParams());
                return Unit.INSTANCE;
            }
            default:
                // In the default mode the input may be any Number and is read as a float.
                return selectFrameRateRange(((Number) input).floatValue());
        }
    }
}
