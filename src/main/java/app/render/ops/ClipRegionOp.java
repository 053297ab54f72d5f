/*
 * Fills a region with a brush for one record. The record's brush id and extended-brush flag select
 * the brush, and the low byte of its flags selects the region. The fill then reads both back from
 * the context, so the two selections must run before it.
 */
package app.render.ops;

import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.Transformable;
import graphics.metafile.BaseRecord;
import graphics.metafile.SelectBrushRecord;
import app.render.state2.RenderContext;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * Operation handler: fills the current region with the brush selected by a
 * {@link SelectBrushRecord}.
 */
public class ClipRegionOp extends StepHandler {
  public final StepAdapter context = new OperandContext(this);

  @Override
  public void drawInner(BaseRecord record, RenderContext ctx) {
    SelectBrushRecord brushRecord = (SelectBrushRecord) record;
    ctx.selectBrush(brushRecord.brushId, brushRecord.isExtendedBrush());
    ctx.selectRegion(brushRecord.getFlagsByte() & 0xFF);

    Graphics g = (Graphics) ctx.getSurface();
    Transformable brush = ctx.getBrush();
    Brush region = ctx.region;
    // Throws instead of filling when the region selection left no region in the context.
    if (region == null) {
      throw new InvalidOperationException("Region is not initialized");
    }

    g.fillPath(brush, region);
  }

  @Override
  public StepAdapter getState() {
    return context;
  }
}
