/*
 * Collects values and items forwarded through CellWriterSink setters and offers two numeric
 * helpers. setValues and setItems append to the existing lists rather than replacing them. The
 * other setters store into fields whose names differ from the setter: setLevel writes mode,
 * setColumn writes level, setHidden writes active and setLocked writes enabled.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StatsCollector implements CellWriterSink
{
    public List values = new ArrayList<>();
    public List items = new ArrayList<>();

    public double value;
    public SeriesStyle model;
    public ElementNode unit;
    public int mode;
    public int level;
    public boolean enabled = true;
    public boolean active;
    public List pending = new ArrayList<>();

    /**
     * Gathers maxValue from those of the first size points that are non-null and not bold, divides
     * the MathUtil result by n - 1, and returns its square root divided by the square root of n.
     */
    public double stdDev(DataSet dataSet, int size)
    {
        ArrayList values = new ArrayList();

        for(int i = 0; i < size; i++)
        {
            SeriesPoint point = dataSet.getPoint(i);

            if((point != null) && (!point.bold))
            {
                values.add(Double.valueOf(point.maxValue));
            }
        }

        double[] dataValues = new double[values.size()];

        for(int i = 0; i < values.size(); i++)
        {
            dataValues[i] = ((Double)values.get(i)).doubleValue();
        }

        double variance = MathUtil.sumOfSquaredDeviations(dataValues, 0, dataValues.length) / (dataValues.length + 0 - 1.0D);

        return Math.sqrt(variance) / Math.sqrt(dataValues.length);
    }

    public StatsCollector(ChartContext4 cell, ElementNode unit)
    {
        // Defaults: scale value 0, mode 2, level 1 and active true; enabled is already true from
        // its initializer.
        model = new SeriesStyle(cell, 18);
        this.unit = unit;
        value = 0.0D;
        mode = 2;
        level = 1;

        active = true;
    }

    @Override
	public void setValues(ArrayList values)
    {
        Iterator iter = values.iterator();

        while(iter.hasNext())
        {
            Object value = iter.next();

            this.values.add(value);
        }
    }

    @Override
	public void setItems(ArrayList items)
    {
        Iterator iter = items.iterator();

        while(iter.hasNext())
        {
            Object item =iter.next();

            this.items.add(item);
        }
    }

    public double toNumber(Object value)
    {

        if(value == null)
        {
            return 0.0D;
        }

        int i = ByteUtil.typeCode(value.getClass());

        switch(i)
        {
            case 3:
            case 9:
            case 14:
                return ByteUtil.toDouble(value);
        }

        return 0.0D;
    }

    @Override
	public void setLevel(int level)
    {
        this.mode = level;
    }

    @Override
	public void setColumn(int column)
    {
        this.level = column;
    }

    @Override
	public RecordCursor getFormat()
    {
        return this.model;
    }

    @Override
	public void setHidden(boolean value)
    {
        this.active = value;
    }

    @Override
	public void setLocked(boolean value)
    {
        this.enabled = value;
    }

    @Override
	public void setScale(double scale)
    {
        this.value = scale;
    }
}
