/*
 * Stores a named document property whose value is one of a fixed set of types, encoded by
 * typeCodeOf as 0 to 7, with 8 for anything unsupported. Every read goes through resolveValue,
 * which prefers overrideValue when it is non-null. setValue converts java.util.Date to DateTime
 * before storeValue checks and stores it and clears the override; getValue converts back to Date
 * and escapes low control characters in strings. defaultForType gives a default value for each
 * type code, toString gives short text forms, and copy gives a shallow clone.
 */
package app.layout;

import app.codec2.StringFormatter;
import app.codec2.ArrayUtils2;
import app.codec2.ChartXmlWriter;
import app.codec2.CultureDateInfo;
import app.codec2.DateFormatUtil;
import app.codec2.DateTime;
import app.codec2.NumberFormats;
import java.util.Date;

public class DocumentProperty implements Cloneable
{
    public String name;

    public String description = "";

    public Object value;

    /**
     * When non-null, this shadows value in every typed getter and in toString; storeValue resets
     * it to null.
     */
    public Object overrideValue = null;

    public DocumentProperty(String name, Object value)
    {
        ChartXmlWriter.checkNotEmpty(name, "name");

        this.name = name;
        // Goes through setValue, so a Date is converted to DateTime and the null and type checks
        // in storeValue apply.
        this.setValue(value);
    }

    public final void setDescription(String value)
    {
        ChartXmlWriter.checkNotNull(value, "value");
        this.description = value;
    }

    public Object getValue()
    {
        Object reference = this.resolveValue();

        if (reference instanceof DateTime)
        {
            return ((DateTime) reference).toDate();
        }

        // Type code 4 only comes from a String, so the casts below hold. Chars 0 through 8 are
        // written through the _x{0:X4}_ pattern, and every other char is copied unchanged.
        if (getTypeCode() == 4)
        {
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < ((String)reference).length(); i++)
            {
                char c = ((String)reference).charAt(i);

                if (c <= 8)
                {
                    StringFormatter.appendFormatted(sb, "_x{0:X4}_", (int)c);
                }
                else
                {
                    sb.append(c);
                }
            }

            return sb.toString();
        }

        return reference;
    }

    public void setValue(Object value)
    {
        if (value instanceof Date)
        {
            this.storeValue(DateTime.fromDate((Date)value));
        }
        else
        {
            this.storeValue(value);
        }
    }

    public int getTypeCode()
    {
        return typeCodeOf(this.resolveValue());
    }

    public boolean getBoolean()
    {
        // These getters unbox the resolved value, and a value of another type throws
        // ClassCastException.
        return (Boolean)this.resolveValue();
    } 

    public double getDouble()
    {
        return (Double)this.resolveValue();
    } 

    public int getInt()
    {
        return (Integer)this.resolveValue();
    }

    public final void storeValue(Object value)
    {
        ChartXmlWriter.checkNotNull(value, "value");

        // Null is rejected just before this, and any object outside the recognised types maps to 8
        // and is refused.
        if (typeCodeOf(value) == 8)
        {
            throw new IllegalArgumentException("The type of the value is not supported for a document property value.");
        }

        this.value = value;
        this.overrideValue = null;
    }

    public static int typeCodeOf(Object value)
    {
        if (value instanceof String)
        {
            return 4;
        }

        if (value instanceof Boolean)
        {
            return 0;
        }

        if (value instanceof DateTime)
        {
            return 1;
        }

        if (value instanceof Integer || value instanceof Integer)
        {
            return 3;
        }

        if (value instanceof Double)
        {
            return 2;
        }

        // String[] must be tested before Object[], because a String[] is also an Object[] and
        // would otherwise get 6.
        if (value instanceof String[])
        {
            return 5;
        }

        if (value instanceof Object[])
        {
            return 6;
        }

        if (value instanceof byte[])
        {
            return 7;
        }

        return 8;
    }

    public final DocumentProperty copy()
    {
        try
        {
            // Object.clone copies fields shallowly, so arrays and the override object are shared
            // with the copy. Because Cloneable is implemented, the catch only satisfies the
            // checked exception.
            return (DocumentProperty)this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public final DateTime getReference()
    {
        return (DateTime)this.resolveValue();
    }

    public final Object resolveValue()
    {
        return this.overrideValue == null ? this.value : this.overrideValue;
    }

    @Override
    public String toString()
    {
        switch (this.getTypeCode())
        {
            case 0:

                if ((Boolean)this.resolveValue())
                {
                    return "Y";
                }

                return "N";
            case 1:

                // Dates use the "d" pattern with the current culture and doubles use
                // formatAdaptive. Strings, integers and arrays fall back to Object.toString.
                return DateFormatUtil.format((DateTime)this.resolveValue(), "d", CultureDateInfo.getCurrent());
            case 2:

                return NumberFormats.formatAdaptive((Double)this.resolveValue());
            default:

                return this.resolveValue().toString();
        }
    }

    public static Object defaultForType(int typeCode)
    {
        // Mirrors typeCodeOf: each code gets an empty or zero value of its type, 8 gives null, and
        // any other code throws.
        switch (typeCode)
        {
            case 0:

                return Boolean.FALSE;
            case 1:

                return DateTime.MinValue;
            case 2:

                return (double)0;
            case 3:

                return 0;
            case 4:

                return "";
            case 5:
                return new String[0];
            case 6:
                return new Object[0];
            case 7:
                return ArrayUtils2.EMPTY;
            case 8:
                return null;
        }

        throw new IllegalStateException("Unknown property type.");
    }
}
