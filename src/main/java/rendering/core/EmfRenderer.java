/*
 * Plays an EMF metafile's records onto a Graphics surface through one shared EmfRenderContext.
 * prepare stores the target raster. drawRecords then saves the surface's prior matrix and clip on
 * the context's host, installs the render matrix, and hands each record to the OpcodeRegistry
 * handler for its type until the end record.
 */
package rendering.core;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Brush;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.font.FontResolver;
import app.graphics.brush.AffineMatrix;
import app.imaging.model.CopyableRecord;
import app.render.state2.RenderContext;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidDataException;
import app.graphics.core.metafile.records.RecordHeader;
import emf.render.BaseHandler;
import emf.render.EmfRenderContext;
import emf.render.ObjectTable;
import emf.render.OpcodeRegistry;
import emf.render.SessionPair;
import gdi.constants2.EmfRecordType;
import rendering.emf.EmfMetafile;

public class EmfRenderer extends MetafileRenderer {

    public EmfRenderContext canvas;

    public EmfRenderer(EmfMetafile metafile, RenderSettings settings) {
		super(metafile, settings);
        this.canvas = new EmfRenderContext(new SessionPair());
        // Only the low 16 bits of the handle count size the table, so it has between 0 and 65535
        // slots; slot 0 holds the metafile itself.
        this.canvas.objectTable = new ObjectTable(metafile.stream.header.handleCount & 0xFFFF);
        this.canvas.objectTable.put(0L, metafile);
    }

    @Override
	public void prepare(RasterImage outline) {
        this.canvas.currentStretch = outline;
        RenderContext c = this.canvas.surfaceHolder;
        // Without a surface holder, only currentStretch receives the raster.
        if (c != null) {
            c.canvasInfo = outline;
        }
	}

	@Override
    public <TSurface> void drawRecords(TSurface surface, AffineMatrix matrix) {
        this.canvas.host.hashContext = this.settings;
        this.canvas.setSurface(surface);
        EmfRenderContext d = this.canvas;
        // setSurface took a generic surface, but this cast needs a Graphics and throws
        // ClassCastException for anything else.
        Graphics g = (Graphics)d.getSurface();
        AffineMatrix prevColor = g.getColor();
        d.host.secondary = prevColor;
        Brush prevClip = g.getClip().copy();
        d.host.outbound = prevClip;
        d.host.primary = matrix;
        g.reset();
        g.setColor(matrix.copy());
        ObjectIterator<CopyableRecord> iterator = this.metafile.records.objectIterator();
        ResizableArray.ArrayIterator<CopyableRecord> cursor = (ResizableArray.ArrayIterator) iterator;
        while (cursor.hasNext()) {
            RecordHeader rs = (RecordHeader) cursor.next();
            BaseHandler player = null;
            long type = rs.type;
            // A type with no entry, or one mapped to null, reaches the throw below and stops
            // playback.
            if (OpcodeRegistry.handlers.containsKey(type)) {
                player = OpcodeRegistry.handlers.getItem(type);
            }
            if (player != null) {
                player.handle(rs, this.canvas);
                // 14 is the end-of-file record
                if (rs.type == 14L) break;
            } else {
                throw new InvalidDataException(StringUtils.concat("Player for ", EnumFormatter.formatEnum(EmfRecordType.class, rs.type), " was not found."));
            }
        }
        // Reached only when the loop ends normally, either at the end record or when the records
        // run out; a thrown exception skips it.
        FontResolver.reset();
    }
}
