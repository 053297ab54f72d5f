package app.layout.support;

import app.codec2.Bitmap2;
import app.codec2.FontUtils;
import app.codec2.PathBuilder;
import app.codec2.SeparatorMarker;

/**
 * Turns a glyph outline (font units, quadratic contours) into a path in 20480 units per em, the
 * unit the text renderers scale by font size / 20480.
 */
public final class OutlineConverter {
   private OutlineConverter() {
   }

   /**
    * One closed figure of cubic segments per contour. With flipY the font's upward y becomes the
    * page's downward y, so points above the baseline get negative y.
    */
   public static Bitmap2 toBitmap(SeparatorMarker outline, boolean flipY) {
      Bitmap2 path = new Bitmap2();
      float scale = outline.unitsPerEm > 0 ? 20480.0F / outline.unitsPerEm : 1.0F;
      float ySign = flipY ? -scale : scale;

      for(int c = 0; c < outline.contours.size(); ++c) {
         float[] points = outline.contours.get(c);
         boolean[] on = outline.onCurve.get(c);
         int n = on.length;
         if(n == 0) {
            continue;
         }

         // Two control points in a row have an on-curve point implied halfway between them.
         float[] xs = new float[n * 2];
         float[] ys = new float[n * 2];
         boolean[] ons = new boolean[n * 2];
         int m = 0;
         for(int i = 0; i < n; ++i) {
            int next = (i + 1) % n;
            xs[m] = points[i * 2] * scale;
            ys[m] = points[i * 2 + 1] * ySign;
            ons[m++] = on[i];
            if(!on[i] && !on[next]) {
               xs[m] = (points[i * 2] + points[next * 2]) / 2.0F * scale;
               ys[m] = (points[i * 2 + 1] + points[next * 2 + 1]) / 2.0F * ySign;
               ons[m++] = true;
            }
         }

         int start = 0;
         while(start < m && !ons[start]) {
            ++start;
         }
         if(start == m) {
            continue;
         }

         long[] chain = new long[1 + m * 3];
         int count = 0;
         float curX = xs[start];
         float curY = ys[start];
         chain[count++] = FontUtils.packPoint(curX, curY);
         int k = 1;
         while(k <= m) {
            int i = (start + k) % m;
            if(ons[i]) {
               // A straight segment as a cubic with its control points on the line.
               chain[count++] = FontUtils.packPoint(curX + (xs[i] - curX) / 3.0F, curY + (ys[i] - curY) / 3.0F);
               chain[count++] = FontUtils.packPoint(curX + (xs[i] - curX) * 2.0F / 3.0F, curY + (ys[i] - curY) * 2.0F / 3.0F);
               curX = xs[i];
               curY = ys[i];
               k += 1;
            } else {
               // A quadratic segment raised to a cubic.
               int e = (start + k + 1) % m;
               chain[count++] = FontUtils.packPoint(curX + (xs[i] - curX) * 2.0F / 3.0F, curY + (ys[i] - curY) * 2.0F / 3.0F);
               chain[count++] = FontUtils.packPoint(xs[e] + (xs[i] - xs[e]) * 2.0F / 3.0F, ys[e] + (ys[i] - ys[e]) * 2.0F / 3.0F);
               curX = xs[e];
               curY = ys[e];
               k += 2;
            }
            chain[count++] = FontUtils.packPoint(curX, curY);
         }

         long[] figure = new long[count];
         System.arraycopy(chain, 0, figure, 0, count);
         path.addFigure(PathBuilder.fromPoints(figure, true, true));
      }

      return path;
   }
}
