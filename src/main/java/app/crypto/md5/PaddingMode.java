package app.crypto.md5;

import app.text.EnumBase;

/**
 * The block padding modes that setPadding accepts and error messages name.
 */
public final class PaddingMode extends EnumBase
{
	static
	{
		register(new PlainEnumInfo(PaddingMode.class, Integer.class) {{
			nameValues.put("None", 1L);
			nameValues.put("PKCS7", 2L);
			nameValues.put("Zeros", 3L);
			nameValues.put("ANSIX923", 4L);
			nameValues.put("ISO10126", 5L);
			names = null;
		}});
	}
}
