/*
 * Links one PPImage of a presentation to its binary blip record. Each instance registers itself in
 * its owner's image-context map and in one of two index tables, chosen by typeIndex. It can start
 * from an existing image, in which case the blip is built lazily from the image bytes. It can also
 * start from a blip that was read in, in which case createImage adds the blip's bytes to the
 * presentation as a new image. When writing, writeReference counts references, toRecord emits the
 * store entry carrying that count, and writeRecord emits the blip itself.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.BadImageFormatException;
import com.aspose.slides.internal.imageio.ImageReaderFactory;
import com.aspose.slides.internal.imaging.ImageFormatDetector;
import com.aspose.slides.internal.lang.TypeUtils;
import com.aspose.slides.internal.officeart.BlipRecordWriter;
import com.aspose.slides.internal.officeart.BlipReferenceWriter;
import com.aspose.slides.internal.officeart.EncodedBlip;

class ImageContext {
    /**
     * Selects the table in register: 0 and 2 use the 1-based indexed table, 1 uses the zero-based
     * table, and any other value throws there.
     */
    private int typeIndex;
    /**
     * -1 means no index was given, and register then assigns the next slot of the chosen table.
     */
    private int index;
    private PPImage image;
    private com.aspose.slides.internal.officeart.Blip loadedImage;
    private FontFile owner;

    /**
     * Constructor for an image that already exists; the blip stays null until getLoadedImage
     * builds it.
     */
    ImageContext(PPImage image,
                 int typeIndex, FontFile doc) {
        index = -1;
        refCount = 0;
        binaryCache = null;

        owner = doc;
        this.image = image;
        loadedImage = null;
        this.typeIndex = typeIndex;

        register();
    }

    /**
     * Leaves image null, so register skips the context map and only adds the entry to the 1-based
     * indexed table.
     */
    protected ImageContext(FontFile doc) {
        index = -1;
        refCount = 0;
        binaryCache = null;
        owner = doc;
        loadedImage = null;
        this.typeIndex = 2;

        register();
    }

    /**
     * Constructor for a blip that was read in with a known index; owner and loadedImage must be
     * set before createImage, because it reads both.
     */
    ImageContext(com.aspose.slides.internal.officeart.Blip loadedImage, int typeIndex, int index,
                 FontFile doc) {
        this.index = -1;
        refCount = 0;
        binaryCache = null;

        owner = doc;
        this.index = index;
        this.loadedImage = loadedImage;
        image = createImage();
        this.typeIndex = typeIndex;

        register();
    }

    /**
     * Picks the bytes by blip kind: raw and encoded blips give getData, stream blips give their
     * raw data, and JPEG blips give their original data when the blip type is 3. Only JPEG blips
     * carry the offsets over to the new image, and any other blip kind throws ArgumentException.
     */
    private PPImage createImage() {
        Presentation pres = owner.getPresentation();
        byte[] imageData;
        int offsetX = 0, offsetY = 0;
        if ((TypeUtils.isInstanceOf(loadedImage, com.aspose.slides.internal.officeart.RawBlip.class)) || (TypeUtils.isInstanceOf(loadedImage, EncodedBlip.class))) {
            imageData = loadedImage.getData();
        } else if (TypeUtils.isInstanceOf(loadedImage, com.aspose.slides.internal.officeart.StreamBlip.class)) {
            imageData = loadedImage.getRawData();

        } else if (TypeUtils.isInstanceOf(loadedImage, com.aspose.slides.internal.officeart.JpegBlip.class)) {
            com.aspose.slides.internal.officeart.JpegBlip jpegImage = (com.aspose.slides.internal.officeart.JpegBlip) loadedImage;
            if (loadedImage.getBlipType() == 3) {
                imageData = jpegImage.getOriginalData();
            } else {
                imageData = loadedImage.getData();
            }
            offsetX = jpegImage.getOffsetX();
            offsetY = jpegImage.getOffsetY();
        } else {
            throw new ArgumentException();
        }

        // Only data carrying a recognised size header is checked; a negative width or height read
        // from it is rejected before the image is added.
        if (ImageFormatDetector.hasSizeHeader(imageData) || ImageFormatDetector.hasExtendedSizeHeader(imageData)) {
            app.drawing3.Size imageSize = ImageReaderFactory.create(imageData).readSize();
            if (imageSize.getWidth() < 0 || imageSize.getHeight() < 0) {
                throw new BadImageFormatException();
            }
        }

        PPImage newImage = (PPImage) pres.getImages().addImage(imageData);
        newImage.getImageProperties().setOffsetX(offsetX);
        newImage.getImageProperties().setOffsetY(offsetY);

        return newImage;
    }

    /**
     * Registers in the map keyed by image only if the key is absent, so the first context made for
     * an image stays the one found there.
     */
    private void register() {
        if (getImage() != null) {
            if (!owner.getImageContextMap().containsKey(getImage())) {
                owner.getImageContextMap().addItem(getImage(), this);
            }
        }

        switch (typeIndex) {
            case 0:
            case 2:
                if (index < 0) {
                    // For example, with 3 entries in the 1-based table the new context gets index
                    // 4; with 3 entries in the zero-based table it gets index 3.
                    index = owner.getIndexedImages().size() + 1;
                }
                owner.getIndexedImages().addItem(index, this);
                break;

            case 1:
                if (index < 0) {
                    index = owner.getZeroIndexedImages().size();
                }

                owner.getZeroIndexedImages().addItem(index, this);
                break;

            default:
                throw new ArgumentOutOfRangeException("Illegal typeIndex for Image context.");
        }
    }

    /**
     * Re-encodes the image bytes as a blip by detected format. Formats 1 and 2 become a JPEG blip,
     * using the offset-aware factory only when both offsets are non-zero. Formats 0 and 3 to 8
     * become a stream blip, and any other value yields null. A null image also yields null.
     */
    com.aspose.slides.internal.officeart.Blip loadImageData() {
        if (image == null) {
            return null;
        }

        com.aspose.slides.internal.officeart.Blip result = null;
        byte[] imageData = image.getBinaryData();

        int formatData = ImageFormatDetector.detectFormat(imageData);
        app.io2.MemoryStream stream = new app.io2.MemoryStream(imageData);
        try {
            switch (formatData) {
                case 1:
                case 2: {
                    com.aspose.slides.internal.headers.ImageHeader header = (com.aspose.slides.internal.headers.ImageHeader) com.aspose.slides.internal.headers.ImageHeader
                        .read(stream);
                    // Rewinds after the header read so the blip factory sees the data from its
                    // first byte.
                    stream.setPosition(0);
                    result = (image.getImageProperties().getOffsetX() == 0)
                        || (image.getImageProperties().getOffsetY() == 0)
                            ? com.aspose.slides.internal.officeart.JpegBlip.create(header, stream)
                            : com.aspose.slides.internal.officeart.JpegBlip.createWithOffsets(header,
                                image.getImageProperties().getOffsetX(), image.getImageProperties().getOffsetY(), stream);
                    break;
                }
                case 0:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    result = com.aspose.slides.internal.officeart.StreamBlip.create(stream);
                    break;
            }
        } finally {
            stream.dispose();
        }

        return result;
    }

    /**
     * Builds the blip store entry and, as a side effect, queues the blip on the owner's delay
     * stream. The reference count comes from refCount, so every writeReference call for this image
     * must come before this one. The hash is taken as given.
     */
    final com.aspose.slides.internal.officeart.BlipStoreEntry toRecord(long eqHash) {
        com.aspose.slides.internal.officeart.BlipStoreEntry result = new com.aspose.slides.internal.officeart.BlipStoreEntry();
        com.aspose.slides.internal.officeart.Blip record = getLoadedImage();

        result.getHeader().setVersion((byte) 2);
        result.getHeader().setInstance((short) record.getBlipType());
        result.setWin32Type((byte) record.getBlipType());

        result.setMacType((byte) record.getBlipType());
        result.setHash(eqHash);
        // record size read as unsigned 32-bit
        result.setSize((record.getRecordSize() & 0xFFFFFFFFL) + 8L & 0xFFFFFFFFL);

        result.setUsage(0xFF);
        result.setUid(record.getUid().toByteArray());

        result.setReferenceCount(refCount);
        owner.getOutput().getDelayStream().write(record);
        return result;
    }

    private long refCount;

    /**
     * Writes the index as an unsigned 32-bit value and counts each call toward the reference count
     * later stored by toRecord.
     */
    final void writeReference(BlipReferenceWriter writer) {
        writer.writeUInt32(getIndex() & 0xFFFFFFFFL);
        ++refCount;
    }

    final void writeRecord(BlipRecordWriter writer) {
        // The index is narrowed to 16 bits here.
        writer.writeIndex((short) getIndex());
        com.aspose.slides.internal.officeart.Blip record = getLoadedImage();
        writer.writeBlip(record);
        writer.writeBlipType(record.getBlipType());
    }

    private byte[] binaryCache;

    /**
     * Stores the entry's uid as the binary cache, so getBinaryData returns it without building the
     * blip; the image must be non-null.
     */
    final void readRecord(com.aspose.slides.internal.officeart.BlipStoreEntry bitmap) {
        binaryCache = bitmap.getUid();
        ImageProperties imageProps = image.getImageProperties();
        imageProps.setUid(bitmap.getUid());
        imageProps.setExtraData(bitmap.getExtraData());
    }

    final PPImage getImage() {
        return image;
    }

    /**
     * Builds the blip on first use and keeps it, so later changes to the image bytes are not
     * picked up.
     */
    final com.aspose.slides.internal.officeart.Blip getLoadedImage() {
        if (loadedImage == null) {
            loadedImage = loadImageData();
        }
        return loadedImage;
    }

    final int getIndex() {
        return index;
    }

    /**
     * Falls back to the uid bytes of the loaded blip when readRecord has not filled the cache.
     */
    final byte[] getBinaryData() {
        if (binaryCache == null) {
            binaryCache = getLoadedImage().getUid().toByteArray();
        }
        return binaryCache;
    }
}
