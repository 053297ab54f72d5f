/*
 * Static lookup from integer record codes to handler objects, filled once when the class
 * initialises. Each entry pairs one code with a new instance of its own handler class, so every
 * lookup of a code returns that same shared object. A single WmfSkipRecord is kept apart in
 * context rather than under a code.
 */
package rendering.emf.records;

import app.collections2.LookupMap;
import wmf.records.WmfBitBltRecord;
import wmf.records.WmfDibBitBltReader;
import wmf.records.WmfDibStretchBltReader;
import wmf.records.WmfSetDibToDevReader;
import wmf.records.WmfStretchBltReader;
import wmf.records.WmfStretchDibRecord;
import wmf.records.WmfWrapRecord;
import wmf.records.WmfEightValueRecord;
import wmf.records.WmfEightValueRecord2;
import wmf.records.WmfRectRecord;
import wmf.records.WmfExtFloodFillRecord;
import wmf.records.WmfDibBitsRecord;
import wmf.records.WmfPointRecord;
import wmf.records.WmfBrushColorRecord;
import wmf.records.WmfExtentRecord;
import wmf.records.WmfWordParamRecord2;
import wmf.records.WmfLineToReader;
import wmf.records.WmfSetMapModeReader;
import wmf.records.WmfPatBltRecord;
import wmf.records.WmfArcRecordReader;
import wmf.records.WmfSetBkModeRecord2;
import wmf.records.WmfSetPolyFillModeRecord;
import wmf.records.WmfPolyPolygonRecord;
import wmf.records.WmfFillRectReader;
import wmf.records.WmfSixValueRecord;
import wmf.records.WmfCreatePenIndirectRecord;
import wmf.records.WmfEscapeRecord;
import wmf.records.WmfLogBrushReader;
import wmf.records.WmfCreateFontIndirectReader;
import wmf.records.WmfPaletteRecord;
import wmf.records.WmfDibBitmapRecord;
import wmf.records.WmfCreatePenReader;
import wmf.records.WmfRegionRecord;
import wmf.records.WmfSetRop2Record;
import wmf.records.WmfDibCreatePatternBrushRecord;
import wmf.records.WmfSingleWordRecord;
import wmf.records.WmfWordValueRecord;
import wmf.records.WmfSetMapModeRecord;
import wmf.records.WmfCreatePaletteReader;
import wmf.records.WmfSetRectReader;
import wmf.records.WmfEllipseReader;
import wmf.records.WmfSetWindowOrgRecord2;
import wmf.records.WmfSetPixelRecord;
import wmf.records.WmfPointPairRecord;
import wmf.records.WmfTwoValueRecord;
import wmf.records.WmfEmptyRecord;
import wmf.records.WmfWordParamRecord;
import wmf.records.WmfSelectObjectReader;
import wmf.records.WmfNoOpRecord;
import wmf.records.WmfRectRecordReader;
import wmf.records.WmfFourValueRecord;
import wmf.records.WmfCreateBrushIndirectRecord;
import wmf.records.WmfSetBkModeRecord;
import wmf.records.WmfSetLayoutRecord;
import wmf.records.WmfSetMapModeRecord2;
import wmf.records.WmfUnparsedRecord;
import wmf.records.WmfDibPaletteRecord;
import wmf.records.WmfSetPolyfillModeRecord;
import wmf.records.WmfSimpleRecordReader;
import wmf.records.WmfSetRop2Reader;
import wmf.records.WmfSetStretchBltModeReader;
import wmf.records.WmfSetBkModeReader;
import wmf.records.WmfSetPolyFillModeReader;
import wmf.records.WmfSetTextColorRecord;
import wmf.records.WmfSetViewportExtRecord;
import wmf.records.WmfSetPointRecord;
import wmf.records.WmfSetWindowOrgRecord;
import wmf.records.WmfTwoValueRecord2;
import wmf.records.WmfPointReader;
import wmf.records.WmfEscapeRecordReader;
import wmf.records.WmfSkipRecord;

/**
 * All state is static and public, so there is nothing to construct, and neither field is final, so
 * other code can add or replace entries.
 */
public class RecordRegistry {

    // WMF record function codes mapped to their handlers
    public static LookupMap<Integer, RecordHandler> handlers = new LookupMap<>();

    /**
     * Declared after handlers and before the static block; static initialisers run in textual
     * order, so the block can rely on handlers already existing when it calls addItem.
     */
    public static WmfSkipRecord context = new WmfSkipRecord();
    static {
        // Seventy entries follow, all with distinct codes and distinct handler classes, in no
        // numeric order, with the int keys boxed to Integer. Each handler is created once here and
        // reused for every record with its code, so data kept in a handler field carries over from
        // one record to the next.
        handlers.addItem(2338, new WmfBitBltRecord());
        handlers.addItem(2368, new WmfDibBitBltReader());
        handlers.addItem(2881, new WmfDibStretchBltReader());
        handlers.addItem(3379, new WmfSetDibToDevReader());
        handlers.addItem(2851, new WmfStretchBltReader());
        handlers.addItem(3907, new WmfStretchDibRecord());
        // Code 0 is an ordinary key here and gets WmfWrapRecord like any other code.
        handlers.addItem(0, new WmfWrapRecord());
        // WmfEightValueRecord and WmfEightValueRecord2 sit on separate codes, 2071 and 2096. The 2
        // suffix always marks a different class, as with WmfTwoValueRecord2, WmfWordParamRecord2
        // and WmfSetWindowOrgRecord2.
        handlers.addItem(2071, new WmfEightValueRecord());
        handlers.addItem(2096, new WmfEightValueRecord2());
        handlers.addItem(1048, new WmfRectRecord());
        handlers.addItem(1352, new WmfExtFloodFillRecord());
        handlers.addItem(2610, new WmfDibBitsRecord());
        handlers.addItem(552, new WmfPointRecord());
        handlers.addItem(1049, new WmfBrushColorRecord());
        handlers.addItem(1065, new WmfExtentRecord());
        handlers.addItem(298, new WmfWordParamRecord2());
        handlers.addItem(531, new WmfLineToReader());
        // WmfSetMapModeReader on code 299, WmfSetMapModeRecord on 564 and WmfSetMapModeRecord2 on
        // 259 are three separate classes, so changing one leaves the other two as they are.
        handlers.addItem(299, new WmfSetMapModeReader());
        handlers.addItem(1565, new WmfPatBltRecord());
        handlers.addItem(2074, new WmfArcRecordReader());
        // WmfSetBkModeRecord2 on code 805, WmfSetBkModeRecord on 258 and WmfSetBkModeReader on 302
        // are likewise three separate handlers.
        handlers.addItem(805, new WmfSetBkModeRecord2());
        // WmfSetPolyFillModeRecord on code 804, WmfSetPolyfillModeRecord on 262 and
        // WmfSetPolyFillModeReader on 264 are distinct classes; the lower-case spelling names a
        // different class, not this one.
        handlers.addItem(804, new WmfSetPolyFillModeRecord());
        handlers.addItem(1336, new WmfPolyPolygonRecord());
        handlers.addItem(1051, new WmfFillRectReader());
        handlers.addItem(1564, new WmfSixValueRecord());
        handlers.addItem(1055, new WmfCreatePenIndirectRecord());
        // WmfEscapeRecord on code 1313 and WmfEscapeRecordReader on 1574 are separate handlers, as
        // are WmfSetRop2Record on 496 and WmfSetRop2Reader on 260.
        handlers.addItem(1313, new WmfEscapeRecord());
        handlers.addItem(764, new WmfLogBrushReader());
        handlers.addItem(763, new WmfCreateFontIndirectReader());
        handlers.addItem(247, new WmfPaletteRecord());
        handlers.addItem(505, new WmfDibBitmapRecord());
        handlers.addItem(762, new WmfCreatePenReader());
        handlers.addItem(1791, new WmfRegionRecord());
        handlers.addItem(496, new WmfSetRop2Record());
        handlers.addItem(322, new WmfDibCreatePatternBrushRecord());
        handlers.addItem(300, new WmfSingleWordRecord());
        handlers.addItem(301, new WmfWordValueRecord());
        handlers.addItem(564, new WmfSetMapModeRecord());
        handlers.addItem(1078, new WmfCreatePaletteReader());
        handlers.addItem(1045, new WmfSetRectReader());
        handlers.addItem(1046, new WmfEllipseReader());
        handlers.addItem(532, new WmfSetWindowOrgRecord2());
        handlers.addItem(544, new WmfSetPixelRecord());
        handlers.addItem(529, new WmfPointPairRecord());
        handlers.addItem(527, new WmfTwoValueRecord());
        handlers.addItem(53, new WmfEmptyRecord());
        handlers.addItem(313, new WmfWordParamRecord());
        handlers.addItem(295, new WmfSelectObjectReader());
        handlers.addItem(30, new WmfNoOpRecord());
        handlers.addItem(1042, new WmfRectRecordReader());
        handlers.addItem(1040, new WmfFourValueRecord());
        handlers.addItem(513, new WmfCreateBrushIndirectRecord());
        handlers.addItem(258, new WmfSetBkModeRecord());
        handlers.addItem(329, new WmfSetLayoutRecord());
        handlers.addItem(259, new WmfSetMapModeRecord2());
        handlers.addItem(561, new WmfUnparsedRecord());
        handlers.addItem(55, new WmfDibPaletteRecord());
        handlers.addItem(262, new WmfSetPolyfillModeRecord());
        handlers.addItem(261, new WmfSimpleRecordReader());
        handlers.addItem(260, new WmfSetRop2Reader());
        handlers.addItem(263, new WmfSetStretchBltModeReader());
        handlers.addItem(302, new WmfSetBkModeReader());
        handlers.addItem(264, new WmfSetPolyFillModeReader());
        handlers.addItem(521, new WmfSetTextColorRecord());
        handlers.addItem(522, new WmfSetViewportExtRecord());
        handlers.addItem(526, new WmfSetPointRecord());
        handlers.addItem(525, new WmfSetWindowOrgRecord());
        handlers.addItem(524, new WmfTwoValueRecord2());
        handlers.addItem(523, new WmfPointReader());
        // A new code belongs in this block with a fresh handler instance; reusing an existing key
        // would depend on how LookupMap.addItem treats a duplicate.
        handlers.addItem(1574, new WmfEscapeRecordReader());
    }
}
