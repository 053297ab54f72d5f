/*
 * Holds a BindingValue and a point index; both are nullable, and the setters store them without
 * checks.
 */
package com.aspose.slides;

class PointBinding {
    private BindingValue data;

    public BindingValue getData()
    {
        return this.data;
    }

    public void setData(BindingValue value)
    {
        this.data = value;
    }


    public final void setIndex(Long value)
    {
        index = value;
    }

    private Long index;


}
