/*
 * Holds only a public, growable array of ResultHandler entries.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class FontTableMap {
    public ResizableArray<ResultHandler> entries = new ResizableArray<>();
}
