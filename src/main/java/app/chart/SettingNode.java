/*
 * A tree node for a ValueCell that carries a value, a label and several flags, with its children
 * in an ItemList24 created for this node. The interface methods map onto these fields: setVisible
 * and isActive use expanded, setLocked and isEmpty use highlighted, isEnabled reads visible,
 * setIndex and getKind use level, and copy returns the parent.
 */
package app.chart;

public class SettingNode implements ValueCell
{
    public SettingNode parent;

    public Object value;
    public int level;

    public ItemList24 children;

    public boolean visible;
    public String label;
    public boolean expanded;
    public boolean highlighted;

    public SettingNode(SettingNode parent, Object value)
    {
        // level starts at 6 until setIndex changes it.
        this.level = 6;
        this.parent = parent;
        this.value = value;
        children = new ItemList24(this);
        visible = true;
        label = "";
        expanded = false;
        highlighted = false;
    }

    @Override
    public Object getValue()
    {
        return value;
    }

    @Override
    public void setIndex(int d)
    {
        level = d;
    }

    @Override
    public boolean isEnabled()
    {
        return visible;
    }

    @Override
    public String getName()
    {
        return label;
    }

    @Override
    public ItemList9 getTarget()
    {
        return children;
    }

    @Override
    public void setVisible(boolean v)
    {
        expanded = v;
    }

    @Override
    public void setLabel(String label)
    {
        this.label = label;
    }

    @Override
    public ValueCell copy()
    {
        return parent;
    }

    @Override
    public void setLocked(boolean value)
    {
        highlighted = value;
    }


    @Override
    public boolean isActive()
    {
        return expanded;
    }

    @Override
    public int getKind()
    {
        return this.level;
    }

    @Override
    public boolean isEmpty()
    {
        return this.highlighted;
    }

    public String getLabel() {
        return this.label;
    }
}
