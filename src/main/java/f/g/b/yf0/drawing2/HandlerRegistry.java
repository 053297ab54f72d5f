/*
 * Maps integer record codes to the ElementOp that applies each one, so a caller can fetch a
 * handler by code and call apply with the record, canvas and renderer. The static initializer
 * fills the table once, when the class is first initialized. Each key holds a single handler
 * instance that every lookup shares, so any state a handler keeps carries over from one record or
 * renderer to the next.
 */
package f.g.b.yf0.drawing2;

import app.draw.ops.ApplyMatrixOp;
import app.draw.ops.BitBltRecord;
import app.draw.ops.ClipPathOp;
import app.draw.ops.DecodeBitmapRecord;
import app.draw.ops.DrawBitmapOp;
import app.draw.ops.DrawBoxOp;
import app.draw.ops.DrawImageOp;
import app.draw.ops.DrawPathsOp;
import app.draw.ops.DrawRectHandler;
import app.draw.ops.DrawRectOp;
import app.draw.ops.DrawRoundRectOp;
import app.draw.ops.DrawShapeHandler;
import app.draw.ops.DrawTextRecord;
import app.draw.ops.EndPathRecord;
import app.draw.ops.ExtBitBltRecord;
import app.draw.ops.FlipRectRecord;
import app.draw.ops.FloodFillHandler;
import app.draw.ops.FloodFillRecord;
import app.draw.ops.IgnoreRecord;
import app.draw.ops.MoveWindowHandler;
import app.draw.ops.NoOpRecord;
import app.draw.ops.OffsetRectRecord;
import app.draw.ops.OpDispatcher;
import app.draw.ops.PolyPolygonRecord;
import app.draw.ops.RealizePaletteHandler;
import app.draw.ops.RecordOp1065;
import app.draw.ops.RecordOp2071;
import app.draw.ops.RecordOp2074;
import app.draw.ops.RecordOp2096;
import app.draw.ops.AnimatePaletteHandler;
import app.draw.ops.RestoreStateOp;
import app.draw.ops.ResetClipOp;
import app.draw.ops.RopPainter;
import app.draw.ops.ScaleViewportHandler;
import app.draw.ops.ScaleWindowRecord;
import app.draw.ops.SelectLayerOp;
import app.draw.ops.SelectObjectByKeyRecord;
import app.draw.ops.SelectObjectHandler;
import app.draw.ops.SelectObjectRecord;
import app.draw.ops.SelectPaletteHandler;
import app.draw.ops.SelectPaletteRecord;
import app.draw.ops.SelectRecord;
import app.draw.ops.SetAlphaOp;
import app.draw.ops.SetBkModeHandler;
import app.draw.ops.SetBkModeRecord;
import app.draw.ops.SetBoundsOp;
import app.draw.ops.SetBrushHandler;
import app.draw.ops.SetBrushRecord;
import app.draw.ops.SetClipRecord;
import app.draw.ops.SetClipRectHandler;
import app.draw.ops.SetColorsOp;
import app.draw.ops.SetDcRecord;
import app.draw.ops.SetFlagOp;
import app.draw.ops.SetFlagOp2;
import app.draw.ops.SetFlagStateOp;
import app.draw.ops.SetFontOp;
import app.draw.ops.SetFontRecord;
import app.draw.ops.SetLayoutRecord;
import app.draw.ops.SetOffsetOp;
import app.draw.ops.SetOriginHandler;
import app.draw.ops.SetOriginOp;
import app.draw.ops.SetPaintOp;
import app.draw.ops.SetPaletteRecord;
import app.draw.ops.SetPolyFillRecord;
import app.draw.ops.SetRopRecord;
import app.draw.ops.SetStretchModeRecord;
import app.draw.ops.SetTextColorHandler;
import app.draw.ops.SetTextColorRecord;
import app.draw.ops.CustomLineCapContent;
import app.draw.ops.TextOutHandler;
import app.collections2.LookupMap;

public class HandlerRegistry {
    /**
     * Public, static and not final. Java runs the static initializer before any outside code can
     * read this field, so callers never see the null, but anything that reassigns or edits the map
     * changes dispatch for every caller.
     */
    public static LookupMap<Integer, ElementOp> handlers = null;

    static {
        // All 70 keys put below are distinct, so no entry replaces another and their order has no
        // effect on the result. A new handler needs a key not already listed.
        handlers = new LookupMap<>();
        // Every handler is constructed here during class initialization. If a constructor throws,
        // the first use of the class fails with ExceptionInInitializerError and later uses fail
        // with NoClassDefFoundError.
        handlers.put(0x922, new DrawBoxOp());
        handlers.put(0x940, new DrawBitmapOp());
        handlers.put(0xB41, new DrawShapeHandler());
        handlers.put(0xD33, new DrawTextRecord());
        handlers.put(0xB23, new BitBltRecord());
        handlers.put(0xF43, new ExtBitBltRecord());
        // Key 0 maps to NoOpRecord, so a lookup with code 0 still returns a handler.
        handlers.put(0, new NoOpRecord());
        // The RecordOpN classes carry their key in decimal: 0x817 is 2071, 0x830 is 2096, 0x429 is
        // 1065 and 0x81A is 2074. Keep the class and the key in step.
        handlers.put(0x817, new RecordOp2071());
        handlers.put(0x830, new RecordOp2096());
        handlers.put(0x418, new FlipRectRecord());
        handlers.put(0x548, new FloodFillHandler());
        handlers.put(0xA32, new TextOutHandler());
        handlers.put(0x228, new SelectObjectRecord());
        handlers.put(0x419, new FloodFillRecord());
        handlers.put(0x429, new RecordOp1065());
        handlers.put(0x12A, new DecodeBitmapRecord());
        handlers.put(0x213, new DrawImageOp());
        handlers.put(0x12B, new SelectObjectHandler());
        handlers.put(0x61D, new RopPainter());
        handlers.put(0x81A, new RecordOp2074());
        handlers.put(0x325, new SetColorsOp());
        handlers.put(0x324, new PolyPolygonRecord());
        handlers.put(0x538, new DrawPathsOp());
        handlers.put(0x41B, new OffsetRectRecord());
        handlers.put(0x61C, new DrawRoundRectOp());
        handlers.put(0x41F, new DrawRectHandler());
        handlers.put(0x521, new CustomLineCapContent());
        handlers.put(0x2FC, new SelectRecord());
        handlers.put(0x2FB, new SetFlagOp());
        // Keys are int literals boxed to Integer, so 0xF7 and 247 name the same entry; mixing hex
        // and decimal when adding keys can hide a duplicate.
        handlers.put(0xF7, new SetPaintOp());
        handlers.put(0x1F9, new SetFontRecord());
        handlers.put(0x2FA, new SelectPaletteRecord());
        handlers.put(0x6FF, new SetBkModeHandler());
        handlers.put(0x1F0, new SetClipRecord());
        handlers.put(0x142, new SelectObjectByKeyRecord());
        handlers.put(0x12C, new SelectLayerOp());
        handlers.put(0x12D, new SetFontOp());
        handlers.put(0x234, new SelectPaletteHandler());
        handlers.put(0x436, new SetPaletteRecord());
        handlers.put(0x415, new DrawRectOp());
        handlers.put(0x416, new SetClipRectHandler());
        handlers.put(0x214, new ApplyMatrixOp());
        handlers.put(0x220, new MoveWindowHandler());
        handlers.put(0x211, new SetOriginOp());
        handlers.put(0x20F, new EndPathRecord());
        handlers.put(0x35, new RealizePaletteHandler());
        handlers.put(0x139, new SetTextColorHandler());
        handlers.put(0x127, new SetDcRecord());
        handlers.put(0x1E, new RestoreStateOp());
        handlers.put(0x412, new ScaleWindowRecord());
        handlers.put(0x410, new ScaleViewportHandler());
        handlers.put(0x201, new SetBrushHandler());
        handlers.put(0x102, new SetAlphaOp());
        handlers.put(0x149, new SetLayoutRecord());
        handlers.put(0x103, new ClipPathOp());
        handlers.put(0x231, new SetFlagOp2());
        handlers.put(0x37, new AnimatePaletteHandler());
        handlers.put(0x106, new SetFlagStateOp());
        handlers.put(0x105, new IgnoreRecord());
        handlers.put(0x104, new SetRopRecord());
        handlers.put(0x107, new SetBkModeRecord());
        handlers.put(0x12E, new SetTextColorRecord());
        handlers.put(0x108, new SetStretchModeRecord());
        handlers.put(0x209, new SetBrushRecord());
        handlers.put(0x20A, new SetOffsetOp());
        handlers.put(0x20E, new ResetClipOp());
        handlers.put(0x20D, new SetOriginHandler());
        handlers.put(0x20C, new SetBoundsOp());
        handlers.put(0x20B, new SetPolyFillRecord());
        // Last entry. Nothing else in this class adds keys, so a code missing from these 70 gets
        // whatever LookupMap returns for an absent key.
        handlers.put(0x626, new OpDispatcher());
    }
}
