/*
 * Keeps a metafile image's bytes, reading them lazily from the source stream and writing them back
 * either stored or compressed. readData records only where the image fields start and skips the
 * record, so that stream must still be readable when getImageBytes first runs. getImageBytes seeks
 * there and reads the uncompressed length, six size ints, the stored length, a method byte and a
 * spare byte. It then decompresses when the method is 0 and caches the result in data. writeData
 * loads the bytes first and emits the same layout.
 */
package app.layout;

import app.codec2.ImageProbe;

/**
 * Image block that keeps its bytes and writes them either stored or compressed.
 */
public final class MetafileImage extends PictureBlock {
    /**
     * Pairs a stream with the offset of the image fields, so they can be read after readData has
     * moved on.
     */
    public static final class StreamSpan {
        public app.codec2.BinaryReader2 stream;
        public int offset;

        public StreamSpan(app.codec2.BinaryReader2 s, int offset) {
            stream = s;
            this.offset = offset;
        }
    }

    public byte[] data;
    /**
     * Set by readData; used only while data is still null.
     */
    public StreamSpan lazyStream;

    @Override
    public final int getImageSize() {
        return getTypeCode();
    }

    public final int getTypeCode() {
        return 255;
    }

    @Override
    public final void readData(app.codec2.BinaryReader2 stream) throws Exception {
        // The image bytes are not read here. Only their start offset is kept, and the stream jumps
        // to the end of the record (start + header.length); getImageBytes reads them later.
        int pos = (int)stream.source.getPosition();
        readBody(stream);
        // remember where the image data starts; it is read on first use
        lazyStream = new StreamSpan(stream, (int)stream.source.getPosition());
        // The skip is measured from the record start, so it does not depend on how far readBody
        // read.
        stream.source.setPosition(pos + header.length);
    }

    @Override
    public final void writeData(StreamWriter2 writer) throws Exception {
        // The result is cached in data, which is why the return value is not used here.
        getImageBytes();
        // The lengths written below describe these stripped bytes, while the size info is read
        // from the unstripped data.
        byte[] bytes = app.codec2.ImageProbe.stripIconHeader(data);
        super.writeBody(writer);
        // Field order must match getImageBytes: uncompressed length, six size ints, stored length,
        // method byte, one spare byte, payload.
        writer.stream.writeInt(bytes.length);
        app.codec2.BitmapSize sz = app.codec2.ImageProbe.readInfo(data);
        writer.stream.writeInt(sz.x);
        writer.stream.writeInt(sz.y);
        writer.stream.writeInt(sz.width);
        writer.stream.writeInt(sz.height);
        writer.stream.writeInt((int) sz.getXResolution());
        writer.stream.writeInt((int) sz.getYResolution());

        boolean forceCompression = writer.encoder != null && writer.encoder.flagOne;
        // Unless compression is forced, payloads up to 0x4000 bytes are stored: 16384 bytes are
        // stored, 16385 are compressed.
        if (!forceCompression && bytes.length <= 0x4000) {
            writer.stream.writeInt(bytes.length);
            // The method byte is -2, which getImageBytes reads as 254 and leaves as is; the second
            // byte is the spare.
            writer.writeByte((byte)-2);
            writer.writeByte((byte)-2);
            writer.stream.sink.write(bytes, 0, bytes.length);
        } else {
            app.codec2.ByteBuffer2 input = new app.codec2.ByteBuffer2(bytes, true);
            app.codec2.ByteBuffer2 output = new app.codec2.ByteBuffer2(0);
            output.write(app.chart2.ByteUtil.applyFilter(input, 1));
            // The stored length is the compressed size, which getImageBytes reads back as the
            // payload length.
            writer.stream.writeInt((int)output.getLength());
            // Method 0 marks the payload as compressed; getImageBytes decompresses it using the
            // uncompressed length written above.
            writer.writeByte((byte)0);
            writer.writeByte((byte)-2);
            byte[] compressed = output.getBuffer();
            writer.stream.sink.write(compressed, 0, (int)output.getLength());
            output.dispose();
            input.dispose();
        }
    }

    @Override
    public final byte[] getImageBytes() throws Exception {
        // Reads only while data is null, so a record with no payload leaves data null and is read
        // again on each call.
        if (data == null && lazyStream != null) {
            StreamSpan lazy = lazyStream;
            lazy.stream.source.setPosition(lazy.offset);
            int uncompressed = lazy.stream.readInt();
            app.codec2.BitmapSize sz = app.codec2.BitmapSize.create(
                lazy.stream.readInt(), lazy.stream.readInt(), lazy.stream.readInt(),
                lazy.stream.readInt(), lazy.stream.readInt(), lazy.stream.readInt());
            int dataLen = lazy.stream.readInt();
            byte[] bytes;
            // A stored length of zero or less means no payload; the method and spare bytes are
            // then not read.
            if (dataLen <= 0) {
                bytes = null;
            } else {
                // Masking with 0xFF gives 0 to 255, so -2 becomes 254.
                int method = lazy.stream.readByte() & 0xFF;
                lazy.stream.readByte();
                bytes = lazy.stream.readBytes(dataLen);
                switch (method) {
                    case 0:
                        try {
                            bytes = app.chart2.ArrayUtil.decompress(bytes, uncompressed, 1);
                        } catch (Exception ex) {
                            // A failed decompression yields placeholder image bytes instead of an
                            // exception.
                            bytes = app.codec2.ImageProbe.getNoImageBytes();
                        }
                        break;
                    case 254:
                        break;
                    default:
                        throw new IllegalStateException("Invalid metafile compression method.");
                }
                // TGA data is written again together with the size info read above.
                if (app.codec2.ImageProbe.hasTgaHeader(bytes)) {
                    bytes = app.codec2.ImageProbe.writeSizedImage(bytes, sz);
                }
            }
            data = bytes;
        }
        return data;
    }

    public MetafileImage() {
    }

    public MetafileImage(DigestKey ctx, byte[] bytes) throws Exception {
        super(ctx);
        setFormat(CodeMappings2.getOther(app.codec2.ImageProbe.detectType(bytes)));
        int size = getSize();
        // Any other size code throws, and data stays unset.
        if (size == 2 || size == 3 || size == 4) {
            data = bytes;
        } else {
            throw new IllegalStateException("Not expecting this image format here.");
        }
    }
}
