package f.g.b.yf0.jpegext;

import f.g.b.yf0.tiffimage.IfdEntry;

/**
 * The metadata tags of an image in three IFDs: 0 the main IFD, 1 the Exif IFD and 2 the GPS IFD.
 * Each starts empty.
 */
public class ExtendedMarkerBase
{
	public final IfdEntry[][] tags = { new IfdEntry[0], new IfdEntry[0], new IfdEntry[0] };

	public IfdEntry[] getValues(int ifd)
	{
		return tags[ifd];
	}

	public void setValues(int ifd, IfdEntry[] entries)
	{
		tags[ifd] = entries != null ? entries : new IfdEntry[0];
	}

	public void setTags(int ifd, IfdEntry[] entries)
	{
		setValues(ifd, entries);
	}

	/** True if any of the three IFDs holds an entry with this tag number. */
	public boolean hasTag(int tag)
	{
		for (IfdEntry[] entries : tags)
		{
			for (IfdEntry entry : entries)
			{
				if (entry != null && entry.getTag() == tag)
					return true;
			}
		}
		return false;
	}
}
