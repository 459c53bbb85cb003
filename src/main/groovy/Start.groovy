import com.opensymphony.module.sitemesh.Config
import grails.spring.BeanBuilder
import grails.web.CamelCaseUrlConverter
import org.codehaus.groovy.grails.commons.DefaultGrailsApplication
import org.codehaus.groovy.grails.commons.spring.GrailsWebApplicationContext
import org.codehaus.groovy.grails.plugins.codecs.StandaloneCodecLookup
import org.codehaus.groovy.grails.plugins.web.ServletsGrailsPluginSupport
import org.codehaus.groovy.grails.plugins.web.taglib.ApplicationTagLib
import org.codehaus.groovy.grails.plugins.web.taglib.FormTagLib
import org.codehaus.groovy.grails.plugins.web.taglib.FormatTagLib
import org.codehaus.groovy.grails.plugins.web.taglib.RenderTagLib
import org.codehaus.groovy.grails.plugins.web.taglib.SitemeshTagLib
import org.codehaus.groovy.grails.plugins.web.taglib.UrlMappingTagLib
import org.codehaus.groovy.grails.plugins.web.taglib.ValidationTagLib
import org.codehaus.groovy.grails.web.mapping.DefaultLinkGenerator
import org.codehaus.groovy.grails.web.mapping.DefaultUrlMappingEvaluator
import org.codehaus.groovy.grails.web.mapping.DefaultUrlMappingsHolder
import org.codehaus.groovy.grails.web.pages.GroovyPagesTemplateEngine
import org.codehaus.groovy.grails.web.pages.StandaloneTagLibraryLookup
import org.codehaus.groovy.grails.web.pages.discovery.GrailsConventionGroovyPageLocator
import org.codehaus.groovy.grails.web.pages.discovery.GroovyPageCompiledScriptSource
import org.codehaus.groovy.grails.web.servlet.GrailsApplicationAttributes
import org.codehaus.groovy.grails.web.servlet.mvc.GrailsWebRequest
import org.codehaus.groovy.grails.web.servlet.view.GroovyPageView
import org.codehaus.groovy.grails.web.servlet.view.GroovyPageViewResolver
import org.codehaus.groovy.grails.web.sitemesh.FactoryHolder
import org.codehaus.groovy.grails.web.sitemesh.Grails5535Factory
import org.codehaus.groovy.grails.web.sitemesh.GrailsLayoutView
import org.codehaus.groovy.grails.web.sitemesh.GroovyPageLayoutFinder
import org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor
import org.springframework.context.support.StaticMessageSource
import org.springframework.mock.web.MockFilterConfig
import org.springframework.mock.web.MockHttpServletRequest
import org.springframework.mock.web.MockHttpServletResponse
import org.springframework.mock.web.MockServletContext
import org.springframework.web.context.WebApplicationContext
import org.springframework.web.context.request.RequestContextHolder

import java.security.Principal

/**
 * The start: does the host's part for the precompiled pages. It builds the caches that CacheConfig
 * declares, sets up the page runtime, binds a request made from the input to the thread, runs the
 * page of the given view with the input's model and prints the HTML.
 */
class Start {
    /** Absolute links start with this server URL; it points at this machine unless set otherwise. */
    static final String SERVER_URL = System.getProperty('grails.serverURL', 'http://localhost:8080')

    static void main(String[] args) {
        if (args.length != 2) {
            System.err.println 'usage: Start <view, e.g. project/artifactList> <input.groovy>'
            System.exit(2)
        }
        def caches = CacheConfigReader.buildCaches(CacheConfig)
        caches.cacheNames.each { name ->
            def cache = caches.getCache(name).cacheConfiguration
            System.err.println "built cache ${name}: idle ${cache.timeToIdleSeconds} s, live ${cache.timeToLiveSeconds} s"
        }
        print render(startApplication(), args[0], new GroovyShell().evaluate(new File(args[1])))
    }

    static WebApplicationContext startApplication() {
        // As a Grails application does: meta classes that tags add methods to, and request.name
        // and the like reading request attributes.
        ExpandoMetaClass.enableGlobally()
        ServletsGrailsPluginSupport.enhanceServletApi()
        def servletContext = new MockServletContext()
        def mappings = new DefaultUrlMappingEvaluator(servletContext).evaluateMappings(UrlMappings.mappings)
        def context = new GrailsWebApplicationContext()
        context.servletContext = servletContext
        new BeanBuilder().beans {
            autowiredAnnotationProcessor(AutowiredAnnotationBeanPostProcessor)
            grailsApplication(DefaultGrailsApplication) { bean ->
                bean.initMethod = 'initialise'
            }
            messageSource(StaticMessageSource)
            codecLookup(StandaloneCodecLookup)
            grailsUrlConverter(CamelCaseUrlConverter)
            grailsUrlMappingsHolder(DefaultUrlMappingsHolder, mappings)
            grailsLinkGenerator(DefaultLinkGenerator, SERVER_URL) {
                urlMappingsHolder = ref('grailsUrlMappingsHolder')
            }
            // g: and sitemesh: tags, layout ones among them; the lookup finds the ones marked
            // @TagLib by itself.
            def gTagLibs = [ApplicationTagLib, FormTagLib, FormatTagLib, ValidationTagLib, SitemeshTagLib,
                            RenderTagLib]
            (gTagLibs + [UrlMappingTagLib, DownloadsTagLib, LinkTagLib, ResourcesTagLib, AuthTagLib,
                         FeedTagLib, MarkdownTagLib]).each { tagLib ->
                "${tagLib.name}"(tagLib) { bean -> bean.autowire = 'byName' }
            }
            gspTagLibraryLookup(StandaloneTagLibraryLookup) {
                tagLibInstances = gTagLibs.collect { ref(it.name) }
            }
            groovyPageLocator(GrailsConventionGroovyPageLocator)
            groovyPagesTemplateEngine(GroovyPagesTemplateEngine) {
                tagLibraryLookup = ref('gspTagLibraryLookup')
                groovyPageLocator = ref('groovyPageLocator')
            }
            // Layouts, in views/layouts, decorate the pages as the meta tag "layout" names.
            jspViewResolver(GroovyPageViewResolver, ref('groovyPagesTemplateEngine'), ref('groovyPageLocator'))
            groovyPageLayoutFinder(GroovyPageLayoutFinder) {
                viewResolver = ref('jspViewResolver')
            }
        }.registerBeans(context)
        context.refresh()
        // Sitemesh parses the rendered page for its layout, as the page filter would set it up.
        FactoryHolder.factory = new Grails5535Factory(new Config(new MockFilterConfig(servletContext)))
        context.getBean('grailsApplication').mainContext = context
        servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context)
        servletContext.setAttribute(GrailsApplicationAttributes.APPLICATION_CONTEXT, context)
        context
    }

    /**
     * Renders the page of {@code view} with the input's model, request params, action name and
     * signed-in user and roles.
     */
    static String render(WebApplicationContext context, String view, Map input) {
        def servletContext = context.servletContext
        def request = new MockHttpServletRequest(servletContext)
        input.params?.each { name, value -> request.addParameter(name as String, value as String) }
        if (input.user) {
            request.userPrincipal = { input.user } as Principal
            input.roles?.each { request.addUserRole(it) }
        }
        def response = new MockHttpServletResponse()
        def webRequest = new GrailsWebRequest(request, response, servletContext, context)
        // As in Grails, the view's folder names the controller.
        webRequest.controllerName = view.substring(0, view.indexOf('/'))
        webRequest.actionName = input.actionName
        RequestContextHolder.requestAttributes = webRequest
        try {
            Class page = Class.forName("gsp_alaDownloads_${view.replace('/', '')}_gsp")
            String uri = "/WEB-INF/grails-app/views/${view}.gsp"
            def engine = context.getBean(GroovyPagesTemplateEngine)
            def template = engine.createTemplate(new GroovyPageCompiledScriptSource(uri, uri, page))
            // The page sets the response's content type, so that Sitemesh parses it for its layout.
            template.allowSettingContentType = true
            def pageView = new GroovyPageView(url: uri, applicationContext: context, templateEngine: engine, template: template)
            new GrailsLayoutView(context.getBean(GroovyPageLayoutFinder), pageView).render(input.model ?: [:], request, response)
            response.contentAsString
        } finally {
            RequestContextHolder.resetRequestAttributes()
        }
    }
}
