/*
 * Parses voice-family into a ShapeList of names. The terms are collected into an array and
 * enumerated: type 0 terms are ignored, and terms of type 35 or 36 become either a predefined
 * keyword (male, female, child) or a new Keyword holding the term's text. A type 12 term turns the
 * whole result into the single initial value, and any other type raises unsupportedUnit. Every
 * exit path, including the exception path, disposes the enumerator when it is a Callback.
 */
package css.property;

import app.cache.codec.StringCache;
import app.collections2.IndexedItemList;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.css.StyleSheetContext;
import app.text.Callback;
import app.text.model.BaseElement;
import app.text.model.CssConstants;
import app.text.model.ShapeList;
import css.color.IdentifierParser;
import css.parser.AbstractValue;
import css.parser.ErrorFactory;
import css.parser.Term;
import css.value.Keyword;

public class VoiceFamily extends IdentifierParser {
    public static StringCache<BaseElement> keywords = new StringCache<>();

    static {
        keywords.put("male", CssConstants.maleKeyword);
        keywords.put("female", CssConstants.femaleKeyword);
        keywords.put("child", CssConstants.childKeyword);
    }

    @Override // css.property.AbstractPropertyHandler
    public String getName() {
        return "voice-family";
    }

    @Override // css.property.AbstractPropertyHandler
    public int getKind() {
        return 276;
    }

    @Override // css.color.IdentifierParser
    public StringCache<BaseElement> getNamedValues() {
        return keywords;
    }

    @Override // css.color.IdentifierParser, css.property.AbstractPropertyHandler
    public BaseElement parse(Term term, StyleSheetContext documentStyleSheetContext) {
        IndexedItemList<Term> collectSequence = AbstractValue.collectSequence(term);
        // Names are appended in source order without removing duplicates.
        ResizableArray result = new ResizableArray<>();
        ResizableArray.ListEnumerator iterator = ((ResizableArray) collectSequence).listEnumerator();
        ShapeList initialList = null;
        try {
            loop:
            while (iterator.hasNext()) {
                Term next = (Term) iterator.next();
                switch (next.getType()) {
                    case 0:
                        // skipped terms
                        break;
                    case 12:
                        // this term replaces everything collected so far
                        if (result.size != 0) {
                            result.clear();
                        }
                        result.appendItem(CssConstants.initialValue);
                        initialList = new ShapeList(result);
                        // Leaving the loop here means later terms are never examined, so a term
                        // with an unsupported type after it raises no error.
                        break loop;
                    case 35:
                    case 36:
                        // Looks up the raw string: for example, 'female' yields
                        // CssConstants.femaleKeyword, while an unlisted name such as 'robot' falls
                        // back to a new Keyword.
                        BaseElement unnamed = keywords.get(next.getStringValue());
                        if (unnamed == null) {
                            unnamed = new Keyword(next.getStringValue());
                        }
                        result.appendItem(unnamed);
                        break;
                    default:
                        throw ErrorFactory.unsupportedUnit(next.getType());
                }
            }
        } catch (Throwable th) {
            // Releases the enumerator before the exception is rethrown unchanged.
            if (ObjectConverter.isInstanceOf(iterator, Callback.class)) {
                iterator.dispose();
            }
            throw th;
        }
        // Both returns dispose the enumerator first. When no term was of type 12, the list wraps
        // every collected name, and an input with only type 0 terms gives an empty list.
        if (initialList != null) {
            if (Callback.class.isInstance(iterator)) {
                iterator.dispose();
            }
            return initialList;
        }
        if (ObjectConverter.isInstanceOf(iterator, Callback.class)) {
            iterator.dispose();
        }
        return new ShapeList(result);
    }
}
