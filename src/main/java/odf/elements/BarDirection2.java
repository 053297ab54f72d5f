package odf.elements;

import app.media.chunks.NameTable2;

public class BarDirection2 {
	
	public static final NameTable2 DIRECTIONS = new NameTable2(1, new String[]{"column", "row"});
	
	public static int parseDirection(String direction)
	  {
	    // A direction not in DIRECTIONS gives 0 instead of an index from the table.
	    return DIRECTIONS.containsName(direction) ? DIRECTIONS.indexOf(direction) : 0;
	  }
}
