/*
 * Registers sixteen position names with EnumBase at class initialization, numbered 0 to 15 in
 * listing order.
 */
package app.css.value;

import app.text.EnumBase;

public final class PositionKeyword extends EnumBase {
	static {
		EnumBase.register(new EnumBase.PlainEnumInfo(PositionKeyword.class, Integer.class) {
			{
				// The top group takes 0 to 4 and the bottom group 5 to 9, each running from the
				// left corner to the right corner.
				nameValues.put("TopLeftCorner", 0L);
				names = null;
				nameValues.put("TopLeft", 1L);
				names = null;
				nameValues.put("TopCenter", 2L);
				names = null;
				nameValues.put("TopRight", 3L);
				names = null;
				nameValues.put("TopRightCorner", 4L);
				names = null;
				nameValues.put("BottomLeftCorner", 5L);
				names = null;
				nameValues.put("BottomLeft", 6L);
				names = null;
				nameValues.put("BottomCenter", 7L);
				names = null;
				nameValues.put("BottomRight", 8L);
				names = null;
				nameValues.put("BottomRightCorner", 9L);
				names = null;
				// The left-side group takes 10 to 12 and the right-side group 13 to 15, each
				// ordered top, middle, bottom.
				nameValues.put("LeftTop", 10L);
				names = null;
				nameValues.put("LeftMiddle", 11L);
				names = null;
				nameValues.put("LeftBottom", 12L);
				names = null;
				nameValues.put("RightTop", 13L);
				names = null;
				nameValues.put("RightMiddle", 14L);
				names = null;
				nameValues.put("RightBottom", 15L);
				names = null;
			}
		});
	}
}
