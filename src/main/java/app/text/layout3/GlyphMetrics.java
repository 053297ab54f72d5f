/*
 * Contract for one laid-out line: metrics, range measuring and drawing. The layout engine keeps
 * its lines as these and hands them out one at a time.
 */
package app.text.layout3;

import f.g.b.yf0.render.RenderContext;
import render.api.BitmapRenderer;

public interface GlyphMetrics {
   int getCount();

   float getAscent();

   float getDescent();

   void drawAt(BitmapRenderer g, float x, float y);

   int getFlags();

   float getLeading();

   float getWidth();

   float measureRange(int start, int end);

   float getHeight();

   float getSpacing();

   RenderContext createShape(float startX, float startY);
}
