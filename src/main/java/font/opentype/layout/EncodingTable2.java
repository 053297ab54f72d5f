/*
 * Keeps a two-way mapping between names and integer codes: one table maps each name to its code
 * array, the other maps each code to the list of names that share it. The mapping methods fill
 * both tables, and getNames reads the code side.
 */
package font.opentype.layout;

import app.collections.ObjectHashtable;
import app.collections.ObjectList;
import app.registry.ObjectConverter;

public abstract class EncodingTable2
{
	public ObjectHashtable namesByName;
	public ObjectHashtable namesByCode; //<int, List<String>>

	/**
	 * The name's code array is stored as given, and each code's name list is created on first use
	 * before the name is appended, so a code repeated in the arguments lists the name twice.
	 */
	public final void mapNamesToCodes(String name, int...codes)
	{
		namesByName.setValue(name, codes);

		for (int code : codes)
		{
			if (!namesByCode.containsKey(code))
				namesByCode.setItem(code, new ObjectList());
			((ObjectList)namesByCode.getItem(code)).add(name);
		}
	}
	/**
	 * Adds one more code to name, keeping the codes mapped before.
	 */
	public final void mapNameToCode(String name, int code)
	{
		// The array grows by copying, so mapping 97 onto a name holding [65] gives [65, 97]; a
		// name not yet mapped starts from an empty array.
		int[] old = namesByName.containsKey(name) ? (int[]) namesByName.getItem(name) : new int[0];
		int[] codes = java.util.Arrays.copyOf(old, old.length + 1);
		codes[old.length] = code;
		namesByName.setValue(name, codes);
		if (!namesByCode.containsKey(code))
			namesByCode.setItem(code, new ObjectList());
		((ObjectList)namesByCode.getItem(code)).add(name);
	}

	public String[] getNames(int code)
	{
		// An unmapped code yields a one-element array holding ".notdef" instead of null or an
		// empty array.
		return namesByCode.containsKey(code)
			? ObjectConverter.coerceToType(((ObjectList)namesByCode.getItem(code)).toArrayOf(ObjectConverter.typeOf(String.class)), String[].class)
			: new String[] { ".notdef" };
	}
	
	{
		namesByName = new ObjectHashtable(); //<String, int[]>
		namesByCode = new ObjectHashtable(); //<int, List<String>>
	}
}
