/*
 * Shape3 subclass adding one public FlagSet field named root.
 */
package app.chart2;

import ppt.records.FlagSet;

public class GroupNode3 extends Shape3
{
    public FlagSet root;
}
