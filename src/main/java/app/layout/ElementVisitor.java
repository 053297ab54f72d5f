/*
 * Abstract visitor with a begin step and two callbacks, each of which also receives a Padding.
 */
package app.layout;

public abstract class ElementVisitor
{
    public abstract void begin() throws Exception;

    public abstract void visitBody(Paragraph paraToSplit, Padding segment) throws Exception;

    public abstract void visitRun(TableElement annotationElement, Padding writeManager) throws Exception;
}
