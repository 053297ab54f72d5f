/*
 * Plain holder of start and end positions with their related text.
 */
package app.chart;

public class TextRange {

    public int start;
    public int end;
    public String text;
}
