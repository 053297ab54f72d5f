/*
 * Namespace manager that, on first lookup, binds any unknown non-empty prefix to a generated
 * placeholder URI instead of returning null. Each generated pair is also recorded in
 * generatedPrefixes, keyed by the prefix and the content type.
 */
package app.media.chunks;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.LookupMap;
import app.text.StringUtils;
import xml.namespace.writer.NamespaceContext;
import xml.namespace.writer.XmlNamespaceManager;

public class PrefixedNamespaceManager extends XmlNamespaceManager {
    public final LookupMap<String, String> generatedPrefixes = new LookupMap<>();
    public final String contentType;

    // An unknown prefix gets a generated placeholder namespace bound to it.
    @Override
    public String lookupNamespace(String prefixName) {
        if (StringUtils.isNullOrEmpty(prefixName)) {
            return super.lookupNamespace(prefixName);
        }
        if (super.lookupNamespace(prefixName) == null) {
            if (prefixName == null) {
                throw new ArgumentNullException("prefix");
            }
            // For prefix "a" and content type "chart" the key is "a:chart", and the URI ends with
            // the content type followed by the prefix.
            String key = StringUtils.format("{0}:{1}", prefixName, this.contentType);
            String uri = StringUtils.format("http://vendor.example/2017/12/fake/namespace/for/prefix/{0}/{1}", this.contentType, prefixName);
            // Throws if some prefix is already bound to the generated URI, before anything is
            // recorded or bound.
            if (lookupPrefix(uri) != null) {
                throw new InvalidOperationException(StringUtils.format("Uri already exists \"{0}\"", uri));
            }
            if (!this.generatedPrefixes.containsKey(key)) {
                this.generatedPrefixes.addItem(key, uri);
            }
            // Binding the prefix makes the final base lookup return the new URI, and later lookups
            // for it skip this branch.
            addNamespace(prefixName, uri);
        }
        return super.lookupNamespace(prefixName);
    }

    public PrefixedNamespaceManager(NamespaceContext scope, String contentType) {
        super(scope);
        // contentType must be non-empty because it is part of every generated key and URI.
        if (StringUtils.isNullOrEmpty(contentType)) {
            throw new ArgumentNullException("contentType");
        }
        this.contentType = contentType;
    }
}
