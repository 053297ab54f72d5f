/*
 * Holds source holders in a ReverseStack that is created empty with each registry.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class FieldRegistry
{
    public ReverseStack<SourceHolder> entries = new ReverseStack<>();
}
