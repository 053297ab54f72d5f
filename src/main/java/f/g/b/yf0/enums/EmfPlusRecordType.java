package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class EmfPlusRecordType extends EnumBase {
	static {
		// Every value lies in 16385 through 16442 (0x4001 to 0x403A) with no gaps. All are below
		// 32767, so they fit the Short type. 0x4000 itself has no name.
		register(new PlainEnumInfo(EmfPlusRecordType.class, Short.class) {{
			nameToValue.put("EmfPlusHeader", 16385L);
			cache = null;
			// EndOfFile directly follows Header at 16386 (0x4002).
			nameToValue.put("EmfPlusEndOfFile", 16386L);
			cache = null;
			nameToValue.put("EmfPlusComment", 16387L);
			cache = null;
			nameToValue.put("EmfPlusGetDC", 16388L);
			cache = null;
			// Start, Section and End are three consecutive values, 16389 to 16391.
			nameToValue.put("EmfPlusMultiFormatStart", 16389L);
			cache = null;
			nameToValue.put("EmfPlusMultiFormatSection", 16390L);
			cache = null;
			nameToValue.put("EmfPlusMultiFormatEnd", 16391L);
			cache = null;
			nameToValue.put("EmfPlusObject", 16392L);
			cache = null;
			nameToValue.put("EmfPlusClear", 16393L);
			cache = null;
			nameToValue.put("EmfPlusFillRects", 16394L);
			cache = null;
			nameToValue.put("EmfPlusDrawRects", 16395L);
			cache = null;
			nameToValue.put("EmfPlusFillPolygon", 16396L);
			cache = null;
			nameToValue.put("EmfPlusDrawLines", 16397L);
			cache = null;
			nameToValue.put("EmfPlusFillEllipse", 16398L);
			cache = null;
			nameToValue.put("EmfPlusDrawEllipse", 16399L);
			cache = null;
			nameToValue.put("EmfPlusFillPie", 16400L);
			cache = null;
			nameToValue.put("EmfPlusDrawPie", 16401L);
			cache = null;
			nameToValue.put("EmfPlusDrawArc", 16402L);
			cache = null;
			nameToValue.put("EmfPlusFillRegion", 16403L);
			cache = null;
			nameToValue.put("EmfPlusFillPath", 16404L);
			cache = null;
			nameToValue.put("EmfPlusDrawPath", 16405L);
			cache = null;
			nameToValue.put("EmfPlusFillClosedCurve", 16406L);
			cache = null;
			nameToValue.put("EmfPlusDrawClosedCurve", 16407L);
			cache = null;
			nameToValue.put("EmfPlusDrawCurve", 16408L);
			cache = null;
			nameToValue.put("EmfPlusDrawBeziers", 16409L);
			cache = null;
			nameToValue.put("EmfPlusDrawImage", 16410L);
			cache = null;
			nameToValue.put("EmfPlusDrawImagePoints", 16411L);
			cache = null;
			nameToValue.put("EmfPlusDrawString", 16412L);
			cache = null;
			nameToValue.put("EmfPlusSetRenderingOrigin", 16413L);
			cache = null;
			nameToValue.put("EmfPlusSetAntiAliasMode", 16414L);
			cache = null;
			nameToValue.put("EmfPlusSetTextRenderingHint", 16415L);
			cache = null;
			nameToValue.put("EmfPlusSetTextContrast", 16416L);
			cache = null;
			nameToValue.put("EmfPlusSetInterpolationMode", 16417L);
			cache = null;
			nameToValue.put("EmfPlusSetPixelOffsetMode", 16418L);
			cache = null;
			nameToValue.put("EmfPlusSetCompositingMode", 16419L);
			cache = null;
			nameToValue.put("EmfPlusSetCompositingQuality", 16420L);
			cache = null;
			// Save and Restore are adjacent, at 16421 and 16422.
			nameToValue.put("EmfPlusSave", 16421L);
			cache = null;
			nameToValue.put("EmfPlusRestore", 16422L);
			cache = null;
			nameToValue.put("EmfPlusBeginContainer", 16423L);
			cache = null;
			// BeginContainer and BeginContainerNoParams differ by one (16423 and 16424).
			// EndContainer follows at 16425.
			nameToValue.put("EmfPlusBeginContainerNoParams", 16424L);
			cache = null;
			nameToValue.put("EmfPlusEndContainer", 16425L);
			cache = null;
			// The world transform records run 16426 through 16431, and the page transform record
			// is 16432.
			nameToValue.put("EmfPlusSetWorldTransform", 16426L);
			cache = null;
			nameToValue.put("EmfPlusResetWorldTransform", 16427L);
			cache = null;
			nameToValue.put("EmfPlusMultiplyWorldTransform", 16428L);
			cache = null;
			nameToValue.put("EmfPlusTranslateWorldTransform", 16429L);
			cache = null;
			nameToValue.put("EmfPlusScaleWorldTransform", 16430L);
			cache = null;
			nameToValue.put("EmfPlusRotateWorldTransform", 16431L);
			cache = null;
			nameToValue.put("EmfPlusSetPageTransform", 16432L);
			cache = null;
			nameToValue.put("EmfPlusResetClip", 16433L);
			cache = null;
			nameToValue.put("EmfPlusSetClipRect", 16434L);
			cache = null;
			nameToValue.put("EmfPlusSetClipPath", 16435L);
			cache = null;
			nameToValue.put("EmfPlusSetClipRegion", 16436L);
			cache = null;
			nameToValue.put("EmfPlusOffsetClip", 16437L);
			cache = null;
			nameToValue.put("EmfPlusDrawDriverString", 16438L);
			cache = null;
			nameToValue.put("EmfPlusStrokeFillPath", 16439L);
			cache = null;
			nameToValue.put("EmfPlusSerializableObject", 16440L);
			cache = null;
			nameToValue.put("EmfPlusSetTSGraphics", 16441L);
			cache = null;
			// This is the last named value, 16442 (0x403A). Any record type above it, or below
			// 16385, has no name here.
			nameToValue.put("EmfPlusSetTSClip", 16442L);
			cache = null;
		}});
	}
}
