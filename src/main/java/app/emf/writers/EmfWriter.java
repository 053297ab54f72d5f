/*
 * Writes an EMF metafile to the stream by walking its element list in order and handing each
 * record to an Instruction looked up by record type in OpcodeTable. Before each record the stream
 * position must already equal the record's stored offset, or writing stops with an exception
 * naming the record index. After each record the writer skips past any bytes the instruction left
 * unwritten, so stored offsets and sizes must already agree with one another.
 */
package app.emf.writers;

import com.aspose.slides.exceptions.InvalidDataException;

import app.text.StringUtils;
import app.text.EnumFormatter;
import f.g.b.yf0.color.MetafileImage;
import app.registry.ObjectConverter;
import gdi.constants.EmfRecordType;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.geometry.model.RecordHeader;
import f.g.b.yf0.metafile.Metafile;
import f.g.b.yf0.opcodes.Instruction;
import f.g.b.yf0.opcodes.OpcodeTable;
import app.wmf.math.ValueConverter;

public class EmfWriter extends RecordWriter {
    public EmfWriter(ByteStream byteStream) {
        super(byteStream);
    }

    @Override // app.emf.writers.RecordWriter
    public void write(MetafileImage metafileImage) {
        Metafile metafile = ObjectConverter.castOrNull(metafileImage, Metafile.class);
        if (metafile == null) {
            throw new InvalidDataException("Metafile is not EMF image");
        }
        BinaryWriter binaryWriter = new BinaryWriter(this.stream);
        int i = 0;
        RecordHeader recordHeader = null;
        while (true) {
            if (i >= metafile.elements.items.count) {
                return;
            }
            recordHeader = (RecordHeader) metafile.elements.getItem(i);
            long j = recordHeader.type;
            Instruction instruction = OpcodeTable.fallback;
            // Types missing from handlers use OpcodeTable.fallback; a null instruction either way
            // breaks the loop and reaches the throw after it, while normal completion returns from
            // inside the loop.
            if (OpcodeTable.handlers.containsKey(j)) {
                instruction = OpcodeTable.handlers.getValue(j);
            }
            if (instruction == null) {
                break;
            }
            if (recordHeader.offset != binaryWriter.getBaseStream().getPosition()) {
                throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Invalid writer position. Record index=", ValueConverter.formatIntWithDefaults(i)));
            }
            instruction.execute(recordHeader, binaryWriter);
            // Gap between the record's end (offset plus size) and where the instruction stopped;
            // e.g. offset 100, size 20 and position 112 give 8, which is skipped by seek rather
            // than written.
            int padding = (int) ((recordHeader.offset + recordHeader.size) - binaryWriter.getBaseStream().getPosition());
            if (padding > 0) {
                binaryWriter.getBaseStream().seek(padding, 1);
            }
            i++;
        }
        throw new InvalidDataException(StringUtils.concatStrings("Unable to write record:", EnumFormatter.formatEnum(EmfRecordType.class, recordHeader.type)));
    }
}
