/*
 * Registers seven justify names with EnumBase when the class initializes, numbered 0 to 6 in
 * listed order.
 */
package app.css.value;

import app.text.EnumBase;

public final class TextJustify2 extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(TextJustify2.class, Integer.class) {{
			// Auto takes 0, which puts Left at 1 and Center at 2.
			nameValues.put("Auto", 0L);
			names = null;
			nameValues.put("Left", 1L);
			names = null;
			nameValues.put("Center", 2L);
			names = null;
			nameValues.put("Right", 3L);
			names = null;
			nameValues.put("DistributeLetter", 4L);
			names = null;
			nameValues.put("DistributeSpace", 5L);
			names = null;
			nameValues.put("LineEdge", 6L);
			names = null;
		}});
	}

}
