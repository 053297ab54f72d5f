/*
 * Keeps the ordered slides of one presentation and changes them. importSlide and
 * importSlideWithLayout copy a slide in, picking or cloning a matching layout and scaling foreign
 * content by the ratio of slide sizes. moveSlide shifts one slide to a new position, and
 * removeSlide drops one and retargets jump links that pointed at it. Moves that change position,
 * removals and appends end in notifyChanged. importSlide locks the presentation before it calls
 * importSlideWithLayout, which takes no lock itself.
 */
package app.chart2;

import app.text.SystemArray;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections.Enumerator;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.PptxEditException;
import app.drawing3.FloatSize;

import java.util.Iterator;

/**
 * Ordered slides of one presentation. Moves and removals lock slides.syncRoot, and getSyncRoot
 * returns that same object.
 */
public final class SlideList implements Source, ParentProvider {
	public Presentation presentation;

	public ResizableArray<SlideRef> slides;

	/**
	 * A slide from this presentation is copied next to its own layout. A foreign slide needs an
	 * equal slide size unless loadOptions is set. It then goes to importSlideWithLayout with the
	 * master that this presentation's drawingCache resolves for its source master, and with layout
	 * cloning disallowed, so a missing layout ends in an exception.
	 */
	public final SlideRef importSlide(final SlideRef slide) {
		final Slide2 srcGroup = (Slide2)slide;
		synchronized (this.presentation) {
			if (srcGroup.getPresentation() == this.presentation) {
				return (Slide2)SlideCopier.copySlideTo(this.presentation, srcGroup.layoutSlide, srcGroup);
			}
			final FloatSize curSize = this.presentation.slideManager.getSize().copy();
			final FloatSize srcSize = srcGroup.getPresentation().getSlideSize().getSize().copy();
			// Width and height are compared as exact values; any difference while loadOptions is
			// null stops the import by throwing.
			if ((curSize.width != srcSize.width || curSize.height != srcSize.height) && this.presentation.loadOptions == null) {
				throw null;
			}
			return this.importSlideWithLayout(srcGroup, this.presentation.drawingCache.resolveSlide(srcGroup.layoutSlide.masterSlide, true), false);
		}
	}

	/**
	 * The layout argument must be a MasterSlide of this presentation. The chosen layout comes from
	 * its children, or is cloned into it when anyLayoutType allows.
	 */
	public final SlideRef importSlideWithLayout(final SlideRef slide, final LayoutNode4 slideLayout, final boolean anyLayoutType) {
		final Slide2 srcGroup = (Slide2)slide;
		final MasterSlide srcMaster = (MasterSlide)slideLayout;
		if (srcMaster.getPresentation() != this.presentation) {
			throw new PptxEditException("Master must belong to target presentation.");
		}
		final MasterSlide master = srcGroup.layoutSlide.masterSlide;
		int idx;
		// Finds the position of the source layout among its own master's children; idx equals the
		// child count when the layout is not there.
		for (idx = 0; idx < master.children.size() && srcGroup.layoutSlide != master.children.itemAt(idx); ++idx) {}
		LayoutSlide layout;
		// A target child at the same position is taken when its type matches, even if the names
		// differ. For example, a source layout at position 2 uses target child 2 when that child
		// has the same type.
		if (idx < master.children.size() && idx < srcMaster.children.size() && srcMaster.children.itemAt(idx).getAlpha() == srcGroup.layoutSlide.layoutType) {
			layout = (LayoutSlide)srcMaster.children.itemAt(idx);
		}
		else {
			// fall back to a layout with the same type or the same name
			for (idx = 0; idx < srcMaster.children.size() && srcGroup.layoutSlide.layoutType != srcMaster.children.itemAt(idx).getAlpha() && !StringUtils.equalsNullSafe(srcGroup.layoutSlide.name, srcMaster.children.itemAt(idx).getName()); ++idx) {}
			// The fallback takes the first child that matches by type or by name, or null when
			// none does.
			layout = ((idx < srcMaster.children.size()) ? ((LayoutSlide)srcMaster.children.itemAt(idx)) : null);
		}
		if (layout == null) {
			if (!anyLayoutType) {
				throw new PptxEditException(StringUtils.format("Layout slide with \"{0}\" layout type or name \"{1}\" not found for specified Master slide. ", EnumFormatter.formatEnum(SlideLayoutType.class, srcGroup.layoutSlide.layoutType), srcGroup.layoutSlide.name));
			}
			final LayoutSlideList layouts = this.presentation.layoutSlides;
			final LayoutSlide srcLayout = srcGroup.layoutSlide;
			if (layouts == null) {
				throw null;
			}
			if (srcMaster.getPresentation() != layouts.getOwner()) {
				throw new PptxEditException("Master must belong to the target presentation.");
			}
			final Presentation srcPresentation = srcLayout.getPresentation();
			final Presentation owner = layouts.getOwner();
			// The source layout is cloned under the target master through addClonedSlide.
			layout = (LayoutSlide)SlideCopier.addClonedSlide(srcMaster, srcLayout);
			// A layout from another presentation takes that presentation's comment authors and is
			// scaled by the size ratio, e.g. 960/720 = 1.333 in width.
			if (srcPresentation != owner) {
				layout.setAuthors(srcLayout.getPresentation().getCommentAuthors());
				layout.scaleIfChanged(layouts.parent.slideManager.getSize().width / srcLayout.getPresentation().getSlideSize().getSize().width, layouts.parent.slideManager.getSize().height / srcLayout.getPresentation().getSlideSize().getSize().height);
			}
		}
		if (layout.getPresentation() != this.presentation) {
			throw new PptxEditException("Layout must belong to the target presentation.");
		}
		final Slide2 grp = (srcGroup.getPresentation() == this.presentation) ? ((Slide2)SlideCopier.copySlideTo(this.presentation, layout, srcGroup)) : ((Slide2)SlideCopier.copySlideTo(this.presentation, layout, srcGroup));
		// Foreign slides take their source comment authors, refresh their shapes, then scale by the ratio
		// of slide sizes.
		if (srcGroup.getPresentation() != this.presentation) {
			grp.setAuthors(srcGroup.getPresentation().getCommentAuthors());
			// Shapes are refreshed before scaling. The ratio is target over source, so a 540
			// target height over a 720 source height gives 0.75.
			this.refreshShapes(grp.childGroup.shapes);
			grp.scaleIfChanged(this.presentation.slideManager.getSize().width / srcGroup.getPresentation().getSlideSize().getSize().width, this.presentation.slideManager.getSize().height / srcGroup.getPresentation().getSlideSize().getSize().height);
		}
		return grp;
	}

	/**
	 * The new slide only gets a fresh placeholder id from model.allocateIndex; it is not added to
	 * slides here.
	 */
	public final Slide2 createSlide() {
		final Presentation pr = this.presentation;
		if (pr == null) {
			throw null;
		}
		final Slide2 group = new Slide2(pr.slideCollection);
		group.getPlaceholderFormats().id = pr.model.allocateIndex();
		return group;
	}

	public final void notifyChanged() {
		// While the presentation is loading, the changed flag is left untouched.
		if (this.presentation != null && !this.presentation.loading) {
			this.presentation.changed = true;
		}
	}

	/**
	 * Returns the moved slide, which is the imported copy when the slide came from another
	 * presentation. index must name an existing position, 0 to size - 1.
	 */
	public final SlideRef moveSlide(final int index, SlideRef slide) {
		// Foreign slides are imported before the index is checked.
		slide = (slide.getPresentation() == this.presentation) ? slide : this.importSlide(slide);
		if (index < 0 || index >= this.slides.size) {
			throw new PptxEditException("Index must lay within [0..Count-1] range.");
		}
		if (slide.getPresentation() != this.presentation) {
			throw new PptxEditException("Trying to move slide from other presentation.");
		}
		final int old = this.slides.indexOf(slide);
		if (old < 0) {
			throw new PptxEditException("Trying to move removed slide.");
		}
		if (index != old) {
			slide.getPresentation().getParagraphSequence().resetLink((Layoutable)slide);
			// Moving to position 0 makes this slide the anchor of the first section.
			if (index == 0 && slide.getPresentation().getParagraphSequence().size() > 0) {
				((ShapeRange)slide.getPresentation().getParagraphSequence().getEntry(0)).anchor = (Layoutable)slide;
			}
			// The position is read again after resetLink, and the shifting below uses this fresh
			// value.
			final int ii = this.slides.indexOf(slide);
			if (index != ii) {
				synchronized (this.slides.syncRoot) {
					// Moving earlier shifts the slides in between one place right: D at 3 moved to
					// 1 turns A,B,C,D into A,D,B,C.
					if (index < ii) {
						for (int j = ii; j > index; --j) {
							this.slides.setItem(j, this.slides.getAt(j - 1));
						}
					}
					else {
						// Moving later shifts them one place left: A at 0 moved to 2 turns A,B,C,D
						// into B,C,A,D.
						for (int k = ii; k < index; ++k) {
							this.slides.setItem(k, this.slides.getAt(k + 1));
						}
					}
					this.slides.setItem(index, slide);
				}
				this.notifyChanged();
			}
		}
		return slide;
	}

	public final void removeSlide(final SlideRef slide) {
		if (this.slides.containsItem(slide)) {
			this.presentation.sections.resetLink((Layoutable) slide);
			// The position is taken before removal, so afterwards getAt(idx) is the slide that
			// followed the removed one.
			final int idx = this.slides.indexOf(slide);
			synchronized (this.slides.syncRoot) {
				this.slides.removeItem(slide);
				this.notifyChanged();
				((Slide2)slide).setParent(null);
			}
			// collect the hyperlink holders of the masters, layouts, slides and notes
			final ResizableArray<TrackHolder> holders = new ElementCollector(this.presentation).collect(this.presentation,
					new ElementCollector.ElementPredicate(null) {
						@Override
						public boolean matches(TrackHolder holder) {
							return holder.getCurrentTrack() != null || holder.getDefaultTrack() != null;
						}
					});
			// links that jump to the removed slide now point to the next slide, or are dropped
			final ObjectIterator<TrackHolder> holderIterator = holders.objectIterator();
			try {
				while (holderIterator.hasNext()) {
					final TrackHolder h = holderIterator.next();
					final Hyperlink2 clickLink = (Hyperlink2)h.getCurrentTrack();
					// Only links with action type 8 whose target is the removed slide change.
					// Removing the slide at index 2 of 5 retargets them to the slide formerly at
					// index 3. Removing the last slide leaves idx equal to the new size, so the
					// link is dropped.
					if (clickLink != null && clickLink.actionType == 8 && clickLink.emptyState.textBody == slide) {
						if (idx < this.presentation.slideList.slides.size) {
							clickLink.emptyState.textBody = this.slides.getAt(idx);
						}
						else {
							// A click link is dropped by detaching the holder's style; a hover
							// link, below, by clearing the default track.
							h.getStyle().detach();
						}
					}
					final Hyperlink2 hoverLink = (Hyperlink2)h.getDefaultTrack();
					if (hoverLink != null && hoverLink.actionType == 8 && hoverLink.emptyState.textBody == slide) {
						if (idx < this.presentation.slideList.slides.size) {
							hoverLink.emptyState.textBody = this.slides.getAt(idx);
						}
						else {
							h.setDefaultTrack(null);
						}
					}
				}
			} finally {
				// The iterator is disposed only when it is also a Callback, and this happens even
				// when the loop throws.
				if (ObjectConverter.isIteratorOf(holderIterator, Callback.class)) {
					holderIterator.dispose();
				}
			}
		}
	}

	@Override
	public final int size() {
		return this.slides.size;
	}

	public SlideList(final Presentation presentation) {
		this.presentation = presentation;
		this.slides = new ResizableArray<SlideRef>();
	}

	@Override
	public final void copyTo(final SystemArray array, final int index) {
		this.slides.copyToArray(array, index);
	}

	@Override
	public final Object getSyncRoot() {
			return this.slides.syncRoot;
	}

	/**
	 * Walks a shape set depth-first: each ShapeFrame gets onUpdateStart, and each SheetContainer's
	 * nested set from getNumberFormats is walked the same way, so a shape of both kinds gets both.
	 */
	public final void refreshShapes(final ShapeSet2 shapes) {
		final ObjectIterator e = shapes.objectIterator();
		try {
			while (e.hasNext()) {
				final StyledShape sl = (StyledShape)e.next();
				if (ObjectConverter.isInstanceOfType(sl, ShapeFrame.class)) {
					((ShapeFrame)sl).onUpdateStart();
				}
				if (ObjectConverter.isInstanceOfType(sl, SheetContainer.class)) {
					this.refreshShapes(((SheetContainer)sl).getNumberFormats());
				}
			}
		}
		finally {
			if (ObjectConverter.isIteratorOf(e, Callback.class)) {
				e.dispose();
			}
		}
	}

	/**
	 * Appends the slide at the end of slides and marks the presentation changed; nothing is
	 * removed.
	 */
	public final void deleteSlide(final SlideRef slide) {
		this.slides.addItem(slide);
		this.notifyChanged();
	}

	public final SlideRef getSlide(final int idx) {
		return this.slides.getAt(idx);
	}

	/**
	 * A negative result means the slide is not in this list, which is how moveSlide reads it.
	 */
	public final int indexOfSlide(final SlideRef slide) {
			return this.slides.indexOf(slide);
		}

	@Override
	public final ObjectIterator<SlideRef> objectIterator() {
		return this.slides.objectIterator();
	}

	@Override
	public Enumerator enumerator() {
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
