// Stand-in for the feeds plugin's feed:meta tag (the plugin is not served here): an alternate link
// element to the feed at the named URL mapping with the given params.
import grails.gsp.TagLib

@TagLib
class FeedTagLib {
    static namespace = 'feed'

    def meta = { attrs ->
        def href = g.createLink(mapping: attrs.mapping, params: attrs.params, absolute: true)
        out << "<link rel=\"alternate\" type=\"application/${attrs.kind}+xml\" href=\"${href.encodeAsHTML()}\"/>"
    }
}
