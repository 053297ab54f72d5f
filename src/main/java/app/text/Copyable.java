/*
 * Base type for values that produce a copy of themselves via copyValue.
 */
package app.text;

public abstract class Copyable<T> 
{
    public abstract T copyValue();
}
