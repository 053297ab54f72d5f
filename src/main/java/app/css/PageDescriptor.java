/*
 * Declaration block for a page rule, built on its owner's context.
 */
package app.css;

public class PageDescriptor extends DeclarationBlock {

    public PageDescriptor(final AbstractRule parent) {
        super(parent.owner.context);
    }

}
