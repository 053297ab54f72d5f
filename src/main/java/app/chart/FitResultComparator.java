package app.chart;

import java.util.Comparator;

/**
 * Sorts by rank ascending, then score ascending. Equal rank and score give 0, and non-FitResult
 * items throw ClassCastException.
 */
public class FitResultComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {

        FitResult a = (FitResult) o1;
        FitResult b = (FitResult) o2;

        int RA = a.rank;
        int RB = b.rank;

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
