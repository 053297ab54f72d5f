/*
 * Maps object kind names to indices based at 1. nameOf subtracts that base before indexing names,
 * and parse returns 0 for names not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ObjectKind
{


	public static final NameTable2 kinds = new NameTable2(1, new String[]{"object", "parallel", "sphere"});

	
	public static String nameOf(int value) {
		return kinds.names[value - kinds.baseIndex];
	}
		

	public static int parse(String name) {
		return kinds.containsName(name) ? kinds.indexOf(name) : 0;
	}
	

}
