package app.wmf.lookup;

import app.text.TypeRef;

import com.aspose.slides.exceptions.ArgumentNullException;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache of {@link TypeRef} instances per class.
 * 
 * <p>
 * Thread-safe.
 */
public final class TypeCache
{

    /** Cached type references keyed by class hash code. */
    public static final Map<Integer, TypeRef> cache = new HashMap<Integer, TypeRef>();

    /** Cached type references keyed by the class itself. */
    private static final Map<Class<?>, TypeRef> byClass = new HashMap<Class<?>, TypeRef>();


    /** forClass */
    public static TypeRef typeOf( Class<?> aClass )
    {
        return forClass( aClass );
    }

    /**
     * Get {@link TypeRef} by a {@link Class} instance.
     */
    public static TypeRef forClass( Class<?> aClass )
    {
        if ( aClass == null )
            throw new ArgumentNullException( "aClass", "Class should be not null" );

        // Lookups are keyed by the class itself; the public map is still filled by hash code.
        int key = aClass.hashCode();
        // Lookup and insert happen under one lock on the map, so concurrent callers for the same
        // class get one shared ClassInfo.
        synchronized ( cache )
        {
            TypeRef result = byClass.get( aClass );
            if ( result == null )
            {
                result = new ClassInfo( aClass );
                byClass.put( aClass, result );
                cache.put( key, result );
            }
            return result;
        }
    }

}
