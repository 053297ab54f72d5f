/*
 * Builds a GlyphRun from an ImageRecord2, with size from the row and column counts, extent and
 * option from brushRef and offsetY, bytes from imageData and charset index 0. It then hands the
 * run to renderText with the record's sizeBytes and brushRef.
 */
package app.render.portion;

import app.imaging.core.metafile.objects.GlyphRun;
import app.geometry.model.ImageRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.IntSize;
import emf.render.state.EmfRenderContext;

public class TextRunHandler extends EffectPainterBase
{
    @Override
    public void drawSurface(final RecordHeader r, final EmfRenderContext context) {
        final ImageRecord2 g = (ImageRecord2)r;
        final GlyphRun gdata = new GlyphRun();
        gdata.font = new IntSize(g.rowCount, g.columnCount);
        gdata.extent = g.brushRef;
        gdata.option = g.offsetY;
        gdata.setBytes(g.imageData);
        gdata.setCharsetIndex(0);
        this.renderText(g.sizeBytes, g.brushRef, gdata, context);
    }
}
