/*
 * Null or empty input throws ArgumentNullException, and parentheses are stripped. With at least
 * three space-separated parts, the first three go through CssValues.parseLengthToPoints; fewer
 * parts return without parsing.
 */
package app.chart2;

import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentNullException;

public class TupleParser
{
	public TupleParser(String formula)
	{
		if ( StringUtils.isNullOrEmpty( formula ) )
		{
			throw new ArgumentNullException( "value" );
		}

		formula = StringUtils.replace( formula, "(", "" );
		formula = StringUtils.replace( formula, ")", "" );

		if ( !"".equals( formula ) )
		{
			String[] parts = StringUtils.splitByChar( formula, ' ' );

			if ( parts.length < 3 )
			{
				return;
			}

			CssValues.parseLengthToPoints( parts[0] );
			CssValues.parseLengthToPoints( parts[1] );
			CssValues.parseLengthToPoints( parts[2] );
		}
	}
}
