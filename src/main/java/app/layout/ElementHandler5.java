/*
 * A field handler that declines every field name by returning false.
 */
package app.layout;

public final class ElementHandler5 extends FieldPropertyHandler {
    @Override
    public final boolean handleField(String name, AbstractDocumentBuilder state) {
        return false;
    }
}
