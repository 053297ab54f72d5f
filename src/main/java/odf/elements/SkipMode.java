/*
 * Name table of two skip modes, built without an explicit base index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SkipMode
{


	public static final NameTable2 skipModes = new NameTable2(new String[]{"none", "skipTimed"});
	

}
