/*
 * Rejects its state record: writeData throws NotImplementedException on every call, so playback
 * that reaches it stops unless a caller catches the exception. getPlayer still returns its
 * GroupRenderer.
 */
package app.codec.adapter;

import app.metafile.player.DrawRecordPlayer;
import svg.render.RenderContext;
import com.aspose.slides.exceptions.NotImplementedException;

public class UnsupportedRenderer extends app.metafile.player.StateRecordPlayer
{
    public final DrawRecordPlayer converter = new GroupRenderer(this);

    @Override
    public DrawRecordPlayer getPlayer()
    {
        return converter;
    }

    @Override
    public void writeData( RenderContext context ) {
        throw new NotImplementedException();
    }

}
