package quavabex.movies.hanju.dto

/**
 * Quick-login result; stored as JSON under "logininfo", the token also under "token".
 */
class LoginDto {
    var user_id: String = ""
    var user_name: String = ""
    var token: String = ""
}
