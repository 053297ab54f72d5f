/*
 * Gives typed access to ItemList15's items by casting each stored item to MethodBuilder.
 */
package app.chart;

public class NodeList2 extends ItemList15 {
    @Override
    public Object get(int i) {
        return (MethodBuilder) items.get(i);
    }

    public MethodBuilder getNode(int i) {
        return (MethodBuilder) items.get(i);
    }
}
