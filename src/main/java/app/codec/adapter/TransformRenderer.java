/*
 * Applies a colour record by setting the colour of the current surface node, with the record's
 * ARGB colour converted to a packed int. No shape is added.
 */
package app.codec.adapter;

import drawing.brush2.ArgbColor;
import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import app.render.path.PathNode;
import emf.plus.records.ColorRecord;

public class TransformRenderer extends app.metafile.player.FlagRecordPlayer {
    public final DrawRecordPlayer converter = new GroupRenderer( this );

    @Override
    public void writeBody( ColorRecord record, RenderContext context ) {
        // The surface must be a PathNode; the new colour replaces whatever it held before.
        ArgbColor color = record.color;
        ( (PathNode) context.getSurface() ).color = new app.draw.text.Color2( (int) color.toColor().getArgb() );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
