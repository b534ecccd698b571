/*
 * A fragment that only supplies its layout id and otherwise relies on BaseMvcFragment.
 */
package quavabex.movies.hanju.ui.download

import quavabex.movies.hanju.ui.base.fragment.BaseMvcFragment

class DownloadCompleteFragment : BaseMvcFragment(){

    override fun getLayoutId(): Int {
        // layout resource id
        return 2131492927
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
