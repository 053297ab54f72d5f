/*
 * Passes six EMF comment type names with Long codes to register, through a PlainEnumInfo filled in
 * its instance initializer, once when the static block initializes the class.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Predefined metafile comment types.
 */
public final class EmfCommentType extends EnumBase {

	/**
	 * Defines types for Comment records in EMF files
	 */
	static {
		register(new PlainEnumInfo(EmfCommentType.class, Long.class) {
			{
				// 2147483649 is two more than Integer.MAX_VALUE (2147483647), so it fits in a long
				// but not in a signed int.
				nameValues.put("EMR_COMMENT_WINDOWS_METAFILE", 2147483649L);
				names = null;
				nameValues.put("EMR_COMMENT_BEGINGROUP", 2L);
				names = null;
				nameValues.put("EMR_COMMENT_ENDGROUP", 3L);
				names = null;
				nameValues.put("EMR_COMMENT_MULTIFORMATS", 1073741828L);
				names = null;
				nameValues.put("EMR_COMMENT_UNICODE_STRING", 64L);
				names = null;
				nameValues.put("EMR_COMMENT_UNICODE_END", 128L);
				names = null;
			}
		});
	}
}
