/*
 * Writes a WMF image in three stages: it first recomputes every record's size and the layout sum,
 * then writes an optional placeable header from info and the fixed header from layout, then each
 * record's stamp, flags and body. Bodies come from a RecordReader looked up by the record's flags
 * in RecordRegistry. Stamp is treated as a count of two-byte units, since each record must end at
 * its start plus twice its stamp.
 */
package app.emf.writers;


import com.aspose.slides.exceptions.InvalidDataException;
import app.text.StringUtils;
import app.text.EnumFormatter;
import f.g.b.yf0.color.MetafileImage;
import app.wmf.model.BaseRecord;
import app.wmf.model.StatsRecord;
import app.wmf.model.BaseStatsRecord;
import app.metafile.wmf.WmfImage;
import app.core.lib.metafile.reading.RecordReader;
import app.core.lib.metafile.reading.RecordRegistry;
import app.registry.ObjectConverter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.draw.constants.WmfRecordType;
import app.image.header.Rect16;

public class WmfWriter extends RecordWriter {
    public WmfWriter(ByteStream byteStream) {
        super(byteStream);
    }

    @Override // app.emf.writers.RecordWriter
    public void write(MetafileImage metafileImage) {
        WmfImage wmfImage = ObjectConverter.castOrNull(metafileImage, WmfImage.class);
        if (wmfImage == null) {
            throw new InvalidDataException("Metafile is not WMF image");
        }
        // Running total starts at the low 16 bits of layout.maximum; each record's size is set to
        // twice the total before its own stamp is added, so with maximum 9 and stamps 3 and 5 the
        // sizes become 18 and 24 and sum becomes 17. Masks keep values within unsigned 32 bits.
        long j = (long) (wmfImage.layout.maximum & 65535);
        for (int i = 0; i < wmfImage.elements.items.count; i++) {
            BaseRecord baseRecord = (BaseRecord) wmfImage.elements.getItem(i);
            baseRecord.size = 4294967295L & ((j * 2) & 4294967295L);
            j += 4294967295L & baseRecord.stamp;
        }
        wmfImage.layout.sum = 4294967295L & j;
        // Only written when info is present; it goes to the same stream first, so it precedes the
        // main header.
        if (wmfImage.info != null) {
            BaseStatsRecord info = wmfImage.info;
            BinaryWriter placeableWriter = new BinaryWriter(this.stream);
            // placeable header key
            placeableWriter.writeInt((int) 2596720087L);
            placeableWriter.writeShort(info.code);
            Rect16 bounds = info.bounds;
            placeableWriter.writeShort(bounds.left);
            placeableWriter.writeShort(bounds.top);
            placeableWriter.writeShort(bounds.right);
            placeableWriter.writeShort(bounds.bottom);
            placeableWriter.writeShort((short) (info.value & 65535));
            placeableWriter.writeInt(0);
            placeableWriter.writeShort(info.tag);
        }
        StatsRecord layout = wmfImage.layout;
        BinaryWriter headerWriter = new BinaryWriter(this.stream);
        headerWriter.writeShort((short) (layout.minimum & 65535));
        headerWriter.writeShort((short) (layout.maximum & 65535));
        headerWriter.writeShort((short) (layout.total & 65535));
        headerWriter.writeInt((int) (layout.sum & 4294967295L));
        headerWriter.writeShort((short) (layout.samples & 65535));
        headerWriter.writeInt((int) (layout.squares & 4294967295L));
        headerWriter.writeShort((short) (layout.extra & 65535));
        for (int i = 0; i < wmfImage.elements.items.count; i++) {
            // Records with flags 65535 are skipped entirely: no stamp, flags or body is written
            // for them.
            if (((BaseRecord) wmfImage.elements.getItem(i)).flags != 65535) {
                BaseRecord record = (BaseRecord) wmfImage.elements.getItem(i);
                int recordType = record.flags;
                // Unregistered types use RecordRegistry.helper; a null reader either way raises
                // the type error.
                RecordReader recordReader = RecordRegistry.helper;
                if (RecordRegistry.registry.containsKey(recordType)) {
                    recordReader = RecordRegistry.registry.getValue(recordType);
                }
                if (recordReader == null) {
                    throw new InvalidDataException(StringUtils.concatStrings("Unable to write record:", EnumFormatter.formatEnum(WmfRecordType.class, record.flags)));
                }
                long startPosition = this.stream.getPosition();
                BinaryWriter recordWriter = new BinaryWriter(this.stream);
                recordWriter.writeInt((int) (record.stamp & 4294967295L));
                recordWriter.writeShort((short) (record.flags & 65535));
                // The reader is given the record and the output stream to emit the body after the
                // stamp and flags.
                recordReader.read(record, this.stream);
                // Expected end is startPosition plus twice the stamp; e.g. start 40 and stamp 10
                // expect 60, so position 56 skips 4 bytes and position 62 throws.
                long padding = (startPosition + (((4294967295L & record.stamp) * 2) & 4294967295L)) - this.stream.getPosition();
                if (padding < 0) {
                    throw new InvalidDataException("Writed more bytes than RecordSize");
                } else if (padding > 0) {
                    this.stream.seek(padding, 1);
                }
            }
        }
    }
}
