/*
 * Matches a CSS value: any of the three keywords passes, while a type 4 value, a KEYWORD value or,
 * when allowDisplay is set, a type 3 value passes only with a non-negative numeric value; all else
 * fails.
 */
package app.layout;

/** Value check that accepts one of three keywords, or a non-negative numeric value. */
public abstract class ConditionalStyle extends MediaFeature {
	public boolean allowDisplay;

	public ConditionalStyle(String name, boolean allowDisplay) {
		super(name, false, CssValue.KEYWORD_ONE);
		this.allowDisplay = allowDisplay;
	}

	@Override
	public final boolean matches(CssValue value) {
		boolean hasRequirement = false;

		if (!value.hasKeyword(CssValue.KEYWORD_ONE) &&
			!value.hasKeyword(CssValue.KEYWORD_TWO) &&
			!value.hasKeyword(CssValue.KEYWORD_THREE)) {
			if (value.type == 4 || value.hasKeyword(CssValue.KEYWORD)) {
				hasRequirement = true;
			}
			else
			if (allowDisplay && value.type == 3) {
				hasRequirement = true;
			}

			if (hasRequirement) {
				// The negated comparison also rejects a NaN numeric value.
				if (!(value.getNumericValue() >= 0.0)) {
					hasRequirement = false;
				}
			}
		}
		else {
			hasRequirement = true;
		}

		return hasRequirement;
	}
}
