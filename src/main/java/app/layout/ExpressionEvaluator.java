/*
 * Abstract step that evaluates a BookmarkNote into a FootnoteNode and may throw.
 */
package app.layout;

public abstract class ExpressionEvaluator
{
    public abstract FootnoteNode evaluate(BookmarkNote note) throws Exception;
}
