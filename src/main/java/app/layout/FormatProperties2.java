package app.layout;

import app.codec2.ChartXmlWriter;

/**
 * Свойства формата с необязательным преобразованием; поддерживают клонирование.
 */
public final class FormatProperties2 extends GeomEntry implements Cloneable
{
    public FillTransform transform;

    /**
     * Возвращает поверхностную копию объекта.
     */
    @Override
    public final Object cloneValue()
    {
        try
        {
            // The class implements Cloneable, so clone() does not throw here. The catch only turns
            // the checked exception into an unchecked one.
            return clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Возвращает копию, в которой преобразование тоже скопировано.
     */
    @Override
    public final GeomEntry copy()
    {
        FormatProperties2 result = (FormatProperties2) cloneValue();
        // The shallow clone shares transform with this object. Copying it keeps changes made
        // through the copy from reaching the original.
        if (transform != null)
            result.transform = transform.copy();
        return result;
    }

    /**
     * Проверяет, равны ли два набора свойств.
     *
     * @param obj объект для сравнения.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (!super.equals(obj))
            return false;

        FormatProperties2 other
                = (FormatProperties2) obj;

        // Two transforms that are both null count as equal.
        return ChartXmlWriter.equalsOrBothNull(other.transform, transform);
    }

    /**
     * Возвращает хэш-код.
     */
    @Override
    public final int hashCode()
    {
        // This agrees with equals on transform. A null transform adds 0, which leaves only the
        // kind value 3.
        return key() ^ (transform != null ? transform.hashCode() : 0);
    }

    @Override
    public final int key()
    {
        return 3;
    }
}
