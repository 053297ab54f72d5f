package app.codec2;

/**
 * The image a TIFF reader decodes into: 8-bit sRGB samples, with alpha when the image
 * has more samples than colour components, and the colour model that turns them into ARGB.
 */
public final class ColorSpaceInfo {
    public TiffImageInfo imageInfo;
    public IndexEntry model;
    public IndexEntry indexEntry;
    public SampleModel sampleModel;
    public SampleArray sampleArray;

    public static ColorSpaceInfo create(TiffImageInfo dir) {
        ColorSpaceInfo info = new ColorSpaceInfo();
        info.imageInfo = dir;
        int samples = Math.max(dir.samplesPerPixel, 1);
        info.gray = dir.photometric == 0 || dir.photometric == 1 || dir.photometric == 4 || (dir.photometric == -1 && samples < 3);
        ColorSpace space = ColorSpace.fromId(1000);
        boolean hasAlpha = dir.photometric != 3 && samples > (info.gray ? 1 : 3);
        int[] bits = new int[space.componentCount + (hasAlpha ? 1 : 0)];
        java.util.Arrays.fill(bits, 8);
        info.model = info.indexEntry = new LookupSampleModel(space, bits, hasAlpha, false, hasAlpha ? 3 : 1, 0);
        info.sampleModel = new SampleModel(0, dir.imageWidth, dir.imageHeight, bits.length);
        info.sampleArray = new ByteRaster(dir.imageWidth * dir.imageHeight * bits.length, 1);
        return info;
    }

    /** Whether the samples are gray; their one colour band goes to red, green and blue. */
    public boolean gray;

    /** Stores an 8-bit sample; bands the image does not hold are dropped. */
    public void store(int x, int y, int band, int value) {
        if (gray) {
            if (band == 0) {
                sampleModel.setSample(x, y, 1, value, sampleArray);
                sampleModel.setSample(x, y, 2, value, sampleArray);
            } else {
                band += 2;
            }
        }
        if (band < sampleModel.numBands) sampleModel.setSample(x, y, band, value, sampleArray);
    }
}
