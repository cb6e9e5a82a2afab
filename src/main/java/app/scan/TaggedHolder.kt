/*
 * TaggedHolder wraps one untyped value and a numeric tag, and each interface method or helper
 * casts that value to the single type it needs, so the tag and value chosen at construction decide
 * which methods can run without a ClassCastException. The secondary constructors and the
 * companion's coerceInto pick the tag and build the held object. The rest of the class forwards
 * insets, menu, hover, zoom, content, flow and session callbacks to that object. With a Bundle
 * held, getParam is the one lookup behind every notification getter, and the typed getters parse
 * its string, logging and returning null on malformed input. parseMetadata and snapshot both build
 * a Slots whose six slots start as default TrackedValues and are then overwritten.
 */
package app.scan

import android.app.Activity
import android.content.ClipData
import android.content.IntentSender
import android.content.res.Resources
import android.graphics.Color
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast

import androidx.annotation.Nullable
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.scandit.datacapture.core.internal.module.source.CameraSourceKeys
import com.scandit.datacapture.core.internal.module.source.CameraSourceKey
import com.scandit.datacapture.core.source.CameraPosition

import channel.SuspendAction
import com.google.android.gms.common.api.ResolvableApiException
import app.analytics.AnalyticsLogger
import app.coroutine.ErrorLogger
import app.coroutine.ToastHelper
import app.coroutine.StepRunnable
import app.dispatch.FutureCallback
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.impl.Camera2ImplConfig
import capture.Slots
import enums.EnumOrdinals
import capture.SessionHandle
import capture.ZoomSupport
import channel.Collector
import channel.ProcessorFunction
import androidx.appcompat.view.menu.MenuBuilder
import compat.Api31Calls
import androidx.core.view.ViewCompat
import deferred.DeferrableItem
import flowsafety.GuardedCollector
import hint.HintListener
import listeners.ValueFlow
import menu.CascadingPopup
import androidx.appcompat.widget.MenuItemHoverListener
import menu.MenuLevel
import androidx.appcompat.widget.MenuCallbackAccess
import metadata.TrackedValue
import androidx.core.util.ObjectsCompat
import quirks.DeviceQuirkRegistry
import app.storage.StorageRef
import viewsupport.ContentBuilder
import viewsupport.ContentPayload
import viewsupport.InsetsCallback
import viewsupport.InsetsState

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import valmeMex.valmeMex.activities.MainActivity

import java.util.Collections
import java.util.MissingFormatArgumentException
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.coroutines.coroutineContext

/**
 * tag is fixed, but value is a public var; assigning an object of another type makes the casts in
 * the callbacks fail at runtime.
 */
class TaggedHolder(
    @JvmField val tag: Int,
    @JvmField var value: Any?
) : InsetsCallback, HintListener, androidx.lifecycle.ValueObserver,
    MenuItemHoverListener, MenuBuilder.Callback, ContentBuilder,
    ZoomSupport, FutureCallback, ValueFlow {

    // the tag decides which kind of object is created and held
    constructor(tag: Int) : this(tag, tag.coerceInto())

    /**
     * JSON metadata is parsed into a Slots held under tag 26; a JSONException from parseMetadata
     * propagates to the caller.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject, reference: StorageRef) : this(26, parseMetadata(json))

    /**
     * The builder created here is what build, setFlags, setExtras and setLinkUri later cast value
     * to.
     */
    constructor(clip: ClipData, flag: Int) : this(15, Api31Calls.newBuilder(clip, flag))

    /**
     * A null bundle fails fast with a NullPointerException carrying the text data; otherwise a
     * copy is held, so later puts into the caller's Bundle do not reach getParam.
     */
    constructor(bundle: Bundle?) : this(14, Bundle(bundle ?: throw NullPointerException("data")))

    constructor(value: CameraCaptureSession) : this(22, androidx.fragment.app.ObjectHolder(value, null))

    companion object {
        // Maps the single-argument constructor's tag to an initial value: 8 gets a Handler on the
        // main looper, 27 to 29 look up a device quirk, 7 holds null, and any other tag gets an
        // empty LinkedHashMap.
        private fun Int.coerceInto(): Any? = when (this) {
            8 -> Handler(Looper.getMainLooper())
            28 -> DeviceQuirkRegistry.quirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)
            29 -> DeviceQuirkRegistry.quirks.get(ExtraCroppingQuirk::class.java)
            27 -> DeviceQuirkRegistry.quirks.get(SmallDisplaySizeQuirk::class.java)
            7 -> null
            else -> linkedMapOf<Any?, Any?>()
        }

        private const val NOTIFICATION_PREFIX: String = "gcm.n."
        private const val CONTENT_TYPE: String = "contentType"
        private const val CACHE_CONTROL: String = "cacheControl"
        private const val CONTENT_DISPOSITION: String = "contentDisposition"
        private const val CONTENT_ENCODING: String = "contentEncoding"
        private const val CONTENT_LANGUAGE: String = "contentLanguage"
        private const val TAG: String = "NotificationParams"
        // The key already carries the short prefix, so getParam's fallback to the long prefix also
        // applies to it.
        private const val EVENT_TIME_KEY: String = "gcm.n.event_time"

        @JvmStatic
        fun hasSilentFlag(bundle: Bundle): Boolean {
            // The flag is set only when the value is exactly the string 1 under either the short
            // key or its gcm.notification. form; a missing key or any other text gives false.
            return "1" == bundle.getString(NOTIFICATION_PREFIX + "e")
                    || "1" == bundle.getString((NOTIFICATION_PREFIX + "e").replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun obtainCollectionItem(selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int): TaggedHolder {
            // The argument before selected is the heading flag, always false here; the result is
            // held under tag 16.
            return TaggedHolder(16, AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected))
        }

        @JvmStatic
        fun stripNotificationPrefix(key: String): String {
            // Only the short prefix is stripped: gcm.n.title becomes title, while
            // gcm.notification.title is returned unchanged.
            return if (key.startsWith(NOTIFICATION_PREFIX)) {
                key.substring(NOTIFICATION_PREFIX.length)
            } else key
        }

        @JvmStatic
        fun toSourcePosition(position: CameraPosition): CameraSourceKey {
            // Any position other than the two mapped ones throws IllegalStateException through
            // error.
            return when (position) {
                CameraPosition.WORLD_FACING -> CameraSourceKeys.WORLD_FACING
                CameraPosition.USER_FACING -> CameraSourceKeys.USER_FACING
                else -> error("Unsupported camera position $position")
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getStringOrNull(jsonObject: JSONObject, key: String): String? {
            // An absent key and an explicit JSON null both give null, so getString is only reached
            // for a key that holds a non-null value.
            return if (!jsonObject.has(key) || jsonObject.isNull(key)) null else jsonObject.getString(key)
        }

        @Throws(JSONException::class)
        private fun parseMetadata(json: JSONObject): Slots {
            // Every slot gets a default TrackedValue first, so each slot holds a TrackedValue even
            // when the JSON lacks the field; snapshot relies on this when it casts all six.
            val state = Slots(11)
            state.first = TrackedValue.ofDefault("")
            state.second = TrackedValue.ofDefault("")
            state.third = TrackedValue.ofDefault("")
            state.fourth = TrackedValue.ofDefault("")
            state.fifth = TrackedValue.ofDefault("")
            state.sixth = TrackedValue.ofDefault(Collections.EMPTY_MAP)
            json.optString("generation")
            json.optString("name")
            json.optString("bucket")
            json.optString("metageneration")
            json.optString("timeCreated")
            json.optString("updated")
            json.optLong("size")
            json.optString("md5Hash")
            // A missing or null metadata object leaves sixth as the default empty map.
            if (json.has("metadata") && !json.isNull("metadata")) {
                val metadata = json.getJSONObject("metadata")
                val keys = metadata.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val entry = metadata.getString(key)
                    // the default empty map is replaced before the first custom entry
                    if (!(state.sixth as TrackedValue).userProvided) {
                        state.sixth = TrackedValue.ofUserValue(HashMap<Any?, Any?>())
                    }
                    // Putting into the default Collections.EMPTY_MAP would throw
                    // UnsupportedOperationException, which is why the swap above must come before
                    // the first put.
                    @Suppress("UNCHECKED_CAST")
                    ((state.sixth as TrackedValue).value as MutableMap<Any?, Any?>).put(key, entry)
                }
            }
            // Each of the five text fields overrides its default only when present and non-null;
            // an empty string in the JSON still counts as a user value.
            val contentType = getStringOrNull(json, CONTENT_TYPE)
            if (contentType != null) {
                state.first = TrackedValue.ofUserValue(contentType)
            }
            val cacheControl = getStringOrNull(json, CACHE_CONTROL)
            if (cacheControl != null) {
                state.second = TrackedValue.ofUserValue(cacheControl)
            }
            val contentDisposition = getStringOrNull(json, CONTENT_DISPOSITION)
            if (contentDisposition != null) {
                state.third = TrackedValue.ofUserValue(contentDisposition)
            }
            val contentEncoding = getStringOrNull(json, CONTENT_ENCODING)
            if (contentEncoding != null) {
                state.fourth = TrackedValue.ofUserValue(contentEncoding)
            }
            val contentLanguage = getStringOrNull(json, CONTENT_LANGUAGE)
            if (contentLanguage != null) {
                state.fifth = TrackedValue.ofUserValue(contentLanguage)
            }
            return state
        }
    }

    /**
     * Tears down the held SessionHandle when the future fails. Items are released and heldItems
     * set to null inside the same lock, so a later pass under that lock finds nothing left to
     * release. The close hook and repository are then notified, and the session is removed from
     * the repository's set under the repository's second lock.
     */
    override fun onFailure(e: Throwable) {
        val session = value as SessionHandle
        synchronized(session.lock) {
            val items = session.heldItems
            if (items != null) {
                for (item in items as List<*>) {
                    (item as DeferrableItem).release()
                }
                session.heldItems = null
            }
        }
        // These notifications run after the session lock is released, so they do not execute while
        // holding it.
        session.closeHook.onSessionEnd()
        val repository = session.repository
        repository.onSessionClosed(session)
        synchronized(repository.second) {
            @Suppress("UNCHECKED_CAST")
            (repository.fifth as LinkedHashSet<Any?>).remove(session)
        }
    }

    @Nullable
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {

        // A non-empty literal value wins. Only otherwise does the resource route apply: for key
        // gcm.n.title it reads gcm.n.title_loc_key, looks that name up as a string resource in
        // packageName, and formats it with gcm.n.title_loc_args if present.
        val literalValue = getParam(key)
        if (!TextUtils.isEmpty(literalValue)) {
            return literalValue
        }
        val locKey = getLocKey(key)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val id = resources.getIdentifier(locKey, "string", packageName)
        // getIdentifier returns 0 for an unknown name; the log strips the prefix, so it names
        // title_loc_key rather than the full key.
        if (id == 0) {
            Log.w(TAG, stripNotificationPrefix("${key}_loc_key") + " resource not found: " + key + " Default value will be used.")
            return null
        }
        val locArgs = getLocArgs(key)
        if (locArgs == null) {
            return resources.getString(id)
        }
        // A resource with more format specifiers than supplied args throws
        // MissingFormatArgumentException, and that case returns null instead of the unformatted
        // string.
        return try {
            resources.getString(id, *locArgs)
        } catch (e: MissingFormatArgumentException) {
            Log.w(TAG, "Missing format argument for ${stripNotificationPrefix(key)}: ${locArgs.contentToString()} Default value will be used.", e)
            null
        }
    }

    /**
     * Only types 1 to 3 reach the handling; the value of EnumOrdinals.ordinal(type) picks between
     * a permission message, starting the exception's resolution, and a generic error for the
     * requester held in value. Any other type throws NullPointerException.
     */
    fun handleLocationError(type: Int, exception: Exception) {
        when (type) {
            1, 2, 3 -> {
                exception.message
                val requester = value as JeeneeAndroidBridge

                when (EnumOrdinals.ordinal(type)) {
                    0 -> {
                        MainActivity.reportError(requester.activity, "Location permission denied")
                        ErrorLogger.report(Throwable("Unexpected location Failure"))
                    }
                    1 -> {
                        val resolvable = exception as ResolvableApiException
                        try {
                            // The result handler is registered for request code 3 before the
                            // resolution is started with the same code, so the handler is in place
                            // when the activity result comes back.
                            requester.activity.setResultHandler(3, TaggedAction(6, requester))
                            val activity: Activity = requester.activity
                            val pending = resolvable.status.resolution
                            if (pending != null) {
                                checkNotNull(pending)
                                activity.startIntentSenderForResult(pending.intentSender, 3, null, 0, 0, 0)
                            }
                        } catch (e: IntentSender.SendIntentException) {
                            e.printStackTrace()
                        } catch (e: IllegalStateException) {
                            resolvable.printStackTrace()
                        }
                    }
                    2 -> {
                        MainActivity.reportError(requester.activity, "Unknown error")
                    }
                }
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * The toast appears only for a non-null message, but the JS callback with an empty string and
     * false is made in every case, so the page gets a reply either way.
     */
    fun reportFailure(message: String?) {
        message?.let {
            ToastHelper.show(it, Toast.LENGTH_SHORT)
        }
        val handler = value as PermissionResultHandler
        MainActivity.callJsWithFlag((handler.target as VisibilityAndPermissionTask).activity, "", false)
    }

    /**
     * Only the transcript length is logged, as text; the full result then goes to JS with false.
     */
    fun onSpeechResult(result: String) {
        val analytics = AnalyticsLogger.getInstance()
        val transcriptLength = result.length.toString()
        analytics.logEvent("native_speech_recognition_transcript_length", transcriptLength, "null")
        val handler = value as PermissionResultHandler
        MainActivity.callJsWithFlag((handler.target as VisibilityAndPermissionTask).activity, result, false)
    }

    override fun addRequestOption(builder: Camera2ImplConfig.Builder) {}
    override fun getMinZoom() = 1f
    override fun getMaxZoom(): Float {
        // A missing characteristic gives 1.0, and values below 1.0 are raised to 1.0, so the range
        // never goes below getMinZoom: a reported 0.5 becomes 1.0, while 4.0 stays 4.0.
        val maxZoomRatio = (value as CameraCharacteristicsCompat).get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float? ?: return 1.0f
        if (maxZoomRatio < 1.0f) {
            return 1.0f
        }
        return maxZoomRatio
    }
    override fun onCaptureResult(result: TotalCaptureResult) {}

    override fun onSuccess(result: Any?) {}

    /**
     * A null owner is ignored. With a non-null owner and showsDialog, the view becomes the
     * dialog's content, but only if a dialog already exists.
     */
    override fun onValueChanged(owner: Any?) {
        if (owner != null) {
            val fragment = value as androidx.fragment.app.AppDialogFragment
            // When showsDialog is set, the view returned by requireView() must have no parent yet. Otherwise
            // IllegalStateException is thrown.
            if (fragment.showsDialog) {
                val view = fragment.requireView()
                if (view.parent != null) {
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                if (fragment.dialog != null) {
                    if (androidx.fragment.app.AppFragmentManager.isLoggingEnabled(Log.DEBUG)) {
                        Log.d("FragmentManager", "DialogFragment $this setting the content view on ${fragment.dialog}")
                    }
                    // The not-null assertion is backed by the check two lines above.
                    fragment.dialog!!.setContentView(view)
                }
            }
        }
    }

    override fun resetZoom() {
        // noop
    }

    /**
     * Work happens only when the insets differ from the layout's last ones: drawing is skipped
     * when there is no top inset and no background, and a relayout is requested. The incoming
     * insets are returned unchanged.
     */
    override fun onApplyInsets(view: View, insets: InsetsState): InsetsState {
        val layout = value as CoordinatorLayout
        if (!ObjectsCompat.equals(layout.lastWindowInsets, insets.impl)) {
            val hasTopInset = insets.topInset() > 0
            layout.setWillNotDraw(!hasTopInset && layout.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (ViewCompat.getFitsSystemWindows(child) && (child.layoutParams as CoordinatorLayout.LayoutParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Tag 12 forwards the mode change to the ActionMenuView's menu builder callback if one is set.
     * Any other tag treats value as a Toolbar and re-prepares its menu only while no overflow menu
     * is showing.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        when (tag) {
            12 -> {
                val actionMenuView = (value as ActionMenuView)
                val callback = MenuCallbackAccess.menuBuilderCallback(actionMenuView)
                if (callback != null) {
                    callback.onMenuModeChange(menu)
                }
            }
            else -> {
                val toolbar = value as Toolbar
                val menuView = MenuCallbackAccess.menuView(toolbar)
                if (menuView == null || !menuView.isOverflowMenuShowing()) {
                    MenuCallbackAccess.menuHostHelper(toolbar).onPrepareMenu(menu)
                }
            }
        }
    }

    /**
     * Only tag 12 can report a selection, by delegating to the ActionMenuView's click listener and
     * returning its answer.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        when (tag) {
            12 -> {
                val actionMenuView = (value as ActionMenuView)
                val listener = MenuCallbackAccess.menuItemClickListener(actionMenuView)
                if (listener != null) {
                    return listener.onMenuItemClick(menuItem)
                }
            }
            else -> {
            }
        }
        // Without a click listener the selection is not reported as handled here.
        return false
    }
    override fun build(): ContentPayload {
        // The builder stays in value, so each call builds a new ContentInfo from the builder's
        // current state.
        return ContentPayload(androidx.fragment.app.ObjectHolder((value as ContentInfo.Builder).build()))
    }
    override fun setFlags(flags: Int) {
        Api31Calls.setFlags(value as ContentInfo.Builder, flags)
    }
    override fun setExtras(bundle: Bundle) {
        Api31Calls.setExtras(value as ContentInfo.Builder, bundle)
    }
    override fun setLinkUri(uri: Uri) {
        Api31Calls.setLinkUri(value as ContentInfo.Builder, uri)
    }
    /**
     * Removing callbacks whose token is this menu cancels a StepRunnable that onItemHoverEnter
     * posted for it and that has not run yet.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (value as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * The held suspend block runs against a GuardedCollector bound to the caller's coroutine
     * context; release in finally runs on normal completion, on an exception and on cancellation.
     */
    override suspend fun invoke(collector: Collector) {
        val safeCollector = GuardedCollector(collector, coroutineContext)
        try {
            (value as suspend (Collector) -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.release()
        }
    }

    override fun onItemHoverEnter(
        current: MenuBuilder,
        item: MenuItem
    ) {
        val popup = value as CascadingPopup
        // A null token clears every pending hover step before the hovered menu is searched for by
        // identity among shownMenus.
        popup.handler.removeCallbacksAndMessages(null)
        val list = popup.shownMenus
        val size = list.size
        var i = 0

        var index = -1
        while (true) {
            if (i < size) {
                if (current === (list[i] as MenuLevel).menu) {
                    index = i
                    break
                }
                i++
            } else {
                break
            }
        }

        // A menu that is not in shownMenus schedules nothing.
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        // next is null when the hovered menu is the last shown level; the step is still posted
        // with it.
        val next = if (nextIndex >= list.size) null else list[nextIndex] as MenuLevel

        val step = StepRunnable(this, next, item, current)
        // The step runs 200 ms later on the uptime clock, and current is its token so
        // onItemHoverExit for that menu can cancel it.
        popup.handler.postAtTime(step, current, SystemClock.uptimeMillis() + 200)
    }

    /**
     * Reads the key as given. If it is absent and starts with the short prefix, the
     * gcm.notification. form is tried and kept only if the Bundle holds it; gcm.n.title falls back
     * to gcm.notification.title, and if neither key exists the original key is read and yields
     * null.
     */
    @Nullable
    fun getParam(key: String): String? {
        var key = key
        val value = this@TaggedHolder.value as Bundle

        if (!value.containsKey(key) && key.startsWith(NOTIFICATION_PREFIX)) {
            val oldKey = key
            if (!oldKey.startsWith(NOTIFICATION_PREFIX)) {
                // noop
            } else {
                oldKey.replace("gcm.n.", "gcm.notification.").also { key = it }
            }
            if (value.containsKey(key)) {
            } else {
                key = oldKey
            }
        }

        return value.getString(key)
    }

    // keeps only the analytics keys and "from"
    fun copyAnalyticsBundle(): Bundle =
        (value as Bundle).let {
            // The loop walks the source Bundle's key set while removing from the copy, so it never
            // changes the set it iterates.
            Bundle(it).apply {
                it.keySet()
                    .forEach { key ->
                        if (!key.startsWith("google.c.a.") && key != "from") {
                            remove(key)
                        }
                    }
            }
        }

    /**
     * Copies the six TrackedValue references into a fresh Slots; all the defaults set first are
     * overwritten, and the TrackedValue objects are shared with the held Slots. A slot holding
     * anything else fails the cast.
     */
    fun snapshot(): Slots {
        val copy = Slots(11)
        copy.first = TrackedValue.ofDefault("")
        copy.second = TrackedValue.ofDefault("")
        copy.third = TrackedValue.ofDefault("")
        copy.fourth = TrackedValue.ofDefault("")
        copy.fifth = TrackedValue.ofDefault("")
        copy.sixth = TrackedValue.ofDefault(Collections.EMPTY_MAP)
        val source = value as Slots
        checkNotNull(source)
        copy.first = source.first as TrackedValue
        copy.second = source.second as TrackedValue
        copy.third = source.third as TrackedValue
        copy.fourth = source.fourth as TrackedValue
        copy.fifth = source.fifth as TrackedValue
        copy.sixth = source.sixth as TrackedValue
        return copy
    }

    @JvmName("getBoolean")
    fun getBoolean(key: String): Boolean {
        val param = this@TaggedHolder.getParam(key)
        // True for the exact string 1 or for true in any letter case; a missing, empty or other
        // value gives false.
        return "1" == param || java.lang.Boolean.parseBoolean(param)
    }

    @Nullable
    fun getInteger(key: String): Int? {
        // A missing or empty value returns null without a log; only unparsable text is logged, so
        // 12 gives 12 while 1.5 logs and gives null.
        val param = getParam(key)
        if (!TextUtils.isEmpty(param)) {
            try {
                return param!!.toInt()
            } catch (e: NumberFormatException) {
                Log.w(TAG, "Couldn't parse value of ${stripNotificationPrefix(key)}($param) into an int")
            }
        }
        return null
    }

    @Nullable
    fun getEventTime(): Long? {
        // Because the lookup goes through getParam, the gcm.notification.event_time form is also
        // accepted.
        val param = getParam(EVENT_TIME_KEY)
        if (!TextUtils.isEmpty(param)) {
            try {
                return param!!.toLong()
            } catch (e: NumberFormatException) {
                Log.w(TAG, "Couldn't parse value of ${stripNotificationPrefix(EVENT_TIME_KEY)}($param) into a long")
            }
        }
        return null
    }

    @Nullable
    fun getJsonArray(key: String): JSONArray? {
        val param = getParam(key)
        if (!TextUtils.isEmpty(param)) {
            try {
                return JSONArray(param)
            } catch (e: JSONException) {
                Log.w(TAG, "Malformed JSON for key ${stripNotificationPrefix(key)}: $param, falling back to default")
            }
        }
        return null
    }

    @Nullable
    fun getLocKey(key: String): String? {
        return getParam("${key}_loc_key")
    }

    @Nullable
    fun getLocArgs(key: String): Array<out Any?>? {
        // Every element becomes a String through optString, so numbers arrive as text; the array
        // is passed to getString as format varargs.
        val argsArray = getJsonArray("${key}_loc_args") ?: return null
        var i = 0
        val length = argsArray.length()
        val args = arrayOfNulls<String>(length)
        while (i < length) {
            args[i] = argsArray.optString(i)
            i++
        }
        return args
    }

    @Nullable
    fun getLightSettings(): IntArray? {
        // Exactly three elements are expected, a color string for Color.parseColor followed by two
        // ints; for example ["#FF0000", 100, 200] gives the red color value, 100 and 200. A wrong
        // length, an unparsable color or a color equal to Color.BLACK is logged and gives null,
        // and optInt yields 0 for a non-numeric second or third entry.
        val lightSettings = getJsonArray("${NOTIFICATION_PREFIX}light_settings") ?: return null
        val ledValues = IntArray(3)
        try {
            if (lightSettings.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            val lightColor = Color.parseColor(lightSettings.optString(0))
            if (lightColor == Color.BLACK) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            ledValues[0] = lightColor
            ledValues[1] = lightSettings.optInt(1)
            ledValues[2] = lightSettings.optInt(2)
            return ledValues
        } catch (e: JSONException) {
            Log.w(TAG, "LightSettings is invalid: $lightSettings. Skipping setting LightSettings")
            return null
        } catch (e: IllegalArgumentException) {
            Log.w(TAG, "LightSettings is invalid: $lightSettings. ${e.message}. Skipping setting LightSettings")
            return null
        }
    }

    @Nullable
    fun getVibrateTimings(): LongArray? {
        // At least two entries are required, so [] and [500] are rejected; optLong yields 0 for a
        // non-numeric entry instead of throwing.
        val vibrateTimingsJsonArray = getJsonArray("${NOTIFICATION_PREFIX}vibrate_timings") ?: return null
        try {
            if (vibrateTimingsJsonArray.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = vibrateTimingsJsonArray.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = vibrateTimingsJsonArray.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w(TAG, "User defined vibrateTimings is invalid: $vibrateTimingsJsonArray. Skipping setting vibrateTimings.")
            return null
        } catch (e: NumberFormatException) {
            Log.w(TAG, "User defined vibrateTimings is invalid: $vibrateTimingsJsonArray. Skipping setting vibrateTimings.")
            return null
        }
    }

}
