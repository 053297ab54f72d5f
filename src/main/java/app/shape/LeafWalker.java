/*
 * Renders a TextBoundsRecord by passing its graphicsMode, bounds and text straight to renderText.
 */
package app.shape;

import app.geometry.model.RecordHeader;
import app.geometry.model.TextBoundsRecord;
import emf.render.state.EmfRenderContext;

public class LeafWalker extends TextRenderer {

  @Override
  public void drawSurface(RecordHeader obj, EmfRenderContext pctx) {
    // Any other record type makes this cast throw ClassCastException.
    TextBoundsRecord record = (TextBoundsRecord)obj;
    this.renderText(record.graphicsMode, record.bounds, record.text, pctx);
  }

}
