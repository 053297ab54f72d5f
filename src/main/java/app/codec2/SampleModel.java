package app.codec2;

/**
 * Lays out the samples of an image in a sample array: the bands of each pixel side by side,
 * pixels row by row, all in bank 0.
 */
public class SampleModel {
    public int dataType;
    public int width;
    public int height;
    public int numBands;

    public SampleModel(int dataType, int width, int height, int numBands) {
        this.dataType = dataType;
        this.width = width;
        this.height = height;
        this.numBands = numBands;
    }

    public int indexOf(int x, int y, int band) {
        return (y * width + x) * numBands + band;
    }

    public int getSample(int x, int y, int band, SampleArray data) {
        return data.getSampleAt(0, indexOf(x, y, band));
    }

    public void setSample(int x, int y, int band, int value, SampleArray data) {
        data.setSample(0, indexOf(x, y, band), value);
    }

    /** The samples of pixel (x, y) in a byte array, reusing obj when it is one of the right size. */
    public Object getDataElements(int x, int y, Object obj, SampleArray data) {
        byte[] pixel = obj instanceof byte[] && ((byte[]) obj).length == numBands ? (byte[]) obj : new byte[numBands];
        for (int band = 0; band < numBands; band++) pixel[band] = (byte) getSample(x, y, band, data);
        return pixel;
    }
}
