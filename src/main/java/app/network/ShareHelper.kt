package app.network

import android.content.Context
import android.content.Intent

object ShareHelper {

    /**
     * Uses the same keys that shareText reads; each save replaces the previous title and content.
     */
    fun saveShare(title : String , content : String){
        AppPreferences.instance.put("sharecontent", content)
        AppPreferences.instance.put("sharetitle", title)
    }
    fun shareText(context: Context) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        val contentPreferences = AppPreferences.instance
        // Re-initialises with the stored context; init must already have run, or getContext() is
        // null and !! throws.
        contentPreferences.init(contentPreferences.getContext()!!)
        val sharecontent = contentPreferences.getSharedPreferences()
                .getString("sharecontent", "") as String
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharecontent)
        shareIntent.type = "text/plain"
        val titlePreferences = AppPreferences.instance
        titlePreferences.init(titlePreferences.getContext()!!)
        val sharetitle = titlePreferences.getSharedPreferences()
                .getString("sharetitle", "") as String
        // If nothing was saved, the shared text and the chooser title are both empty.
        context.startActivity(Intent.createChooser(shareIntent, sharetitle))
    }

}
