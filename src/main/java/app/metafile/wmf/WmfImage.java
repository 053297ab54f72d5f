/*
 * Wraps WMF records as an image whose size, bounds and resolution come from lazily computed region
 * metrics and an optional stats record. count() picks between two modes: 2 when info has bounds
 * with area, else 1. The size getters read rectB or rectD of metrics to match that mode.
 * readAllFrames extracts metafiles embedded in escape records, rendering goes through WmfRenderer,
 * and saving goes through WmfWriter.
 */
package app.metafile.wmf;

import com.aspose.slides.exceptions.NotSupportedException;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import f.g.b.yf0.color.CloneableNode;
import f.g.b.yf0.color.MetafileImage;
import f.g.b.yf0.drawing.Renderer;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.emf.records2.EmfEscapeRecord;
import app.emf.writers.RecordWriter;
import app.emf.writers.WmfWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import f.g.b.yf0.metafile.Metafile;
import app.registry.ObjectConverter;
import app.render.state.BoundsCalculator;
import app.render.state.RegionBounds;
import app.render4.WmfRenderer;
import app.render4.RenderSettings;
import app.text.Callback;
import app.text.SystemArray;
import app.wmf.model.BaseRecord;
import app.wmf.model.BaseStatsRecord;
import app.wmf.model.StatsRecord;

public class WmfImage extends MetafileImage {
    /**
     * When this is null, or its bounds are flat in either axis, count() reports 1 and the
     * resolution getters return a fixed 72.
     */
    public BaseStatsRecord info;
    /**
     * Filled once by ensureMetrics and never refreshed, so edits to the records made after the
     * first size query are not reflected.
     */
    public RegionBounds metrics = null;
    public StatsRecord layout;

    // Collects the metafiles embedded in escape records.
    public final Metafile[] readAllFrames() {
        ResizableArray list = new ResizableArray();
        byte[] temp = null;
        byte[] data = null;
        int dataLen = 0;
        int tmpLen = 0;
        ObjectIterator<CloneableNode> iterator = elements.typedIterator();
        // This cast needs elements.typedIterator() to return a ResizableArray.Enumerator; any
        // other iterator throws ClassCastException here.
        ResizableArray.Enumerator<CloneableNode> records = (ResizableArray.Enumerator) iterator;
        try {
            while (records.hasNext()) {
                // Every element must be a BaseRecord, or this cast fails.
                BaseRecord node = (BaseRecord) records.next();
                {
                    if (ObjectConverter.isInstanceOfType(node, EmfEscapeRecord.class)) {
                        EmfEscapeRecord r = ObjectConverter.<EmfEscapeRecord>castOrNull(node, EmfEscapeRecord.class);
                        // Non-cached chunks are collected into data until their combined length
                        // equals enhancedMetafileDataSize, which is read as unsigned.
                        if (!r.useCachedData) {
                            long total = r.enhancedMetafileDataSize & 0xffffffffL;
                            int chunkLen = r.enhancedMetafileData.length;
                            // Example: with a total of 100, chunks of 60 and then 40 complete a
                            // metafile, but 60 and then 60 gives 120 > 100, so the 60 already
                            // gathered is discarded along with the new chunk.
                            if (dataLen + (long) chunkLen > total) {
                                // a chunk that does not fit the announced size is skipped
                                data = null;
                                dataLen = 0;
                                continue;
                            }
                            if (data == null) {
                                data = new byte[chunkLen];
                            } else {
                                // Grows into a new array sized exactly to the next length, so each
                                // chunk costs one copy of everything gathered so far.
                                byte[] grown = new byte[dataLen + chunkLen];
                                System.arraycopy(data, 0, grown, 0, dataLen);
                                data = grown;
                            }
                            SystemArray.copyRange(SystemArray.wrap(r.enhancedMetafileData), 0, SystemArray.wrap(data), dataLen, chunkLen);
                            dataLen += chunkLen;
                            // A complete buffer is loaded and the state reset; a run still short
                            // of its total when the records end is dropped.
                            if (dataLen == total) {
                                list.appendItem((Metafile) MetafileImage.loadMetafile(new MemoryStream(data)));
                                data = null;
                                dataLen = 0;
                            }
                        } else {
                            // Cached data from all such records is joined into one buffer
                            // regardless of any size field, and loaded only after the loop.
                            if (temp == null) {
                                temp = new byte[r.cachedData.length];
                            } else {
                                byte[] new2 = new byte[temp.length + r.cachedData.length];
                                System.arraycopy(temp, 0, new2, 0, temp.length);
                                temp = new2;
                            }
                            SystemArray.copyRange(SystemArray.wrap(r.cachedData), 0, SystemArray.wrap(temp), tmpLen, r.cachedData.length);
                            tmpLen += r.cachedData.length;
                        }
                    }
                }
            }
        }  finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.dispose();
            }
        }
        // Unlike the chunk path, a load failure here is caught, so the frames already collected
        // are still returned.
        if (temp != null && temp.length > 0) {
            try {
                list.appendItem((Metafile) MetafileImage.loadMetafile(new MemoryStream(temp)));
            } catch (RuntimeException ignored) {
                // data that cannot be read as a metafile is skipped
            }
        }
        return (Metafile[]) list.toArray(new Metafile[0]);
    }

    @Override
    public Renderer getRenderer() {
        // Always throws; drawing onto this image is not supported.
        throw new NotSupportedException("Unable to create graphics from wmf metafile.");
    }

    @Override
    public RasterImage getRasterImage() {
        // Renders with default settings on every call; nothing is cached.
        return new WmfRenderer(this, RenderSettings.getDefault()).renderDefault();
    }

    @Override
    public int getHeight() {
        ensureMetrics();
        // count() decides which metrics rectangle applies: rectB when the stats bounds have area,
        // otherwise rectD.
        if (count() == 2) {
            return metrics.rectB.height;
        } else {
            return metrics.rectD.height;
        }
    }

    @Override
    public int getFrameCount() {
        ensureMetrics();
        // Returns the x of the rectangle chosen the same way as in getHeight.
        if (count() == 2) {
            return metrics.rectB.x;
        } else {
            return metrics.rectD.x;
        }
    }

    @Override
    public int getWidth() {
        ensureMetrics();
        if (count() == 2) {
            return metrics.rectB.width;
        } else {
            return metrics.rectD.width;
        }
    }

    @Override
    public int count() {
        // Example: bounds with left 0, right 500, top 0 and bottom 400 yield 2; equal left and
        // right, or a null info, yield 1.
        if (info != null && info.bounds.left != info.bounds.right && info.bounds.top != info.bounds.bottom) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getFrameIndex() {
        ensureMetrics();
        if (count() == 2) {
            // Returns the y of the rectangle chosen the same way as in getHeight.
            return metrics.rectB.y;
        }
        return metrics.rectD.y;
    }

    @Override
    public float getHorizontalResolution() {
        if (count() == 2) {
            // Only the low 16 bits of value are used, so 0x10060 gives 96.
            return info.value & 65535;
        } else {
            return 72.0f;
        }
    }

    @Override
    public float getVerticalResolution() {
        if (count() == 2) {
            return info.value & 65535;
        } else {
            return 72.0f;
        }
    }

    @Override
    public IntRectangle getBounds() {
        ensureMetrics();
        // Unlike the size getters, this always returns rectD whatever count() says, and it returns
        // the cached rectangle itself.
        return metrics.rectD;
    }

    @Override
    public void save(ByteStream s) {
        RecordWriter wr = new WmfWriter(s);
        wr.write(this);
        // Closes the writer's stream only when the writer reports closed and holds a stream.
        if (wr.closed) {
            ByteStream stream = wr.stream;
            if (stream != null) {
                stream.close();
            }
        }
    }

    public final void ensureMetrics() {
        // Computed with default settings on first use by any size or bounds getter.
        if (metrics == null) {
            BoundsCalculator bcl = new BoundsCalculator(this, RenderSettings.getDefault());
            metrics = bcl.getBounds();
        }
    }
}
