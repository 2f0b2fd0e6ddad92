/*
 * Holds one process-wide SimpleCache, created lazily on the first getInstance call.
 */
package com.melravo.ktuonlinestudy.util;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class VideoCache {
    private static SimpleCache sDownloadCache;

    /**
     * Only the first call's file and evictor are used; later calls return that cache and ignore
     * their arguments.
     */
    public static SimpleCache getInstance(File file, LeastRecentlyUsedCacheEvictor evictor) {
        if (sDownloadCache == null) {
            sDownloadCache = new SimpleCache(file, evictor);
        }
        return sDownloadCache;
    }

}
