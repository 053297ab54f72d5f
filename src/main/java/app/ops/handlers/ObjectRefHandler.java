/*
 * Selects a graphics object into the render context. A handle of 0 does nothing. Handles defined
 * as stock objects replace the brush, pen, font or palette handle directly. Ordinary handles index
 * the object table, mark the slot and are routed by the type of the stored object. Every branch
 * unmarks the previously selected handle of its kind before overwriting it, so that read must come
 * first.
 */
package app.ops.handlers;

import f.g.b.yf0.color.CloneableNode;
import gdi.constants.StockObject;
import app.events.dispatch.EventDispatcher;
import app.geometry.model.LogPenEx;
import app.imaging.core.metafile.objects.FontTable;
import app.imaging.core.metafile.objects.LogBrush;
import app.imaging.core.metafile.objects.LogFont;
import app.imaging.core.metafile.objects.LogPen;
import app.geometry.model.BitmapRecord;
import app.geometry.model.IhObjectRecord;
import app.geometry.model.RecordHeader;
import app.image.header.DibImage;
import app.image.header.ExtendedInfoHeader;
import app.logging.DebugLog;
import app.registry.ObjectConverter;
import app.text.EnumBase;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import emf.render.state.EmfRenderContext;
import emf.render.state.ObjectTable;

public class ObjectRefHandler extends EventDispatcher {
    @Override
    public void handle(RecordHeader rec, EmfRenderContext ctx) {
        IhObjectRecord objectRef = (IhObjectRecord) rec;
        // Masking keeps only the low 32 bits, so the zero test and the switch see the unsigned
        // handle.
        long low = objectRef.ihValue & 4294967295L;
        if (low == 0) {
            // Handle 0 selects nothing
            return;
        }
        // Stock handles are recognised by value and never index the object table.
        if (EnumBase.isDefinedValue(ObjectConverter.typeOf(StockObject.class), objectRef.ihValue)) {
            ObjectTable table = ctx.handleTable;
            // Casting back to int turns 0x80000000 into Integer.MIN_VALUE, so the cases are stock
            // values with the top bit set; the first six set the brush and the next three the pen.
            switch ((int) low) {
                case Integer.MIN_VALUE:
                case -2147483647:
                case -2147483646:
                case -2147483645:
                case -2147483644:
                case -2147483643:
                    table.unmark(ctx.brushHandleValue);
                    ctx.setBrushHandle(low & 0xFFFFFFFFL);
                    return;
                case -2147483642:
                case -2147483641:
                case -2147483640:
                    table.unmark(ctx.penHandle);
                    ctx.setPenHandle(low & 0xFFFFFFFFL);
                    return;
                // These seven values set the font.
                case -2147483638:
                case -2147483637:
                case -2147483636:
                case -2147483635:
                case -2147483634:
                case -2147483632:
                case -2147483631:
                    table.unmark(ctx.fontHandle);
                    ctx.setFontHandle(low & 0xFFFFFFFFL);
                    return;
                // Only this value sets the palette; a defined stock value matching no case leaves
                // the context unchanged.
                case -2147483633:
                    table.unmark(ctx.paletteHandle);
                    ctx.setPaletteHandle(low & 0xFFFFFFFFL);
                    break;
            }
        } else if (low <= 0 || low >= ((long) ctx.handleTable.slots.length)) {
            DebugLog.warn(StringUtils.concatStrings("Invalid object index >= object table size. Index=", ShapeRenderUtil.formatInt64Invariant(objectRef.ihValue)));
        } else {
            int index = (int) objectRef.ihValue;
            ObjectTable table2 = ctx.handleTable;
            // Marking happens before the type test, so a slot holding none of the types below
            // still ends up marked.
            table2.slots[index].marked = true;
            CloneableNode obj = table2.slots[index].node;
            if (ObjectConverter.isInstanceOfType(obj, LogBrush.class) || ObjectConverter.isInstanceOfType(obj, DibImage.class)) {
                // Each branch unmarks the old handle, stores the new one and clears the matching
                // cached object, here brushObject.
                ctx.handleTable.unmark(ctx.brushHandleValue);
                ctx.brushHandleValue = objectRef.ihValue;
                ctx.brushObject = null;
            } else if (ObjectConverter.isInstanceOfType(obj, ExtendedInfoHeader.class) || ObjectConverter.isInstanceOfType(obj, BitmapRecord.class)) {
                // ExtendedInfoHeader and BitmapRecord objects both count as the region and reset
                // regionCache.
                ctx.handleTable.unmark(ctx.regionHandleCache);
                ctx.regionHandleCache = objectRef.ihValue;
                ctx.regionCache = null;
            } else if (ObjectConverter.isInstanceOfType(obj, FontTable.class)) {
                ctx.handleTable.unmark(ctx.paletteHandle);
                ctx.paletteHandle = objectRef.ihValue;
                ctx.paletteObject = null;
            } else if (ObjectConverter.isInstanceOfType(obj, LogPen.class) || ObjectConverter.isInstanceOfType(obj, LogPenEx.class)) {
                ctx.handleTable.unmark(ctx.penHandle);
                ctx.penHandle = objectRef.ihValue;
                ctx.penObject = null;
            } else if (ObjectConverter.isInstanceOfType(obj, LogFont.class)) {
                ctx.handleTable.unmark(ctx.fontHandle);
                ctx.fontHandle = objectRef.ihValue;
                ctx.fontObject = null;
            }
        }
    }
}
