/*
 * A tab-stop element whose weight and rank live in a ScalarValue3 held by lazyRef.
 * ScalarValue3.INSTANCE supplies the values when lazyRef is not set. The parent TabStopCollection
 * looks tabs up by weight, so setWeight clears any tab already at the new weight, updates the
 * value and re-adds this element through addTab. Instances must come from the weight-and-rank
 * constructor, because createContent throws.
 */
package app.chart2;

import app.collections2.SortedDictionary;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;

public final class LazyValueProperty extends AbstractElement implements Weighted {

	public LazyValueProperty(double weight, int rank) {
		super(null);
		lazyRef.reset();
		lazyRef.value = new ScalarValue3(weight, rank);
	}

	public final void setSubscriber(TabStopCollection value) {
		// Marks lazyRef changed, records the new owner and increments the state version. The
		// collection's version is bumped only when the collection is non-null.
		lazyRef.markChanged();
		ScalarValue3 state = getState();
		state.owner = value;
		state.version++;
		if (value != null) {
			value.bumpVersion();
		}
	}

	public final ScalarValue3 getState() {
		return (ScalarValue3) lazyRef.value;
	}

	@Override
	public final void setWeight(double value) {
		lazyRef.store(ScalarValue3.INSTANCE.value, value);
		if (lazyRef.isSet()) {
			// An unchanged weight returns early and leaves the collection untouched.
			if (getState().value == value) {
				return;
			}

			TabStopCollection collection = (TabStopCollection) this.parent;

			if (collection != null) {
				// A tab already stored under the new weight loses its subscriber and is removed,
				// bumping the collection version, before this element takes that weight.
				int n = collection.tabs.indexOf(value);
				if (n >= 0) {
					((LazyValueProperty) ((SortedDictionary.ValueCollection) collection.tabs
							.getValues()).getAt(n)).setSubscriber(null);
					collection.tabs.removeAt(n);
					collection.bumpVersion();
				}
			}

			getState().value = value;

			if (collection != null) {
				collection.addTab(this);
			}
		}
	}

	@Override
	public final int getRank() {
		if (lazyRef.isSet()) {
			return getState().scale;
		}
		return ScalarValue3.INSTANCE.scale;
	}

	@Override
	public final double getWeight() {
		if (lazyRef.isSet()) {
			return getState().value;
		}
		return ScalarValue3.INSTANCE.value;
	}

	@Override
	public void initialize() {
	}

	@Override
	public Object createContent() {
		throw new NotImplementedException(
				"Can not create Tab object with lazy initialization, use instant constructor instead.");
	}

	@Override
	public final int compareTo(Object obj) {
		LazyValueProperty other = (LazyValueProperty) obj;
		// Tabs are ordered by weight via compareDouble; the argument must be a LazyValueProperty.
		return ValueConverter.compareDouble(getWeight(), other.getWeight());
	}

}
