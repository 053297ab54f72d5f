/*
 * Plays back EMF records onto a drawing surface. The constructor builds an EmfRenderContext whose
 * handle table holds the metafile at slot 0, and drawMetafile passes each record to the handler
 * registered for its type. A temporary 1x1 raster image is created by prepareRender before
 * playback and disposed when playback ends or fails.
 */
package app.render2;

import com.aspose.slides.exceptions.InvalidDataException;

import app.codec.registry2.HandlerRegistry;
import app.collections2.ResizableArray;
import app.drawing3.RasterImage;
import app.geometry.model.RecordHeader;
import app.graphics.brush.AffineMatrix;
import f.g.b.yf0.metafile.Metafile;
import app.render.path.PathNode;
import app.render4.RecordRenderer;
import app.render4.RenderSettings;
import app.text.EnumFormatter;
import emf.render.state.EmfRenderContext;
import emf.render.state.ObjectTable;
import emf.render.state.OpHandler;
import emf.render.state.Workspace;
import gdi.constants.EmfRecordType;
import svg.render.RenderContext;

/// Represents an EMF file renderer.
public class PlayerRenderer extends RecordRenderer {
	public EmfRenderContext state;

	public PlayerRenderer(Metafile metafile, RenderSettings renderSettings) {
		super(metafile, renderSettings);

		Workspace workspace = new Workspace();

		state = new EmfRenderContext(workspace);
		// Only the low 16 bits of the header's handle count are used; for example 0x10005 gives 5.
		state.handleTable = new ObjectTable(metafile.state.header.handles & 65535);
		state.handleTable.put(0, metafile);
	}

	@Override
	public void drawMetafile(Object surface, AffineMatrix matrix) {
		state.owner.palette = settings;
		state.setSurface(surface);
		prepareRender(matrix, state);

		ResizableArray.ArrayIterator stmItr = (ResizableArray.ArrayIterator) metafile.elements.typedIterator();
		try {
			while (stmItr.hasNext()) {
				RecordHeader h = (RecordHeader) stmItr.next();

				OpHandler handler;

				// A record type with no handler stops playback with an InvalidDataException naming
				// the type. The type-14 record is executed before the loop stops.
				if (HandlerRegistry.handlers.containsKey(h.type)) {
					handler = HandlerRegistry.handlers.get(h.type);
				} else {
					handler = null;
				}

				if (handler != null) {
					handler.execute(h, state);
				} else {
					throw new InvalidDataException("Player for " + EnumFormatter.formatEnum(EmfRecordType.class, h.type) + " was not found.");
				}

				//# break on EOF
				if (h.type == 14L)
					break;
			}
		} finally {
			// release the temporary image created by prepareRender
			RasterImage image = state.currentPath;
			if (image != null) {
				image.dispose();
				state.resetCurrentPath(null);
			}
		}
	}

	@Override
	public void prepareRender(AffineMatrix transform, EmfRenderContext context) {
		PathNode imageTarget = (PathNode) context.getSurface();
		// The image is stored as the context's current path and, when a player exists, as its
		// current state, so the cleanup in drawMetafile can find it.
		RasterImage image = context.currentPath = new RasterImage(1, 1, 2498570);
		RenderContext player = context.emfPlayer;
		if ((player) != null) {
			player.currentState = image;
		}
	}
}
