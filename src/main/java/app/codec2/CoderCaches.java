/*
 * Keeps, per thread, a short most-recently-used list of CharsetDecoder and CharsetEncoder objects,
 * so repeated lookups by charset name or Charset reuse a coder instead of building a new one.
 * CoderCache.acquire searches the calling thread's array using the subclass's matches and moves a
 * hit to the front. On a miss it builds a coder with create, puts it at the front and drops the
 * entry in the last slot. The two static caches differ only in building decoders or encoders, and
 * getEncoder resets the encoder before returning it.
 */
package app.codec2;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

public class CoderCaches
{

    // per-thread most-recently-used cache of charset coders
    public static abstract class CoderCache
    {

        /**
         * Holds one Object array per thread, created on first use by acquire, so one thread's
         * cached coders are never returned to another thread.
         */
        public ThreadLocal pool = new ThreadLocal();
        public final int poolSize = 12;

        public abstract Object create(Object param);

        /**
         * acquire calls this only for non-null slots, to decide whether a cached coder serves
         * param.
         */
        public abstract boolean matches(Object item, Object param);

        public final Object acquire(Object param)
        {
            Object[] myPool = (Object[])pool.get();
            indexed:
            {
                if (myPool == null)
                {
                    myPool = new Object[poolSize];
                    pool.set(myPool);
                    break indexed;
                } // if
                // Slot 0 holds the most recently used coder. A hit at index i shifts slots 0..i-1
                // one place toward the end and puts the hit at 0, so with [A,B,C] a hit on C gives
                // [C,A,B].
                for (int i = 0; i < myPool.length; ++i)
                {
                    Object item = myPool[i];
                    if (item != null && matches(item, param))
                    {
                        if (i > 0)
                        {
                            Object found = myPool[i];
                            while (i > 0)
                            {
                                myPool[i] = myPool[i - 1];
                                --i;
                            } // while
                            myPool[0] = found;
                        } // if
                        return item;
                    } // if
                } // for
            } // indexed
            // On a miss, or on a thread's first call, the new coder overwrites the last slot and
            // the same rotation brings it to the front. Once all 12 slots are full, the least
            // recently used coder is dropped.
            Object item = create(param);
            myPool[myPool.length - 1] = item;
            int i = myPool.length - 1;
            Object found = myPool[i];
            while (i > 0)
            {
                myPool[i] = myPool[i - 1];
                --i;
            } // while
            myPool[0] = found;
            return item;
        } // acquire

    } // class CoderCache

    public static CoderCache decoderCache = new CoderCache()
    {
        @Override
        public final Object create(Object param)
        {
            // Charset.forName throws for an unknown or illegal name. A param that is neither a
            // String nor a Charset fails the assert when assertions are enabled, and otherwise
            // yields null.
            if (param instanceof String)
            {
                return Charset.forName((String)param).newDecoder();
            } // if
            else if (param instanceof Charset)
            {
                return ((Charset)param).newDecoder();
            } // else if
            else
            {
                assert false;
                return null;
            } // else
        } // create

        @Override
        public final boolean matches(Object item, Object param)
        {
            // item is a CharsetDecoder,
            // param can be String charsetName or Charset
            if (param instanceof String)
            {
                // A String param must equal the charset's canonical name exactly, so an alias or a
                // name in different case does not match, and acquire creates and caches another
                // coder.
                return ((CharsetDecoder)item).charset().name().equals(param);
            } // if
            else if (param instanceof Charset)
            {
                return ((CharsetDecoder)item).charset().equals(param);
            } // else if
            else
            {
                return false;
            } // else
        } // matches
    };

    public static CoderCache encoderCache = new CoderCache()
    {
        @Override
        public final Object create(Object param)
        {
            if (param instanceof String)
            {
                return Charset.forName((String)param).newEncoder();
            } // if
            else if (param instanceof Charset)
            {
                return ((Charset)param).newEncoder();
            } // else if
            else
            {
                assert false;
                return null;
            } // else
        } // create

        @Override
        public final boolean matches(Object item, Object param)
        {
            // item is a CharsetEncoder,
            // param can be String charsetName or Charset
            if (param instanceof String)
            {
                return ((CharsetEncoder)item).charset().name().equals(param);
            } // if
            else if (param instanceof Charset)
            {
                return ((CharsetEncoder)item).charset().equals(param);
            } // else if
            else
            {
                return false;
            } // else
        } // matches
    };

    public static CharsetEncoder getEncoder(Object param)
    {
        CharsetEncoder encoder = (CharsetEncoder)encoderCache.acquire(param);
        // The cached encoder may still hold state from this thread's earlier use, so it is reset
        // before being returned.
        encoder.reset();
        return encoder;
    } // getEncoder

} // class CoderCaches
