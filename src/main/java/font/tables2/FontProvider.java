/*
 * Contract for finding a FontFace and building a sized Font descriptor.
 */
package font.tables2;

import app.drawing3.Font;

public interface FontProvider
{
    FontFace findFont(String name, int style);

    Font createFontDescriptor(String name, float size, int style);
}
