/*
 * Chooses an int index for the given NamedBlob.
 */
package app.chart2;

public interface IndexResolver {
    int selectIndex(NamedBlob ax);
}
