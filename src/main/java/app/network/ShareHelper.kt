/*
 * Stores a share title and text in AppPreferences, then opens the system share chooser with them.
 * saveShare is meant to run before shareText; otherwise both values come back empty.
 */
package app.network

import android.content.Context
import android.content.Intent

object ShareHelper {

    fun saveShare(title : String , content : String){
        AppPreferences.put("sharecontent", content)
        AppPreferences.put("sharetitle", title)
    }
    fun shareText(context: Context) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // Re-initialises with the stored context; init must already have run, or context is
        // null and !! throws.
        AppPreferences.init(AppPreferences.context!!)
        val sharecontent = AppPreferences.preferences
                .getString("sharecontent", "") as String
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharecontent)
        shareIntent.type = "text/plain"
        AppPreferences.init(AppPreferences.context!!)
        val sharetitle = AppPreferences.preferences
                .getString("sharetitle", "") as String
        // The stored title becomes the chooser's heading. The given context starts the activity.
        context.startActivity(Intent.createChooser(shareIntent, sharetitle))
    }

}
