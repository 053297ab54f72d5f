/*
 * Maps each EMF record type name to a Long code and hands the table to register once, from the
 * static block, when the class is first initialized. The anonymous PlainEnumInfo subclass fills
 * nameValues in its instance initializer, one put per name, and sets names to null after every
 * put. Codes rise from 1 to 122 in the order they are put, so no two names share a code, and 69,
 * 107 and 117 get no name.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * EMF record types.
 */
public final class EmfRecordType extends EnumBase {

	static {
		// The instance initializer of the anonymous subclass runs as part of its construction, so
		// register receives the object only after every put below has run.
		register(new PlainEnumInfo(EmfRecordType.class, Long.class) {
			{
				// EmfHeader takes code 1, and each following name is one higher than the one
				// before it, up to EmfAbortPath at 68.
				nameValues.put("EmfHeader", 1L);
				// The same reset follows every put in this block, so names is null again each time
				// nameValues gains an entry.
				names = null;
				nameValues.put("EmfPolyBezier", 2L);
				names = null;
				nameValues.put("EmfPolygon", 3L);
				names = null;
				nameValues.put("EmfPolyLine", 4L);
				names = null;
				nameValues.put("EmfPolyBezierTo", 5L);
				names = null;
				nameValues.put("EmfPolyLineTo", 6L);
				names = null;
				nameValues.put("EmfPolyPolyLine", 7L);
				names = null;
				nameValues.put("EmfPolyPolygon", 8L);
				names = null;
				nameValues.put("EmfSetWindowExtEx", 9L);
				names = null;
				nameValues.put("EmfSetWindowOrgEx", 10L);
				names = null;
				nameValues.put("EmfSetViewportExtEx", 11L);
				names = null;
				nameValues.put("EmfSetViewportOrgEx", 12L);
				names = null;
				nameValues.put("EmfSetBrushOrgEx", 13L);
				names = null;
				nameValues.put("EmfEof", 14L);
				names = null;
				nameValues.put("EmfSetPixelV", 15L);
				names = null;
				nameValues.put("EmfSetMapperFlags", 16L);
				names = null;
				nameValues.put("EmfMapMode", 17L);
				names = null;
				nameValues.put("EmfSetBkMode", 18L);
				names = null;
				nameValues.put("EmfSetPolyFillMode", 19L);
				names = null;
				nameValues.put("EmfSetRop2", 20L);
				names = null;
				nameValues.put("EmfSetStrechBltMode", 21L);
				names = null;
				nameValues.put("EmfSetTextAlign", 22L);
				names = null;
				nameValues.put("EmfSetColorAdjustment", 23L);
				names = null;
				nameValues.put("EmfSetTextColor", 24L);
				names = null;
				nameValues.put("EmfSetBkColor", 25L);
				names = null;
				nameValues.put("EmfOffsetClipRgn", 26L);
				names = null;
				nameValues.put("EmfMoveToEx", 27L);
				names = null;
				nameValues.put("EmfSetMetaRgn", 28L);
				names = null;
				nameValues.put("EmfExcludeClipRect", 29L);
				names = null;
				nameValues.put("EmfIntersectClipRect", 30L);
				names = null;
				nameValues.put("EmfScaleViewportExtEx", 31L);
				names = null;
				nameValues.put("EmfScaleWindowExtEx", 32L);
				names = null;
				nameValues.put("EmfSaveDc", 33L);
				names = null;
				nameValues.put("EmfRestoreDc", 34L);
				names = null;
				nameValues.put("EmfSetWorldTransform", 35L);
				names = null;
				nameValues.put("EmfModifyWorldTransform", 36L);
				names = null;
				// EmfSelectObject (37) through EmfDeleteObject (40) keep the one-step sequence;
				// changing any number here moves that name onto a different code.
				nameValues.put("EmfSelectObject", 37L);
				names = null;
				nameValues.put("EmfCreatePen", 38L);
				names = null;
				nameValues.put("EmfCreateBrushInDirect", 39L);
				names = null;
				nameValues.put("EmfDeleteObject", 40L);
				names = null;
				nameValues.put("EmfAngleArc", 41L);
				names = null;
				nameValues.put("EmfEllipse", 42L);
				names = null;
				nameValues.put("EmfRectangle", 43L);
				names = null;
				nameValues.put("EmfRoundRect", 44L);
				names = null;
				nameValues.put("EmfArc", 45L);
				names = null;
				nameValues.put("EmfChord", 46L);
				names = null;
				nameValues.put("EmfPie", 47L);
				names = null;
				nameValues.put("EmfSelectPalette", 48L);
				names = null;
				nameValues.put("EmfCreatePalette", 49L);
				names = null;
				nameValues.put("EmfSetPaletteEntries", 50L);
				names = null;
				nameValues.put("EmfResizePalette", 51L);
				names = null;
				nameValues.put("EmfRealizePalette", 52L);
				names = null;
				nameValues.put("EmfExtFloodFill", 53L);
				names = null;
				nameValues.put("EmfLineTo", 54L);
				names = null;
				nameValues.put("EmfArcTo", 55L);
				names = null;
				nameValues.put("EmfPolyDraw", 56L);
				names = null;
				nameValues.put("EmfSetArcDirection", 57L);
				names = null;
				nameValues.put("EmfSetMiterLimit", 58L);
				names = null;
				nameValues.put("EmfBeginPath", 59L);
				names = null;
				nameValues.put("EmfEndPath", 60L);
				names = null;
				nameValues.put("EmfCloseFigure", 61L);
				names = null;
				nameValues.put("EmfFillPath", 62L);
				names = null;
				nameValues.put("EmfStrokeAndFillPath", 63L);
				names = null;
				nameValues.put("EmfStrokePath", 64L);
				names = null;
				nameValues.put("EmfFlattenPath", 65L);
				names = null;
				nameValues.put("EmfWidenPath", 66L);
				names = null;
				nameValues.put("EmfSelectClipPath", 67L);
				names = null;
				// The next entry after 68 is EmfComment at 70, so code 69 has no name in this
				// table.
				nameValues.put("EmfAbortPath", 68L);
				names = null;
				nameValues.put("EmfComment", 70L);
				names = null;
				nameValues.put("EmfFillRgn", 71L);
				names = null;
				nameValues.put("EmfFrameRgn", 72L);
				names = null;
				nameValues.put("EmfInvertRgn", 73L);
				names = null;
				nameValues.put("EmfPaintRgn", 74L);
				names = null;
				nameValues.put("EmfExtSelectClipRgn", 75L);
				names = null;
				nameValues.put("EmfBitBlt", 76L);
				names = null;
				nameValues.put("EmfStretchBlt", 77L);
				names = null;
				nameValues.put("EmfMaskBlt", 78L);
				names = null;
				nameValues.put("EmfPlgBlt", 79L);
				names = null;
				nameValues.put("EmfSetDiBitsToDevice", 80L);
				names = null;
				nameValues.put("EmfStretchDiBits", 81L);
				names = null;
				nameValues.put("EmfExtCreateFontInDirectW", 82L);
				names = null;
				// The A and W pairs sit on adjacent codes as separate keys: EmfExtTextOutA 83 and
				// EmfExtTextOutW 84, EmfPolyTextOutA 96 and W 97, EmfSetIcmProfileA 112 and W 113.
				nameValues.put("EmfExtTextOutA", 83L);
				names = null;
				nameValues.put("EmfExtTextOutW", 84L);
				names = null;
				// The names ending in 16, codes 85 to 92, repeat the poly names at 2 to 8 and
				// EmfPolyDraw at 56 under new codes; each is its own key with its own value.
				nameValues.put("EmfPolyBezier16", 85L);
				names = null;
				nameValues.put("EmfPolygon16", 86L);
				names = null;
				nameValues.put("EmfPolyLine16", 87L);
				names = null;
				nameValues.put("EmfPolyBezierTo16", 88L);
				names = null;
				nameValues.put("EmfPolyLineTo16", 89L);
				names = null;
				nameValues.put("EmfPolyPolyLine16", 90L);
				names = null;
				nameValues.put("EmfPolyPolygon16", 91L);
				names = null;
				nameValues.put("EmfPolyDraw16", 92L);
				names = null;
				nameValues.put("EmfCreateMonoBrush", 93L);
				names = null;
				nameValues.put("EmfCreateDibPatternBrushPt", 94L);
				names = null;
				nameValues.put("EmfExtCreatePen", 95L);
				names = null;
				nameValues.put("EmfPolyTextOutA", 96L);
				names = null;
				nameValues.put("EmfPolyTextOutW", 97L);
				names = null;
				nameValues.put("EmfSetIcmMode", 98L);
				names = null;
				// EmfCreateColorSpace (99) and EmfCreateColorSpaceW (122) are separate keys with
				// separate codes, so removing one leaves the other's mapping as it is.
				nameValues.put("EmfCreateColorSpace", 99L);
				names = null;
				nameValues.put("EmfSetColorSpace", 100L);
				names = null;
				nameValues.put("EmfDeleteColorSpace", 101L);
				names = null;
				nameValues.put("EmfGlsRecord", 102L);
				names = null;
				nameValues.put("EmfGlsBoundedRecord", 103L);
				names = null;
				nameValues.put("EmfPixelFormat", 104L);
				names = null;
				nameValues.put("EmfDrawEscape", 105L);
				names = null;
				// After EmfExtEscape at 106 the next code is 108, leaving 107 without a name.
				nameValues.put("EmfExtEscape", 106L);
				names = null;
				nameValues.put("EmfSmallTextOut", 108L);
				names = null;
				nameValues.put("EmfForceUfiMapping", 109L);
				names = null;
				nameValues.put("EmfNamedEscape", 110L);
				names = null;
				nameValues.put("EmfColorCorrectPalette", 111L);
				names = null;
				nameValues.put("EmfSetIcmProfileA", 112L);
				names = null;
				nameValues.put("EmfSetIcmProfileW", 113L);
				names = null;
				nameValues.put("EmfAlphaBlend", 114L);
				names = null;
				nameValues.put("EmfSetLayout", 115L);
				names = null;
				// EmfTransparentBlt is 116 and the next entry, EmfGradientFill, is 118, so 117 is
				// skipped.
				nameValues.put("EmfTransparentBlt", 116L);
				names = null;
				nameValues.put("EmfGradientFill", 118L);
				names = null;
				nameValues.put("EmfSetLinkedUfis", 119L);
				names = null;
				nameValues.put("EmfSetTextJustification", 120L);
				names = null;
				nameValues.put("EmfColorMatchToTargetW", 121L);
				names = null;
				// 122 is the highest code put here; no code above it has a name in this table.
				nameValues.put("EmfCreateColorSpaceW", 122L);
				names = null;
			}
		});
	}
}
