/*
 * Adds no members; every behavior comes from BaseActivity unchanged.
 */
package quavabex.movies.hanju.ui.base.activity

class BaseMvpActivity : BaseActivity()
