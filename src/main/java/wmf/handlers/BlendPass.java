package wmf.handlers;

import f.g.b.yf0.color.ArgbColor;
import f.g.b.yf0.color.RgbColor;
import app.drawing3.Color2;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.graphics.brush.RenderState;
import app.image.model.BitmapInfo;
import app.render.state.ColorMath;
import app.render.state.WmfRenderState;
import app.text.Guid;
import app.util.refs.ArrayUtil;
import app.wmf.math.ValueConverter;
import app.wmf.model.BaseRecord;
import app.wmf.model.LongShortQuadRecord;

/**
 * Renders a raster-operation record: it combines, pixel by pixel, a raster filled from the current
 * image with a raster drawn from renderState.windowExtent, choosing the combination by the
 * record's value, and then draws the combined background raster into the record's destination
 * rectangle.
 */
public class BlendPass extends RopRecordBase {
   /**
    * Casts the record to LongShortQuadRecord, so any other record type fails with
    * ClassCastException. It returns without drawing when there is no current image, or when the
    * code is 170 or 204. Code 240 draws the current image straight into the destination. Every
    * other code goes through the per-pixel loop below. r.second and r.first size both work
    * rasters, while the destination rectangle uses all four fields.
    */
   @Override
   public void renderRecord(final BaseRecord record, final Graphics graphics, WmfRenderState renderState) {
      // The cast comes before the null check on currentImage, so a wrong record type throws even
      // when nothing would be drawn.
      LongShortQuadRecord r = (LongShortQuadRecord)record;
      // t is the operation code. It stays a long for the early comparisons and is cast to int only
      // at the switch.
      long t = r.value;
      // The fields go in reverse order: fourth, third, second, first. The same second and first
      // values also size both work rasters below, so the destination and the work rasters take
      // their size from the same two values.
      RectangleF destination = new RectangleF(r.fourth, r.third, r.second, r.first);
      // Without a current image there is nothing to combine, so no raster is created and nothing
      // is drawn.
      if (renderState.currentImage == null) {
         return;
      } else if (t == 170L) {
         return;
      } else if (t == 240L) {
         // The state returned by getFont is held so that setFont can restore it after the contrast
         // and rendering-mode changes. This keeps those settings from carrying over to later
         // records, and the same pattern closes the method.
         RenderState savedState = graphics.getFont();
         graphics.setTextContrast(1);
         graphics.setRenderingMode(7);
         graphics.fillRectangleRect(renderState.currentImage, destination.copy());
         graphics.setFont(savedState);
         return;
      } else if (t == 204L) {
         return;
      }

      // Screen raster sized r.second by r.first in pixel format 2498570. Every raster and
      // getPixels call here uses that same format number, so the byte layouts read in the loop
      // line up across all three buffers.
      RasterImage _screen = new RasterImage(r.second, r.first, 2498570);
      Graphics screenGraphics = Graphics.create(_screen);

      try {
         // Fills the whole screen raster from the current image, starting at the origin and
         // spanning the record's size.
         screenGraphics.fillRectangleInt(renderState.currentImage, 0, 0, r.second, r.first);
      } finally {
         // dispose runs in finally, so this Graphics is released even if the fill throws. The
         // raster's pixels are read only after this point.
         screenGraphics.dispose();
      }

      // Background raster with the same size and format as the screen raster. Its buffer receives
      // the computed pixels, and it is the raster finally drawn.
      RasterImage _bg = new RasterImage(r.second, r.first, 2498570);
      Graphics backgroundGraphics = Graphics.create(_bg);

      try {
         // Uses the same contrast and rendering-mode values as the 240 path, this time while
         // drawing into the background raster.
         backgroundGraphics.setTextContrast(1);
         backgroundGraphics.setRenderingMode(7);
         // Draws renderState.windowExtent into the background raster over its full area, from the
         // origin to the record's size.
         backgroundGraphics.drawImageSize(renderState.windowExtent, new IntRectangle(0, 0, r.second, r.first));
      } finally {
         // Released in finally, like the screen Graphics, before any pixel bytes are read.
         backgroundGraphics.dispose();
      }

      // Spans the background raster. Both rasters were created with the same two sizes, so this
      // rectangle also covers the screen raster.
      IntRectangle drawRect = new IntRectangle(0, 0, _bg.getWidth(), _bg.getHeight());
      // Each getPixels call gets its own duplicate of drawRect. screen and result both come from
      // the screen raster with mode 1, while background uses mode 3.
      BitmapInfo screen = _screen.getPixels(drawRect.duplicate(), 1, 2498570);
      // result is a second pixel read of the screen raster, taken with the same rectangle, mode
      // and format as screen.
      BitmapInfo result = _screen.getPixels(drawRect.duplicate(), 1, 2498570);
      BitmapInfo background = _bg.getPixels(drawRect.duplicate(), 3, 2498570);
      // Row cursors. The names are crossed: resultRow walks background's buffer and backgroundRow
      // walks result's buffer. In the loop, progressBytes therefore holds background pixels, which
      // become m and are written back, and backgroundBytes holds the second screen read, which
      // becomes u.
      Guid screenRow = screen.data;
      Guid resultRow = background.data;
      Guid backgroundRow = result.data;

      // param is the byte count of one pass. It is used as the array length, as the inner-loop
      // bound and as the step for all three cursors.
      int param;
      // Runs screen.width passes, each covering param bytes of every buffer. For example, with
      // screen.width 3 and param 400, each cursor visits 1200 bytes in total.
      for(int row = 0; row < screen.width; ++row) {
         // Taken from screen.colorCount through ValueConverter.absInt. It is recomputed on each
         // pass, although nothing in the loop changes its input.
         param = ValueConverter.absInt(screen.colorCount);
         // Fresh arrays are made on each pass. progressBytes is both read as operands and
         // overwritten with results before being copied back.
         byte[] screenBytes = new byte[param];
         byte[] progressBytes = new byte[param];
         byte[] backgroundBytes = new byte[param];
         // Copies param bytes from each cursor into the local arrays. The ColorMath work happens
         // on these copies, and only progressBytes goes back to a buffer.
         ArrayUtil.readBytes(screenRow, screenBytes, 0, param);
         ArrayUtil.readBytes(resultRow, progressBytes, 0, param);
         ArrayUtil.readBytes(backgroundRow, backgroundBytes, 0, param);

         // Four bytes per pixel. Since column + 3 is read on every step, param has to be a
         // multiple of four; for param 8 the loop visits columns 0 and 4, which is two pixels.
         for(int column = 0; column < param; column += 4) {
            // Bytes are stored blue, green, red, alpha, so column + 3 is passed as alpha and
            // column + 0 as blue. The & 255 turns a signed Java byte into 0 to 255, so a stored -1
            // becomes 255. v starts as the screen pixel and is the only value written back.
            RgbColor v = new RgbColor(Color2.fromArgb(screenBytes[column + 3] & 255, screenBytes[column + 2] & 255, screenBytes[column + 1] & 255, screenBytes[column + 0] & 255).copy().copy());
            // m is read from progressBytes, that is from the background buffer, and is wrapped as
            // an ArgbColor, whereas v and u are RgbColor.
            RgbColor m = new ArgbColor(Color2.fromArgb(progressBytes[column + 3] & 255, progressBytes[column + 2] & 255, progressBytes[column + 1] & 255, progressBytes[column + 0] & 255).copy().copy());
            // u is read from the second screen read through the backgroundRow cursor.
            RgbColor u = new RgbColor(Color2.fromArgb(backgroundBytes[column + 3] & 255, backgroundBytes[column + 2] & 255, backgroundBytes[column + 1] & 255, backgroundBytes[column + 0] & 255).copy().copy());
            // Applies the raster operation to each pixel.
            switch ((int)t) {
               // Cases 0 and 255 ignore all three inputs and set v to fixed colors from
               // Color2.getPreset35 and Color2.getPreset164.
               case 0:
                  v = new ArgbColor(Color2.getPreset35().copy());
                  break;
               // Net result: invert(bitwiseOr(m, bitwiseOr(u, v))).
               case 1:
                  v = ColorMath.bitwiseOr(u, v);
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.invert(v);
                  break;
               // Net result: bitwiseAnd(m, invert(bitwiseOr(u, v))).
               case 2:
                  v = ColorMath.invert(ColorMath.bitwiseOr(u, v));
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               // Net result: invert(bitwiseOr(u, v)). m takes no part.
               case 3:
                  v = ColorMath.bitwiseOr(u, v);
                  v = ColorMath.invert(v);
                  break;
               // Net result: bitwiseAnd(v, invert(bitwiseOr(m, u))). Reassigning m or u inside any
               // case affects only the current pixel, because all three are rebuilt from the byte
               // arrays on every inner pass and only v is written back.
               case 4:
                  m = ColorMath.invert(ColorMath.bitwiseOr(m, u));
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               // The screen value is discarded, and v becomes invert(bitwiseOr(m, u)).
               case 5:
                  v = ColorMath.bitwiseOr(m, u);
                  v = ColorMath.invert(v);
                  break;
               // Net result: invert(bitwiseOr(u, invert(xor(m, v)))).
               case 6:
                  v = ColorMath.invert(ColorMath.xor(m, v));
                  v = ColorMath.bitwiseOr(u, v);
                  v = ColorMath.invert(v);
                  break;
               // Net result: invert(bitwiseOr(u, bitwiseAnd(m, v))).
               case 7:
                  v = ColorMath.bitwiseAnd(m, v);
                  v = ColorMath.bitwiseOr(u, v);
                  v = ColorMath.invert(v);
                  break;
               // Net result: bitwiseAnd(v, bitwiseAnd(m, invert(u))), with m holding the inner
               // term.
               case 8:
                  m = ColorMath.bitwiseAnd(m, ColorMath.invert(u));
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               case 9:
                  v = ColorMath.xor(m, v);
                  v = ColorMath.bitwiseOr(u, v);
                  v = ColorMath.invert(v);
                  break;
               case 10:
                  v = ColorMath.invert(u);
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               case 11:
                  v = ColorMath.bitwiseAnd(v, ColorMath.invert(m));
                  v = ColorMath.bitwiseOr(u, v);
                  v = ColorMath.invert(v);
                  break;
               // Equivalent to bitwiseAnd(v, invert(u)). m is reused only as a temporary.
               case 12:
                  m = ColorMath.invert(u);
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               // Net result: invert(bitwiseOr(bitwiseAnd(invert(v), m), u)).
               case 13:
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseAnd(ColorMath.invert(v), m), u);
                  v = ColorMath.invert(v);
                  break;
               case 14:
                  v = ColorMath.bitwiseOr(ColorMath.invert(ColorMath.bitwiseOr(m, v)), u);
                  v = ColorMath.invert(v);
                  break;
               // Depends on u alone, as invert(u).
               case 15:
                  v = ColorMath.invert(u);
                  break;
               case 16:
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               // Net result: invert(bitwiseOr(v, m)). u takes no part.
               case 17:
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.invert(v);
                  break;
               // m becomes invert(xor(u, m)), and the result is invert(bitwiseOr(that, v)).
               case 18:
                  m = ColorMath.invert(ColorMath.xor(u, m));
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.invert(v);
                  break;
               case 19:
                  m = ColorMath.bitwiseAnd(u, m);
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.invert(v);
                  break;
               case 20:
                  v = ColorMath.invert(ColorMath.xor(v, u));
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 21:
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.invert(v);
                  break;
               // The inner xor uses the original v, giving xor(xor(bitwiseAnd(invert(bitwiseAnd(v,
               // u)), m), v), u).
               case 22:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.invert(ColorMath.bitwiseAnd(v, u)), m), v);
                  v = ColorMath.xor(v, u);
                  break;
               // Both m and u are replaced by their xor with the original v before v itself
               // changes on the third line. Moving the v assignment earlier would feed a different
               // value into those xors.
               case 23:
                  m = ColorMath.xor(v, m);
                  u = ColorMath.xor(u, v);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               // Net result: bitwiseAnd(xor(m, u), xor(u, v)). m is rewritten before v, and
               // neither rewrite reads the other's new value.
               case 24:
                  m = ColorMath.xor(m, u);
                  v = ColorMath.xor(u, v);
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               case 25:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.invert(ColorMath.bitwiseAnd(v, u)), m), v);
                  v = ColorMath.invert(v);
                  break;
               case 26:
                  v = ColorMath.bitwiseAnd(u, v);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(v, u);
                  break;
               case 27:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.xor(v, u), m), v);
                  v = ColorMath.invert(v);
                  break;
               case 28:
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseAnd(u, m), v);
                  v = ColorMath.xor(v, u);
                  break;
               case 29:
                  v = ColorMath.bitwiseAnd(ColorMath.xor(m, u), v);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               // Net result: xor(bitwiseOr(v, m), u).
               case 30:
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(v, u);
                  break;
               case 31:
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 32:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               case 33:
                  m = ColorMath.xor(u, m);
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.invert(v);
                  break;
               case 34:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               case 35:
                  m = ColorMath.bitwiseAnd(ColorMath.invert(m), u);
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.invert(v);
                  break;
               case 36:
                  // m is computed from the original v, and then v becomes bitwiseAnd(m, xor(u,
                  // v)), that is bitwiseAnd(xor(v, m), xor(u, v)).
                  m = ColorMath.xor(v, m);
                  v = ColorMath.xor(u, v);
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               case 37:
                  v = ColorMath.invert(ColorMath.bitwiseAnd(u, v));
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               // u is narrowed to bitwiseAnd(v, u) first, so the result is
               // xor(bitwiseOr(bitwiseAnd(v, u), m), v).
               case 38:
                  u = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.xor(ColorMath.bitwiseOr(u, m), v);
                  break;
               case 39:
                  u = ColorMath.xor(v, u);
                  u = ColorMath.invert(u);
                  v = ColorMath.xor(ColorMath.bitwiseOr(u, m), v);
                  break;
               case 40:
                  v = ColorMath.xor(v, u);
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               case 41:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.bitwiseAnd(v, u), m), v);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 42:
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               // m is rewritten from the original u before u is rewritten from the original v. The
               // result is invert(xor(bitwiseAnd(xor(m, u), xor(u, v)), v)).
               case 43:
                  m = ColorMath.xor(m, u);
                  u = ColorMath.xor(u, v);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 44:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.bitwiseOr(v, m), u), v);
                  break;
               case 45:
                  v = ColorMath.bitwiseOr(ColorMath.invert(m), v);
                  v = ColorMath.xor(v, u);
                  break;
               case 46:
                  v = ColorMath.bitwiseOr(ColorMath.xor(u, m), v);
                  v = ColorMath.xor(v, u);
                  break;
               case 47:
                  v = ColorMath.bitwiseOr(ColorMath.invert(m), v);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 48:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               case 49:
                  u = ColorMath.invert(u);
                  m = ColorMath.bitwiseAnd(u, m);
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.invert(v);
                  break;
               case 50:
                  u = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(ColorMath.bitwiseOr(u, m), v);
                  break;
               // Net result: invert(v), with m and u unused.
               case 51:
                  v = ColorMath.invert(v);
                  break;
               case 52:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.bitwiseAnd(v, m), u), v);
                  break;
               case 53:
                  m = ColorMath.xor(v, m);
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.invert(m), u), v);
                  break;
               case 54:
                  v = ColorMath.xor(ColorMath.bitwiseOr(u, m), v);
                  break;
               case 55:
                  v = ColorMath.bitwiseAnd(ColorMath.bitwiseOr(u, m), v);
                  v = ColorMath.invert(v);
                  break;
               case 56:
                  v = ColorMath.bitwiseAnd(ColorMath.bitwiseOr(u, m), v);
                  v = ColorMath.xor(v, u);
                  break;
               case 57:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.invert(m), u), v);
                  break;
               case 58:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.xor(v, m), u), v);
                  break;
               case 59:
                  v = ColorMath.bitwiseAnd(ColorMath.bitwiseOr(ColorMath.invert(m), u), v);
                  v = ColorMath.invert(v);
                  break;
               // Net result: xor(v, u). m takes no part.
               case 60:
                  v = ColorMath.xor(v, u);
                  break;
               case 61:
                  m = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.invert(m), u), v);
                  break;
               case 62:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.bitwiseAnd(ColorMath.invert(v), m), u), v);
                  break;
               case 63:
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 64:
                  v = ColorMath.bitwiseAnd(ColorMath.invert(m), v);
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               case 65:
                  v = ColorMath.xor(v, u);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.invert(v);
                  break;
               // Both xor terms use the original m. The result is bitwiseAnd(xor(m, u), xor(m,
               // v)).
               case 66:
                  v = ColorMath.bitwiseAnd(ColorMath.xor(m, u), ColorMath.xor(m, v));
                  break;
               case 67:
                  m = ColorMath.invert(ColorMath.bitwiseAnd(v, m));
                  v = ColorMath.xor(ColorMath.bitwiseAnd(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 68:
                  m = ColorMath.invert(m);
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               case 69:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 70:
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseAnd(m, u), v);
                  v = ColorMath.xor(v, m);
                  break;
               case 71:
                  v = ColorMath.bitwiseAnd(ColorMath.xor(u, m), v);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 72:
                  m = ColorMath.xor(u, m);
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               case 73:
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseAnd(m, u), v);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 74:
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 75:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(v, u);
                  break;
               case 76:
                  m = ColorMath.bitwiseAnd(u, m);
                  m = ColorMath.invert(m);
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               case 77:
                  m = ColorMath.xor(v, m);
                  u = ColorMath.xor(u, v);
                  v = ColorMath.xor(ColorMath.bitwiseOr(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 78:
                  v = ColorMath.xor(u, v);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(v, u);
                  break;
               case 79:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 80:
                  v = ColorMath.invert(m);
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               case 81:
                  v = ColorMath.bitwiseAnd(ColorMath.invert(u), v);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 82:
                  v = ColorMath.bitwiseAnd(m, v);
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 83:
                  m = ColorMath.xor(v, m);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 84:
                  v = ColorMath.invert(ColorMath.bitwiseOr(v, u));
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.invert(v);
                  break;
               // Depends on m alone, as invert(m).
               case 85:
                  v = ColorMath.invert(m);
                  break;
               case 86:
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 87:
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 88:
                  v = ColorMath.bitwiseOr(u, v);
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.xor(v, u);
                  break;
               case 89:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               // The screen value is discarded, and v becomes xor(u, m).
               case 90:
                  v = ColorMath.xor(u, m);
                  break;
               case 91:
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 92:
                  v = ColorMath.xor(m, v);
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 93:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 94:
                  v = ColorMath.bitwiseAnd(ColorMath.invert(m), v);
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 95:
                  v = ColorMath.bitwiseAnd(u, m);
                  v = ColorMath.invert(v);
                  break;
               case 96:
                  v = ColorMath.xor(v, m);
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               case 97:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.bitwiseAnd(v, m), u), v);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 98:
                  v = ColorMath.bitwiseAnd(ColorMath.bitwiseOr(m, u), v);
                  v = ColorMath.xor(v, m);
                  break;
               // u is inverted before use, giving xor(bitwiseOr(invert(u), m), v).
               case 99:
                  u = ColorMath.invert(u);
                  v = ColorMath.xor(ColorMath.bitwiseOr(u, m), v);
                  break;
               case 100:
                  u = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(u, m), v);
                  break;
               case 101:
                  v = ColorMath.bitwiseOr(ColorMath.invert(u), v);
                  v = ColorMath.xor(v, m);
                  break;
               // Net result: xor(v, m). u takes no part.
               case 102:
                  v = ColorMath.xor(v, m);
                  break;
               case 103:
                  u = ColorMath.bitwiseOr(v, u);
                  u = ColorMath.invert(u);
                  v = ColorMath.xor(ColorMath.bitwiseOr(u, m), v);
                  break;
               case 104:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.invert(ColorMath.bitwiseOr(v, m)), u), v);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               // Net result: invert(xor(xor(v, m), u)).
               case 105:
                  v = ColorMath.xor(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 106:
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 107:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.bitwiseOr(v, u), m), v);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 108:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(u, m), v);
                  break;
               case 109:
                  v = ColorMath.bitwiseAnd(ColorMath.bitwiseOr(m, u), v);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 110:
                  u = ColorMath.bitwiseOr(ColorMath.invert(v), u);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(u, m), v);
                  break;
               case 111:
                  v = ColorMath.invert(ColorMath.xor(v, m));
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 112:
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               // Net result: invert(xor(bitwiseAnd(xor(m, u), xor(m, v)), v)). All three xors use
               // the original v and m.
               case 113:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.xor(m, u), ColorMath.xor(m, v)), v);
                  v = ColorMath.invert(v);
                  break;
               case 114:
                  u = ColorMath.xor(v, u);
                  v = ColorMath.xor(ColorMath.bitwiseOr(u, m), v);
                  break;
               case 115:
                  u = ColorMath.invert(u);
                  v = ColorMath.bitwiseAnd(ColorMath.bitwiseOr(u, m), v);
                  v = ColorMath.invert(v);
                  break;
               case 116:
                  v = ColorMath.bitwiseOr(ColorMath.xor(m, u), v);
                  v = ColorMath.xor(v, m);
                  break;
               case 117:
                  v = ColorMath.bitwiseOr(ColorMath.invert(u), v);
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 118:
                  u = ColorMath.bitwiseAnd(ColorMath.invert(v), u);
                  v = ColorMath.xor(ColorMath.bitwiseOr(u, m), v);
                  break;
               case 119:
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 120:
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.xor(v, u);
                  break;
               case 121:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.bitwiseOr(v, m), u), v);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 122:
                  v = ColorMath.bitwiseOr(ColorMath.invert(m), v);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 123:
                  v = ColorMath.bitwiseAnd(ColorMath.invert(ColorMath.xor(u, m)), v);
                  v = ColorMath.invert(v);
                  break;
               case 124:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.bitwiseOr(ColorMath.invert(v), m), u), v);
                  break;
               case 125:
                  v = ColorMath.invert(ColorMath.xor(v, u));
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 126:
                  v = ColorMath.bitwiseOr(ColorMath.xor(v, m), ColorMath.xor(u, v));
                  break;
               // Net result: invert(bitwiseAnd(bitwiseAnd(v, u), m)), which is the inverse of case
               // 128.
               case 127:
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.invert(v);
                  break;
               // Net result: bitwiseAnd(bitwiseAnd(v, u), m).
               case 128:
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               case 129:
                  m = ColorMath.xor(v, m);
                  v = ColorMath.xor(u, v);
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.invert(v);
                  break;
               case 130:
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               case 131:
                  m = ColorMath.bitwiseOr(ColorMath.invert(v), m);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 132:
                  m = ColorMath.xor(u, m);
                  m = ColorMath.invert(m);
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               case 133:
                  v = ColorMath.bitwiseOr(ColorMath.invert(u), v);
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 134:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.bitwiseOr(v, m), u), v);
                  v = ColorMath.xor(v, m);
                  break;
               case 135:
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               // Net result: bitwiseAnd(v, m). u takes no part.
               case 136:
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               case 137:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.bitwiseAnd(ColorMath.invert(v), u), m), v);
                  v = ColorMath.invert(v);
                  break;
               case 138:
                  v = ColorMath.bitwiseOr(ColorMath.invert(u), v);
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               case 139:
                  v = ColorMath.bitwiseOr(ColorMath.xor(m, u), v);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 140:
                  u = ColorMath.invert(u);
                  m = ColorMath.bitwiseOr(u, m);
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               case 141:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.xor(v, u), m), v);
                  v = ColorMath.invert(v);
                  break;
               // The order matters: u takes xor(m, u) while m still holds its read value, and only
               // then is m rewritten as xor(m, v). The result is xor(bitwiseAnd(u, m), v).
               case 142:
                  u = ColorMath.xor(m, u);
                  m = ColorMath.xor(m, v);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(u, m), v);
                  break;
               case 143:
                  v = ColorMath.invert(ColorMath.bitwiseAnd(v, m));
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 144:
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               case 145:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.bitwiseOr(ColorMath.invert(v), u), m), v);
                  v = ColorMath.invert(v);
                  break;
               case 146:
                  v = ColorMath.bitwiseAnd(ColorMath.bitwiseOr(u, m), v);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 147:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 148:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.bitwiseOr(v, u), m), v);
                  v = ColorMath.xor(v, u);
                  break;
               case 149:
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               // Net result: xor(xor(v, u), m), combining all three operands by xor.
               case 150:
                  v = ColorMath.xor(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 151:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.invert(ColorMath.bitwiseOr(v, u)), m), v);
                  v = ColorMath.xor(v, u);
                  break;
               case 152:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.invert(ColorMath.bitwiseOr(v, u)), m), v);
                  v = ColorMath.invert(v);
                  break;
               case 153:
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 154:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 155:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.bitwiseOr(v, u), m), v);
                  v = ColorMath.invert(v);
                  break;
               case 156:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.invert(m), u), v);
                  break;
               case 157:
                  v = ColorMath.bitwiseAnd(ColorMath.bitwiseOr(m, u), v);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 158:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.bitwiseAnd(v, m), u), v);
                  v = ColorMath.xor(v, m);
                  break;
               case 159:
                  v = ColorMath.xor(v, m);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.invert(v);
                  break;
               // The screen value is discarded, and v becomes bitwiseAnd(u, m).
               case 160:
                  v = ColorMath.bitwiseAnd(u, m);
                  break;
               case 161:
                  v = ColorMath.bitwiseAnd(ColorMath.invert(u), v);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 162:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               case 163:
                  v = ColorMath.xor(m, v);
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 164:
                  v = ColorMath.invert(ColorMath.bitwiseOr(u, v));
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 165:
                  v = ColorMath.xor(m, u);
                  v = ColorMath.invert(v);
                  break;
               case 166:
                  v = ColorMath.bitwiseAnd(ColorMath.invert(u), v);
                  v = ColorMath.xor(v, m);
                  break;
               case 167:
                  v = ColorMath.bitwiseOr(u, v);
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 168:
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.bitwiseAnd(v, m);
                  break;
               case 169:
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 171:
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               case 172:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.xor(v, m), u), v);
                  break;
               case 173:
                  v = ColorMath.bitwiseAnd(m, v);
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 174:
                  v = ColorMath.bitwiseAnd(ColorMath.invert(u), v);
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               case 175:
                  v = ColorMath.invert(u);
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               case 176:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               case 177:
                  v = ColorMath.xor(u, v);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               // Net result: xor(bitwiseOr(xor(v, m), xor(u, v)), v). Every inner term reads the
               // original v.
               case 178:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.xor(v, m), ColorMath.xor(u, v)), v);
                  break;
               case 179:
                  v = ColorMath.bitwiseAnd(ColorMath.invert(ColorMath.bitwiseAnd(u, m)), v);
                  v = ColorMath.invert(v);
                  break;
               case 180:
                  v = ColorMath.bitwiseAnd(ColorMath.invert(m), v);
                  v = ColorMath.xor(v, u);
                  break;
               case 181:
                  v = ColorMath.bitwiseOr(m, v);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 182:
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseAnd(u, m), v);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 183:
                  v = ColorMath.bitwiseAnd(ColorMath.xor(u, m), v);
                  v = ColorMath.invert(v);
                  break;
               case 184:
                  v = ColorMath.bitwiseAnd(ColorMath.xor(u, m), v);
                  v = ColorMath.xor(v, u);
                  break;
               case 185:
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseAnd(m, u), v);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 186:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               case 187:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               // m becomes bitwiseAnd(v, m) from the original v, and then v becomes
               // xor(bitwiseAnd(invert(m), u), v).
               case 188:
                  m = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.invert(m), u), v);
                  break;
               case 189:
                  v = ColorMath.bitwiseAnd(ColorMath.xor(m, u), ColorMath.xor(m, v));
                  v = ColorMath.invert(v);
                  break;
               case 190:
                  v = ColorMath.xor(v, u);
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               case 191:
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               case 192:
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               case 193:
                  m = ColorMath.bitwiseAnd(ColorMath.invert(v), m);
                  v = ColorMath.xor(ColorMath.bitwiseOr(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 194:
                  m = ColorMath.invert(ColorMath.bitwiseOr(v, m));
                  v = ColorMath.xor(ColorMath.bitwiseOr(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 195:
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 196:
                  m = ColorMath.bitwiseOr(ColorMath.invert(m), u);
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               case 197:
                  m = ColorMath.xor(v, m);
                  v = ColorMath.xor(ColorMath.bitwiseOr(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 198:
                  u = ColorMath.invert(u);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(u, m), v);
                  break;
               case 199:
                  v = ColorMath.bitwiseAnd(ColorMath.bitwiseOr(u, m), v);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               // Net result: bitwiseAnd(bitwiseOr(u, m), v), with m holding the inner term.
               case 200:
                  m = ColorMath.bitwiseOr(u, m);
                  v = ColorMath.bitwiseAnd(m, v);
                  break;
               case 201:
                  v = ColorMath.xor(ColorMath.bitwiseOr(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 202:
                  v = ColorMath.xor(m, v);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 203:
                  m = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.xor(ColorMath.bitwiseOr(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 204:
                  break;
               case 205:
                  m = ColorMath.bitwiseOr(u, m);
                  v = ColorMath.bitwiseOr(ColorMath.invert(m), v);
                  break;
               case 206:
                  u = ColorMath.invert(u);
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseAnd(u, m), v);
                  break;
               case 207:
                  v = ColorMath.bitwiseOr(ColorMath.invert(u), v);
                  break;
               case 208:
                  v = ColorMath.bitwiseOr(ColorMath.invert(m), v);
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               case 209:
                  v = ColorMath.bitwiseOr(ColorMath.xor(u, m), v);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 210:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.xor(v, u);
                  break;
               case 211:
                  m = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(m, u), v);
                  v = ColorMath.invert(v);
                  break;
               case 212:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.xor(m, u), ColorMath.xor(u, v)), v);
                  break;
               case 213:
                  v = ColorMath.invert(ColorMath.bitwiseAnd(v, u));
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 214:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.bitwiseAnd(v, u), m), v);
                  v = ColorMath.xor(v, u);
                  break;
               case 215:
                  v = ColorMath.xor(v, u);
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 216:
                  v = ColorMath.xor(u, v);
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.xor(v, u);
                  break;
               case 217:
                  v = ColorMath.xor(ColorMath.bitwiseOr(ColorMath.bitwiseAnd(v, u), m), v);
                  v = ColorMath.invert(v);
                  break;
               case 218:
                  v = ColorMath.bitwiseAnd(m, v);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.xor(v, m);
                  break;
               case 219:
                  v = ColorMath.bitwiseAnd(ColorMath.xor(v, m), ColorMath.xor(u, v));
                  v = ColorMath.invert(v);
                  break;
               case 220:
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseAnd(ColorMath.invert(m), u), v);
                  break;
               case 221:
                  v = ColorMath.bitwiseOr(ColorMath.invert(m), v);
                  break;
               case 222:
                  v = ColorMath.bitwiseOr(ColorMath.xor(u, m), v);
                  break;
               case 223:
                  m = ColorMath.bitwiseAnd(u, m);
                  v = ColorMath.bitwiseOr(ColorMath.invert(m), v);
                  break;
               case 224:
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.bitwiseAnd(v, u);
                  break;
               case 225:
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 226:
                  v = ColorMath.bitwiseAnd(ColorMath.xor(m, u), v);
                  v = ColorMath.xor(v, m);
                  break;
               case 227:
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseAnd(u, m), v);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               case 228:
                  u = ColorMath.xor(v, u);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(u, m), v);
                  break;
               case 229:
                  v = ColorMath.bitwiseAnd(u, v);
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  break;
               // u is narrowed with the original v and then inverted, giving
               // xor(bitwiseAnd(invert(bitwiseAnd(v, u)), m), v).
               case 230:
                  u = ColorMath.bitwiseAnd(v, u);
                  u = ColorMath.invert(u);
                  v = ColorMath.xor(ColorMath.bitwiseAnd(u, m), v);
                  break;
               case 231:
                  v = ColorMath.bitwiseAnd(ColorMath.xor(m, u), ColorMath.xor(u, v));
                  v = ColorMath.invert(v);
                  break;
               case 232:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.xor(v, m), ColorMath.xor(u, v)), v);
                  break;
               case 233:
                  v = ColorMath.xor(ColorMath.bitwiseAnd(ColorMath.invert(ColorMath.bitwiseAnd(v, m)), u), v);
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  break;
               case 234:
                  v = ColorMath.bitwiseAnd(v, u);
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               case 235:
                  v = ColorMath.xor(v, u);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               case 236:
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseAnd(u, m), v);
                  break;
               case 237:
                  m = ColorMath.xor(u, m);
                  v = ColorMath.bitwiseOr(ColorMath.invert(m), v);
                  break;
               // Net result: bitwiseOr(v, m). u takes no part.
               case 238:
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               case 239:
                  v = ColorMath.bitwiseOr(ColorMath.bitwiseOr(ColorMath.invert(u), m), v);
                  break;
               case 240:
                  v = u;
                  break;
               case 241:
                  v = ColorMath.bitwiseOr(v, m);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, u);
                  break;
               // There is no break here, so after inverting v, execution continues into case 248's
               // two steps. The result for 242 is bitwiseOr(bitwiseAnd(invert(v), m), u).
               case 242:
                  v = ColorMath.invert(v);
               // Reached directly for 248 and by fallthrough from 242. Code 248 alone gives
               // bitwiseOr(bitwiseAnd(v, m), u).
               case 248:
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.bitwiseOr(v, u);
                  break;
               case 243:
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, u);
                  break;
               case 244:
                  v = ColorMath.bitwiseAnd(ColorMath.invert(m), v);
                  v = ColorMath.bitwiseOr(v, u);
                  break;
               case 245:
                  v = ColorMath.invert(m);
                  v = ColorMath.bitwiseOr(v, u);
                  break;
               case 246:
                  v = ColorMath.xor(v, m);
                  v = ColorMath.bitwiseOr(v, u);
                  break;
               case 247:
                  v = ColorMath.bitwiseAnd(v, m);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, u);
                  break;
               case 249:
                  v = ColorMath.xor(v, m);
                  v = ColorMath.invert(v);
                  v = ColorMath.bitwiseOr(v, u);
                  break;
               // The screen value is discarded, and v becomes bitwiseOr(u, m).
               case 250:
                  v = ColorMath.bitwiseOr(u, m);
                  break;
               // There is no break here, so 251 inverts v and then runs case 254's steps. The
               // result is bitwiseOr(bitwiseOr(invert(v), u), m).
               case 251:
                  v = ColorMath.invert(v);
               // Reached directly for 254, giving bitwiseOr(bitwiseOr(v, u), m), and by
               // fallthrough from 251.
               case 254:
                  v = ColorMath.bitwiseOr(v, u);
                  v = ColorMath.bitwiseOr(v, m);
                  break;
               // Net result: bitwiseOr(v, u). m takes no part.
               case 252:
                  v = ColorMath.bitwiseOr(v, u);
                  break;
               case 253:
                  v = ColorMath.bitwiseOr(ColorMath.invert(m), v);
                  v = ColorMath.bitwiseOr(v, u);
                  break;
               case 255:
                  v = new ArgbColor(Color2.getPreset164().copy());
                  break;
               // Any code without a case takes this branch and sets v to m, so the background byte
               // group is written back as it was read. Because the switch uses (int)t, a long such
               // as 4294967432 truncates to 136 and takes case 136.
               default:
                  v = m;
            }

            // toArgb converts whichever color type v holds. The four bytes go back in blue, green,
            // red, alpha order, matching how they were read.
            Color2 va = v.toArgb().copy();
            progressBytes[column + 0] = va.getBlue();
            progressBytes[column + 1] = va.getGreen();
            progressBytes[column + 2] = va.getRed();
            progressBytes[column + 3] = va.getAlpha();
         }

         // Only progressBytes is written back, through resultRow, which points into background's
         // buffer. The screen and result buffers are read but never modified.
         ArrayUtil.writeBytes(progressBytes, 0, resultRow, param);
         // Each cursor advances by param through toLong arithmetic on its Guid. For param 400,
         // every cursor moves 400 bytes per pass, so the next pass reads the next 400 bytes.
         screenRow = new Guid(screenRow.toLong() + (long)param);
         resultRow = new Guid(resultRow.toLong() + (long)param);
         backgroundRow = new Guid(backgroundRow.toLong() + (long)param);
      }

      // addFrame hands each bitmap back to the raster it was read from. This happens after the
      // loop, so background's rewritten bytes are in place before _bg is drawn.
      _screen.addFrame(screen);
      _screen.addFrame(result);
      _bg.addFrame(background);
      // Same save, adjust and restore around the final draw as in the 240 path, so the caller's
      // graphics settings come back unchanged.
      RenderState savedState = graphics.getFont();
      graphics.setTextContrast(1);
      graphics.setRenderingMode(7);
      // Draws the background raster, which now carries the computed pixels, into the destination
      // rather than drawing the screen raster.
      graphics.drawImageInRect(_bg, destination.copy());
      graphics.setFont(savedState);
   }
}
