/*
 * Stores boolean switches as bits of a ByteFlagSet, seen through two sets of setters that share
 * bit positions. Each is/set pair reads and writes one bit, and each no-lock setter writes into
 * one of those same bits. For example, setNoRotate(true) sets bit 2, so isHidden() then returns
 * true. The shared pairs are: bit 0 with grouped and noGroup, bit 1 with visible and noSelect, bit
 * 3 with selected and noChangeAspect, bit 4 with active and noMove, bit 5 with locked and
 * noResize, and bit 12 with enabled and noUngroup.
 */
package app.chart2;

public class FlagSwitches extends ByteFlagSet implements FlagProperties2 {
    /**
     * The seven bit positions in use, combined by bitsOf into the int that the constructor passes
     * to the base.
     */
    public static final int FLAGS = bitsOf(new byte[]{
        (byte) 0,
        (byte) 12,
        (byte) 1,
        (byte) 2,
        (byte) 3,
        (byte) 4,
        (byte) 5
    });

    @Override
    public boolean isHidden() {
        return isBitSet((byte) 2);
    }

    @Override
    public boolean isGrouped() {
        return isBitSet((byte) 0);
    }

    @Override
    public boolean isVisible() {
        return isBitSet((byte) 1);
    }

    public FlagSwitches() {
        super(FLAGS);
    }

    @Override
    public boolean isEnabled() {
        return isBitSet((byte) 12);
    }

    @Override
    public void setGrouped(boolean val) {
        setBit((byte) 0, val);
    }

    @Override
    public void setLocked(boolean val) {
        // Locked is written through bit 5, and isLocked reads the same bit.
        setBit((byte) 5, val);
    }

    @Override
    public void setHidden(boolean val) {
        setBit((byte) 2, val);
    }

    @Override
    public void setActive(boolean val) {
        setBit((byte) 4, val);
    }

    @Override
    public void setVisible(boolean val) {
        setBit((byte) 1, val);
    }

    @Override
    public void setEnabled(boolean val) {
        setBit((byte) 12, val);
    }

    @Override
    public void setSelected(boolean val) {
        setBit((byte) 3, val);
    }

    @Override
    public boolean isLocked() {
        return isBitSet((byte) 5);
    }

    @Override
    public boolean isSelected() {
        return isBitSet((byte) 3);
    }

    // The group-lock names (grpSpLocks) by the bit positions the writer reads them from.
    @Override
    public void setNoGroup(boolean val) {
        // Bit 0 is also written by setGrouped, so either setter changes what isGrouped returns.
        setBit((byte) 0, val);
    }

    @Override
    public void setNoSelect(boolean val) {
        setBit((byte) 1, val);
    }

    @Override
    public void setNoRotate(boolean val) {
        setBit((byte) 2, val);
    }

    @Override
    public void setNoChangeAspect(boolean val) {
        setBit((byte) 3, val);
    }

    @Override
    public void setNoMove(boolean val) {
        setBit((byte) 4, val);
    }

    @Override
    public void setNoResize(boolean val) {
        setBit((byte) 5, val);
    }

    @Override
    public void setNoUngroup(boolean val) {
        // Shares bit 12 with setEnabled and isEnabled.
        setBit((byte) 12, val);
    }
}
