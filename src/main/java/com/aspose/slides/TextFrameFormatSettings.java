/*
 * Holds a dash array of named adjust values and a mode byte for a text frame format. A version
 * counter rises on each change made through setMode or copyFrom. When the owner is a PVIObject,
 * its version tracker is bumped as well, so a change here also shows in the owner's version.
 * equals compares dashes and mode, while hashCode returns a constant.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import app.registry.ObjectConverter;
import app.text.StringUtils;

class TextFrameFormatSettings implements ILayoutHost
{
    private long version;
    AdjustValue[] dashes;
    private ITextFrameFormat owner;

    TextFrameFormatSettings(ITextFrameFormat owner)
    {
        this.owner = owner;

        // Mode starts at -1, which isModeValid accepts.
        mode = -1;
    }

    private void touch()
    {
        // Bumps the local counter and, only when the owner is a PVIObject, the owner's tracker
        // too.
        version += 1;
        if (ObjectConverter.isOfType(owner, PVIObject.class))
        {
            ((PVIObject)owner).getVersionTracker().increment();
        }
    }

    public final byte getMode() 
    {
        return this.mode;
    }
    public final void setMode(byte value)
    {
        mode = value;
        touch();
    }
    private byte mode;

    Dictionary<String, Integer> nameToIndex;

    /**
     * Deep-copies dashes with a new AdjustValue per element, leaving null as null, and copies
     * mode. nameToIndex and version are not copied, and touch runs once even when nothing changed.
     */
    final void copyFrom(TextFrameFormatSettings source)
    {
        if (source.dashes != null)
        {
            dashes = new AdjustValue[source.dashes.length];
            for (int i = 0; i < dashes.length; i++)
            {
                dashes[i] = new AdjustValue(source.dashes[i]);
            }
        }
        else
            dashes = null;
        this.mode = source.mode;
        touch();
    }

    @Override
    public boolean equals(Object obj)
    {
        TextFrameFormatSettings other = ObjectConverter.asType(obj, TextFrameFormatSettings.class);
        if (other == null)
            return false;
        if (dashes == null && other.dashes != null ||
                dashes != null && other.dashes == null)
        {
            return false;
        }
        if (dashes != null && other.dashes != null)
        {
            if (dashes.length != other.dashes.length)
                return false;
            for (int i = 0; i < dashes.length; i++)
            {
                // Dashes match only when every position has an equal value and an equal name, so
                // the same entries in a different order are unequal.
                if (dashes[i].getValue() != other.dashes[i].getValue() ||
                        !StringUtils.areEqual(dashes[i].getName(), other.dashes[i].getName()))
                {
                    return false;
                }
            }
        }
        return this.mode == other.mode;
    }

    final long getVersion()
    {
        return version;
    }

    @Override
    public final ILayoutHost getParent_Immediate()
    {
        // Throws ClassCastException when owner does not implement ILayoutHost.
        return (ILayoutHost) owner;
    }

    @Override
    public int hashCode()
    {
        // The constant keeps equal objects hashing equally, whatever their dashes and mode.
        int h = 23454;
        return h;
    }

    public final boolean isModeValid()
    {
        // Modes 9 to 12 are the only values reported as invalid.
        return this.mode != 9 && this.mode != 10 && this.mode != 11 && this.mode != 12;
    }
}
