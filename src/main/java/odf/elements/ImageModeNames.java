/*
 * Turns an image mode code into its name. formatMode subtracts the table's baseIndex from the
 * code, and the table is built with 1, so code 1 gives "greyscale".
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ImageModeNames
{

    public ImageModeNames()
    {
    }

    public static final NameTable2 MODE_TABLE;

    public static String formatMode(int mode)
    {
        NameTable2 table = ImageModeNames.MODE_TABLE;
        return table.names[mode - table.baseIndex];
    }

    static
    {
        MODE_TABLE = new NameTable2(1, new String[] {
            "greyscale", "mono", "watermark", "standard"
        });
    }
}
