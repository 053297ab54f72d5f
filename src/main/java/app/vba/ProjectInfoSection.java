/*
 * Reads a flags record and then a CompressedSourceStream configured from it, so the flags must be
 * read first; write emits the two in the same order.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;

public class ProjectInfoSection extends RecordCodec
{
    public ProjectFlagsRecord versionInfo;
    public CompressedSourceStream cookieInfo;
    
    @Override
    public void read(final BinaryReader binaryReader) {
        final ProjectFlagsRecord versionInfo = new ProjectFlagsRecord();
        this.versionInfo = versionInfo;
        versionInfo.read(binaryReader);
        // The stream receives flags plus 3 (flags 10 gives 13) and a boolean that is true only
        // when protectFlag is 1.
        this.cookieInfo = new CompressedSourceStream(this.versionInfo.flags + 3L, this.versionInfo.protectFlag == 1);
        this.cookieInfo.read(binaryReader);
    }
    
    @Override
    public void write(final BinaryWriter binaryWriter) {
        this.versionInfo.write(binaryWriter);
        this.cookieInfo.write(binaryWriter);
    }
}
