/*
 * Estimates the rectangle covered by a TextOutRecord's string from font metrics, alignment bits
 * and the text scale, and returns it rounded as a ClipRegion. layoutGlyphs places the unrotated
 * box: it shifts the origin for vertical alignment, widens the string width by character spacing,
 * text scale and italic slant, then shifts the origin for horizontal alignment. build calls it,
 * extends the box left for a negative first-glyph bearing, rotates it when the font's charset
 * value is non-zero, and restores the graphics font state it saved at the start.
 */
package content.operators;

import app.text.StringUtils;
import app.drawing3.Brush;
import app.drawing3.FloatPoint;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import svg.font.cache.ElementFactory;
import font.face.FontInfo;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.wmf.math.ValueConverter;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.TextOutRecord;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;

public class ShowTextOperator extends ElementFactory {
   public static RectangleF layoutGlyphs( FloatPoint location, String text, FontInfo fontMetrics, Font emScaledFont, WmfRenderer ownHandler ) {
      float textX = location.getX(); float textY = location.getY();
      int unitsPerEm = fontMetrics.unitsPerEm;
      int lineHeight = fontMetrics.descent + fontMetrics.ascent;
      float pointScale = emScaledFont.size / unitsPerEm;
      // vertical alignment moves the origin up by the ascent or the full line height
      int textAlignVertical = ownHandler.textAlign & 0xffff;
      // Mask 24 is tested first because it contains bit 8; with ascent 800 and pointScale 0.012
      // the origin rises by 9.6, while bit 8 alone subtracts the whole ascent-plus-descent height.
      if( (textAlignVertical & 24) == 24 ) {
         textY -= fontMetrics.ascent * pointScale;
      } else if( (textAlignVertical & 8) == 8 ) {
         textY -= lineHeight * pointScale;
      }
      float bbWidth = fontMetrics.stringWidth( text, emScaledFont.size );
      if( ownHandler.charExtra > 0 ) {
         // Positive extra spacing is added once per character, so 2 units over 5 characters adds
         // 10; zero or negative spacing adds nothing.
         bbWidth += ownHandler.charExtra * text.length();
      }
      // The width is multiplied by getTextScale, the ratio of element 3 to element 0 of the
      // combined matrix.
      bbWidth = TextOperator.getTextScale( ownHandler ) * bbWidth + 0;
      if( ValueConverter.absFloat( fontMetrics.italicAngle ) > 0 ) {
         // Slanted glyphs lean past their advance, so size times tan(angle) is added; size 12 at
         // 12 degrees adds about 2.55.
         bbWidth += (float)( emScaledFont.size * Math.tan( ( ValueConverter.absFloat( fontMetrics.italicAngle ) * Math.PI ) / 180 ) );
      }
      // horizontal alignment moves the origin left by half or all of the width
      int textAlignHorizontal = ownHandler.textAlign & 0xffff;
      // Mask 6 contains bit 2, so it is checked first: 6 centers the box on the origin, while 2
      // alone puts the origin at the right edge; width 40 moves x by 20 or by 40.
      if( (textAlignHorizontal & 6) == 6 ) {
         textX -= bbWidth / 2.0f;
      } else if( (textAlignHorizontal & 2) == 2 ) {
         textX -= bbWidth;
      }
      // Height is the ascent-plus-descent line height converted to points at the font size.
      return new RectangleF( textX, textY, bbWidth, fontMetrics.toPoints( lineHeight, emScaledFont.size ) );
   }

   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      TextOutRecord asunder = (TextOutRecord)record;
      // Without a selected font there are no metrics, so a no-argument ClipRegion is returned.
      if( ownHandler.font == null ) {
         return new ClipRegion();
      }
      float textX = asunder.kind, textY = asunder.count;
      FloatPoint startPoint = new FloatPoint( textX, textY );
      // Only the first size characters of name count as the string.
      String text = StringUtils.substring( asunder.name, 0, asunder.size );
      Font emScaledFont = ownHandler.font.resolveFont();
      FontInfo fontMetrics = ownHandler.font.createFont();
      // The graphics font state is saved here and put back by setFont before returning.
      RenderState saved = context.getFont();
      RectangleF bbox = layoutGlyphs( startPoint.duplicate(), text, fontMetrics, emScaledFont, ownHandler ).copy();
      // Empty text has no first character, so its bearing counts as 0.
      float firstCharLsb = text.length() == 0 ? 0 : fontMetrics.toPoints( fontMetrics.glyphMetrics.getGlyphOrDefault( text.charAt( 0 ) ).leftSideBearing, emScaledFont.size );
      firstCharLsb = TextOperator.getTextScale( ownHandler ) * firstCharLsb;
      // A positive bearing is dropped so the box never shrinks; a bearing of -1.5 moves x left by
      // 1.5 and widens the box by 1.5.
      if( firstCharLsb > 0 ) {
         firstCharLsb = 0;
      }
      RectangleF finalBounds = new RectangleF( bbox.x + firstCharLsb, bbox.y, bbox.width - firstCharLsb, bbox.height );
      if( ownHandler.font.charset != 0 ) {
         AffineMatrix orientationMatrix = new AffineMatrix();
         // The box turns about the start point by the negated charset value divided by 10, so 900
         // gives -90.
         orientationMatrix.rotateAround( (float)-ownHandler.font.charset / 10, startPoint.duplicate() );
         Brush txBrush = new Brush( finalBounds.copy() );
         txBrush.setTransform( orientationMatrix );
         context.save();
         // The brush applies the rotation to the box copy, and copyTo writes the resulting bounds
         // back into finalBounds.
         txBrush.applyTo( context ).copyTo( finalBounds );
      }
      context.setFont( saved );
      // ofRounded converts the float box to integers for the region.
      ClipRegion region = new ClipRegion( IntRectangle.ofRounded( finalBounds.copy() ).duplicate() );
      return region;
   }
}
