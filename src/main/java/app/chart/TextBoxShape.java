/*
 * Record that carries a start and an end index alongside the base record data and copies both when
 * copied from another record of the same kind.
 */
package app.chart;

public class TextBoxShape extends BaseRecord {
    public int startIndex;
    public int endIndex;

    public TextBoxShape(Workbook workbook, Node node, int score) {
        super(workbook, node, score);
        endIndex = 0;
    }

    @Override
    public void copyFrom(BaseRecord other, SheetMapper point) {
        TextBoxShape source = (TextBoxShape)other;
        startIndex = source.startIndex;
        endIndex = source.endIndex;
        super.copyFrom(other, point);
    }
}
