// Stand-in for the sign-in service's auth: tags (the service is not rebuilt). Who is signed in and
// with which roles is the request's user principal and user roles, which the start sets from its
// input; roles is a comma-separated list of role names.
import grails.gsp.TagLib

@TagLib
class AuthTagLib {
    static namespace = 'auth'

    def ifLoggedIn = { attrs, body ->
        if (request.userPrincipal) out << body()
    }

    def ifAnyGranted = { attrs, body ->
        if (roleNames(attrs).any { request.isUserInRole(it) }) out << body()
    }

    def ifAllGranted = { attrs, body ->
        if (roleNames(attrs).every { request.isUserInRole(it) }) out << body()
    }

    def ifNotGranted = { attrs, body ->
        if (!roleNames(attrs).any { request.isUserInRole(it) }) out << body()
    }

    private List<String> roleNames(attrs) {
        attrs.roles.split(',')*.trim()
    }
}
