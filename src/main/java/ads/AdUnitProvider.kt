/*
 * Names one ad unit id per placement, so AdManager reads all ids from a single source.
 */
package ads

interface AdUnitProvider {
    fun getMainUnitId(): String
    fun getEnterUnitId(): String
    fun getSecondaryUnitId(): String
    fun getQuitUnitId(): String
    fun getThirdUnitId(): String
    fun getNativeUnitId(): String
    fun getBannerUnitId(): String
}
