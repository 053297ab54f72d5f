/*
 * Selector for ":empty", whose name and text do not depend on the flag. It matches a descriptor
 * only when it has no first child and its text has zero length.
 */
package app.layout;

public final class EmptySelector extends DefaultPageSize
{
    @Override
    public final boolean matches(final Descriptor descriptor, final int n) {
        // Both tests must pass, so a childless node that still holds text does not match.
        return descriptor.getFirstChild() == null && descriptor.getText().length() == 0;
    }
    
    @Override
    public final String getName() {
        return "empty";
    }
    
    @Override
    public final String toSelectorString(final boolean b) {
        return ":empty";
    }
}
