/*
 * Builds CacheConfig's caches, checks that only the reasons cache exists, idling and living 3600
 * seconds, and shuts the manager down even when an assertion fails.
 */
import org.junit.Test

class CacheConfigTest {
    @Test
    void buildsTheReasonsCacheWithOneHourIdleAndLiveTimes() {
        def caches = CacheConfigReader.buildCaches(CacheConfig)
        try {
            assert caches.cacheNames as List == ['reasons']
            def reasons = caches.getCache('reasons').cacheConfiguration
            assert reasons.timeToIdleSeconds == 3600
            assert reasons.timeToLiveSeconds == 3600
        } finally {
            caches.shutdown()
        }
    }
}
