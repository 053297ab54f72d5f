/*
 * Moves a cursor down from endPos toward startPos by spacing; reset, onStep and seekTo each leave
 * it one step above the intended position so the following next() returns it.
 */
package app.chart;

/**
 * Cursor that walks backwards through a position range in steps of a
 * fixed spacing. Negative values encode a position p as -p - 1.
 */
public class SteppedCursor extends AbstractCursor {

    public int spacing;
    public int cursor;

    public SteppedCursor(RangeTree context, int startKey, int endKey, int startPos, int endPos, int spacing) {
        super(context, startKey, endKey, startPos, endPos);
        this.spacing = spacing;
        reset();
    }

    @Override
    public int next() {
        // With startPos 0, endPos 10 and spacing 5, calls after reset return 10, 5, 0, then -1.
        if ((cursor -= spacing) < startPos) {
            return -startPos - 1;
        } else {
            return cursor;
        }
    }

    @Override
    public void onStep(int index) {
        this.cursor = (index < 0 ? -index - 1 : index);
    }

    @Override
    public void reset() {
        cursor = endPos + spacing;
    }

    @Override
    public void seekTo(int position) {
        if (position < startKey) {
            cursor = startPos;
        } else if (position == startKey) {
            cursor = startPos + spacing;
        } else if (endKey > -1 && position >= endKey) {
            cursor = endPos + spacing;
        } else {
            int position2 = context.searchRange(position, startPos, endPos);
            // A negative search result is decoded without adding spacing, so next() yields the
            // position one step below it.
            cursor = position2 < 0 ? -position2 - 1 : position2 + spacing;
        }
    }

}
