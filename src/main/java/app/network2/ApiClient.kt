/*
 * Builds a lazily created Retrofit client on an OkHttp stack that logs traffic in debuggable
 * builds and stamps every request with app, locale, device and token headers. getInstance hands
 * out one shared ApiClient, and createService builds Retrofit on its first call. AuthInterceptor
 * sends each request and, on a 401, closes that response and sends the request once more with an
 * Authorization header.
 */
package app.network2

import android.content.pm.ApplicationInfo
import android.os.Build
import app.network.AppEnv
import app.network.AppInfo
import app.network.AppPreferences
import app.network.DeviceId
import com.zalterel.mylibrary.utils.MAPP
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Interceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import okhttp3.logging.HttpLoggingInterceptor

class ApiClient {
    private var retrofit: Retrofit? = null

    fun initRetrofit() {
        // The base URL falls back to a fixed address when AppEnv.serverUrl is null; Gson converts
        // the bodies and RxJava3 adapts the calls.
        val builder = Retrofit.Builder()
            .client(createHttpClient())
            .baseUrl(AppEnv.serverUrl ?: "https://www.service.example/")
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        retrofit = builder.build()
    }

    fun <T> createService(clazz: Class<T>): T {
        // Retrofit is built only once; a later direct call to initRetrofit replaces it, and
        // services created earlier stay bound to the old instance.
        if (retrofit == null) initRetrofit()
        return retrofit!!.create(clazz)
    }

    fun createHttpClient(): OkHttpClient { //拦截请求
        val httpLoggingInterceptor = HttpLoggingInterceptor() //日志拦截器
        // Requests and responses, token and device headers included, are logged only in a
        // debuggable build.
        val debuggable = MAPP.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        httpLoggingInterceptor.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE //请求+响应信息
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
        okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)
        okHttpClientBuilder.addInterceptor(AuthInterceptor()) //添加header

        return okHttpClientBuilder.build()
    }

    class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request: Request = chain.request() //获取发出去的请求

            val locale: Locale
            // On Android N and later the locale list is read and its first entry is used; older
            // versions expose only the single locale field.
            locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                MAPP.context.resources.configuration.locales[0]
            } else {
                MAPP.context.resources.configuration.locale
            }
            val version: String = AppInfo.getVersionName(MAPP.context)

            var builder = request.newBuilder()
            builder.addHeader("x-version", version)
                .addHeader("x-os", String.format("%s %s", "Android", Build.VERSION.RELEASE))
                .addHeader("x-country", locale.country)
                .addHeader("x-lang", locale.language)
                .addHeader("x-device", Build.ID)
            // AppPreferences.context must already be set, otherwise !! throws
            // NullPointerException; AppPreferences.init runs on every request before the
            // preferences are read.
            val context = AppPreferences.context!!
            AppPreferences.init(context)
            val preferences = AppPreferences.preferences
            // A missing token becomes an empty string, so the utoken header is always sent.
            val token = preferences.getString("token", "") as String
            builder = builder.addHeader("utoken", token)

            // The retry after a 401 is built from headerRequest, so it carries the same timestamp
            // as the first attempt.
            builder = builder.addHeader("timestamp", System.currentTimeMillis().toString())
            builder = builder.addHeader("source", "hanju")
            builder = builder.addHeader("uniqueID", DeviceId.getDeviceId())
            val headerRequest = builder.build()
            val response = chain.proceed(headerRequest)
            if (response.isSuccessful) { //返回成功直接返回结果
                return response
            } else if (response.code == 401) { //401时带Authorization头重新请求
                val headerBuilder: Request.Builder = headerRequest.newBuilder()
                headerBuilder.header("Authorization", "Bearer ")
                val authorizedRequest = headerBuilder.build()
                // The first response is closed before proceeding again, because OkHttp requires a
                // discarded response to be released before the chain makes another call.
                response.close()
                return chain.proceed(authorizedRequest)
            }
            // Any other failure is handed back as it is; the request is not sent a second time.
            return response
        }
    }

    companion object {
        private var instance: ApiClient? = null

        /**
         * The lock is taken only while instance is null, and the check inside it skips creation if
         * another thread has already made the ApiClient.
         */
        fun getInstance(): ApiClient? {
            if (instance == null) {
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
