/*
 * Maps an orientation name to its index in the shared table, and a name the table lacks yields 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class OrientationEnum {
    
    public static final NameTable2 orientations =
            new NameTable2(1, new String[] { "default", "portrait", "landscape" });
    
    public static int parseOrientation(String value)
    {
        return orientations.containsName(value) ? orientations.indexOf(value) : 0;
    }

}
