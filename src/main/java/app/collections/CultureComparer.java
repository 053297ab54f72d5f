/*
 * Orders values by comparing two strings through a culture's CompareInfo and handing every other
 * pair to the shared DefaultComparer.
 */
package app.collections;

import com.aspose.slides.exceptions.ArgumentNullException;

import globalization.CompareInfo;
import globalization.CultureInfo;

import java.util.Comparator;

public class CultureComparer implements Comparator
{
    // Specifies the CompareInfo being wrapped and used to compare string.
    public CompareInfo compareInfo;

    public static CultureComparer create()
    {
        return ( new CultureComparer( CultureInfo.invariantCulture ) );
    }

    public CultureComparer( CultureInfo culture )
    {
        // Rejecting null here means compareInfo is always read from a real culture.
        if ( culture == null ) 
            throw new ArgumentNullException( "culture" );
        compareInfo = culture.getCompareInfo();
    }

    @Override
    public int compare( Object a , Object b )
    {
        // Mixed or non-string pairs fall through to DefaultComparer, which puts null first and
        // otherwise relies on Comparable.
        if ( ( a instanceof String ) && ( b instanceof String ) )
            return ( compareInfo.compareString( (String) a , (String) b , 1L ) );
        return ( DefaultComparer.defaultInstance.compare( a , b ) );
    }
}
