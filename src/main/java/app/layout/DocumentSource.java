/*
 * Lays out the value text of the field's matching end as one line of the main document, or returns
 * null when there is no matching end.
 */
package app.layout;

public class DocumentSource extends FieldInstruction2 {
  @Override
  public final ElementRange getPresentationRange() throws Exception {
    TextFormField field = state.startNode.findMatchingEnd();
    if (field == null)
      return null; 
    Document document = state.startNode.getMainDocument();
    DocumentStyleSource styleSource = new DocumentStyleSource(this);
    return TextLayoutUtil.layoutLine(field.getValueText(), document, styleSource, false);
  }
}
