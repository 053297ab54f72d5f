/*
 * An item holder that carries an int level, which copyFrom also copies; isValid always reports
 * false.
 */
package app.chart;

public class IndexedStyle extends AbstractItemHolder {

    public int level;

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void copyFrom(AbstractItemHolder other) {
        super.copyFrom(other);
        this.level = ((IndexedStyle) other).level;
    }
}
