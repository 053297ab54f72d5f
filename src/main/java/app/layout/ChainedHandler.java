/*
 * Passes body and run visits on to an optional wrapped ElementVisitor and does nothing when it is
 * null; begin is empty and is not passed on.
 */
package app.layout;

public final class ChainedHandler extends ElementVisitor
{
    public ElementVisitor delegate;

    public ChainedHandler(ElementVisitor delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void visitBody(Paragraph paragraph, Padding factory) throws Exception
    {
        if(delegate != null)
            delegate.visitBody(paragraph, factory);
    }

    @Override
    public final void visitRun(TableElement element, Padding factory) throws Exception
    {
        if(delegate != null)
            delegate.visitRun(element, factory);
    }

    @Override
    public final void begin()
    {

    }

}
