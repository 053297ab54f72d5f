/*
 * Wraps an ImageRecord2 in a GlyphRun and renders it through renderText. The run's font is built
 * from the record's row and column counts, its extent from brushRef, its option from offsetY and
 * its bytes from imageData.
 */
package app.shape;

import app.image.header.IntSize;
import app.geometry.model.ImageRecord2;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;
import app.imaging.core.metafile.objects.GlyphRun;

public class BlockFieldWalker extends TextRenderer {

  @Override
  public void drawSurface(RecordHeader obj, EmfRenderContext pctx) {
    ImageRecord2 record = (ImageRecord2)obj;
    GlyphRun run = new GlyphRun();
    run.font = new IntSize(record.rowCount, record.columnCount);
    run.extent = record.brushRef;
    run.option = record.offsetY;
    run.setBytes(record.imageData);
    // The charset index is fixed at 0 and is not taken from the record.
    run.setCharsetIndex(0);
    // brushRef serves both as the run's extent and as the rectangle argument.
    this.renderText(record.sizeBytes, record.brushRef, run, pctx);
  }

}
