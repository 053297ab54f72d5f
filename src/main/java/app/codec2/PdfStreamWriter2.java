/*
 * Prepares an image and writes it through a PclXlWriter as header attributes, a data block and
 * trailer attributes. load must run before the writers. It sets data, width, height and state,
 * keeps input of detected type 5 as it is unless padding applies, and otherwise re-encodes the
 * image as JPEG at quality 90. writeHeader, writeData and writeTrailer only read those fields and
 * valueBits.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class PdfStreamWriter2
{
    public PclXlWriter output;
    /**
     * Packs the two floats that writeHeader writes; set by load.
     */
    public long valueBits;
    public byte[] data;
    public byte state;
    public int width;
    public int height;
    
    public PdfStreamWriter2(final PclXlWriter output) {
        this.valueBits = 0L;
        this.output = output;
    }
    
    public final void writeData() throws Exception {
        final PclXlWriter output = this.output;
        final byte[] data = this.data;
        // data marker, then the encoded length and the raw bytes
        output.output.writeByte((byte)-6);
        final byte[] lengthBytes = ByteUtil.intToBytes(data.length);
        output.writeBytes(lengthBytes, lengthBytes.length);
        // data must be non-null here, so load has to run first.
        for (int i = 0; i < data.length; i++) {
            output.output.writeByte(data[i]);
        }
    }
    
    public final void writeTrailer() throws Exception {
        // Same pattern as writeHeader: state with 101, zero with 109, height with 99.
        this.output.writeUByte(this.state);
        this.output.writeAttrUByte((byte)101);
        this.output.writeAttrUInt16((short)0);
        this.output.writeAttrUByte((byte)109);
        this.output.writeAttrUInt16((short)this.height);
        this.output.writeAttrUByte((byte)99);
    }
    
    public final void writeHeader() throws Exception {
        // Each value is followed by an attribute byte: 0 with 100, 2 with 98, width with 108,
        // height with 107, and the float pair with 103.
        this.output.writeUByte((byte)0);
        this.output.writeAttrUByte((byte)100);
        this.output.writeUByte((byte)2);
        this.output.writeAttrUByte((byte)98);
        // Width and height are narrowed to 16 bits, so e.g. 70000 is written as 4464.
        this.output.writeAttrUInt16((short)this.width);
        this.output.writeAttrUByte((byte)108);
        this.output.writeAttrUInt16((short)this.height);
        this.output.writeAttrUByte((byte)107);
        final long valueBits = this.valueBits;
        // the low and the high 32 bits each hold a float
        this.output.writeUInt16Pair(ByteUtil.toUInt16(ByteUtil.round(Float.intBitsToFloat((int)valueBits))), ByteUtil.toUInt16(ByteUtil.round(ByteUtil.highBitsToFloat(valueBits))));
        this.output.writeAttrUByte((byte)103);
    }
    
    public final void load(final byte[] data, final Padding2 padding2, final long valueBits) throws Exception {
        this.valueBits = valueBits;
        // Width and height come from the header of the input; they are replaced when the image is
        // re-encoded.
        final BitmapSize info = ImageProbe.readInfo(data);
        final int detectType = ImageProbe.detectType(data);
        final boolean b = detectType == 5;
        RasterImage rasterImage = null;
        // Cleared first so data from an earlier load is not reused.
        this.data = null;
        if (b) {
            this.data = data;
        }
        // Padding applies only when one is given and hasPositive reports true; it forces
        // re-encoding even for type 5.
        final boolean b2 = padding2 != null && padding2.hasPositive();
        this.width = info.width;
        this.height = info.height;
        if (!b || b2) {
            if (b2) {
                rasterImage = padding2.padImage(data);
            }
            else {
                rasterImage = new RasterImage(data);
            }
            try {
                final ByteBuffer2 byteStream = new ByteBuffer2(0);
                try {
                    rasterImage.saveAsJpeg(byteStream, 90);
                    this.data = byteStream.toByteArray();
                }
                finally {
                    byteStream.close();
                }
                // Taken from the decoded or padded image, so padding changes the written size.
                this.width = rasterImage.getWidth();
                this.height = rasterImage.getHeight();
            }
            finally {
                // Disposed in finally even if encoding fails.
                rasterImage.dispose();
            }
        }
        this.state = 2;
    }
}
