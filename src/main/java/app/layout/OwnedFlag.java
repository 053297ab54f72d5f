/*
 * Pairs a boolean flag with the ValueProperty2 that owns it.
 */
package app.layout;

public final class OwnedFlag {
    public ValueProperty2 owner;
    public boolean flag;

    public OwnedFlag(ValueProperty2 owner2, boolean flag2) {
        this.owner = owner2;
        this.flag = flag2;
    }
}
