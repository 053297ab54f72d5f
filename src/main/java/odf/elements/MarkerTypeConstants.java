/*
 * Provides one shared NameTable2 listing the marker style names standard, marker and filled.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MarkerTypeConstants
{

    //----------------------------------------------------------------------
    //   Constants

    public static final NameTable2 markerStyles = new NameTable2(1,
        new String[]{"standard", "marker", "filled"}
    );

}
