package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The IMDATA record (127) of a picture fill: the image format in bytes 0-1 (14, the image file
 * as it is), the environment in bytes 2-3 (1), the image length in bytes 4-7, then the image.
 */
public class ImageRecord extends RecordHeader4 {
    public ImageRecord(byte[] image) {
        this.recordType = (short) 127;
        this.data = new byte[8 + image.length];
        this.dataLength = (short) this.data.length;
        this.data[0] = 14;
        this.data[2] = 1;
        System.arraycopy(ByteUtil.intToBytes(image.length), 0, this.data, 4, 4);
        System.arraycopy(image, 0, this.data, 8, image.length);
    }
}
