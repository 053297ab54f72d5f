package app.render4;

import app.collections2.ObjectIterator;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.graphics.brush.AffineMatrix;
import app.metafile.wmf.WmfImage;
import app.render.state.PlayerRegistry;
import app.render.state.RecordHandler;
import app.render.state.WmfRenderState;
import app.wmf.model.BaseRecord;
import f.g.b.yf0.color.CloneableNode;

/**
 * Plays the records of a WMF image onto a surface: each record goes to the handler registered for
 * its function code, with one WmfRenderState holding the device context for the whole run.
 */
public class WmfRenderer extends MetafileRenderer {

    public WmfRenderer(WmfImage image, RenderSettings settings) {
        super(image, settings);
    }

    @Override
    public void drawMetafile(Object surface, AffineMatrix transform) {
        WmfImage image = (WmfImage) this.metafile;
        Graphics g = (Graphics) surface;
        g.reset();
        // A copy, so the surface never shares the caller's matrix.
        g.setColor(transform.copy());
        WmfRenderState state = new WmfRenderState(this);
        state.objectTable = new Object[image.layout != null ? image.layout.samples : 0];
        // Window and viewport start as the image bounds, so the records' own extents decide the
        // mapping.
        IntRectangle bounds = image.getBounds();
        bounds.duplicate().copyTo(state.viewportRect);
        bounds.duplicate().copyTo(state.windowRect);
        state.setMapMode(8);
        ObjectIterator<CloneableNode> records = image.elements.typedIterator();
        while (records.hasNext()) {
            BaseRecord record = (BaseRecord) records.next();
            RecordHandler handler = PlayerRegistry.players.containsKey(record.flags) ? PlayerRegistry.players.get(record.flags) : null;
            if (handler != null) {
                handler.handleRecord(record, g, state);
            }
            // Function 0 ends the records.
            if (record.flags == 0) {
                break;
            }
        }
    }
}
