package app.graphics.imaging.wmf.writers;

import app.io2.BinaryWriter;
import app.graphics.imaging.wmf.record.WmfRecord;

public class SkipByteCountG extends RecordHandler {

    @Override
    public boolean execute(WmfRecord record, BinaryWriter writer) {
        // Writes nothing; zero byteCount skips the seek, and 0x20010 masks to 16.
        if ((record.byteCount & 0xFFFF) != 0) {
            writer.getBaseStream().seek(record.byteCount & 0xFFFF, 1);
        }
        return true;
    }
}
