/*
 * Holds line fill settings whose data lives lazily in lazyRef, with FillFormat3.DEFAULT answering
 * reads until data exists. initialize builds the solid, gradient and pattern sub-fills and hooks
 * each one to a listener that calls notifyChanged, so an edit inside any sub-fill surfaces as a
 * change of this format. The fill type and pattern type setters first hand the default and the new
 * value to lazyRef.markProperty, and update the data only if it exists. Two listener registries
 * feed the onFillChanged and onSolidFillChanged actions, which run every registered listener in
 * order.
 */
package app.chart2;

import app.registry.ItemRegistry;
import app.text.Nullable2;

import java.util.Iterator;

public class LineFillFormat extends AbstractElement implements MutableStyle
{
    public ColorFormat3 solidFill;
    public GradientFill gradientFill;
    public PatternFormat patternFill;
    public ActionTask onFillChanged;
    public Action onSolidFillChanged;
    /**
     * There is one listener per sub-fill, and all three do the same thing: forward a sub-fill
     * change to notifyChanged.
     */
    public final UpdateTask solidFillListener = new UpdateTask()
    {
        @Override
        public String getText()
        {
            return "Aspose.Slides.LineFillFormat.OnLineFillFormatChanged()";
        }

        @Override
        public void execute()
        {
            notifyChanged();
        }
    };
    public final ChangeHandler gradientFillListener = new ChangeHandler()
    {
        @Override
        public String getText()
        {
            return "Aspose.Slides.LineFillFormat.OnLineFillFormatChanged()";
        }

        @Override
        public void invoke()
        {
            notifyChanged();
        }
    };
    public final TextPainter2 patternFillListener = new TextPainter2()
    {
        @Override
        public String getText()
        {
            return "Aspose.Slides.LineFillFormat.OnLineFillFormatChanged()";
        }

        @Override
        public void draw()
        {
            notifyChanged();
        }
    };

    public LineFillFormat(ParentProvider parent)
    {
        super(parent);
    }

    @Override
    public void initialize()
    {
        // The sub-fills are created here, not in the constructor, so the three fill fields stay
        // null until initialize runs.
        this.solidFill = new ColorFormat3(this, 7);
        this.gradientFill = new GradientFill(this);
        this.patternFill = new PatternFormat(this);
        this.solidFill.listeners.addIfAbsent(this.solidFillListener);
        this.gradientFill.changeListeners.addIfAbsent(this.gradientFillListener);
        this.patternFill.listeners.addIfAbsent(this.patternFillListener);
    }

    @Override
    public final byte getLevel()
    {
        return this.lazyRef.hasValue() ? this.getData().fillType : FillFormat3.DEFAULT.fillType;
    }

    /** getLevel: the fill type of the line. */
    public final byte getFillType()
    {
        return getLevel();
    }

    /** getFillType and setEffectLevel (the fill type) under the names the renderers and template builders use. */
    public final byte getType()
    {
        return getLevel();
    }

    public final void setFillType(byte fillType)
    {
        setEffectLevel(fillType);
    }

    /** The fill type, as getLevel. */
    @Override
    public final byte getTransparency()
    {
        return getLevel();
    }

    /**
     * Types 4 and 5 throw before lazyRef is touched. If data exists and already holds this type,
     * nothing more happens. A different type is stored, and the data version is bumped. Then its
     * visibleCache is replaced with an empty value, and notifyChanged runs, followed by the
     * onFillChanged handler if one is set.
     */
    @Override
    public final void setEffectLevel(byte fillType)
    {
        // picture (4) and group (5) fills are not allowed for lines
        if (fillType != 4 && fillType != 5)
        {
            this.lazyRef.markProperty(FillFormat3.DEFAULT.fillType, fillType);
            if (this.lazyRef.hasValue())
            {
                if (this.getData().fillType != fillType)
                {
                    FillFormat3 data = this.getData();
                    data.fillType = fillType;
                    data.bumpVersion();
                    data.visibleCache = new Nullable2<>();
                    this.notifyChanged();
                    ActionTask handler = this.onFillChanged;
                    if (handler != null)
                    {
                        handler.execute();
                    }
                }
            }
        }
        else
        {
            throw new com.aspose.slides.exceptions.Exception("LineFillFormat.FillType cannot be FillType.Picture or FillType.Group.");
        }
    }

    /**
     * Returns the pattern type, or the default's value when no data exists.
     */
    @Override
    public final byte isEnabled()
    {
        return this.lazyRef.hasValue() ? this.getData().patternType : FillFormat3.DEFAULT.patternType;
    }

    /**
     * Unlike setEffectLevel, this does not compare with the old value. Every call made while data
     * exists bumps the version and notifies.
     */
    @Override
    public final void setTransparency(byte patternType)
    {
        this.lazyRef.markProperty(FillFormat3.DEFAULT.patternType, patternType);
        if (this.lazyRef.hasValue())
        {
            FillFormat3 data = this.getData();
            data.patternType = patternType;
            data.bumpVersion();
            this.notifyChanged();
        }
    }

    /** Whether the format holds data of its own (made on its first write). */
    public final boolean isChanged() {
        return this.lazyRef.isModified();
    }

    /**
     * Visibility comes from the data's isFillVisible, or from the default's when no data exists.
     */
    public final boolean isVisible()
    {
        return (this.lazyRef.hasValue() ? this.getData() : FillFormat3.DEFAULT).isFillVisible();
    }

    @Override
    public Object createContent()
    {
        // Builds the data object around the parent and the current sub-fill fields, which are null
        // before initialize.
        return new FillFormat3(this.parent, this.solidFill, this.gradientFill, this.patternFill);
    }

    /**
     * This is only meaningful when lazyRef holds a value, and the cast assumes that value is a
     * FillFormat3.
     */
    public final FillFormat3 getData()
    {
        return (FillFormat3)this.lazyRef.value;
    }

    /** The solid fill color; the form of {@link #getStyle} that callers use. */
    public final ParagraphFormat getColor()
    {
        return getStyle();
    }

    @Override
    public final ParagraphFormat getStyle()
    {
        // Calls lazyRef.ensureLoaded before handing out the solid fill; getLineStyle and
        // getBorders do the same for the gradient and pattern fills.
        this.lazyRef.ensureLoaded();
        return this.solidFill;
    }

    @Override
    public final ColorSource getLineStyle()
    {
        this.lazyRef.ensureLoaded();
        return this.gradientFill;
    }

    @Override
    public final ValueSlot getBorders()
    {
        this.lazyRef.ensureLoaded();
        return this.patternFill;
    }

    /**
     * Nothing fires while no listener is registered on the solid fill.
     */
    public final void notifyChanged()
    {
        // Reads the handler into a local once, then checks and calls that copy.
        Action handler = this.onSolidFillChanged;
        if (handler != null && !this.solidFillListeners.isEmpty())
        {
            handler.execute();
        }
    }

    /**
     * The initializer block runs while this field is set up and assigns onFillChanged, so the
     * action exists once construction finishes. The action runs each listener in this registry in
     * iteration order.
     */
    public final ItemRegistry<ActionTask> fillChangeListeners = new ItemRegistry<ActionTask>()
    {
        {
            onFillChanged = new ActionTask()
            {
                @Override
                public void execute()
                {
                    Iterator iterator = items.iterator();

                    ActionTask listener;
                    while (iterator.hasNext())
                    {
                        listener = (ActionTask)iterator.next();
                        listener.execute();
                    }
                }
            };
        }
    };

    /**
     * Follows the same pattern for onSolidFillChanged, which notifyChanged calls only when this
     * registry is not empty.
     */
    public final ItemRegistry<Action> solidFillListeners = new ItemRegistry<Action>()
    {
        {
            onSolidFillChanged = new Action()
            {
                @Override
                public void execute()
                {
                    Iterator iterator = items.iterator();

                    Action listener;
                    while (iterator.hasNext())
                    {
                        listener = (Action)iterator.next();
                        listener.execute();
                    }
                }
            };
        }
    };
}
