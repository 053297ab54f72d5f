/*
 * Converts drawing kind names to integer codes and back, with 0 returned for an unknown name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DrawingKinds
{
	public static final NameTable2 KIND_NAMES = new NameTable2(1, new String[] { "object", "parallel", "sphere" });

	/**
	 * The kind must lie within the table's range, or the array lookup throws.
	 */
	public static String kindName(int kind)
	{
		return KIND_NAMES.names[kind - KIND_NAMES.baseIndex];
	}

	public static int parseKind(String name)
	{
		if (KIND_NAMES.containsName(name))
		{
			return KIND_NAMES.indexOf(name);
		}

		return 0;
	}
}
