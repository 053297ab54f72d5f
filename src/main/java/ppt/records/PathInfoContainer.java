/*
 * A record container of type 1016 that offers typed views over its children: a cached map of
 * TypedRecord1054 children keyed by header instance, the text of the PlaceholderAtom with instance
 * 2, the ColorSchemeAtom2 children with instance 6, and the TextMasterStyleAtom children. Each
 * view scans the children list from the start, so results follow child order.
 */
package ppt.records;

import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.registry.ObjectConverter;

public class PathInfoContainer extends DocumentRoot
{


	/**
	 * Flat pairs of a child record type and a second number, returned by getChildTypes; types
	 * 2032, 4026 and 1059 each appear more than once.
	 */
	public final static int[] PROPERTY_MASKS =
	{
		1007, Integer.MAX_VALUE,
		2032, 6,
		4003, Integer.MAX_VALUE,
		1059, Integer.MAX_VALUE,
		1017, 0,
		4057, Integer.MAX_VALUE,
		1059, Integer.MAX_VALUE,
		1036, Integer.MAX_VALUE,
		2032, 1,
		4026, 3,
		5000, Integer.MAX_VALUE,
		1038, Integer.MAX_VALUE,
		1039, Integer.MAX_VALUE,
		1054, Integer.MAX_VALUE,
		1053, Integer.MAX_VALUE,
		1052, Integer.MAX_VALUE,
		11021, Integer.MAX_VALUE,
		11019, Integer.MAX_VALUE,
		4026, 2
	};


	public PathInfoContainer()
	{
		super();
		this.header.type = 1016;
	}


	public SortedDictionary<Integer, TypedRecord1054> childrenById = null;

	/**
	 * @return the TypedRecord1054 children keyed by their instance, or null when there are none
	 */
	public final SortedDictionary<Integer, TypedRecord1054> getChildrenById()
	{
		// The map is built on the first call and cached, so children added or removed later are
		// not reflected; while no TypedRecord1054 child exists the cache stays null and the scan
		// runs again on every call.
		if (childrenById == null)
		{
			for (int i = 0; i < this.children.count; i++)
			{
				Record child = this.children.getAt(i);

				TypedRecord1054 cs = ObjectConverter.castOrNull(child, TypedRecord1054.class);
				if (cs != null)
				{
					if (childrenById == null)
						childrenById = new SortedDictionary<Integer, TypedRecord1054>();
					// Keys come from each child's header instance, narrowed to int.
					childrenById.add((int)cs.header.instance, cs);
				}
			}
		}
		return childrenById;
	}


	public final String getTextValue()
	{
		PlaceholderAtom record = (PlaceholderAtom) findChild(4026, (short)2);
		// Returns the empty string rather than null when no PlaceholderAtom with instance 2
		// exists.
		return record != null ? record.text : "";
	}


	public final void setTextValue(String value)
	{
		PlaceholderAtom record = (PlaceholderAtom) findChild(4026, (short)2);
		// With an atom present, a null or empty value removes it instead of storing empty text;
		// with none present, only a non-empty value adds one, so getTextValue returns the empty
		// string in both empty cases.
		if (record != null)
		{
			if (value == null || value.length() == 0)
				this.children.removeItem(record);
			else
				record.text = value;
		}
		else if (value != null && value.length() != 0)
			addChild(new PlaceholderAtom(value, (short)2));
	}


	/**
	 * @return the ColorSchemeAtom2 children with instance 6
	 */
	public final ColorSchemeAtom2[] getType6Children()
	{
		ResizableArray<ColorSchemeAtom2> res = new ResizableArray<ColorSchemeAtom2>();
		for (int i = 0; i < this.children.count; i++)
		{
			Record record = this.children.getAt(i);
			ColorSchemeAtom2 cs = ObjectConverter.castOrNull(record, ColorSchemeAtom2.class);
			// ColorSchemeAtom2 children with any instance other than 6 are skipped.
			if (cs != null && cs.header.instance == 6)
				res.appendItem(cs);
		}
		return res.toArray(new ColorSchemeAtom2[0]);
	}


	/**
	 * @return the TextMasterStyleAtom children
	 */
	public final TextMasterStyleAtom[] getChildArray()
	{
		ResizableArray<TextMasterStyleAtom> res = new ResizableArray<TextMasterStyleAtom>();
		for (int i = 0; i < this.children.count; i++)
		{
			Record record = this.children.getAt(i);
			TextMasterStyleAtom cs = ObjectConverter.castOrNull(record, TextMasterStyleAtom.class);
			if (cs != null)
				res.appendItem(cs);
		}
		return res.toArray(new TextMasterStyleAtom[0]);
	}


	@Override
	public int[] getChildTypes()
	{
		return PROPERTY_MASKS;
	}
}
