/*
 * Abstract binder that applies a Placeholder-bounded value to a given target object.
 */
package app.text;

public abstract class Binder2<T extends Placeholder> extends MemberInfoBase {

	public abstract void bind(Object targetObject, T value);
}
