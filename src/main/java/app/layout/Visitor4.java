/*
 * Receives one element range per visit call; visit may throw.
 */
package app.layout;

public interface Visitor4 {

    public void visit(ElementRange e) throws Exception;

}
