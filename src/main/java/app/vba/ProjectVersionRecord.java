/*
 * Record 49 carrying a 32-bit version after a size field.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ProjectVersionRecord extends VbaRecord {
    public long version;

    @Override
    public void writeBody(BinaryWriter out) {
        out.writeInt32(4);
        out.writeInt32(0);
    }

    @Override
    public int recordId() {
        return 49;
    }

    @Override
    public void readBody(BinaryReader in) {
        // The size field is skipped unchecked; only the value after it is stored in version.
        in.readUInt32();
        this.version = in.readUInt32();
    }
}
