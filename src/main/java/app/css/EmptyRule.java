/*
 * A declaration block with no added behaviour; resolveValue returns one when parsing declaration
 * text fails.
 */
package app.css;

public class EmptyRule extends DeclarationBlock {
    public EmptyRule(StyleSheetContext context) {
        super(context);
    }
}
