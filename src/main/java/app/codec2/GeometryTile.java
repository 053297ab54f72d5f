/*
 * Wraps encoded image bytes placed at a packed position (tileX) and size (tileY), with optional
 * padding, as a drawable element. render is the main path: it probes the bytes' type and either
 * returns the tile unchanged, returns a copy carrying ImageProbe.getNoImageBytes, or, for type
 * codes 2 and 3, parses them as a Metafile, renders it once per target size into a cache held by
 * the DrawingContext, and hands a framed Brush to the visitor. That cache is keyed first by the
 * byte contents, then by the packed target size kept in each entry's time field. accept reaches
 * visitors through visitBitmapData.
 */
package app.codec2;

import app.chart2.ByteUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class GeometryTile extends ContentWriter implements Cloneable {
	public Collection<Element2> features;
	public long tileX;
	public long tileY;
	public Padding2 transform;
	public byte[] data;

	public GeometryTile(long tileX, long tileY, byte[] data) {
		this(tileX, tileY, data, null);
	}

	/**
	 * Needs a non-null tile; the clone keeps position, size and features but takes the bytes from
	 * ImageProbe.getNoImageBytes and drops the padding.
	 */
	public static GeometryTile copy(GeometryTile geometryTile) throws Exception {
		if (geometryTile != null) {
			try {
				GeometryTile geometryTile2 = (GeometryTile) geometryTile.clone();
				geometryTile2.data = ImageProbe.getNoImageBytes();
				geometryTile2.transform = null;
				return geometryTile2;
			} catch (CloneNotSupportedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new NullPointerException();
	}

	@Override
	public final Object duplicate() {
		try {
			return clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public final void accept(ElementVisitor elementVisitor) throws Exception {
		elementVisitor.visitBitmapData(this);
	}

	public final int getType() throws Exception {
		return ImageProbe.detectType(this.data);
	}

	public final GeometryTile render(ElementVisitor elementVisitor, DrawingContext drawingContext, Matrix2 matrix2) throws Exception {
		DrawingContext.TimedEntry entry;
		int detectType = ImageProbe.detectType(this.data);
		// For these type codes the caller keeps this tile as it is.
		if (detectType == 0 || detectType == 5 || detectType == 6 || detectType == 7 || detectType == 8 || detectType == 9) {
			return this;
		}
		if (detectType == 2 || detectType == 3) {
			if (drawingContext != null) {
				Metafile tiffReader = new Metafile(this.data);
				long size = this.tileY;
				Padding2 extensionData = this.transform;
				int type = tiffReader.type;
				long packedValue;
				// The bounds' own size is the key unless the metafile type is 1 or 2, smoothing is
				// on and a matrix is given.
				if (!(type == 1 || type == 2)) {
					packedValue = tiffReader.bounds.packedValue();
				} else if (!drawingContext.owner.smooth) {
					packedValue = tiffReader.bounds.packedValue();
				} else if (matrix2 == null) {
					packedValue = tiffReader.bounds.packedValue();
				} else {
					// Scale the size by the matrix, then convert from 72 to 96 units per inch
					float[] values = matrix2.getValues();
					// Example: a matrix scale of 2 on a width of 36 gives 72 units, then 96
					// pixels.
					float width = Math.abs(values[0]) * Float.intBitsToFloat((int) size);
					float height = Math.abs(values[1]) * ByteUtil.highFloat(size);
					double pixelWidth = width / 72.0 * 96.0;
					double pixelHeight = height / 72.0 * 96.0;
					// Padding enlarges the target: left and top of 0.1 each divide by 0.8, so 96
					// becomes 120.
					if (!Padding2.isEmpty(extensionData)) {
						pixelWidth /= 1.0 - extensionData.left - extensionData.top;
						pixelHeight /= 1.0 - extensionData.right - extensionData.bottom;
					}
					packedValue = FontUtils.packInts(FontUtils.roundToInt(pixelWidth), FontUtils.roundToInt(pixelHeight));
				}
				BytesKey segment = new BytesKey(this.data);
				// The list is stored before rendering because the new entry is added later through
				// a second lookup of the same key.
				ArrayList<DrawingContext.TimedEntry> lookup = drawingContext.pending.lookup(segment);
				if (lookup == null) {
					lookup = new ArrayList<>();
					drawingContext.pending.store(segment, lookup, false);
				}
				Iterator<DrawingContext.TimedEntry> it = lookup.iterator();
				while (true) {
					if (!it.hasNext()) {
						entry = null;
						break;
					}
					DrawingContext.TimedEntry next = it.next();
					if (next.time == packedValue) {
						entry = next;
						break;
					}
				}
				if (entry == null) {
					RenderOptions renderContext = new RenderOptions(drawingContext.owner.fonts);
					renderContext.targetSize = packedValue;
					// Rendering targets a 1000 by 1000 space, which the framing below maps onto
					// the tile.
					Brush renderWithTransform = MetafileRenderer.create(tiffReader, renderContext).renderWithTransform(ByteUtil.packFloats(1000.0f, 1000.0f), drawingContext.owner);
					if (drawingContext.owner.clip && renderWithTransform != null) {
						ShapeRecorder shapeRecorder = new ShapeRecorder();
						renderWithTransform.accept(shapeRecorder.visitor);
						renderWithTransform = new Brush();
						renderWithTransform.setContent(shapeRecorder.build().content);
					}
					if (drawingContext.active && renderWithTransform != null) {
						BoundsCollector boundsCollector = new BoundsCollector();
						// The collector's fields are zeroed before the pass so its maxima start
						// from nothing.
						boundsCollector.maxSize = 0.0f;
						boundsCollector.minSize = 0.0f;
						boundsCollector.maxArea = 0.0f;
						boundsCollector.clipOut = 0;
						boundsCollector.skipClip = 0;
						boundsCollector.control = 0;
						boundsCollector.adjust = false;
						renderWithTransform.accept(boundsCollector);
						// Shrink oversized output and compensate with the inverse scale
						float min = Math.min(boundsCollector.maxSize >= drawingContext.opacity ? (drawingContext.opacity - 1.0f) / boundsCollector.maxSize : 1.0f, boundsCollector.maxArea >= 1296.0f ? 1296.0f / boundsCollector.maxArea : 1.0f);
						// Example: opacity 101 and maxSize 200 give 0.5, maxArea 2592 also gives
						// 0.5, so content shrinks by half and the transform scales by 2.
						if (!(min >= 1.0f)) {
							new Scaler().apply(renderWithTransform, min, false);
							if (renderWithTransform.transform == null) {
								renderWithTransform.transform = new Matrix2();
							}
							renderWithTransform.transform.scale(1.0f / min, 1.0f / min, 1);
						}
					}
					// A null brush is cached too, so a failed render is not retried at this size.
					entry = new DrawingContext.TimedEntry(packedValue, renderWithTransform);
					ByteUtil.addEntry(drawingContext.pending.lookup(segment), entry);
				}
			} else {
				throw null;
			}
		} else {
			return copy(this);
		}
		Brush brush = entry.brush;
		if (brush == null) {
			return null;
		}
		// Paint and transform are set on a new Brush built from a copy, not on the cached brush.
		Brush copy = (Brush) brush.copy();
		Brush brush2 = new Brush();
		brush2.copyFrom(copy);
		FloatRect floatRect = new FloatRect(0.0f, 0.0f, 1000.0f, 1000.0f);
		// A non-empty padding replaces the full frame with the rectangle it derives from it.
		if (!Padding2.isEmpty(this.transform)) {
			floatRect = this.transform.transformRect(floatRect);
		}
		brush2.paint = Bitmap2.fromRect(floatRect);
		brush2.transform = new Matrix2();
		// Translate to the tile's corner, scale the frame to the tile size, then shift the frame's
		// origin to zero; a 1000-wide frame on a 200-wide tile scales by 0.2.
		brush2.transform.translate(Float.intBitsToFloat((int) this.tileX), FontUtils.getY(this.tileX), 0);
		brush2.transform.scale(Float.intBitsToFloat((int) this.tileY) / floatRect.width, ByteUtil.highFloat(this.tileY) / floatRect.height, 0);
		brush2.transform.translate(-floatRect.x, -floatRect.y, 0);
		CompositeItem.addIfNotEmpty(brush2, this.features);
		brush2.accept(elementVisitor);
		// Null tells the caller the content has already gone to the visitor.
		return null;
	}

	public final FloatRect getPosition() {
		return new FloatRect(this.tileX, this.tileY);
	}

	public GeometryTile(long tileX, long tileY, byte[] data, Padding2 transform) {
		this.tileX = 0;
		this.tileY = 0;
		this.tileX = tileX;
		this.tileY = tileY;
		this.transform = transform;
		this.data = data;
	}

	public final FloatRect bounds() {
		return getPosition();
	}

	public final FloatRect getBounds() {
		return getPosition();
	}

	public final byte[] getImageBytes() {
		return data;
	}
}
