/**
 * Renders the admin page that lists one project's uploaded artifacts as HTML inside the
 * "adminLayout" Sitemesh layout. It first builds page variables from the request parameters:
 * whether deprecated artifacts are shown, the current sort, and the parameter maps for links.
 * Later tags read these variables, so they must be set before the head and body are emitted. The
 * head sets the layout, title and a head script. The body emits a button bar, the project
 * description, a show/hide-deprecated toggle, sortable column headers and one table row per
 * artifact with its actions.
 */
class gsp_alaDownloads_adminprojectArtifacts_gsp extends org.codehaus.groovy.grails.web.pages.GroovyPage {
    public static final Map JSP_TAGS = new HashMap()
    public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
    public static final long LAST_MODIFIED = 1418100122000L
    public static final String EXPRESSION_CODEC = 'html'
    public static final String STATIC_CODEC = 'none'
    public static final String OUT_CODEC = 'html'
    public static final String TAGLIB_CODEC = 'none'

    String getGroovyPageFileName() { "/WEB-INF/grails-app/views/admin/projectArtifacts.gsp" }
    def run() {
        // Values printed through expressionOut pass through the html expression codec, so artifact
        // names and summaries are escaped, while printHtmlPart writes the fixed markup unchanged.
        Writer expressionOut = getExpressionOut()
        registerSitemeshPreprocessMode()
        printHtmlPart(0)
        // A missing or false "includeDeprecated" parameter leaves this falsy, so deprecated
        // artifacts are hidden unless the request asks for them.
        invokeTag('set','g',3,['var':("includeDeprecated"),'value':(params.boolean('includeDeprecated'))],-1)
        printHtmlPart(1)
        // This map identifies the project and leaves out the deprecated flag, so it requests the
        // default view that hides deprecated artifacts.
        invokeTag('set','g',4,['var':("hideDeprecatedParams"),'value':([projectId: projectInstance.id])],-1)
        printHtmlPart(2)
        invokeTag('set','g',6,['var':("showDeprecatedParams"),'value':([projectId: projectInstance.id, includeDeprecated: true])],-1)
        printHtmlPart(2)
        // The current sort and order are kept so the show/hide toggle can preserve them; with no
        // "sort" parameter, an empty map adds nothing.
        if(params.sort) {
            printHtmlPart(3)
            invokeTag('set','g',8,['var':("sortParams"),'value':([sort: params.sort, order : params.order])],-1)
            printHtmlPart(2)
        }else {
            printHtmlPart(3)
            invokeTag('set','g',8,['var':("sortParams"),'value':([:])],-1)
            printHtmlPart(2)
        }
        printHtmlPart(2)
        // The toggle link points to the opposite state, while linkparams keeps the current state
        // for the column headers, which add their own sort and order. For example, with
        // includeDeprecated=true, sort=name and order=asc, showHideParams is [projectId,
        // sort:name, order:asc] and linkparams is [projectId, includeDeprecated:true].
        if(includeDeprecated) {
            printHtmlPart(3)
            // Groovy's << on a Map puts the sort entries into hideDeprecatedParams itself and
            // returns that same map.
            invokeTag('set','g',14,['var':("showHideParams"),'value':(hideDeprecatedParams << sortParams)],-1)
            printHtmlPart(3)
            invokeTag('set','g',14,['var':("linkparams"),'value':(showDeprecatedParams)],-1)
            printHtmlPart(2)
        }
        else {
            printHtmlPart(3)
            invokeTag('set','g',18,['var':("showHideParams"),'value':(showDeprecatedParams << sortParams)],-1)
            printHtmlPart(3)
            invokeTag('set','g',18,['var':("linkparams"),'value':(hideDeprecatedParams)],-1)
            printHtmlPart(2)
        }
        printHtmlPart(2)
        // This is the head section that Sitemesh captures; the meta tag selects the admin layout,
        // and the script is placed in the head.
        createTagBody(1, {->
            printHtmlPart(3)
            invokeTag('captureMeta','sitemesh',22,['gsp_sm_xmlClosingForEmptyTag':("/"),'name':("layout"),'content':("adminLayout")],-1)
            printHtmlPart(3)
            createTagBody(2, {->
                createClosureForHtmlPart(4, 3)
                invokeTag('captureTitle','sitemesh',23,[:],3)
            })
            invokeTag('wrapTitleTag','sitemesh',23,[:],2)
            printHtmlPart(3)
            createClosureForHtmlPart(5, 2)
            invokeTag('script','r',38,['disposition':("head")],2)
            printHtmlPart(2)
        })
        invokeTag('captureHead','sitemesh',39,[:],1)
        printHtmlPart(2)
        // This is the body that Sitemesh captures: page title, button bar, description, toggle and
        // artifact table.
        createTagBody(1, {->
            printHtmlPart(3)
            createTagBody(2, {->
                expressionOut.print(projectInstance.name)
                printHtmlPart(6)
            })
            invokeTag('captureContent','sitemesh',45,['tag':("pageTitle")],2)
            printHtmlPart(3)
            createTagBody(2, {->
                printHtmlPart(7)
                expressionOut.print(createLink(controller: 'admin', action: 'projectList'))
                printHtmlPart(8)
                createClosureForHtmlPart(9, 3)
                invokeTag('projectByName','link',48,['projectName':(projectInstance.name),'attrs':([class: 'btn btn-small'])],3)
                printHtmlPart(10)
                createClosureForHtmlPart(11, 3)
                invokeTag('link','g',49,['controller':("admin"),'action':("editProject"),'params':([projectId: projectInstance.id]),'class':("btn btn-small")],3)
                printHtmlPart(7)
                // This builds the upload URL with the project id, so the upload form is opened for
                // this project.
                expressionOut.print(createLink(controller: 'admin', action: 'uploadProjectArtifact', params: [projectId: projectInstance.id]))
                printHtmlPart(12)
            })
            invokeTag('captureContent','sitemesh',50,['tag':("adminButtonBar")],2)
            printHtmlPart(13)
            expressionOut.print(projectInstance.name)
            printHtmlPart(14)
            // The description is rendered from Markdown by the markdown tag, not printed as
            // escaped text.
            invokeTag('renderHtml','markdown',55,['text':(projectInstance.description)],-1)
            printHtmlPart(15)
            // The label chosen here matches the state the link will switch to, and the link
            // targets the current action with showHideParams.
            createTagBody(2, {->
                if(includeDeprecated) {
                    printHtmlPart(16)
                }
                else {
                    printHtmlPart(17)
                }
                printHtmlPart(18)
            })
            invokeTag('link','g',60,['action':(actionName),'params':(showHideParams)],2)
            printHtmlPart(19)
            // Each header uses linkparams so that re-sorting keeps the project and the
            // deprecated-visibility choice.
            invokeTag('sortableColumn','g',65,['action':("projectArtifacts"),'params':(linkparams),'property':("name"),'title':("Filename")],-1)
            printHtmlPart(20)
            invokeTag('sortableColumn','g',66,['action':("projectArtifacts"),'params':(linkparams),'property':("fileSize"),'title':("Size")],-1)
            printHtmlPart(20)
            invokeTag('sortableColumn','g',67,['action':("projectArtifacts"),'params':(linkparams),'property':("summary"),'title':("Summary")],-1)
            printHtmlPart(20)
            invokeTag('sortableColumn','g',68,['action':("projectArtifacts"),'params':(linkparams),'property':("dateCreated"),'title':("Date uploaded")],-1)
            printHtmlPart(20)
            invokeTag('sortableColumn','g',69,['action':("projectArtifacts"),'params':(linkparams),'property':("downloadCount"),'title':("Downloads")],-1)
            printHtmlPart(20)
            invokeTag('sortableColumn','g',70,['action':("projectArtifacts"),'params':(linkparams),'property':("deprecated"),'title':("Deprecated")],-1)
            printHtmlPart(21)
            // The artifacts collection comes from the page model; each artifact emits one row, and
            // its id is also written into the markup.
            for( artifact in (artifacts) ) {
                printHtmlPart(22)
                expressionOut.print(artifact.id)
                printHtmlPart(23)
                expressionOut.print(artifact.name)
                printHtmlPart(24)
                createTagBody(3, {->
                    expressionOut.print(artifact.name)
                })
                invokeTag('link','g',77,['controller':("admin"),'action':("editProjectArtifact"),'params':([artifactId: artifact.id])],3)
                printHtmlPart(25)
                invokeTag('sizeInBytes','dl',77,['size':(artifact.fileSize)],-1)
                printHtmlPart(26)
                expressionOut.print(artifact.summary)
                printHtmlPart(27)
                invokeTag('formatDate','g',80,['date':(artifact.dateCreated),'format':("dd MMM, yyyy HH:mm:ss")],-1)
                printHtmlPart(25)
                // The Elvis operator prints 0 when the count is null (or already 0).
                expressionOut.print(artifact.downloadCount?: 0)
                printHtmlPart(25)
                // A null or false deprecated flag prints "False"; any truthy value is printed as
                // is.
                expressionOut.print(artifact.deprecated?:'False')
                printHtmlPart(28)
                createTagBody(3, {->
                    invokeTag('hiddenField','g',84,['name':("artifactId"),'value':(artifact.id)],-1)
                    printHtmlPart(29)
                    expressionOut.print(artifact.id)
                    printHtmlPart(30)
                })
                // Each row gets its own form named "delete-" plus the artifact id, carrying the id
                // in a hidden field, so a submit deletes only that artifact.
                invokeTag('form','g',84,['controller':("admin"),'action':("deleteProjectArtifact"),'method':("delete"),'name':("delete-${artifact.id}"),'style':("display:inline-block;"),'class':("form-inline")],3)
                printHtmlPart(31)
                createClosureForHtmlPart(32, 3)
                invokeTag('artifactDetailsByName','link',85,['projectName':(artifact.project.name),'file':(artifact.name),'attrs':([class: 'btn btn-mini'])],3)
                printHtmlPart(31)
                createClosureForHtmlPart(33, 3)
                // The download button carries rel="nofollow" so crawlers are told not to follow
                // the download link.
                invokeTag('downloadByFile','link',86,['projectName':(artifact.project.name),'file':(artifact.name),'attrs':([class: 'btn btn-mini', rel: 'nofollow'])],3)
                printHtmlPart(31)
                createClosureForHtmlPart(34, 3)
                invokeTag('link','g',87,['controller':("admin"),'action':("editProjectArtifact"),'params':([artifactId: artifact.id]),'class':("btn btn-mini")],3)
                printHtmlPart(35)
            }
            printHtmlPart(36)
        })
        invokeTag('captureBody','sitemesh',104,['class':("content")],1)
        printHtmlPart(37)
    }

    @Override
    protected void init() {
        // This hands the page's static JSP tag map to the base class before rendering.
        this.jspTags = JSP_TAGS
    }
}
