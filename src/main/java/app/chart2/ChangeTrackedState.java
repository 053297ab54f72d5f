/*
 * Holds margins, start and end fill points, scale factors, an index and a mode for an owning text
 * frame, and reports each real change. Every setter and copyFrom compares old and new values
 * first, and only on a difference assigns and calls notifyChanged. That call bumps version,
 * invalidates the owner's lazy reference when the owner is an AbstractElement, and runs
 * changeListener. The constructor's registry initializer installs changeListener as a forwarder
 * over the registry's items, so listeners added to listenerHolder run on each change.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ItemRegistry;
import app.registry.ObjectConverter;
import java.util.Iterator;

public class ChangeTrackedState extends GeometryBase {
	public TextFrameProperties owner;
	public BaseStep changeListener;
	public final ItemRegistry<BaseStep> listenerHolder;
	public double marginLeft;
	public double marginRight;
	public FillPoint startPoint;
	public FillPoint endPoint;
	public float scaleX;
	public float scaleY;
	public int index;
	public byte mode;
	public long version;

	public final void notifyChanged() {
		// Incremented before any listener runs, so a listener already sees the new version.
		++this.version;
		if (ObjectConverter.isInstanceOfType(this.owner, AbstractElement.class)) {
			((AbstractElement) this.owner).lazyRef.invalidate();
		}

		BaseStep listener;
		// The forwarder is skipped while listenerHolder has no entries, since it would have
		// nothing to call.
		if ((listener = this.changeListener) != null && !this.listenerHolder.isEmpty()) {
			listener.execute();
		}

	}

	public final void copyFrom(ChangeTrackedState other) {
		// index and mode are widened and compared with equalsFloat. If any of the eight fields
		// differs, all of them are copied and one notification is sent, not one per field.
		if (!ArrayHelper.equalsNullable(this.endPoint, other.endPoint) || !ArrayHelper.equalsNullable(this.startPoint, other.startPoint) || !ArrayHelper.equalsDouble(this.marginLeft, other.marginLeft) || !ArrayHelper.equalsDouble(this.marginRight, other.marginRight) || !ArrayHelper.equalsFloat(this.scaleX, other.scaleX) || !ArrayHelper.equalsFloat(this.scaleY, other.scaleY) || !ArrayHelper.equalsFloat(this.index, other.index) || !ArrayHelper.equalsFloat(this.mode, other.mode)) {
			// setFrom copies into this object's existing points rather than sharing other's
			// instances, and each copy is followed by refresh.
			this.endPoint.setFrom(other.endPoint);
			this.endPoint.refresh();
			this.startPoint.setFrom(other.startPoint);
			this.startPoint.refresh();
			this.marginLeft = other.marginLeft;
			this.marginRight = other.marginRight;
			this.scaleX = other.scaleX;
			this.scaleY = other.scaleY;
			this.index = other.index;
			this.mode = other.mode;
			this.notifyChanged();
		}

	}

	public final void setMarginLeft(double marginLeft) {
		// Assigning the current value leaves version unchanged and calls no listener.
		if (!ArrayHelper.equalsDouble(this.marginLeft, marginLeft)) {
			this.marginLeft = marginLeft;
			this.notifyChanged();
		}

	}

	public final void setMarginRight(double marginRight) {
		if (!ArrayHelper.equalsDouble(this.marginRight, marginRight)) {
			this.marginRight = marginRight;
			this.notifyChanged();
		}

	}

	public final void setMode(byte mode) {
		if (!ArrayHelper.equalsFloat(this.mode, mode)) {
			this.mode = mode;
			this.notifyChanged();
		}

	}

	public final void setScaleX(float scaleX) {
		if (!ArrayHelper.equalsFloat(this.scaleX, scaleX)) {
			this.scaleX = scaleX;
			this.notifyChanged();
		}

	}

	public final void setScaleY(float scaleY) {
		if (!ArrayHelper.equalsFloat(this.scaleY, scaleY)) {
			this.scaleY = scaleY;
			this.notifyChanged();
		}

	}

	public ChangeTrackedState(TextFrameProperties owner) {
		// The anonymous subclass's instance initializer runs while the registry is being built, so
		// changeListener is set before listenerHolder itself is assigned.
		this.listenerHolder = new ItemRegistry<BaseStep>() {
			{
				// The change listener forwards to every registered listener
				ChangeTrackedState.this.changeListener = new BaseStep() {
					@Override
					public void execute() {
						// items is the registry's own collection, so every registered listener is
						// called once per change.
						for (Iterator iterator = items.iterator(); iterator.hasNext();) {
							BaseStep registered = (BaseStep) iterator.next();
							registered.execute();
						}
					}
				};
			}
		};
		this.startPoint = new FillPoint();
		this.endPoint = new FillPoint();
		// Scales start at 1.0, so a fresh state is unscaled.
		this.scaleX = 1.0F;
		this.scaleY = 1.0F;
		this.index = 0;
		this.mode = 0;
		this.owner = owner;
	}
}
