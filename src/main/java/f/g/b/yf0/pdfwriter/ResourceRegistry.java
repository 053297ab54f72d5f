/*
 * Holds only state: a resizable list of AnnotationWriter objects and two string-keyed lookup maps,
 * fonts and alternateFonts, whose values are NamedDestination; nothing here reads or writes them.
 */
package f.g.b.yf0.pdfwriter;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.wmf.math.ValueConverter;

public class ResourceRegistry {
    public final ResizableArray<AnnotationWriter> objects = 
            new ResizableArray<AnnotationWriter>();
    public final LookupMap<String, NamedDestination> fonts =
            ValueConverter.<String, NamedDestination>newStringKeyMap();
    public final LookupMap<String, NamedDestination> alternateFonts =
            ValueConverter.<String, NamedDestination>newStringKeyMap();

    public ResourceRegistry() { 
    }
}
