/*
 * Registers six comment-type names with their numeric codes as a plain table when the class loads.
 */
package gdi.constants2;

import app.text.EnumBase;

public final class EmfCommentType extends EnumBase {
	static {
		register(new PlainEnumInfo(EmfCommentType.class, Long.class) {{
			// 0x80000001 is 2147483649, above Integer.MAX_VALUE, so it fits only because the
			// values are long literals and the table's value type is Long.
			nameValues.put("EMR_COMMENT_WINDOWS_METAFILE", 0x80000001L);
			names = null;
			nameValues.put("EMR_COMMENT_BEGINGROUP", 0x00000002L);
			names = null;
			nameValues.put("EMR_COMMENT_ENDGROUP", 0x00000003L);
			names = null;
			nameValues.put("EMR_COMMENT_MULTIFORMATS", 0x40000004L);
			names = null;
			nameValues.put("EMR_COMMENT_UNICODE_STRING", 0x00000040L);
			names = null;
			nameValues.put("EMR_COMMENT_UNICODE_END", 0x00000080L);
			names = null;
		}});
	}
}
