/*
 * Wraps one picture for a render cache, linking an image file in the presentation's image store
 * with the binary picture record it came from or can be rebuilt into. Each constructor ends with
 * register, which files the context in the owner's paint cache under its image part and in the
 * size or weight cache under an index chosen by typeIndex. The record-based constructor pulls
 * bytes out of the record, reassembling stored metafile data with an optional placeable header,
 * and loads them into the store. readImage and getImage go the other way, parsing stored bytes
 * back into a record on first demand, and createRecord wraps that record in a picture blip entry.
 */
package app.chart2;

import app.drawing3.IntRectangle;
import app.io2.MemoryStream;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.BadImageFormatException;

public class ImageContext {
    public RenderCache owner;
    public ImageFile imagePart;
    public int typeIndex;
    /**
     * -1 means no index yet, so register assigns the next slot of the chosen cache.
     */
    public int index = -1;
    /**
     * Cached record, null until the record-based constructor sets it or getImage reads it back
     * from imagePart.
     */
    public ppt.records.BinaryRecord2 image;
    /**
     * Copied into cacheSize by createRecord.
     */
    public long offset = 0L;
    public byte[] bytes = null;

    /**
     * Has no image part, so register skips the paint cache and, with typeIndex 2, only takes a
     * size-cache slot.
     */
    public ImageContext(RenderCache owner) {
        this.owner = owner;
        image = null;
        typeIndex = 2;
        register();
    }

    public ImageContext(ImageFile imagePart, int typeIndex, RenderCache owner) {
        this.owner = owner;
        this.imagePart = imagePart;
        image = null;
        this.typeIndex = typeIndex;
        register();
    }

    public ImageContext(ppt.records.BinaryRecord2 image, int typeIndex, int groupId, RenderCache owner) {
        this.owner = owner;
        // Set before register, so a non-negative groupId is kept as the cache key instead of a
        // computed one.
        this.index = groupId;
        this.image = image;
        Presentation presentation = owner.presentation;

        // These stay 0 unless the record is an ExOleObjStgRecord; zero later makes readImage fall
        // back to the metafile bounds.
        int rowCount = 0;
        int colCount = 0;
        byte[] bytes;
        if (app.registry.ObjectConverter.isInstanceOfType(image, ppt.records.EscherDggContainer.class) || app.registry.ObjectConverter.isInstanceOfType(this.image, ppt.records.EmfPictureAtom.class)) {
            bytes = this.image.getPayload();
        } else if (app.registry.ObjectConverter.isInstanceOfType(this.image, ppt.records.EscherBlipRecord.class)) {
            bytes = this.image.payload;
        } else if (app.registry.ObjectConverter.isInstanceOfType(this.image, ppt.records.ExOleObjStgRecord.class)) {
            ppt.records.ExOleObjStgRecord oleObjStgRecord = (ppt.records.ExOleObjStgRecord) this.image;
            // Instance 3 marks stored metafile data that must be reassembled: an optional header
            // followed by the payload, decompressed or copied as is.
            if (this.image.getInstance() == 3) {
                MemoryStream memoryStream = new MemoryStream(0);
                {
                    if (oleObjStgRecord.getInstance() != 2) {
                        // 22-byte placeable metafile header
                        byte[] bytes1 = new byte[22];

                        // The bounds come from persistId, objectId, dataType and linkType and are
                        // written as unsigned shorts at offsets 6 to 12; metric stays 96 unless
                        // scale values are stored.
                        int xLeft = oleObjStgRecord.persistId, yTop = oleObjStgRecord.objectId,
                                xRight = oleObjStgRecord.dataType, yBottom = oleObjStgRecord.linkType,
                                metric = 96, reserved1 = 0;
                        long placeableKey = 2596720087L;

                        app.office.util.CodecUtils.writeLittleEndian(bytes1, 0, placeableKey, 4);
                        app.office.util.CodecUtils.writeUnsignedShort(bytes1, 4, reserved1);

                        app.office.util.CodecUtils.writeUnsignedShort(bytes1, 6, xLeft);
                        app.office.util.CodecUtils.writeUnsignedShort(bytes1, 8, yTop);
                        app.office.util.CodecUtils.writeUnsignedShort(bytes1, 10, xRight);
                        app.office.util.CodecUtils.writeUnsignedShort(bytes1, 12, yBottom);

                        // Both scale values must be non-zero because they are divisors, read as
                        // unsigned. Example: dataType minus persistId of 1000 with scaleType
                        // 19050000 gives dpiX = 1828800 * 1000 / 19050000 = 96; if dpiY is also
                        // 96, each half is 48 and metric is (48 + 48) >> 1 = 48.
                        if (oleObjStgRecord.scaleType != 0 && oleObjStgRecord.sourceIndex != 0) {
                            long emuWidth = app.registry.ObjectConverter.toUInt64(oleObjStgRecord.dataType - oleObjStgRecord.persistId, 9);
                            long emuHeight = app.registry.ObjectConverter.toUInt64(oleObjStgRecord.linkType - oleObjStgRecord.objectId, 9);
                            long emuDpi = app.registry.ObjectConverter.toUInt64(1828800, 9);
                            long dpiX = emuDpi * emuWidth / (oleObjStgRecord.scaleType & 0xFFFFFFFFL);
                            long dpiY = emuDpi * emuHeight / (oleObjStgRecord.sourceIndex & 0xFFFFFFFFL);
                            // halves rounded up, then averaged
                            metric = ((int) (dpiX + (dpiX & 1L)) >> 1) + ((int) (dpiY + (dpiY & 1L)) >> 1) >> 1 & 0xFFFF;
                        }

                        app.office.util.CodecUtils.writeUnsignedShort(bytes1, 14, metric);
                        app.office.util.CodecUtils.writeUnsignedShort(bytes1, 16, reserved1);
                        app.office.util.CodecUtils.writeUnsignedShort(bytes1, 18, reserved1);

                        // seeded with the xor of both halves of the placeable key
                        int cCheckSum = 0x5711;

                        // The reserved words are zero, so xoring them leaves the sum unchanged;
                        // only the low 16 bits are written at offset 20.
                        cCheckSum ^= xLeft;
                        cCheckSum ^= yTop;
                        cCheckSum ^= xRight;
                        cCheckSum ^= yBottom;
                        cCheckSum ^= metric;
                        cCheckSum ^= reserved1;
                        app.office.util.CodecUtils.writeUnsignedShort(bytes1, 20, cCheckSum & 0xFFFF);

                        memoryStream.write(bytes1, 0, bytes1.length);
                    }

                    byte[] chunk;
                    // Compression 0 inflates the payload to uncompressedSize bytes, 254 means it
                    // is stored uncompressed, and any other value aborts the constructor.
                    switch (oleObjStgRecord.compression) {
                        case 0:
                            chunk = app.chart2.ArrayUtil.decompress(oleObjStgRecord.payload, (int) oleObjStgRecord.uncompressedSize, 1);
                            memoryStream.write(chunk, 0, chunk.length);
                            break;
                        case 254:
                            chunk = oleObjStgRecord.payload;
                            memoryStream.write(chunk, 0, chunk.length);
                            break;
                        default:
                            throw new com.aspose.slides.exceptions.Exception("Unknown metafile compression method.");
                    }
                    bytes = memoryStream.toArray();
                }
            } else {
                bytes = ((ppt.records.ExOleObjStgRecord) this.image).getPayload();
            }
            // Stored on the image part's memo so readImage can rebuild the record with the same
            // scale values.
            rowCount = oleObjStgRecord.scaleType;
            colCount = oleObjStgRecord.sourceIndex;
        } else
            throw new ArgumentException();

        // Only EMF, icon and placeable WMF data get this size check; a negative width or height
        // rejects the bytes before they reach the store.
        if (f.g.b.yf0.tiff.ImageUtil.isEmf(bytes) || f.g.b.yf0.tiff.ImageUtil.isIcon(bytes) || f.g.b.yf0.tiff.ImageUtil.isWmfPlaceable(bytes)) {
            IntRectangle size = app.media.chunks.ImageHelper.getImageSize(bytes).duplicate();
            if (size.width < 0 || size.height < 0) {
                throw new BadImageFormatException();
            }
        }

        // Loading through the presentation's store yields the image part that register and
        // readImage use; the cast expects the store to return an ImageFile.
        this.imagePart = (ImageFile) presentation.imageStore.loadFromBytes(bytes);

        this.imagePart.memo.rowCount = rowCount;
        this.imagePart.memo.columnCount = colCount;

        this.typeIndex = typeIndex;
        this.register();
    }

    /**
     * The paint cache keeps the first context added for an image part; later contexts sharing that
     * part are skipped there but still get their own slot. Types 0 and 2 share the size cache with
     * default index count + 1, so 1 on an empty cache, while type 1 uses the weight cache with
     * default index count, so 0 on an empty cache; any other type throws.
     */
    public final void register() {
        if (this.imagePart != null && !this.owner.paintCache.containsKey(this.imagePart)) {
            owner.paintCache.add(this.imagePart, this);
        }

        switch (this.typeIndex) {
            case 0:
            case 2:
                if (this.index < 0) {
                    this.index = owner.sizeCache.count + 1;
                }
                owner.sizeCache.add(this.index, this);
                break;
            case 1:
                if (this.index < 0) {
                    this.index = owner.weightCache.count;
                }
                owner.weightCache.add(this.index, this);
                break;
            default:
                throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("Illegal typeIndex for Image context.");
        }
    }

    /**
     * Chooses the reader by the format detected in the stored bytes; returns null when there is no
     * image part or the format is not one of the listed cases.
     */
    public ppt.records.BinaryRecord2 readImage() {
        if (this.imagePart == null) {
            return null;
        }
        byte[] imageBytes = this.imagePart.getBytes();
        ppt.records.BinaryRecord2 result = null;

        switch (f.g.b.yf0.tiff.ImageUtil.getFormat(imageBytes)) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8: {
                MemoryStream memoryStream1 = new MemoryStream(imageBytes);
                try {
                    result = ppt.records.EscherBlipRecord.readBlip(memoryStream1);
                } finally {
                    memoryStream1.dispose(true);
                }
                break;
            }
            case 1:
            case 2: {
                MemoryStream memoryStream = new MemoryStream(imageBytes);
                try {
                    app.image.model.MetafileImage metafileImage =
                            (app.image.model.MetafileImage) app.drawing3.BaseImage.fromStream(memoryStream);
                    // Reading the metafile advances the stream, so it is rewound before parse
                    // reads the raw bytes.
                    memoryStream.setPosition(0L);
                    if (this.imagePart.memo.rowCount != 0 && this.imagePart.memo.columnCount != 0) {
                        result = ppt.records.ExOleObjStgRecord.parse(metafileImage,
                                this.imagePart.memo.rowCount,
                                this.imagePart.memo.columnCount, memoryStream);
                    } else {
                        // Without stored scale values the bounds are multiplied by 12700, so 100
                        // by 50 becomes 1270000 by 635000.
                        IntRectangle sz = metafileImage.createInfo().getBounds().duplicate();
                        result = ppt.records.ExOleObjStgRecord.parse(metafileImage,
                                sz.width * 12700,
                                sz.height * 12700, memoryStream);
                    }
                } finally {
                    memoryStream.dispose(true);
                }
            }
            break;
        }
        return result;
    }

    /**
     * Builds the blip entry for getImage's record and appends that record to the layout host's
     * picture store, so each call appends it again. uncompressedSize is the data size read as
     * unsigned plus 8, kept to 32 bits, so a data size of 1000 gives 1008.
     */
    public final ppt.records.PictureBlipRecord createRecord(long recordOffset) {
        ppt.records.PictureBlipRecord rec = new ppt.records.PictureBlipRecord();
        ppt.records.BinaryRecord2 image = this.getImage();
        rec.header.version = 2;
        rec.header.instance = (short) image.getInstance();
        rec.recVersion = (byte) image.getInstance();
        rec.recInstance = (byte) image.getInstance();
        rec.cacheOffset = recordOffset;
        rec.uncompressedSize = ((long) image.getDataSize() & 0xFFFFFFFFL) + 8L & 0xFFFFFFFFL;
        rec.formatCode = 0xFF;
        rec.uid = image.buffer.toByteArray();
        rec.cacheSize = this.offset;
        this.owner.layoutHost.pictureStore.children.appendItem(image);
        return rec;
    }

    /**
     * Reads lazily and caches the result; a null result is not kept, so the next call tries again.
     */
    public final ppt.records.BinaryRecord2 getImage() {
        if (this.image == null) {
            this.image = this.readImage();
        }
        return this.image;
    }
}
