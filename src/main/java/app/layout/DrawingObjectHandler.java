package app.layout;

import app.codec2.Color2;
import app.codec2.FontUtils;
import app.codec2.NameTable;

/**
 * Token handler for a legacy drawing object (\dp... keywords) and its text
 * box. Reports drawing objects without a supported shape type.
 */

public final class DrawingObjectHandler extends XmlTokenHandler {
	/**
	 * Positions in this table are the case numbers in readValue, so an entry cannot be moved or
	 * inserted without renumbering the cases.
	 */
	public static final NameTable DRAW_KEYWORDS = new NameTable(new String[] { "\\dpx", "\\dpy", "\\dpxsize", "\\dpysize", "\\dodhgt", "\\dplinesolid",
			"\\dplinedado", "\\dplinedadodo", "\\dplinedash", "\\dplinedot", "\\dpfillpat",
			"\\dplinecor", "\\dplinecog", "\\dplinecob", "\\dpfillbgcr", "\\dpfillbgcg", "\\dpfillbgcb",
			"\\dplinew", "\\dplinehollow", "\\dpline", "\\dprect", "\\dproundr", "\\dpellipse",
			"\\dptxbx"});
	public ShapeNode drawing;
	public double posX, posY, sizeX, sizeY;
	public int lineRed, lineGreen, lineBlue, fillRed, fillGreen, fillBlue;
	public boolean inGroup, hasShape;

	public DrawingObjectHandler(RtfReaderState lw, ShapeNode drawing) {
		super(lw);
		this.drawing = drawing;
	}

	@Override
	public final void readValue(TextCursor2 fv) throws Exception {
		// Set by reset for the text box; from then on every token goes to the parent handler.
		if (this.inGroup) {
			// pass group elements to parent to process text, binary data etc.
			super.readValue(fv);
			return;
		}
		switch (DRAW_KEYWORDS.indexOf(fv.readText())) {
		// Values are in twips, 20 per point, so \dpx1440 gives 72.
		case 0:
			// x position
			this.posX = fv.parseInt() / 20.0;
			break;
		case 1:
			// y position
			this.posY = fv.parseInt() / 20.0;
			break;
		case 2:
			// x size
			this.sizeX = fv.parseInt() / 20.0;
			break;
		case 3:
			// y size
			this.sizeY = fv.parseInt() / 20.0;
			break;
		case 4:
			// z-order of the shape
			this.drawing.setOrder(fv.parseInt());

			// the flag depends on bit 13 of the z-order within the expected range
			int order = this.drawing.getOrder();
			// Example: in range, an order of 100 is linked while 8192 (bit 13 set) is not.
			this.drawing.setLinked(order <= -24577 || order >= 31682 || (order & 0x2000) == 0);
			break;

		// line styles
		case 5:
			this.drawing.attributes.put(462, 0);
			break;
		case 6:
			this.drawing.attributes.put(462, 3);
			break;
		case 7:
			this.drawing.attributes.put(462, 4);
			break;
		case 8:
			this.drawing.attributes.put(462, 1);
			break;
		case 9:
			this.drawing.attributes.put(462, 5);
			break;

		case 10:
			// fill pattern
			this.drawing.attributes.put(443, true);
			break;

		case 11:
			// line color components
			this.lineRed = fv.parseInt();
			break;
		case 12:
			this.lineGreen = fv.parseInt();
			break;
		case 13:
			this.lineBlue = fv.parseInt();
			break;

		case 14:
			// fill color components
			this.fillRed = fv.parseInt();
			break;
		case 15:
			this.fillGreen = fv.parseInt();
			break;
		case 16:
			this.fillBlue = fv.parseInt();
			break;

		case 17:
			// line width
			this.drawing.attributes.put(459, FontUtils.toHundredthsInt(fv.parseInt()));
			break;

		case 18:
			// hollow line
			this.drawing.attributes.put(508, false);
			break;

		case 19:
			// shape types (choose one)

			this.drawing.attributes.put(4155, 20);
			this.hasShape = true;
			break;
		case 20:
			this.drawing.attributes.put(4155, 1);
			this.hasShape = true;
			break;
		case 21:
			this.drawing.attributes.put(4155, 2);
			this.hasShape = true;
			break;
		case 22:
			this.drawing.attributes.put(4155, 3);
			this.hasShape = true;
			break;
		case 23:
			// text box
			this.drawing.attributes.put(4155, 202);
			this.hasShape = true;
			break;

		default:
			int horz, vert;
			// Unknown keywords are tried as a horizontal position, then as a vertical one.
			// Integer.MIN_VALUE means no match, and the token is ignored.
			if ((horz = ShapePositionMaps.lookupHorizontalPosition(fv.readText())) != Integer.MIN_VALUE) {
				this.drawing.setRotationMode(horz);
			} else if ((vert = ShapePositionMaps.lookupVerticalPosition(fv.readText())) != Integer.MIN_VALUE) {
				this.drawing.setFlipV(vert);
			}
			break;
		}
	}

	@Override
	public final void writeValue(TextCursor2 fv) throws Exception {
		int type = this.currentNode().index;

		switch (type) {
		case 102:
			// if we have the picture, do not consume nested elements
			if (this.drawing.loadPreview() != null) {
				return;
			}
			// fall through
		default: // use default implementation when we do not have the image
			super.writeValue(fv);
		}
	}

	@Override
	public final void finish() throws Exception {
		switch (this.currentNode().index) {
		case 102:
			this.host.parser.endTextFrame();
			this.inGroup = false;
			break;
		case 101:
			// compute coordinates from top-left corner
			if (this.drawing.isRoot() && this.hasShape) {
				// A negative size means the shape was drawn from its far corner. With posX 100 and
				// sizeX -30, the offset becomes 70 and the width 30, and attribute 4096 records
				// the flip: 1 for x, 2 for y, 3 for both.
				if (this.sizeY < 0) {
					this.drawing.setOffsetY(this.posY + this.sizeY);
					this.drawing.setHeightDirect(-this.sizeY);
					this.drawing.attributes.put(4096, 2);
				} else {
					this.drawing.setOffsetY(this.posY);
					this.drawing.setHeightDirect(this.sizeY);
				}
				if (this.sizeX < 0) {
					this.drawing.setOffsetX(this.posX + this.sizeX);
					this.drawing.setWidthDirect(-this.sizeX);
					this.drawing.attributes.put(4096, 1);
				} else {
					this.drawing.setOffsetX(this.posX);
					this.drawing.setWidthDirect(this.sizeX);
				}
				if ((this.sizeX < 0) && (this.sizeY < 0)) {
					this.drawing.attributes.put(4096, 3);
				}
				// line color
				this.drawing.attributes.put(448, Color2.fromRgb(this.lineRed, this.lineGreen, this.lineBlue));

				// fill color
				if (this.drawing.attributes.contains(443) && (Boolean) this.drawing
						.attributes.get(443)) {
					// Applies only after \dpfillpat set attribute 443, which reset starts as
					// false. Colour components that were never given stay 0.
					this.drawing.attributes.put(385, Color2.fromRgb(this.fillRed, this.fillGreen, this.fillBlue));
				}
			}
			RtfParser parser = this.host.parser;
			parser.currentContainer();
			parser.popContainer();

			// hasShape is set only by the keywords \dpline through \dptxbx; without one the node
			// is detached and reported.
			if (!this.hasShape) {
				drawing.remove();
				this.host.reportError(1, "Legacy drawing object is not supported.");
			}
			break;
		default:
			super.finish();
			break;
		}
	}

	@Override
	public final TokenHandler2 matchChild(NameIndexPair pair) throws Exception {
		switch (pair.index) {
		// Returning this keeps text box node 102 in this handler, so readValue, finish and reset
		// all see it.
		case 102:
			// text box is handled by this handler
			return this;
		default:
			return super.matchChild(pair);
		}
	}

	@Override
	public final void reset(TextCursor2 fv) throws Exception {
		switch (this.currentNode().index) {
		case 102:
			// Text box start: buffered text is cleared and flushed, fill is off, and shape 202 is
			// used only if no shape keyword set 4155 earlier.
			this.host.parser.pendingRuns.clear();
			// flush any previous text
			this.flushBuffer();

			// not filled by default
			this.drawing.attributes.put(443, false);
			this.drawing.attributes.put(129, 0);
			this.drawing.attributes.put(131, 0);
			this.drawing.attributes.put(130, 0);
			this.drawing.attributes.put(132, 0);

			if (!drawing.attributes.containsOwnKey(4155)) {
				// default shape (if none is set)
				drawing.setShapeType(202);
			}
			// Set last, because from here on readValue hands every token to the parent.
			this.inGroup = true;
			break;
		default:
			// not filled by default
			drawing.attributes.put(443, false);
			drawing.attributes.put(954, true);
			break;
		}
	}
}
