package gdi.constants;

import app.text.EnumBase;

/**
 * EMF record types.
 */
public final class EmfRecordType extends EnumBase {

	static {
		// Each name maps to a record type code. The codes run from 1 to 122, all below 2^31,
		// though they are held as Long. Every put is followed by clearing lookupCache, so it is
		// null when the initializer ends. Keep that pair together when adding a code.
		register(new PlainEnumInfo(EmfRecordType.class, Long.class) {
			{
				// EmfHeader is 1 and EmfEof is 14. EmfEof sits among the state records rather than
				// at the end of the numbering.
				constants.put("EmfHeader", 1L);
				lookupCache = null;
				constants.put("EmfPolyBezier", 2L);
				lookupCache = null;
				constants.put("EmfPolygon", 3L);
				lookupCache = null;
				constants.put("EmfPolyLine", 4L);
				lookupCache = null;
				constants.put("EmfPolyBezierTo", 5L);
				lookupCache = null;
				constants.put("EmfPolyLineTo", 6L);
				lookupCache = null;
				constants.put("EmfPolyPolyLine", 7L);
				lookupCache = null;
				constants.put("EmfPolyPolygon", 8L);
				lookupCache = null;
				constants.put("EmfSetWindowExtEx", 9L);
				lookupCache = null;
				constants.put("EmfSetWindowOrgEx", 10L);
				lookupCache = null;
				constants.put("EmfSetViewportExtEx", 11L);
				lookupCache = null;
				constants.put("EmfSetViewportOrgEx", 12L);
				lookupCache = null;
				constants.put("EmfSetBrushOrgEx", 13L);
				lookupCache = null;
				constants.put("EmfEof", 14L);
				lookupCache = null;
				constants.put("EmfSetPixelV", 15L);
				lookupCache = null;
				constants.put("EmfSetMapperFlags", 16L);
				lookupCache = null;
				constants.put("EmfMapMode", 17L);
				lookupCache = null;
				constants.put("EmfSetBkMode", 18L);
				lookupCache = null;
				constants.put("EmfSetPolyFillMode", 19L);
				lookupCache = null;
				constants.put("EmfSetRop2", 20L);
				lookupCache = null;
				// The key is the string as spelled here. Renaming it changes the registered name
				// for 21, not the code.
				constants.put("EmfSetStrechBltMode", 21L);
				lookupCache = null;
				constants.put("EmfSetTextAlign", 22L);
				lookupCache = null;
				constants.put("EmfSetColorAdjustment", 23L);
				lookupCache = null;
				constants.put("EmfSetTextColor", 24L);
				lookupCache = null;
				constants.put("EmfSetBkColor", 25L);
				lookupCache = null;
				constants.put("EmfOffsetClipRgn", 26L);
				lookupCache = null;
				constants.put("EmfMoveToEx", 27L);
				lookupCache = null;
				constants.put("EmfSetMetaRgn", 28L);
				lookupCache = null;
				constants.put("EmfExcludeClipRect", 29L);
				lookupCache = null;
				constants.put("EmfIntersectClipRect", 30L);
				lookupCache = null;
				constants.put("EmfScaleViewportExtEx", 31L);
				lookupCache = null;
				constants.put("EmfScaleWindowExtEx", 32L);
				lookupCache = null;
				constants.put("EmfSaveDc", 33L);
				lookupCache = null;
				constants.put("EmfRestoreDc", 34L);
				lookupCache = null;
				constants.put("EmfSetWorldTransform", 35L);
				lookupCache = null;
				constants.put("EmfModifyWorldTransform", 36L);
				lookupCache = null;
				constants.put("EmfSelectObject", 37L);
				lookupCache = null;
				constants.put("EmfCreatePen", 38L);
				lookupCache = null;
				constants.put("EmfCreateBrushInDirect", 39L);
				lookupCache = null;
				constants.put("EmfDeleteObject", 40L);
				lookupCache = null;
				constants.put("EmfAngleArc", 41L);
				lookupCache = null;
				constants.put("EmfEllipse", 42L);
				lookupCache = null;
				constants.put("EmfRectangle", 43L);
				lookupCache = null;
				constants.put("EmfRoundRect", 44L);
				lookupCache = null;
				constants.put("EmfArc", 45L);
				lookupCache = null;
				constants.put("EmfChord", 46L);
				lookupCache = null;
				constants.put("EmfPie", 47L);
				lookupCache = null;
				constants.put("EmfSelectPalette", 48L);
				lookupCache = null;
				constants.put("EmfCreatePalette", 49L);
				lookupCache = null;
				constants.put("EmfSetPaletteEntries", 50L);
				lookupCache = null;
				constants.put("EmfResizePalette", 51L);
				lookupCache = null;
				constants.put("EmfRealizePalette", 52L);
				lookupCache = null;
				constants.put("EmfExtFloodFill", 53L);
				lookupCache = null;
				constants.put("EmfLineTo", 54L);
				lookupCache = null;
				constants.put("EmfArcTo", 55L);
				lookupCache = null;
				constants.put("EmfPolyDraw", 56L);
				lookupCache = null;
				constants.put("EmfSetArcDirection", 57L);
				lookupCache = null;
				constants.put("EmfSetMiterLimit", 58L);
				lookupCache = null;
				constants.put("EmfBeginPath", 59L);
				lookupCache = null;
				constants.put("EmfEndPath", 60L);
				lookupCache = null;
				constants.put("EmfCloseFigure", 61L);
				lookupCache = null;
				constants.put("EmfFillPath", 62L);
				lookupCache = null;
				constants.put("EmfStrokeAndFillPath", 63L);
				lookupCache = null;
				constants.put("EmfStrokePath", 64L);
				lookupCache = null;
				constants.put("EmfFlattenPath", 65L);
				lookupCache = null;
				constants.put("EmfWidenPath", 66L);
				lookupCache = null;
				constants.put("EmfSelectClipPath", 67L);
				lookupCache = null;
				constants.put("EmfAbortPath", 68L);
				lookupCache = null;
				// Code 69 has no entry, so the numbering skips from EmfAbortPath at 68 to
				// EmfComment at 70.
				constants.put("EmfComment", 70L);
				lookupCache = null;
				constants.put("EmfFillRgn", 71L);
				lookupCache = null;
				constants.put("EmfFrameRgn", 72L);
				lookupCache = null;
				constants.put("EmfInvertRgn", 73L);
				lookupCache = null;
				constants.put("EmfPaintRgn", 74L);
				lookupCache = null;
				constants.put("EmfExtSelectClipRgn", 75L);
				lookupCache = null;
				constants.put("EmfBitBlt", 76L);
				lookupCache = null;
				constants.put("EmfStretchBlt", 77L);
				lookupCache = null;
				constants.put("EmfMaskBlt", 78L);
				lookupCache = null;
				constants.put("EmfPlgBlt", 79L);
				lookupCache = null;
				constants.put("EmfSetDiBitsToDevice", 80L);
				lookupCache = null;
				constants.put("EmfStretchDiBits", 81L);
				lookupCache = null;
				constants.put("EmfExtCreateFontInDirectW", 82L);
				lookupCache = null;
				// ANSI and wide variants sit on adjacent codes: ExtTextOutA is 83 and ExtTextOutW
				// is 84, and likewise 96/97 and 112/113.
				constants.put("EmfExtTextOutA", 83L);
				lookupCache = null;
				constants.put("EmfExtTextOutW", 84L);
				lookupCache = null;
				// The 16-bit point variants 85 to 91 are their 32-bit forms plus 83, e.g.
				// EmfPolygon 3 + 83 = 86. EmfPolyDraw16 at 92 pairs with EmfPolyDraw at 56
				// instead.
				constants.put("EmfPolyBezier16", 85L);
				lookupCache = null;
				constants.put("EmfPolygon16", 86L);
				lookupCache = null;
				constants.put("EmfPolyLine16", 87L);
				lookupCache = null;
				constants.put("EmfPolyBezierTo16", 88L);
				lookupCache = null;
				constants.put("EmfPolyLineTo16", 89L);
				lookupCache = null;
				constants.put("EmfPolyPolyLine16", 90L);
				lookupCache = null;
				constants.put("EmfPolyPolygon16", 91L);
				lookupCache = null;
				constants.put("EmfPolyDraw16", 92L);
				lookupCache = null;
				constants.put("EmfCreateMonoBrush", 93L);
				lookupCache = null;
				constants.put("EmfCreateDibPatternBrushPt", 94L);
				lookupCache = null;
				constants.put("EmfExtCreatePen", 95L);
				lookupCache = null;
				constants.put("EmfPolyTextOutA", 96L);
				lookupCache = null;
				constants.put("EmfPolyTextOutW", 97L);
				lookupCache = null;
				constants.put("EmfSetIcmMode", 98L);
				lookupCache = null;
				constants.put("EmfCreateColorSpace", 99L);
				lookupCache = null;
				constants.put("EmfSetColorSpace", 100L);
				lookupCache = null;
				constants.put("EmfDeleteColorSpace", 101L);
				lookupCache = null;
				constants.put("EmfGlsRecord", 102L);
				lookupCache = null;
				constants.put("EmfGlsBoundedRecord", 103L);
				lookupCache = null;
				constants.put("EmfPixelFormat", 104L);
				lookupCache = null;
				constants.put("EmfDrawEscape", 105L);
				lookupCache = null;
				constants.put("EmfExtEscape", 106L);
				lookupCache = null;
				// Code 107 has no entry, so EmfExtEscape at 106 is followed by EmfSmallTextOut at
				// 108.
				constants.put("EmfSmallTextOut", 108L);
				lookupCache = null;
				constants.put("EmfForceUfiMapping", 109L);
				lookupCache = null;
				constants.put("EmfNamedEscape", 110L);
				lookupCache = null;
				constants.put("EmfColorCorrectPalette", 111L);
				lookupCache = null;
				constants.put("EmfSetIcmProfileA", 112L);
				lookupCache = null;
				constants.put("EmfSetIcmProfileW", 113L);
				lookupCache = null;
				constants.put("EmfAlphaBlend", 114L);
				lookupCache = null;
				constants.put("EmfSetLayout", 115L);
				lookupCache = null;
				constants.put("EmfTransparentBlt", 116L);
				lookupCache = null;
				// Code 117 has no entry, so EmfTransparentBlt at 116 is followed by
				// EmfGradientFill at 118.
				constants.put("EmfGradientFill", 118L);
				lookupCache = null;
				constants.put("EmfSetLinkedUfis", 119L);
				lookupCache = null;
				constants.put("EmfSetTextJustification", 120L);
				lookupCache = null;
				constants.put("EmfColorMatchToTargetW", 121L);
				lookupCache = null;
				// EmfCreateColorSpaceW at 122 is the highest code and is distinct from
				// EmfCreateColorSpace at 99.
				constants.put("EmfCreateColorSpaceW", 122L);
				lookupCache = null;
			}
		});
	}
}
