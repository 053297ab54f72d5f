/*
 * Computes the rectangle a text record would cover, without drawing it. createPlayer takes the
 * text and origin from the record and the font from the state's palette, and layoutText sizes and
 * aligns a box from font metrics and the state's alignment and spacing fields. The box is then
 * widened by a negative first-glyph bearing, rotated by the palette's escapement and rounded into
 * a ClipState.
 */
package app.draw.handlers;

import app.drawing3.Brush;
import app.drawing3.Font;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import app.wmf.model.BaseRecord;
import app.wmf.model.NamedBlockRecord;
import font.tables2.FontFace;
import render.emf.registry.PlayerFactory;

public class TextDrawHandler extends PlayerFactory {
   /**
    * Returns the box for text at origin: top moved by alignment, width from the measured text plus
    * per-character spacing times the state's scale factor plus a slant term, height from ascent
    * plus descent.
    */
   public static RectangleF layoutText(FloatPoint origin, String text, FontFace face, Font font, WmfRenderState state) {
      float x = origin.getX();
      float y = origin.getY();
      float unitScale = font.size / face.unitsPerEm;
      // vertical alignment flags move the top edge up by the ascent or by the full line height
      int align = state.textAlignMode & 65535;
      if ((align & 24) == 24) {
         y -= unitScale * face.ascent;
      } else if ((align & 8) == 8) {
         y -= unitScale * (face.ascent + face.descent);
      }

      float textWidth = face.measureString(text, font.size);
      short charSpacing = state.backgroundMode;
      float spacedWidth = textWidth;
      // Spacing applies only when positive, so "abc" measuring 30 with backgroundMode 2 gets a
      // spaced width of 36.
      if (charSpacing > 0) {
         spacedWidth = textWidth + (float)(text.length() * charSpacing);
      }

      float width = 0.0F + TextRecordHandler.getScaleFactor(state) * spacedWidth;
      // A nonzero pointSize adds the tangent of its absolute value in degrees times the font size,
      // so 45 adds one font.size.
      if (ValueConverter.absFloat(face.pointSize) > 0.0F) {
         width += (float)(Math.tan((double)ValueConverter.absFloat(face.pointSize) * Math.PI / 180.0) * (double)font.size);
      }

      // horizontal alignment flags shift the left edge by half or the full width
      align = state.textAlignMode & 65535;
      float left;
      // With width 40 and x 100, an alignment holding bits 2 and 4 gives left 80, while bit 2
      // alone gives left 60.
      if ((align & 6) == 6) {
         left = x - width / 2.0F;
      } else {
         left = x;
         if ((align & 2) == 2) {
            left = x - width;
         }
      }

      float height = face.scaleWidth(face.ascent + face.descent, font.size);
      return new RectangleF(left, y, width, height);
   }

   /**
    * Returns empty bounds when the state has no palette; otherwise the font read from graphics
    * before layout is set back before returning.
    */
   @Override
   public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
      NamedBlockRecord textRecord = (NamedBlockRecord)record;
      if (state.palette == null) {
         return new ClipState();
      } else {
         float x = textRecord.second;
         float y = textRecord.first;
         FloatPoint origin = new FloatPoint(x, y);
         String text = StringUtils.substring(textRecord.name, 0, textRecord.code);
         Font font = state.palette.resolveFont();
         FontFace face = state.palette.toFontObject();
         RenderState savedFont = graphics.getFont();
         RectangleF layout = layoutText(origin.copy(), text, face, font, state).copy();
         // Empty text has no first character, so its bearing counts as 0.
         float bearing = text.isEmpty() ? 0.0F : face.scaleWidth(face.glyphMap.getGlyphOrDefault(text.charAt(0)).leftSideBearing, font.size);
         // only a negative offset of the first glyph widens the bounds
         float offset = TextRecordHandler.getScaleFactor(state) * bearing;
         if (offset > 0.0F) {
            offset = 0.0F;
         }

         // With layout x 50, width 100 and offset -3, the bounds start at 47 and are 103 wide.
         RectangleF bounds = new RectangleF(layout.x + offset, layout.y, layout.width - offset, layout.height);
         if (state.palette.escapement != 0) {
            AffineMatrix rotation = new AffineMatrix();
            // The angle is the negated escapement over ten, so 900 rotates by -90 around the text
            // origin.
            rotation.rotateAround(-state.palette.escapement / 10.0F, origin.copy());
            Brush brush = new Brush(bounds.copy());
            brush.setTransform(rotation);
            brush.applyTo(graphics).copyTo(bounds);
         }

         graphics.setFont(savedFont);
         return new ClipState(IntRectangle.ofRounded(bounds.copy()).copy());
      }
   }
}
