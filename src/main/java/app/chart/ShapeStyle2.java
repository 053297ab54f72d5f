/*
 * Base record with a public mode field that starts at 1.
 */
package app.chart;

public class ShapeStyle2 extends BaseRecord {


    public int mode = 1;
    public ShapeStyle2(Workbook workbook, Node node, StyledNode styledNode) {
        super(workbook, node, 0);

    }



}
