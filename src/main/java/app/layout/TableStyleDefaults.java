/*
 * Seeds the base class's primary slots with two IntStack2 builders. Each builder starts from its
 * own two-element int array.
 */
package app.layout;

import app.codec2.IntStack2;

public final class TableStyleDefaults extends ShapeParserBase
{
    public TableStyleDefaults()
    {
        // The two builders take the step pairs 8, 9 and 10, 11.
        int[] box_buffer = new int[2];
        box_buffer[0] = 8;
        box_buffer[1] = 9;
        IntStack2 box = new IntStack2(box_buffer);

        primary[0] = box;
        int[] labelWidth_buffer = new int[2];
        labelWidth_buffer[0] = 10;
        labelWidth_buffer[1] = 11;
        IntStack2 labelWidth = new IntStack2(labelWidth_buffer);

        primary[1] = labelWidth;
    }
}
