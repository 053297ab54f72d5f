/*
 * Selects a drawing object for the context. A zero handle is ignored. A handle defined in
 * StockObject is routed by value group to the brush, pen, font or palette slot. Any other handle
 * is used as an index into the object table and routed by the runtime type of the record stored
 * there. In every branch that changes a selection, the previously selected id is passed to
 * markUnused before the new id is stored. Index selections also clear the cached resolved object
 * for that slot.
 */
package opcodes;

import app.render.blend.ForwardingAction;
import gdi.constants2.StockObject;
import f.g.b.yf0.dib.DibImage;
import f.g.b.yf0.dib.ShapeProperties;
import app.logging.DebugLog;
import app.imaging.model.CopyableRecord;
import app.font.struct.BrushObject;
import app.font.struct.GlyphTable;
import app.font.struct.HatchBrushObject;
import app.font.struct.LogFont;
import app.font.struct.PenObject;
import app.graphics.core.metafile.records.DibRecord;
import app.graphics.core.metafile.records.IhObjectRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;
import emf.render.EmfRenderContext;
import emf.render.ObjectTable;
import app.text.EnumBase;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;

/**
 * Selects an object either by its object table index or as a stock object.
 */
public class ObjectRefHandler extends ForwardingAction {
  @Override
  public void drawContent(final RecordHeader h, final EmfRenderContext ctx) {
    final long ihObject = ((IhObjectRecord) h).ihObject;
    // The mask keeps the low 32 bits as an unsigned value, so a zero check and table-size
    // comparison see a non-negative number.
    final long numeric = ihObject & 0XFFFFFFFFL;
    if (numeric != 0) {
      if (EnumBase.isDefinedValue(ObjectConverter.typeOf(StockObject.class), ihObject)) {
        final ObjectTable table = ctx.objectTable;
        // Casting a value with the high bit set to int gives a negative number, for example
        // 0x80000000 becomes -2147483648, which is why the case labels are negative. A defined
        // stock value that matches no case changes nothing.
        switch ((int) numeric) {
        /*
         * Stock brushes
         */
        case -2147483648:
        case -2147483647:
        case -2147483646:
        case -2147483645:
        case -2147483644:
        case -2147483643:
          // The old brush is released before the new id is set, so markUnused sees the previous
          // selection and not the stock value.
          table.markUnused(ctx.brushId);
          ctx.setBrushId(numeric);
          break;
        /*
         * Stock pens
         */
        case -2147483642:
        case -2147483641:
        case -2147483640:
          table.markUnused(ctx.penId);
          ctx.setPenId(numeric);
          break;
        /*
         * Stock fonts
         */
        case -2147483638:
        case -2147483637:
        case -2147483636:
        case -2147483635:
        case -2147483634:
        case -2147483632:
        case -2147483631:
          table.markUnused(ctx.fontId);
          ctx.setFontId(numeric);
          break;
        /*
         * Stock palette
         */
        case -2147483633:
          table.markUnused(ctx.paletteId);
          ctx.setPaletteId(numeric);
          break;
        }
      } else {
        final ObjectTable table = ctx.objectTable;
        // Zero never reaches this branch because of the outer check. An index equal to or above
        // the entry count is only logged and selects nothing.
        if (numeric >= table.entries.length || numeric <= 0) {
          DebugLog.warn(StringUtils.concatStrings(
              "Invalid object index >= object table size. Index=",
              ShapeRenderUtil.formatInt64Invariant(ihObject)));
        } else {
          // The entry is flagged in use before the type dispatch, so it stays flagged even when
          // its record matches none of the types below.
          table.entries[(int) ihObject].inUse = true;
          final CopyableRecord obj = table.entries[(int) ihObject].record;
          // HatchBrushObject and DibImage go to the brush slot, ShapeProperties and DibRecord go
          // to objectId, and GlyphTable goes to the palette. PenObject and BrushObject both go to
          // the pen slot, and LogFont goes to the font slot.
          if (!ObjectConverter.isInstanceOfType(obj, HatchBrushObject.class)) {
            if (!ObjectConverter.isInstanceOfType(obj, DibImage.class)) {
              if (!ObjectConverter.isInstanceOfType(obj, ShapeProperties.class)) {
                if (!ObjectConverter.isInstanceOfType(obj, DibRecord.class)) {
                  if (ObjectConverter.isInstanceOfType(obj, GlyphTable.class)) {
                    table.markUnused(ctx.paletteId);
                    ctx.paletteId = ihObject;
                    // The cached palette is dropped so that it no longer reflects the previous
                    // paletteId. The font, pen, brush and object branches do the same for their
                    // own caches.
                    ctx.palette = null;
                  } else {
                    if (!ObjectConverter.isInstanceOfType(obj, PenObject.class)) {
                      if (!ObjectConverter.isInstanceOfType(obj, BrushObject.class)) {
                        if (ObjectConverter.isInstanceOfType(obj, LogFont.class)) {
                          table.markUnused(ctx.fontId);
                          ctx.fontId = ihObject;
                          ctx.font = null;
                        }
                      } else {
                        table.markUnused(ctx.penId);
                        ctx.penId = ihObject;
                        ctx.pen = null;
                      }
                    } else {
                      table.markUnused(ctx.penId);
                      ctx.penId = ihObject;
                      ctx.pen = null;
                    }
                  }
                } else {
                  table.markUnused(ctx.objectId);
                  ctx.objectId = ihObject;
                  ctx.cachedObject = null;
                }
              } else {
                table.markUnused(ctx.objectId);
                ctx.objectId = ihObject;
                ctx.cachedObject = null;
              }
            } else {
              table.markUnused(ctx.brushId);
              ctx.brushId = ihObject;
              ctx.brush = null;
            }
          } else {
            table.markUnused(ctx.brushId);
            ctx.brushId = ihObject;
            ctx.brush = null;
          }
        }
      }
    }
  }
}
