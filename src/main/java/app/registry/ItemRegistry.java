package app.registry;

import app.text.MemberInfoBase;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ItemRegistry<T extends MemberInfoBase> {
  public final ArrayList<T> items = new SnapshotList<>();
  /** Iterates over a copy, so the list may be changed while it is being iterated. */
  public static final class SnapshotList<T> extends ArrayList<T> { @Override public Iterator<T> iterator() { return new ArrayList<T>(this).iterator(); } }
  /**
   * Leaves exactly one item in the list.
   */
  public final synchronized void replaceWith(T item) { items.clear(); items.add(item); }
  public synchronized boolean isEmpty() { return items.isEmpty(); }
  /** Appends item, even when an equal one is already there. */
  public final synchronized void add(T item) { items.add(item); }
  /**
   * Removes only the last item with matching text; if the text is null or unmatched, removes by
   * equals.
   */
  public final synchronized void removeByKey(T item) {
    String itemName = item.getText();
    if (itemName != null) {
      for (int i = items.size(); --i >= 0; ) if (itemName.equals(items.get(i).getText())) { items.remove(i); return; }
    }
    items.remove(item);
  }
  /** The form of {@link #removeByKey} that some callers use. */
  public final synchronized void remove(T item) { removeByKey(item); }
  /**
   * Items with null text are always appended, even repeats; otherwise any text match skips.
   */
  public final synchronized void addIfAbsent(T item) {
    String itemName = item.getText();
    if (itemName == null) { items.add(item); return; }
    for (int i = items.size(); --i >= 0; ) { if (itemName.equals(items.get(i).getText())) return; }
    items.add(item);
  }
}
