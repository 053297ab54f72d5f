package app.crypto.md5;

import app.text.EnumBase;

/**
 * Registers with EnumBase when first initialized. setMode checks values against this class.
 * The values are the cipher modes.
 */
public final class AlgorithmRegistrar extends EnumBase
{
	static
	{
		register(new PlainEnumInfo(AlgorithmRegistrar.class, Integer.class) {{
			nameValues.put("CBC", 1L);
			nameValues.put("ECB", 2L);
			nameValues.put("OFB", 3L);
			nameValues.put("CFB", 4L);
			nameValues.put("CTS", 5L);
			names = null;
		}});
	}
	
}
