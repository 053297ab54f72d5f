/*
 * Abstract member that accepts a typed value through setValue; extends MemberInfoBase.
 */
package app.text;

public abstract class ValueSetter<T> extends MemberInfoBase {

	public abstract void setValue(T value);
}
