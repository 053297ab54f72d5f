/*
 * Compares and hashes GradientStops collections stop by stop, handing each stop to
 * ImageKeyComparer, and is shared through INSTANCE.
 */
package app.chart2;

public class ListEquality extends Equivalence {
    public static final ListEquality INSTANCE = new ListEquality();

    @Override
    public boolean isEqual(Object items1, Object items2) {
        GradientStops steps1 = (GradientStops) items1;
        GradientStops steps2 = (GradientStops) items2;
        // A size mismatch ends the check early; otherwise stops are paired by position, so order
        // matters.
        if (steps1.size() != steps2.size()) {
            return false;
        }
        for (int stepIdx = 0; stepIdx < steps1.size(); stepIdx++) {
            GradientStop step1 = steps1.getStop(stepIdx);
            GradientStop step2 = steps2.getStop(stepIdx);
            if (!ImageKeyComparer.INSTANCE.isEqual(step1, step2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hash(Object items) {
        GradientStops steps = (GradientStops) items;
        // Empty collections hash to 0 rather than to the seed 17.
        if (steps.size() == 0) {
            return 0;
        }
        int hashCode = 17;
        for (int stepIdx = 0; stepIdx < steps.size(); stepIdx++) {
            // Multiply-then-add fold, where int overflow wraps silently; with stop hashes a and b
            // the result is (17*486187739 + a)*486187739 + b.
            hashCode = hashCode * 486187739 + ImageKeyComparer.INSTANCE
                    .hash(steps.getStop(stepIdx));
        }
        return hashCode;
    }
}
