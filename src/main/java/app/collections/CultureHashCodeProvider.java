package app.collections;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.text.ShapeRenderUtil;
import globalization.BorderFormat;
import globalization.CultureInfo;

/**
 * Hash is result * 31 + mapped char per character, so two chars c0, c1 give c0 * 31 + c1. Large
 * values wrap silently.
 */
@Deprecated
public class CultureHashCodeProvider implements HashCodeProvider
{
	public BorderFormat charMapper;

	public static CultureHashCodeProvider invariant = new CultureHashCodeProvider(CultureInfo.invariantCulture);
	
	public CultureHashCodeProvider(CultureInfo culture) {
		if (culture == null) {
			throw new ArgumentNullException("culture");
		}

		//
		// To save memory, only capture the character mapper if
		// it differs from the invariant culture.
		//
		if (culture.getLcid() != CultureInfo.invariantCulture.getLcid()) {
			charMapper = culture.getCharMapper();
		}
	}

	public int getHashCode(Object obj)
	{
		// Null is rejected. Non-string objects fall back to their own hashCode.
		if( obj == null )
			throw new ArgumentNullException( "obj" ); 

		String str = (obj instanceof String )?(String)obj:null;

		if( str==null )
			return obj.hashCode();

		int result = 0;

		// Use the table-based upper-casing when there is no mapper
		// or the mapper targets the invariant culture.
		if( charMapper == null|| (charMapper.targetCultureID == CultureInfo.invariantCulture.getLcid()) )
		{
			for (int i = 0; i < str.length(); i++) {
				char c = str.charAt(i);
				result = result * 31 + ShapeRenderUtil.toUpperWithTable(c, CultureInfo.invariantCulture);
			}

			return result;
		}

		// Otherwise map each character through the culture's character mapper.
		StringBuilder builder = new StringBuilder();
		for (char c : str.toCharArray()) {
			builder.append(charMapper.map(c));
		}
		str = builder.toString();

		for (int i = 0; i < str.length(); i++) {
			char c;
			c = str.charAt(i);
			result = result * 31 + (int)c;
		}

		return result;
	}
}
