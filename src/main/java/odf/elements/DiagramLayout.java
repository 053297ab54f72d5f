/*
 * Holds only a shared table of seven diagram layout names, built with 1 as the table's first
 * argument.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DiagramLayout {
	public static final NameTable2 layoutNames = new NameTable2(
		1,
		new String[] {
				"canvas",
				"orgchart",
				"radial",
				"cycle",
				"stacked",
				"venn",
				"bullseye"
				});

	public DiagramLayout() {
	}
}
