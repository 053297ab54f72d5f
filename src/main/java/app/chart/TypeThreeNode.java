/*
 * A node whose getType always returns 3.
 */
package app.chart;

public class TypeThreeNode extends BaseNode {
    @Override
    public int getType() {
        return 3;
    }
}
