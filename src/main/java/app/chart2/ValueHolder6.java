/*
 * Generic box pairing a value with a default; the setters ignore values equal to the default, and
 * equality and hashing depend on value alone.
 */
package app.chart2;

import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class ValueHolder6<T> extends BaseValue<ValueHolder6<T>>
{
	public boolean initialized;
	public T value;
	public T defaultValue;

	public ValueHolder6() {}

	public ValueHolder6(T defaultValue) {
		value = defaultValue;
		this.defaultValue = defaultValue;
		this.initialized = true;
	}

	/**
	 * With default 0 and value 5, setValue(0) leaves 5; the cast to T is unchecked.
	 */
	public final void setValue(Object value) {
		if (!ValueConverter.objectsEqual(value, this.defaultValue)) {
			this.value = (T)value;
		}
	}

	/**
	 * Writes only when init is true and newValue differs from the default.
	 */
	public final void setIfChanged(boolean init, ParentProvider provider, T newValue)
	{
		if ((init) && (!ValueConverter.objectsEqual(newValue, this.defaultValue))) {
			this.value = newValue;
		}
	}

	/**
	 * Fills value only while it still equals the default: with default 0, setIfUnset(7) gives 7,
	 * then setIfUnset(9) leaves 7.
	 */
	public final void setIfUnset(T newValue)
	{
		if (ValueConverter.objectsEqual(newValue, this.defaultValue)) {
			return;
		}

		if (ValueConverter.objectsEqual(this.value, this.defaultValue))
			this.value = newValue;
	}

	/**
	 * Compares by reference, so an equal but distinct object does not count as default.
	 */
	public boolean isDefault() {
		return value == defaultValue;
	}

	public static <T> boolean valuesEqual(ValueHolder6<T> obj1, ValueHolder6<T> obj2)
	{
		return obj1.equalsValue(obj2.copy());
	}

	/**
	 * defaultValue and initialized are ignored; when only other.value is null, value.equals
	 * decides.
	 */
	public final boolean equalsValue(ValueHolder6<T> other)
	{
		if (value == null && other.value == null) {
			return true;
		}
		else if (value == null && other.value != null) {
			return false;
		}
		else {
			return value.equals(other.value);
		}
	}

	public ValueHolder6<T> copy()
	{
		ValueHolder6<T> newItem = new ValueHolder6<T>();
		newItem.value = value;
		newItem.defaultValue = defaultValue;
		newItem.initialized = initialized;
		return newItem;
	}

	@Override
	public ValueHolder6<T> copyValue() {
		return copy();
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public boolean equals(Object obj) {
		if (!ValueConverter.referenceEquals(null, obj))
		{
			if (ObjectConverter.isInstanceOfType(obj, ValueHolder6.class)) {
				ValueHolder6<T> other = (ValueHolder6<T>) ObjectConverter.requireNotNull(obj);
				return equalsValue(other.copy());
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		return value == null ? 0 : value.hashCode();
	}
}
