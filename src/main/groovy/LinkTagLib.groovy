import grails.gsp.TagLib

/**
 * The project's link: tags: anchors to the project list and to the named URL mappings of a
 * project, an artifact's details and its download. The body is the link text; {@code attrs} adds
 * attributes to the anchor.
 */
@TagLib
class LinkTagLib {
    static namespace = 'link'

    def projects = { attrs, body ->
        out << anchor(g.createLink(controller: 'project', action: 'index'), attrs.attrs, body)
    }

    def projectByName = { attrs, body ->
        out << anchor(g.createLink(mapping: 'projectByName', params: [projectName: attrs.projectName]), attrs.attrs, body)
    }

    def artifactDetailsByName = { attrs, body ->
        out << anchor(g.createLink(mapping: 'artifactDetailsByName', params: [projectName: attrs.projectName, file: attrs.file]), attrs.attrs, body)
    }

    def downloadByFile = { attrs, body ->
        out << anchor(g.createLink(mapping: 'downloadByFile', params: [projectName: attrs.projectName, file: attrs.file]), attrs.attrs, body)
    }

    private String anchor(href, Map anchorAttrs, body) {
        def extra = anchorAttrs.collect { name, value -> " ${name}=\"${value.encodeAsHTML()}\"" }.join()
        "<a href=\"${href.encodeAsHTML()}\"${extra}>${body()}</a>"
    }
}
