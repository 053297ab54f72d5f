/*
 * Holds five boolean flags and copies them through Object.clone; the CloneNotSupportedException
 * catch is required by the compiler but is not reached, because the class implements Cloneable.
 */
package app.layout;

public final class CloneableFlags implements Cloneable {

    public boolean flagA;

    public boolean flagB;

    public boolean flagC;

    public boolean flagD;

    public boolean flagE;

    public CloneableFlags() {
    }

    public final CloneableFlags copy() {
        try {
            return (CloneableFlags) clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }

    }

}
