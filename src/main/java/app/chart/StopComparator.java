package app.chart;

import java.util.Comparator;

/**
 * Orders gradient stops by their offset, lowest first.
 */
public class StopComparator implements Comparator<Object> {
    @Override
    public int compare(Object first, Object second) {
        return Float.compare(((ScaleRef) first).offset, ((ScaleRef) second).offset);
    }
}
