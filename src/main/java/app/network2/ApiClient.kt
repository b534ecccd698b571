package app.network2

import android.os.Build
import app.network.AppInfo
import app.network.AppPreferences
import app.network.DeviceId
import com.zalterel.mylibrary.utils.MAPP
import java.util.Locale
import java.util.concurrent.TimeUnit
import k.c0
import k.e0
import k.g0
import k.z
import n.u
import n.z.a.h_2
import okhttp3.logging.HttpLoggingInterceptor

/**
 * One shared instance comes from getInstance; the built client is kept and reused by every
 * createService call.
 */
class ApiClient {
    private var retrofit: u? = null

    fun initRetrofit() {
        val builder = u.b()
            .g(createHttpClient())
            .c("https://www.service.example/")
            .a(h_2.d())
            .b(n.a0.a.a.f())
        retrofit = builder.e()
    }

    fun <T> createService(clazz: Class<T>): T {
        // The client is built on the first call if initRetrofit has not run yet.
        if (retrofit == null) initRetrofit()
        val t: T = retrofit!!.b(clazz)
        return t
    }

    fun createHttpClient(): c0 { //拦截请求
        val httpLoggingInterceptor = HttpLoggingInterceptor() //日志拦截器
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY //请求+响应信息
        val okHttpClientBuilder = c0.a()
            .d(60, TimeUnit.SECONDS)
            .I(60, TimeUnit.SECONDS)
        okHttpClientBuilder.a(httpLoggingInterceptor)
        okHttpClientBuilder.a(AuthInterceptor()) //添加header

        return okHttpClientBuilder.b()
    }

    class AuthInterceptor : z {
        override fun intercept(chain: z.a): g0 {
            val request: e0 = chain.d() //获取发出去的请求

            val locale: Locale
            // Before API 24 only the single locale field exists; from API 24 the first entry of
            // the locale list is used.
            locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                MAPP.getAppContext().resources.configuration.locales[0]
            } else {
                MAPP.getAppContext().resources.configuration.locale
            }
            val version: String = AppInfo.getVersionName(MAPP.getAppContext())

            // Every request gets the same set of headers: version, OS, country, language and build
            // ID, then token, timestamp, source and device ID.
            var builder = request.h()
            builder.a("x-version", version)
                .a("x-os", String.format("%s %s", "Android", Build.VERSION.RELEASE))
                .a("x-country", locale.country)
                .a("x-lang", locale.language)
                .a("x-device", Build.ID)
            // AppPreferences.context must be set before any request is sent, or the !! throws.
            // init runs again on every request.
            val context = AppPreferences.context!!
            AppPreferences.init(context)
            val preferences = AppPreferences.preferences
            val token = preferences.getString("token", "") as String
            // The token header is always added, whether or not a token is stored.
            builder = builder.a("utoken", token)

            // The timestamp is taken per request, in milliseconds since the epoch, as decimal
            // text.
            builder = builder.a("timestamp", System.currentTimeMillis().toString() + "")
            builder = builder.a("source", "hanju")
            builder = builder.a("uniqueID", DeviceId.getDeviceId2())
            val build = builder.b()
            val response = chain.a(build)
            if (response.k()) { //返回成功直接返回结果
                return response
            } else if (response.e() == 401) { //401时带Authorization头重新请求
                val headerBuilder: e0.a = build.h()
                headerBuilder.d("Authorization", "Bearer ")
                val newBuild = headerBuilder.b()
                // The first response is closed before the second call so it is not left open.
                response.close()
                return chain.a(newBuild)
            }
            response.close()
            return chain.a(build)
        }
    }

    companion object {
        private var instance: ApiClient? = null

        fun getInstance(): ApiClient? {
            if (instance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two clients.
                synchronized(ApiClient::class.java) {
                    if (instance == null) {
                        instance = ApiClient()
                    }
                }
            }
            return instance
        }
    }
}
