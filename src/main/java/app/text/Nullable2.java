/*
 * Holds an optional value with a hasValue flag, treating a missing value like null in comparisons.
 * Constructing with a value requires it to be non-null, while the no-argument form starts empty.
 * Copies share the value reference, and equality, hash and text all read the flag before touching
 * the value.
 */
package app.text;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.registry.BaseValue;
import app.registry.ObjectConverter;

public class Nullable2<T> extends BaseValue {
	public T value;
	public boolean hasValue;

	public Nullable2() {}
	
	public Nullable2(T value)
	{
		if (value == null) {
			throw new InvalidOperationException("Nullable object must have a value.");
		}
		
		this.value = value;
		this.hasValue = true;
	}	
	
	/**
	 * When both holders exist, both empty is equal, exactly one empty is not, and otherwise the
	 * values are compared with equals.
	 */
	public static boolean equalsNullable(Nullable2 thisObj, Nullable2 other) {
		if (thisObj != null && other != null) {
			if (!thisObj.hasValue && !other.hasValue) {
				return true;
			}
			
			if ((thisObj.hasValue && !other.hasValue) || (!thisObj.hasValue && other.hasValue)) {
				return false;
			}

			return thisObj.value.equals(other.value);
		}

		if (thisObj == null && other == null) {
			return true;
		}

		// a null reference equals a Nullable without a value
		return thisObj == null ? !other.hasValue : !thisObj.hasValue;
	}
	
    public static boolean notEquals(Nullable2 a, Nullable2 b)
    {
        return !equalsNullable(a, b);
    }	

	public final boolean hasValueFlag() {
		return this.hasValue;
	}	
	
	public final T getValueOrThrow() {
		if (!hasValue) {
			throw new InvalidOperationException("Nullable object must have a value.");
		}
		
		return value;
	}
	
    public final T getValueOr(T defaultValue)
    {
        return (hasValue ? value : defaultValue);
    }	
	
    /**
     * An empty holder returns ObjectConverter's default for cls instead of throwing.
     */
    public final T getValueOrDefault(Class<?> cls)
    {
        return (hasValue ? value : (T)ObjectConverter.defaultValue(cls));
    }

	/**
	 * Shallow: the copy shares the same value object.
	 */
	public Nullable2<T> copy()
	{
		Nullable2<T> copied = new Nullable2<T>();
		copied.hasValue = this.hasValue;
		copied.value = this.value;
		return copied;
	}

	/** copyTo */
	public void cloneTo(Nullable2<T> that)
	{
		copyTo(that);
	}

	public void copyTo(Nullable2<T> that)
	{
		that.hasValue = this.hasValue;
		that.value = this.value;
	}

	@Override
	public Object copyValue()
	{
		return copy();
	}

	@Override
	public boolean equals(Object obj)
	{
		// A null argument and an empty Nullable2 both count as no value, so an empty holder equals
		// either.
		boolean booleanNull = obj == null;
		if (!booleanNull && obj instanceof Nullable2)
			booleanNull = !((Nullable2)obj).hasValue;
		if (!this.hasValue)
			return booleanNull;
		
		if (booleanNull)
			return false;
		
		// The other side may be a Nullable2 or a bare value, so a holder of 5 equals a plain 5.
		T obj2 = (obj instanceof Nullable2) ? (T)((Nullable2)obj).value : (T)obj; 
		return this.value.equals(obj2);
	}
	
	@Override
	public Object clone()
	{
		return copy();
	}
	
	@Override
	public int hashCode()
	{
		// Empty holders hash to 0, consistent with their being equal to each other.
		if (!this.hasValue)
			return 0;
		return this.value.hashCode();
	}
	
	@Override
	public String toString()
	{
		if (!hasValue)
			return "";
		return this.value.toString();
	}
}
