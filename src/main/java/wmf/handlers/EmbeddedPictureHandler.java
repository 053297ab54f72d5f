/*
 * Renders a picture carried as a list of escape records. When the record is enabled, each entry's
 * enhancedMetafileData is appended in list order to one byte buffer. The buffer is loaded as a
 * MetafileImage and drawn onto the given graphics by a default MetafileRenderer. As a
 * RopRecordBase subclass it is reached through handleRecord, so that graphics may be the offscreen
 * raster.
 */
package wmf.handlers;

import app.collections2.ResizableArray;
import f.g.b.yf0.color.MetafileImage;
import app.drawing3.Graphics;
import app.emf.records2.EmfEscapeRecord;
import app.emf.records2.EntryListRecord;
import app.graphics.brush.AffineMatrix;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.render.state.WmfRenderState;
import app.render4.MetafileRenderer;
import app.text.Callback;
import app.wmf.model.BaseRecord;

public class EmbeddedPictureHandler extends RopRecordBase {
    @Override
    public void renderRecord(BaseRecord r, Graphics g, WmfRenderState s) {
        EntryListRecord er = (EntryListRecord) r;
        byte[] data = null;
        if (er.enabled) {
            MemoryStream ms = new MemoryStream(0);
            try {
                ResizableArray.ListEnumerator<EmfEscapeRecord> e = er.entries.iterator();
                try {
                    while (e.hasNext()) {
                        EmfEscapeRecord ent = e.next();
                        ms.write(ent.enhancedMetafileData, 0, ent.enhancedMetafileData.length);
                    }
                } finally {
                    ObjectConverter.isIteratorOf(e, Callback.class);
                }
                // The bytes are copied out before close, and close runs even when a write throws.
                data = ms.toByteArray();
            } finally {
                ms.close();
            }
        }
        MetafileImage metaImg = MetafileImage.loadMetafile(new MemoryStream(data));
        try {
            MetafileRenderer r2 = MetafileRenderer.createDefault(metaImg);
            // The renderer is set up from the state's windowExtent, then draws with an identity
            // matrix.
            r2.onGraphicsChanged(s.windowExtent);
            r2.drawMetafile(g, new AffineMatrix());
        } finally {
            // The image is disposed even when rendering throws.
            metaImg.dispose();
        }
    }
}
