/*
 * Copies fields of the bitmap record into a new GlyphRun and hands it, with the record's bitCount,
 * box and two scale values, to the inherited drawTextRun. The same BoundingBox object is stored in
 * the run and also passed as the rectangle argument.
 */
package app.draw.ops3;

import f.g.b.yf0.dib.BoundingBox;
import f.g.b.yf0.dib.SizeS;
import app.graphics.core.metafile.records.BitmapRecord;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.EmfRenderContext;
import app.font.struct.GlyphRun;

public class LinkExecutor extends ShapeTextPainter {

  @Override
  public void drawRecord(RecordHeader record, EmfRenderContext context) {
    BitmapRecord rec = (BitmapRecord) record;
    GlyphRun text = new GlyphRun();
    text.reference = new SizeS(rec.colorUsage, rec.mapMode);
    BoundingBox rectangle = rec.brush;
    text.rectangle = rectangle;
    text.options = rec.bitmapHeight;
    text.extraBuffer = rec.bits;
    text.stringBuffer = rec.label;
    drawTextRun(rec.bitCount, rectangle, rec.scaleX, rec.scaleY, text, context);
  }
}
