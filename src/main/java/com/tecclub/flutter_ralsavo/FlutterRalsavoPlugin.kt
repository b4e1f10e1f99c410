/*
 * Bridges Flutter to the VPN service. onAttachedToEngine opens the method channel and both event
 * channels, registers the alert receiver, starts status polling and checks the service once.
 * onDetachedFromEngine undoes this and cancels the coroutine scope for good. Method calls launch
 * work on that IO scope, and status changes funnel through sendStatusUpdate, which keeps
 * isStarting, hasStartupError and isShuttingDown consistent and posts events to the main thread.
 * stopVpn queues its result in pendingStopResults; all queued results are answered together when a
 * Stopped status arrives during shutdown.
 */
package com.tecclub.flutter_ralsavo

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.bridge.DelegatingAdapter
import app.plugin.MultiAdapter
import app.ralsavo.control.AlertReceiver
import app.ralsavo.control.ConfigGetContinuation
import app.ralsavo.control.ConfigSaveContinuation
import app.ralsavo.control.InstalledAppsContinuation
import app.ralsavo.control.PluginGlobals
import app.ralsavo.control.PluginResultSupplier
import app.ralsavo.control.PluginTask
import app.ralsavo.control.StartAccessRequest
import app.ralsavo.control.StartContinuation
import app.ralsavo.control.isVpnServiceRunning
import app.ralsavo.control.serverSwitch
import app.ralsavo.control.startVpnJob
import app.ralsavo.control.statusPolling
import app.ralsavo.control.statusResult
import app.ralsavo.control.statusUpdate
import app.ralsavo.control.stopVpnJob
import com.tecclub.flutter_ralsavo.bg.VPNService
import interop.ServiceStatus
import io.flutter.plugin.common.MethodChannel
import io.nekohasekai.libbox.StatusMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import messaging.ChannelConfig
import messaging.ChannelConnection
import messaging.MessageTransport
import messaging.MethodCallReceiver
import messaging.MethodCallRequest
import messaging.StreamSink
import telvatec.LogController
import telvatec.StatusController
import vpn.dns.ServiceConnection
import java.util.LinkedList
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The Flutter plugin of the VPN: one method channel ("flutter_ralsavo") and two event channels
 * ("flutter_ralsavo/status", "flutter_ralsavo/logs"). Calls start, stop and switch the
 * VPNService; the status stream carries status, alert and traffic maps, the log stream the core's
 * log lines.
 */
class FlutterRalsavoPlugin : MethodCallReceiver {
    companion object {
        const val METHOD_CHANNEL = "flutter_ralsavo"
        const val STATUS_CHANNEL = "flutter_ralsavo/status"
        const val LOGS_CHANNEL = "flutter_ralsavo/logs"

        /** MultiAdapter role that streams the service status. */
        const val STATUS_STREAM_TYPE = 16

        /** DelegatingAdapter kind that streams the log lines. */
        const val LOG_STREAM_KIND = 8

        /** Lines kept for a log listener that attaches later. */
        const val LOG_BUFFER_SIZE = 500

        /** PluginTask kind 0: any event map to the status sink. */
        @JvmStatic
        fun deliverEvent(plugin: FlutterRalsavoPlugin, event: Map<*, *>) {
            // A null sink, meaning no listener yet or already detached, drops the event.
            plugin.statusEventSink?.success(event)
        }

        /** PluginTask kind 1: a status update map to the status sink. */
        @JvmStatic
        fun deliverUpdate(plugin: FlutterRalsavoPlugin, update: Map<*, *>) {
            plugin.statusEventSink?.success(update)
        }

        /**
         * The connection's callback only launches a status check, so whatever the connection
         * reports leads to a fresh statusUpdate.
         */
        @JvmStatic
        fun createConnection(plugin: FlutterRalsavoPlugin): ServiceConnection =
            ServiceConnection(plugin.context, plugin.coroutineScope) { plugin.checkServiceStatus() }
    }

    lateinit var context: Context

    @JvmField
    var logEventSink: StreamSink? = null

    @JvmField
    var statusEventSink: StreamSink? = null

    /**
     * Capped at LOG_BUFFER_SIZE lines by appendLog; every access in this class holds its monitor.
     */
    @JvmField
    val logBuffer = LinkedList<String>()

    /**
     * Starts Stopped; written by startVpn, stopVpn and finishStoppedState.
     */
    @JvmField
    val _vpnStatus = MutableStateFlow(ServiceStatus.Stopped)

    @JvmField
    var logClient: LogController? = null

    @JvmField
    var statusClient: StatusController? = null

    /**
     * These volatile flags are read and written from IO coroutines as well as the main thread.
     */
    @JvmField
    @Volatile
    var hasStartupError = false

    @JvmField
    @Volatile
    var isStarting = false

    @Volatile
    var statusInitialized = false

    @Volatile
    var isShuttingDown = false

    @Volatile
    var isReloading = false

    val reloadMutex = Mutex()

    /**
     * Every stopVpn result waits here until the stop ends; drainPendingStops locks the list
     * itself, the synchronizedList's own mutex, so copy and clear happen as one step.
     */
    val pendingStopResults: MutableList<MethodChannel.Result> = java.util.Collections.synchronizedList(ArrayList())

    var stopCleanupJob: Job? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; because work runs on
     * Dispatchers.IO, sink calls are posted through mainHandler.
     */
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Created on first use through PluginResultSupplier; both disconnects in this class check
     * isInitialized first, so tearing down never creates a connection just to drop it.
     */
    private val connection = lazy(PluginResultSupplier(0, this))
    private val mainHandler = Handler(Looper.getMainLooper())
    private var channel: ChannelConnection? = null
    private var statusChannel: ChannelConnection? = null
    private var logsChannel: ChannelConnection? = null
    private var alertReceiver: AlertReceiver? = null
    private var pollingJob: Job? = null

    fun getConnection(): ServiceConnection = connection.value as ServiceConnection

    fun onAttachedToEngine(context: Context, messenger: MessageTransport) {
        // The application context outlives the engine; a context that returns none is kept as is.
        this.context = context.applicationContext ?: context
        // Only the first plugin to attach sets the shared context.
        if (PluginGlobals.appContext == null) {
            PluginGlobals.appContext = this.context
        }
        launchLambda(PluginGlobals.scope, StartContinuation(2, null))

        channel = ChannelConnection(messenger, METHOD_CHANNEL, ChannelConfig.DEFAULT).also {
            it.setCallHandler(this)
        }
        statusChannel = ChannelConnection(messenger, STATUS_CHANNEL, ChannelConfig.DEFAULT).also {
            it.setStreamHandler(MultiAdapter(STATUS_STREAM_TYPE, this))
        }
        logsChannel = ChannelConnection(messenger, LOGS_CHANNEL, ChannelConfig.DEFAULT).also {
            it.setStreamHandler(DelegatingAdapter(LOG_STREAM_KIND, this))
        }

        logClient = LogController(coroutineScope, this)
        statusClient = StatusController(coroutineScope, this)

        val receiver = AlertReceiver(this)
        val filter = IntentFilter("com.tecclub.flutter_ralsavo.BROADCAST_ALERT")
        // From API 33 the receiver flag can be given; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering the alert broadcast.
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            this.context.registerReceiver(receiver, filter)
        }
        alertReceiver = receiver

        // Prevents a second polling loop when attach runs more than once.
        if (pollingJob == null) {
            pollingJob = coroutineScope.launch { statusPolling(this@FlutterRalsavoPlugin) }
        }
        // One immediate check, so a service that is already running gets reported without waiting
        // for polling.
        checkServiceStatus()
    }

    fun onDetachedFromEngine() {
        // Handlers are cleared first so no call arrives mid-teardown; the scope is cancelled last,
        // after the clients and connection disconnect.
        channel?.setCallHandler(null)
        statusChannel?.setStreamHandler(null)
        logsChannel?.setStreamHandler(null)
        channel = null
        statusChannel = null
        logsChannel = null
        alertReceiver?.let { context.unregisterReceiver(it) }
        alertReceiver = null
        pollingJob?.cancel()
        pollingJob = null
        statusClient?.disconnect()
        logClient?.disconnect()
        if (connection.isInitialized()) getConnection().disconnect()
        statusEventSink = null
        logEventSink = null
        coroutineScope.cancel()
    }

    override fun onMethodCall(call: MethodCallRequest, reply: MethodChannel.Result) {
        when (call.method) {
            "startVpn" -> startVpn(call, reply)
            "stopVpn" -> stopVpn(reply)
            "switchServer" -> {
                // A missing or null serverName is rejected at once, before any work is launched.
                val serverName = argument<String>(call, "serverName")
                if (serverName == null) {
                    reply.error("INVALID_ARGUMENT", "serverName is required.", null)
                    return
                }
                val request = accessRequest(call)
                coroutineScope.launch { serverSwitch(this@FlutterRalsavoPlugin, reply, serverName, request) }
            }
            "getStatus" -> coroutineScope.launch { statusResult(this@FlutterRalsavoPlugin, reply) }
            "getConfig" -> launchLambda(coroutineScope, ConfigGetContinuation(reply, null))
            "saveConfig" -> {
                val config = argument<String>(call, "config")
                if (config == null) {
                    reply.error("INVALID_ARGUMENT", "config is required.", null)
                    return
                }
                launchLambda(coroutineScope, ConfigSaveContinuation(config, reply, null))
            }
            "getInstalledApps" -> launchLambda(coroutineScope, InstalledAppsContinuation(this, reply, null))
            else -> reply.notImplemented()
        }
    }

    private fun startVpn(call: MethodCallRequest, result: MethodChannel.Result) {
        val request = accessRequest(call)
        coroutineScope.launch {
            // Checked inside the coroutine, so a stop that begins before it runs still refuses the
            // start.
            if (isShuttingDown) {
                result.error("STOP_IN_PROGRESS", "VPN is stopping and cannot start.", null)
                return@launch
            }
            try {
                // Flags and status move to Starting before the job, so a status read in between
                // reports Starting rather than Stopped.
                isStarting = true
                hasStartupError = false
                _vpnStatus.value = ServiceStatus.Starting
                sendStatusUpdate(ServiceStatus.Starting)
                startVpnJob(request)
                // The service's binder reports Started once it is up; when it is bound already (a
                // restart while Started) no new connection comes, so the status is read again.
                getConnection().bind()
                if (getConnection().binder != null) checkServiceStatus()
                // true means the start steps ran without throwing; the Started status arrives
                // separately on the status stream.
                result.success(true)
            } catch (e: Exception) {
                // Any exception rolls back to Stopped, reports that on the stream and fails the
                // call, with a fixed message when the exception has none.
                isStarting = false
                _vpnStatus.value = ServiceStatus.Stopped
                sendStatusUpdate(ServiceStatus.Stopped)
                result.error("START_VPN_ERROR", e.message ?: "Unable to start VPN service.", null)
            }
        }
    }

    private fun stopVpn(result: MethodChannel.Result) {
        // Every call's result is queued, including repeats while a stop is running, and all are
        // answered together.
        pendingStopResults.add(result)
        if (!isShuttingDown) {
            isShuttingDown = true
            _vpnStatus.value = ServiceStatus.Stopping
            sendStatusUpdate(ServiceStatus.Stopping)
            // One stop job (and watchdog) per stop; later calls wait for it in pendingStopResults.
            coroutineScope.launch { stopVpnJob() }
        }
    }

    /**
     * Missing arguments fall back to false and empty strings.
     */
    private fun accessRequest(call: MethodCallRequest) = StartAccessRequest(
        argument<Boolean>(call, "requiresPremium") ?: false,
        argument<String>(call, "accessLease") ?: "",
        argument<String>(call, "expectedHwid") ?: "",
    )

    @Suppress("UNCHECKED_CAST")
    private fun <T> argument(call: MethodCallRequest, key: String): T? = when (val args = call.arguments) {
        is Map<*, *> -> args[key] as T?
        is org.json.JSONObject -> (if (args.isNull(key)) null else args.get(key)) as T?
        else -> null
    }

    /** Runs one of the Java suspend lambdas (SuspendLambda + Function2) in the scope. */
    private fun launchLambda(scope: CoroutineScope, lambda: Function2<Any?, Any?, Any?>) = scope.launch {
        // Invokes the lambda with the launched coroutine's scope and its continuation; if the
        // lambda returns the suspension marker, it is passed through, so the coroutine suspends
        // until the lambda resumes it.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> lambda.invoke(this, continuation) }
    }

    /**
     * The service's own status: Stopped when it is not running (Starting while a start is on its
     * way), Stopping while a stop is pending, else what its binder reports.
     */
    suspend fun readActualServiceStatus(): ServiceStatus {
        // Example: not running with isStarting set and no error or stop gives Starting; not
        // running after a stop gives Stopped.
        if (!isVpnServiceRunning()) {
            return if (isStarting && !hasStartupError && !isShuttingDown) ServiceStatus.Starting else ServiceStatus.Stopped
        }
        if (isShuttingDown) return ServiceStatus.Stopping
        // connect may suspend; a null binder falls back to VPNService's static currentStatus.
        val binder = getConnection().connect()
        return binder?.status ?: VPNService.currentStatus
    }

    fun checkServiceStatus() {
        coroutineScope.launch { statusUpdate(this@FlutterRalsavoPlugin) }
    }

    /**
     * Settles the start and stop flags for the new status, then posts {type: "status", status}
     * to the status stream on the main thread.
     */
    fun sendStatusUpdate(status: ServiceStatus) {
        // Started clears both start flags; Starting and Stopping change no flags.
        when (status) {
            ServiceStatus.Started -> {
                isStarting = false
                hasStartupError = false
            }
            ServiceStatus.Starting -> Unit
            ServiceStatus.Stopping -> Unit
            ServiceStatus.Stopped -> {
                isStarting = false
                // A Stopped status during shutdown ends the stop. The cleanup job is cancelled,
                // and finishStoppedState clears isShuttingDown and calls back here; that second
                // pass posts the event, so this pass returns without posting, after every waiting
                // stop result succeeds.
                if (isShuttingDown) {
                    stopCleanupJob?.cancel()
                    stopCleanupJob = null
                    finishStoppedState()
                    completePendingStopsSuccess()
                    return
                }
            }
        }
        // Posted to the main looper, where the sinks are called.
        mainHandler.post(PluginTask(this, mapOf("type" to "status", "status" to status.name), 1))
    }

    fun finishStoppedState() {
        isShuttingDown = false
        isStarting = false
        _vpnStatus.value = ServiceStatus.Stopped
        statusInitialized = true
        // Drops the status and log clients and the service connection once the service has
        // stopped.
        statusClient?.disconnect()
        logClient?.disconnect()
        if (connection.isInitialized()) getConnection().disconnect()
        sendStatusUpdate(ServiceStatus.Stopped)
    }

    private fun drainPendingStops(): List<MethodChannel.Result> = synchronized(pendingStopResults) {
        // Results are copied and cleared under the lock, then answered outside it.
        val results = pendingStopResults.toList()
        pendingStopResults.clear()
        results
    }

    fun completePendingStopsSuccess() {
        drainPendingStops().forEach { it.success(true) }
    }

    fun completePendingStopsError(code: String, message: String) {
        drainPendingStops().forEach { it.error(code, message, null) }
    }

    fun appendLog(message: String) {
        synchronized(logBuffer) {
            logBuffer.add(message)
            // Oldest lines drop first: with 500 kept, adding the 501st removes the first.
            while (logBuffer.size > LOG_BUFFER_SIZE) logBuffer.removeFirst()
        }
        // Sent live only to a current listener; the buffer keeps the line for later replay.
        mainHandler.post { logEventSink?.success(message) }
    }

    fun clearLogs() {
        synchronized(logBuffer) {
            logBuffer.clear()
        }
    }

    /** The log client reached the command server; its lines follow through appendLog. */
    fun onConnected() = Unit

    /** The log client lost the command server; the next status check reconnects it. */
    fun onDisconnected() = Unit

    /** Live traffic from the core's command server, as {type: "traffic", ...} on the status stream. */
    fun onStatusUpdate(status: StatusMessage) {
        val event = mapOf(
            "type" to "traffic",
            "uplink" to status.uplink,
            "downlink" to status.downlink,
            "uplinkTotal" to status.uplinkTotal,
            "downlinkTotal" to status.downlinkTotal,
            "connections" to status.connectionsOut,
            "memory" to status.memory,
        )
        // Traffic events skip the flag handling in sendStatusUpdate and go straight to the main
        // looper.
        mainHandler.post(PluginTask(this, event, 0))
    }
}
