package app.network

import android.content.Context
import android.content.Intent

object ShareHelper {

    /**
     * Uses the same keys that shareText reads; each save replaces the previous title and content.
     */
    fun saveShare(title : String , content : String){
        AppPreferences.put("sharecontent", content)
        AppPreferences.put("sharetitle", title)
    }
    fun shareText(context: Context) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        val contentPreferences = AppPreferences
        // Re-initialises with the stored context; init must already have run, or context is
        // null and !! throws.
        contentPreferences.init(contentPreferences.context!!)
        val sharecontent = contentPreferences.preferences
                .getString("sharecontent", "") as String
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharecontent)
        shareIntent.type = "text/plain"
        val titlePreferences = AppPreferences
        titlePreferences.init(titlePreferences.context!!)
        val sharetitle = titlePreferences.preferences
                .getString("sharetitle", "") as String
        // If nothing was saved, the shared text and the chooser title are both empty.
        context.startActivity(Intent.createChooser(shareIntent, sharetitle))
    }

}
