package app.layout;

import java.util.Comparator;

public final class SortKeyComparator2 implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        SortKey left = (SortKey)a;
        SortKey right = (SortKey)b;

        int leftCriti
            = left.group * 1000
            + left.rank * 100
            + left.order;
        int rightCriti
            = right.group * 1000
            + right.rank * 100
            + right.order;

        return  leftCriti - rightCriti;
    }
}
