/*
 * Picture fill whose image name, image data and effect list live in a lazily loaded PictureImpl
 * held by lazyRef. Setters go through lazyRef.update and touch the picture only once it is set.
 * They bump its version and call notifyChanged, which fans out to every LayoutAction in
 * listenerRegistry through shapeListener. Changes to fillFormat reach the same path through job,
 * which initialize registers.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import app.text.Callback;
import java.util.Iterator;

public class PictureFormat extends AbstractElement implements ElementContainer {
    public ImageTransformCollection fillFormat;
    /**
     * The registry's initializer block assigns shapeListener while this field is initialised. Its
     * execute runs each registered action in iteration order.
     */
    public final ItemRegistry<LayoutAction> listenerRegistry = new ItemRegistry<LayoutAction>() {
        {
            PictureFormat.this.shapeListener = new LayoutAction() {
                @Override
                public void execute() {
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        ((LayoutAction) it.next()).execute();
                    }
                }
            };
        }
    };
    /**
     * Forwards fillFormat change notifications to notifyChanged.
     */
    public final AbstractJob job = new AbstractJob() {
        @Override
        public void execute() {
            PictureFormat.this.notifyChanged();
        }

        @Override
        public String getKey() {
            return "Aspose.Slides.Picture.OnPictureChanged()";
        }
    };
    public LayoutAction shapeListener;
    public ImageData lineFormat;

    @Override
    public Object createContent() {
        return new PictureImpl(this.parent, this.fillFormat, this.lineFormat);
    }

    @Override
    public final String getName() {
        // Reads the name without loading: an unset picture reports EMPTY's name.
        return this.lazyRef.isSet() ? getPictureValue().imageName : PictureImpl.EMPTY.imageName;
    }

    @Override
    public final ChartFactory getTextFrame() {
        // Loads first, because fillFormat is filled as part of loading.
        this.lazyRef.ensureLoaded();
        return this.fillFormat;
    }

    /** Takes the image, its name and its effects from an effective picture (RenderState.restore is the inverse). */
    public final void copyFrom(RenderState pictureData) {
        // The picture is invalidated and re-read before being overwritten. A null source changes
        // nothing but still notifies.
        this.lazyRef.invalidate();
        PictureImpl pictureValue = getPictureValue();
        if (pictureData != null) {
            RenderState source = pictureData;
            pictureValue.imageName = source.name;
            pictureValue.imageRef = source.data;
            // Effects are replaced, not merged; each source effect is wrapped by
            // NodeWrapperFactory.
            pictureValue.shapeList.clear();
            ObjectIterator<ContentMarker> objectIterator = source.effects.objectIterator();
            while (objectIterator.hasNext()) {
                ContentMarker item = objectIterator.next();
                pictureValue.shapeList.addOperation(NodeWrapperFactory.INSTANCE.wrap(item));
            }
            pictureValue.incrementVersion();
        }
        notifyChanged();
    }

    public final void assignFrom(ElementContainer elementContainer) {
        // Nothing happens when neither side has loaded content.
        if (this.lazyRef.isSet() || ((AbstractElement) elementContainer).lazyRef.isSet()) {
            this.lazyRef.invalidate();
            PictureImpl pictureValue = getPictureValue();
            String name = elementContainer.getName();
            // A style that is not an ImageFile is stored as null.
            ImageFile imageStyle = ObjectConverter.castOrNull(elementContainer.getStyle(), ImageFile.class);
            pictureValue.imageName = name;
            pictureValue.imageRef = imageStyle;
            pictureValue.shapeList.clear();
            ObjectIterator<TaggedMarker> objectIterator = elementContainer.getTextFrame().objectIterator();
            try {
                while (objectIterator.hasNext()) {
                    pictureValue.shapeList.addOperation(objectIterator.next());
                }
            } finally {
                // The iterator is closed even if copying an effect throws.
                if (objectIterator instanceof Callback) {
                    ((Callback) objectIterator).close();
                }
            }
            pictureValue.incrementVersion();
            notifyChanged();
        }
    }

    public final ImageData getLineFormat() {
        this.lazyRef.ensureLoaded();
        return this.lineFormat;
    }

    public final PictureImpl getPictureValue() {
        return (PictureImpl) this.lazyRef.value;
    }

    @Override
    public void initialize() {
        this.fillFormat = new ImageTransformCollection(this);
        this.lineFormat = new ImageData(this);
        this.fillFormat.changeNotifier.add(this.job);
    }

    public final void notifyChanged() {
        LayoutAction layoutAction = this.shapeListener;
        // No listener or an empty registry means no notification.
        if (layoutAction != null && !this.listenerRegistry.isEmpty()) {
            layoutAction.execute();
        }
    }

    @Override
    public final SlideElement2 getTextBody4() {
        return super.getTextBody4();
    }

    @Override
    public final SlideDocument getTable() {
        // Null when the element has no sheet.
        return getSheet() != null ? getSheet().getTable() : null;
    }

    public final void setName(String str) {
        this.lazyRef.update(PictureImpl.EMPTY.imageName, str);
        if (this.lazyRef.isSet()) {
            PictureImpl pictureValue = getPictureValue();
            // An empty name is stored as null: setName("") leaves imageName null, while null stays
            // null.
            pictureValue.imageName = (str == null || str.length() != 0) ? str : null;
            pictureValue.incrementVersion();
            notifyChanged();
        }
    }

    @Override
    public final void setStyle(final ImageData2 imageData2) {
        // Default for the lazy update is null; the picture is changed and notified only once set.
        DeferredValue lazyField = this.lazyRef;
        lazyField.update(null, imageData2);
        if (lazyField.isSet()) {
            getPictureValue().setStyle(imageData2);
            notifyChanged();
        }
    }

    @Override
    public final ImageData2 getStyle() {
        // Null until the picture is set.
        if (this.lazyRef.isSet()) {
            return getPictureValue().imageRef;
        }
        return null;
    }

    /** The picture's image, under the names the OLE and picture writers use (getStyle/setStyle). */
    public final ImageData2 getPicture() {
        return getStyle();
    }

    /**
     * Same as setStyle.
     */
    public final void setImage(ImageData2 image) {
        setStyle(image);
    }

    /**
     * Same as getStyle.
     */
    public final ImageData2 getImage() {
        return getStyle();
    }

    @Override
    public boolean equals(Object obj) {
        PictureFormat pictureFormat = ObjectConverter.castOrNull(obj, PictureFormat.class);
        if (pictureFormat == null) {
            return false;
        }
        // If either side is set, the PictureImpl values are compared. Two unset pictures count as
        // equal.
        if (this.lazyRef.isSet()) {
            return getPictureValue().equals(pictureFormat.getPictureValue());
        }
        if (pictureFormat.lazyRef.isSet()) {
            return pictureFormat.getPictureValue().equals(getPictureValue());
        }
        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public PictureFormat(ParentProvider parentProvider) {
        super(parentProvider);
    }
}
