/*
 * CombinableRule turns one combined value into declarations for each of its source parts, and can
 * also merge those part declarations back into one. toRule handles four cases. An empty list gives
 * null. A lone inherit keyword collects each source's fallbackRule. A lone initial keyword
 * collects each source's defaultRule. Anything else goes to the subclass's buildDefault.
 * addCombinedLookup works the other way: when a collection holds every source part and the parts
 * agree on both flags, it replaces them with one declaration under this rule's name, built by
 * createCombined.
 */
package app.layout;

import java.util.ArrayList;

public abstract class CombinableRule extends StyleProperty {
	public CombinableRule(String paramString, boolean paramBoolean) {
		super(paramString, paramBoolean);
	}

	public abstract ColumnFormat[] getSources();

	public abstract ObjectSequence createCombined(
			StyleProperties paramList4);

	@Override
	public final StyleProperties toRule(ElementList2 elements,
			boolean paramBoolean) {
		StyleProperties propList = (elements.getCount() == 0) ? null
				: ((elements.getCount() == 1
						&& elements.get(0).matches(CssValue.inherit))
								? this.getInheritedValue(paramBoolean)
								: ((elements.getCount() == 1
										&& elements.get(0).matches(
												CssValue.initial))
														? buildCombined(
																paramBoolean)
														: buildDefault(
																elements,
																paramBoolean)));

		// An empty result is treated the same as no result, so callers only ever get null or a
		// non-empty list.
		if (propList != null
				&& propList.getCount() != 0) {
			return propList;
		}
		return null;
	}

	private StyleProperties buildCombined(boolean paramBoolean) {
		NamedItemCollection container = new NamedItemCollection();
		for (ColumnFormat styleHandler : this.getSources()) {
			// defaultRule may return null, and such sources add nothing to the container.
			PositionedElement decl = ((ValueProperty2) styleHandler.owner).defaultRule(paramBoolean);
			StyleProperties propList = (decl != null) ? new StyleProperties(decl) : null;

			if (propList != null)
				container.addAll(propList);
		}
		return container.snapshot();
	}

	private StyleProperties getInheritedValue(boolean paramBoolean) {
		NamedItemCollection container = new NamedItemCollection();
		for (ColumnFormat sh : getSources()) {
			StyleProperties propList = new StyleProperties(
					((ValueProperty2) sh.owner).fallbackRule(paramBoolean));
			container.addAll(propList);
		}
		return container.snapshot();
	}

	public void addCombinedLookup(NamedItemCollection items) {
		ColumnFormat[] settings = getSources();

		ArrayList<PositionedElement> props = new ArrayList<PositionedElement>(
				settings.length);

		// Counts the parts whose own flag is set and the parts whose origin flag is set. Each
		// count must be 0 or equal to the number of parts. With three parts and two flagged, the
		// count is 2, which is neither 0 nor 3, so nothing is combined.
		int flaggedCount = 0;
		int originFlaggedCount = 0;
		for (int ndx = 0; ndx < settings.length; ++ndx) {
			ColumnFormat setting = settings[ndx];
			PositionedElement prop = items.get(setting.owner.name);
			// If any part is absent, the method returns before touching items, so a partial set is
			// never merged.
			if (prop == null)
				return;
			props.add(prop);

			if (prop.flag)
				flaggedCount++;

			if (prop.origin.flag)
				originFlaggedCount++;
		}

		// Combine only when all parts agree on both flags.
		if ((props.size() > 1) && ((flaggedCount == 0) || (flaggedCount == props.size()))
				&& ((originFlaggedCount == 0) || (originFlaggedCount == props.size()))) {
			// The parts are removed by kind before the combined declaration is added. A
			// single-source rule never reaches this point, because more than one part is required.
			for (PositionedElement i : props)
				items.remove(i.getKind());

			// createCombined gets the parts in the same order that getSources returns them.
			ObjectSequence value = createCombined(new StyleProperties(props));

			// Because flaggedCount is either 0 or the full count here, the combined declaration is
			// flagged exactly when every part was flagged.
			StyleDeclaration property = new StyleDeclaration(name, value,
					flaggedCount != 0);

			items.add(property);
		}
	}

	public abstract StyleProperties buildDefault(ElementList2 paramList3,
			boolean paramBoolean);
}
