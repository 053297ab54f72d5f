/*
 * Joins the checks held in a Document's items into a single BoundsRect check.
 */
package crypto.cipher;

import app.registry.ObjectConverter;
import app.crypto.model.Rect4;

/**
 * Runs every check of a group and returns the result of the last one.
 */
public class CompositeCheck extends BoundsRect
{
	public final Document checks;

	@Override
	public boolean matches( Rect4 altValues, int[] altIndices )
    {
        // With no checks the result is the default boolean, false; every check still runs in
        // order, even though each result overwrites the one before.
        Object defaultValue = ObjectConverter.defaultValue( boolean.class );
        ObjectConverter.requireNotNull( defaultValue );
        boolean result = (Boolean) defaultValue;
        for ( BoundsRect check : this.checks.items )
        {
            result = check.matches( altValues, altIndices );
        }
        return result;
    }

    public CompositeCheck( Document checks )
    {

       super();
       this.checks = checks;

    }
}
