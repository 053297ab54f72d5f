/*
 * Models an EMF image as a header record plus a list of records. The geometry getters read the
 * header's entire bounds and return Integer.MIN_VALUE when no header is loaded. getScale and
 * getOffset divide device size by millimetre size. render refreshes record offsets and totals
 * before writing with EmfWriter, and getOutline rasterises through EmfRenderer at native size.
 */
package rendering.emf;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.font.cache.FontCache;
import app.encoding.TextBuilder;
import app.imaging.model.CopyableRecord;
import app.imaging.model.MetafileImage;
import app.io2.ByteStream;
import f.g.b.yf0.metafilewriter.EmfWriter;
import f.g.b.yf0.metafilewriter.RecordWriter;
import app.text.Disposable;
import app.graphics.core.metafile.records.EmfHeaderRecord;
import app.graphics.core.metafile.records.RecordHeader;
import rendering.core.EmfRenderer;
import rendering.core.RenderSettings;

public class EmfMetafile extends MetafileImage {
	
	public EmfHeaderRecord stream;
	
	public FontCache colorProfile;

	@Override
	public int getKind() {
		return this.stream != null && this.stream.header != null
		? this.stream.header.getEntireBounds().x : Integer.MIN_VALUE;
	}

	@Override
	public int getFlags() {
		return this.stream != null && this.stream.header != null
		? this.stream.header.getEntireBounds().y : Integer.MIN_VALUE;
	}

	@Override
	public void render(ByteStream target) {
		// The count and total byte size are refreshed from the list before writing, masked so both
		// stay unsigned 32-bit values.
		this.stream.header.recordCount = this.records.items.size & 0xffffffffL;
		int offset = 0;
		// Offsets are running sums of the earlier records' sizes: sizes 108, 12 and 20 give
		// offsets 0, 108 and 120 and a total of 140.
		for (int i = 0; i < this.records.items.size; i++) {
			RecordHeader header = (RecordHeader) this.records.getRecord(i);
			header.offset = offset;
			offset += header.size;
		}
		this.stream.header.bytes = offset & 0xffffffffL;
		RecordWriter writer = new EmfWriter(target);
		writer.write(this);
		// The target stream is closed only when the writer reports itself closed and still holds
		// an output.
		if (writer.closed) {
			ByteStream output = writer.output;
			if (output != null) {
				output.close();
			}
		}
	}

	@Override
	public int getCount() {
		return this.stream != null && this.stream.header != null
	    ? this.stream.header.getEntireBounds().height : Integer.MIN_VALUE;
	}

	@Override
	public float getScale() {
		// Pixels per inch are 25.4 times device pixels over millimetres, with both read as
		// unsigned: 1920 pixels over 508 mm gives 96. A zero millimetre size gives an infinite or
		// NaN result instead of throwing.
		return 25.4f * (this.stream.header.deviceSize.x & 0xffffffffL) / (this.stream.header.millimeterSize.x & 0xffffffffL);
	}

	@Override
	public float getOffset() {
		// Same calculation on the vertical axis.
		return 25.4f * (this.stream.header.deviceSize.y & 0xffffffffL) / (this.stream.header.millimeterSize.y & 0xffffffffL);
	}

	@Override
	public int getIndex() {
		return this.stream != null && this.stream.header != null
		? this.stream.header.getEntireBounds().width : Integer.MIN_VALUE;
	}

	@Override
	public int getType() {
		// With no colour profile or no first font, the type is 3; otherwise the first font's flag
		// 0 selects 5 when set and 4 when not. createRenderer sends all three types to
		// EmfRenderer.
		return this.colorProfile != null && this.colorProfile.firstFont() != null
		? this.colorProfile.firstFont().hasFlag(0)
		? 5
	    : 4
	    : 3;
	}

    @Override
	public IntRectangle getBounds() {
		return this.stream.header.bounds.toRectangle();
	}
	
	@Override
	public String toString() {
		final TextBuilder output = new TextBuilder();
		ObjectIterator<CopyableRecord> iterator = this.records.objectIterator();
		ResizableArray.ArrayIterator<CopyableRecord> cursor = (ResizableArray.ArrayIterator) iterator;
		try {
			while (cursor.hasNext()) {
				output.appendLine(((RecordHeader) cursor.next()).toString());
			}
		} finally {
			// The iterator is disposed even if a record's toString throws.
			if (iterator instanceof Disposable) {
				iterator.dispose();
			}
		}
		return output.toString();
	}

    @Override
	public RasterImage getOutline() {
		// Each call builds a new renderer over the shared settings and draws at native size.
		return new EmfRenderer(this, RenderSettings.getInstance()).render();
    }

}
