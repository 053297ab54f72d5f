/*
 * Holds an import rule's URL and its media list. It renders only the URL, in the form @import
 * url(...), so the media list never reaches the output, and the name cannot be set.
 */
package app.css;

import app.text.StringUtils;
import app.text.model.NamedNode;

import com.aspose.slides.exceptions.NotImplementedException;

public class ImportRule extends AbstractRule implements NamedNode {
    /**
     * Not set by the constructor, so until it is assigned getName formats a null argument.
     */
    public String url;
    public SelectorList mediaList = new SelectorList();

    @Override
    public String getName() {
        return StringUtils.format("@import url({0});", this.url);
    }

    public ImportRule(StyleSheet sheet, NamedNode parent) {
        super(sheet, parent, (short) 3);
    }

    @Override
    public void setName(String value) {
        throw new NotImplementedException();
    }
}
