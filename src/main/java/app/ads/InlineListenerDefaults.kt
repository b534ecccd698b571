/*
 * Declares four empty extension functions on InlineInteractionListener, so calling these callbacks
 * on any listener does nothing.
 */
package app.ads

import com.mopub.mobileads.AdLifecycleListener

object InlineListenerDefaults {
    fun AdLifecycleListener.InlineInteractionListener.onAdPauseAutoRefresh() {}
    fun AdLifecycleListener.InlineInteractionListener.onAdResumeAutoRefresh() {}
    fun AdLifecycleListener.InlineInteractionListener.onAdCollapsed() {}
    fun AdLifecycleListener.InlineInteractionListener.onAdExpanded() {}
}
