package com.tencent.mocmna.screenRecorder.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import com.tencent.mna.api.MnaNetWorkApi
import com.tencent.mna.api.bean.MnaBaseResponse
import com.tencent.mna.api.cloud.acc.AccConfigManager
import com.tencent.mna.report.ReportEntity
import com.tencent.mocmna.base.video.data.RecordInfo
import com.tencent.mocmna.base.video.data.VideoDataManager
import com.tencent.mocmna.vpn.VpnStaticVariable
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import unnamed.FlvFrame
import unnamed.FrameSink
import unnamed.Logger
import unnamed.RtmpSender
import unnamed.ScreenRecorder
import java.util.concurrent.Executors

/**
 * Records the screen (MediaProjection, H.264) and pushes it as an FLV stream to the live server of
 * the cloud config, in the foreground, until "<package>ReleaseScreenRecord" or
 * "<package>StopScreenRecord" is broadcast. Its companion is the record server's API.
 */
class ScreenRecordService : Service() {

    interface RecordApi {
        /** Whether the user may record this game now (rights, gold, server load). */
        @FormUrlEncoded
        @POST("canRecord")
        fun canRecord(
            @Field("appid") appId: String?, @Field("openid") openId: String?,
            @Field("accesstoken") accessToken: String?, @Field("userid") userId: String?,
            @Field("logintype") loginType: Int, @Field("version") versionCode: Int,
            @Field("devicekey") deviceKey: String?, @Field("type") type: Int
        ): Call<MnaBaseResponse>
    }

    companion object {
        private const val TAG = "ScreenRecordService::"
        private const val NOTIFICATION_ID = 0x5352
        private const val CHANNEL_ID = "screen_record"
        /** The appid whose cloud config names the live server. */
        private const val CONFIG_APPID = 1106283169

        private val api: RecordApi by lazy {
            MnaNetWorkApi.getRetrofit(MnaNetWorkApi.getHost() + ":17000").create(RecordApi::class.java)
        }

        @JvmStatic
        fun getInstance(): RecordApi = api
    }

    private val worker = Executors.newSingleThreadExecutor()
    private var projection: MediaProjection? = null
    private var recorder: ScreenRecorder? = null
    private var sender: RtmpSender? = null
    @Volatile
    private var streamUrl: String? = null
    private var streamRequested = false

    private val stopReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.logWarn(TAG + "stop on " + intent.action)
            stopSelf()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        val filter = IntentFilter(packageName + "ReleaseScreenRecord")
        filter.addAction(packageName + "StopScreenRecord")
        registerReceiver(stopReceiver, filter)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null || streamRequested || recorder != null || sender != null) {
            return START_NOT_STICKY
        }
        streamRequested = true
        startForeground(NOTIFICATION_ID, buildNotification())
        val width = intent.getIntExtra("width", 1280)
        val height = intent.getIntExtra("height", 720)
        val bitrate = intent.getIntExtra("videoBitrate", 2 * 1024 * 1024)
        val resultCode = intent.getIntExtra("resultCode", 0)
        val resultData: Intent? = intent.getParcelableExtra("resultData")
        val videoName = intent.getStringExtra("videoName") ?: ("record" + System.currentTimeMillis())
        projection = resultData?.let {
            (getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager).getMediaProjection(resultCode, it)
        }
        VpnStaticVariable.sIsRecording = true
        worker.execute { startStream(width, height, bitrate, videoName) }
        return START_NOT_STICKY
    }

    private fun startStream(width: Int, height: Int, bitrate: Int, videoName: String) {
        val conf = AccConfigManager.getAccConf(CONFIG_APPID, 0)
        if (conf.errno != 0 || conf.liveSvr.isEmpty()) {
            Logger.logFatal(TAG + "no live server, errno " + conf.errno)
            stopSelf()
            return
        }
        if (!VpnStaticVariable.sIsRecording) {
            return
        }
        val url = "rtmp://" + conf.liveSvr + "/live/" + videoName
        streamUrl = url
        var rtmpSender: RtmpSender? = null
        val sink = FrameSink { frame: FlvFrame, tagType: Int -> rtmpSender?.enqueue(frame, tagType) }
        val screenRecorder = ScreenRecorder(sink, width, height, bitrate, 1, projection, null)
        rtmpSender = RtmpSender(width, height, screenRecorder)
        rtmpSender.open(url)
        sender = rtmpSender
        recorder = screenRecorder
        Thread(rtmpSender, "rtmp-sender").start()
        // without a capture grant there are no frames: the stream stays idle until stopped
        if (projection != null) {
            screenRecorder.start()
        }
        Logger.logWarn(TAG + "recording to " + url)
    }

    /** The stream's address once it is open, else null. */
    fun getStreamUrl(): String? = streamUrl

    override fun onDestroy() {
        unregisterReceiver(stopReceiver)
        VpnStaticVariable.sIsRecording = false
        if (sender != null) {
            VideoDataManager.getInstance().liveData.postValue(RecordInfo().apply {
                appId = ReportEntity.sScreenRecordAppid
                isRecordFinished = true
            })
        }
        worker.execute {
            recorder?.stopRecording()
            sender?.close()
            sender?.stop()
            recorder = null
            sender = null
        }
        worker.shutdown()
        projection?.stop()
        projection = null
        stopForeground(true)
        super.onDestroy()
    }

    private fun buildNotification(): android.app.Notification {
        if (Build.VERSION.SDK_INT >= 26) {
            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(NotificationChannel(CHANNEL_ID, "录屏", NotificationManager.IMPORTANCE_LOW))
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.presence_video_online)
            .setContentTitle("正在录屏")
            .setOngoing(true)
            .build()
    }
}
