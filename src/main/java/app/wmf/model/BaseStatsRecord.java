/*
 * Plain holder of a Rect16 bounds, two shorts and an int, extending CloneableNode directly rather
 * than BaseRecord.
 */
package app.wmf.model;

import app.image.header.Rect16;
import f.g.b.yf0.color.CloneableNode;

public class BaseStatsRecord extends CloneableNode {

    public Rect16 bounds;
    public short code;
    public short tag;
    public int value;
}
