/*
 * Four setters store each outline edge flag under its own numeric property key through
 * putOrRemove, passing the flag twice; getKind always reports 4.
 */
package app.layout;

public final class OutlineFlags extends DefaultProperties3 {
    public OutlineFlags() {
    }

    public final void setOutlineTop(boolean flag) {
        this.putOrRemove(15080, flag, flag);
    }

    public final void setOutlineRight(boolean flag) {
        this.putOrRemove(15070, flag, flag);
    }

    public final void setOutlineBottom(boolean flag) {
        this.putOrRemove(15060, flag, flag);
    }

    @Override
    public final int getKind() {
        return 4;
    }

    public final void setOutlineLeft(boolean flag) {
        this.putOrRemove(15050, flag, flag);
    }
}
