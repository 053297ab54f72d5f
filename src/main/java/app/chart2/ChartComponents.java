/*
 * Extends Shape3 with four public references named axes, legend, plotArea and titles, and adds no
 * behaviour of its own.
 */
package app.chart2;

import ppt.records.ClientTextBox;
import ppt.records.EscherSpRecord;
import ppt.records.ShapeRecordInfo;
import ppt.records.SlideIdList;

public class ChartComponents extends Shape3 {

    public ShapeRecordInfo axes;

    public SlideIdList legend;

    public ClientTextBox plotArea;

    public EscherSpRecord titles;
}
