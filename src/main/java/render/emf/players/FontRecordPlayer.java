/*
 * Casts each record passed to applyLayer to ImageAttributesRecord and forwards it to the
 * subclass's playFont.
 */
package render.emf.players;

import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.ImageAttributesRecord;
import app.geometry.model.RecordHeader;
import emf.render.state.EmfRenderContext;

public abstract class FontRecordPlayer extends BitmapFilterDrawer
{
    @Override
    public void applyLayer(RecordHeader record, EmfRenderContext context)
    {
        // A record of any other type throws ClassCastException before playFont is reached.
        playFont((ImageAttributesRecord)record, context);
    }

    public abstract void playFont(ImageAttributesRecord wmfObject, EmfRenderContext context);

}
