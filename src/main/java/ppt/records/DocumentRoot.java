/*
 * Looks up child records by type and caches them in fields. When a lookup fails and the record is
 * modified, a new child is created, appended and cached.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class DocumentRoot extends SlideContainer2
{
	public long value;

	public PropertyContainer masterList;

    public PropertyContainer getMasterList()
	{
		if (masterList != null)
		{
			return masterList;
		}

		// Nothing is cached when the lookup fails on an unmodified record, so later calls search
		// again.
		masterList = (PropertyContainer) findChildByType(ObjectConverter.toUInt16(4057, 9));
		if (masterList == null && modified)
		{
			masterList = new PropertyContainer();
			// Only this new container is marked dirty. The new FormatRecord below is added without
			// that call.
			masterList.setDirty(true);
			addChild(masterList);
		}

		return masterList;
	}

	public FormatRecord fontCollection;

    public FormatRecord getFontCollection()
	{
		if (fontCollection != null)
		{
			return  fontCollection;
		}

		fontCollection = (FormatRecord) findChildByType(ObjectConverter.toUInt16(1017, 9));
		if (fontCollection == null && modified)
		{
			fontCollection = new FormatRecord();
			addChild(fontCollection);
		}

		return fontCollection;
	}

	public LongValueAtom getSlideInfo()
	{
        return (LongValueAtom) findChildByType(ObjectConverter.toUInt16(1053, 9));
	}

	/**
	 * The result of getShapeOptions(false) is cast to ColorSchemeAtom, so any other type there
	 * throws.
	 */
	public ColorSchemeAtom getEditorInfo()
	{
        return (ColorSchemeAtom) getShapeOptions(false);
	}
}
