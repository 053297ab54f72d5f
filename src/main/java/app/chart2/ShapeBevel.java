/*
 * Keeps width, height, count and an auto-size flag in a SizeImpl stored in the inherited lazy
 * reference, which the constructor fills at once. Each getter reads the SizeImpl once initialized
 * and SizeImpl.DEFAULT otherwise. Each setter first passes the default and the new value to
 * storeValue; if initialized, it then writes the field, marks the state changed and calls
 * notifyChanged. notifyChanged runs the registered AbstractRenderAction listeners through
 * changeListener when any exist. copyFrom pulls all four values from another Dimensional.
 */
package app.chart2;

import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import com.aspose.slides.exceptions.NotImplementedException;

public class ShapeBevel extends AbstractElement implements Dimensional {
    public AbstractRenderAction changeListener;

    /**
     * The anonymous registry's initializer sets changeListener after the superclass constructor
     * returns and before this constructor's body runs, so code reached from the superclass
     * constructor finds it null.
     */
    public final ItemRegistry<AbstractRenderAction> listenerHolder = new ItemRegistry<AbstractRenderAction>() {
        {
            changeListener = new AbstractRenderAction() {
                @Override
                public void execute() {
                    for (AbstractRenderAction item : items) {
                        item.execute();
                    }
                }
            };
        }
    };

    public ShapeBevel(ParentProvider parent, boolean creatingBlank) {
        super(parent);
        // Marking initialized before setting the value means the getters read this SizeImpl and not
        // the defaults. createContent throws, so lazy creation is not supported.
        this.lazyRef.markInitialized();
        this.lazyRef.value = new SizeImpl(creatingBlank);
    }

    @Override
    public final void setHeight(double value) {
        // storeValue runs whatever the initialized state; the field write, change mark and
        // notification follow only when initialized.
        lazyRef.storeValue(SizeImpl.DEFAULT.height, value);
        if (!lazyRef.isInitialized()) {
            return;
        }
        SizeImpl state = getState();
        state.height = value;
        state.markChanged();
        notifyChanged();
    }

    @Override
    public void initialize() {
    }

    @Override
    public Object createContent() {
        throw new NotImplementedException("Can not create ShapeBevel object with lazy initialization, use instant constructor instead.");
    }

    public final void copyFrom(Dimensional size) {
        // If neither side is initialized, both report defaults, so there is nothing to copy. size
        // must be an AbstractElement or the cast throws.
        if (!lazyRef.isInitialized() && !((AbstractElement) size).lazyRef.isInitialized()) {
            return;
        }
        // This side may be the uninitialized one when only the source is initialized, so a state
        // is ensured before writing into it.
        lazyRef.ensureInitialized();
        SizeImpl filler = getState();
        if (filler == null) {
            throw new NullPointerException();
        }
        filler.width = size.getWidth();
        filler.height = size.getHeight();
        // The count is kept in the SizeImpl's index field.
        filler.index = size.getCount();
        // A ShapeBevel source supplies its flag through getFlagValue; any other source must be a
        // SizeImpl or the cast throws.
        filler.autoSize = ObjectConverter.isInstanceOfType(size, ShapeBevel.class) ? ((ShapeBevel) size).getFlagValue() : ((SizeImpl) size).autoSize;
    }

    public final SizeImpl getState() {
        return (SizeImpl) lazyRef.value;
    }

    public final boolean getFlagValue() {
        // Before initialization the default flag is reported, as the other getters report
        // defaults.
        return lazyRef.isInitialized() ? getState().autoSize : SizeImpl.DEFAULT.autoSize;
    }

    @Override
    public final void setCount(int value) {
        lazyRef.storeValue(SizeImpl.DEFAULT.index, value);
        if (!lazyRef.isInitialized()) {
           return;
        }
        SizeImpl state = getState();
        state.index = value;
        state.markChanged();
        notifyChanged();
    }

    @Override
    public final void setWidth(double value) {
        lazyRef.storeValue(SizeImpl.DEFAULT.width, value);
        if (!lazyRef.isInitialized()) {
           return;
        }
        SizeImpl state = getState();
        state.width = value;
        state.markChanged();
        notifyChanged();
    }

    @Override
    public final double getHeight() {
        return lazyRef.isInitialized() ? getState().height : SizeImpl.DEFAULT.height;
    }

    @Override
    public final double getWidth() {
        return lazyRef.isInitialized() ? getState().width : SizeImpl.DEFAULT.width;
    }

    @Override
    public final int getCount() {
        return lazyRef.isInitialized() ? getState().index : SizeImpl.DEFAULT.index;
    }

    /**
     * Listeners fire only when the registry has items; changeListener itself iterates the
     * registry.
     */
    public final void notifyChanged() {
        if (changeListener != null && !listenerHolder.isEmpty()) {
            changeListener.execute();
        }
    }
}
