// Stand-in for the markdown plugin's markdown:renderHtml tag (the plugin is not served here),
// handed on to commonmark.
import grails.gsp.TagLib
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

@TagLib
class MarkdownTagLib {
    static namespace = 'markdown'

    def renderHtml = { attrs ->
        out << HtmlRenderer.builder().build().render(Parser.builder().build().parse(attrs.text ?: ''))
    }
}
