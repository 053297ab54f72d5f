/*
 * Integer range from start to end that carries one boolean flag.
 */
package app.layout;

public final class RangeWithFlag extends IntRange2 {

    public boolean flag;

    public RangeWithFlag(int start, int end, boolean pass) {
            super(start, end);
            flag = pass;
    }

}
