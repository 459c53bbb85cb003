// Stand-in for the resources plugin's r: tags (the plugin is not served here): require records
// the modules a page asks for, style and script write their body in a style or script element.
import grails.gsp.TagLib

@TagLib
class ResourcesTagLib {
    static namespace = 'r'

    def require = { attrs ->
        List modules = request.getAttribute('r.modules') ?: []
        modules.addAll(attrs.modules.split(',')*.trim())
        request.setAttribute('r.modules', modules)
    }

    def style = { attrs, body ->
        out << '<style type="text/css">' << body() << '</style>'
    }

    /** A script with disposition 'head' is written in place too. */
    def script = { attrs, body ->
        out << '<script type="text/javascript">' << body() << '</script>'
    }
}
