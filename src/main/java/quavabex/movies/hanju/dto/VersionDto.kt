/*
 * Carries update info; MainActivity compares versionCode and acts on isForce.
 */
package quavabex.movies.hanju.dto

class VersionDto {

    var versionCode = 0
    var updateMsg = ""
    var downloadUr = ""
    var version = ""
    var isForce = false
}
