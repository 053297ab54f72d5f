package app.layout;

import app.codec2.AbstractTask;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.Iterator;

/**
 * Parses HTML through HtmlTokenizer and HtmlTreeBuilder, then searches the tree for a meta
 * http-equiv content-language declaration. findContentLanguage checks an element and then all of
 * its descendants depth-first, so a later non-empty match replaces an earlier one. parse clears
 * the document's dirty flag after building the reader.
 */
public final class ContentLanguageReader {
    public Element2 document;
    public int depth;

    public ContentLanguageReader(Element2 document, int depth) {
        this.document = document;
        this.depth = depth;
        findContentLanguage(document);
    }

    public static String findContentLanguage(Element2 element) {
        String lang = "";
        if("meta".equals(element.tagName)) {
            KeyValuePair3 httpEquiv = element.attributes.findEntry("http-equiv");
            // The http-equiv value is compared ignoring case. The first whitespace-delimited token
            // of the content value becomes the language.
            if((httpEquiv != null) && StringUtil.equalsIgnoreCase(httpEquiv.value, "content-language")) {
                KeyValuePair3 content = element.attributes.findEntry("content");
                if(content != null) {
                    String languageAttr = content.value;
                    if(StringUtil.startsWith(languageAttr, ",", false)) {
                        // values beginning with a comma are ignored
                        languageAttr = "";
                    }
                    // For example, content "  en-US fr" skips two spaces, stops at the next space
                    // and yields en-US. Content made only of whitespace yields an empty string.
                    int start = 0;
                    while(start < languageAttr.length() && (CssUtil.isWhitespace(languageAttr.charAt(start)))) {
                        ++start;
                    }
                    int end = start;
                    while(end < languageAttr.length() && (!CssUtil.isWhitespace(languageAttr.charAt(end)))) {
                        ++end;
                    }
                    lang = languageAttr.substring(start, end);
                }
            }
        }
        // Children are searched even when this element matched, so a nested or later declaration
        // wins.
        Iterator<MarkupNode> iterator = element.childNodes.iterator();
        while(iterator.hasNext()) {
            MarkupNode child = iterator.next();
            if(child instanceof Element2) {
                String childLang = findContentLanguage((Element2) child);
                // don't overwrite with an empty language
                if(!StringUtils2.equalsNullSafe(childLang, "")) {
                    lang = childLang;
                }
            }
        }
        return (lang);
    }

    public static ContentLanguageReader parse(AbstractTask source, SeparatedList separatedList) throws Exception {
        HtmlTokenizer tokenizer = new HtmlTokenizer(source.getLabel(), separatedList);
        HtmlTreeBuilder parser = new HtmlTreeBuilder(tokenizer);
        parser.parse();
        ContentLanguageReader context = new ContentLanguageReader(parser.document, parser.depth);
        context.document.setDirty(false);
        return (context);
    }
}
