/*
 * Maps preset class numbers to names: nameOf subtracts the table's base index from the value to
 * index the names array, and indexOf gives 0 for a name not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AnimationPresetClass {

    public static final NameTable2 modes = new NameTable2(1, new String[]{ "custom", "entrance", "exit", "emphasis", "motion-path", "ole-action", "media-call" } );



    public static String nameOf( int value ) {
        return modes.names[ value - modes.baseIndex ];
    }

    public static int indexOf( String name ) {
        return modes.containsName( name ) ? modes.indexOf( name ) : 0;
    }
}
