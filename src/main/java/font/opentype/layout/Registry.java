/*
 * Growable list of arbitrary objects held in the public entries field.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class Registry {
   public ResizableArray<Object> entries = new ResizableArray<Object>();
}
