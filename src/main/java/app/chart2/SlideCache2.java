/*
 * Keeps a presentation's master slides in a list and copies masters from elsewhere into that
 * presentation. resolveSlide consults the presentation's cache, which is keyed by the source
 * master's uniqueId and holds a weak reference, so a copy that is still reachable is reused.
 * Otherwise cloneSlide makes a new copy and the cache entry is replaced. Copies from another
 * presentation also take over that presentation's comment authors and are rescaled to this
 * presentation's slide size.
 */
package app.chart2;

import java.util.Iterator;

public final class SlideCache2 implements SlideContainer, ParentProvider {
    public Presentation presentation;
    public app.collections2.ResizableArray<LayoutNode4> slides;

    public SlideCache2(Presentation presentation) {
        this.presentation = presentation;
        this.slides = new app.collections2.ResizableArray<>();
    }

    public final LayoutNode4 resolveSlide(LayoutNode4 slide, boolean byOwner) {
        MasterSlide mslide = (MasterSlide) slide;
        long calendarOwner = mslide.uniqueId;
        // A missing key, a collected reference or a value not of the holder's type all leave
        // cached null, which leads to a new clone.
        boolean containsKey = this.presentation.cacheMap.containsKey(calendarOwner);
        MasterSlide result = null;
        Object cached = null;
        app.chart2.TypedHolder holder;
        if (containsKey) {
            holder = this.presentation.cacheMap.get(calendarOwner);
        } else
            holder = null;
        if (holder != null) {
            app.text.WeakHolder handle = holder.holder;
            if (handle != null) {
                cached = app.registry.ObjectConverter.castOrNull(handle.ref.get(), holder.type);
            }
            result = (MasterSlide) cached;
            cached = result;
        }
        if (cached == null) {
            result = this.cloneSlide(mslide, byOwner);
            // set replaces any stale entry, so later calls with the same source master find this
            // clone.
            this.presentation.cacheMap.set(calendarOwner, new app.chart2.TypedHolder<>(MasterSlide.class, result));
        }
        return result;
    }

    public final MasterSlide cloneSlide(MasterSlide slide, boolean byOwner) {
        MasterSlide newSlide;
        // Only a master from another presentation gets its authors copied and is rescaled; a
        // master from this presentation is cloned as is.
        if (slide.getTable() != this.presentation) {
            newSlide = (MasterSlide) SlideCopier.cloneLayout(this.presentation, slide, byOwner);
            newSlide.setAuthors(slide.getTable().getCommentAuthors());
            for (int i = 0; i < newSlide.children.sourceRef.size; i++) {
                ((LayoutSlide) newSlide.children.itemAt(i))
                        .setAuthors(slide.getTable().getCommentAuthors());
            }
            // Each axis is scaled by target size over source size. Example: a 960-wide target and
            // a 720-wide source give 960 / 720 ≈ 1.33.
            float scaleX = this.presentation.slideManager.getSize().width / (slide
                    .getTable().getSlideSize()).getSize().width;
            float scaleY = this.presentation.slideManager.getSize().height / (slide
                    .getTable().getSlideSize()).getSize().height;
            app.text.Callback enumerator = newSlide.children.objectIterator();
            app.collections2.ResizableArray.ArrayIterator items = (app.collections2.ResizableArray.ArrayIterator) enumerator;
            try {
                // Each layout child is scaled first, and the master itself afterwards.
                while (items.hasNext()) {
                    ((SlideElement2) (TextFormat) items.next()).scaleIfChanged(scaleX, scaleY);
                }
            } finally {
                if (app.text.Callback.class.isInstance(enumerator)) {
                    enumerator.dispose();
                }
            }
            newSlide.scaleIfChanged(scaleX, scaleY);
            return newSlide;
        }
        newSlide = (MasterSlide) SlideCopier.cloneLayout(this.presentation, slide, byOwner);
        return newSlide;
    }

    @Override
    public final int size() {
        return this.slides.size;
    }

    @Override
    public final void copyTo(app.text.SystemArray array, int index) {
        this.slides.copyToArray(array, index);
    }

    @Override
    public final Object getSyncRoot() {
        // The cache itself serves as the lock object for callers that synchronize on it.
        return this;
    }

    public final LayoutNode4 addSlide() {
        // The new master is created with this cache as owner and appended at the end of the list.
        MasterSlide slide = new MasterSlide(this);
        this.slides.appendItem(slide);
        return slide;
    }

    public final LayoutNode4 getSlide(int i) {
        return this.slides.getAt(i);
    }

    @Override
    public final app.collections2.ObjectIterator<LayoutNode4> objectIterator() {
        return this.slides.objectIterator();
    }

    @Override
    public app.collections.Enumerator enumerator() {
        return this.objectIterator();
    }

    @Override
    public Iterator iterator() {
        return this.objectIterator();
    }

    @Override
    public final ParentProvider getParent() {
        return this.presentation;
    }

}
