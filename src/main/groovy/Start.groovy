import grails.spring.BeanBuilder
import grails.web.CamelCaseUrlConverter
import org.codehaus.groovy.grails.commons.DefaultGrailsApplication
import org.codehaus.groovy.grails.plugins.codecs.StandaloneCodecLookup
import org.codehaus.groovy.grails.plugins.web.ServletsGrailsPluginSupport
import org.codehaus.groovy.grails.plugins.web.taglib.ApplicationTagLib
import org.codehaus.groovy.grails.plugins.web.taglib.FormTagLib
import org.codehaus.groovy.grails.plugins.web.taglib.FormatTagLib
import org.codehaus.groovy.grails.plugins.web.taglib.UrlMappingTagLib
import org.codehaus.groovy.grails.plugins.web.taglib.ValidationTagLib
import org.codehaus.groovy.grails.web.mapping.DefaultLinkGenerator
import org.codehaus.groovy.grails.web.mapping.DefaultUrlMappingEvaluator
import org.codehaus.groovy.grails.web.mapping.DefaultUrlMappingsHolder
import org.codehaus.groovy.grails.web.pages.GroovyPagesTemplateEngine
import org.codehaus.groovy.grails.web.pages.StandaloneTagLibraryLookup
import org.codehaus.groovy.grails.web.pages.discovery.GroovyPageCompiledScriptSource
import org.codehaus.groovy.grails.web.servlet.GrailsApplicationAttributes
import org.codehaus.groovy.grails.web.servlet.mvc.GrailsWebRequest
import org.springframework.beans.factory.annotation.AutowiredAnnotationBeanPostProcessor
import org.springframework.context.ApplicationContext
import org.springframework.context.support.StaticMessageSource
import org.springframework.mock.web.MockHttpServletRequest
import org.springframework.mock.web.MockHttpServletResponse
import org.springframework.mock.web.MockServletContext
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
        print render(startApplication(), args[0], (Map) new GroovyShell().evaluate(new File(args[1])))
    }

    static ApplicationContext startApplication() {
        // request.name and the like read request attributes, as in a Grails application
        ServletsGrailsPluginSupport.enhanceServletApi()
        def mappings = new DefaultUrlMappingEvaluator(new MockServletContext()).evaluateMappings(UrlMappings.mappings)
        def beans = new BeanBuilder()
        beans.beans {
            servletContext(MockServletContext)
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
            // g: tags; the lookup finds the ones marked @TagLib by itself.
            def gTagLibs = [ApplicationTagLib, FormTagLib, FormatTagLib, ValidationTagLib]
            (gTagLibs + [UrlMappingTagLib, DownloadsTagLib, LinkTagLib, ResourcesTagLib, AuthTagLib,
                         FeedTagLib, MarkdownTagLib]).each { tagLib ->
                "${tagLib.name}"(tagLib) { bean -> bean.autowire = 'byName' }
            }
            gspTagLibraryLookup(StandaloneTagLibraryLookup) {
                tagLibInstances = gTagLibs.collect { ref(it.name) }
            }
            groovyPagesTemplateEngine(GroovyPagesTemplateEngine) {
                tagLibraryLookup = ref('gspTagLibraryLookup')
                servletContext = ref('servletContext')
            }
        }
        def context = beans.createApplicationContext()
        def servletContext = context.getBean('servletContext')
        servletContext.setAttribute(GrailsApplicationAttributes.APPLICATION_CONTEXT, context)
        context
    }

    /**
     * Renders the page of {@code view} with the input's model, request params, action name and
     * signed-in user and roles.
     */
    static String render(ApplicationContext context, String view, Map input) {
        def servletContext = context.getBean('servletContext')
        def request = new MockHttpServletRequest(servletContext)
        input.params?.each { name, value -> request.addParameter(name as String, value as String) }
        if (input.user) {
            request.userPrincipal = { input.user } as Principal
            input.roles?.each { request.addUserRole(it) }
        }
        def webRequest = new GrailsWebRequest(request, new MockHttpServletResponse(), servletContext, context)
        webRequest.actionName = input.actionName
        RequestContextHolder.requestAttributes = webRequest
        try {
            Class page = Class.forName("gsp_alaDownloads_${view.replace('/', '')}_gsp")
            String uri = "/WEB-INF/grails-app/views/${view}.gsp"
            def html = new StringWriter()
            context.getBean(GroovyPagesTemplateEngine)
                    .createTemplate(new GroovyPageCompiledScriptSource(uri, uri, page))
                    .make(input.model ?: [:]).writeTo(html)
            html.toString()
        } finally {
            RequestContextHolder.resetRequestAttributes()
        }
    }
}
