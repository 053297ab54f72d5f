/*
 * Splits a brush's element tree in two by group kind. While visiting, leaf elements go into
 * collected. A group whose kind shares a bit with mask goes into deferred, and shouldVisit returns
 * false so its contents are not walked. split detaches the deferred groups, duplicates the brush
 * without them, strips the collected elements from the original and then reattaches the groups.
 * The result is the duplicate holding the unmasked content, followed by the original holding only
 * the masked groups.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.CompositeElement;
import app.codec2.ElementVisitor;
import app.codec2.GroupNode;
import app.codec2.FontDescriptorEntry;
import app.codec2.GeometryTile;
import app.codec2.NamedRef;
import app.codec2.PathNode;
import app.codec2.SanitizedName;
import app.codec2.TaggedField;
import app.codec2.TextItem;
import app.codec2.TextRun2;
import app.codec2.TimedAnnotation;
import java.util.ArrayList;

public final class NodeSplitter extends ElementVisitor {
	public int mask;
	public ArrayList<PathNode> collected = new ArrayList<PathNode>();
	public ArrayList<PathNode> deferred = new ArrayList<PathNode>();

	public NodeSplitter(int mask) {
		this.mask = mask;
	}

	@Override
	public final void visitBitmapData(GeometryTile e) {
		ByteUtil.append(collected, e);
	}

	@Override
	public final void visitEffect(TaggedField path) {
		ByteUtil.append(collected, path);
	}

	@Override
	public final boolean shouldVisit(GroupNode g) {
		if ((this.mask & g.kind) != 0) {
			ByteUtil.append(deferred, g);
			return false;
		}

		return true;
	}

	@Override
	public final void visitGroup(TimedAnnotation e) {
		ByteUtil.append(collected, e);
	}

	@Override
	public final void visitTextRun(TextRun2 path) {
		ByteUtil.append(collected, path);
	}

	@Override
	public final void visitMarker(TextItem path) {
		ByteUtil.append(collected, path);
	}

	@Override
	public final void visitSpan(NamedRef e) {
		ByteUtil.append(collected, e);
	}

	@Override
	public final void visitTransform(FontDescriptorEntry e) {
		ByteUtil.append(collected, e);
	}

	@Override
	public final void visitShapeEnd(Bitmap2 e) {
		ByteUtil.append(collected, e);
	}

	@Override
	public final void visitFont(SanitizedName e) {
		ByteUtil.append(collected, e);
	}

	public static Brush[] split(Brush b, int mask) throws Exception {
		NodeSplitter v = new NodeSplitter(mask);
		b.accept(v);

		Brush[] r = new Brush[2];

		// When no group matched the mask, the brush is returned whole as the first element and the
		// second element is null.
		if (v.deferred.size() > 0) {
			CompositeElement[] eee = new CompositeElement[v.deferred.size()];
			for (int i = 0; i < v.deferred.size(); i++) {
				PathNode child = v.deferred.get(i);
				// Each parent is saved before removal, so the same group can be added back to the
				// same parent after the duplicate is made.
				eee[i] = child.parent;

				int index = eee[i].children.indexOf(child);

				eee[i].removeChild(index);
			}

			// The duplicate is taken while the masked groups are detached, so it contains none of
			// them.
			r[0] = b.duplicate();

			for (PathNode child : v.collected) {
				// Elements whose parent is null, or that are no longer in their parent's child
				// list, are skipped.
				if (null != child && child.parent != null) {
					int index = child.parent.children.indexOf(child);
					if (index >= 0) {
						child.parent.removeChild(index);
					}
				}
			}

			for (int i = 0; i < v.deferred.size(); i++) {
				// addChild receives no index, so the group's former position is not passed along.
				eee[i].addChild(v.deferred.get(i));
			}

			r[1] = b;
		} else {
			r[0] = b;
			r[1] = null;
		}

		return r;
	}

}
