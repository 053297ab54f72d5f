/*
 * Orders two arbitrary objects: identical references are equal, null sorts before any value, two
 * strings go through the culture's CompareInfo, and otherwise whichever operand implements
 * Comparable decides.
 */
package app.collections;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import globalization.CompareInfo;
import globalization.CultureInfo;

import java.util.Comparator;

public final class DefaultComparer implements Comparator
{
	/**
	 * Shared instance built from the current culture when the class loads; CultureComparer falls
	 * back to it.
	 */
	public static final DefaultComparer defaultInstance = new DefaultComparer(CultureInfo.getCurrentCulture());

	public CompareInfo compareInfo;

	// Validates the invariant culture and reads its compare info.
	static {
		CultureInfo invariant = CultureInfo.invariantCulture;
		if (invariant == null)
			throw new ArgumentNullException("culture");
		// The result is discarded; the block only stops class loading when the invariant culture
		// is null.
		invariant.getCompareInfo();
	}

	public DefaultComparer(CultureInfo culture)
	{
		if (culture == null)
			throw new ArgumentNullException("culture");

		compareInfo = culture.getCompareInfo();
	}
	
	@Override
	public  int compare(Object a , Object b ) {
	
		if( a == b )
			return 0;
		if( a == null )
			return -1;
		if( b == null )
			return 1;
		if( compareInfo!=null && a instanceof String && b instanceof String)
			return compareInfo.compareString( (String)a, (String)b, 0L );
		else
		{
			try
			{
				
				if (a instanceof Comparable<?>) {
					return ((Comparable)a).compareTo( b );
				}
				if (b instanceof Comparable<?>) {
					// Reversing b's comparison keeps the sign relative to a; taking signum first
					// avoids negating Integer.MIN_VALUE.
					return -Integer.signum(((Comparable)b).compareTo(a));
				}
			}
			catch( ClassCastException e )
			{
				// A Comparable that rejects the other operand's type surfaces as ArgumentException
				// instead of ClassCastException.
				throw new ArgumentException( "value A is not of the same type as B" );
			}
			throw new ArgumentException( "At least one object must implement Comparable." );
		}
	}

}
