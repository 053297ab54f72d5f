/*
 * Seven numeric fields with no constructor logic, extending CloneableNode directly rather than
 * BaseRecord, so it has no size, flags or stamp.
 */
package app.wmf.model;

import f.g.b.yf0.color.CloneableNode;

public class StatsRecord extends CloneableNode {

    public int minimum;
    public int maximum;
    public int total;
    public long sum;
    public int samples;
    public long squares;
    public int extra;

}
