/*
 * Registers CellType with EnumBase in a static initializer, run when the class loads, as a
 * Byte-backed enumeration mapping Boolean through Date to 0 through 6.
 */
package odf.elements;

import app.text.EnumBase;

public final class CellType extends EnumBase {
	
	 static {
		 EnumBase.register(new PlainEnumInfo(CellType.class, Byte.class) {{
			 nameValues.put("Boolean", 0L);
			 names = null;
			 nameValues.put("Number", 1L);
			 names = null;
			 nameValues.put("Error", 2L);
			 names = null;
			 nameValues.put("SharedString", 3L);
			 names = null;
			 nameValues.put("String", 4L);
			 names = null;
			 nameValues.put("InlineString", 5L);
			 names = null;
			 nameValues.put("Date", 6L);
			 names = null;
	 	}});
	 }

}
