/*
 * Base for loaded metafile images; it holds their elements and picks an EMF or WMF reader by
 * probing the start of the stream. loadMetafile peeks at the data, rewinds, and hands the stream
 * to the chosen reader at its original position. Equality and hashing depend only on the element
 * list. Rendering to a raster goes through the default metafile renderer.
 */
package f.g.b.yf0.color;

import com.aspose.slides.exceptions.ArgumentException;

import f.g.b.yf0.drawing.Graphics;
import app.wmf.records.AldusPlaceableHeaderReader;
import app.wmf.records.WmfBitmapRecordReader;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.math.ValueConverter;
import app.wmf.model.BaseStatsRecord;
import app.wmf.model.StatsRecord;
import app.metafile.read.EmfReader;
import app.metafile.read.WmfReader;
import app.render4.MetafileRenderer;

public abstract class MetafileImage extends Graphics {
	public MetafileImage() {
	}

	public MetafileImage(int width, int height) {
	}

	public static MetafileImage loadMetafile(ByteStream data) {
		EmfReader emfReader = new EmfReader(data);
		long p1 = emfReader.stream.position();
		// Reads the first 64 bytes, then seeks back so the EMF reader starts at the same position.
		byte[] sig = new BinaryReader(emfReader.stream).readBytes(64);
		emfReader.stream.seek(p1, 0);
		// EMF header record (type 1) carrying the " EMF" signature at offset 40
		if (ValueConverter.readUnsignedIntAt(sig, 0) == 1 && ValueConverter.readUnsignedIntAt(sig, 40) == 1179469088) {
			return emfReader.readMetafile();
		} else {
			WmfReader reader = new WmfReader(data);
			long p2 = reader.stream.position();
			boolean ok;
			try {
				BaseStatsRecord base = new BaseStatsRecord();
				// ok is true when no placeable header was read, and the stream is rewound.
				// Otherwise the stream stays just past that header for the check below.
				ok = !new AldusPlaceableHeaderReader().read(new BaseStatsRecord[] { base }, reader.stream);
				if (ok) {
					reader.stream.seek(p2, 0);
				}

				StatsRecord statsRecord = new StatsRecord();
				// This result alone decides whether the data is accepted as WMF.
				ok = new WmfBitmapRecordReader().read(new StatsRecord[] { statsRecord }, reader.stream);
			} finally {
				// Runs even if a reader throws, so the stream is back at its start position before
				// readMetafile runs or the exception leaves.
				reader.stream.seek(p2, 0);
			}

			if (ok) {
				return reader.readMetafile();
			} else {
				throw new ArgumentException("Unable to read Metafile.");
			}
		}
	}

	public ElementList elements = new ElementList();

	@Override
	public void dispose() {
		// After disposal the list is null, and hashCode then returns 0.
		this.elements = null;
	}

	public abstract int count();

	public abstract IntRectangle getBounds();

	@Override
	public boolean equals(Object obj) {
		if (ValueConverter.referenceEquals(null, obj)) {
			return false;
		} else if (ValueConverter.referenceEquals(this, obj)) {
			return true;
		} else if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
			return false;
		} else {
			MetafileImage other = (MetafileImage) obj;
			return ValueConverter.objectsEqual(this.elements, other.elements);
		}
	}

	@Override
	public int hashCode() {
		return this.elements != null ? this.elements.hashCode() : 0;
	}

	@Override
	public RasterImage getRasterImage() {
		return MetafileRenderer.createDefault(this).renderDefault();
	}
}
