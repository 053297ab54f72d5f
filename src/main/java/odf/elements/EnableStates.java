/*
 * Maps the enable states "enabled" and "disabled" to integer codes and back through a name table
 * built with base 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class EnableStates
{
    public static final NameTable2 enableStates;

    public static String formatState(final int state) {
        // Subtracting the table's base index turns a code into an array position.
        return EnableStates.enableStates.names[state - EnableStates.enableStates.baseIndex];
    }

    public static int parseState(final String state) {
        // A name not in the table gives 0.
        int value = 0;
        if (EnableStates.enableStates.containsName(state)) {
            value = EnableStates.enableStates.indexOf(state);
        }
        return value;
    }

    static {
        enableStates = new NameTable2(1, new String[] { "enabled", "disabled" });
    }
}
