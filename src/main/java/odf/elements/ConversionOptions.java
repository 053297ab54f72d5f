/*
 * Maps a conversion choice to its table index, giving 0 for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ConversionOptions
{
	public static final NameTable2 OPTIONS = new NameTable2(1, new String[] {"into-default-style-data-style", "into-english-number", "keep-text"});

    public static int choiceIndex(String choice)
    {
        return OPTIONS.containsName(choice) ? OPTIONS.indexOf(choice) : 0;
    }
}
