package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Slot numbers skip 4. List positions 0 to 3 are slots 0 to 3, and position p of 4 or more is slot
 * p+1.
 */
public class ItemSlotList extends ItemList15 {
	/**
	 * A styled node keeps its index only when the style stored at that slot matches its own.
	 * Otherwise its style gets a slot from slotFor, which appends the style if nothing matches.
	 */
	public static void relinkItems(Workbook workbook, TextDocument ds, int slotRding) {
		if (ds == null) {
			return;
		}
		ds.applyPending();
		
		for (Node node: (Iterable<Node>) ds) {
			Style style = node.style;
			if (style != null) {
				boolean realignStyle = true;
				Style derived = workbook.styleSheet.findItemAt(node.index);
				if (derived != null) {
					if (style.matches(derived)) {
						realignStyle = false;
						style.index = node.index;
					}
				}
				
				if (realignStyle) {
					workbook.styleSheet.assignSlot(style);
				}
			}
			else {
				/*
				 * Nodes without a style take the given index.
				 */
				node.index = slotRding;
			}
		}
	}
	
	public void assignSlot(Style da) {
		da.index = slotFor(da);
	}
	
	@Override
	public Object get(int itemNo) {
		return (Style) items.get(itemNo);
	}
	
	/**
	 * Undoes the skip for slots above 4, e.g. slot 6 reads position 5. Returns null for negative
	 * slots, for slots above getCount(), and for slot getCount() when that is 4 or less.
	 */
	public Style findItemAt(int rding) {
		if (rding < 0 || rding > getCount() || (rding == getCount() && rding <= 4)) {
			return null;
		}
		return itemAt(rding > 4 ? rding - 1 : rding);
	}
	
	/**
	 * Returns the slot of the first matching style, so a duplicate never gets a second entry. If
	 * nothing matches, diff is appended and gets the slot of its new position, e.g. with 6 items
	 * it goes to position 6 and gets slot 7, and with 2 items it gets slot 2.
	 */
	public int slotFor(Style diff) {
		for (int match=0; match<getCount(); match++) {
			Style dst = itemAt(match);
			if (diff.matches(dst)) {
				return (match >= 4) ? (match +1) : match;
			}
		}
		int numberOfItems = getCount();
		ByteUtil.addToList(items, diff);
		return numberOfItems < 4 ? numberOfItems : numberOfItems + 1;
	}	

	
	public Style itemAt(int number) {
		return (Style) items.get(number);
	}
}
