/*
 * Stores an image as a compressed blob record. parse builds one from a metafile stream, while
 * readData, writeData and getDataSize share one layout: the StyleGuid buffer, eight 32-bit fields,
 * a compression byte, a flags byte and the image bytes. getPayload picks its result by the
 * compression byte, decompressing with uncompressedSize when it is 0 and returning payload as is
 * when it is 254.
 */
package ppt.records;

import app.chart2.ArrayUtil;
import app.drawing3.IntRectangle;
import app.image.model.MetafileImage;
import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import f.g.b.yf0.tiff.ImageUtil;
import app.office.util.CodecUtils;
import app.text.StyleGuid;

public abstract class ExOleObjStgRecord extends BinaryRecord2 {
    public long uncompressedSize;

    public int persistId;

    public int objectId;

    public int dataType;

    public int linkType;

    public int scaleType;

    public int sourceIndex;

    public int compression;

    public byte flags;

    public ExOleObjStgRecord(int type, short instance) {
        super(type, (byte) 0);
        this.header.type = type;
        this.header.instance = instance;
    }

    public static ExOleObjStgRecord parse(MetafileImage image, int dataType, int sourceIndex, ByteStream s) {
        ExOleObjStgRecord record;
        int size = (int) s.getSize();
        byte[] raw = new byte[size];
        s.read(raw, 0, size);
        int startOffset = 0;
        // EMF data becomes a BlipStoreAtom; any other data becomes a Record61467 and may lose a
        // leading header, depending on the check below.
        if (ImageUtil.isEmf(raw)) {
            record = new BlipStoreAtom();
        } else {
            record = new Record61467();
            int profSig = CodecUtils.readUnsignedShort(raw, 0);
            int profTag = CodecUtils.readUnsignedShort(raw, 2);
            // Skip the 22-byte placeable metafile header
            if (profSig == 52695 && profTag == 39622)
                startOffset = 22;
        }
        ByteStream ms = new MemoryStream(raw, startOffset, size - startOffset, false);
        try {
            record.payload = ArrayUtil.compress(ms, 1);
        } finally {
            ms.close(true);
        }
        // Counts only the bytes that were compressed: a 1000-byte input that starts with the
        // 22-byte header gives 978.
        record.uncompressedSize = (size - startOffset) & 0xFFFFFFFFL;
        // The image bounds fill four fields by position: persistId takes x, objectId takes y,
        // dataType the right edge and linkType the bottom edge.
        IntRectangle bounds = image.createInfo().getSizeInfo().getBounds();
        record.persistId = bounds.x;
        record.objectId = bounds.y;
        record.dataType = bounds.getRight();
        record.linkType = bounds.getBottom();
        record.scaleType = dataType;
        record.sourceIndex = sourceIndex;
        // compression 0 is what makes getPayload decompress this payload.
        record.compression = 0;
        record.flags = -2;
        record.storeBytes(raw);
        return record;
    }

    @Override
    public int getDataSize() {
        // Buffer bytes, plus 32 for the eight int fields and 2 for the compression and flags
        // bytes, plus the payload: a 16-byte buffer and 100 payload bytes give 150.
        return this.buffer.getBytes().length + 32 + 2 + this.payload.length;
    }

    @Override
    public void readData(BinaryReader reader) {
        int pos = (int) reader.stream.getPosition();
        // When instance bit 0 is set, an extra 16-byte block precedes the GUID; it is skipped and
        // the bit cleared, so the header matches writeData, which emits no such block.
        if ((this.header.instance & 0x1) > 0) {
            reader.readBytes(16);
            this.header.instance = (short) (this.header.instance & 0xFFFFFFFE);
        }
        StyleGuid g = new StyleGuid(reader.readBytes(16));
        g.toGuid().copyTo(this.buffer);
        this.uncompressedSize = reader.readUInt32();
        this.persistId = reader.readInt32();
        this.objectId = reader.readInt32();
        this.dataType = reader.readInt32();
        this.linkType = reader.readInt32();
        this.scaleType = reader.readInt32();
        this.sourceIndex = reader.readInt32();
        int imageDataLength = reader.readInt32();
        this.compression = reader.readByte() & 0xFF;
        this.flags = reader.readByte();
        // Bytes left in the record after the fixed fields; with header.length 200 and bit 0 clear,
        // 200 - 50 = 150, so imageDataLength must lie between 0 and 150.
        long remaining = (long) pos + this.header.length - reader.stream.getPosition();
        if (imageDataLength < 0 || imageDataLength > remaining)
            throw new IllegalStateException("Image data length exceeds the record length.");
        this.payload = reader.readBytes(imageDataLength);
        // Jumps to the record's end so any bytes after the image are skipped.
        reader.stream.setPosition(pos + this.header.length);
    }

    @Override
    public void writeData(BinaryWriter writer) {
        byte[] bytes = this.buffer.getBytes();
        writer.output.write(bytes, 0, bytes.length);
        writer.writeInt32((int) (this.uncompressedSize & 0xFFFFFFFFL));
        writer.writeInt32(this.persistId);
        writer.writeInt32(this.objectId);
        writer.writeInt32(this.dataType);
        writer.writeInt32(this.linkType);
        writer.writeInt32(this.scaleType);
        writer.writeInt32(this.sourceIndex);
        writer.writeInt32(this.payload.length);
        writer.writeByte((byte) this.compression);
        writer.writeByte(this.flags);
        writer.writeBytes(this.payload);
    }

    @Override
    public byte[] getPayload() {
        switch (this.compression) {
            case 0:
                return ArrayUtil.decompress(this.payload, (int) this.uncompressedSize, 1);
            case 254:
                return this.payload;
        }
        return null;
    }
}
