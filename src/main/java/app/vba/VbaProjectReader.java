/*
 * Opens a storage that must be named "VBA" and reads its "_VBA_PROJECT" header stream and its
 * "dir" stream. For each DirStream entry in the dir info, it finds the child stream named by
 * moduleRecord.name and parses it into a ModuleStream stored under that name. A missing child
 * stream throws, while empty streams are skipped. The other constructor creates a blank header
 * reader and ProjectInfo for a new project and leaves the map empty.
 */
package app.vba;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.compound.storage.DirectoryNode;
import app.compound.storage.SectorStream;
import app.registry.ObjectConverter;
import app.text.Callback;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class VbaProjectReader
{
	public ProjectInfo dirInfo;
	public LookupMap<String,ModuleStream> moduleByName = new LookupMap<String,ModuleStream>();
	public ProjectInfoReader projectHeader;
	
	public VbaProjectReader(int codePage, String projectName)
	{
		 projectHeader = new ProjectInfoReader();
		 dirInfo = new ProjectInfo(codePage, projectName);
	}
	
	public VbaProjectReader(DirectoryNode vbaStorage)
	{
		if (vbaStorage == null) throw new ArgumentNullException();
		if (!"VBA".equals(vbaStorage.name)) throw new InvalidOperationException();

		SectorStream projectInfoStream = ObjectConverter.castOrNull(vbaStorage.findChildNamed("_VBA_PROJECT"), SectorStream.class);
		if (projectInfoStream == null) throw new com.aspose.slides.exceptions.InvalidDataException("Can't read VBA project");

		// projectHeader is assigned only when the header stream has content; otherwise it stays
		// null.
		if (projectInfoStream.size > 0)
		{
			projectHeader = new ProjectInfoReader(projectInfoStream);
		}
		
		SectorStream dirStream = ObjectConverter.castOrNull(vbaStorage.findChildNamed("dir"), SectorStream.class);
		if (dirStream == null) throw new com.aspose.slides.exceptions.InvalidDataException("Can't read VBA project");
		// dirInfo is assigned from the stream only when dir has content.
		if (dirStream.size > 0)
		{
			dirInfo = new ProjectInfo(dirStream);
		}

		ResizableArray<DirStream> moduleRecords = dirInfo.moduleRecords.records;
		{
			ResizableArray.ListEnumerator<DirStream> tmpEnum = moduleRecords.iterator();
			try
			{
				while (tmpEnum.hasNext())
				{
					DirStream dirStreamRecord = tmpEnum.next();
					// Each module is located by the name held in its ReferenceNameRecord. A
					// missing child throws InvalidOperationException, and a zero-size stream is
					// left out of moduleByName.
					SectorStream moduleStream = ObjectConverter.castOrNull(vbaStorage.findChildNamed(dirStreamRecord.moduleRecord.name), SectorStream.class);
					if (moduleStream == null) throw new InvalidOperationException();
					if (moduleStream.size > 0)
					{
						ModuleStream moduleStreamReader = new ModuleStream(moduleStream, dirStreamRecord, dirInfo);
						this.moduleByName.add(dirStreamRecord.moduleRecord.name, moduleStreamReader);
					}
				}
			}
			finally
			{
				ObjectConverter.isIteratorOf(tmpEnum, Callback.class);
			}
		}
	}
}
