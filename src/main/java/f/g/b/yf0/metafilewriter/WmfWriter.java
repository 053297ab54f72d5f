/*
 * Writes a WMF image to the output stream in three stages. An optional placeable header comes from
 * geometry, the metafile header from style, then each record through an operator found by its
 * flags. A first pass stores each record's byte position in its length field and sets style.size
 * to the total word count. The header written afterwards therefore carries the updated size. A
 * record that overruns its declared size throws, and a short one is padded.
 */
package f.g.b.yf0.metafilewriter;

import app.draw.constants.WmfRecordType;
import f.g.b.yf0.dib.RectangleS;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.imaging.model.MetafileImage;
import app.registry.ObjectConverter;
import app.drawing.DrawingShape;
import app.office.core.emf.converters.OperatorBase;
import app.office.core.emf.converters.OperatorRegistry;
import wmf.model.WmfPlaceableHeader;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfDibHeader;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidDataException;

public class WmfWriter extends RecordWriter {

    public WmfWriter(ByteStream stream) {
        super(stream);
    }

    @Override
    public void write(MetafileImage image) {
        DrawingShape metafile = ObjectConverter.castOrNull(image, DrawingShape.class);
        if (metafile == null) {
            throw new InvalidDataException("Metafile is not WMF image");
        }
        // sizes are counted in 16-bit words
        long offset = 0L + (metafile.style.headerSize & 0xFFFFL);
        for (int i = 0; i < metafile.records.items.size; i++) {
            RecordBase record = (RecordBase)metafile.records.getRecord(i);
            // length holds twice the running word count, the record's byte position from the start
            // of the metafile header, not counting any placeable block. It is masked to 32
            // unsigned bits.
            record.length = (2L * offset & 0xFFFFFFFFL);
            offset += record.sequence & 0xFFFFFFFFL;
        }
        metafile.style.size = offset & 0xFFFFFFFFL;
        if (metafile.geometry != null) {
            WmfPlaceableHeader placeable = metafile.geometry;
            ByteStream output = this.output;
            BinaryWriter writer = new BinaryWriter(output);
            // The placeable block is this constant, the handle, the four bounding box edges, inch,
            // a zero 32-bit field and the checksum, in that order. The checksum is written as
            // stored, not computed here.
            writer.writeInt32((int)2596720087L);
            writer.writeInt16(placeable.handle);
            RectangleS bounds = placeable.boundingBox;
            short xL = bounds.left;
            writer.writeInt16(xL);
            short yT = bounds.top;
            writer.writeInt16(yT);
            short xR = bounds.right;
            writer.writeInt16(xR);
            short yB = bounds.bottom;
            writer.writeInt16(yB);
            short inch = (short)(placeable.inch & 0xFFFF);
            writer.writeInt16(inch);
            writer.writeInt32(0);
            short checksum = placeable.checksum;
            writer.writeInt16(checksum);
        }
        WmfDibHeader wmfHeader = metafile.style;
        ByteStream output = this.output;
        BinaryWriter writer = new BinaryWriter(output);
        // The header takes 18 bytes: seven fields of 2, 2, 2, 4, 2, 4 and 2 bytes, written after
        // the placeable block on the same stream.
        writer.writeInt16((short)(wmfHeader.type & 0xFFFF));
        writer.writeInt16((short)(wmfHeader.headerSize & 0xFFFF));
        writer.writeInt16((short)(wmfHeader.version & 0xFFFF));
        writer.writeInt32((int)(wmfHeader.size & 0xFFFFFFFFL));
        writer.writeInt16((short)(wmfHeader.numberOfObjects & 0xFFFF));
        writer.writeInt32((int)(wmfHeader.maxRecord & 0xFFFFFFFFL));
        writer.writeInt16((short)(wmfHeader.numberOfMembers & 0xFFFF));
        for (int k = 0; k < metafile.records.items.size; k++) {
            RecordBase record = (RecordBase)metafile.records.getRecord(k);
            OperatorBase operator = OperatorRegistry.find(record.flags);
            if (operator == null) {
                throw new InvalidDataException(StringUtils.concatStrings(
                        "Unable to write record:",
                        EnumFormatter.formatEnum(WmfRecordType.class, record.flags)));
            }
            long beginPosition = this.output.position();
            ByteStream bitmapStream = this.output;
            BinaryWriter bitmapWriter = new BinaryWriter(bitmapStream);
            // Each record starts with its size in words as 32 bits and its flags as 16 bits; the
            // operator writes the rest.
            bitmapWriter.writeInt32((int)(record.sequence & 0xFFFFFFFFL));
            bitmapWriter.writeInt16((short)(record.flags & 0xFFFF));
            operator.apply(record, this.output);
            // Example: sequence 5 allows 10 bytes. After the 6-byte prefix, an operator writing 2
            // bytes leaves diff 2 to skip, while one writing 6 gives -2 and throws.
            long diff = beginPosition + ((record.sequence & 0xFFFFFFFFL) * 2L & 0xFFFFFFFFL) - this.output.position();
            if (diff < 0L) {
                throw new InvalidDataException("Writed more bytes than RecordSize");
            }
            if (diff > 0L) {
                this.output.skip(diff, 1);
            }
        }
    }
}
