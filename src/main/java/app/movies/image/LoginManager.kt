/*
 * Keeps the login session in a process-wide singleton: getLoginDto lazily reads the saved login
 * JSON from SharedPreferences and caches it, while login either finishes at once when a token is
 * already stored or requests a quick login for the device and persists the result. A successful
 * login writes the token and logininfo keys, which are the same keys login and getLoginDto read,
 * so later getLoginDto, getUserId and getUserName calls return the new user.
 * AppPreferences.context must be set before either method runs, or the !! throws.
 */
package app.movies.image

import app.api.MovieApi
import app.network.AppPreferences
import app.network.DeviceId
import app.network.RxTransformers.retryTransformer
import app.network2.ApiClient
import com.google.gson.Gson
import kotlin.reflect.KClass
import quavabex.movies.hanju.dto.LoginDto
import quavabex.movies.hanju.ui.base.MResourceSubscriber

class LoginManager {
    private var loginDto: LoginDto? = null
    private var token: String? = null

    companion object {
        private var instance: LoginManager? = null
        /**
         * The outer null test skips locking once the instance exists; the inner test stops two
         * threads that both passed the outer check from each creating an instance.
         */
        fun getInstance(): LoginManager? {
            if (instance == null) {
                synchronized(LoginManager::class.java) {
                    if (instance == null) {
                        instance = LoginManager()
                    }
                }
            }
            return instance
        }
    }

    /**
     * Returns the cached dto if present, otherwise parses the logininfo JSON; an empty stored
     * string leaves the result null, so callers must handle null until a login has succeeded.
     */
    fun getLoginDto(): LoginDto? {
        if (loginDto != null) {
            return loginDto
        }
        val context = AppPreferences.context!!
        AppPreferences.init(context)
        val preferences = AppPreferences.preferences
        // 按值类型读取 SharedPreferences
        val type: KClass<*> = String::class
        val defaultValue: Any = ""
        // type is fixed to String::class, so only the getString branch runs, which is why the cast
        // to String below holds.
        val stored: Any? = when (type) {
            Int::class -> preferences.getInt("logininfo", defaultValue as? Int ?: 0)
            String::class -> preferences.getString("logininfo", "")
            Long::class -> preferences.getLong("logininfo", defaultValue as? Long ?: 0L)
            Float::class -> preferences.getFloat("logininfo", defaultValue as? Float ?: 0f)
            Boolean::class -> preferences.getBoolean("logininfo", defaultValue as? Boolean ?: false)
            else -> throw IllegalArgumentException("SharedPreferences 类型错误")
        }
        val value: String = stored as String
        if (value.isNotEmpty())
            loginDto = Gson().fromJson(value, LoginDto::class.java)
        return loginDto
    }

    /**
     * Both this and getUserName return an empty string when no login is stored.
     */
    fun getUserId(): String{
        if (getLoginDto() != null){
            return getLoginDto()!!.user_id
        }
        return ""
    }

    fun getUserName(): String{
        if (getLoginDto() != null){
            return getLoginDto()!!.user_name
        }
        return ""
    }

    fun setLoginDto(loginDto: LoginDto?) {
        this.loginDto = loginDto
    }

    fun setToken(token: String) {
        this.token = token
    }

    fun login(listener: LoginListener) {
        val context = AppPreferences.context!!
        AppPreferences.init(context)
        val preferences = AppPreferences.preferences
        // 按值类型读取 SharedPreferences
        val type: KClass<*> = String::class
        val defaultValue: Any = ""
        val stored: Any? = when (type) {
            Int::class -> preferences.getInt("token", defaultValue as? Int ?: 0)
            String::class -> preferences.getString("token", "")
            Long::class -> preferences.getLong("token", defaultValue as? Long ?: 0L)
            Float::class -> preferences.getFloat("token", defaultValue as? Float ?: 0f)
            Boolean::class -> preferences.getBoolean("token", defaultValue as? Boolean ?: false)
            else -> throw IllegalArgumentException("SharedPreferences 类型错误")
        }
        val token : String = stored as String
        // A stored token skips the network entirely and reports success right away, without
        // loading or checking the cached dto.
        if (token.isNotEmpty()) {
            //  已有token, 直接回调进行下一步
            listener.onLoginSuccess()
        }else{
            ApiClient.getInstance()!!
                .createService(MovieApi::class.java)
                .quickLogin(DeviceId.getFallbackUuid(), "normal")
                .compose(retryTransformer())
                .subscribe(object : MResourceSubscriber<LoginDto>() {
                    // An empty response triggers neither listener callback, so a caller waiting on
                    // the listener gets no reply in that case.
                    override fun showEmpty() {
                    }

                    override fun onSuccess(t: LoginDto) {
                        println("--------token received")
                        setLoginDto(t)
                        setToken(t.token)

                        //  保存token
                        AppPreferences.put("token", t.token)

                        val json: String = Gson().toJson(t)
                        AppPreferences.put("logininfo", json)
                        listener.onLoginSuccess()
                    }

                    override fun onFailed(message: String?) {
                        listener.onLoginFailed()
                    }
                })
        }
    }

    interface LoginListener {
        fun onLoginSuccess()
        fun onLoginFailed()
    }
}
