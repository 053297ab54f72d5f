/*
 * Reads and writes the fixed sequence of project information records at the head of the dir data,
 * ending with an optional reference record. The code page record is read before the name records
 * because each string record is built with its low 16 bits. write emits the same order and skips
 * the reference when it is null.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;

public class VbaDirStream extends RecordCodec
{
    public ProjectSysKindRecord sysKind;
    public ProjectLcidRecord lcid;
    public LocaleRecord locale;
    public ProjectCodepageRecord codepage;
    public NameRecord name;
    public ProjectNameRecord projectName;
    public ProjectReferenceRecord projectReference;
    public LcidRecord lcidRecord;
    public ZeroPaddedRecord zeroPadded;
    public CompatibilityRecord compatibility;
    public ReferenceRecord reference;
    
    @Override
    public void write(final BinaryWriter binaryWriter) {
        this.sysKind.write(binaryWriter);
        this.lcid.write(binaryWriter);
        this.locale.write(binaryWriter);
        this.codepage.write(binaryWriter);
        this.name.write(binaryWriter);
        this.projectName.write(binaryWriter);
        this.projectReference.write(binaryWriter);
        this.lcidRecord.write(binaryWriter);
        this.zeroPadded.write(binaryWriter);
        this.compatibility.write(binaryWriter);
        if (this.reference != null) {
            this.reference.write(binaryWriter);
        }
    }
    
    @Override
    public void read(final BinaryReader binaryReader) {
        // Both constructors create these four records, so they are read in place.
        this.sysKind.read(binaryReader);
        this.lcid.read(binaryReader);
        this.locale.read(binaryReader);
        // The code page must be known before the three string records below are created, so this
        // read comes first.
        this.codepage.read(binaryReader);
        (this.name = new NameRecord(this.codepage.codePage & 0xFFFF)).read(binaryReader);
        (this.projectName = new ProjectNameRecord(this.codepage.codePage & 0xFFFF)).read(binaryReader);
        (this.projectReference = new ProjectReferenceRecord(this.codepage.codePage & 0xFFFF)).read(binaryReader);
        // The remaining three records were created by the constructor and are filled in place.
        this.lcidRecord.read(binaryReader);
        this.zeroPadded.read(binaryReader);
        this.compatibility.read(binaryReader);
        // The optional trailing record has id 0x000C.
        if ((CodecUtils.peekInt(binaryReader) & 0xFFFF) == 0xC) {
            (this.reference = new ReferenceRecord(this.codepage.codePage & 0xFFFF)).read(binaryReader);
        }
    }
    
    /**
     * Builds a new information block with the code page and name taken from the arguments. The
     * project name, description and both reference names start empty, and compatibility value is
     * 8. reference stays null, so write skips it.
     */
    public VbaDirStream(final int codePage, final String s) {
        this.sysKind = new ProjectSysKindRecord();
        this.lcid = new ProjectLcidRecord();
        this.locale = new LocaleRecord();
        (this.codepage = new ProjectCodepageRecord()).codePage = codePage;
        (this.name = new NameRecord(codePage & 0xFFFF)).name = s;
        (this.projectName = new ProjectNameRecord(this.codepage.codePage & 0xFFFF)).name = "";
        this.projectName.description = "";
        (this.projectReference = new ProjectReferenceRecord(this.codepage.codePage & 0xFFFF)).name = "";
        this.projectReference.unicodeName = "";
        this.lcidRecord = new LcidRecord();
        this.zeroPadded = new ZeroPaddedRecord();
        (this.compatibility = new CompatibilityRecord()).value = 8L;
    }
    
    /**
     * Leaves name, projectName and projectReference null, so read must run before write.
     */
    public VbaDirStream() {
        this.sysKind = new ProjectSysKindRecord();
        this.lcid = new ProjectLcidRecord();
        this.locale = new LocaleRecord();
        this.codepage = new ProjectCodepageRecord();
        this.lcidRecord = new LcidRecord();
        this.zeroPadded = new ZeroPaddedRecord();
        this.compatibility = new CompatibilityRecord();
    }
}
