/*
 * Reads an object-table index from the record's first field and returns the region of an RleBitmap
 * found there; otherwise it returns an argument-free ClipState.
 */
package app.draw.handlers;

import app.image.header.RleBitmap;
import app.drawing3.Graphics;
import app.registry.ObjectConverter;
import render.emf.registry.PlayerFactory;
import app.wmf.model.BaseRecord;
import app.wmf.model.IntPairRecordF;
import app.render.state.ClipState;
import app.render.state.WmfRenderState;

/**
 * Returns the region of the bitmap object at the record's index, if that
 * object is a bitmap.
 */
public class ImageRefHandler extends PlayerFactory {
	public ImageRefHandler() {
	}

	@Override
	public ClipState createPlayer(BaseRecord record, Graphics graphics, WmfRenderState state) {
		// The 0xFFFF mask reads the field as unsigned 16-bit, so a first of -1 becomes index 65535
		// and never a negative index.
		int objectIndex = ((IntPairRecordF) record).first & 0xFFFF;
		Object[] objects = state.objectTable;

		// An index past the table's end yields an argument-free ClipState.
		if (objectIndex >= objects.length) {
			return new ClipState();
		}

		RleBitmap bitmap = ObjectConverter.tryCast(objects[objectIndex], RleBitmap.class);

		if (bitmap != null) {
			return new ClipState(bitmap.runTable.toRectangle().duplicate());
		}

		return new ClipState();
	}
}
