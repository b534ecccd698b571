/*
 * Supplies a fixed ad unit id string for every AdUnitProvider slot. AdManager creates it on first
 * use and reads the main, enter, quit and native ids from it.
 */
package ads

class AdUnitIds : AdUnitProvider {
    private val mainUnitId = "YOUR_MOPUB_MAIN_AD_UNIT_ID"
    private val enterUnitId = "YOUR_MOPUB_ENTER_AD_UNIT_ID"
    private val quitUnitId = "YOUR_MOPUB_QUIT_AD_UNIT_ID"
    private val nativeUnitId = "YOUR_MOPUB_NATIVE_AD_UNIT_ID"

    override fun getMainUnitId(): String {
        return mainUnitId
    }

    override fun getEnterUnitId(): String {
        return enterUnitId
    }

    /**
     * Secondary, third and banner ids are returned as literals rather than stored fields, and
     * AdManager reads none of them.
     */
    override fun getSecondaryUnitId(): String {
        return "YOUR_MOPUB_SECONDARY_AD_UNIT_ID"
    }

    override fun getQuitUnitId(): String {
        return quitUnitId
    }

    override fun getThirdUnitId(): String {
        return "YOUR_MOPUB_THIRD_AD_UNIT_ID"
    }

    override fun getNativeUnitId(): String {
        return nativeUnitId
    }

    override fun getBannerUnitId(): String {
        return "YOUR_MOPUB_BANNER_AD_UNIT_ID"
    }
}
