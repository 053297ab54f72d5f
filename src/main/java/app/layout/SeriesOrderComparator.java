/*
 * Sorts items by their readInt value and breaks ties by each item's position in a snapshot taken
 * before sorting, so items with equal keys keep their starting order. Any exception from reading a
 * value is rethrown as a RuntimeException.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class SeriesOrderComparator<T extends IntSource> implements Comparator {
    //defines explicit order
    public ArrayList<IntSource> items;

    public SeriesOrderComparator(ArrayList<IntSource> items) {
        this.items = items;
    }

    //sorts by explicit order
    public static <T extends IntSource> void sortSeries(ArrayList<T> list) {
        // The snapshot is needed because Collections.sort reorders list while it compares, whereas
        // indexOf on the copy still gives starting positions. Items that are equal under equals
        // share the first index.
        ArrayList<IntSource> arrayCopy = new ArrayList<>();
        for (T s : list) {
            arrayCopy.add(s);
        }
        Collections.sort(list, new SeriesOrderComparator(arrayCopy));
    }

    @Override
    public int compare(Object series1, Object series2) {
        IntSource s1 = (IntSource) series1;
        IntSource s2 = (IntSource) series2;

        try {
            int result = RuntimeHelpers.compareInts(s1.readInt(), s2.readInt());
            if (result != 0) {
                return result;
            }

            //compare by explicit order
            return RuntimeHelpers.compareInts(items.indexOf(s1), items.indexOf(s2));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
