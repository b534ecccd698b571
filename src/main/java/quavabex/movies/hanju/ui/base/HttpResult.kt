package quavabex.movies.hanju.ui.base

/**
 * <p> web请求实体
 */
class HttpResult<T> {
    /**
     * 数据源
     */
    var Data: T? = null
    /**
     * 消息
     */
    var Msg: String = ""
    /**
     * 状态码
     */
    var Code: Int = 0
}
