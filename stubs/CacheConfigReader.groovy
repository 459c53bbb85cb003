// Stand-in for the cache plugin's reading of CacheConfig (the plugin is not served here), handed
// on to ehcache: runs the script and creates each cache its config closure declares.
import net.sf.ehcache.Cache
import net.sf.ehcache.CacheManager
import net.sf.ehcache.config.CacheConfiguration
import net.sf.ehcache.config.Configuration

class CacheConfigReader {
    /**
     * Runs the config script and walks its {@code config} closure: each {@code cache { ... }}
     * sets the cache's settings by name, such as name, timeToIdleSeconds and timeToLiveSeconds.
     */
    static CacheManager buildCaches(Class<? extends Script> configScript) {
        Script script = configScript.newInstance()
        script.run()
        def manager = new CacheManager(new Configuration().name(configScript.simpleName))
        Closure config = script.binding.getVariable('config')
        config.delegate = new Object() {
            def cache(Closure settings) {
                // No limit on the entries unless the config sets one.
                def cacheConfiguration = new CacheConfiguration().maxEntriesLocalHeap(0)
                settings.delegate = cacheConfiguration
                settings.resolveStrategy = Closure.DELEGATE_FIRST
                settings()
                manager.addCache(new Cache(cacheConfiguration))
            }
        }
        config.resolveStrategy = Closure.DELEGATE_FIRST
        config()
        manager
    }
}
