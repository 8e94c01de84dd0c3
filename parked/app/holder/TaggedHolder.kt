package app.holder

import adcallbacks.AdLoadListener
import ads.client.AdsSettings
import adrequest.LargeWidgetFactory
import adthreads.AdExecutors
import analytics.AnalyticsService
import analytics.ConsentSource
import analytics.ConsentType
import analytics.EventLogger
import analytics.EventLoggerHost
import analytics.LoggingComponent
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Typeface
import android.os.BadParcelableException
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import androidx.profileinstaller.ProfileInstallReceiver
import bounds.BoundsCallback
import com.google.ads.mediation.AbstractAdViewAdapter
import com.google.android.gms.internal.ads.d61
import com.google.android.gms.internal.ads.fk
import com.google.android.gms.internal.ads.gg0
import com.google.android.gms.internal.ads.ik
import com.google.android.gms.internal.ads.jh0
import com.google.android.gms.internal.ads.kl
import com.google.android.gms.internal.ads.ws
import com.google.android.gms.internal.ads.yq
import com.google.android.gms.internal.ads.zv0
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.internal.measurement.j1_2
import com.google.android.gms.internal.measurement.w0_2
import counters.CountListener
import encoding.EncodeOptions
import encoding.FileEncoder
import flowinternal.FlowSymbols
import flows.FlowFactory
import flows.ValueStateFlow
import fonts.TypefaceApplier
import futures.AdFuture
import inapp.DisplayLog
import inapp.TimerCallback
import inappui.MessageDisplay
import `j$`.util.DesugarCollections
import `j$`.util.concurrent.ConcurrentHashMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.EnumMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import listeners.MeasurementEventListener
import loaders.AssetFetcherSource
import loaders.AssetLoader
import loaders.CachedLoader
import loaders.DataLoader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.LoaderSupport
import mediation.BannerAdListener
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import recycler.InstallDiagnostics
import recycler.ItemLayoutManager
import recycler.ItemLayoutParams
import app.invalidation.ChangedKeysFlow
import tasks.AdSignalsLoader
import tasks.LogTask
import tasks.QueuedCall
import textlayout.TitleTextHelper

// Shared holder whose role, and the type of [value], is picked by [kind].
open class TaggedHolder : d61, BoundsCallback, LoaderFactory, AssetFetcherSource, FileEncoder, TypefaceApplier, TimerCallback, CountListener,
        InstallDiagnostics, EventLogger
{

    @JvmField
    val kind: Int

    @JvmField
    var value: Any? = null

    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") marker: Byte) {
        this.kind = kind
        // The initial value depends on the kind
        when (kind) {
            24 -> this.value = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            13 -> this.value = AtomicLong()
            8 -> this.value = LoaderSupport(7)
            5 -> this.value = AtomicReference<Any?>(null)
            4 -> this.value = ConcurrentHashMap<Any, Any>(16)
            else -> this.value = HashSet<Any?>()
        }
    }

    constructor(@Suppress("UNUSED_PARAMETER") adapter: AbstractAdViewAdapter, listener: BannerAdListener) {
        kind = 18
        value = listener
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(map: EnumMap<ConsentType, ConsentSource>) {
        kind = 24
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        value = copy
        copy.putAll(map)
    }

    constructor(@Suppress("UNUSED_PARAMETER") marker: Char, kind: Int) {
        this.kind = kind
    }

    constructor(size: Int) {
        kind = 23
        value = FlowFactory.create(IntArray(size))
    }

    companion object {
        @Volatile
        @JvmField
        var instance: TaggedHolder? = null

        @JvmStatic
        fun loadAd(
            context: Context,
            braleTorFactory: LargeWidgetFactory,
            listener: AdLoadListener
        ) {
            ik.a(context)
            if (kl.h.v() as Boolean) {
                val flag: fk = ik.pc
                if (AdsSettings.instance.flags.read(flag) as Boolean) {
                    AdExecutors.background.execute(LogTask(context, braleTorFactory, listener, 4))
                    return
                }
            }
            ws(0, context, braleTorFactory.payload).F(listener)
        }
    }

    fun setEntry(key: ConsentType, entry: ConsentSource) {
        (value as EnumMap<ConsentType, ConsentSource>)[key] = entry
    }

    override fun a_4(): AdFuture {
        val holder = value as AdSignalsLoader
        return try {
            val c = Bundle()
            val arrival = holder
                .requestSignals(
                    holder.appContext,
                    null,
                    "BANNER",
                    null,
                    null,
                    c
                )
                .task.asFuture() as AdFuture
            return arrival
        } catch (e: NullPointerException) {
            zv0.s(
                e
            )
        }

    }

    override fun logEvent(appId: String?, event: Bundle?, key: String?) {
        if (TextUtils.isEmpty(appId)) {
            val host = value as EventLoggerHost
            val statsCallback = host.service
            if (statsCallback != null) {
                val logger = statsCallback.logger
                AnalyticsService.checkInitialized(logger)
                logger.error.f(key, "AppId not known when logging event")
            }
            return
        }
        (value as EventLoggerHost).scheduler().runOnWorker(QueuedCall(this, appId, key, event, 15, false))

    }

    override fun onTimerFinish() {
        val controller = (value as MessageDisplay).controller
        val message = controller.message
        if (message != null && controller.impressionListener != null) {
            val campaignId = message.metadata.value as String
            val tag = "Impression timer onFinish for: $campaignId"
            DisplayLog.debug(tag)
            (controller.impressionListener as jh0).b()
        }
    }

    override fun increment() {
        (value as AtomicLong).getAndAdd(1L)
    }

    override fun getStartOffset(view: View): Int {
        return ItemLayoutManager.leftEdgeOf(view) - (view.layoutParams as ItemLayoutParams).leftMargin
    }

    override fun logCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onInstallResult(resultCode: Int, any: Any?) {
        var callback = ""
        when (resultCode) {
            1 -> {
                callback = "RESULT_INSTALL_SUCCESS"
            }
            2 -> {
                callback = "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                callback = "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                callback = "RESULT_NOT_WRITABLE"
            }
            5 -> {
                callback = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                callback = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                callback = "RESULT_IO_EXCEPTION"
            }
            8 -> {
                callback = "RESULT_PARSE_EXCEPTION"
            }
            10 -> {
                callback = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            11 -> {
                callback = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) Log.e(
            "ProfileInstaller",
            callback,
            any as Throwable?
        ) else Log.d(
            "ProfileInstaller", callback
        )
        (value as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun getItemCount(): Int {
        return (value as ItemLayoutManager).leftPadding()
    }

    override fun encodeStreamToFile(
        input: Any?,
        file: File,
        options: EncodeOptions
    ): Boolean {
        val data = input as InputStream
        val depositUri = value as gg0
        val buffer = depositUri.e(
            65536,
            ByteArray::class.java
        ) as ByteArray
        var positionTrackingInputStream: OutputStream? = null

        try {
            positionTrackingInputStream = FileOutputStream(file)
            while (true) {
                val read = data.read(buffer)
                if (read == -1) {
                    break
                }
                positionTrackingInputStream.write(buffer, 0, read)
            }

            positionTrackingInputStream.close()
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            return false
        } finally {
            if (positionTrackingInputStream != null) {
                try {
                    positionTrackingInputStream.close()
                } catch (ignored: IOException) {
                }

            }
            // The buffer goes back to the pool on every path
            depositUri.i(buffer)
        }
    }

    override fun applyTypeface(fontCall: Typeface?) {
        val helper = value as TitleTextHelper
        if (helper.applyCollapsedTypeface(fontCall)) {
            helper.recalculate(false)
        }
    }

    override fun getRemaining(): Int {
        val manager = value as ItemLayoutManager
        return manager.width - manager.rightPadding()
    }

    override fun createFetcher(registry: LoaderRegistry): DataLoader {
        when (kind) {
            7 -> {
                return AssetLoader(0, (value as AssetManager), this)
            }
            else -> {
                return CachedLoader(
                    (value as LoaderSupport),
                    (1)
                )
            }
        }

    }

    override fun createAssetFetcher(
        assetManager: AssetManager,
        assetPath: String
    ): com.bumptech.glide.load.data.d_2 {
        return com.bumptech.glide.load.data.j_2(
            assetManager, assetPath, 0
        )
    }

    suspend fun collectFlow(
        collector: ChangedKeysFlow
    ): Nothing {
        (value as ValueStateFlow).collect(collector)
    }

    override fun collectionSizeOrDefault(index: Int): View {
        return (value as ItemLayoutManager).childAt(index)
    }

    override fun getEndOffset(view: View): Int {
        return ItemLayoutManager.rightEdgeOf(view) + (view.layoutParams as ItemLayoutParams).rightMargin
    }

    fun snapshot(): Set<*> {
        synchronized(value as HashSet<*>) {
            val unmodifiableSet = DesugarCollections.unmodifiableSet((value as HashSet<*>));
            return unmodifiableSet
        }
    }

    fun updateIndices(set: Set<*>) {
        if (set.isEmpty()) {
            return
        } else {
            val stateFlow = value as ValueStateFlow
            while (true) {
                var current: Any? = stateFlow.currentValue()
                val counts = current as IntArray
                val size = counts.size
                val updated = IntArray(size)
                for (index in 0..<size) {
                    updated[index] = if (set.contains(index)) counts[index] + 1 else counts[index]
                }
                // A null state is stored as the flow's null marker
                if (current == null) {
                    current = FlowSymbols.nullMarker
                }
                if (stateFlow.swap(current, updated)) {
                    return
                }
            }
        }
    }

    override fun toString(): String {
        return if (kind == 24) {
            val sb = java.lang.StringBuilder("1");
            for (type in ConsentType.values()) {
                val source = (value as EnumMap<ConsentType, ConsentSource>).get(type) ?: ConsentSource.UNSET
                sb.append(source.symbol);
            }
            sb.toString()
        } else {
            super.toString()
        }
    }

    fun takeStream(): InputStream? {
        val inputStream = value as InputStream?
        value = null
        return inputStream
    }

    fun registerListener(listener: MeasurementEventListener) {
        val measurementSdk = value as j1_2
        val list = measurementSdk.c as ArrayList<Pair<*, *>>
        val eventListener = synchronized(list) {
            var index: Int
            index = 0
            while (true) {
                if (index < list.size) {
                    if (listener == list.get(index).first) {
                        Log.w("FA", "OnEventListener already registered.")
                        return
                    }
                    ++index
                    continue;
                }
                break
            }
            val created = g1_2(listener)
            list.add(Pair(listener, created))
            created
        }
        if (measurementSdk.f != null) {
            try {
                val service = measurementSdk.f
                service.registerOnMeasurementEventListener(eventListener)
                return
            } catch (e: RemoteException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: BadParcelableException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: IllegalArgumentException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: IllegalStateException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: NetworkOnMainThreadException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: NullPointerException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: SecurityException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (e: UnsupportedOperationException) {
                Log.w(
                    "FA",
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            }

        }

        measurementSdk.b(w0_2(measurementSdk, eventListener, 4))
    }

    fun setForceDarkLevel(level: Int) {
        (value as WebSettingsBoundaryInterface).setForceDark(level)
    }

    fun enableForceDarkAuto() {
        (value as WebSettingsBoundaryInterface).setForceDarkBehavior(1)
    }

    fun logEventWithParams(eventNameType: Int, msg: String?, args: List<*>?, monitored: Boolean, plain: Boolean) {
        val component = value as LoggingComponent
        val target: yq
        when (eventNameType - 1) {
            0 -> {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.checkInitialized(logger)
                target = logger.verbose
            }

            1 -> {
                if (monitored) {
                    val logger = (component.service as AnalyticsService).logger
                    AnalyticsService.checkInitialized(logger)
                    target = logger.errorMonitored
                } else if (!plain) {
                    val logger = (component.service as AnalyticsService).logger
                    AnalyticsService.checkInitialized(logger)
                    target = logger.errorNotMonitored
                } else {
                    val logger = (component.service as AnalyticsService).logger
                    AnalyticsService.checkInitialized(logger)
                    target = logger.error
                }
            }

            4 -> {
                if (monitored) {
                    val logger = (component.service as AnalyticsService).logger
                    AnalyticsService.checkInitialized(logger)
                    target = logger.warningMonitored
                } else if (!plain) {
                    val logger = (component.service as AnalyticsService).logger
                    AnalyticsService.checkInitialized(logger)
                    target = logger.warningNotMonitored
                } else {
                    val logger = (component.service as AnalyticsService).logger
                    AnalyticsService.checkInitialized(logger)
                    target = logger.warning
                }
            }

            3 -> {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.checkInitialized(logger)
                target = logger.debug
            }

            else -> {
                val logger = (component.service as AnalyticsService).logger
                AnalyticsService.checkInitialized(logger)
                target = logger.info
            }
        }
        val argCount = args!!.size
        when (argCount) {
            1 -> {
                target.f(args.get(0), msg)
            }

            2 -> {
                target.g(args.get(0), args.get(1), msg)
            }

            3 -> {
                target.h(msg, args.get(0), args.get(1), args.get(2))
            }

            else -> {
                target.e(msg)
            }
        }
    }

    open fun setStatusFromCode(type: ConsentType, code: Int) {
        val source = when (code) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (value as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }
}
