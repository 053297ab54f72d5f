package app.chart;

import java.util.ArrayList;

/**
 * One command of a shape path: its letter and its operands (FloatSource) in order.
 */
public class CharNode {
    public char key;
    public ArrayList children = new ArrayList();

    public CharNode(char key) {
        this.key = key;
    }
}
