/*
 * Orders SortEntry objects ascending by start*1000 + end*100 + offset; for example, start 1, end 2
 * and offset 3 give a score of 1203.
 */
package app.layout;

import java.util.Comparator;

public final class SortKeyComparator2 implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        SortEntry left = (SortEntry)a;
        SortEntry right = (SortEntry)b;

        int leftCriti
            = left.start * 1000
            + left.end * 100
            + left.offset;
        int rightCriti
            = right.start * 1000
            + right.end * 100
            + right.offset;

        return  leftCriti - rightCriti;
    }
}
