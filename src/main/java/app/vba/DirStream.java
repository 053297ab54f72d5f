/*
 * Reads and writes a fixed sequence of record fields in the same order. Three optional records are
 * detected by peeking at the next id, and the sequence must end with id 0x002B followed by a
 * four-byte value. The constructor creates the mandatory records and passes the code page to the
 * text-bearing ones; the optional fields stay null unless read or assigned. read and write must
 * keep the same order, because each VbaRecord checks its own id when read.
 */
package app.vba;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.office.util.CodecUtils;
import com.aspose.slides.exceptions.InvalidOperationException;

public class DirStream extends RecordCodec
{
	public ProjectVersionRecord projectCookie;
	public ProjectCookieRecord projectLcid;
	public ProjectEndRecord projectCodepage;
	public DocStringRecord projectInfo;
	public ModuleTypeRecord projectType;
	public TerminatorRecord referenceBlock;
	public EmptyRecord moduleBlock;
	public ModuleNameRecord moduleName;
	public ReferenceNameRecord moduleRecord;
	public ModuleDocStringRecord docStringRecord;
	/**
	 * Holds the closing id from the last read; read throws unless it equals 0x002B.
	 */
	public int codePageValue;
	public final int codePage;
	
	public DirStream(int codePage)
	{
		this.projectCookie = new ProjectVersionRecord();
		this.projectLcid = new ProjectCookieRecord();
		this.projectCodepage = new ProjectEndRecord();
		this.projectType = new ModuleTypeRecord();
		this.codePage = codePage;
		this.moduleName = new ModuleNameRecord(this.codePage);
		this.moduleRecord = new ReferenceNameRecord(this.codePage);
		this.docStringRecord = new ModuleDocStringRecord(this.codePage);
	}

	@Override
	public void write(BinaryWriter writer)
	{
		moduleName.write(writer);
		// This is written only when present, mirroring the optional peek in read.
		if (projectInfo != null)
		{
			projectInfo.write(writer);
		}
		moduleRecord.write(writer);
		docStringRecord.write(writer);
		projectCookie.write(writer);
		projectLcid.write(writer);
		projectCodepage.write(writer);
		projectType.write(writer);
		if (referenceBlock != null)
		{
			referenceBlock.write(writer);
		}
		if (moduleBlock != null)
		{
			moduleBlock.write(writer);
		}
		writer.writeInt16((short)0x002B);
		writer.writeInt32(0);
	}

	@Override
	public void read(BinaryReader reader)
	{		
		moduleName.read(reader);
		// When the next id is 0x47, a DocStringRecord is read; otherwise projectInfo stays null
		// and write skips it.
		if (CodecUtils.peekInt(reader) == 0x47) 
		{
			projectInfo = new DocStringRecord(codePage);
			projectInfo.read(reader);
		}
		moduleRecord.read(reader);
		docStringRecord.read(reader);
		projectCookie.read(reader);
		projectLcid.read(reader);
		projectCodepage.read(reader);
		projectType.read(reader);
		// The same peek pattern covers referenceBlock (0x0025) and moduleBlock (0x28); each stays
		// null when its id is not next.
		if (CodecUtils.peekInt(reader) == 0x0025)
		{
			referenceBlock = new TerminatorRecord();
			referenceBlock.read(reader);
		}
		if (CodecUtils.peekInt(reader) == 0x28)
		{
			moduleBlock = new EmptyRecord();
			moduleBlock.read(reader);
		}
		codePageValue = reader.readUInt16();
		if (codePageValue != 0x002B) throw new InvalidOperationException();
		// These four bytes are read and discarded; write always emits zero in their place.
		int unused = (int) reader.readUInt32();
	}
}
