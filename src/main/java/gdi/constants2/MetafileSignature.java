/*
 * Registers two metafile signature names as a plain table with Integer as the value type; both
 * values lie below Integer.MAX_VALUE.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class MetafileSignature extends EnumBase {
	static {
		register(new PlainEnumInfo(MetafileSignature.class, Integer.class) {{
			nameValues.put("ENHMETA_SIGNATURE", 0x464D4520L);
			names = null;
			nameValues.put("EPS_SIGNATURE", 0x46535045L);
			names = null;
		}});
	}
}
