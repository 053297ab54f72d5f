/*
 * Named group of point bindings with an id. The constructor creates an empty list, and getItems
 * returns that same list, so callers add bindings through it.
 */
package com.aspose.slides;

import java.util.ArrayList;
import java.util.List;

class NamedSeriesGroup {
    private Long id;
    private String name;
    private List<PointBinding> items;

    public Long getId()
    {
        return this.id;
    }

    public void setId(Long value)
    {
        this.id = value;
    }


    public void setName(String value)
    {
        this.name = value;
    }

    public List<PointBinding> getItems()
    {
        return this.items;
    }

    public String getName()
    {
        return this.name;
    }

    public NamedSeriesGroup()
    {
        items = new ArrayList<PointBinding>();
    }
}
