/*
 * Defines one shared table of nine data-pilot calculation type names, built once when the class
 * loads.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DataPilotCalculations
{
	public static final NameTable2 calculationTypes;

	static
	{
		calculationTypes = new NameTable2(1, new String[] { "none", "member-difference", "member-percentage", "member-percentage-difference", "running-total", "row-percentage", "column-percentage", "total-percentage", "index" });
	}
}
