/*
 * Plays an image record by handing it unchanged to drawRecord on its own DefaultHandler, so the
 * drawing is done by that inherited player code.
 */
package app.render.handler;

import svg.render.RenderContext;

import app.metafile.player.ByteValueRecordPlayer;
import app.metafile.player.DrawRecordPlayer;
import emf.plus.records.DrawImageRecord2;

/**
 * Handler for EmfPlus DrawImage2 record type.
 */
public class ParagraphHandler extends ByteValueRecordPlayer {
    /**
     * Typed as DefaultHandler rather than DrawRecordPlayer; getPlayer still returns it as the base
     * type.
     */
    public final DefaultHandler handler;
    public ParagraphHandler()
    {
        handler = new DefaultHandler(this);
    }
        
    @Override
    public void writeBody(DrawImageRecord2 record, RenderContext context)
    {
        handler.drawRecord(record, context);
    }
    
    @Override
    public DrawRecordPlayer getPlayer()
    {
        return handler;
    }
}
