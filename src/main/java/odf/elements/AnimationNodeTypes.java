package odf.elements;

import app.media.chunks.NameTable2;

public class AnimationNodeTypes {

	public static final NameTable2 typeNames = new NameTable2(1,
			new String[] { "default", "on-click", "with-previous", "after-previous", "timing-root", "main-sequence",
					"interactive-sequence" });

	public static String nameOf(int type) {
		NameTable2 table = AnimationNodeTypes.typeNames;
		// type minus the table offset indexes the names array; a type outside that range throws
		// ArrayIndexOutOfBoundsException.
		return table.names[type - table.baseIndex];
	}

	public static int indexOf(String str) {
		// Names not in the table map to the table's base index ("default") and never throw.
		return typeNames.containsName(str) ? typeNames.indexOf(str) : typeNames.baseIndex;
	}
}
