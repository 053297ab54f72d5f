/*
 * A CellStyle subclass that adds nothing; both constructors go through CellStyle.
 */
package app.chart;

public class DefaultStyle2 extends CellStyle {

    public DefaultStyle2() {
    }

    public DefaultStyle2(int index) {
        super(index);
    }
}
