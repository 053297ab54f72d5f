package font.opentype.layout;

/**
 * Callback that accepts an object of any type through one visit method.
 */
public interface Visitor
{

	void visit(Object obj);

}
