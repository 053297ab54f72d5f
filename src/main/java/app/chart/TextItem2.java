/*
 * Record that carries an int tag and a text label starting empty; copyFrom takes both from another
 * TextItem2 before the base copy.
 */
package app.chart;

public class TextItem2 extends BaseRecord
{
    public int tag;
    public String label;

    public TextItem2(Workbook std, Node node, int tag)
    {
        super(std, node, tag);
        this.label = "";
    }

    @Override
    public void copyFrom(BaseRecord other, SheetMapper hash)
    {
        TextItem2 otherObj = (TextItem2)other;
        tag = otherObj.tag;
        label = otherObj.label;
        super.copyFrom(other, hash);
    }
}
