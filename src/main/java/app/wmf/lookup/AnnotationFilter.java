package app.wmf.lookup;

import app.text.ItemFilter;
import app.text.TypeRef;
import app.wmf.math.ValueConverter;

import java.lang.annotation.Annotation;

/**
 * {@link ItemFilter} implementation accepting annotations
 * whose annotation type equals the searched type.
 */
public final class AnnotationFilter extends ItemFilter<Annotation>
{

    /** Search type. */
    public final TypeRef type;


    /** Constructor. */
    public AnnotationFilter( TypeRef t )
    {
        type = t;
    }


    /** {@inheritDoc} */
    @Override
    public boolean matches( Annotation p )
    {
        // Compares by exact class equality against the wrapped class. The search type must be a
        // ClassInfo or the cast fails.
        return ValueConverter.objectsEqual( p.annotationType(), ( (ClassInfo) type ).type );
    }

}
