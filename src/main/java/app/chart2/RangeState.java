package app.chart2;

import app.logging.DebugLog;
import app.media.chunks.ArrayHelper;

// Start and end index with an offset vector, loaded from a color format.
public class RangeState extends SyncedValue {
    public ValueBox<Integer> startIndex = new ValueBox<>();
    public ValueBox<Integer> endIndex = new ValueBox<>();
    public float[] offset;

    public RangeState() {
        Integer defaultValue;
        (startIndex = new ValueBox<>(defaultValue = Integer.valueOf(-1))).value = 1;
        (endIndex = new ValueBox<>(defaultValue)).value = 25;
        // clear restores these same defaults of 1, 25 and a zero offset.
        offset = new float[]{0F, 0F, 0F};
    }

    public void clear() {
        startIndex.value = 1;
        endIndex.value = 25;
        // offset can be null after loadFrom or assignFrom set it from another source.
        if (offset != null) {
            offset[0] = 0F;
            offset[1] = 0F;
            offset[2] = 0F;
        }
    }

    public void assignFrom(RangeState other) {
        DebugLog.check(other != null);
        ValueBox<Integer> start = this.startIndex;
        ValueBox<Integer> startCopy = other.startIndex.copy();
        start.value = startCopy.value;
        ValueBox<Integer> end = this.endIndex;
        ValueBox<Integer> endCopy = other.endIndex.copy();
        end.value = endCopy.value;
        // The array is copied, so a later clear on one object leaves the other's offset as it is.
        offset = other.offset == null ? null : other.offset.clone();
    }

    public void loadFrom(ColorFormat2 format) {
        // A format with both indices at -1 and no RGB values leaves the state unchanged. The start
        // is the format's index value (setIndex), the end its size value (setMode).
        if (format.getLength() != -1 || format.getFlags() != -1 || format.getRgbValues() != null) {
            startIndex.setIfDifferent(Integer.valueOf(format.getLength()));
            endIndex.setIfDifferent(Integer.valueOf(format.getFlags()));
            offset = format.toArray();
        }
    }

    public boolean isSameAs(RangeState other) {
        if (other == null) {
            return false;
        }

        if (!ValueBox.sameValue(startIndex, other.startIndex)) {
            return false;
        }

        if (!ValueBox.sameValue(endIndex, other.endIndex)) {
            return false;
        }

        if (!ArrayHelper.floatArraysEqual(offset, other.offset)) {
            return false;
        }

        return true;
    }

    @Override
    public void load(Object value) {
        loadFrom((ColorFormat2) value);
    }

    @Override
    public void dispose(StyleHost host) {
    }

    @Override
    public void render(StyleHost host, StylePair pair) {
    }

    @Override
    public boolean matches(SyncedValue value) {
        return isSameAs((RangeState) value);
    }

    @Override
    public void copyState(SyncedValue value) {
        assignFrom((RangeState) value);
    }
}
