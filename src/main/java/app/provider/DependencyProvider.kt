/*
 * Builds one of many dependencies on demand, choosing the branch by `kind` and reading its inputs
 * from `target`. The branches cover TLS setup, HTTPS connection setup, camera surfaces, barcode
 * wrappers, view setup, battery and density lookups, overlay drawing and data-store file checks.
 * Branches 4 and 9 call `invoke` on another `DependencyProvider` held as `target`, so providers
 * can be chained. Branch 18 keeps state in `SingleFileStore`: it records each file path it hands
 * out in a set shared under a lock.
 */
package app.provider

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.BatteryManager
import android.view.LayoutInflater
import android.view.Surface
import android.widget.TextView
import androidx.lifecycle.DefaultViewModelFactories
import app.auth.SessionManager
import app.barcode.BarcodeWrapper
import app.bridge.NativeBridgeHolder
import app.camera3.CameraSessionWrapper
import network.HttpsRequest
import app.dispatch.SwitchAdapter
import app.net.ChainTrustManager
import app.net.RedirectChecker
import graph.TrustConfig
import app.overlay.OverlayHolder
import app.overlay.OverlayKey
import app.overlay.OverlayRenderer
import app.storage.DataStoreConfig
import app.storage.SingleFileStore
import app.surface.FrameHolder
import app.ui.RefreshTask
import app.window.TokenListener
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCapture
import com.scandit.datacapture.barcode.internal.module.capture.NativeBarcodeCaptureSession
import com.scandit.datacapture.barcode.internal.sdk.data.NativeBarcode
import com.scandit.datacapture.core.internal.module.https.NativeHttpsMethod
import com.scandit.datacapture.core.internal.module.https.trusts.AllowExpiredCertificatesTrustManager
import com.scandit.datacapture.core.internal.module.https.trusts.ExtendedX509TrustManager
import com.scandit.datacapture.core.internal.module.https.trusts.WrapperX509TrustManager
import com.scandit.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.scandit.datacapture.core.ui.DataCaptureView
import context.listeners.DataCaptureContextHolder
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.security.GeneralSecurityException
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlin.jvm.internal.Lambda
import valmeMex.valmeMex.R

/**
 * Extends `Lambda` with arity 0 and implements `() -> Any?`, so an instance can be passed anywhere
 * a no-argument function is expected. Each `kind` expects a different concrete type in `target`,
 * and a mismatch fails with a cast exception.
 */
internal class DependencyProvider(
    val kind: Int,
    val target: Any?
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Most branches create a new result on every call. Only branch 5 reuses earlier results,
     * through the bridge cache.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Passing null key managers means no client certificate is offered, and a null
                // SecureRandom makes the context use its default source.
                val sslContext = SSLContext
                    .getInstance("TLSv1.2")
                sslContext.init(null,
                    (target as DependencyHolder).trustManagers.value as Array<TrustManager>,
                    null)
                return sslContext.socketFactory
            }
            1 -> {
                target as TrustConfig
                val wrapper: WrapperX509TrustManager
                try {
                    // A factory initialised with a null KeyStore uses the platform's default trust
                    // store. `singleOrNull` accepts exactly one trust manager, and that manager
                    // must be an X509TrustManager. Otherwise `error` throws an
                    // IllegalStateException, which the GeneralSecurityException handler below does
                    // not catch.
                    val trustManagerFactory = TrustManagerFactory
                        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    trustManagerFactory.init(null as KeyStore?)
                    val trustManagers = trustManagerFactory.trustManagers
                    val defaultManager = (trustManagers
                        .singleOrNull() as? X509TrustManager)
                        ?: error("Unexpected default trust managers: "
                            + trustManagers.contentToString())
                    wrapper = WrapperX509TrustManager(defaultManager)
                } catch (e: GeneralSecurityException) {
                    // A missing algorithm or a failed init is treated as an impossible platform
                    // state rather than a recoverable error.
                    throw AssertionError("No System TLS", e)
                }
                // The chain-checking manager comes first in the returned array, followed by the
                // manager that accepts expired certificates.
                return arrayOf<ExtendedX509TrustManager>(
                    ChainTrustManager(wrapper),
                    AllowExpiredCertificatesTrustManager()
                )
            }
            2 -> {
                // The request fields are used as follows: `primary` is the URL string, `listeners`
                // holds the request headers, `lock` applies the socket factory, and `secondary` is
                // the HTTP method.
                val request = (target as HttpsRequest).manager as SessionManager
                try {
                    val baseUrl = URL(request.primary as String)
                    val connection = baseUrl
                        .openConnection() as HttpsURLConnection
                    (request.lock as SwitchAdapter).applySocketFactory(connection)
                    for ((field, value) in request.listeners as Map<String, String>) {
                        connection.setRequestProperty(field, value)
                    }
                    connection.setRequestProperty("User-Agent",
                        "ScanditInternal")
                    val httpsMethod = request.secondary
                    // For any method other than GET or POST, the connection keeps its default
                    // settings.
                    when (httpsMethod) {
                        NativeHttpsMethod.GET -> {
                            connection.requestMethod = "GET"
                            connection.doInput = true
                            connection.doOutput = false
                        }
                        NativeHttpsMethod.POST -> {
                            connection.requestMethod = "POST"
                            connection.doInput = true
                            connection.doOutput = true
                            // A chunk length of 0 asks for the default chunk size, so the request
                            // body is streamed without a Content-Length header.
                            connection.setChunkedStreamingMode(0)
                        }
                        else -> {
                        }
                    }
                    // The URL the connection reports is passed to `RedirectChecker` together with
                    // the URL it was opened with.
                    val finalUrl = connection.url
                    RedirectChecker.check(baseUrl, finalUrl)
                    return connection
                } catch (e: MalformedURLException) {
                    // Every handled failure is rethrown wrapped in IoNetworkException. This
                    // includes a ClassCastException from the casts of `request` fields above.
                    throw IoNetworkException(e)
                } catch (e: IOException) {
                    throw IoNetworkException(e)
                } catch (e: ClassCastException) {
                    throw IoNetworkException(e)
                } catch (e: Exception) {
                    throw IoNetworkException(e)
                }
            }
            3 -> {
                // Each call wraps the same texture in a new Surface.
                val texture = (target as FrameHolder).surfaceTexture as SurfaceTexture
                return Surface(texture)
            }
            4 -> {
                // The chained provider must return a NativeBarcodeCaptureSession; a provider of
                // kind 6 is one that does.
                return CameraSessionWrapper((target as DependencyProvider).invoke()
                    as NativeBarcodeCaptureSession)
            }
            5 -> {
                val barcode = target as NativeBarcode
                val bridge = NativeBridgeHolder.bridge
                val cache = bridge.cacheFor(NativeBarcode::class)
                // The cache is keyed by the native barcode, so repeated calls for the same barcode
                // return the same wrapper.
                return cache.getOrPut(barcode) {
                    BarcodeWrapper(barcode) } as BarcodeWrapper
            }
            6 -> {
                val session = (target as NativeBarcodeCapture).session
                return session
            }
            7 -> {
                return ((target as BarcodeWrapper)
                    .holder.instance as NativeBarcode).asBarcodeRecord()
            }
            8 -> {
                val impl = (target as DataCaptureContextHolder)
                    .contextWrapper.nativeContext
                        as NativeDataCaptureContext
                impl.onActivityStopped()
                return Unit
            }
            9 -> {
                (target as DependencyProvider).invoke()
                return Unit
            }
            10 -> {
                val view = target as DataCaptureView
                // Inflating against `view` with attachToRoot set to false gives the inflated view
                // layout params from the parent. It also returns the TextView itself rather than
                // the parent, and the following `addView` then attaches it.
                val rootView = LayoutInflater.from(view.context)
                    .inflate(R.layout.viewfinder_view,
                        view,
                        false) as TextView
                view.addView(rootView)
                return rootView
            }
            11 -> {
                (target as RefreshTask).refresh()
                return Unit
            }
            12 -> {
                return DefaultViewModelFactories.forActivity(target as androidx.activity.ComponentActivity)
            }
            13 -> {
                // The battery service is looked up through the Context held in `owner`.
                val batteryManager = ((target as TokenListener)
                    .owner as Context).getSystemService(Context.BATTERY_SERVICE)
                        as BatteryManager
                return batteryManager
            }
            14 -> {
                val holder = (target as com.scandit.datacapture.core.internal.module.ui.HintView)
                // The size is 8 scaled pixels. For example, a scaledDensity of 2.0 gives 16f,
                // which is returned boxed as a Float.
                val size = holder.resources
                    .displayMetrics.scaledDensity * 8f
                return size
            }
            15 -> {
                val overlayHolder = target as OverlayHolder
                // Every overlay is drawn by its paired renderer, in the map's iteration order and
                // with the same viewfinder rectangle.
                val iterator = overlayHolder.overlays.entries.iterator()
                while (iterator.hasNext()) {
                    val (overlay, renderer) = iterator.next()
                    (renderer as OverlayRenderer).draw(overlay as OverlayKey, overlayHolder.viewFinderRect)
                }
                return Unit
            }
            16 -> {
                val config = (target as DataStoreConfig)
                return DataStoreImpl(config)
            }
            17 -> {
                val list = (target as List<*>)
                return list
            }
            18 -> {
                // Using the absolute path makes different spellings of the same file compare
                // equal. The check and the add happen inside one lock, so two providers for the
                // same path cannot both pass; the second one throws.
                val file = (target as SingleFileStore).fileSource
                    .get() as File
                val path = file.absolutePath
                synchronized(SingleFileStore.lock) {
                    if (SingleFileStore.activeFiles.contains(path)) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: "
                                + file +
                                ". You should either maintain your DataStore as a " +
                                "singleton or confirm that there is no two DataStore's " +
                                "active on the same file (by confirming that the scope " +
                                "is cancelled)."
                        )
                    }
                    SingleFileStore.activeFiles.add(path)
                }
                return file
            }
            else -> {
                val file = (target as DispatchTask).get() as File
                // The text after the last dot is the extension. For example,
                // "settings.preferences_pb" gives "preferences_pb" and is returned, while
                // "settings" has no dot, gives "" and throws.
                val extension = file.name
                    .substringAfterLast(".", "")
                if (extension != "preferences_pb")
                    throw IllegalStateException(
                        "File extension for file: $file does not match required extension " +
                            "for Preferences file: preferences_pb")
                return file
            }
        }
    }
}
