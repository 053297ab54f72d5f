/*
 * A ByteFlagSet whose numbered flag accessors each read or write the bit with the same number,
 * starting from DEFAULT_FLAGS. Flags 0 to 4, 6, 7 and 11 have both getter and setter here, while
 * flags 5, 8 and 9 have setters only.
 */
package app.chart2;

public class PropertyFlags extends ByteFlagSet implements FlagProperties {

    /**
     * Bits 0 to 9 and 11 start set; bit 10 is the only bit up to 11 left clear, and no accessor
     * here touches it.
     */
    public static final int DEFAULT_FLAGS = ByteFlagSet
        .bitsOf((byte) 0, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7, (byte) 8, (byte) 9, (byte) 11);

    public PropertyFlags() {
        super(DEFAULT_FLAGS);
    }

    @Override
    public boolean isFlag11() {
        // Flag 11 is on by default, so a fresh instance returns true until setFlag11(false) is
        // called.
        return isBitSet((byte) 11);
    }

    @Override
    public void setFlag11(boolean value) {
        setBit((byte) 11, value);
    }

    @Override
    public boolean isFlag1() {
        return isBitSet((byte) 1);
    }

    @Override
    public void setFlag1(boolean value) {
        setBit((byte) 1, value);
    }

    @Override
    public void setFlag5(boolean value) {
        setBit((byte) 5, value);
    }

    @Override
    public boolean isFlag3() {
        return isBitSet((byte) 3);
    }

    @Override
    public void setFlag3(boolean value) {
        setBit((byte) 3, value);
    }

    @Override
    public boolean isFlag0() {
        return isBitSet((byte) 0);
    }

    @Override
    public void setFlag0(boolean value) {
        setBit((byte) 0, value);
    }

    @Override
    public boolean isFlag4() {
        return isBitSet((byte) 4);
    }

    @Override
    public void setFlag4(boolean value) {
        setBit((byte) 4, value);
    }

    @Override
    public boolean isFlag6() {
        return isBitSet((byte) 6);
    }

    @Override
    public void setFlag6(boolean value) {
        setBit((byte) 6, value);
    }

    @Override
    public boolean isFlag7() {
        return isBitSet((byte) 7);
    }

    @Override
    public void setFlag7(boolean value) {
        setBit((byte) 7, value);
    }

    @Override
    public boolean isFlag2() {
        return isBitSet((byte) 2);
    }

    @Override
    public void setFlag2(boolean value) {
        setBit((byte) 2, value);
    }

    @Override
    public void setFlag8(boolean value) {
        setBit((byte) 8, value);
    }

    @Override
    public void setFlag9(boolean value) {
        setBit((byte) 9, value);
    }
}
