/*
 * Maps approval state names to numbers and back through a name table based at 1; parseState gives
 * 0 for a name not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ApprovalStates {

    public static final NameTable2 STATES = new NameTable2( 1,
            new String[] {
                    /* 1 */ "accepted",
                    /* 2 */ "rejected",
                    /* 3 */ "pending"
            }
    );

    public static String nameOf(int state) {
        // Subtracts the base to get an array slot, so nameOf(2) reads names[1], rejected.
        return STATES.names[state - STATES.baseIndex];
    }

    public static int parseState(String state) {
        return STATES.containsName(state) ? STATES.indexOf(state) : 0;
    }
}
