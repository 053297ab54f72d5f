/*
 * Holds two colors and a child fill format whose meaning depends on an integer state: state 0
 * reports default colors, states 3, 4 and 5 are terminal and defer comparison to the child fill,
 * and state 2 turns the primary color to grayscale on refresh. The constructor starts in state 1
 * with white colors, hidden but pending visibility, and a child it owns, which dispose releases at
 * most once.
 */
package app.chart;

public class LabelLine implements FillOwner {
    public int state;
    public Color2 primary;
    public Color2 secondary;
    public boolean visible;
    public boolean pending;
    public PlotContext owner;
    public FillFormat2 child;
    public boolean disposed = false;

    @Override
    public void dispose() {
        if (!disposed) {
            if (child != null)
                child.dispose();
            disposed = true;
        }
    }

    public Color2 getSecondary() {
        // In state 0 the stored colors are ignored and a fresh default color is returned, so two
        // state-0 lines compare equal whatever colors they hold.
        return state == 0 ? new Color2() : secondary;
    }

    public void setPrimaryIfState1(Color2 primary) {
        if (state == 1) this.primary = primary;
    }

    public Color2 getPrimary() {
        return state == 0 ? new Color2() : primary;
    }

    @Override
    public void finalize() throws Exception {
        if (!disposed) {
            disposed = true;
        }
    }

    public boolean isEquivalentTo(LabelLine operand) {
        // Terminal lines match only other terminal lines whose child fills are the same, and the
        // exact terminal state number is not compared; the child must be non-null here.
        if (isTerminal() || operand.isTerminal()) {
            if (isTerminal() != operand.isTerminal() || !child.sameFill(operand.child))
                return false;
        } else {
            if (state != operand.state)
                return false;
            if (!getSecondary().equals(operand.getSecondary()))
                return false;
            if (!getPrimary().equals(operand.getPrimary()))
                return false;
        }
        return true;
    }

    /** refreshState under the name the chart's grayscale pass (PlotContext) calls. */
    public void refreshBrush() throws Exception {
        refreshState();
    }

    public void refreshState() throws Exception {
        if (state == 0)
            return;

        if (state == 2)
            primary = SpreadsheetFunctions.toGrayscale(getPrimary());
        else
            child.prepare();
    }

    public LabelLine(PlotContext drawing) {
        owner = drawing;
        primary = Color2.white();
        secondary = Color2.white();
        visible = false;
        pending = true;
        state = 1;
        child = new FillFormat2(this);
    }

    public void assignPrimary(Color2 c) {
        primary = c;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    public void attach(Attribute edge) {
    }

    public void markVisible(boolean visible) {
        this.visible = visible;
        // Setting visibility explicitly clears the pending flag the constructor sets.
        pending = false;
    }

    public void detach(Attribute edge) {
    }

    public FillFormat2 getChild() {
        return child;
    }

    public void setEnabled(boolean grayScale) {
    }

    @Override
    public void setLocked(boolean prevLockedMode) {
    }

    @Override
    public int getState() {
        return state;
    }

    public boolean isTerminal() {
        return state==3 || state==5 || state==4;
    }

    public boolean canAppend() {
        if (isTerminal())
            return false;

        if (state == 0)
            return true;

        // Alpha is masked to 0 to 255 and 250 or lower allows appending, so 128 gives true and a
        // fully opaque 255 gives false.
        return (primary.alpha() & 0xFF) <= 250;
    }

    public void setSecondary(Color2 color2) {
        secondary = color2;
    }
}
