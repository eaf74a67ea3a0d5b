/*
 * Wraps many unrelated Android and Flutter helper roles in one class, and the constructor used
 * decides which role an instance plays. The integer kind and two untyped slots, primary and
 * secondary, hold each role's state, and instance methods cast those slots to the types their role
 * expects, so calling a method meant for a different role fails at the cast. The static helpers in
 * the companion turn Flutter platform-channel JSON into orientation bits, overlay lists, UI modes
 * and chrome styles. Other roles include fragment lifecycle forwarding, transport backend lookup,
 * picking object constructors by type, cached API availability checks, platform-view call
 * forwarding, task and future chaining, and flow collection.
 */
package app.core

import adapters.ChannelInfo
import adapters.FailingConstructor
import adapters.ReflectiveConstructor
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.Typeface
import android.os.BaseBundle
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import androidx.lifecycle.a1_2
import api.RemoteCall
import availability.ApiAvailability
import base.Equivalence
import base.Supplier
import callbacks.KindCallback
import channels.BinaryMessageHandler
import channels.CallResult
import channels.JsonCodec
import channels.MessageCodec
import channels.MessageHandler
import channels.MethodCall
import channels.MethodCallHandler
import channels.MethodChannel
import channels.Reply
import clock.TimeSource
import collectors.MatchingCollector
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.internal.measurement.a6
import com.google.android.gms.internal.measurement.ah
import com.google.android.gms.internal.measurement.b8_2
import com.google.android.gms.internal.measurement.d3_2
import com.google.android.gms.internal.measurement.k6_2
import com.google.android.gms.internal.measurement.lf
import com.google.android.gms.internal.measurement.m6_2
import com.google.android.gms.internal.measurement.mc
import com.google.android.gms.internal.measurement.n9
import com.google.android.gms.internal.measurement.oc
import com.google.android.gms.internal.measurement.of
import com.google.android.gms.internal.measurement.pc
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.tg
import com.google.android.gms.internal.measurement.th
import com.google.android.gms.internal.measurement.y1_2
import com.google.android.gms.internal.measurement.z5_2
import com.google.android.gms.internal.measurement.zb
import com.google.common.util.concurrent.ListenableFuture
import common.ApiClient
import common.GmsClient
import common.Preconditions
import construction.CollectionConstructor
import construction.EnumCollectionConstructor
import construction.ObjectConstructor
import construction.ReflectionChecks
import construction.StringKeyedMap
import continuations.ResultMapper
import crypto.Computation
import datastore.MatchPredicate
import datastore.StartAction
import engine.BinaryMessenger
import errors.Checks
import executors.HandlerExecutor
import flow.Flow
import flow.FlowCollector
import flowinternal.AbortFlowException
import flowinternal.SafeCollector
import fragment.Fragment
import fragment.FragmentManager
import futures.AsyncCallable
import futures.CallableTask
import futures.CancelledFuture
import futures.CombinedFuture
import futures.FutureFunction
import futures.Futures
import futures.RunState
import futures.SequencedRunner
import handlers.MethodHandler
import inject.Factory
import inject.ValueProvider
import io.flutter.embedding.engine.FlutterJNI
import jobs.Jobs
import keyboard.KeyboardManager
import keyed.ShortComputation
import keys.KeyEmbedderResponder
import keys.KeyResponder
import messages.BinaryReply
import messaging.CreationRequest
import messaging.DirectExecutor
import messaging.MessengerClient
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import persistence.EventStore
import persistence.FontRequestCallback
import persistence.SchemaManager
import persistence.StoreConfig
import phenotype.FlagResolver
import reflection.ReflectionUtils
import registry.Holder
import support.KindSwitch
import systemchannels.ChannelResult
import systemchannels.PlatformViewsHandler
import systemchannels.ResizeRequest
import systemchannels.SentConfiguration
import systemchannels.SystemChromeStyle
import systemchannels.SystemUiOverlay
import systemchannels.TouchEvent
import tasks.ContinuationListener
import tasks.Task
import tasks.TaskCompletionSource
import tasks.TaskContinuation
import tasks.TaskImpl
import typeface.CallbackTask
import typeface.FailureTask
import typeface.TypefaceResult
import typetoken.TypeKey
import util.Strings
import enums.IntEnums
import java.io.File
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap
import java.util.EnumSet
import java.util.Objects
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutionException
import kotlin.coroutines.coroutineContext

/**
 * Each interface method reads primary and secondary with the casts of one role, and only call,
 * get, collect and toString switch on kind, so the constructor chosen must match the methods that
 * will later be called.
 */
class FeatureHandler :
    TaskContinuation,
    RemoteCall,
    Supplier,
    AsyncCallable,
    Computation,
    MethodCallHandler,
    BinaryMessageHandler,
    Reply,
    io.flutter.plugin.platform.i_2,
    PlatformViewsHandler,
    Flow,
    Factory {

    /**
     * Selects a behaviour inside the multi-role methods call, get, collect and toString; the
     * dedicated constructors fix it, for example 12 for fragment dispatch, 14 for constructor
     * lookup, 15 for the platform channel, 17 for the string builder, 23 for backend lookup and 26
     * for configuration lookup.
     */
    val kind: Int
    /**
     * The first state slot, whose type depends entirely on kind: for example a FragmentManager, a
     * SparseIntArray cache, a SharedPreferences, a Context, or a list of text entries.
     */
    var primary: Any? = null
    /**
     * The second state slot. It often holds a collaborator or a lazily filled cache; for kind 23
     * it stays null until getBackendFactory first builds the backend map.
     */
    var secondary: Any? = null

    /**
     * Chooses default containers by kind: 9 gets two ordered maps for evaluate, 18 gets an
     * availability cache and checker for getAvailability, and every other kind gets an empty list
     * in primary with secondary left null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Both maps are TreeMaps so evaluate visits their entries in ascending key order.
            9 -> {
                primary = TreeMap<Int, Any?>()
                secondary = TreeMap<Int, Any?>()
            }
            18 -> {
                // The SparseIntArray caches availability results by minimum version, and the
                // shared ApiAvailability instance computes the results the cache does not have.
                val checker = ApiAvailability.INSTANCE
                primary = SparseIntArray()
                secondary = checker
            }
            else -> primary = ArrayList<Any?>()
        }
    }

    /**
     * The flag parameter is ignored; it only keeps this signature distinct. Note that the
     * arguments put secondary before primary.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, flag: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    /**
     * Leaves both slots null, so only roles that assign them later, or never read them, can use
     * this instance.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Takes primary first and secondary last, the reverse of the four-argument constructor.
     */
    constructor(primary: Any?, kind: Int, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 6 stores the listener in secondary and the source in primary.
     */
    constructor(listener: lf, source: of) {
        kind = 6
        // Throws NullPointerException at once for a null listener, before either slot is set; the
        // source is not checked.
        Objects.requireNonNull(listener)
        secondary = listener
        primary = source
    }

    /**
     * Kind 17: the owner's simple class name heads the text toString builds, and add appends
     * "name=value" entries to the list in primary.
     */
    constructor(owner: Any?) {
        kind = 17
        secondary = owner
        primary = ArrayList<String>()
    }

    /**
     * Kind 26: primary is the preferences file that carries the name suffix and secondary is the
     * shared file without one; getConfigValue reads them in that order.
     */
    constructor(context: Context, name: String) {
        kind = 26
        primary = context.getSharedPreferences("FlutterSecureStorageConfiguration:$name", 0)
        secondary = context.getSharedPreferences("FlutterSecureStorageConfiguration", 0)
    }

    /**
     * Kind 12 holds the fragment manager whose parent the dispatch methods consult, and the
     * copy-on-write listener list they iterate.
     */
    constructor(manager: FragmentManager) {
        kind = 12
        primary = manager
        secondary = CopyOnWriteArrayList<Any?>()
    }

    /**
     * Kind 14 holds the registry holder and an empty creator map that getConstructor consults by
     * exact type and by raw type.
     */
    constructor(holder: Holder) {
        kind = 14
        secondary = holder
        primary = HashMap<Any?, Any?>()
    }

    /**
     * Kind 23: secondary stays null as a marker that the backend map has not been read yet.
     */
    constructor(context: Context) {
        kind = 23
        secondary = null
        primary = context
    }

    /**
     * Leaves primary null; the caller or later code must supply it if the chosen role reads it.
     */
    constructor(kind: Int, secondary: Any?) {
        this.kind = kind
        this.secondary = secondary
    }

    /**
     * Kind 15 opens the "flutter/platform" method channel with the JSON codec and keeps the
     * channel in primary.
     */
    constructor(messenger: BinaryMessenger) {
        kind = 15
        val handler = MethodHandler(12, this)
        val channel = MethodChannel(messenger, "flutter/platform", JsonCodec.INSTANCE)
        primary = channel
        // The handler is attached only after the channel is stored, so primary is already set when
        // the first call arrives.
        channel.setMethodCallHandler(handler)
    }

    /**
     * Pure decoding helpers; none of them reads the handler argument.
     */
    companion object {
        /** Folds the encoded orientations into a bit set and maps it to a screen orientation value. */
        @JvmStatic
        fun decodeOrientations(handler: FeatureHandler, array: JSONArray): Int {
            // requestedOrientations collects one bit per recognized entry, while firstOrientation
            // keeps the bit of the first entry to break ties when several orientations are
            // allowed.
            var requestedOrientations = 0
            var firstOrientation = 0
            var index = 0
            // The labelled loop moves to the next array element as soon as one name matches, so
            // each element is matched at most once.
            outer@ while (index < array.length()) {
                val string = array.getString(index)
                for (value in IntEnums.values(4)) {
                    val name = when (value) {
                        1 -> "DeviceOrientation.portraitUp"
                        2 -> "DeviceOrientation.portraitDown"
                        3 -> "DeviceOrientation.landscapeLeft"
                        4 -> "DeviceOrientation.landscapeRight"
                        else -> throw NullPointerException()
                    }
                    if (name == string) {
                        // The bit depends on the matched value's ordinal: ordinal 0 gives 1,
                        // ordinal 1 gives 4, ordinal 2 gives 2 and ordinal 3 gives 8. Repeated
                        // names set the same bit again and change nothing.
                        when (IntEnums.ordinal(value)) {
                            0 -> requestedOrientations = requestedOrientations or 1
                            1 -> requestedOrientations = requestedOrientations or 4
                            2 -> requestedOrientations = requestedOrientations or 2
                            3 -> requestedOrientations = requestedOrientations or 8
                        }
                        // On the first match requestedOrientations holds only that entry's bit, so
                        // firstOrientation records exactly the first entry's bit and is never
                        // changed afterwards.
                        if (firstOrientation == 0) {
                            firstOrientation = requestedOrientations
                        }
                        index++
                        continue@outer
                    }
                }
                // Reached only when no name matched; one unknown string rejects the whole array,
                // including entries already decoded.
                throw NoSuchFieldException(Strings.concat("No such DeviceOrientation: ", string))
            }
            // An empty array leaves the bit set at 0 and yields -1.
            if (requestedOrientations != 0) {
                // Exact single bits and some fixed pairs or triples map straight to a value; for
                // example, bits 2 and 8 together (10) give 11, and all four bits (15) give 13.
                when (requestedOrientations) {
                    2 -> return 0
                    // For these mixed sets the first entry decides: if the bits total 6 and the
                    // first entry contributed 4, the result is 9; if it contributed 1, no inner
                    // case matches and control falls through to the default of 1.
                    3, 6, 7, 9, 12, 13, 14 -> {
                        when (firstOrientation) {
                            2 -> return 0
                            4 -> return 9
                            8 -> return 8
                        }
                    }
                    4 -> return 9
                    5 -> return 12
                    8 -> return 8
                    10 -> return 11
                    11 -> return 2
                    15 -> return 13
                }
                // Default for a set holding only bit 1, and for mixed sets whose first entry's bit
                // is not 2, 4 or 8.
                return 1
            }
            return -1
        }

        /**
         * Turns the Flutter overlay names into a list of overlay values; a name that matches is
         * added once per occurrence, so duplicates in the input stay duplicated.
         */
        @JvmStatic
        @Throws(NoSuchFieldException::class, JSONException::class)
        fun decodeSystemUiOverlays(handler: FeatureHandler, array: JSONArray): ArrayList<SystemUiOverlay> {
            val list = ArrayList<SystemUiOverlay>()
            var index = 0
            outer@ while (index < array.length()) {
                val string = array.getString(index)
                // Each string is compared against every SystemUiOverlay's encodedName until one
                // matches.
                for (overlay in SystemUiOverlay.values()) {
                    if (overlay.encodedName == string) {
                        val ordinal = overlay.ordinal
                        // Only ordinals 0 and 1 add an entry (top and bottom overlays, in that
                        // order); a matched overlay with any other ordinal is accepted but adds
                        // nothing.
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                list.add(SystemUiOverlay.BOTTOM_OVERLAYS)
                            }
                        } else {
                            list.add(SystemUiOverlay.TOP_OVERLAYS)
                        }
                        index++
                        continue@outer
                    }
                }
                // An unmatched string throws, discarding the whole partial list.
                throw NoSuchFieldException(Strings.concat("No such SystemUiOverlay: ", string))
            }
            return list
        }

        /**
         * Returns a mode number from 1 to 4 for a known name; a null or unknown name matches
         * nothing and reaches the throw.
         */
        @JvmStatic
        fun decodeSystemUiMode(handler: FeatureHandler, encoded: String?): Int {
            for (value in IntEnums.values(4)) {
                val name = when (value) {
                    1 -> "SystemUiMode.leanBack"
                    2 -> "SystemUiMode.immersive"
                    3 -> "SystemUiMode.immersiveSticky"
                    4 -> "SystemUiMode.edgeToEdge"
                    else -> throw NullPointerException()
                }
                if (name == encoded) {
                    // Ordinals 0, 1 and 2 map to 1, 2 and 3, and every other ordinal maps to 4.
                    return when (IntEnums.ordinal(value)) {
                        0 -> 1
                        1 -> 2
                        2 -> 3
                        else -> 4
                    }
                }
            }
            throw NoSuchFieldException(Strings.concat("No such SystemUiMode: ", encoded))
        }

        /**
         * Builds the style from seven optional keys; JSONObject.isNull is true both when a key is
         * missing and when it holds JSON null, so either case yields null, or 0 for the brightness
         * fields.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun decodeSystemChromeStyle(handler: FeatureHandler, style: JSONObject): SystemChromeStyle {
            // The status bar color key has no "system" prefix, unlike the remaining six keys;
            // getInt throws JSONException for a value that is present but not numeric.
            val statusBarColor: Int? =
                if (!style.isNull("statusBarColor")) style.getInt("statusBarColor") else null
            // A missing brightness becomes 0 instead of null; a present string is handed to e.c
            // for conversion.
            val statusBarIconBrightness = if (!style.isNull("statusBarIconBrightness"))
                androidx.datastore.preferences.protobuf.e.c(style.getString("statusBarIconBrightness")) else 0
            val statusBarContrastEnforced: Boolean? = if (!style.isNull("systemStatusBarContrastEnforced"))
                style.getBoolean("systemStatusBarContrastEnforced") else null
            val navigationBarColor: Int? = if (!style.isNull("systemNavigationBarColor"))
                style.getInt("systemNavigationBarColor") else null
            val navigationBarIconBrightness = if (!style.isNull("systemNavigationBarIconBrightness"))
                androidx.datastore.preferences.protobuf.e.c(style.getString("systemNavigationBarIconBrightness")) else 0
            val navigationBarDividerColor: Int? = if (!style.isNull("systemNavigationBarDividerColor"))
                style.getInt("systemNavigationBarDividerColor") else null
            val navigationBarContrastEnforced: Boolean? = if (!style.isNull("systemNavigationBarContrastEnforced"))
                style.getBoolean("systemNavigationBarContrastEnforced") else null
            // The constructor arguments are positional, so their order must match
            // SystemChromeStyle's parameters: status bar color, brightness and contrast first,
            // then the navigation bar fields.
            return SystemChromeStyle(
                statusBarColor,
                statusBarIconBrightness,
                statusBarContrastEnforced,
                navigationBarColor,
                navigationBarIconBrightness,
                navigationBarDividerColor,
                navigationBarContrastEnforced
            )
        }

        /** Returns why the type cannot be instantiated, or null when it can. */
        @JvmStatic
        fun checkInstantiable(type: Class<*>): String? {
            val modifiers = type.modifiers
            // Interfaces are checked first because an interface's modifiers also carry the
            // abstract flag, so checking abstract first would give interfaces the abstract-class
            // message.
            if (Modifier.isInterface(modifiers)) {
                return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " +
                    type.name
            }
            if (Modifier.isAbstract(modifiers)) {
                return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " +
                    type.name + "\nSee " +
                    "https://github.com/google/gson/blob/main/Troubleshooting.md#" + "r8-abstract-class"
            }
            return null
        }
    }

    /**
     * Forwards the event up the chain of parent managers first, passing true, before this manager
     * examines its own listener list.
     */
    fun dispatchActivityCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            // Each ancestor receives onlyRecursive true whatever the caller passed, and the same
            // pattern repeats in all the dispatch methods below.
            parent.getParentManager().lifecycleDispatcher.dispatchActivityCreated(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchAttached(fragment: Fragment, onlyRecursive: Boolean) {
        val manager = primary as FragmentManager
        val hostContext = manager.host.context
        val parent = manager.parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchAttached(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchCreated(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchDestroyed(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchDetached(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchDetached(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchPaused(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchPaused(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchPreAttached(fragment: Fragment, onlyRecursive: Boolean) {
        val manager = primary as FragmentManager
        val hostContext = manager.host.context
        val parent = manager.parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchPreAttached(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchPreCreated(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchPreCreated(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchResumed(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchResumed(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    /**
     * Passes the same outState bundle up to the parent unchanged, so every ancestor writes into
     * one bundle.
     */
    fun dispatchSaveInstanceState(fragment: Fragment, outState: Bundle, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchSaveInstanceState(fragment, outState, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchStarted(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchStarted(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchStopped(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchStopped(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    /**
     * The created view is passed up to the parent's dispatcher along with the fragment.
     */
    fun dispatchViewCreated(fragment: Fragment, view: View, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchViewCreated(fragment, view, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    fun dispatchViewDestroyed(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = (primary as FragmentManager).parent
        if (parent != null) {
            parent.getParentManager().lifecycleDispatcher.dispatchViewDestroyed(fragment, true)
        }
        val iterator = (secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (onlyRecursive) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            Checks.fail()
        }
    }

    /** Looks up the backend class registered for [name] in the discovery service metadata. */
    fun getBackendFactory(name: String): CctBackendFactory? {
        // Builds the backend map only on the first call; secondary acts as the cache, and a null
        // value there means the metadata has not been read yet.
        if (secondary == null) {
            val context = primary as Context
            var bundle: BaseBundle?
            try {
                // A missing PackageManager, missing service info, or an unknown component all lead
                // to a null bundle, and from there to an empty backend map.
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    // Reads the metadata of the TransportBackendDiscovery service declared for
                    // this context's package.
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<*, *>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                // The empty map is cached too, so a failed metadata read is never retried for this
                // instance.
                map = Collections.EMPTY_MAP
            } else {
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only string values under keys starting with "backend:" count. For example,
                    // the key "backend:x.Y" with value " one ,two," maps both "one" and "two" to
                    // "x.Y", and the empty piece after the final comma is skipped.
                    if (value is String && key.startsWith("backend:")) {
                        val parts = value.split(",")
                        for (part in parts) {
                            val trimmed = part.trim()
                            if (trimmed.isNotEmpty()) {
                                // substring(8) drops the 8-character "backend:" prefix, so the map
                                // holds the class name; if two keys list the same name, whichever
                                // key is read last wins.
                                backends[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            secondary = map
        }
        // A name that is not in the map returns null without trying any reflection.
        val className = (secondary as Map<String, String?>)[name] ?: return null
        try {
            // Creates a new instance through the public or declared no-argument constructor on
            // every call; nothing is cached except the map.
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e)
        }
        // Each of the caught reflection failures is logged and reported as null, so callers cannot
        // tell a missing class from a failed construction.
        return null
    }

    /** Picks a constructor for the given type, falling back to reflective or failing ones. */
    fun getConstructor(typeKey: TypeKey, allowUnsafe: Boolean): ObjectConstructor? {
        // The full generic type and the raw class are both kept: the exact-type lookup and the map
        // key check need the former, and the modifier and assignability tests need the latter.
        val type: Type = typeKey.type
        val rawType: Class<*> = typeKey.rawType
        val instanceCreators = primary as HashMap<Any?, Any?>
        // Registered creators are looked up by the exact generic type first, then by the raw
        // class.
        val typeCreator = instanceCreators[type]
        if (typeCreator == null) {
            if (instanceCreators[rawType] == null) {
                // Any EnumSet subtype uses mode 0 and EnumMap itself uses mode 1; both take the
                // full type so the element or key enum can be read from it.
                val enumConstructor: EnumCollectionConstructor? = if (EnumSet::class.java.isAssignableFrom(rawType)) {
                    EnumCollectionConstructor(type, 0)
                } else if (rawType == EnumMap::class.java) {
                    EnumCollectionConstructor(type, 1)
                } else {
                    null
                }
                if (enumConstructor != null) {
                    return enumConstructor
                }
                // Applies the holder's filter list to the type before any constructor is looked up
                // by reflection.
                ReflectionChecks.checkFilters((secondary as Holder).content as ArrayList<*>)
                var defaultConstructor: ObjectConstructor? = null
                // Abstract classes and interfaces skip the no-argument constructor step, because
                // Java reflection reports interfaces as abstract too.
                if (!Modifier.isAbstract(rawType.modifiers)) {
                    val declaredConstructor: Constructor<*>? = try {
                        rawType.getDeclaredConstructor()
                    } catch (e: NoSuchMethodException) {
                        null
                    }
                    if (declaredConstructor != null) {
                        // A failure to make the constructor accessible is not thrown here; it is
                        // turned into a FailingConstructor that carries the message, so the error
                        // surfaces only when an instance is actually requested.
                        val message: String? = try {
                            declaredConstructor.isAccessible = true
                            null
                        } catch (e: Exception) {
                            "Failed making constructor '" + ReflectionUtils.describe(declaredConstructor) +
                                "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " +
                                e.message + ReflectionUtils.troubleshootingSuffix(e)
                        }
                        defaultConstructor = if (message != null) {
                            FailingConstructor(message, 4)
                        } else {
                            ReflectiveConstructor(4, declaredConstructor)
                        }
                    }
                }
                if (defaultConstructor != null) {
                    return defaultConstructor
                }
                // Reached only for types without a usable no-argument constructor, which in
                // practice means interfaces and abstract types, so a default concrete class is
                // chosen for them.
                var collectionConstructor: ObjectConstructor? = null
                if (Collection::class.java.isAssignableFrom(rawType)) {
                    // isAssignableFrom is asked in reverse, meaning the requested type must be a
                    // supertype of the default. List or Collection get ArrayList (0), Set gets
                    // LinkedHashSet (1), SortedSet gets TreeSet (2), and Queue gets ArrayDeque
                    // (3).
                    if (rawType.isAssignableFrom(ArrayList::class.java)) {
                        collectionConstructor = CollectionConstructor(0)
                    } else if (rawType.isAssignableFrom(LinkedHashSet::class.java)) {
                        collectionConstructor = CollectionConstructor(1)
                    } else if (rawType.isAssignableFrom(TreeSet::class.java)) {
                        collectionConstructor = CollectionConstructor(2)
                    } else if (rawType.isAssignableFrom(ArrayDeque::class.java)) {
                        collectionConstructor = CollectionConstructor(3)
                    }
                } else if (Map::class.java.isAssignableFrom(rawType)) {
                    // The string-keyed map is only used when the key type is String or unknown.
                    var stringKeyed = false
                    // A raw Map, or Map<String, V>, keeps stringKeyed true; Map<Int, V>, or a
                    // parameterized type with no arguments, clears it and falls through to the
                    // LinkedHashMap case.
                    if (rawType.isAssignableFrom(StringKeyedMap::class.java)) {
                        stringKeyed = true
                        if (type is ParameterizedType) {
                            val typeArguments = type.actualTypeArguments
                            if (typeArguments.isEmpty() ||
                                ReflectionChecks.getRawType(typeArguments[0]) != String::class.java
                            ) {
                                stringKeyed = false
                            }
                        }
                    }
                    // SortedMap reaches the TreeMap case (27), ConcurrentMap the ConcurrentHashMap
                    // case (28), and ConcurrentNavigableMap the ConcurrentSkipListMap case (29).
                    if (stringKeyed) {
                        collectionConstructor = KindSwitch(25)
                    } else if (rawType.isAssignableFrom(LinkedHashMap::class.java)) {
                        collectionConstructor = KindSwitch(26)
                    } else if (rawType.isAssignableFrom(TreeMap::class.java)) {
                        collectionConstructor = KindSwitch(27)
                    } else if (rawType.isAssignableFrom(ConcurrentHashMap::class.java)) {
                        collectionConstructor = KindSwitch(28)
                    } else if (rawType.isAssignableFrom(ConcurrentSkipListMap::class.java)) {
                        collectionConstructor = KindSwitch(29)
                    }
                }
                if (collectionConstructor != null) {
                    return collectionConstructor
                }
                // Interfaces and abstract classes with no registered creator and no default
                // collection end here with a descriptive failing constructor.
                val message = checkInstantiable(rawType)
                if (message != null) {
                    return FailingConstructor(message, 5)
                }
                // Without allowUnsafe, a concrete class that lacks a no-argument constructor gets
                // a failing constructor rather than a reflective one.
                if (!allowUnsafe) {
                    val unsafeMessage = "Unable to create instance of " + rawType +
                        "; Register an InstanceCreator or a TypeAdapter for this type."
                    return FailingConstructor(unsafeMessage, 6)
                }
                // The last option, reached only when allowUnsafe is true, builds the instance from
                // the raw class alone.
                return ReflectiveConstructor(5, rawType)
            }
            Checks.fail()
            return null
        }
        Checks.fail()
        return null
    }

    /**
     * Reads the name-specific preferences first and falls back to the shared file only when the
     * key is missing there; null comes back if neither file has it.
     */
    fun getConfigValue(key: String): String? {
        val value = (primary as SharedPreferences).getString(key, null)
        if (value != null) {
            return value
        }
        return (secondary as SharedPreferences).getString(key, null)
    }

    /**
     * Result code 0 posts the typeface to the callback; any other code posts a failure that
     * carries that code, and both are handed to the executor rather than run on the caller's
     * thread.
     */
    fun onTypefaceResult(result: TypefaceResult) {
        val executor = secondary as HandlerExecutor
        val callback = primary as FontRequestCallback
        val code = result.result
        if (code == 0) {
            val typeface: Typeface = result.typeface
            executor.execute(CallbackTask(callback, 0, typeface))
            return
        }
        executor.execute(FailureTask(callback, code))
    }

    /** Returns the cached availability for the client's minimum version, computing it when missing. */
    fun getAvailability(context: Context, client: ApiClient): Int {
        Preconditions.checkNotNull(context)
        Preconditions.checkNotNull(client)
        val minVersion = client.getMinVersion()
        val cache = primary as SparseIntArray
        // The lookup takes the cache's lock, and -1 is the SparseIntArray default meaning "not
        // cached".
        val cached = synchronized(cache) {
            cache.get(minVersion, -1)
        }
        if (cached != -1) {
            return cached
        }
        // The lock is released between the lookup and this block, so two threads can both miss and
        // compute; each then stores its own result, and the last write wins.
        val lock = primary as SparseIntArray
        synchronized(lock) {
            var availability = -1
            var index = 0
            while (index < lock.size()) {
                val keyAt = lock.keyAt(index)
                // A cached 0 for any larger minimum version is reused. For example, with {12000 ->
                // 0} cached, a request for 11000 returns 0 and stores 11000 -> 0 without calling
                // the checker.
                if (keyAt > minVersion && lock.get(keyAt) == 0) {
                    availability = 0
                    break
                }
                index++
            }
            if (availability == -1) {
                // Only when no cached entry answers the request is ApiAvailability asked for this
                // minimum version.
                availability = (secondary as ApiAvailability).getAvailability(context, minVersion)
            }
            // The result is stored even when it came from the shortcut scan, so later calls for
            // the same version hit the cache directly.
            lock.put(minVersion, availability)
            return availability
        }
    }

    /**
     * Runs the kind 9 rule maps in two passes, each in ascending key order, and passes the same
     * wrapped event to every entry.
     */
    fun evaluate(state: b8_2, event: a1_2) {
        val wrapper = zb(event)
        val firstPass = primary as TreeMap<Int, Any?>
        for (priority in firstPass.keys) {
            // Before each first-pass entry runs, a copy of event.w_3 is taken so that entry's
            // changes can be undone.
            val scope = (event.w_3 as com.google.android.gms.internal.measurement.b_2).clone()
            val result: a6 = (firstPass[priority] as z5_2).a(state, Collections.singletonList(wrapper))
            val status = if (result is d3_2) {
                n9.g(result.u)
            } else {
                -1
            }
            // event.w_3 is put back from the copy when the status is 2, or -1 (a result that is
            // not d3_2); any other status keeps the entry's changes for the following entries.
            if (status != 2 && status != -1) {
                continue
            }
            event.w_3 = scope
        }
        // Second-pass entries run against the event as the first pass left it, and their results
        // are never used to restore w_3.
        val secondPass = secondary as TreeMap<Int, Any?>
        for (priority in secondPass.keys) {
            val result: a6 = (secondPass[priority] as z5_2).a(state, Collections.singletonList(wrapper))
            if (result is d3_2) {
                n9.g(result.u)
            }
        }
    }

    /**
     * Both platform-view controllers receive the same bridge object.
     */
    override fun a(bridge: io.flutter.view.h_2) {
        (primary as io.flutter.plugin.platform.k_2).B.a = bridge
        (secondary as io.flutter.plugin.platform.j_2).z.a = bridge
    }

    /**
     * Writes the request parcel in a fixed order: callback binder, argument string, int 0, the
     * string array, and a null byte array. The receiving side reads a Parcel in write order, so
     * that order must not change.
     */
    override fun accept(client: Any?, completionSource: Any?) {
        val source = completionSource as TaskCompletionSource
        val gmsClient: GmsClient = client as pc
        val callback = mc(source)
        val service: k6_2 = gmsClient.getService() as oc
        val arguments = secondary as Array<String>
        val argument = primary as String
        // The parcel comes from the service's own E, and F then sends it with code 1.
        val parcel: Parcel = service.E()
        m6_2.c(parcel, callback)
        parcel.writeString(argument)
        parcel.writeInt(0)
        parcel.writeStringArray(arguments)
        parcel.writeByteArray(null)
        service.F(parcel, 1)
    }

    /**
     * Sets the flag on the controller that O.primary refers to, not on primary itself.
     */
    override fun b(enabled: Boolean) {
        ((primary as io.flutter.plugin.platform.k_2).O.primary as io.flutter.plugin.platform.k_2).K = enabled
    }

    /**
     * Every per-view call first passes the id to j_2.f and only then forwards to the controller,
     * so that step runs before the view is touched.
     */
    override fun c(viewId: Int, width: Double, height: Double) {
        (secondary as io.flutter.plugin.platform.j_2).f(viewId)
        (primary as io.flutter.plugin.platform.k_2).O.c(viewId, width, height)
    }

    /**
     * Kind 8 runs the container's initializers once and combines their futures; every other kind
     * starts the wrapped callable through a one-shot run guard.
     */
    @Throws(ExecutionException::class)
    override fun call(): ListenableFuture<*> {
        when (kind) {
            8 -> {
                val container = secondary as tg
                val trace: th = r3_2.a("Initialize " + container.a_3)
                val future = try {
                    // Under the container's lock, the pending initializer list is taken into
                    // primary and replaced with an empty list, so a second call reuses the list
                    // already taken instead of seeing an empty one.
                    synchronized(container.g) {
                        if (primary == null) {
                            primary = container.i
                            container.i = Collections.EMPTY_LIST
                        }
                    }
                    val futures = ArrayList<Any?>((primary as List<*>).size)
                    val initializerArgument = ah(secondary as tg)
                    val iterator = (primary as List<*>).iterator()
                    while (iterator.hasNext()) {
                        val function = iterator.next() as FutureFunction
                        // An initializer that throws becomes an already failed future, so one
                        // failure does not stop the remaining initializers from starting.
                        try {
                            futures.add(function.apply(initializerArgument))
                        } catch (e: Exception) {
                            futures.add(Futures.immediateFailedFuture(e))
                        }
                    }
                    // The futures are copied into a list and combined with callable a_2(2, this),
                    // which runs when the combination completes.
                    val futureList = FutureList.copyOf(futures)
                    val callable = com.google.android.gms.internal.measurement.a_2(2, this)
                    val combined = CombinedFuture(futureList, true)
                    combined.task = CallableTask(combined, callable)
                    combined.start()
                    trace.a(combined)
                    combined
                } catch (e: Throwable) {
                    // On any failure the trace is still closed; an error while closing is attached
                    // to the original exception as suppressed, and the original exception is
                    // rethrown.
                    try {
                        trace.close()
                    } catch (e2: Throwable) {
                        e.addSuppressed(e2)
                    }
                    throw e
                }
                trace.close()
                return future
            }
            else -> {
                val runner = primary as SequencedRunner
                val future: ListenableFuture<*>
                // Only the caller that moves the state from NOT_RUN to STARTED invokes the
                // delegate; every later call gets a cancelled future.
                if (!runner.compareAndSet(RunState.NOT_RUN, RunState.STARTED)) {
                    future = CancelledFuture.INSTANCE ?: CancelledFuture()
                } else {
                    future = (secondary as AsyncCallable).call()
                }
                return future
            }
        }
    }

    /**
     * Reports the controller's own d result for the view after the preliminary f call.
     */
    override fun d(viewId: Int): Boolean {
        (secondary as io.flutter.plugin.platform.j_2).f(viewId)
        return (primary as io.flutter.plugin.platform.k_2).d(viewId)
    }

    override fun e(viewId: Int, direction: Int) {
        (secondary as io.flutter.plugin.platform.j_2).f(viewId)
        (primary as io.flutter.plugin.platform.k_2).O.e(viewId, direction)
    }

    override fun f(viewId: Int) {
        (secondary as io.flutter.plugin.platform.j_2).f(viewId)
        (primary as io.flutter.plugin.platform.k_2).f(viewId)
    }

    /**
     * A failed task is passed back unchanged; a successful one is chained further only when its
     * result bundle contains "google.messenger".
     */
    override fun then(task: Task): Any? {
        val client = primary as MessengerClient
        val extras = secondary as Bundle
        if (!task.isSuccessful()) {
            return task
        }
        // A null result bundle also returns the original task.
        val bundle: BaseBundle? = task.getResult() as Bundle?
        if (bundle != null && bundle.containsKey("google.messenger")) {
            val sent = client.send(extras)
            val executor = DirectExecutor.INSTANCE
            val mapper = ResultMapper.INSTANCE
            val result = TaskImpl()
            val listener = ContinuationListener(executor, mapper, result)
            // The listener is registered before flush, so it sees the send's completion and
            // forwards the mapped outcome into the returned task.
            sent.listeners.add(listener)
            sent.flush()
            return result
        }
        return task
    }

    /**
     * Kind 5 resolves a flag value, kind 7 builds a storage path, and every other kind creates a
     * new EventStore on each call.
     */
    override fun get(): Any? {
        when (kind) {
            5 -> {
                val holder = primary as a1_2
                val flags = secondary as y1_2
                return (holder.v as FlagResolver).resolve(flags.l())
            }
            7 -> {
                val context = primary as Context
                var filesDir: File? = context.filesDir
                // getFilesDir is retried once after a 100 ms sleep; a second null goes to
                // KindSwitch.illegalState, and null is returned if that does not throw.
                if (filesDir == null) {
                    SystemClock.sleep(100L)
                    filesDir = context.filesDir
                    if (filesDir == null) {
                        KindSwitch.illegalState("getFilesDir returned null twice.")
                        return null
                    }
                }
                val path = filesDir.toString()
                val separator = File.separator
                val length = path.length
                val length1 = separator.length
                val length2 = separator.length
                val length3 = separator.length
                val name = secondary as String
                // The capacity is the exact length of the result: name, path, three separators, 22
                // for "phenotype_storage_info" and 6 for "shared".
                val capacity = name.length + (length + length1 + 22 + length2 + 6 + length3)
                val builder = StringBuilder(capacity)
                // Pieces are added in order: files dir, separator, "phenotype_storage_info",
                // separator, then "shared", separator and the name.
                androidx.datastore.preferences.protobuf.e.w(builder, path, separator, "phenotype_storage_info", separator)
                return androidx.datastore.preferences.protobuf.e.s(builder, "shared", separator, name)
            }
            else -> {
                // Two fresh time sources, 20 and 19, are created on each call, and the schema is
                // read from its provider at that moment, not cached.
                val firstClock = TimeSource(20)
                val secondClock = TimeSource(19)
                val schema = (primary as ValueProvider).get()
                val nameProvider = secondary as ValueProvider
                val schemaManager = schema as SchemaManager
                val config = StoreConfig.DEFAULT
                return EventStore(firstClock, secondClock, config, schemaManager, nameProvider)
            }
        }
    }

    /**
     * Decodes the incoming bytes with the channel's codec and hands the handler a callback that
     * wraps the reply.
     */
    override fun onMessage(message: ByteBuffer, reply: BinaryReply) {
        val channel = secondary as ChannelInfo
        try {
            (primary as MessageHandler).onMessage(
                (channel.codec as MessageCodec).decodeMessage(message),
                KindCallback(this, 20, reply)
            )
        } catch (e: RuntimeException) {
            // A RuntimeException from decoding or handling is logged under the channel's name, and
            // the sender still gets a null reply so it is not left waiting.
            Log.e("BasicMessageChannel#" + (channel.name as String), "Failed to handle message", e)
            reply.reply(null)
        }
    }

    /**
     * The same pattern as the other per-view calls: j_2.f first, then the controller's O.
     */
    override fun i(viewId: Int) {
        (secondary as io.flutter.plugin.platform.j_2).f(viewId)
        (primary as io.flutter.plugin.platform.k_2).O.i(viewId)
    }

    /**
     * Disposes the primary controller before the secondary one.
     */
    override fun j() {
        (primary as io.flutter.plugin.platform.k_2).j()
        (secondary as io.flutter.plugin.platform.j_2).j()
    }

    override fun k(request: CreationRequest): Long {
        (primary as io.flutter.plugin.platform.k_2).O.k(request)
        throw NullPointerException()
    }

    /**
     * Looks up the requested view type in the registry reached through the secondary controller
     * and rejects any unregistered type with IllegalStateException.
     */
    override fun l(request: CreationRequest) {
        val registry = ((secondary as io.flutter.plugin.platform.j_2).H.primary as io.flutter.plugin.platform.j_2).u
        val viewType = request.viewType as String
        if ((registry.content as HashMap<Any?, Any?>)[viewType] == null) {
            throw IllegalStateException("Trying to create a platform view of unregistered type: $viewType")
        }
        throw ClassCastException()
    }

    /** Short inputs go to the first computation, longer ones to the second. */
    override fun compute(size: Int, input: ByteArray): ByteArray {
        // The boundary is inclusive: 64 bytes go to the short computation and 65 to the other;
        // size is passed through unchanged either way.
        if (input.size <= 64) {
            return (primary as ShortComputation).compute(size, input)
        }
        return (secondary as KindCallback).compute(size, input)
    }

    /**
     * Passes the resize request's view id to j_2.f first, then forwards the request and callback.
     */
    override fun n(request: ResizeRequest, callback: KindSwitch) {
        (secondary as io.flutter.plugin.platform.j_2).f(request.viewId)
        (primary as io.flutter.plugin.platform.k_2).O.n(request, callback)
    }

    /**
     * Removes the configuration this reply acknowledges from the shared queue held in
     * queueHolder.v; equal configurations are compared by equals.
     */
    override fun reply(message: Any?) {
        val queueHolder = secondary as a1_2
        val queue = queueHolder.v as ConcurrentLinkedQueue<Any?>
        val sent = primary as SentConfiguration
        queue.remove(sent)
        if (!(queueHolder.v as ConcurrentLinkedQueue<*>).isEmpty()) {
            Log.e("SettingsChannel", "The queue becomes empty after removing config generation " + sent.generation)
        }
    }

    override fun onMethodCall(call: MethodCall, result: CallResult) {
        // With no keyboard manager, any method gets a success carrying the last stored pressed-key
        // map, which may be null.
        val keyboardManager = (secondary as Holder).content as KeyboardManager?
        if (keyboardManager == null) {
            val pressedKeys = primary as Map<*, *>?
            (result as ChannelResult).success(pressedKeys)
            return
        }
        // Only getKeyboardState is served; every other method name is answered as not implemented.
        if (call.method != "getKeyboardState") {
            (result as ChannelResult).notImplemented()
            return
        }
        try {
            // Collections.unmodifiableMap wraps without copying, so the stored map reflects later
            // changes to the first responder's pressed keys.
            primary = Collections.unmodifiableMap(
                ((keyboardManager.responders as Array<KeyResponder>)[0] as KeyEmbedderResponder).pressedKeys
            )
        } catch (e: IllegalStateException) {
            // An IllegalStateException while reading the keys becomes an error reply with code
            // "error", and primary keeps its previous value.
            val message = e.message
            (result as ChannelResult).error("error", message, null)
            return
        }
        val pressedKeys = primary as Map<*, *>?
        (result as ChannelResult).success(pressedKeys)
    }

    /**
     * The touch event's view id goes to j_2.f before the event is forwarded.
     */
    override fun p(touch: TouchEvent) {
        (secondary as io.flutter.plugin.platform.j_2).f(touch.viewId)
        (primary as io.flutter.plugin.platform.k_2).O.p(touch)
    }

    /**
     * Kind 27 runs a start action and then the upstream flow; every other kind filters the
     * upstream through a matching collector that may stop it early.
     */
    override suspend fun collect(collector: FlowCollector) {
        when (kind) {
            27 -> {
                // Runs the start action on a safe collector, then collects the upstream flow.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (primary as StartAction).invoke(safeCollector)
                } finally {
                    // releaseIntercepted runs in finally, so it also happens when the start action
                    // throws, before the upstream is ever collected.
                    safeCollector.releaseIntercepted()
                }
                (secondary as Flow).collect(collector)
            }
            else -> {
                // Upstream values pass through the predicate into the downstream collector.
                val matchingCollector = MatchingCollector(secondary as MatchPredicate, collector)
                try {
                    (primary as FeatureHandler).collect(matchingCollector)
                } catch (e: AbortFlowException) {
                    // Only an abort raised by this collector is swallowed; one from another
                    // collector belongs to an outer operator and is rethrown.
                    if (e.owner !== matchingCollector) {
                        throw e
                    }
                    // After the early stop, this still throws if the coroutine was cancelled, so
                    // cancellation is not hidden.
                    Jobs.ensureActive(coroutineContext)
                }
            }
        }
    }

    override fun r(request: CreationRequest) {
        (primary as io.flutter.plugin.platform.k_2).O.r(request)
        throw NullPointerException()
    }

    override fun s(viewId: Int) {
        (secondary as io.flutter.plugin.platform.j_2).f(viewId)
        (primary as io.flutter.plugin.platform.k_2).O.s(viewId)
    }

    /**
     * Kind 0 describes key settings, 17 lists the owner's entries, 21 prints the map, and 24
     * delegates to the wrapped callable.
     */
    override fun toString(): String {
        when (kind) {
            0 -> {
                val helper = a1_2(FeatureHandler::class.java.simpleName)
                // When the strength is null, no keyStrength entry is added.
                val strength = primary as ReferenceStrength?
                if (strength != null) {
                    var text = strength.toString()
                    val length = text.length
                    var i = 0
                    while (i < length) {
                        val charAt = text[i]
                        // Skips characters until the first ASCII capital, so text without capitals
                        // is kept as it is and no array is copied.
                        if (charAt < 'A' || charAt > 'Z') {
                            i++
                            continue
                        }
                        // Lower-cases the ASCII capitals from the first one on.
                        val chars = text.toCharArray()
                        while (i < length) {
                            val c = chars[i]
                            if (c >= 'A' && c <= 'Z') {
                                // XOR with 0x20 turns 'A'..'Z' into 'a'..'z', so "WEAK" becomes
                                // "weak" and "Strong" becomes "strong"; other characters are left
                                // untouched.
                                chars[i] = (c.code xor 0x20).toChar()
                            }
                            i++
                        }
                        text = String(chars)
                        break
                    }
                    // Each new entry is linked after the current tail through x_3, and the
                    // helper's x_3 then points at it as the new tail.
                    val entry = a1_2(24, false)
                    (helper.x_3 as a1_2).x_3 = entry
                    helper.x_3 = entry
                    entry.w_3 = text
                    entry.v = "keyStrength"
                }
                // Only the presence of an equivalence is recorded; its value is not added.
                if ((secondary as Equivalence?) != null) {
                    val entry = a1_2(24, false)
                    (helper.x_3 as a1_2).x_3 = entry
                    helper.x_3 = entry
                    entry.w_3 = "keyEquivalence"
                }
                return helper.toString()
            }
            // Gives text such as "Owner{size=3, name=a}", with ", " only between entries and "{}"
            // for an empty list.
            17 -> {
                val builder = StringBuilder(100)
                builder.append(secondary!!.javaClass.simpleName)
                builder.append('{')
                val entries = primary as ArrayList<*>
                val size = entries.size
                for (i in 0 until size) {
                    builder.append(entries[i] as String)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                }
                return builder.append('}').toString()
            }
            21 -> return (primary as HashMap<*, *>).toString()
            24 -> return (secondary as AsyncCallable).toString()
            else -> return super.toString()
        }
    }

    /**
     * Returns false when no FlutterJNI is attached, without asking the engine.
     */
    override fun w(): Boolean {
        val flutterJni: FlutterJNI? = (secondary as io.flutter.plugin.platform.j_2).x
        if (flutterJni == null) {
            return false
        }
        return flutterJni.IsSurfaceControlEnabled()
    }

    /**
     * Appends "name=value" to the kind 17 list with exactly the capacity needed; a null value
     * becomes the text "null", since Kotlin's toString on null returns it.
     */
    fun add(value: Any?, name: String) {
        val length = name.length
        val text = value.toString()
        val length1 = text.length
        val entry = androidx.datastore.preferences.protobuf.e.s(StringBuilder(length + 1 + length1), name, "=", text)
        (primary as ArrayList<String>).add(entry)
    }
}
