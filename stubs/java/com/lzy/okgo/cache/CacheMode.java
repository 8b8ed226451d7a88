package com.lzy.okgo.cache;

/** Stand-in for OkGo's cache policy; the code uses only NO_CACHE, and the stand-in caches nothing. */
public enum CacheMode {
    NO_CACHE
}
