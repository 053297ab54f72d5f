/*
 * Tracks which entry of a FontCache is selected, as an optional index. The constructor finds the
 * nearest TableOwner ancestor of the owner and takes the formatter from it. Changing flags or the
 * selection marks the owner's lazyRef changed when the owner is an AbstractElement. getSelection
 * maps the index back to a label, or returns null when none is set.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.Nullable2;

public class SelectionControl extends Shape3 {
  public FontCache formatter;
  public TextHolder owner;
  public TableOwner filter;
  public Nullable2<Integer> selectedIndex;
  public byte flags;

  public SelectionControl(TextHolder refp) {
	selectedIndex = new Nullable2<Integer>();
	owner = refp;
	// filter is still null here, so the ancestor search always runs, with the one-element array
	// receiving its result.
	if (filter == null) {
	  TableOwner[] q = { this.filter };
	  MathUtil.findAncestor(TableOwner.class, (ParentProvider) refp, q);
	  filter = q[0];
	}
	formatter = Encoders.resolveStyle(filter);
  }

  public final void setFlags(byte newFlags) {
	// Only a real change of flags marks the owner changed.
	if (!ArrayHelper.equalsFloat(flags, newFlags)) {
	  flags = newFlags;
	  if (ObjectConverter.isInstanceOfType(owner, AbstractElement.class)) {
		((AbstractElement) owner).lazyRef.markChanged();
	  }
	}
  }

  public final Labeled getSelection() {
	if (!selectedIndex.hasValue)
	  return null;

	// The index is read as an unsigned 16-bit value, e.g. -1 becomes 65535.
	return formatter.getEntry(0xFFFF & selectedIndex.getValueOrThrow().intValue()).getLabel();
  }

  public final void setSelection(Labeled newValue) {

	// null clears the index; any other value stores the index the formatter resolves from the
	// label's prefix.
	if (newValue != null) {
	  selectedIndex = new Nullable2<Integer>(Integer.valueOf(formatter.resolveIndex(FontCache.indexOfPrefix(newValue.getLabel()), newValue)));
	} else {
	  selectedIndex = new Nullable2<Integer>();
	}
	if (ObjectConverter.isInstanceOfType(owner, AbstractElement.class)) {
	  ((AbstractElement) owner).lazyRef.markChanged();
	}
  }
}
