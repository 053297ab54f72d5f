package odf.elements;

import app.media.chunks.NameTable2;

public class RestartMode {

    /**
     * Maps restart mode numbers to names: nameOf offsets the value by the table's base index, and
     * indexOf returns 0 for an unrecognised name.
     */
    public static final NameTable2 modes = new NameTable2(1, new String[]{ "never", "always", "whenNotActive", "inherit" } );



    public static String nameOf( int value ) {
        return modes.names[ value - modes.baseIndex ];
    }

    public static int indexOf( String name ) {
        return modes.containsName( name ) ? modes.indexOf( name ) : 0;
    }
}
