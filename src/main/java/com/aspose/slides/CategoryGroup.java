/*
 * Builds a tree of category groups from a chart's multi-level category data. The first constructor
 * splits a range of categories into runs of equal value at one level, then builds one child per
 * run at the next lower level, recursing down to level -1. Each node keeps its parent, its
 * children, a value and display flags. The second constructor makes a node with no children
 * directly.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import app.text.StringUtils;

/**
 * Class to represent chart categories groups.
 * 
 */
class CategoryGroup
{
    private List<CategoryGroup> children;
    private CategoryGroup parent;
    private boolean collapsed;
    private Object value;
    private boolean visible;
    private boolean selected;
    private String label;

    /**
     * Initializes a new instance of the CategoryGroup class.
     */
    CategoryGroup(ChartCategoryCollection categories, CategoryGroup parent, int level, int start, int end)
    {
        this.setChildren(new List<CategoryGroup>());
        this.setParent(parent);

        // The value comes from level+1 of the first category in the range, and a null level value
        // becomes an empty string.
        this.setValue(((ChartCategory)categories.get_Item(start))
            .getData()
            .getLevelValue(level + 1) == null ? "" : ((ChartCategory)categories
            .get_Item(start))
            .getData()
            .getLevelValue(level + 1)
            .toString());

        // A level -1 node is a leaf and builds no children.
        if (level == -1)
        {
            return;
        }

        Object currentObject = ((ChartCategory)categories.get_Item(start)).getData().getLevelValue(level);
        int low = start;

        // A non-null, non-empty value that differs from the current run closes the range from low
        // up to start as a child. Null and empty values extend the current run, so level values A,
        // A, B give children over 0..2 and 2..3.
        for (; start < end; start++)
        {
            Object nextObject = ((ChartCategory)categories.get_Item(start)).getData().getLevelValue(level);

            if (nextObject != null
                && (currentObject == null || !StringUtils.areEqual(currentObject.toString(), nextObject
                    .toString())) && !"".equals(nextObject.toString()))
            {
                getChildren().addItem(
                    new CategoryGroup(categories, this, level - 1, low, start));
                low = start;
                currentObject = nextObject;
            }
        }

        // The last run reaches the end of the range and is added only when its value is neither
        // null nor empty.
        if (currentObject != null && !"".equals(currentObject.toString()))
        {
            CategoryGroup categoryGroup = new CategoryGroup(categories, this, level - 1,
                low, end);
            getChildren().addItem(categoryGroup);
        }
    }

    /**
     * Initializes a new instance of the CategoryGroup class.
     */
    CategoryGroup(CategoryGroup parent, Object value)
    {
        this.setParent(parent);
        this.setValue(value);
        this.setChildren(new List<CategoryGroup>());
    }

    public final List<CategoryGroup> getChildren()
    {
        return children;
    }

    public final void setChildren(List<CategoryGroup> value)
    {
        children = value;
    }

    public final CategoryGroup getParent()
    {
        return parent;
    }

    public final void setParent(CategoryGroup value)
    {
        parent = value;
    }

    public final Object getValue()
    {
        return value;
    }

    public final void setValue(Object value)
    {
        this.value = value;
    }

    public final String getLabel()
    {
        return label;
    }

    public final void setLabel(String value)
    {
        label = value;
    }

    public final boolean isVisible()
    {
        return visible;
    }

    public final void setVisible(boolean value)
    {
        visible = value;
    }

    public final boolean isCollapsed()
    {
        return collapsed;
    }

    public final boolean isSelected()
    {
        return selected;
    }

    public final void setSelected(boolean value)
    {
        selected = value;
    }
}
