package app.layout;

import java.util.ArrayList;

/**
 * One dgm:if branch of a diagram layout choose: its axis attributes, the condition (func, arg, op,
 * val) and the layout items written when it holds.
 */
public final class ConditionNode extends ItemHolder implements Cloneable {
    public String name;
    public FontIndexTables axis = new FontIndexTables();
    public int function;
    public int argument;
    public int operator;
    public String value;
    public ArrayList<IntrinsicSized> children;
}
