/*
 * Fills a ProjectProperties set in one of two ways. The stream constructor decodes the stream's
 * bytes with the code page and parses them as text. The other constructor builds properties for a
 * new project: an id, the name, help context "0", and three protection properties, each encoded by
 * a ProjectProtectionData whose GUID is nested under one shared parent. Both constructors require
 * the code page up front; the property list order follows the order of appends.
 */
package app.vba;

import app.compound.storage.SectorStream;
import app.encoding.TextBuilder;
import app.io2.TextReader;
import app.office.util.CodecUtils;
import app.text.StringUtils;
import app.text.StyleGuid;
import com.aspose.slides.exceptions.ArgumentNullException;

public class ProjectHostExtenderInfo 
{
	public final int codePage;
	
	public ProjectProperties dirRecords;
	
	public ProjectHostExtenderInfo(SectorStream hostExtenderStorage, int codePage)
	{		
		if (hostExtenderStorage == null) throw new ArgumentNullException();
		this.codePage = codePage;
		dirRecords = new ProjectProperties();
		{
			// The whole stream is decoded into one string before parsing starts.
			String dirRecordsString = CodecUtils.decodeBytes(hostExtenderStorage.toArray(), codePage);
			{
				TextReader dirReader = new TextReader(dirRecordsString);
				try
				{
					dirRecords.readProperties(dirReader);
				}
				finally
				{
					dirReader.close(true);
				}
			}
		}
	}
	
	public ProjectHostExtenderInfo(int codePage, String projectName)
	{
		this.codePage = codePage;
		dirRecords = new ProjectProperties();
		ProjectPropertyList propertyList = dirRecords.propertyList;
		// This one parent GUID supplies the uppercase braced id string and the parent for each
		// protection block's GUID.
		StyleGuid parentGuid = StyleGuid.create().createChild();
		IdProperty id = new IdProperty(StringUtils.toUpper(parentGuid.getString("B")));
		propertyList.properties.appendItem(id);
		NameProperty nameProperty = new NameProperty(projectName);
		propertyList.properties.appendItem(nameProperty);
		HelpContextProperty cookie = new HelpContextProperty("0");
		propertyList.properties.appendItem(cookie);
		// The three blocks encode a length of 4 with four zero bytes, a length of 1 with 0x00, and
		// a length of 1 with 0xFF, in that order.
		ProjectProtectionData protectionCmg = new ProjectProtectionData(parentGuid.createChild(), 4, new byte[]{0, 0, 0, 0});
		CmgProperty cmgProperty = new CmgProperty(protectionCmg.toString());
		propertyList.properties.appendItem(cmgProperty);
		ProjectProtectionData protectionDpb = new ProjectProtectionData(parentGuid.createChild(), 1, new byte[]{0x00});
		DpbProperty cookie4 = new DpbProperty(protectionDpb.toString());
		propertyList.properties.appendItem(cookie4);
		ProjectProtectionData protectionGc = new ProjectProtectionData(parentGuid.createChild(), 1, new byte[]{(byte)0xff});
		GcProperty gc = new GcProperty(protectionGc.toString());
		propertyList.properties.appendItem(gc);
		// The builder starts from the existing trailer, so the heading text follows whatever the
		// trailer already held.
		TextBuilder builder = new TextBuilder(dirRecords.trailer);
		builder.appendString("[Host Extender Info]");
		dirRecords.trailer = builder.toString();
	}
}
