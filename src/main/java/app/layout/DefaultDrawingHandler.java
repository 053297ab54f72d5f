/*
 * Adds nothing to TableRowReader and only forwards its three handlers to the parent constructor.
 */
package app.layout;

public final class DefaultDrawingHandler extends TableRowReader
{
	public DefaultDrawingHandler(ElementHandler6 elementHandler,AnnotationTagHandler annotationTagHandler,AnnotationHandler supportCode)
	{
		super(elementHandler,annotationTagHandler,supportCode);
	}
}
