/*
 * ASCII-encodes a NameString's value into a zero-filled buffer of exactly byteCount bytes and
 * writes that whole buffer raw.
 */
package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import font.table.model.NameString;
import app.graphics.core.metafile.records.EscapeRecord;
import app.encoding.CodePageEncoding;

public class WriteTextRecord extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        NameString nameString = (NameString) record;

        int byteCount = nameString.byteCount;
        // Output length follows byteCount, not the string: a three-character value with byteCount
        // 8 yields 3 encoded bytes plus 5 zeros.
        byte[] buffer = new byte[byteCount];
        CodePageEncoding encoding = CodePageEncoding.getAscii();
        encoding.encodeStringInto(nameString.value, 0, nameString.value.length(), buffer, 0);
        writer.output.write(buffer, 0, buffer.length);

        return true;
    }
}
