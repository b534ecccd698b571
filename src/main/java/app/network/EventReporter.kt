/*
 * Sends analytics events to a log endpoint as form posts. Each report method puts its arguments
 * into a string map, turns it into JSON with Gson, and passes the event id and JSON to postEvent.
 * postEvent queues an asynchronous OkHttp call on one shared client, and HeaderInterceptor adds
 * device and app headers to every request that client sends. Callers reach the class through
 * getInstance. In init, logUrl is set from AppEnv.serverUrl.
 */
package app.network

import android.os.Build
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.FormBody

class EventReporter private constructor() {
    /**
     * Assigned only in init, which runs after gson and okHttpClient are initialised because Kotlin
     * runs initialisers in declaration order.
     */
    private val logUrl: String
    private val gson: Gson = Gson()
    /**
     * Runs on every request sent by okHttpClient, so each event carries device id, app version,
     * system version, country and language.
     */
    object HeaderInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            // addHeader appends, so a header already on the request would be sent twice rather
            // than replaced.
            val builder = originalRequest.newBuilder()
            builder.addHeader("device", DeviceUtil.getBrand())
            builder.addHeader("device-id", DeviceUtil.getDeviceUuid())
            builder.addHeader("v-app", AppEnv.versionCode.toString())
            builder.addHeader("v-sys", Build.VERSION.RELEASE)
            builder.addHeader("country", AppEnv.getCountry())
            builder.addHeader("device-lang", AppEnv.getLanguage())
            builder.addHeader("source", "hanjutv")
            return chain.proceed(builder.build())
        }
    }

    /**
     * Connect and read each time out after 60 seconds; the failure then goes to
     * ReportCallback.onFailure and is dropped.
     */
    private val okHttpClient: OkHttpClient = run {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(60L, TimeUnit.SECONDS)
        builder.readTimeout(60L, TimeUnit.SECONDS)
        builder.addInterceptor(HeaderInterceptor)
        builder.build()
    }
    //-----------------------------------1.eventid = 1
    //  typ拼入txt中
    fun reportCategory(type: Int) {
        val d = HashMap<String, String>()
        d["typ"] = type.toString()
        val logTxt = gson.toJson(d)
        postEvent(1, logTxt)
    }

    //-----------------------------------2.eventid = 2
    //  keyword拼入txt中
    fun reportKeyword(key: String) {
        val d = HashMap<String, String>()
        d["keyword"] = key
        val logTxt = gson.toJson(d)
        postEvent(2, logTxt)
    }

    //-----------------------------------3.eventid = 3
    //  title和typ拼入txt中
    fun reportTitleClick(title: String, type: Int) {
        // HashMap gives no key order, so the JSON may list title and typ in either order.
        val d = HashMap<String, String>()
        d["title"] = title
        d["typ"] = type.toString()
        val logTxt = gson.toJson(d)
        postEvent(3, logTxt)
    }

    //-----------------------------------4.eventid = 4
    //  title、source、series拼入txt中
    fun reportSource(title: String, source: String, series: String) {
        val d = HashMap<String, String>()
        d["title"] = title
        d["source"] = source
        d["series"] = series
        val logTxt = gson.toJson(d)
        postEvent(4, logTxt)
    }

    //-----------------------------------5.eventid = 5
    //  typ拼入txt中
    fun reportPageView(type: Int) {
        val d = HashMap<String, String>()
        d["typ"] = type.toString()
        val logTxt = gson.toJson(d)
        postEvent(5, logTxt)
    }

    //-----------------------------------6.eventid = 6
    //  title、source、series拼入txt中
    fun reportWatch(title: String, source: String, series: String) {
        val d = HashMap<String, String>()
        d["title"] = title
        d["source"] = source
        d["series"] = series
        val logTxt = gson.toJson(d)
        postEvent(6, logTxt)
    }

    //-----------------------------------7.eventid = 7
    //  vodName、source、title和typ拼入txt中
    fun reportPlayback(vodName: String, source: String, title: String, timeLongLen: Int) {
        // The playback fields reuse the keys of events 4 and 6: vodName goes under "title", title
        // under "series", and the length under "typ".
        val d = HashMap<String, String>()
        d["title"] = vodName
        d["source"] = source
        d["series"] = title
        d["typ"] = timeLongLen.toString()
        val logTxt = gson.toJson(d)
        postEvent(7, logTxt)
    }

    /**
     * Both outcomes are ignored (an answer is closed unread), so reports are fire-and-forget and a
     * failed post is not retried.
     */
    class ReportCallback : Callback {
        override fun onFailure(call: Call, e: IOException) {
        }

        override fun onResponse(call: Call, response: Response) {
            response.close()
        }
    }

    /**
     * Builds a form-encoded body with fields eventid and txt. For example, reportKeyword("abc")
     * sends eventid=2 and txt={"keyword":"abc"}. enqueue returns at once, and the result reaches
     * ReportCallback on an OkHttp thread.
     */
    fun postEvent(eventId: Int, txt: String) {
        val builder = FormBody.Builder()
        builder.add("eventid", eventId.toString())
        builder.add("txt", txt)
        val body = builder.build()

        val requestBuilder = Request.Builder()
        requestBuilder.url(logUrl)
        requestBuilder.post(body)
        val request = requestBuilder.build()
        okHttpClient.newCall(request).enqueue(ReportCallback())
    }

    init {
        // "log" is appended with no separator, so serverUrl needs its own trailing slash. A null
        // serverUrl falls back to the fixed address.
        logUrl = AppEnv.serverUrl?.let { it + "log" } ?: "http://www.api.example/log"
    }

    companion object {
        private var instance: EventReporter? = null

        /**
         * Creates the reporter on the first call and returns that same object on later calls.
         */
        fun getInstance(): EventReporter {
            if (instance == null) {
                instance = EventReporter()
            }
            return instance!!
        }
    }
}
