package crypto.cipher;

import app.crypto.model.Rect4;
import app.crypto.model.ValueList;

/**
 * Resolver that picks the first candidate.
 */
public class FirstMatchResolver extends ValueResolver
{
    public final ResolverOwner owner;

	public FirstMatchResolver( final ResolverOwner owner )
    {

       super();
       this.owner = owner;

    }

    /**
	 * {@inheritDoc}
	 * 
	 * Returns the first candidate, or null if there is none.
	 */
    @Override
    public Rect4 resolve( final ValueList range, final Rect4 newRange,  final String column, final ValueList duplicates )
    {

		return range != null && range.size() != 0 ? range.get( 0 ) : null;

    }

}
