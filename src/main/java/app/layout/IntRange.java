/*
 * Pair of int bounds whose length is end minus start, with value equality on both bounds so it can
 * serve as a hash key.
 */
package app.layout;

public final class IntRange {

    public int end;

    public int start;

    public IntRange(int start2, int end2) {
        end = end2;
        start = start2;
    }

    public final int length() {
        return end - start;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntRange)) {
            return false;
        }

        IntRange r = (IntRange) other;

        return r.start == start && r.end == end;
    }

    @Override
    public final int hashCode() {
        // Example: start 2 and end 5 give 2 * 397 ^ 5 = 794 ^ 5 = 799.
        return start * 397 ^ end;
    }

}
