// Stand-in for OkGo 3.x's CacheMode: how a request uses the response cache. The app sets
// NO_CACHE only, and its HTTP layer keeps no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
