package app.chart;

import java.util.ArrayList;

/**
 * One command of a custom geometry path as the element converter builds it: type 0 line, 1
 * Bezier, 2 move, 3 close (4 and 5 are kept but not drawn), with its IntPoint list.
 */
public class PathSegment {
    public int type;
    public ArrayList points;
}
