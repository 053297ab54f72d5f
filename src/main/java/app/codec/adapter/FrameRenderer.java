/*
 * Passes each image record unchanged to its GroupRenderer's drawRecord with the same context, and
 * returns that renderer from getPlayer.
 */
package app.codec.adapter;

import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import emf.plus.records.DrawImageRecord2;

public class FrameRenderer extends app.metafile.player.ByteValueRecordPlayer {

    public final GroupRenderer converter = new GroupRenderer( this );


    @Override
    public void writeBody( DrawImageRecord2 record, RenderContext context ) {
        // All work for this record is done by the converter.
        converter.drawRecord( record, context );
    }

    @Override
    public DrawRecordPlayer getPlayer() {
        return converter;
    }
}
