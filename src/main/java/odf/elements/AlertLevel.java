/*
 * Maps an alert level name (stop, warning or information) to its LEVELS index, and returns 0 for
 * any name LEVELS does not hold.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlertLevel {
	 public static final NameTable2 LEVELS = new NameTable2(1, new String[] { "stop", 
			    "warning", "information" });
	 public static int parseLevel(String value)
	  {
	    return LEVELS.containsName(value) ? LEVELS.indexOf(value) : 0;
	  }
}
