package app.chart2;

/**
 * Something that reports its size.
 */
public interface SizeProvider {
    int getSize();
}
