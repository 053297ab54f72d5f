/*
 * Draws a driver-string record one glyph at a time as text nodes. Glyph values are first turned
 * into characters, either taken as character codes or mapped back through a font face's glyph map.
 * Each character is then drawn at its recorded position, moved up by an offset taken from the
 * font, and drawGlyph builds a text node whose matrix joins the combined transform with a
 * per-glyph text transform.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.graphics.BrushKind;
import app.graphics.Matrix2;
import app.graphics.Pen;
import app.draw.text.Color2;
import app.draw.text.FontMetrics;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Font;
import app.drawing3.IntPoint;
import app.graphics.brush.AffineMatrix;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.PathNode;
import app.render.path.Sheet;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import emf.plus.records.DrawDriverStringRecord;
import font.fallback.FontResolver;
import font.tables2.FontFace;
import font.tables2.FontFallback;
import font.tables2.FontFallback;
import app.registry.ObjectConverter;

public class TextRenderer extends app.metafile.player.PropertyRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( DrawDriverStringRecord record, RenderContext context ) {
        short[] glyphs = record.glyphs;
        // Bit 0 of the options decides the reading: when set, glyph values are used as character
        // codes; when clear, they are glyph indices resolved through the font's glyph map.
        boolean b = ( record.driverStringOptionsFlags & 1L ) == 1L;
        String text;
        if( b ) {
            text = ArrayUtil.shortsToString( glyphs );
        } else {
            String familyName = context.requireFont().family.name;
            int style = context.requireFont().getStyle();
            FontFace face = FontResolver.findSystemFont( familyName, style );
            // If no installed face matches family and style, the fallback resolves one; the loop
            // below dereferences it.
            if( face == null ) {
                face = FontFallback.INSTANCE.createFont( familyName, context.requireFont().size, style ).font;
            }
            // One char per glyph, so text ends up exactly as long as glyphs.
            char[] c = new char[glyphs.length];
            for( int i = 0; i < glyphs.length; i++ ) {
                c[i] = (char) ArrayUtil.charOfGlyph( face.glyphMap, glyphs[i] );
            }
            text = StringUtils.fromChars( c );
        }

        Font font = context.requireFont();
        FontMetrics metrics = FontFallback.INSTANCE.createFont( font.name, font.size, font.getStyle() );
        BrushKind brush = ArrayUtil.toBrush( context.brushInfo );
        float offset = getPixelScale( context.requireFont() );

        // glyphCount drives the loop and indexes both glyphPos and text, so it must not exceed
        // either length or an index exception is thrown.
        for( int i = 0; i < record.glyphCount; i++ ) {
            FloatPoint position = record.glyphPos[i].createInstance();
            // The offset from getPixelScale is subtracted from y; with an offset of 3, a glyph
            // recorded at y 20 is drawn at y 17.
            position.setY( position.getY() - offset );
            drawGlyph( metrics, brush, position.duplicate(), ShapeRenderUtil.charToString( text.charAt( i ) ), context );
        }
    }

    /**
     * Adds one text node for text at point, wrapped in its own PathNode on the current surface.
     * The node has an empty size and an empty-colour pen of width 1, and its matrix is the
     * combined transform concatenated with a text transform built from the point's int-converted
     * coordinates.
     */
    public final void drawGlyph( FontMetrics font, BrushKind brush, FloatPoint point, String text, RenderContext context ) {
        AffineMatrix matrix = context.combinedTransform().copy();
        FloatSize strSize = new FloatSize();
        FloatPoint location = point.duplicate();

        Sheet textNode = new Sheet( font, brush, null, location, text, strSize.copy(), 0.0f );
        textNode.setPen( new Pen(Color2.Empty.toFill(), 1) );

        // The position is converted to int coordinates and back to float before the text transform
        // is built from it.
        FloatPoint userPos = IntPoint.toFloatPoint( new IntPoint( ObjectConverter.toInt32( point.getX(), 13 ), ObjectConverter.toInt32( point.getY(), 13 ) ) ).duplicate();

        Matrix2 translate = ArrayUtil.createTextTransform( userPos, new Matrix2(), strSize.copy(), font, 6, 0.0f );
        AffineMatrix textMatrix = new AffineMatrix( translate.m11, translate.m12, translate.m21, translate.m22, translate.dx, translate.dy );
        // Works on a copy of the combined transform, so the context's own matrix stays unchanged.
        matrix.concatenate( textMatrix, 0 );

        textNode.matrix = ArrayUtil.toTransform( matrix );

        PathNode node = new PathNode();
        node.addChild( textNode );

        ( (GroupShape) context.getSurface() ).addChild( node );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
