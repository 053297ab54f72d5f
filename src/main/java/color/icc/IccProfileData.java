/*
 * Holds a parsed profile header and its tag table, and loads tag bodies lazily. findElement finds
 * the first entry with the requested signature. On first access it reads the tag from the shared
 * reader and keeps the result on that entry. Lookup tables read for the A2B or B2A tags are then
 * told their source and target color spaces.
 */
package color.icc;

import app.collections.ObjectList;
import app.registry.ObjectConverter;
import java.util.Iterator;

public class IccProfileData {
	
	public ProfileHeader header;
	
	public ObjectList tags;
	
	public TagReader reader;
	
	public TagType findElement(int signature)
	{
		ProfileHolder holder = null;		
		
		for(Iterator iter = tags.iterator(); iter.hasNext();){
			ProfileHolder item = (ProfileHolder) iter.next();
			if (item.header.signature == signature)
			{
				holder = item;
				break;
			}
		}
		
		if (holder == null)
		{

			return null;
		}

		// holder.element acts as a cache, so a later call returns the same object without reading
		// again.
		if (holder.element == null)
		{
			// Reads the type signature at the tag's start to choose the TagType, then seeks back
			// so read() sees the tag from its first byte.
			this.reader.seek(ObjectConverter.toInt64(holder.header.offset, 10));
			TagType table = TagType.create(ObjectConverter.toInt32(this.reader.readUInt32(), 10));
			this.reader.seek(ObjectConverter.toInt64(holder.header.offset, 10));
			table.read(this.reader);
			switch (holder.header.signature)
			{
				// 'A2B0' to 'A2B2'
				case 1093812784:
				case 1093812785:
				case 1093812786:
					if (ObjectConverter.isInstanceOfType(table, ClutTransform.class))
					{
						ClutTransform clut = (ClutTransform)table;
						// A2B tables go from the device space to the PCS, and the B2A case below
						// passes the pair reversed.
						clut.onSize(header.colorSpace, header.pcs);
					}

					break;
				// 'B2A0' to 'B2A2'
				case 1110589744:
				case 1110589745:
				case 1110589746:
					if (ObjectConverter.isInstanceOfType(table, ClutTransform.class))
					{
						ClutTransform clut = (ClutTransform)table;
						clut.onSize(header.pcs, header.colorSpace);
					}
					
					break;
			}

			holder.element = table;
		}

		return holder.element;
	}
	
	public IccProfileData()
	{
		this.header = new ProfileHeader();
		this.tags = new ObjectList();		
	}
}
