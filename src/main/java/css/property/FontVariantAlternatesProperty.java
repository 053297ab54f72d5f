/*
 * Parses font-variant-alternates. A function term (type 41) has its type name lowercased and
 * passed through Calculations.substringAfterLength. If the resulting name is one of the two
 * entries in featurePair, the term becomes a FeatureValue holding that name and its first
 * operand's string as a Keyword. All other terms, including functions with any other name, go to
 * the inherited IdentifierParser parse, backed by the eight-entry keyword table.
 */
package css.property;

import app.cache.codec.StringCache;
import app.css.StyleSheetContext;
import app.helpers.Calculations;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import css.color.IdentifierParser;
import css.parser.Term;
import css.value.FeatureValue;
import css.value.Keyword;

public class FontVariantAlternatesProperty extends IdentifierParser {

	public static StringCache<BaseElement> keywords;

	static {
		keywords = new StringCache<>();
		keywords.put("normal", CssConstants.normalKeyword);
		keywords.put("stylistic", CssConstants.stylisticKeyword);
		keywords.put("historical-forms", CssConstants.historicalFormsKeyword);
		keywords.put("styleset", CssConstants.stylesetKeyword);
		keywords.put("character-variant", CssConstants.characterVariantKeyword);
		keywords.put("swash", CssConstants.swashKeyword);
		keywords.put("ornaments", CssConstants.ornamentsKeyword);
		keywords.put("annotation", CssConstants.annotationKeyword);
	}

	public static final AttributeNames featurePair = new AttributeNames("stylistic", "styleset");

	@Override
	public BaseElement parse(Term term, StyleSheetContext context) {

		// functional notation such as stylistic(...) or styleset(...)
		if (term.getType() == 41) {
			String arg = StringUtils.toLowerInvariant(term.getTypeName());
			String name = Calculations.substringAfterLength(arg, 1, arg, 0);
			// Both matching cases do the same thing: they read only the first operand and ignore
			// any later ones, and a function with no operand is malformed. An index that matches
			// neither case leaves the switch.
			switch (featurePair.indexOf(name)) {
			case 0:
				Term operand = term.getOperand();
				if (operand == null)
					throw malformedFunction(name);

				return new FeatureValue(name, Keyword.of(operand.getStringValue()));
			case 1:
				operand = term.getOperand();
				if (operand == null)
					throw malformedFunction(name);

				return new FeatureValue(name, Keyword.of(operand.getStringValue()));
			}
		}

		// Reached for non-function terms and for functions whose name matched neither featurePair
		// entry.
		return super.parse(term, context);
	}

	@Override
	public String getName() {
		return "font-variant-alternates";
	}

	@Override
	public int getKind() {
		return 126;
	}

	@Override
	public StringCache<BaseElement> getNamedValues() {
		return keywords;
	}

}
