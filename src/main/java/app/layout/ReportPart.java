/*
 * Field whose presentation range is computed by ListUtil.getFieldRange for this field.
 */
package app.layout;

public class ReportPart extends FieldInstruction2
{
    @Override
    public final ElementRange getPresentationRange() throws Exception {
        return ListUtil.getFieldRange(this);
    }
}
