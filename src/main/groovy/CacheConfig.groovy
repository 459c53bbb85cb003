// Closure declaring one cache named 'reasons' with one-hour expiry.
config = {
  cache {
    name 'reasons'
    timeToIdleSeconds 3600
    // Matching the idle limit, entries expire one hour after creation.
    timeToLiveSeconds 3600
  }
}
