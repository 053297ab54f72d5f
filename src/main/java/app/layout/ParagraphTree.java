/*
 * Tracks footnotes while a ReferenceWalker advances through the layout. When a walk fails,
 * footnotes whose owner is no longer the current owner move from candidates to deferred. Their
 * leading items are then moved into their owner's run, and the builder position is corrected.
 * engine, candidates, deferred and builder all start null and must be set before any method runs.
 */
package app.layout;

import java.util.ArrayList;
import app.chart2.ByteUtil;

public final class ParagraphTree {
	public ReferenceWalker engine = null;
	public ArrayList<FootnoteNode> candidates,
		deferred = null;

	public LayoutCursor builder = null;
	public int lastMark = 0;

	public final LayoutNode9 currentOwner() {
		return (LayoutNode9) this.engine.current;
	}

	/**
	 * A successful walk returns true at once and leaves both lists untouched. Only a failed walk
	 * triggers detaching and moving.
	 */
	public final boolean advance(int position) throws Exception {
		if (this.engine.walk(this.currentOwner(), position, true, false)) return true;
		this.detachOthers();
		if (this.deferred.size() > 0) {
			this.moveDeferred();
		}
		return false;
	}

	public final int getRunLength() throws Exception {
		// Zero when the current owner has no extraStart run. Otherwise it is the builder's
		// position, which moveDeferred uses as its starting length.
		if (this.currentOwner().extraStart == null) return 0;
		return this.builder.position();
	}

	public final boolean isAtRoot() {
		// Assumes the current owner has an extraStart run. It checks whether the first item of the
		// layer holding that run's last child belongs to the current owner.
		return ((StoryNavigator) this.currentOwner().extraStart.lastChild.getParent().getLayer()).firstItem().getOwner(2) == this.currentOwner();
	}

	public final void detachOthers() {
		// Clearing first means deferred holds only the footnotes detached by this call.
		this.deferred.clear();
		// Walks backwards so that remove(num) does not shift entries that are still to be visited.
		for (int num = this.candidates.size() - 1; num >= 0; num--) {
			FootnoteNode candidate = this.candidates.get(num);
			if (candidate.getOwner(2) != this.currentOwner()) {
				ByteUtil.addItem(this.deferred, candidate);
				this.candidates.remove(num);
			}
		}
	}

	/**
	 * Moves each deferred footnote's leading items into the run of the column that owns the
	 * footnote, creating the run if needed. Moving stops at the first item whose owner is not the footnote's source. The
	 * builder then steps back by the moved length, for example 40 - 12 = 28.
	 */
	public final void moveDeferred() throws Exception {
		// Captured before any item moves so that the builder update can subtract the moved width.
		int num = this.getRunLength();
		int moved = 0;
		for (int i = 0; i <= this.deferred.size() - 1; i++) {
			FootnoteNode footnote = this.deferred.get(i);
			LayoutNode9 owner = (LayoutNode9) footnote.getOwner(2);
			PreviousBlockFinder source = (PreviousBlockFinder) footnote.getSource();
			LayoutPart2 item = source.firstItem();
			if (item.getOwner(2) != owner) {
				ShapeRun run = owner.extraStart;
				if (run == null) {
					// Creates the owner's run through the source's token handler the first time a
					// footnote needs one.
					run = ((BaseTokenHandler) source.owner).createChild(owner, true);
				}
				while (item != null && item.getParent().getLayer() == source) {
					moved += item.computeMinWidth();
					LayoutPart2 next = item.getNextPart();
					item.moveTo(run);
					item = next;
				}
			}
		}
		this.deferred.clear();
		// The builder is left alone when nothing moved or the current owner still has no run.
		if (moved != 0 && this.currentOwner().extraStart != null) {
			this.currentOwner().extraStart.invalidate(4);
			this.builder.update(this.currentOwner().extraStart, num - moved, false, true);
		}
	}
}
