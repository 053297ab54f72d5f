/*
 * Holds a single PointList, created with the holder so it never starts null.
 */
package font.opentype.layout;

public class StateHolder {
    public PointList fontState = new PointList();
}
