/*
 * Converter that casts each input to ItemBase and returns its baseValue; the constructor argument
 * is not stored.
 */
package app.chart2;

import app.text.Converter;

public class ValueConverter implements Converter
{
    // Constructors
    public ValueConverter(ChartSeriesRenderer element)
    {
        super();
    }


    // Methods
    @Override
    public Object convert(Object instance)
    {
        return ((ItemBase)instance).baseValue;
    }
}
