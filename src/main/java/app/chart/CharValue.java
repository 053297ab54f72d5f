/*
 * TreeNode holding one char that reports a size of 1; attach copies the char from another node and
 * throws ClassCastException when that node isn't a CharValue.
 */
package app.chart;

// Тип данных один символ юникода
public class CharValue extends TreeNode {
    public char value;

    @Override
    public int size() {
        return 1;
    }

    @Override
    public void attach(TreeNode data) {
        value = ((CharValue) data).value;
    }
}
