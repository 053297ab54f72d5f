package com.aspose.slides.internal.runtime;

/**
 * Base of the value types: each one copies itself into a new instance (Clone) or into another
 * instance of its own type (CloneTo), so it can be handed on by value.
 */
public abstract class Struct
{
    public abstract Object Clone();

    public abstract void CloneTo(Object target);
}
