/*
 * Registers 58 plain names for EmfPlusRecordType, with Short.class as the second argument. The
 * values run without gaps from 16385 to 16442, one per put in the static initializer. Each put is
 * followed by setting names to null. Every number is a written literal, so a line's position does
 * not set its value, and a new entry needs a number chosen by hand.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class EmfPlusRecordType extends EnumBase {
	static {
		// Every value here is below 32768, the first number outside the signed range of a short,
		// so all 58 fit, and 16442 is the largest.
		register(new PlainEnumInfo(EmfPlusRecordType.class, Short.class) {{
			// Each value is 16384 plus a running index: 16385 = 16384 + 1 for this first entry,
			// and 16442 = 16384 + 58 for the last.
			nameValues.put("EmfPlusHeader", 16385L);
			names = null;
			nameValues.put("EmfPlusEndOfFile", 16386L);
			names = null;
			nameValues.put("EmfPlusComment", 16387L);
			names = null;
			nameValues.put("EmfPlusGetDC", 16388L);
			names = null;
			nameValues.put("EmfPlusMultiFormatStart", 16389L);
			names = null;
			nameValues.put("EmfPlusMultiFormatSection", 16390L);
			names = null;
			nameValues.put("EmfPlusMultiFormatEnd", 16391L);
			names = null;
			nameValues.put("EmfPlusObject", 16392L);
			names = null;
			nameValues.put("EmfPlusClear", 16393L);
			names = null;
			nameValues.put("EmfPlusFillRects", 16394L);
			names = null;
			nameValues.put("EmfPlusDrawRects", 16395L);
			names = null;
			nameValues.put("EmfPlusFillPolygon", 16396L);
			names = null;
			nameValues.put("EmfPlusDrawLines", 16397L);
			names = null;
			nameValues.put("EmfPlusFillEllipse", 16398L);
			names = null;
			nameValues.put("EmfPlusDrawEllipse", 16399L);
			names = null;
			nameValues.put("EmfPlusFillPie", 16400L);
			names = null;
			nameValues.put("EmfPlusDrawPie", 16401L);
			names = null;
			nameValues.put("EmfPlusDrawArc", 16402L);
			names = null;
			nameValues.put("EmfPlusFillRegion", 16403L);
			names = null;
			nameValues.put("EmfPlusFillPath", 16404L);
			names = null;
			nameValues.put("EmfPlusDrawPath", 16405L);
			names = null;
			nameValues.put("EmfPlusFillClosedCurve", 16406L);
			names = null;
			nameValues.put("EmfPlusDrawClosedCurve", 16407L);
			names = null;
			nameValues.put("EmfPlusDrawCurve", 16408L);
			names = null;
			nameValues.put("EmfPlusDrawBeziers", 16409L);
			names = null;
			nameValues.put("EmfPlusDrawImage", 16410L);
			names = null;
			nameValues.put("EmfPlusDrawImagePoints", 16411L);
			names = null;
			nameValues.put("EmfPlusDrawString", 16412L);
			names = null;
			nameValues.put("EmfPlusSetRenderingOrigin", 16413L);
			names = null;
			nameValues.put("EmfPlusSetAntiAliasMode", 16414L);
			names = null;
			nameValues.put("EmfPlusSetTextRenderingHint", 16415L);
			names = null;
			nameValues.put("EmfPlusSetTextContrast", 16416L);
			names = null;
			nameValues.put("EmfPlusSetInterpolationMode", 16417L);
			names = null;
			nameValues.put("EmfPlusSetPixelOffsetMode", 16418L);
			names = null;
			nameValues.put("EmfPlusSetCompositingMode", 16419L);
			names = null;
			nameValues.put("EmfPlusSetCompositingQuality", 16420L);
			names = null;
			// The one-step sequence holds through this block: 16421 is the 37th entry, since 16421
			// - 16384 = 37.
			nameValues.put("EmfPlusSave", 16421L);
			names = null;
			nameValues.put("EmfPlusRestore", 16422L);
			names = null;
			nameValues.put("EmfPlusBeginContainer", 16423L);
			names = null;
			nameValues.put("EmfPlusBeginContainerNoParams", 16424L);
			names = null;
			nameValues.put("EmfPlusEndContainer", 16425L);
			names = null;
			nameValues.put("EmfPlusSetWorldTransform", 16426L);
			names = null;
			nameValues.put("EmfPlusResetWorldTransform", 16427L);
			names = null;
			nameValues.put("EmfPlusMultiplyWorldTransform", 16428L);
			names = null;
			nameValues.put("EmfPlusTranslateWorldTransform", 16429L);
			names = null;
			nameValues.put("EmfPlusScaleWorldTransform", 16430L);
			names = null;
			nameValues.put("EmfPlusRotateWorldTransform", 16431L);
			names = null;
			nameValues.put("EmfPlusSetPageTransform", 16432L);
			names = null;
			nameValues.put("EmfPlusResetClip", 16433L);
			names = null;
			nameValues.put("EmfPlusSetClipRect", 16434L);
			names = null;
			nameValues.put("EmfPlusSetClipPath", 16435L);
			names = null;
			nameValues.put("EmfPlusSetClipRegion", 16436L);
			names = null;
			nameValues.put("EmfPlusOffsetClip", 16437L);
			names = null;
			nameValues.put("EmfPlusDrawDriverString", 16438L);
			names = null;
			nameValues.put("EmfPlusStrokeFillPath", 16439L);
			names = null;
			nameValues.put("EmfPlusSerializableObject", 16440L);
			names = null;
			// These last two entries, 16441 and 16442, close the range, and the next unused number
			// after them is 16443.
			nameValues.put("EmfPlusSetTSGraphics", 16441L);
			names = null;
			nameValues.put("EmfPlusSetTSClip", 16442L);
			names = null;
		}});
	}
}
