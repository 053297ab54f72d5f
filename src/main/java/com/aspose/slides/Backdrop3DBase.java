/*
 * Base for 3D backdrop data that has a local and an effective form, with equality decided by the
 * effective values. Subclasses supply invalidate, applyTo, matchesEffective and mergeEffective.
 * The local hooks here do nothing or report no changes.
 */
package com.aspose.slides;

import com.aspose.slides.internal.diagnostics.ExceptionHelper;

abstract class Backdrop3DBase<TLocalData, TEffectiveData extends Backdrop3DBase<TLocalData, TEffectiveData>> implements IEffectiveData {

    abstract void invalidate();

    void applyLocal(TLocalData data)
    {
    }

    boolean hasLocalChanges(TLocalData data)
    {
        return false;
    }

    final void resetLocal(TLocalData parentData)
    {
    }

    final void resetEffective(TLocalData parentData)
    {
    }

    abstract void applyTo(IBaseSlide toSlide);

    abstract void applyTo(IBaseSlide toSlide, SlideContext2 context);

    /**
     * Both overloads forward to applyLocal only when hasLocalChanges is true; otherwise the local
     * data is left as it is.
     */
    final void updateLocal(boolean hasLocalChanges, ILayoutHost host, TLocalData localData)
    {
        if (hasLocalChanges)
        {
            applyLocal(localData);
        }
    }

    final void updateLocal(boolean hasLocalChanges, TLocalData localData)
    {
        if (hasLocalChanges)
        {
            applyLocal(localData);
        }
    }

    abstract boolean matchesEffective(TEffectiveData other);

    @Override
    public final boolean equals(Object obj)
    {
        Backdrop3DBase<TLocalData, TEffectiveData> backdrop3D;
        try
        {
            // The generic cast is unchecked, so it throws only when obj is not a Backdrop3DBase; a
            // null obj passes the cast and is rejected below.
            backdrop3D = (Backdrop3DBase<TLocalData, TEffectiveData>)obj;
        }
        catch (ClassCastException ex)
        {
            ExceptionHelper.handle(ex);
            backdrop3D = null;
        }
        if (backdrop3D == null)
        {
            return false;
        }

        return this.matchesEffective((TEffectiveData)backdrop3D);
    }

    @Override
    public final int hashCode()
    {
        // Every instance returns the same constant, so objects that matchesEffective treats as
        // equal share a hash code.
        return 23454;
    }

    abstract void mergeEffective(TEffectiveData parentData);

    boolean hasEffectiveChanges(TLocalData parentData)
    {
        return false;
    }
}
