/*
 * Holds drawing state for an owner element. isFinished, isEmpty and isNone all return true when
 * the color is empty and pageCount is 0, and otherwise return the hidden flag.
 */
package app.chart;


public class RenderState2 {
    public int startCap;
    public int endCap;

    public ViewElement owner;

    public boolean hidden = false;

    public int mode = 0;

    public int density = 6;

    public float scale;

    public Color2 settings = Color2.black();

    public boolean isFinished() {
        if (CellsUtils.isEmptyColor(settings) && pageCount == 0) {
            return true;
        }

        return hidden;
    }

    /**
     * A nonzero count keeps a state with an empty color from reading as finished.
     */
    public int pageCount = 0;

    public int x = 0;

    public int y = 0;

    public int width = 0;

    public int height = 0;

    public int leftMargin = 0;

    public int topMargin = 0;

    public RenderState2(ViewElement owner) {
        Color2.getDefault();
        this.owner = owner;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isEmpty() {
        return isFinished();
    }

    public boolean isNone() {
        return isFinished();
    }
}
