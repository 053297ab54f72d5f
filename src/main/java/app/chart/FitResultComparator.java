package app.chart;

import java.util.Comparator;

/**
 * Sorts by trendline index ascending, then score (list position) ascending. Equal index and score
 * give 0, and non-FitResult items throw ClassCastException.
 */
public class FitResultComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {

        FitResult a = (FitResult) o1;
        FitResult b = (FitResult) o2;

        int RA = a.index;
        int RB = b.index;

        if (RA > RB) {
            return 1;
        } else if (RA == RB) {
            if (a.getScore() < b.getScore()) {
                return -1;
            } else if (a.getScore() > b.getScore()) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

}
