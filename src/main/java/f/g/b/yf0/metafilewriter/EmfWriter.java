/*
 * Writes an EmfMetafile's records in order to the output stream, passing each one to a writer
 * found in HandlerRegistry by record type. Each record must start exactly at its stored offset. A
 * record that comes out short is padded to offset plus size, so the offset and size fields fix the
 * byte layout.
 */
package f.g.b.yf0.metafilewriter;

import app.wmf.math.ValueConverter;
import rendering.emf.EmfMetafile;
import app.codec.HandlerRegistry;
import gdi.constants2.EmfRecordType;
import app.graphics.core.metafile.records.RecordHeader;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.imaging.model.MetafileImage;
import app.registry.ObjectConverter;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidDataException;

public class EmfWriter extends RecordWriter {

    public EmfWriter(ByteStream stream) {
        super(stream);
    }

    @Override
    public void write(MetafileImage image) {
        EmfMetafile metafile = ObjectConverter.castOrNull(image, EmfMetafile.class);
        if (metafile == null) {
            throw new InvalidDataException("Metafile is not EMF image");
        }
        BinaryWriter writer = new BinaryWriter(this.output);
        for (int i = 0; i < metafile.records.items.size; i++) {
            RecordHeader record = (RecordHeader)metafile.records.getRecord(i);
            app.codec.RecordWriter writerFunc = HandlerRegistry.getHandler(record.type);
            if (writerFunc == null) {
                throw new InvalidDataException(StringUtils.concatStrings(
                        "Unable to write record:",
                        EnumFormatter.formatEnum(EmfRecordType.class, record.type)));
            }
            // Nothing trims an overrun. If a handler writes past offset plus size, the next record
            // passes this check only if its offset equals that position.
            if (record.offset != writer.getBaseStream().position()) {
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings(
                        "Invalid writer position. Record index=",
                        ValueConverter.formatIntWithDefaults(i)));
            }
            writerFunc.write(record, writer);
            // pad the record up to its declared size
            int skip = (int)(record.offset + record.size - writer.getBaseStream().position());
            if (skip > 0) {
                writer.getBaseStream().skip(skip, 1);
            }
        }
    }
}
