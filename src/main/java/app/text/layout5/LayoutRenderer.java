/*
 * Declares drawing a laid-out result onto a BitmapRenderer at a position, reporting spacing, and
 * building a RenderContext from a paragraph transform.
 */
package app.text.layout5;

import render.api.BitmapRenderer;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.render.RenderContext;

public interface LayoutRenderer {
  void drawAt( BitmapRenderer target, float x, float y );
  float getSpacing();
  RenderContext createLayout( AffineMatrix paragraphTransform );
}
