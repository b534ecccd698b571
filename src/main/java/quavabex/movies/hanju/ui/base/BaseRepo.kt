/*
 * Gives subclasses a MovieApi service created at construction; a null client or service throws.
 */
package quavabex.movies.hanju.ui.base

import app.api.MovieApi
import app.network2.ApiClient

open class BaseRepo {
    var service:MovieApi = ApiClient.getInstance()?.createService(MovieApi::class.java)!!

}
