/*
 * Keeps an ordered list of image effects for one element and applies them to a raster image. The
 * effects live in an OperationChain that lazyRef holds, built by createContent over the list that
 * initialize creates. Each add method calls lazyRef.ensureWritable, builds the effect with this
 * collection as owner, appends it to the chain, bumps the chain's version, subscribes a handler
 * and calls fireChanged. Read methods call lazyRef.beforeRead and then answer from items.
 * fireChanged forwards to changeListener only while changeNotifier holds at least one entry.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.drawing3.BaseImage;
import app.drawing3.RasterImage;
import java.util.Iterator;

public final class ImageTransformCollection extends AbstractElement implements ChartFactory
{
    /**
     * Created by initialize and passed to each OperationChain built by createContent. size,
     * copyTo, containsItem, getAt and objectIterator read from it.
     */
    public ResizableArray<TaggedMarker> items;

    /**
     * Its instance initializer runs during field initialization and assigns changeListener, so the
     * listener exists before the constructor body runs.
     */
    public final ItemRegistry<AbstractJob> changeNotifier =
           new ItemRegistry<AbstractJob>() {
            {
                // Forwards a change to every registered job
                ImageTransformCollection.this.changeListener = new AbstractJob() {
                    @Override
                    public void execute() {
                        // Each element iterated is cast to AbstractJob, so any other element type
                        // raises ClassCastException.
                        for (Iterator i = items.iterator(); i.hasNext(); ) {
                            AbstractJob job = (AbstractJob) i.next();
                            job.execute();
                        }
                    }
                };
            }
        };

    /**
     * Has no initializer of its own, so the job stored by changeNotifier's initializer is not
     * overwritten during construction.
     */
    public AbstractJob changeListener;

    /**
     * This one shared instance is subscribed by every factory add method, and removeItem and clear
     * detach it by key.
     */
    public final ActionBase changeHandler = new ActionBase()
    {
        @Override
        public void execute()
        {
            fireChanged();
        }

        @Override
        public String getText()
        {
            return "Aspose.Slides.Effects.ImageTransformOperationCollection.OnImageTransformOperationCollectionChanged()";
        }
    };

    /**
     * Does nothing when no listener is set or the registry is empty, so changes made before
     * anything registers are not forwarded.
     */
    public final void fireChanged()
    {
        AbstractJob listener = this.changeListener;
        if (listener != null && !changeNotifier.isEmpty())
        {
            listener.execute();
        }
    }

    public ImageTransformCollection(ParentProvider parent)
    {
        super(parent);
    }

    public final OperationChain getChain()
    {
        return (OperationChain) lazyRef.value;
    }

    public final BaseImage apply(StyleHost dataProvider, ColorValue2 accentColor, RasterImage bitmap)
    {
        // Before the chain is created, the shared empty chain is used, so applying effects does
        // not force creation.
        return ((lazyRef.isCreated()) ? getChain() : OperationChain.EMPTY).apply(dataProvider, accentColor, bitmap);
    }

    @Override
    public void initialize()
    {
        items = new ResizableArray<>();
    }

    @Override
    public Object createContent()
    {
        // Passes items, which is null until initialize has run.
        return new OperationChain(parent, items);
    }

    public final void addOperation(TaggedMarker op)
    {
        // Called before getChain on every add path, so the chain's operations list is reached only
        // after this step.
        lazyRef.ensureWritable();
        ImageEffect effect = (ImageEffect) op;
        // An effect that already has a parent is copied. In that case the stored object is not the
        // argument, and the argument keeps its old parent.
        if (effect.getParent() != null)
        {
            effect = effect.copy();
        }
        // Owner is set on the object actually stored, whether that is the original or the copy.
        effect.setOwner(this);
        // This registers a new handler object rather than changeHandler. Like the other add
        // methods, this one raises a change itself.
        effect.listeners.add(new ActionBase()
        {
            @Override
            public void execute()
            {
                fireChanged();
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.Effects.ImageTransformOperationCollection.OnImageTransformOperationCollectionChanged()";
            }
        });

        OperationChain chain = getChain();
        // Append, then version bump, then notify, so listeners run only after the new effect is in
        // the chain.
        chain.operations.appendItem(effect);
        chain.bumpVersion();
        fireChanged();
    }

    /**
     * This and each factory method below follow one order: create the effect with this collection
     * as owner, append it, bump the version, subscribe changeHandler, fire, and return the new
     * effect for further setup.
     */
    @Override
    public final AlphaChannelFormat addAlphaFloor()
    {
        lazyRef.ensureWritable();
        AlphaChannelFormat alphaEffect = new AlphaChannelFormat(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(alphaEffect);
        chain.bumpVersion();
        alphaEffect.listeners.add(this.changeHandler);
        fireChanged();
        return alphaEffect;
    }

    @Override
    public final DualImageTransform addClrChange()
    {
        lazyRef.ensureWritable();
        DualImageTransform cCurvesEffect = new DualImageTransform(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(cCurvesEffect);
        chain.bumpVersion();
        cCurvesEffect.listeners.add(changeHandler);
        fireChanged();
        return cCurvesEffect;
    }

    @Override
    public final HueSaturationEffect2 addTint(float degree, float sat)
    {
        lazyRef.ensureWritable();
        // degree and sat go unchanged to the effect's constructor.
        HueSaturationEffect2 ccollHSLEffect = new HueSaturationEffect2(degree, sat, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(ccollHSLEffect);
        chain.bumpVersion();
        ccollHSLEffect.listeners.add(changeHandler);
        fireChanged();
        return ccollHSLEffect;
    }

    @Override
    public final DocumentNode addAlphaMod()
    {
        lazyRef.ensureWritable();
        DocumentNode ccollOpacityEffect = new DocumentNode(this);
        OperationChain chain = getChain();

        chain.operations.appendItem(ccollOpacityEffect);

        chain.bumpVersion();
        ccollOpacityEffect.listeners.add(changeHandler);
        fireChanged();
        return ccollOpacityEffect;
    }

    @Override
    public final RoundCorners addBlur(double degree, boolean clockwise)
    {
        lazyRef.ensureWritable();
        // degree and clockwise go unchanged to the effect's constructor; this collection becomes
        // the owner.
        RoundCorners imgTransformRadialShape = new RoundCorners(degree, clockwise, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformRadialShape);
        chain.bumpVersion();
        imgTransformRadialShape.listeners.add(changeHandler);
        fireChanged();
        return imgTransformRadialShape;
    }

    @Override
    public final BlendEffect addFillOverlay()
    {
        lazyRef.ensureWritable();
        BlendEffect imgTransSpreadElement = new BlendEffect(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransSpreadElement);
        chain.bumpVersion();
        imgTransSpreadElement.listeners.add(changeHandler);
        fireChanged();

        return imgTransSpreadElement;
    }

    @Override
    public final ImageTransformEffect2 addClrRepl()
    {
        lazyRef.ensureWritable();
        ImageTransformEffect2 imgTransformFrameElement = new ImageTransformEffect2(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformFrameElement);
        chain.bumpVersion();
        imgTransformFrameElement.listeners.add(changeHandler);
        fireChanged();

        return imgTransformFrameElement;
    }

    @Override
    public final ImageTransformEffect addAlphaInv()
    {
        lazyRef.ensureWritable();
        ImageTransformEffect defaultEffect = new ImageTransformEffect(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(defaultEffect);
        chain.bumpVersion();
        defaultEffect.listeners.add(changeHandler);
        fireChanged();
        return defaultEffect;
    }

    @Override
    public final TransparencyEffect addAlphaRepl(float value)
    {
        lazyRef.ensureWritable();
        TransparencyEffect imgTransformAlphaModulateEffect = new TransparencyEffect(value, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformAlphaModulateEffect);
        chain.bumpVersion();
        imgTransformAlphaModulateEffect.listeners.add(changeHandler);
        fireChanged();
        return imgTransformAlphaModulateEffect;
    }

    @Override
    public final DuotoneTransform addDuotone()
    {
        lazyRef.ensureWritable();
        DuotoneTransform imgTransformDuoToneEffect = new DuotoneTransform(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformDuoToneEffect);
        chain.bumpVersion();
        imgTransformDuoToneEffect.listeners.add(changeHandler);
        fireChanged();
        return imgTransformDuoToneEffect;
    }

    @Override
    public final ThresholdEffect addBiLevel(float gamma)
    {
        lazyRef.ensureWritable();
        ThresholdEffect cspGammaEffect = new ThresholdEffect(gamma, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(cspGammaEffect);
        chain.bumpVersion();
        cspGammaEffect.listeners.add(changeHandler);
        fireChanged();
        return cspGammaEffect;
    }

    @Override
    public final AlphaThresholdEffect addAlphaBiLevel(float value)
    {
        lazyRef.ensureWritable();
        AlphaThresholdEffect cCollGrayscaleEffect = new AlphaThresholdEffect(value, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(cCollGrayscaleEffect);
        chain.bumpVersion();
        cCollGrayscaleEffect.listeners.add(changeHandler);
        fireChanged();
        return cCollGrayscaleEffect;
    }

    @Override
    public final OpaqueFill addAlphaCeiling()
    {
        lazyRef.ensureWritable();
        OpaqueFill imgTransformAlphaIncreaseMoveImageEffect = new OpaqueFill(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformAlphaIncreaseMoveImageEffect);
        chain.bumpVersion();
        imgTransformAlphaIncreaseMoveImageEffect.listeners.add(changeHandler);
        fireChanged();
        return imgTransformAlphaIncreaseMoveImageEffect;
    }

    @Override
    public final GrayscaleEffect addGrayscale()
    {
        lazyRef.ensureWritable();
        GrayscaleEffect imgTransformGrayscaleEffect = new GrayscaleEffect(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformGrayscaleEffect);
        chain.bumpVersion();
        imgTransformGrayscaleEffect.listeners.add(changeHandler);
        fireChanged();
        return imgTransformGrayscaleEffect;
    }

    @Override
    public final BrightnessEffect addAlphaModFix(float brightness)
    {
        lazyRef.ensureWritable();
        BrightnessEffect imgTransformBrightnessEffect = new BrightnessEffect(brightness, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformBrightnessEffect);
        chain.bumpVersion();
        imgTransformBrightnessEffect.listeners.add(changeHandler);
        fireChanged();
        return imgTransformBrightnessEffect;
    }

    @Override
    public final HueSaturationEffect addLum(float hue, float sat)
    {
        lazyRef.ensureWritable();
        HueSaturationEffect imgTransformFillOverlayEffect = new HueSaturationEffect(hue, sat, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformFillOverlayEffect);
        chain.bumpVersion();
        imgTransformFillOverlayEffect.listeners.add(changeHandler);
        fireChanged();
        return imgTransformFillOverlayEffect;
    }

    @Override
    public final HueShiftFilter addHsl(float hue, float saturation, float lightness)
    {
        lazyRef.ensureWritable();
        HueShiftFilter imgTransformHSLEffect = new HueShiftFilter(hue, saturation, lightness, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformHSLEffect);
        chain.bumpVersion();
        imgTransformHSLEffect.listeners.add(changeHandler);
        fireChanged();
        return imgTransformHSLEffect;
    }

    @Override
    public final int size()
    {
        // Calls beforeRead first, then counts items rather than the chain's operations.
        lazyRef.beforeRead();
        return items.count;
    }

    @Override
    public void copyTo(Object[] a, int index)
    {
        // The array must be a TaggedMarker[] or the cast throws ClassCastException; copying starts
        // at index.
        TaggedMarker[] markers = (TaggedMarker[]) a;
        lazyRef.beforeRead();
        items.copyTo(markers, index);
    }

    @Override
    public boolean containsItem(Object item)
    {
        // An argument that is not a TaggedMarker throws ClassCastException instead of returning
        // false.
        TaggedMarker marker = (TaggedMarker) item;
        lazyRef.beforeRead();
        return items.containsItem(marker);
    }

    @Override
    public void appendItem(Object item)
    {
        // Delegates to addOperation, so an item that already has a parent is copied and a change
        // is raised.
        addOperation((TaggedMarker) item);
    }

    @Override
    public boolean removeItem(Object item)
    {
        TaggedMarker marker = (TaggedMarker) item;
        // Returns false without creating the chain when it does not exist yet.
        if (!lazyRef.isCreated())
        {
            return false;
        }

        ((ImageEffect) marker).listeners.removeByKey(changeHandler);
        // changeHandler has already been detached at this point, even if removeItem below then
        // finds no match and returns false.
        OperationChain chain = getChain();
        // version is set from getVersion and then bumped. The result of removing from operations
        // is returned, and this method raises no change notification.
        chain.version = chain.getVersion();
        chain.bumpVersion();
        return chain.operations.removeItem(marker);
    }

    @Override
    public final void clear()
    {
        // Does nothing when the chain was never created.
        if (!lazyRef.isCreated())
        {
            return;
        }

        // Detaches changeHandler from every effect before the chain is emptied. The finally block
        // disposes the iterator when it is a Callback, even if a cast fails partway.
        ObjectIterator<TaggedMarker> i = getChain().objectIterator();
        try
        {
            while (i.hasNext())
            {
                ((ImageEffect) i.next()).listeners.removeByKey(changeHandler);
            }
        }
        finally
        {
            if (ObjectConverter.isIteratorOf(i, Callback.class))
            {
                i.dispose();
            }
        }
        // Empties the chain, then notifies once for the whole batch.
        getChain().clear();
        fireChanged();
    }

    @Override
    public final ObjectIterator<TaggedMarker> objectIterator()
    {
        // Reads items after beforeRead; enumerator and iterator both return this same iterator.
        lazyRef.beforeRead();
        return items.objectIterator();
    }

    @Override
    public final TaggedMarker getAt(int i)
    {
        lazyRef.beforeRead();
        return items.getAt(i);
    }

    @Override
    public Enumerator enumerator()
    {
        // Both enumeration views go through objectIterator, so they share its beforeRead step.
        return objectIterator();
    }

    @Override
    public Iterator iterator()
    {
        return objectIterator();
    }
}
