package app.chart;

/**
 * One channel of a colour (r, g or b) with its value; sorting puts the largest value first.
 * weight is filled in by the caller as the distance from the largest value.
 */
public class ColorChannel implements Comparable<ColorChannel> {
    public String name;
    public int rank;
    public int weight;

    public ColorChannel(String name, int rank) {
        this.name = name;
        this.rank = rank;
    }

    @Override
    public int compareTo(ColorChannel other) {
        return Integer.compare(other.rank, this.rank);
    }
}
