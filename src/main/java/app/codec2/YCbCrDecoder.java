package app.codec2;

/**
 * Decodes YCbCr samples (one of each per pixel) with the decompressor it wraps, or as stored when
 * it wraps none, and turns them into RGB when the image is read as RGB.
 */
public final class YCbCrDecoder extends Decompressor {
    public Decompressor decompressor;
    public boolean convertToRgb;

    public YCbCrDecoder(Decompressor decompressor, boolean convertToRgb) {
        this.decompressor = decompressor;
        this.convertToRgb = convertToRgb;
    }

    @Override
    public void decodeStrip(byte[] data, int offset, int bitsPerPixel, int rowStride) throws Exception {
        Decompressor d = decompressor;
        if (d == null) {
            super.decodeStrip(data, offset, bitsPerPixel, rowStride);
        } else {
            d.regionX = regionX; d.regionY = regionY; d.regionWidth = regionWidth; d.regionHeight = regionHeight;
            d.directory = directory; d.input = input; d.reader = reader; d.colorSpace = colorSpace;
            d.offset = this.offset; d.byteCount = byteCount; d.predictor = predictor; d.sampleBits = sampleBits;
            d.samplesPerPixel = samplesPerPixel; d.sampleType = sampleType; d.sourceBands = sourceBands;
            d.targetBands = targetBands; d.separatePlanes = separatePlanes;
            d.prepare();
            d.decodeStrip(data, offset, bitsPerPixel, rowStride);
        }
        if (!convertToRgb || bitsPerPixel != 24) return;
        for (int i = offset; i + 2 < data.length; i += 3) {
            int y = data[i] & 0xff, cb = (data[i + 1] & 0xff) - 128, cr = (data[i + 2] & 0xff) - 128;
            data[i] = clamp(y + 1.402 * cr);
            data[i + 1] = clamp(y - 0.344136 * cb - 0.714136 * cr);
            data[i + 2] = clamp(y + 1.772 * cb);
        }
    }

    private static byte clamp(double value) {
        return (byte) Math.max(0, Math.min(255, (int) Math.round(value)));
    }
}
