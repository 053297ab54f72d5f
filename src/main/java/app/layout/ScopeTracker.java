/*
 * Visitor that watches named fields and bookmark starts whose names match tag. When flagged, it
 * stops at the first matching bookmark start and stores it. Otherwise it counts matching bookmark
 * starts seen while pendingTarget is set, and stops at a matching field once pendingTarget is
 * cleared and depth4 has dropped to 0 or below.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.StringUtil;

public final class ScopeTracker extends Visitor
{
    public boolean flagged;
    public int depth4;
    public String tag;
    public NamedNode matchedTarget;
    public NamedField lastEvent;
    public NamedNode pendingTarget;
    
    public ScopeTracker(final String tag, final boolean flagged) {
        this.tag = tag;
        this.flagged = flagged;
        this.pendingTarget = null;
    }
    
    @Override
    public int visitNamedField(final NamedField lastEvent) {
        if (!this.flagged && StringUtil.matches(this.tag, lastEvent.name)) {
            this.lastEvent = lastEvent;
            // Each matching field decrements the count; the last one seen is kept even when
            // traversal continues.
            --this.depth4;
            if (this.pendingTarget != null) {
                return 0;
            }
            if (this.depth4 > 0) {
                return 0;
            }
            return 2;
        }
        return 0;
    }
    
    @Override
    public int visitBookmarkStart(final NamedNode matchedTarget) {
        if (this.flagged && StringUtil.matches(this.tag, matchedTarget.name)) {
            this.matchedTarget = matchedTarget;
            return 2;
        }
        if (!this.flagged) {
            // The count rises only while pendingTarget is non-null; reaching that same object by
            // reference clears it.
            if (StringUtil.matches(this.tag, matchedTarget.name) && this.pendingTarget != null) {
                ++this.depth4;
            }
            if (RuntimeHelpers.isSameRef(this.pendingTarget, matchedTarget)) {
                this.pendingTarget = null;
            }
        }
        return 0;
    }
}
