/*
 * Renders the detail page for one download artifact, read from the page's `artifact` model
 * variable. `run()` writes numbered static HTML fragments through `printHtmlPart`. Between them it
 * prints dynamic values through `expressionOut` and invokes tags from the sitemesh, g, r, link,
 * auth, markdown and dl namespaces. The head (layout choice, a title built from the project and
 * artifact names, a script block) is captured first, then the body. The body builds an absolute
 * download URL once into `downloadUrl` and reuses it for several outputs, including a QR code
 * link.
 */
import au.org.ala.web.CASRoles

import org.codehaus.groovy.grails.web.pages.GroovyPage

public class gsp_alaDownloads_projectartifactDetails_gsp extends GroovyPage {
    public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/project/artifactDetails.gsp" }
    public Object run() {
        Writer expressionOut = getExpressionOut()
        // Preprocess mode is registered before any output so the `captureHead`, `captureTitle` and
        // `captureBody` tags can collect their sections for the decorating layout.
        registerSitemeshPreprocessMode()
        printHtmlPart(0)
        createTagBody(1, {->
            printHtmlPart(1)
            // The `layout` meta with content `main` selects the layout that wraps this page.
            invokeTag('captureMeta','sitemesh',4,['gsp_sm_xmlClosingForEmptyTag':("/"),'name':("layout"),'content':("main")],-1)
            printHtmlPart(1)
            createTagBody(2, {->
                createTagBody(3, {->
                    expressionOut.print(artifact?.project?.name)
                    printHtmlPart(2)
                    expressionOut.print(artifact?.name)
                    printHtmlPart(3)
                })
                invokeTag('captureTitle','sitemesh',5,[:],3)
            })
            invokeTag('wrapTitleTag','sitemesh',5,[:],2)
            printHtmlPart(1)
            createClosureForHtmlPart(4, 2)
            invokeTag('script','r',9,[:],2)
            printHtmlPart(5)
        })
        invokeTag('captureHead','sitemesh',18,[:],1)
        printHtmlPart(6)
        createTagBody(1, {->
            printHtmlPart(1)
            // `g:set` stores the absolute download link in `downloadUrl`; `artifact.name` is read
            // without `?.`, so the page needs a non-null artifact from here on.
            invokeTag('set','g',20,[var:("downloadUrl"),value:(createLink(mapping: 'downloadByFile', params:[projectName: artifact?.project?.name, file: artifact.name], absolute: true))],-1)
            printHtmlPart(7)
            createClosureForHtmlPart(8, 2)
            invokeTag('projects','link',26,[:],2)
            printHtmlPart(9)
            createTagBody(2, {->
                expressionOut.print(artifact?.project?.name)
            })
            invokeTag('projectByName','link',26,[projectName:(artifact?.project?.name)],2)
            printHtmlPart(9)
            expressionOut.print(artifact?.name)
            printHtmlPart(10)
            createTagBody(2, {->
                printHtmlPart(11)
                createClosureForHtmlPart(12, 3)
                // The edit button passes `artifact.id` to the admin controller's
                // `editProjectArtifact` action.
                invokeTag('link','g',30,[controller:("admin"),action:("editProjectArtifact"),params:([artifactId: artifact.id]),'class':("btn")],3)
                printHtmlPart(13)
            })
            // The edit button is rendered only when the current user holds every listed role, here
            // just `CASRoles.ROLE_ADMIN`.
            invokeTag('ifAllGranted','auth',31,[roles:(CASRoles.ROLE_ADMIN)],2)
            printHtmlPart(14)
            expressionOut.print(downloadUrl)
            printHtmlPart(15)
            // The QR code link carries `downloadUrl` as parameter `u` with `size` 150.
            expressionOut.print(createLink(controller: 'qrcode', action: 'url', params:[u: downloadUrl, size: 150]))
            printHtmlPart(16)
            // The description is converted from Markdown to HTML rather than printed as text.
            invokeTag('renderHtml','markdown',48,[text:(artifact.description)],-1)
            printHtmlPart(17)
            expressionOut.print(artifact.name)
            printHtmlPart(18)
            expressionOut.print(artifact.summary)
            printHtmlPart(19)
            invokeTag('sizeInBytes','dl',66,[size:(artifact.fileSize)],-1)
            printHtmlPart(20)
            createTagBody(2, {->
                expressionOut.print(artifact.project.name)
            })
            invokeTag('projectByName','link',70,[projectName:(artifact?.project?.name)],2)
            printHtmlPart(21)
            invokeTag('formatDate','g',75,[date:(artifact.dateCreated),format:("dd MMMM, yyyy HH:mm:ss")],-1)
            printHtmlPart(22)
            expressionOut.print(artifact.sha1hash)
            printHtmlPart(23)
            expressionOut.print(artifact.md5hash)
            printHtmlPart(24)
            expressionOut.print(artifact.mimeType)
            printHtmlPart(25)
            // Groovy truth turns a null or false `deprecated` flag into `No`.
            expressionOut.print(artifact.deprecated ? 'Yes' : 'No')
            printHtmlPart(26)
            // The Elvis operator shows 0 when `downloadCount` is null or 0.
            expressionOut.print(artifact.downloadCount ?: 0)
            printHtmlPart(27)
            expressionOut.print(downloadUrl)
            printHtmlPart(28)
            expressionOut.print(downloadUrl)
            printHtmlPart(29)
            // A null or empty tag collection skips the whole tag block, including its wrapper
            // fragments 30 and 33.
            if (artifact.tags) {
                printHtmlPart(30)
                for( tag in (artifact.tags) ) {
                    printHtmlPart(31)
                    expressionOut.print(tag)
                    printHtmlPart(32)
                }
                printHtmlPart(33)
            }
            printHtmlPart(34)
        })
        invokeTag('captureBody','sitemesh',113,['class':("content")],1)
        printHtmlPart(35)
    }
    public static final Map JSP_TAGS = new HashMap()
    protected void init() {
        jspTags = JSP_TAGS
    }
    public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
    public static final long LAST_MODIFIED = 1418100122000L
    /**
     * Values printed through `expressionOut` are HTML-encoded, while static fragments and tag
     * output use no codec.
     */
    public static final String EXPRESSION_CODEC = 'html'
    public static final String STATIC_CODEC = 'none'
    public static final String OUT_CODEC = 'html'
    public static final String TAGLIB_CODEC = 'none'
}
