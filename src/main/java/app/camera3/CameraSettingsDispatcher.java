/*
 * Runs one of several unrelated one-argument actions, chosen by an integer branch, on a receiver
 * object whose type depends on that branch. The short branches toggle the torch, bind a CameraX
 * provider and application context into a shared singleton, return a future, forward
 * battery-saving input, release a task, and finish a file-store operation. Branch 6 applies a
 * resolution name to the camera settings stored on the session. It then builds native focus and
 * camera settings from the property map, uses native defaults for anything absent or of the wrong
 * type, and applies them asynchronously. Any throwable escapes unchecked through rethrow.
 */
package app.camera3;

import app.auth.SessionManager;
import cache.ErrorResult;
import app.storage.SingleFileStore;
import app.callback.ResultHandler;
import app.camera5.CameraFrameSource;
import app.camera5.CameraSettings;
import capture.CameraXProvider;
import channel.ResultSink;
import kotlin.Unit;
import androidx.camera.core.impl.utils.ContextUtil;
import app.wrapper.CameraWrapper;
import app.coroutine.JsonMapper;
import log.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import task.ReleasableTask;
import update.UpdateTrigger;

import android.app.Application;
import android.content.Context;

import com.scandit.datacapture.core.common.geometry.Size2;
import com.scandit.datacapture.core.internal.module.serialization.NativeEnumDeserializer;
import com.scandit.datacapture.core.internal.module.serialization.NativeEnumSerializer;
import com.scandit.datacapture.core.internal.module.source.NativeCameraSettings;
import com.scandit.datacapture.core.internal.module.source.NativeCameraSettingsDefaults;
import com.scandit.datacapture.core.internal.module.source.NativeEdgeEnhancement;
import com.scandit.datacapture.core.internal.module.source.NativeFocusSettings;
import com.scandit.datacapture.core.internal.module.source.NativeFocusStrategy;
import com.scandit.datacapture.core.internal.module.source.NativeNoiseReduction;
import com.scandit.datacapture.core.internal.module.source.NativePreferredFrameRateRange;
import com.scandit.datacapture.core.internal.module.source.NativeRegionStrategy;
import com.scandit.datacapture.core.internal.module.source.NativeTonemapCurve;
import com.scandit.datacapture.core.internal.module.source.NativeVideoAspectRatio;
import com.scandit.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.scandit.datacapture.core.internal.sdk.source.NativeAndroidCamera;
import com.scandit.datacapture.core.source.BatterySavingMode;
import com.scandit.datacapture.core.source.FocusGestureStrategy;
import com.scandit.datacapture.core.source.VideoResolution;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class CameraSettingsDispatcher extends Lambda implements ResultHandler {
    /**
     * Selects which case of handle runs; any value outside 0 to 6 falls through to the default
     * update trigger.
     */
    public final int branch;
    /**
     * Context object for the chosen branch, cast to a different type in each case, so a branch
     * paired with the wrong receiver type fails with ClassCastException only when handle runs.
     */
    public final Object receiver;

    public CameraSettingsDispatcher(int branch, Object receiver) {
        // Arity 1 for the Kotlin Lambda base, matching the single argument handle takes.
        super(1);
        this.branch = branch;
        this.receiver = receiver;
    }

    @Override
    public final Object handle(Object input) {
        // The whole switch is wrapped so that checked exceptions, such as JSON parsing errors in
        // branch 6, can leave a method that declares none.
        try {
            switch (this.branch) {
                case 0: {
                    boolean enabled = ((Boolean)input).booleanValue();
                    CameraController.setTorchEnabled(((CameraController)this.receiver).source, enabled);
                    return Unit.INSTANCE;
                }
                case 1: {
                    CameraXProvider cameraX = (CameraXProvider)input;
                    androidx.camera.lifecycle.SharedCameraProvider provider = androidx.camera.lifecycle.SharedCameraProvider.INSTANCE;
                    // This changes the shared singleton, so every user of
                    // SharedCameraProvider.INSTANCE sees the provider and context bound last; the
                    // same instance is returned.
                    provider.cameraX = cameraX;
                    Context context = ContextUtil.getApplicationContext((Application)this.receiver);
                    provider.context = context;
                    return provider;
                }
                case 2: {
                    return ((CameraXProvider)this.receiver).future;
                }
                case 3: {
                    Boolean enabled = (Boolean)input;
                    SessionManager sessionManager = (SessionManager)this.receiver;
                    // Input is forwarded only in AUTO battery-saving mode; in any other mode, or
                    // when no dispatcher is stored in listeners, the value is dropped.
                    if ((BatterySavingMode)sessionManager.secondary == BatterySavingMode.AUTO) {
                        CameraSettingsDispatcher dispatcher = (CameraSettingsDispatcher)sessionManager.listeners;
                        if (dispatcher != null) {
                            dispatcher.handle(enabled);
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    ((ReleasableTask)this.receiver).release();
                    return Unit.INSTANCE;
                }
                case 5: {
                    Throwable throwable = (Throwable)input;
                    // A null throwable means success, so no error is delivered; the value slot of
                    // deliver is null because only the error is reported.
                    if (throwable != null) {
                        ResultSink resultSink = ((SingleFileStore)this.receiver).resultSink;
                        ErrorResult errorResult = new ErrorResult(throwable);
                        resultSink.deliver(null, errorResult);
                    }
                    // Removal happens on success and on failure, under the shared class lock, so
                    // the file's absolute path is freed either way.
                    Object lock = SingleFileStore.lock;
                    SingleFileStore fileStore = (SingleFileStore)this.receiver;
                    synchronized (lock) {
                        SingleFileStore.activeFiles.remove(fileStore.getFile().getAbsolutePath());
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    String resolutionName = (String)input;
                    SessionManager sessionManager = ((CameraFrameSource)this.receiver).controller;
                    // Reuses settings already stored on the session so that earlier properties
                    // survive; a fresh CameraSettings is created only when none is stored yet.
                    CameraSettings cameraSettings = (CameraSettings)sessionManager.listeners;
                    if (cameraSettings == null) {
                        cameraSettings = new CameraSettings();
                    }
                    // Example: quadHd sets only the quadHd flag and keeps the previous resolution;
                    // a valid resolution name parses to a VideoResolution and clears quadHd; an
                    // unknown name is logged and leaves both unchanged, yet the settings are still
                    // stored and applied below.
                    if (resolutionName.equals("quadHd")) {
                        cameraSettings.setProperty(Boolean.TRUE, "quadHd");
                    } else {
                        try {
                            VideoResolution videoResolution = NativeEnumDeserializer.videoResolutionFromJsonString(resolutionName);
                            cameraSettings.resolution = videoResolution;
                            cameraSettings.setProperty(Boolean.FALSE, "quadHd");
                        }
                        catch (Throwable throwable) {
                            Logger.log(resolutionName.concat(" is not a valid resolution"));
                        }
                    }
                    // Stored before the native settings are built, so the session keeps this
                    // update even if a later step throws.
                    sessionManager.listeners = cameraSettings;
                    CameraWrapper cameraWrapper = (CameraWrapper)sessionManager.primary;
                    // properties is the live map, so the quadHd flag set above is seen by the
                    // reads that follow.
                    HashMap properties = cameraSettings.properties;
                    Map filteredProperties = new LinkedHashMap<>();
                    // Copy every property whose key is not in the excluded key set
                    for (Map.Entry entry : (Set<Map.Entry>)properties.entrySet()) {
                        // Keys in KEYS are passed as typed arguments below; only the rest go into
                        // the JSON blob, which is handed to both the focus settings and the camera
                        // settings.
                        if (!com.scandit.datacapture.core.internal.module.source.TypedCameraSettingKeys.KEYS.contains(entry.getKey())) {
                            filteredProperties.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // toString(0) serializes the filtered map without indentation before it is
                    // parsed into a native JSON value.
                    String json = ((JSONObject)JsonMapper.toJson(filteredProperties)).toString(0);
                    NativeJsonValue nativeJsonValue = NativeJsonValue.fromString(json);
                    VideoResolution videoResolution = cameraSettings.resolution;
                    Float minFrameRateValue = cameraSettings.getFloat("minFrameRate");
                    // Each numeric setting falls back to its native default when absent; for
                    // example, with no minFrameRate property the native default minimum frame rate
                    // is used.
                    float minFrameRate = minFrameRateValue != null ? minFrameRateValue.floatValue() : NativeCameraSettingsDefaults.minFrameRate();
                    Float maxFrameRateValue = cameraSettings.getFloat("maxFrameRate");
                    float maxFrameRate = maxFrameRateValue != null ? maxFrameRateValue.floatValue() : NativeCameraSettingsDefaults.maxFrameRate();
                    Float lensPositionValue = cameraSettings.getFloat("manualLensPosition");
                    float lensPosition = lensPositionValue != null ? lensPositionValue.floatValue() : NativeCameraSettingsDefaults.lensPosition();
                    Object focusStrategyValue = properties.get("focusStrategy");
                    // A non-String focusStrategy is treated as absent, so the serialized name of
                    // the AUTO strategy is parsed instead.
                    String focusStrategyName = focusStrategyValue instanceof String ? (String)focusStrategyValue : null;
                    if (focusStrategyName == null) {
                        focusStrategyName = NativeEnumSerializer.focusStrategyToString(NativeFocusStrategy.AUTO);
                    }
                    NativeFocusStrategy nativeFocusStrategy = NativeEnumDeserializer.focusStrategyFromJsonString(focusStrategyName);
                    boolean preferSmoothAutoFocus = cameraSettings.preferSmoothAutoFocus;
                    FocusGestureStrategy focusGestureStrategy = cameraSettings.focusGestureStrategy;
                    NativeFocusSettings nativeFocusSettings = new NativeFocusSettings(lensPosition, nativeFocusStrategy, preferSmoothAutoFocus, nativeJsonValue, null, focusGestureStrategy);
                    Object apiValue = properties.get("api");
                    // Values are accepted only with the exact boxed type: an api stored as a Long
                    // or a String fails instanceof Integer, and the native default api is used.
                    // The same rule holds for every Boolean and Integer read below.
                    Integer apiNumber = apiValue instanceof Integer ? (Integer)apiValue : null;
                    int api = apiNumber != null ? apiNumber.intValue() : NativeCameraSettingsDefaults.api();
                    Object usesApi2FeaturesValue = properties.get("usesApi2Features");
                    Boolean usesApi2FeaturesFlag = usesApi2FeaturesValue instanceof Boolean ? (Boolean)usesApi2FeaturesValue : null;
                    boolean usesApi2Features = usesApi2FeaturesFlag != null ? usesApi2FeaturesFlag.booleanValue() : NativeCameraSettingsDefaults.usesCameraApi2Features();
                    Object highestResolutionValue = properties.get("overwriteWithHighestResolution");
                    Boolean highestResolutionFlag = highestResolutionValue instanceof Boolean ? (Boolean)highestResolutionValue : null;
                    boolean overwriteWithHighestResolution = highestResolutionFlag != null ? highestResolutionFlag.booleanValue() : NativeCameraSettingsDefaults.overwriteWithHighestResolution();
                    Float exposureTargetBiasValue = cameraSettings.getFloat("exposureTargetBias");
                    float exposureTargetBias = exposureTargetBiasValue != null ? exposureTargetBiasValue.floatValue() : NativeCameraSettingsDefaults.exposureTargetBias();
                    Object colorCorrectionValue = properties.get("colorCorrection");
                    Boolean colorCorrectionFlag = colorCorrectionValue instanceof Boolean ? (Boolean)colorCorrectionValue : null;
                    boolean colorCorrection = colorCorrectionFlag != null ? colorCorrectionFlag.booleanValue() : NativeCameraSettingsDefaults.colorCorrection();
                    Object tonemapCurveValue = properties.get("toneMappingCurve");
                    // Enum-valued properties must already be native objects; anything else,
                    // including a string name, yields the native default.
                    NativeTonemapCurve tonemapCurveSetting = tonemapCurveValue instanceof NativeTonemapCurve ? (NativeTonemapCurve)tonemapCurveValue : null;
                    NativeTonemapCurve tonemapCurve = tonemapCurveSetting == null ? NativeCameraSettingsDefaults.tonemapCurve() : tonemapCurveSetting;
                    Object noiseReductionValue = properties.get("noiseReductionMode");
                    NativeNoiseReduction noiseReductionSetting = noiseReductionValue instanceof NativeNoiseReduction ? (NativeNoiseReduction)noiseReductionValue : null;
                    NativeNoiseReduction noiseReduction = noiseReductionSetting == null ? NativeCameraSettingsDefaults.noiseReductionMode() : noiseReductionSetting;
                    Object edgeEnhancementValue = properties.get("edgeEnhancementMode");
                    NativeEdgeEnhancement edgeEnhancementSetting = edgeEnhancementValue instanceof NativeEdgeEnhancement ? (NativeEdgeEnhancement)edgeEnhancementValue : null;
                    NativeEdgeEnhancement edgeEnhancement = edgeEnhancementSetting == null ? NativeCameraSettingsDefaults.edgeEnhancementMode() : edgeEnhancementSetting;
                    Object regionStrategyValue = properties.get("regionStrategy");
                    String regionStrategyName = regionStrategyValue instanceof String ? (String)regionStrategyValue : null;
                    if (regionStrategyName == null) {
                        regionStrategyName = NativeEnumSerializer.regionStrategyToString(NativeRegionStrategy.DEFAULT);
                    }
                    NativeRegionStrategy nativeRegionStrategy = NativeEnumDeserializer.regionStrategyFromJsonString(regionStrategyName);
                    // Torch level is never read from properties; the native default is always
                    // passed.
                    float torchLevel = NativeCameraSettingsDefaults.torchLevel();
                    Object aspectRatioValue = properties.get("preferredAspectRatio");
                    String aspectRatioName = aspectRatioValue instanceof String ? (String)aspectRatioValue : null;
                    if (aspectRatioName == null) {
                        aspectRatioName = NativeEnumSerializer.videoAspectRatioToString(NativeVideoAspectRatio.AUTO);
                    }
                    NativeVideoAspectRatio nativeVideoAspectRatio = NativeEnumDeserializer.videoAspectRatioFromJsonString(aspectRatioName);
                    Object arbitraryResolutionValue = properties.get("arbitraryVideoResolution");
                    String arbitraryResolutionJson = arbitraryResolutionValue instanceof String ? (String)arbitraryResolutionValue : null;
                    Size2 arbitraryResolution;
                    // The arbitrary resolution is a JSON string with numeric width and height, so
                    // width 1920 and height 1080 give Size2(1920f, 1080f). A missing key makes
                    // getDouble throw, which escapes through rethrow and skips applying the
                    // settings.
                    if (arbitraryResolutionJson == null) {
                        arbitraryResolution = null;
                    } else {
                        JSONObject jsonObject = new JSONObject(arbitraryResolutionJson);
                        float width = (float)jsonObject.getDouble("width");
                        float height = (float)jsonObject.getDouble("height");
                        arbitraryResolution = new Size2(width, height);
                    }
                    Object closestResolutionValue = properties.get("closestResolutionTo12MPForFourToThreeAspectRatio");
                    Boolean closestResolutionFlag = closestResolutionValue instanceof Boolean ? (Boolean)closestResolutionValue : null;
                    boolean closestResolutionTo12MP = closestResolutionFlag != null ? closestResolutionFlag.booleanValue() : NativeCameraSettingsDefaults.chooseClosestResolutionTo12MPForFourThreeAspectRatio();
                    Object quadHdValue = properties.get("quadHd");
                    Boolean quadHdFlag = quadHdValue instanceof Boolean ? (Boolean)quadHdValue : null;
                    boolean quadHd = quadHdFlag != null ? quadHdFlag.booleanValue() : NativeCameraSettingsDefaults.quadHd();
                    Object dynamicResolutionValue = properties.get("dynamicResolution");
                    Boolean dynamicResolutionFlag = dynamicResolutionValue instanceof Boolean ? (Boolean)dynamicResolutionValue : null;
                    boolean dynamicResolution = dynamicResolutionFlag != null ? dynamicResolutionFlag.booleanValue() : NativeCameraSettingsDefaults.dynamicResolution();
                    Object lowFpsValue = properties.get("dynamicResolutionLowFps");
                    Integer lowFpsNumber = lowFpsValue instanceof Integer ? (Integer)lowFpsValue : null;
                    int dynamicResolutionLowFps = lowFpsNumber != null ? lowFpsNumber.intValue() : NativeCameraSettingsDefaults.dynamicResolutionLowFps();
                    Object previewOffsetValue = properties.get("dynamicResolutionHighPreviewOffset");
                    Integer previewOffsetNumber = previewOffsetValue instanceof Integer ? (Integer)previewOffsetValue : null;
                    int dynamicResolutionHighPreviewOffset = previewOffsetNumber != null ? previewOffsetNumber.intValue() : NativeCameraSettingsDefaults.dynamicResolutionHighPreviewOffset();
                    Object measuringIntervalValue = properties.get("dynamicResolutionMeasuringIntervalMillis");
                    Integer measuringIntervalNumber = measuringIntervalValue instanceof Integer ? (Integer)measuringIntervalValue : null;
                    int dynamicResolutionMeasuringIntervalMillis = measuringIntervalNumber != null ? measuringIntervalNumber.intValue() : NativeCameraSettingsDefaults.dynamicResolutionMeasuringIntervalMillis();
                    Object loggingValue = properties.get("dynamicResolutionLogging");
                    Boolean loggingFlag = loggingValue instanceof Boolean ? (Boolean)loggingValue : null;
                    boolean dynamicResolutionLogging = loggingFlag != null ? loggingFlag.booleanValue() : NativeCameraSettingsDefaults.dynamicResolutionLogging();
                    Object sensorPixelModeValue = properties.get("enableSensorPixelModeMaximumResolution");
                    Boolean sensorPixelModeFlag = sensorPixelModeValue instanceof Boolean ? (Boolean)sensorPixelModeValue : null;
                    boolean sensorPixelModeMaximumResolution = sensorPixelModeFlag != null ? sensorPixelModeFlag.booleanValue() : NativeCameraSettingsDefaults.enableSensorPixelModeMaximumResolution();
                    Object frameRateRangeValue = properties.get("preferredFrameRateRange");
                    // Unlike the other settings, preferredFrameRateRange has no default and stays
                    // null when absent or of another type.
                    NativePreferredFrameRateRange preferredFrameRateRange = frameRateRangeValue instanceof NativePreferredFrameRateRange ? (NativePreferredFrameRateRange)frameRateRangeValue : null;
                    Object captureTimeoutValue = properties.get("manualUntilCaptureTimeout");
                    Integer captureTimeoutNumber = captureTimeoutValue instanceof Integer ? (Integer)captureTimeoutValue : null;
                    int manualUntilCaptureTimeout = captureTimeoutNumber != null ? captureTimeoutNumber.intValue() : NativeCameraSettingsDefaults.manualUntilCaptureTimeout();
                    // Depth use, like torch level, is always the native default.
                    boolean useDepth = NativeCameraSettingsDefaults.useDepth();
                    // Zoom factors come from typed fields on CameraSettings rather than from the
                    // property map.
                    float zoomFactor = cameraSettings.zoomFactor;
                    float zoomGestureZoomFactor = cameraSettings.zoomGestureZoomFactor;
                    NativeCameraSettings nativeCameraSettings = new NativeCameraSettings(videoResolution, minFrameRate, maxFrameRate, zoomFactor, zoomGestureZoomFactor, nativeFocusSettings, api, usesApi2Features, overwriteWithHighestResolution, exposureTargetBias, colorCorrection, tonemapCurve, noiseReduction, edgeEnhancement, nativeRegionStrategy, torchLevel, nativeVideoAspectRatio, arbitraryResolution, closestResolutionTo12MP, quadHd, dynamicResolution, dynamicResolutionLowFps, dynamicResolutionHighPreviewOffset, dynamicResolutionMeasuringIntervalMillis, dynamicResolutionLogging, sensorPixelModeMaximumResolution, nativeJsonValue, preferredFrameRateRange, manualUntilCaptureTimeout, useDepth);
                    // This only asks the native camera to apply the settings; the result is
                    // checked for null but not awaited, so applying may finish after handle
                    // returns.
                    Intrinsics.checkNotNull(((NativeAndroidCamera)cameraWrapper.nativeCamera).applySettingsAsyncAndroid(nativeCameraSettings));
                    return Unit.INSTANCE;
                }
                default: {
                    ((UpdateTrigger)this.receiver).trigger();
                    return Unit.INSTANCE;
                }
            }
        }
        catch (Throwable throwable) {
            // Nothing is wrapped: the original throwable, checked or not, propagates unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to the type parameter is unchecked, so the compiler lets a checked Throwable be
     * thrown without declaring it. The method never returns normally, and its RuntimeException
     * return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
