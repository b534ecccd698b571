/*
 * Sets up the application process. A static block registers default pull-to-refresh header and
 * footer factories. attachBaseContext stops the runtime's finalizer watchdog by reflection.
 * onCreate then builds the Dagger component and injects this app, starts the mobile ads SDK, and
 * configures the video downloader with its cache folder. androidInjector hands out the injected
 * dispatcher, so that dispatcher works only after onCreate has run the injection.
 */
package quavabex.movies.hanju

import android.content.Context

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.jeffmony.downloader.VideoDownloadConfig
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.utils.VideoStorageUtils
import com.zalterel.mylibrary.utils.MAPP
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

import app.di.DaggerAppComponent

class App : MAPP(), HasAndroidInjector {
    /**
     * Returns the field filled by the inject call in onCreate; reading it before then throws,
     * because the lateinit is still unset.
     */
    override fun androidInjector(): AndroidInjector<Any> = injector

    @Inject
    lateinit var injector: DispatchingAndroidInjector<Any>

    companion object {
        // Runs once when App is first loaded, before any refresh layout is built, so every layout
        // without its own header or footer gets these factories.
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(HeaderCreator)
            SmartRefreshLayout.setDefaultRefreshFooterCreator(FooterCreator)
        }

        object HeaderCreator : com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator {
            override fun createRefreshHeader(context: Context, layout: com.scwang.smart.refresh.layout.api.RefreshLayout): com.scwang.smart.refresh.layout.api.RefreshHeader {
                layout.setPrimaryColorsId(R.color.colorAccent, android.R.color.white)//全局设置主题颜色
                return ClassicsHeader(context)//指定为经典Header
            }
        }

        object FooterCreator : com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator {
            override fun createRefreshFooter(context: Context, layout: com.scwang.smart.refresh.layout.api.RefreshLayout): com.scwang.smart.refresh.layout.api.RefreshFooter {
                val footer = ClassicsFooter(MAPP.context)
                footer.setDrawableSize(20f)
                return footer
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext is the earliest hook here, so the watchdog is stopped before onCreate
        // or any activity runs.
        stopFinalizerWatchdog()
    }

    //通过反射停止 FinalizerWatchdogDaemon
    fun stopFinalizerWatchdog() {
        try {
            // Finds the hidden runtime class by name, takes stop from its superclass, reads the
            // static INSTANCE field and invokes stop on it; a missing class, a missing member or
            // an access error is caught and printed, so startup goes on.
            val clazz = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            val stopMethod = clazz.superclass.getDeclaredMethod("stop")
            stopMethod.isAccessible = true
            val instanceField = clazz.getDeclaredField("INSTANCE")
            instanceField.isAccessible = true
            val watchdogDaemon = instanceField[null]
            stopMethod.invoke(watchdogDaemon)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    object AdInitListener : OnInitializationCompleteListener {
        override fun onInitializationComplete(initializationStatus: InitializationStatus?) {

        }
    }

    override fun onCreate() {
        super.onCreate()

        //注入Di
        DaggerAppComponent.builder().build().inject(this)

        //初始化广告
        MobileAds.initialize(this, AdInitListener)

        //初始化下载器
        val folder = VideoStorageUtils.getVideoCacheDir(this)
        // The folder is created before its absolute path is put into the downloader config below.
        if (!folder.exists()) {
            folder.mkdir()
        }

        // Both timeouts are 120000 ms, or two minutes; at most three downloads run at once;
        // certificate errors are not ignored; M3U8 segments are left unmerged.
        val config: VideoDownloadConfig = VideoDownloadManager.Build(this)
                .setCacheRoot(folder.absolutePath)
                .setTimeOut(120000, 120000)
                .setConcurrentCount(3)
                .setIgnoreCertErrors(false)
                .setShouldM3U8Merged(false)
                .buildConfig()
        VideoDownloadManager.getInstance().initConfig(config)
    }

}
