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

/**
 * Ordered image effects kept in a lazily created OperationChain. Each add makes the content
 * writable, appends, bumps the chain version, subscribes changeHandler, then raises a change.
 */
public final class ImageTransformCollection extends AbstractElement implements ChartFactory
{
    public ResizableArray<TaggedMarker> items;

    /**
     * The initializer sets changeListener to a job that runs every registered entry, so one
     * fireChanged fans out to all jobs in this registry.
     */
    public final ItemRegistry<AbstractJob> changeNotifier =
           new ItemRegistry<AbstractJob>() {
            {
                // Forwards a change to every registered job
                ImageTransformCollection.this.changeListener = new AbstractJob() {
                    @Override
                    public void execute() {
                        for (Iterator i = entries.iterator(); i.hasNext(); ) {
                            AbstractJob job = (AbstractJob) i.next();
                            job.execute();
                        }
                    }
                };
            }
        };

    public AbstractJob changeListener;

    /**
     * One shared handler is registered on every effect made by the add methods. Effect changes
     * surface as collection changes, and removeItem and clear unregister this same instance.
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
     * Nothing runs until a listener exists and at least one job is registered.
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

    /**
     * Before content is created the EMPTY chain is used, so applying never creates content.
     */
    public final BaseImage apply(StyleHost dataProvider, ColorValue2 accentColor, RasterImage bitmap)
    {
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
        return new OperationChain(parent, items);
    }

    public final void addOperation(TaggedMarker op)
    {
        lazyRef.ensureWritable();
        ImageEffect effect = (ImageEffect) op;
        // An effect that already has a parent is cloned, so one instance never belongs to two
        // owners.
        if (effect.getParent() != null)
        {
            effect = effect.cloneEffect();
        }
        effect.assignParent(this);
        // This registers a new handler object rather than changeHandler. Unlike the other add
        // methods, this one does not raise a change itself.
        effect.listeners.register(new ActionBase()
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

        // The effect is appended and the version bumped before returning; appendItem comes through
        // here too.
        OperationChain chain = getChain();
        chain.operations.appendItem(effect);
        chain.bumpVersion();
    }

    @Override
    public final ColorEffect addAlphaChannel()
    {
        // The same order holds in every add method below: append and bump the version before
        // registering and notifying, so listeners already see the new entry.
        lazyRef.ensureWritable();
        ColorEffect alphaEffect = new ColorEffect(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(alphaEffect);
        chain.bumpVersion();
        alphaEffect.listeners.register(this.changeHandler);
        fireChanged();
        return alphaEffect;
    }

    @Override
    public final ColorEffect2 addDualImageTransform()
    {
        lazyRef.ensureWritable();
        ColorEffect2 cCurvesEffect = new ColorEffect2(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(cCurvesEffect);
        chain.bumpVersion();
        cCurvesEffect.listeners.register(changeHandler);
        fireChanged();
        return cCurvesEffect;
    }

    @Override
    public final ColorEffect3 addMarker(float degree, float sat)
    {
        lazyRef.ensureWritable();
        ColorEffect3 ccollHSLEffect = new ColorEffect3(degree, sat, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(ccollHSLEffect);
        chain.bumpVersion();
        ccollHSLEffect.listeners.register(changeHandler);
        fireChanged();
        return ccollHSLEffect;
    }

    @Override
    public final OpacityEffect addDocumentNode()
    {
        lazyRef.ensureWritable();
        OpacityEffect ccollOpacityEffect = new OpacityEffect(this);
        OperationChain chain = getChain();

        chain.operations.appendItem(ccollOpacityEffect);

        chain.bumpVersion();
        ccollOpacityEffect.listeners.register(changeHandler);
        fireChanged();
        return ccollOpacityEffect;
    }

    @Override
    public final XorTransform addRadialShape(double degree, boolean clockwise)
    {
        lazyRef.ensureWritable();
        XorTransform imgTransformRadialShape = new XorTransform(degree, clockwise, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformRadialShape);
        chain.bumpVersion();
        imgTransformRadialShape.listeners.register(changeHandler);
        fireChanged();
        return imgTransformRadialShape;
    }

    @Override
    public final ScaleTransform addLeveledElement()
    {
        lazyRef.ensureWritable();
        ScaleTransform imgTransSpreadElement = new ScaleTransform(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransSpreadElement);
        chain.bumpVersion();
        imgTransSpreadElement.listeners.register(changeHandler);
        fireChanged();

        return imgTransSpreadElement;
    }

    @Override
    public final FrameElement addFrameElement()
    {
        lazyRef.ensureWritable();
        FrameElement imgTransformFrameElement = new FrameElement(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformFrameElement);
        chain.bumpVersion();
        imgTransformFrameElement.listeners.register(changeHandler);
        fireChanged();

        return imgTransformFrameElement;
    }

    @Override
    public final DefaultEffect addDefaultEffect()
    {
        lazyRef.ensureWritable();
        DefaultEffect defaultEffect = new DefaultEffect(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(defaultEffect);
        chain.bumpVersion();
        defaultEffect.listeners.register(changeHandler);
        fireChanged();
        return defaultEffect;
    }

    @Override
    public final ElementMarker addElementMarker(float value)
    {
        lazyRef.ensureWritable();
        ElementMarker imgTransformAlphaModulateEffect = new ElementMarker(value, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformAlphaModulateEffect);
        chain.bumpVersion();
        imgTransformAlphaModulateEffect.listeners.register(changeHandler);
        fireChanged();
        return imgTransformAlphaModulateEffect;
    }

    @Override
    public final ColorEffect4 addAnchoredBox()
    {
        lazyRef.ensureWritable();
        ColorEffect4 imgTransformDuoToneEffect = new ColorEffect4(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformDuoToneEffect);
        chain.bumpVersion();
        imgTransformDuoToneEffect.listeners.register(changeHandler);
        fireChanged();
        return imgTransformDuoToneEffect;
    }

    @Override
    public final GammaEffect addRenderable(float gamma)
    {
        lazyRef.ensureWritable();
        GammaEffect cspGammaEffect = new GammaEffect(gamma, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(cspGammaEffect);
        chain.bumpVersion();
        cspGammaEffect.listeners.register(changeHandler);
        fireChanged();
        return cspGammaEffect;
    }

    @Override
    public final ColorEffectBase addFloatValueProvider(float value)
    {
        lazyRef.ensureWritable();
        ColorEffectBase cCollGrayscaleEffect = new ColorEffectBase(value, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(cCollGrayscaleEffect);
        chain.bumpVersion();
        cCollGrayscaleEffect.listeners.register(changeHandler);
        fireChanged();
        return cCollGrayscaleEffect;
    }

    @Override
    public final HSLEffect addOpaqueFill()
    {
        lazyRef.ensureWritable();
        HSLEffect imgTransformAlphaIncreaseMoveImageEffect = new HSLEffect(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformAlphaIncreaseMoveImageEffect);
        chain.bumpVersion();
        imgTransformAlphaIncreaseMoveImageEffect.listeners.register(changeHandler);
        fireChanged();
        return imgTransformAlphaIncreaseMoveImageEffect;
    }

    @Override
    public final BasicEffect addGrayscaleEffect()
    {
        lazyRef.ensureWritable();
        BasicEffect imgTransformGrayscaleEffect = new BasicEffect(this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformGrayscaleEffect);
        chain.bumpVersion();
        imgTransformGrayscaleEffect.listeners.register(changeHandler);
        fireChanged();
        return imgTransformGrayscaleEffect;
    }

    @Override
    public final BrightnessEffect addAmountProvider(float brightness)
    {
        lazyRef.ensureWritable();
        BrightnessEffect imgTransformBrightnessEffect = new BrightnessEffect(brightness, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformBrightnessEffect);
        chain.bumpVersion();
        imgTransformBrightnessEffect.listeners.register(changeHandler);
        fireChanged();
        return imgTransformBrightnessEffect;
    }

    @Override
    public final ImageSize addRenderListener(float hue, float sat)
    {
        lazyRef.ensureWritable();
        ImageSize imgTransformFillOverlayEffect = new ImageSize(hue, sat, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformFillOverlayEffect);
        chain.bumpVersion();
        imgTransformFillOverlayEffect.listeners.register(changeHandler);
        fireChanged();
        return imgTransformFillOverlayEffect;
    }

    @Override
    public final AffineTransform addExtendedMarker(float hue, float saturation, float lightness)
    {
        lazyRef.ensureWritable();
        AffineTransform imgTransformHSLEffect = new AffineTransform(hue, saturation, lightness, this);
        OperationChain chain = getChain();
        chain.operations.appendItem(imgTransformHSLEffect);
        chain.bumpVersion();
        imgTransformHSLEffect.listeners.register(changeHandler);
        fireChanged();
        return imgTransformHSLEffect;
    }

    @Override
    public final int size()
    {
        // Reads of items always make the content readable first.
        lazyRef.ensureReadable();
        return items.count;
    }

    @Override
    public void copyTo(Object[] a, int index)
    {
        TaggedMarker[] markers = (TaggedMarker[]) a;
        lazyRef.ensureReadable();
        items.copyTo(markers, index);
    }

    @Override
    public boolean containsItem(Object item)
    {
        TaggedMarker marker = (TaggedMarker) item;
        lazyRef.ensureReadable();
        return items.containsItem(marker);
    }

    @Override
    public void appendItem(Object item)
    {
        // Routing through addOperation applies the parent and clone rule to appended items.
        addOperation((TaggedMarker) item);
    }

    @Override
    public boolean removeItem(Object item)
    {
        TaggedMarker marker = (TaggedMarker) item;
        // Returns false without creating content when nothing was ever added.
        if (!lazyRef.isCreated())
        {
            return false;
        }

        ((ImageEffect) marker).listeners.unregister(changeHandler);
        OperationChain chain = getChain();
        // The version is synced from getVersion before the bump. The handler is unregistered even
        // if the list does not hold the item.
        chain.version = chain.getVersion();
        chain.bumpVersion();
        return chain.operations.removeItem(marker);
    }

    @Override
    public final void clear()
    {
        if (!lazyRef.isCreated())
        {
            return;
        }

        ObjectIterator<TaggedMarker> i = getChain().objectIterator();
        try
        {
            // Handlers are detached before the chain is emptied, so removed effects stop reporting
            // changes here.
            while (i.hasNext())
            {
                ((ImageEffect) i.next()).listeners.unregister(changeHandler);
            }
        }
        finally
        {
            // The iterator is disposed only when it is a Callback.
            if (ObjectConverter.isIteratorOf(i, Callback.class))
            {
                i.dispose();
            }
        }
        getChain().clear();
        // A change is raised only when content existed.
        fireChanged();
    }

    @Override
    public final ObjectIterator<TaggedMarker> objectIterator()
    {
        lazyRef.ensureReadable();
        return items.objectIterator();
    }

    @Override
    public final TaggedMarker getAt(int i)
    {
        lazyRef.ensureReadable();
        return items.getAt(i);
    }

    @Override
    public Enumerator enumerator()
    {
        // Both enumerations go through objectIterator, so the readable check always applies.
        return objectIterator();
    }

    @Override
    public Iterator iterator()
    {
        return objectIterator();
    }
}
