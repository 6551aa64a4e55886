/*
 * Holds replies in one process-wide LruCache keyed by tag text, so a screen that registers for a
 * tag after its reply came can still receive it. check re-sends a cached entry as a local
 * broadcast with the tag as its action, the form ApiBaseActivity and ApiBaseFragment listen for.
 * Those classes remove the entry once they handle the reply.
 */
package com.soltavex.icbridge.cache;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.LruCache;

import com.soltavex.icbridge.connection.ApiService;
import com.soltavex.icbridge.connection.ServiceResponse;

public class CacheHelper {
    /**
     * Both statics are created lazily by instance and shared by all callers; only the first
     * caller's context is kept and used by check.
     */
    private static CacheHelper cacheHelper = null;
    private static LruCache<String, Object> cache = null;

    private Context context;

    CacheHelper(Context context){
        this.context = context;
    }

    public static CacheHelper instance(Context context){
        if (cacheHelper == null){
            cacheHelper = new CacheHelper(context);
        }

        if(cache == null){
            // LruCache counts each entry as size one by default, so with Integer.MAX_VALUE as the
            // limit, entries are not evicted for size and leave only through remove.
            cache = new LruCache<>(Integer.MAX_VALUE);
        }
        return cacheHelper;
    }

    public void add(String tag, Object object){
        cache.put(tag, object);
    }

    public void remove(String tag){
        cache.remove(tag);
    }

    public void check(String tag){
        if(cache.get(tag) != null){
            // Because of this cast, only ServiceResponse objects may sit under a tag that check is
            // called with; any other type throws ClassCastException.
            sendBroadcastIntent(context, (ServiceResponse) getCache(tag));
        }
    }

    public Object getCache(String tag){
        return cache.get(tag);
    }

    public void sendBroadcastIntent(Context context, ServiceResponse sr){
        Intent intent = new Intent();
        intent.setAction(String.valueOf(sr.getTag()));
        // Limits the broadcast intent to this app's package.
        intent.setPackage(context.getPackageName());
        intent.putExtra(ApiService.TAG_RESPONSE, sr);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
