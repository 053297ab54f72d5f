/*
 * Builds, once at class load, a static table from integer record codes to the ArgumentChecker
 * instances that handle them, plus a separate skip handler held in its own field. The static
 * initializer fills opcodeHandlers with seventy entries, one instance per code, so every lookup of
 * a given code receives the same shared object. Nothing here removes or replaces entries, but both
 * fields are public, static and non-final, so any code can add to the table or swap either field
 * after initialization.
 */
package app.wmf.handlers;

import app.collections2.LookupMap;
import app.wmf.records.SetViewportOrgReader;
import app.wmf.records.SetMapModeReader;
import app.wmf.records.PaletteReader;
import app.wmf.records.ScaleWindowExtReader;
import app.wmf.records.ColorRecordReader;
import app.wmf.records.TwoIntRecordReader;
import app.wmf.records.SetTextColorReader;
import app.wmf.records.EightIntRecordReader;
import app.wmf.records.ValueRecordReader;
import app.wmf.records.PatBltReader;
import app.wmf.records.FourIntRecordReader;
import app.wmf.records.ColorBrushRecordReader;
import app.wmf.records.RectRecordReader;
import app.wmf.records.OneWordRecordReader;
import app.wmf.records.PointRecordReader;
import app.wmf.records.ValidatedPaletteReader;
import app.wmf.records.WordRecordReader;
import app.wmf.records.ModeRecordReader;
import app.wmf.records.SetBkModeReader;
import app.wmf.records.ExtFloodFillRecordReader;
import app.wmf.records.SetWindowExtReader;
import app.wmf.records.DibPatternBrushReader;
import app.wmf.records.SixIntRecordReader;
import app.wmf.records.DibPatternBrushCreateReader;
import app.wmf.records.RecordWrapperReader;
import app.wmf.records.SetPolyFillModeReader;
import app.wmf.records.WordPairRecordReader;
import app.wmf.records.CreatePenReader;
import app.wmf.records.RecordWrapReader;
import app.wmf.records.IntValueReader;
import app.wmf.records.EscapeRecordReader;
import app.wmf.records.SetRop2Reader;
import app.wmf.records.RectRecordReader2;
import app.wmf.records.QuadRecordReader;
import app.wmf.records.DibBitBltReader;
import app.wmf.records.TextOutReader;
import app.wmf.records.FourWordRecordReader;
import app.wmf.records.SetStretchBltModeReader;
import app.wmf.records.PairRecordReader;
import app.wmf.records.SetDibToDevReader;
import app.wmf.records.SetBkModeReader2;
import app.wmf.records.StretchBltReader;
import app.wmf.records.OctetRecordReader;
import app.wmf.records.PairValueReader;
import app.wmf.records.DibStretchBltReader;
import app.wmf.records.PaletteReader2;
import app.wmf.records.CreateBrushReader;
import app.wmf.records.SingleWordReader;
import app.wmf.records.FillRecordReader;
import app.wmf.records.SingleIntReader;
import app.wmf.records.WmfStretchDibRecord;
import app.wmf.records.WmfSetLayoutRecord;
import app.wmf.records.WmfSetColorRecord;
import app.wmf.records.WmfRegionRecord;
import app.wmf.records.WmfDataRecord;
import app.wmf.records.WmfStringRecord;
import app.wmf.records.WmfSetMapModeRecord;
import app.wmf.records.WmfValueRecord;
import app.wmf.records.WmfSkipRecord;
import app.wmf.records.WmfExtFloodFillRecord;
import app.wmf.records.WmfPassthroughRecord;
import app.wmf.records.WmfPolyPointsRecord;
import app.wmf.records.WmfWindowRecord;
import app.wmf.records.WmfDibBitsRecord;
import app.wmf.records.WmfPairRecord;
import app.wmf.records.WmfBitBltRecord;
import app.wmf.records.WmfPointPairRecord;
import app.wmf.records.WmfPaletteRecord;
import app.wmf.records.WmfTwoWordRecord;
import app.wmf.records.SetTextAlignReader;
import app.wmf.records.EmptyRecordReader;

public class OpcodeRegistry
{
   /**
    * Keys are the integer codes written in hex below and values are checker instances created once
    * here. Because the field is public and not final, the whole map can be reassigned, and a
    * caller still holding the old reference would keep seeing the old table.
    */
   public static LookupMap<Integer, ArgumentChecker> opcodeHandlers = new LookupMap<Integer, ArgumentChecker>();
   /**
    * Kept apart from the map, so no key lookup in opcodeHandlers ever returns it; code wanting
    * this handler for an unregistered code must read this field directly.
    */
   public static WmfSkipRecord defaultHandler = new WmfSkipRecord();
   /**
    * Runs once, when the class is first initialized, so the table is complete before any lookup
    * made through this class. Every key added below is distinct, so no entry overwrites another
    * however the map treats duplicate keys.
    */
   static 
   {
      // Each add creates a fresh instance; with seventy distinct codes the map ends up holding
      // seventy checkers, and a code absent from this list, such as 0x923, has no entry at all.
      opcodeHandlers.add(0x922, new WmfBitBltRecord());
      opcodeHandlers.add(0x940, new DibBitBltReader());
      opcodeHandlers.add(0xB41, new DibStretchBltReader());
      opcodeHandlers.add(0xD33, new SetDibToDevReader());
      opcodeHandlers.add(0xB23, new StretchBltReader());
      opcodeHandlers.add(0xF43, new WmfStretchDibRecord());
      // Zero is registered like any other code, so a lookup for 0 finds this reader rather than
      // missing.
      opcodeHandlers.add(0, new RecordWrapperReader());
      opcodeHandlers.add(0x817, new EightIntRecordReader());
      opcodeHandlers.add(0x830, new ExtFloodFillRecordReader());
      opcodeHandlers.add(0x418, new RectRecordReader());
      opcodeHandlers.add(0x548, new WmfExtFloodFillRecord());
      opcodeHandlers.add(0xA32, new WmfDibBitsRecord());
      opcodeHandlers.add(0x228, new ScaleWindowExtReader());
      opcodeHandlers.add(0x419, new ColorBrushRecordReader());
      opcodeHandlers.add(0x429, new WordPairRecordReader());
      opcodeHandlers.add(0x12A, new OneWordRecordReader());
      opcodeHandlers.add(0x213, new PairValueReader());
      opcodeHandlers.add(0x12B, new IntValueReader());
      opcodeHandlers.add(0x61D, new PatBltReader());
      opcodeHandlers.add(0x81A, new OctetRecordReader());
      opcodeHandlers.add(0x325, new WmfValueRecord());
      opcodeHandlers.add(0x324, new WmfDataRecord());
      opcodeHandlers.add(0x538, new WmfPolyPointsRecord());
      opcodeHandlers.add(0x41B, new FourWordRecordReader());
      opcodeHandlers.add(0x61C, new SixIntRecordReader());
      opcodeHandlers.add(0x41F, new ColorRecordReader());
      opcodeHandlers.add(0x521, new WmfStringRecord());
      opcodeHandlers.add(0x2FC, new CreateBrushReader());
      opcodeHandlers.add(0x2FB, new TextOutReader());
      opcodeHandlers.add(0xF7, new ValidatedPaletteReader());
      opcodeHandlers.add(0x1F9, new DibPatternBrushReader());
      opcodeHandlers.add(0x2FA, new CreatePenReader());
      opcodeHandlers.add(0x6FF, new WmfRegionRecord());
      opcodeHandlers.add(0x1F0, new SetMapModeReader());
      opcodeHandlers.add(0x142, new DibPatternBrushCreateReader());
      opcodeHandlers.add(0x12C, new WordRecordReader());
      opcodeHandlers.add(0x12D, new ModeRecordReader());
      opcodeHandlers.add(0x234, new SetTextAlignReader());
      opcodeHandlers.add(0x436, new PaletteReader2());
      opcodeHandlers.add(0x415, new QuadRecordReader());
      opcodeHandlers.add(0x416, new FillRecordReader());
      opcodeHandlers.add(0x214, new WmfWindowRecord());
      opcodeHandlers.add(0x220, new WmfTwoWordRecord());
      opcodeHandlers.add(0x211, new TwoIntRecordReader());
      opcodeHandlers.add(0x20F, new PointRecordReader());
      opcodeHandlers.add(0x35, new EmptyRecordReader());
      opcodeHandlers.add(0x139, new ValueRecordReader());
      opcodeHandlers.add(0x127, new SingleWordReader());
      opcodeHandlers.add(0x1E, new WmfPassthroughRecord());
      opcodeHandlers.add(0x412, new RectRecordReader2());
      opcodeHandlers.add(0x410, new FourIntRecordReader());
      // The codes from here on are not in numeric order, and nothing in this class reads the
      // insertion order.
      opcodeHandlers.add(0x201, new SetTextColorReader());
      opcodeHandlers.add(0x102, new SetBkModeReader());
      opcodeHandlers.add(0x149, new WmfSetLayoutRecord());
      opcodeHandlers.add(0x103, new WmfSetMapModeRecord());
      opcodeHandlers.add(0x231, new WmfPaletteRecord());
      opcodeHandlers.add(0x37, new PaletteReader());
      opcodeHandlers.add(0x106, new SetPolyFillModeReader());
      opcodeHandlers.add(0x105, new RecordWrapReader());
      opcodeHandlers.add(0x104, new SetRop2Reader());
      opcodeHandlers.add(0x107, new SetStretchBltModeReader());
      opcodeHandlers.add(0x12E, new SetBkModeReader2());
      opcodeHandlers.add(0x108, new SingleIntReader());
      opcodeHandlers.add(0x209, new WmfSetColorRecord());
      opcodeHandlers.add(0x20A, new WmfPairRecord());
      opcodeHandlers.add(0x20E, new WmfPointPairRecord());
      opcodeHandlers.add(0x20D, new SetViewportOrgReader());
      opcodeHandlers.add(0x20C, new SetWindowExtReader());
      opcodeHandlers.add(0x20B, new PairRecordReader());
      // A code added after this line must differ from every key above, or it would collide with an
      // existing entry.
      opcodeHandlers.add(0x626, new EscapeRecordReader());
   }
}
