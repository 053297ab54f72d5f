/*
 * Splits the target shorthand into target-name, target-new and target-position. It fetches the
 * named-value tables of rules 296, 295 and 294 from the context and walks the terms collected from
 * the value. Each type-35 term goes into every list whose table holds its lowercased text, and
 * each type-36 term goes to target-name. The three lists are then passed to appendValues in that
 * fixed order, with the same important flag.
 */
package css.property;

import app.cache.codec.MapCache;
import app.css.StyleSheetContext;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import css.color.AbstractCompoundPropertyHandler;
import css.color.IdentifierParser;
import css.parser.AbstractValue;
import css.parser.PropertyConsumer;
import css.parser.Term;

public class TargetProperty extends AbstractCompoundPropertyHandler {

	@Override
	public void applyProperty(StyleSheetContext context, PropertyConsumer style, Term term, boolean important) {

		// Each fetched rule is cast to IdentifierParser, so a rule of another class throws
		// ClassCastException.
		MapCache keywordMap1 = ((IdentifierParser) context.getRule(296)).getNamedValues();

		MapCache keywordMap2 = ((IdentifierParser) context.getRule(295)).getNamedValues();

		MapCache keywordMap3 = ((IdentifierParser) context.getRule(294)).getNamedValues();

		ResizableArray<Term> targetName = new ResizableArray<>();
		ResizableArray<Term> targetNew = new ResizableArray<>();
		ResizableArray<Term> targetPosition = new ResizableArray<>();

		ResizableArray.ArrayIterator it = ((ResizableArray) AbstractValue.collectSequence(term)).iterator();
		try {
			while (it.hasNext()) {
				Term item = (Term) it.next();
				// Terms of any type other than 35 and 36 are skipped.
				switch (item.getType()) {
				case 35:
					String value = StringUtils.toLowerInvariant(item.getStringValue());
					// The three checks are independent, so an identifier held by several tables is
					// added to each matching list, and one held by none is dropped.
					if (keywordMap1.get(value) != null)
						targetName.appendItem(item);
					if (keywordMap2.get(value) != null)
						targetNew.appendItem(item);
					if (keywordMap3.get(value) != null)
						targetPosition.appendItem(item);
					break;
				case 36:
					targetName.appendItem(item);
					break;
				}
			}
		} finally {
			// release the iterator once the terms are consumed
			it.dispose();
		}

		appendValues(style, "target-name", targetName, important);

		appendValues(style, "target-new", targetNew, important);

		appendValues(style, "target-position", targetPosition, important);
	}

	@Override
	public String getName() {
		return "target";
	}

	@Override
	public int getKind() {
		return 297;
	}

}
