package com.aspose.slides;

/**
  Represents a Point into Animation Value.
*/
public class Point implements IPoint
{
    /**
     * Defaults to NaN, so a point built with the no-argument constructor has no time set; the
     * formula defaults to an empty string.
     */
    private float time = Float.NaN;

    private String formula = "";

    private Object value;

    /** 
     Initializes a new instance of the Point class.
    */
    public Point()
    {
    }

    /** 
     Initializes a new instance of the Point class with specified time, value and formula.

     @param time Relative time of the key frame value change.
     @param value Animation value.
     @param formula Important information about interpolation mechanics.
    */
    public Point(float time, Object value, String formula)
    {
        // Unlike setValue, this constructor stores the value without calling validateValue.
        this.time = time;
        this.value = value;
        this.formula = formula;
    }

    /**
     * Accepts only Boolean, ColorFormat, Float, Integer or String values. Any other type throws
     * PptxException, so whenever this method returns, it returns true.
     */
    final boolean validateValue(Object value)
    {
        if (!app.registry.ObjectConverter.is(value, Boolean.class) && !app.registry.ObjectConverter.is(value, app.chart2.ColorFormat3.class) && !app.registry.ObjectConverter.is(value, Float.class) && !app.registry.ObjectConverter.is(value, Integer.class) && !app.registry.ObjectConverter.is(value, String.class))
        {
            throw new PptxException("Animation.Point, invalid property value type");
        }

        return true;
    }

    /** 
     Interpolation mechanics.
    */
    @Override
    public final String getFormula()
    {
        return this.formula;
    }

    /** 
     Relative time of the key frame value change.
    */
    @Override
    public final float getTime()
    {
        return this.time;
    }

    /** 
     Animation value.
    */
    @Override
    public final Object getValue()
    {
        return this.value;
    }

    /** 
     Interpolation mechanics.
    */
    @Override
    public final void setFormula(String value)
    {
        formula = value;
    }

    /** 
     Relative time of the key frame value change.
    */
    @Override
    public final void setTime(float value)
    {
        time = value;
    }

    /** 
     Animation value.
    */
    @Override
    public final void setValue(Object value)
    {
        // Validation runs before the assignment, so a rejected value leaves the previous value in
        // place.
        validateValue(value);
        this.value = value;
    }
}
