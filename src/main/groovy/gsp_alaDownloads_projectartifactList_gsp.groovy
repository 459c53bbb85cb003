/*
 * Renders the artifact listing page for one project: its title, description, a sortable table of
 * artifacts and an Atom feed link. It first derives three link-parameter maps from the request:
 * project name, the deprecated-artifact flag and the current sort. The head and body sections are
 * then each captured for the "main" layout. Admin-only controls and column widths are chosen by
 * the user's role checks. Each row of the table comes from the `artifacts` model entry, and
 * `projectInstance` must be present in the model because its name and id are read throughout.
 */
import au.org.ala.web.CASRoles

class gsp_alaDownloads_projectartifactList_gsp extends org.codehaus.groovy.grails.web.pages.GroovyPage {
    public static final Map JSP_TAGS = new HashMap()
    public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/project/artifactList.gsp" }
    public Object run() {
        Writer expressionOut = getExpressionOut()
        registerSitemeshPreprocessMode()
        printHtmlPart(0)
        // `params.boolean` yields a true value only when the request carries a truthy
        // `includeDeprecated`. When it is absent, the later `if (includeDeprecated)` tests take
        // the else branch.
        invokeTag('set','g',3,['var':("includeDeprecated"),'value':(params.boolean('includeDeprecated'))],-1)
        printHtmlPart(1)
        invokeTag('set','g',5,['var':("hideDeprecatedParams"),'value':([projectName: projectInstance.name])],-1)
        printHtmlPart(2)
        invokeTag('set','g',6,['var':("showDeprecatedParams"),'value':([projectName: projectInstance.name, includeDeprecated: true])],-1)
        printHtmlPart(2)
        // Sort parameters are kept only when a `sort` is present. `order` is copied as it stands
        // and may be null. Without a sort, an empty map is used so that the later merge adds
        // nothing.
        if(params.sort) {
            printHtmlPart(3)
            invokeTag('set','g',8,['var':("sortParams"),'value':([sort: params.sort, order: params.order])],-1)
            printHtmlPart(2)
        }
        else {
            printHtmlPart(3)
            invokeTag('set','g',8,['var':("sortParams"),'value':([:])],-1)
            printHtmlPart(2)
        }
        printHtmlPart(2)
        // the show/hide toggle link keeps the current sort order
        if(includeDeprecated) {
            printHtmlPart(3)
            // Groovy's Map `<<` puts the entries into the left map and returns that same map.
            // `showHideParams` and `hideDeprecatedParams` are therefore one object. `linkparams`
            // comes from the other base map, so it never receives the sort keys.
            invokeTag('set','g',14,['var':("showHideParams"),'value':(hideDeprecatedParams << sortParams)],-1)
            printHtmlPart(3)
            invokeTag('set','g',14,['var':("linkparams"),'value':(showDeprecatedParams)],-1)
            printHtmlPart(2)
        }
        else {
            printHtmlPart(3)
            // Example: with `includeDeprecated` off and `sort=name&order=asc`, `showHideParams`
            // becomes `[projectName: X, includeDeprecated: true, sort: 'name', order: 'asc']`. In
            // the same case `linkparams` stays `[projectName: X]`.
            invokeTag('set','g',18,['var':("showHideParams"),'value':(showDeprecatedParams << sortParams)],-1)
            printHtmlPart(3)
            invokeTag('set','g',18,['var':("linkparams"),'value':(hideDeprecatedParams)],-1)
            printHtmlPart(2)
        }
        printHtmlPart(2)
        createTagBody(1, {->
            printHtmlPart(3)
            invokeTag('captureMeta','sitemesh',22,['gsp_sm_xmlClosingForEmptyTag':("/"),'name':("layout"),'content':("main")],-1)
            printHtmlPart(3)
            // The feed link uses `linkparams`, so the feed follows the same deprecated-artifact
            // choice as the page but carries no sort.
            invokeTag('meta','feed',23,['kind':("atom"),'version':("1.0"),'mapping':("feedByProjectName"),'params':(linkparams)],-1)
            printHtmlPart(3)
            createTagBody(2, {->
                createTagBody(3, {->
                    expressionOut.print(projectInstance.name)
                    printHtmlPart(4)
                })
                invokeTag('captureTitle','sitemesh',24,[:],3)
            })
            invokeTag('wrapTitleTag','sitemesh',24,[:],2)
            printHtmlPart(5)
        })
        invokeTag('captureHead','sitemesh',33,[:],1)
        printHtmlPart(2)
        createTagBody(1, {->
            printHtmlPart(6)
            createClosureForHtmlPart(7, 2)
            invokeTag('projects','link',42,[:],2)
            printHtmlPart(8)
            expressionOut.print(projectInstance.name)
            printHtmlPart(9)
            createTagBody(2, {->
                printHtmlPart(10)
                createClosureForHtmlPart(11, 3)
                invokeTag('link','g',48,['controller':("admin"),'action':("projectArtifacts"),'params':([projectId: projectInstance.id]),'class':("btn btn-small")],3)
                printHtmlPart(10)
                createClosureForHtmlPart(12, 3)
                invokeTag('link','g',49,['controller':("admin"),'action':("uploadProjectArtifact"),'params':([projectId: projectInstance.id]),'class':("btn btn-small btn-primary")],3)
                printHtmlPart(13)
            })
            // Admins get buttons to manage and upload artifacts. Both buttons pass the project id
            // to the admin controller.
            invokeTag('ifAnyGranted','auth',49,['roles':(CASRoles.ROLE_ADMIN)],2)
            printHtmlPart(14)
            // The project description is treated as Markdown and rendered to HTML.
            invokeTag('renderHtml','markdown',57,['text':(projectInstance.description)],-1)
            printHtmlPart(15)
            createTagBody(2, {->
                printHtmlPart(16)
                createTagBody(3, {->
                    if(includeDeprecated) {
                        printHtmlPart(17)
                    }
                    else {
                        printHtmlPart(18)
                    }
                    printHtmlPart(19)
                })
                invokeTag('link','g',63,['mapping':("projectByName"),'params':(showHideParams)],3)
                printHtmlPart(20)
            })
            // The show/hide-deprecated toggle appears only for logged-in users. Its label flips on
            // `includeDeprecated`, and its link carries the opposite flag plus the current sort.
            invokeTag('ifLoggedIn','auth',63,[:],2)
            printHtmlPart(21)
            createTagBody(2, {->
                printHtmlPart(22)
                // Admins see an extra Edit button in each row, so the button column is 116px wide
                // for them and 76px for everyone else. `buttonColWidth` is read when the header is
                // printed.
                invokeTag('set','g',67,['var':("buttonColWidth"),'value':("116px")],-1)
                printHtmlPart(3)
            })
            invokeTag('ifAnyGranted','auth',67,['roles':(CASRoles.ROLE_ADMIN)],2)
            printHtmlPart(3)
            createTagBody(2, {->
                printHtmlPart(22)
                invokeTag('set','g',70,['var':("buttonColWidth"),'value':("76px")],-1)
                printHtmlPart(3)
            })
            invokeTag('ifNotGranted','auth',70,['roles':(CASRoles.ROLE_ADMIN)],2)
            printHtmlPart(23)
            // Each sortable header links back to the project page with `linkparams`, so the
            // deprecated flag survives a re-sort. The sortable-column tag supplies the sort and
            // order itself.
            invokeTag('sortableColumn','g',77,['mapping':("projectByName"),'params':(linkparams),'property':("name"),'title':("Filename")],-1)
            printHtmlPart(24)
            invokeTag('sortableColumn','g',78,['mapping':("projectByName"),'params':(linkparams),'property':("fileSize"),'title':("Size"),'class':("span2")],-1)
            printHtmlPart(24)
            invokeTag('sortableColumn','g',79,['mapping':("projectByName"),'params':(linkparams),'property':("summary"),'title':("Summary")],-1)
            printHtmlPart(24)
            invokeTag('sortableColumn','g',80,['mapping':("projectByName"),'params':(linkparams),'property':("dateCreated"),'title':("Date uploaded"),'class':("span3")],-1)
            printHtmlPart(24)
            invokeTag('sortableColumn','g',81,['mapping':("projectByName"),'params':(linkparams),'property':("downloadCount"),'title':("Downloads"),'class':("span1")],-1)
            printHtmlPart(25)
            // This prints the button column width chosen by the two role checks above.
            expressionOut.print(buttonColWidth)
            printHtmlPart(26)
            // Every element of `artifacts` becomes one row, in the order the model supplies.
            for( artifact in (artifacts) ) {
                printHtmlPart(27)
                expressionOut.print(artifact.id)
                printHtmlPart(28)
                createTagBody(3, {->
                    expressionOut.print(artifact.name)
                })
                invokeTag('artifactDetailsByName','link',88,['projectName':(projectInstance.name),'file':(artifact.name)],3)
                printHtmlPart(29)
                // The raw byte count is passed to the size tag for display.
                invokeTag('sizeInBytes','dl',88,['size':(artifact.fileSize)],-1)
                printHtmlPart(30)
                expressionOut.print(artifact.summary)
                printHtmlPart(31)
                invokeTag('formatDate','g',91,['date':(artifact.dateCreated),'format':("dd MMM, yyyy HH:mm:ss")],-1)
                printHtmlPart(29)
                // A null download count prints as 0.
                expressionOut.print(artifact.downloadCount ?: 0)
                printHtmlPart(32)
                createClosureForHtmlPart(33, 3)
                invokeTag('artifactDetailsByName','link',94,['projectName':(projectInstance.name),'file':(artifact.name),'attrs':(['class':'btn btn-small'])],3)
                printHtmlPart(34)
                createClosureForHtmlPart(35, 3)
                // The download button is marked `rel="nofollow"`.
                invokeTag('downloadByFile','link',95,['projectName':(projectInstance.name),'file':(artifact.name),'attrs':(['class':"btn btn-small", 'rel':"nofollow"])],3)
                printHtmlPart(34)
                createTagBody(3, {->
                    createClosureForHtmlPart(36, 4)
                    invokeTag('link','g',96,['controller':("admin"),'action':("editProjectArtifact"),'params':([projectId: projectInstance.id, artifactId: artifact.id]),'class':("btn btn-small")],4)
                })
                // Only admins get the per-artifact Edit button. It passes both the project id and
                // the artifact id.
                invokeTag('ifAnyGranted','auth',96,['roles':(CASRoles.ROLE_ADMIN)],3)
                printHtmlPart(37)
            }
            printHtmlPart(38)
        })
        invokeTag('captureBody','sitemesh',98,['class':("content")],1)
        printHtmlPart(39)
    }
    /**
     * The tag map is static, so every instance of this page shares the same one.
     */
    protected void init() {
        this.jspTags = JSP_TAGS
    }
    public static final String CONTENT_TYPE = "text/html;charset=UTF-8"
    /**
     * With the `html` expression codec, `${}` values are HTML-escaped when printed, including
     * artifact names, summaries and the project name.
     */
    public static final String EXPRESSION_CODEC = "html"
    public static final String STATIC_CODEC = "none"
    public static final String OUT_CODEC = "html"
    public static final String TAGLIB_CODEC = "none"
    public static final long LAST_MODIFIED = 1418100122000L
}
