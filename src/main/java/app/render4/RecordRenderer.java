/*
 * Plays metafile records in sequence against an EmfRenderContext. The constructor builds the
 * context and its handle table. drawMetafile stores the settings and surface and calls the
 * subclass's prepareRender. It then looks up an OpHandler for each record's type in OpcodeRegistry
 * and runs it, until a record of type 14 or the end of the list.
 */
package app.render4;

import com.aspose.slides.exceptions.InvalidDataException;

import app.collections2.ObjectIterator;
import app.drawing3.RasterImage;
import f.g.b.yf0.metafile.Metafile;
import app.geometry.model.RecordHeader;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.color.CloneableNode;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.EnumFormatter;
import app.text.StringUtils;
import emf.render.state.EmfRenderContext;
import emf.render.state.ObjectTable;
import emf.render.state.OpHandler;
import emf.render.state.OpcodeRegistry;
import emf.render.state.Workspace;
import gdi.constants.EmfRecordType;

public abstract class RecordRenderer extends MetafileRenderer {

    public EmfRenderContext context;

    public RecordRenderer(Metafile metafile, RenderSettings settings) {
        super(metafile, settings);

        Workspace workspace = new Workspace();
        context = new EmfRenderContext(workspace);
        // The table size uses only the low 16 bits of the header's handle count, so 0x00010005
        // gives 5. Slot 0 holds the metafile itself.
        context.handleTable = new ObjectTable(metafile.state.header.handles & 0x0000FFFF);
        context.handleTable.put(0L, metafile);
    }

    @Override
    public void onGraphicsChanged(RasterImage image) {
        context.currentPath = image;
        // The player state follows the new image only when an emfPlayer is already attached.
        if (context.emfPlayer != null) {
            context.emfPlayer.currentState = image;
        }
    }

    @Override
    public void drawMetafile(Object surface, AffineMatrix transform) {

        context.owner.palette = settings;

        context.setSurface(surface);

        // prepareRender must come after setSurface, because MetafilePlayerRenderer reads the
        // surface back from the context.
        prepareRender(transform, context);

        ObjectIterator<CloneableNode> iterator = metafile.elements.objectIterator();
        try {
            while (iterator.hasNext()) {
                RecordHeader record = (RecordHeader) iterator.next();
                OpHandler handler = null;
                final long type = record.type;
                // An unregistered type leaves handler null. That ends playback with
                // InvalidDataException naming the type.
                if (OpcodeRegistry.handlers.containsKey(type)) {
                    handler = OpcodeRegistry.handlers.get(type);
                }

                if (handler != null) {
                    handler.execute(record, context);
                    // EOF record ends playback
                    if (record.type == 14L)
                        break;
                } else {
                    throw new InvalidDataException(StringUtils.concatStrings("Player for ",
                            EnumFormatter.formatEnum(EmfRecordType.class, record.type), " was not found."));
                }
            }
        } finally {
            // This sits in finally, so it runs whether playback ends normally, breaks early or
            // throws.
            ObjectConverter.isIteratorOf(iterator, Callback.class);
        }
    }

    public abstract void prepareRender(AffineMatrix transform, EmfRenderContext context);
}
