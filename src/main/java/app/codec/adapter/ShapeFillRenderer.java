/*
 * Draws a text record as a Sheet text node laid out in layoutRect. The font is resolved through
 * FontFallback by name, height and style, the brush comes from the context, and the node is added
 * to the current surface group without a transform of its own.
 */
package app.codec.adapter;

import app.chart2.ArrayUtil;
import app.graphics.Pen;
import app.graphics.SolidBrush;
import app.draw.text.Color2;
import app.draw.text.FontMetrics;
import app.drawing3.Font;
import app.drawing3.RectangleF;
import app.drawing3.StringFormat;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.GroupShape;
import app.render.path.Sheet;
import emf.plus.records.DrawTextRecord;
import font.tables2.FontFallback;

public class ShapeFillRenderer extends app.metafile.player.DrawStringRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void drawText( DrawTextRecord record, RectangleF layoutRect, Font font, StringFormat format, RenderContext context ) {
        // Passes the font's height, while the driver-string player passes its size.
        FontMetrics metrics = FontFallback.INSTANCE.createFont( font.name, font.getHeight(), font.getStyle() );

        // The node's location and size come from layoutRect. The brush is converted from the
        // context's brush info.
        Sheet textNode = new Sheet( metrics, ArrayUtil.toBrush( context.brushInfo ), null, layoutRect.getLocation().duplicate(), record.stringData, layoutRect.getSize().copy(), 0f );
        textNode.setPen( new Pen(Color2.Empty.toFill(), 1) );

        ( (GroupShape) context.getSurface() ).addChild( textNode );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
