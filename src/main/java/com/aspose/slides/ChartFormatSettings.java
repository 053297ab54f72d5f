/*
 * Mutable holder for chart format properties: visibility, offset, ratio, title, description,
 * length and label. Each property has a getter and a setter that stores the value without checks.
 * The boxed types leave every field null until it is set, so callers can tell an unset value from
 * zero or false.
 */
package com.aspose.slides;

class ChartFormatSettings {
    private Boolean visible;

    public Boolean getVisible()
    {
        return this.visible;
    }

    public Long getOffset()
    {
        return this.offset;
    }

    private Long offset;

    public final void setVisible(Boolean value)
    {
        visible = value;
    }

    public final void setRatio(Double value)
    {
        ratio = value;
    }

    public final void setOffset(Long value)
    {
        offset = value;
    }

    public final void setTitle(String value)
    {
        title = value;
    }

    public String getTitle()
    {
        return this.title;
    }

    public void setDescription(String value)
    {
        description = value;
    }

    public Long getLength()
    {
        return this.length;
    }

    public final void setLength(Long value)
    {
        length = value;
    }

    public final void setLabel(String value)
    {
        label = value;
    }

    public Double getRatio()
    {
        return this.ratio;
    }

    public String getLabel()
    {
        return this.label;
    }

    public String getDescription()
    {
        return this.description;
    }

    private String title;

    private Long length;

    private Double ratio;

    private String label;

    private String description;

}
