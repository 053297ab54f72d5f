/*
 * Abstract callable member exposing arity, return and parameter types, and reflective invocation.
 * getAllParameters defaults to getParameters. The default search flags of 1 lack bit 2, which
 * matchesParameters requires before it accepts surplus arguments.
 */
package app.wmf.lookup;

import globalization.CultureInfo;

import java.lang.reflect.Type;

public abstract class Invocable extends MemberInfo
{
    public abstract int getArity();

    public abstract Type getReturnType();

    public ParamInfo[] getAllParameters()
    {
        return getParameters();
    }

    public int getSearchFlags()
    {
        return 1;
    }

    public abstract ParamInfo[] getParameters();

    public abstract Type[] getParameterTypes();

    public abstract Object invoke(Object obj, int invokeAttr, MemberResolver binder, Object[] parameters, CultureInfo culture);
}
