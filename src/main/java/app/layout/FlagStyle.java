/*
 * Flag part whose kind code is 5 and whose enabled flag starts as true.
 */
package app.layout;

public final class FlagStyle extends ClonablePart {

    @Override
    public int getKind() {
        return 5;
    }

    public boolean enabled = true;
}
