/*
 * Keeps a case-insensitive index of source font rules on top of a shared FontRuleSet. addRule
 * registers each rule with the set and then indexes it under its lower-cased name. findRule and
 * findRuleByName look rules up by the lower-cased name of a FontInfo; findRuleByName first
 * resolves the name through the set.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.ArgumentNullException;

class FontRuleRegistry {
    private FontRuleSet ruleSet;
    private Dictionary<String, SourceFontRule> rulesByName;

    FontRuleRegistry(FontRuleSet sourceFontRuleSet) {
        ruleSet = null;
        rulesByName = null;

        this.ruleSet = sourceFontRuleSet;
        rulesByName = new Dictionary<String, SourceFontRule>();
    }

    final SourceFontRule findRule(FontInfo fontData) {
        if (fontData == null) {
            return null;
        }

        String lowerCaseFontName = app.text.StringUtils.toLower(fontData.getName());
        if (rulesByName.containsKey(lowerCaseFontName)) {
            return rulesByName.get_Item(lowerCaseFontName);
        }

        return null;
    }

    final SourceFontRule findRuleByName(String fontName) {
        // If the set finds no FontInfo for the name, findRule receives null and returns null.
        return findRule(this.ruleSet.findByName(fontName));
    }

    final void addRule(SourceFontRule sourceFontConformityRule) {
        if (sourceFontConformityRule == null) {
            throw new ArgumentNullException("sourceFontConformityRule",
                    "The source rule for adding doesn't specified!");
        }

        this.ruleSet.register(sourceFontConformityRule);

        String lowerFontName = app.text.StringUtils.toLower(sourceFontConformityRule.getName());
        // The first rule stored under a name stays in the index and later ones are merged into it,
        // so names that differ only in case share one entry.
        if (rulesByName.containsKey(lowerFontName)) {
            SourceFontRule existingRule = rulesByName.get_Item(lowerFontName);
            existingRule.mergeFrom(sourceFontConformityRule, true);
            return;
        }

        rulesByName.addItem(lowerFontName, sourceFontConformityRule);
    }
}
