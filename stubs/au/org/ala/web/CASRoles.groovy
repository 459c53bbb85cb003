// Stand-in for the sign-in service's role names (not served here, not rebuilt): only the role
// that the pages check. A signed-in user holds it when the start's input lists it among the roles.
package au.org.ala.web

class CASRoles {
    static final String ROLE_ADMIN = 'ROLE_ADMIN'
}
