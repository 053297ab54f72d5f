package app.chart;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;
import f.g.a.mc.draw.ByteUtil;
import app.crypto.ColumnNameUtil;
import app.buffer.Platform;

public class Cell2
{
    public int row;
    public boolean hidden;
    public NamedList owner;
    public int key;      

    public String label;      
    public Object value;

    public DateValue asDate()
    {
        // A value that is not a date falls back to today instead of failing.
        Object v = value;
        if ((v instanceof DateValue))
            return (DateValue)v;
        return DateValue.today();
    }

    public String findStringValue()
    {
        for (int i = 0; i < owner.getCount(); i++)
        {
            Cell2 rec = owner.getAt(i);
            if (rec.isExtended())
            {
                // The sibling's key is masked but this cell's key is not, so a match needs this
                // cell's 0x1000000 bit clear.
                if (rec.getKey() == key)
                {
                    // A matching extended sibling must hold a String, or the cast throws.
                    return (String)rec.value;
                }
            }
        }
        return null;
    }

    public boolean asBoolean()
    {
        // Throws if value is null or not a Boolean.
        return ((Boolean)value).booleanValue();
    }

    public int asInt()
    {
        // A Long is narrowed through ByteUtil.toInt. Any other non-Integer value throws on the
        // cast.
        if ((value instanceof Long)) {
            return ByteUtil.toInt(value);
        }
        return ((Integer)value).intValue();
    }
         
    @Override
    public String toString() {
        switch (getValueType())
        {
            case 4: 
                return (String)value;
            case 0: 
                return ((Boolean)value).booleanValue() ? "Y" : "N";
            case 5: 
                return ByteUtil.toText(this.value);
            case 1: 
                DateValue date = (DateValue)value;
                // The US locale gets a fixed month-first pattern. Other locales use their default
                // date style.
                if (Platform.defaultLocale.equals(Locale.US))
                    return ColumnNameUtil.formatDate(date, "MM/dd/yyyy");
                DateFormat dateInstance = DateFormat.getDateInstance();
                // Formatting in GMT keeps the day from shifting with the local time zone.
                dateInstance.setTimeZone(TimeZone.getTimeZone("GMT"));
                return dateInstance.format(date.toDate());
            case 3: 
                return ByteUtil.toText(value);
            case 2: 
                return ColumnNameUtil.formatDouble((Double)value);
        }
        return ByteUtil.toText(value);
    }

    public int getKey()
    {
        // Clears bit 24, the extended marker tested by isExtended.
        return this.key & 0xFEFFFFFF;
    }

    public boolean isExtended()
    {
        return (this.key & 0x1000000) != 0;
    }

    /**
     * Codes: 0 boolean, 1 date, 2 double, 3 Integer or Long, 5 byte array, and 4 for String or
     * anything else.
     */
    public int getValueType()
    {
        Object v = value;
        if ((v instanceof String))
            return 4;
        if ((v instanceof Boolean))
            return 0;
        if ((v instanceof DateValue))
            return 1;
        if (((v instanceof Integer)) || ((v instanceof Long)))
            return 3;
        if ((v instanceof Double))
            return 2;
        if ((v instanceof byte[]))
            return 5;
        return 4;
    }

    public void setValue(Object value)
    {
        if (value == null)
            throw new IllegalArgumentException("value");
        this.value = value;
    }

    public Cell2(NamedList owner, int rowKey, int key, String text, Object receiver, boolean flag)
    {
        this.owner = owner;
        row = rowKey;
        this.key = key;
        label = text;
        // The constructor does not check for null, unlike setValue.
        value = receiver;
        hidden = flag;
    }

}
