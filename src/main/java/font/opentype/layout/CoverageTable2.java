/*
 * Coverage table whose inherited classMap maps glyph keys to coverage indices; the format 1 and
 * format 2 loaders fill it.
 */
package font.opentype.layout;

import com.aspose.slides.exceptions.KeyNotFoundException;

public class CoverageTable2 extends ClassDefBase
{
	public CoverageTable2(long start)
	{
		super(start, "Coverage");
		super.format1Loader = new CoverageFormat1Table(this);
		super.format2Loader = new CoverageFormat2Loader(this);
	}

	public final int indexOf(IdentityKey key)
	{
		int index;
		try
		{
			// A key that is not present raises KeyNotFoundException, which is turned into the
			// result -1.
			index = (Integer) classMap.get(key);
		}
		catch (KeyNotFoundException e)
		{
			index = -1;
		}
		return index;
	}

	public final int size()
	{
		return classMap.size();
	}

	public final boolean contains(IdentityKey key)
	{
		return classMap.containsKey(key);
	}

	/**
	 * Same setup as the first constructor, except that an explicit length goes to the base class.
	 */
	public CoverageTable2(long start, long length)
	{
		super(start, length, "Coverage");
		super.format1Loader = new CoverageFormat1Table(this);
		super.format2Loader = new CoverageFormat2Loader(this);
	}
}
