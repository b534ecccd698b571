/*
 * Stores the application context in a static field at startup and initializes AppPreferences with
 * this application.
 */
package com.zalterel.mylibrary.utils

import android.app.Application
import android.content.Context
import app.network.AppPreferences

open class MAPP : Application() {
    companion object {
        lateinit var context: Context

    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        AppPreferences.init(this)
    }
}
