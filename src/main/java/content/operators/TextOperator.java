/*
 * Estimates the area an ExtTextOutRecord's string covers and returns it as a rounded ClipRegion,
 * and supplies getTextScale, which ShowTextOperator also uses. build decodes the bytes with a
 * charset picked from the font, chooses the start point, aligns the origin vertically, and
 * measures the width from per-character advances when the record has them or from font metrics
 * otherwise. It then aligns horizontally, extends the box for a negative first bearing, clips it
 * to the record rectangle when asked, and rotates it by the font's outPrecision value. A record
 * with flag bit 2 set short-circuits to its own rectangle before any font work.
 */
package content.operators;

import app.text.StringUtils;
import app.drawing3.Brush;
import app.drawing3.FloatPoint;
import app.drawing3.Font;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import svg.font.cache.ElementFactory;
import font.face.FontInfo;
import globalization.CultureInfo;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.dib.FontEntry;
import app.chart2.metafile.records.ExtTextOutRecord;
import app.chart2.metafile.records.RecordBase;
import f.g.b.yf0.drawing2.ClipRegion;
import f.g.b.yf0.drawing2.WmfRenderer;
import app.draw.ops.TextOutHandler;
import app.font.FontResolver;

public class TextOperator extends ElementFactory {
   /**
    * Returns element 3 over element 0 of the renderer's combined matrix, so element 0 of 2 and
    * element 3 of 4 give 2; it returns 1 when transforms are skipped, when no font is set, or when
    * the face name is null or empty.
    */
   public static float getTextScale( WmfRenderer ownHandler ) {
      if( !ownHandler.skipTransform ) {
         FontEntry font = ownHandler.font;
         if( font != null && !StringUtils.isNullOrEmpty( font.faceName ) ) {
            AffineMatrix transform = ownHandler.getCombinedMatrix();
            return transform.getElements()[3] / transform.getElements()[0];
         }
      }
      return 1;
   }

   @Override
   public ClipRegion build( RecordBase record, Graphics context, WmfRenderer ownHandler ) {
      ExtTextOutRecord asunder = (ExtTextOutRecord)record;
      // Bit 2 of size returns the record's rectangle directly, even when no font is selected.
      if( (asunder.size & 2) > 0 ) {
         return new ClipRegion( asunder.bounds.getRectangle().duplicate() );
      }
      if( ownHandler.font == null ) {
         return new ClipRegion();
      }
      if( (asunder.size & 2048) > 0 ) {
         CultureInfo.invariant.getNumberFormat();
      }
      if( (asunder.size & 1024) > 0 ) {
         CultureInfo.current().getNumberFormat();
      }
      float textX = asunder.weight, textY = asunder.style;
      // start at the current pen position when the alignment asks for it
      if( (ownHandler.textAlign & 0xFFFF & 1) == 1 ) {
         textX = ownHandler.currentPosition.getX();
         textY = ownHandler.currentPosition.getY();
      }
      FloatPoint startPoint = new FloatPoint( textX, textY );
      // The charset comes from the font's quality value; mode gives how many bytes of data are
      // decoded, starting at offset 0.
      String text = TextOutHandler.charsetForCode( ownHandler.font.quality ).decode( asunder.data, 0, asunder.mode );
      FontEntry src = ownHandler.font;
      // Widths and heights are measured with this metrics font, built from the face name and the
      // selected font entry.
      Font emScaledFont = FontResolver.createMetricsFont( FontEntry.buildFontInfo( src.faceName, src ) );
      FontInfo fontMetrics = ownHandler.font.createFont();
      RectangleF clipBox = new RectangleF(), bbox;
      // Saved so the rotation branch can restore the graphics font state.
      RenderState saved = context.getFont();
      // Bit 4 loads the record rectangle as a clip box; it is applied only after alignment and the
      // bearing adjustment below.
      if( (asunder.size & 4) > 0 ) {
         RectangleF.fromRect( asunder.bounds.getRectangle() ).copyTo( clipBox );
      }
      final FloatPoint location = startPoint.duplicate();
      short[] charWidths = asunder.indices;
      float textX2 = location.getX(), textY2 = location.getY();
      // vertical alignment moves the origin up by the ascent or the full line height
      int textAlignVertical = ownHandler.textAlign & 0xffff;
      int lineHeight = 0;
      if( (textAlignVertical & 24) == 24 ) {
         // The shift here goes through toPoints rather than a precomputed scale; mask 24 again
         // precedes 8 because 24 contains that bit.
         textY2 -= fontMetrics.toPoints( fontMetrics.ascent, emScaledFont.size );
      } else if( (textAlignVertical & 8) == 8 ) {
         lineHeight = fontMetrics.ascent + fontMetrics.descent;
         textY2 -= fontMetrics.toPoints( lineHeight, emScaledFont.size );
      }
      float bbWidth = 0;
      if( charWidths != null ) {
         // the advances array may hold x/y pairs, then every second entry is used
         int wSlot = 0;
         float nextCharOffset = 0;
         for( int i = 0; i < text.length(); i++ ) {
            // Each character takes the larger of its recorded advance and its scaled font width,
            // and the box width is the furthest end reached; for "ab" with advances 5 and 7 and
            // font widths 4 and 8 it is 5, then 5 + 8 = 13.
            float currentW = charWidths[wSlot];
            float bbWidthComp = fontMetrics.charWidth( text.charAt( i ), emScaledFont.size );
            currentW = ValueConverter.maxFloat( currentW, getTextScale( ownHandler ) * bbWidthComp );
            bbWidth = ValueConverter.maxFloat( bbWidth, currentW + nextCharOffset );
            // The offset accumulates the recorded advance, not the widened width, so one wide
            // glyph does not push the later ones.
            nextCharOffset += charWidths[wSlot];
            // Pairs are assumed whenever the array is longer than the text at all, for example 6
            // entries for 5 characters.
            wSlot = charWidths.length > text.length() ? wSlot + 2 : wSlot + 1;
         }
         bbWidth = bbWidth - 0;
      } else {
         // Without advances the metric width is scaled and gains the italic overhang, which the
         // advance path does not add.
         bbWidth = fontMetrics.stringWidth( text, emScaledFont.size );
         bbWidth = getTextScale( ownHandler ) * bbWidth + 0;
         if( ValueConverter.absFloat( fontMetrics.italicAngle ) > 0 ) {
            bbWidth += (float)( emScaledFont.size * Math.tan( ( ValueConverter.absFloat( fontMetrics.italicAngle ) * Math.PI ) / 180 ) );
         }
      }
      // horizontal alignment moves the origin left by half or all of the width
      int textAlignHorizontal = ownHandler.textAlign & 0xffff;
      if( (textAlignHorizontal & 6) == 6 ) {
         textX2 -= bbWidth / 2.0f;
      } else if( (textAlignHorizontal & 2) == 2 ) {
         textX2 -= bbWidth;
      }
      // The height comes from measuring the string with a generic typographic format at unlimited
      // width, not from ascent plus descent.
      float bbHeight = context.measureStringWithFormat( text, emScaledFont, Integer.MAX_VALUE, StringFormat.createGenericTypographic() ).height;
      RectangleF textBox = new RectangleF( textX2, textY2, bbWidth, bbHeight ).copy();
      // Empty decoded text has no first character, so its bearing counts as 0.
      float firstCharLsb = text.length() == 0 ? 0 : fontMetrics.toPoints( fontMetrics.glyphMetrics.getGlyphOrDefault( text.charAt( 0 ) ).leftSideBearing, emScaledFont.size );
      firstCharLsb = getTextScale( ownHandler ) * firstCharLsb;
      // A positive bearing is zeroed so the box only grows to the left; a bearing of -2 moves x by
      // -2 and adds 2 to the width.
      if( firstCharLsb > 0 ) {
         firstCharLsb = 0;
      }
      bbox = new RectangleF( textBox.x + firstCharLsb, textBox.y, textBox.width - firstCharLsb, textBox.height );
      if( (asunder.size & 4) > 0 ) {
         // Intersecting after alignment and bearing keeps the result inside the record rectangle.
         RectangleF.intersect( bbox.copy(), clipBox.copy() ).copyTo( bbox );
      }
      if( ownHandler.font.outPrecision != 0 ) {
         AffineMatrix orientationMatrix = new AffineMatrix();
         // The rotation is the negated outPrecision value over 10, about the unaligned start
         // point, so 450 turns the box by -45.
         orientationMatrix.rotateAround( (float)-ownHandler.font.outPrecision / 10, startPoint.duplicate() );
         Brush txBrush = new Brush( bbox.copy() );
         txBrush.setTransform( orientationMatrix );
         context.save();
         txBrush.applyTo( context ).copyTo( bbox );
         // The saved font state is restored here, inside the rotation branch, after the transform.
         context.setFont( saved );
      }
      // Rounded to integers for the returned region.
      ClipRegion region = new ClipRegion( IntRectangle.ofRounded( bbox.copy() ).duplicate() );
      return region;
   }
}
