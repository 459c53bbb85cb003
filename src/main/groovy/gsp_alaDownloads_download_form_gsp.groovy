/*
 * Renders an HTML form fragment for editing a download record. It first loads the
 * bootstrapCombobox and jqueryTmpl resource modules and emits a style block. It then emits a
 * script block that embeds metadataRecords as JSON, together with links to the download
 * controller's checkMetadataUri and checkHead actions. For each field of downloadInstance it
 * prints an error marker when validation failed, a localized label and an input prefilled from the
 * bean, and the last five inputs are read-only.
 */
import org.codehaus.groovy.grails.web.pages.GroovyPage

class gsp_alaDownloads_download_form_gsp extends GroovyPage {
public static final Map JSP_TAGS = new HashMap()
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1418100122000L
/**
 * Values written through expressionOut are HTML-encoded, while static markup and tag output pass
 * through with no codec.
 */
public static final String EXPRESSION_CODEC = 'html'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'html'
public static final String TAGLIB_CODEC = 'none'


public String getGroovyPageFileName() {
'/WEB-INF/grails-app/views/download/_form.gsp'
}

public def run() {
	Writer expressionOut = getExpressionOut()
	registerSitemeshPreprocessMode()
	printHtmlPart(0)
	invokeTag('require','r',2,[modules:'bootstrapCombobox,jqueryTmpl'],-1)
	printHtmlPart(0)
	createClosureForHtmlPart(1, 1)
	invokeTag('style','r',16,[:],1)
	printHtmlPart(0)
	// This closure becomes the body of the r:script tag invoked right after it, so the JSON dump
	// and both controller links are written inside that script block.
	createTagBody(1, {->
		printHtmlPart(2)
		invokeTag('json','dl',20,['value':(metadataRecords)],-1)
		printHtmlPart(3)
		invokeTag('createLink','g',38,['controller':("download"),'action':("checkMetadataUri")],-1)
		printHtmlPart(4)
		invokeTag('createLink','g',78,['controller':("download"),'action':("checkHead")],-1)
		printHtmlPart(5)
	})
	invokeTag('script','r',106,[:],1)
	printHtmlPart(6)
	// hasErrors yields the string 'error' only when downloadInstance has a validation error on
	// fileUri; otherwise it prints nothing, and the surrounding markup gets no error marker.
	expressionOut.print(hasErrors(bean: downloadInstance, field: 'fileUri', 'error'))
	printHtmlPart(7)
	invokeTag('message','g',113,['code':("download.fileUri.label"),'default':("File Uri")],-1)
	printHtmlPart(8)
	// Only fileUri and name are marked required. The null-safe ?. leaves these early inputs empty
	// rather than failing when no instance is bound.
	invokeTag('field','g',116,['name':("fileUri"),'id':("fileUri"),'required':(""),'type':("url"),'value':(downloadInstance?.fileUri),'class':("input-xxlarge")],-1)
	printHtmlPart(9)
	expressionOut.print(hasErrors(bean: downloadInstance, field: 'metadataUri', 'error'))
	printHtmlPart(10)
	invokeTag('message','g',121,['code':("download.metadataUri.label"),'default':("Metadata Uri")],-1)
	printHtmlPart(8)
	invokeTag('field','g',124,['name':("metadataUri"),'id':("metadataUri"),'type':("url"),'value':(downloadInstance?.metadataUri),'class':("input-xxlarge")],-1)
	printHtmlPart(9)
	expressionOut.print(hasErrors(bean: downloadInstance, field: 'name', 'error'))
	printHtmlPart(11)
	invokeTag('message','g',129,['code':("download.name.label"),'default':("Name")],-1)
	printHtmlPart(8)
	invokeTag('textField','g',132,['name':("name"),'id':("name"),'required':(""),'class':("input-xxlarge"),'value':(downloadInstance?.name)],-1)
	printHtmlPart(9)
	expressionOut.print(hasErrors(bean: downloadInstance, field: 'description', 'error'))
	printHtmlPart(12)
	invokeTag('message','g',137,['code':("download.description.label"),'default':("Description (use markdown if formatting is required)")],-1)
	printHtmlPart(13)
	invokeTag('textArea','g',140,['name':("description"),'id':("description"),'cols':("40"),'rows':("5"),'value':(downloadInstance?.description),'class':("input-xxlarge")],-1)
	printHtmlPart(9)
	expressionOut.print(hasErrors(bean: downloadInstance, field: 'mimeType', 'error'))
	printHtmlPart(14)
	invokeTag('message','g',145,['code':("download.mimeType.label"),'default':("Mime Type")],-1)
	printHtmlPart(13)
	// The read-only fields are shown for display, so the browser does not let the user edit them.
	invokeTag('textField','g',148,['name':("mimeType"),'id':("mimetype"),'readonly':("true"),'value':(downloadInstance?.mimeType)],-1)
	printHtmlPart(9)
	expressionOut.print(hasErrors(bean: downloadInstance, field: 'fileSize', 'error'))
	printHtmlPart(15)
	invokeTag('message','g',153,['code':("download.fileSize.label"),'default':("File Size")],-1)
	printHtmlPart(8)
	// From here on, downloadInstance is dereferenced without ?., so these fields need a non-null
	// instance.
	invokeTag('field','g',156,['name':("fileSize"),'id':("fileSize"),'type':("number"),'min':("1"),'class':("input-xlarge"),'readonly':("true"),'value':(downloadInstance.fileSize)],-1)
	printHtmlPart(16)
	invokeTag('message','g',161,['code':("download.dataLastModified.label"),'default':("Last Modified")],-1)
	printHtmlPart(17)
	// The pattern puts a literal T between date and time and ends with a literal Z. It is not a
	// zone symbol, so the time is formatted in UTC to match that label.
	invokeTag('textField','g',164,['name':("dataLastModified"),'id':("dataLastModified"),'class':("input-xlarge"),'readonly':("true"),'value':(g.formatDate(format: "yyyy-MM-dd'T'HH:mm:ss'Z'", timeZone: 'UTC', date: downloadInstance.dataLastModified))],-1)
	printHtmlPart(18)
	invokeTag('message','g',169,['code':("download.dataEtag.label"),'default':("ETag")],-1)
	printHtmlPart(19)
	invokeTag('textField','g',171,['name':("dataEtag"),'id':("dataEtag"),'class':("input-xlarge"),'readonly':("true"),'value':(downloadInstance.dataEtag)],-1)
	printHtmlPart(20)
	invokeTag('message','g',176,['code':("download.dataMd5.label"),'default':("MD5")],-1)
	printHtmlPart(19)
	invokeTag('textField','g',178,['name':("dataMd5"),'id':("dataMd5"),'class':("input-xlarge"),'readonly':("true"),'value':(downloadInstance.dataMd5)],-1)
	printHtmlPart(21)
}
@Override
protected void init() {
	// init gives this page the shared static JSP_TAGS map, which stays empty.
	this.jspTags = JSP_TAGS
}
}
