/*
 * Digest authentication provider that parses each challenge and keeps parsed authenticators in a
 * shared synchronized table keyed by an int built from the request URI, the credentials and the
 * nonce, so a repeated challenge reuses the cached authenticator. Each lookup through getCache
 * first runs eviction while holding the table's sync root.
 */
package app.util.refs;

import app.collections.ObjectHashtable;
import app.collections.ObjectList;
import app.registry.ObjectConverter;
import app.text.DateTimeValue;
import app.text.StringUtils;
import java.util.Iterator;

public class DigestAuthProvider implements AuthProvider
{
    public final static ObjectHashtable CACHE = ObjectHashtable.synchronizedTable(new ObjectHashtable());

    /**
     * Drops cache entries selected by their timestamps; only runs once the cache holds at least ten entries.
     */
    public static void evictStale(int size)
    {
        if (size < 10)
        {
            return;
        }

        // current starts at now and drops to each evicted entry's time, so an entry goes only if
        // more than 6000000000 ticks old and older than every entry evicted before it; e.g. old
        // times 5, 3, 4 in key order evict 5 and 3 but keep 4.
        DateTimeValue current = DateTimeValue.currentTime().duplicate();
        DateTimeValue now = DateTimeValue.currentTime().duplicate();
        ObjectList expired = null;
        Iterator keys = CACHE.getKeys2().iterator();
        while (keys.hasNext())
        {
            int key = (Integer)keys.next();
            DigestAuthenticator entry = (DigestAuthenticator)CACHE.getItem(ObjectConverter.boxInt(key));
            if (DateTimeValue.isBefore(entry.listeners, current) 
                    && DateTimeValue.subtract(now, entry.listeners).ticks > 6000000000L)
            {
                current.ticks = entry.listeners.ticks;
                current.kind = entry.listeners.kind;
                if (expired == null)
                {
                    expired = new ObjectList();
                }

                expired.add2(key);
            }
        }

        // Keys are removed only after the walk, so the key set is not changed while it is
        // iterated.
        if (expired != null)
        {
            Iterator removed = expired.iterator();
            while (removed.hasNext())
            {
                int key = (Integer)removed.next();
                CACHE.removeEntry(ObjectConverter.boxInt(key));
            }
        }
    }

    public static ObjectHashtable getCache()
    {
        synchronized (CACHE.getSyncRoot())
        {
            evictStale(CACHE.size());
        }

        return CACHE;
    }

    @Override
    public String getSchemeName()
    {
        return "Digest";
    }

    @Override
    public AuthResult authenticate(String challenge, WebRequest webRequest, ResponseListener credentials)
    {
        if (credentials == null || challenge == null)
        {
            return null;
        }

        // The word only has to appear somewhere in the trimmed text, in any case.
        if (StringUtils.indexOf(StringUtils.toLower(StringUtils.trim(challenge)), "digest") == -1)
        {
            return null;
        }

        HttpRequest request = ObjectConverter.castOrNull(webRequest, HttpRequest.class);
        if (request == null)
        {
            return null;
        }

        DigestAuthenticator guard = new DigestAuthenticator();
        if (!guard.parseChallenge(challenge))
        {
            return null;
        }

        // Different URI, credential and nonce triples can XOR to the same id and then share one
        // cached authenticator.
        int id = request.uri.hashCode() ^ credentials.hashCode() ^ guard.getNonce().hashCode();
        boolean addToCache = false;
        DigestAuthenticator cachGuard = (DigestAuthenticator)getCache().getItem(id);
        if (cachGuard == null)
        {
            cachGuard = guard;
            addToCache = true;
        }
        else
        {
            // The cached authenticator is re-parsed with the new challenge; if that fails, null is
            // returned and the fresh one is discarded.
            if (cachGuard.parseChallenge(challenge))
            {
                guard = cachGuard;
            }
            else
            {
                return null;
            }
        }

        if (addToCache)
        {
            getCache().setItem(id, guard);
        }

        return guard.authenticate(webRequest, credentials);
    }
}
