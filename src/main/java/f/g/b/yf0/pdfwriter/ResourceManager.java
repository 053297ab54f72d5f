/*
 * Keeps a page tree's fonts, patterns, graphics states and image XObjects, and writes them as
 * named resource dictionaries. Patterns are made through getOrCreateResource, which reuses one per
 * brush and matrix for style 2 and makes a new one otherwise. To write a category, getResourceMap
 * copies its values into a list, and one name and reference pair is emitted per object inside the
 * category's dictionary.
 */
package f.g.b.yf0.pdfwriter;

import app.collections2.IndexedItemList;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import pdf.cidfont.PdfFont;
import app.graphics.BrushKind;
import app.graphics.FillType;
import app.graphics.Matrix2;
import pdf.image.EncodedImage;
import f.g.b.yf0.pathwriter.ExtGStateResource;
import f.g.b.yf0.pathwriter.PatternCache;
import f.g.b.yf0.pathwriter.Pattern;
import app.registry.ObjectConverter;
import app.text.StringComparer;
import app.text.Callback;
import app.text.EnumFormatter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotSupportedException;

public class ResourceManager
{
    /**
     * Type codes 1 to 4 map to the dictionary name written as the key; codes outside this range
     * fail in getResourceMap before this lookup.
     */
    public static final LookupMap<Integer, ResourceType> resourceTypes = new LookupMap<>();

    static
    {
        resourceTypes.add(1, new ResourceType("Font", "F"));
        resourceTypes.add(2, new ResourceType("Pattern", "P"));
        resourceTypes.add(3, new ResourceType("ExtGState", "GS"));
        resourceTypes.add(4, new ResourceType("XObject", "X"));
    }

    public final SortedDictionary<String, PdfFont> fonts;
    public final SortedDictionary<String, Pattern> patterns;
    public final SortedDictionary<String, ExtGStateResource> graphicStates;
    public final SortedDictionary<Integer, EncodedImage> xObjects;

    public final PatternCache imageCache;
    public final PdfContext context;

    public ResourceManager(PdfContext context)
    {
        this.context = context;
        // String-keyed maps use ordinal comparison, so key order does not depend on culture.
        fonts = new SortedDictionary<>(StringComparer.ordinal);
        patterns = new SortedDictionary<>(StringComparer.ordinal);
        graphicStates = new SortedDictionary<>(StringComparer.ordinal);
        xObjects = new SortedDictionary<>();
        imageCache = new PatternCache();
    }

    /**
     * The argument must be a SortedDictionary value collection, since its owner's count is read
     * through a cast; an empty collection returns before an iterator is made.
     */
    public static <TValue extends PdfObject> void writeAll(IndexedItemList<TValue> objects, PdfObjectWriter writer)
    {
        if (((SortedDictionary.ValueCollection) objects).owner.count == 0)
            return;

        ObjectIterator<TValue> enumerator = objects.objectIterator();
        try
        {
            while (enumerator.hasNext())
            {
                TValue object = enumerator.next();
                object.write(writer);
            }
        }
        finally
        {
            // The iterator is disposed only when it is a Callback.
            if (ObjectConverter.isIteratorOf(enumerator, Callback.class)) enumerator.dispose();
        }
    }

    public final <TValue extends PdfObject> IndexedItemList<PdfObject> copyResources(IndexedItemList<TValue> items)
    {
        // Sized from the source dictionary's count; the result is a new list, so later additions
        // to the dictionary do not show in it.
        ResizableArray<PdfObject> result = new ResizableArray<>(((SortedDictionary.ValueCollection) items).owner.count);
        ObjectIterator<TValue> enumerator = items.objectIterator();
        try
        {
            while (enumerator.hasNext())
                result.appendItem(enumerator.next());
        }
        finally
        {
            if (ObjectConverter.isIteratorOf(enumerator, Callback.class)) enumerator.dispose();
        }
        return result;
    }

    public final Pattern getOrCreateResource(BrushKind brushKind, Matrix2 matrix)
    {
        Pattern result;
        // Style 2 brushes are cached by a key built from brush and matrix, so the same pair yields
        // the same Pattern and one patterns entry.
        if (brushKind.styleId == 2)
        {
            if (!imageCache.entries.containsKey(PatternCache.create(brushKind, matrix)))
            {
                // On a miss the new pattern is stored both under its resource name and in the
                // cache.
                result = Pattern.create(brushKind, context);
                patterns.set(result.getResourceName(), result);
                if (brushKind.styleId != 2)
                    throw new NotSupportedException(StringUtils.format("{0} is not supported for caching.",
                            EnumFormatter.formatEnum(FillType.class, brushKind.styleId)));
                PatternCache.CacheKey key = PatternCache.create(brushKind, matrix);
                if (imageCache.entries.containsKey(key))
                    throw new ArgumentException("An element with the same key already exists.");
                imageCache.entries.add(key, new PatternCache.CacheEntry(key, result));
            }
            else
            {
                PatternCache.CacheKey key = PatternCache.create(brushKind, matrix);
                PatternCache.CacheEntry[] box = { null };
                // A failed lookup here returns null.
                if (imageCache.entries.tryGetValue(key, box))
                    result = box[0].value;
                else
                    result = null;
            }
        }
        else
        {
            // Other styles get a new pattern on each call; patterns.set replaces any entry with
            // the same resource name.
            result = Pattern.create(brushKind, context);
            patterns.set(result.getResourceName(), result);
        }

        return result;
    }

    public final void writeResourceDictionary(int type, PdfObjectWriter writer)
    {
        ResizableArray<PdfObject> resources = (ResizableArray<PdfObject>)getResourceMap(type);
        // A category with no objects writes nothing, not even its key.
        if (resources.count == 0)
            return;

        String typeName = resourceTypes.get(type).name;
        writer.writeRaw(StringUtils.format("/{0}", typeName));
        writer.writeRaw("<<");

        // Entries follow the order in which the sorted dictionary gave its values; type 3 with two
        // states writes /ExtGState<<, then two name and reference pairs, then >>.
        ResizableArray.ListEnumerator enumerator = resources.getEnumerator();
        try
        {
            while (enumerator.hasNext())
            {
                PdfObject object = (PdfObject)enumerator.next();
                String name = StringUtils.format("/{0}", object.getResourceName());
                writer.writeNameValue(name, object.getReference());
            }
        }
        finally
        {
            Callback.class.isInstance(enumerator);
        }
        writer.writeRaw(">>");
    }

    /**
     * Each call builds a new copy of the category's values; an unknown type throws
     * InvalidOperationException.
     */
    public final IndexedItemList<PdfObject> getResourceMap(int type)
    {
        IndexedItemList<PdfObject> resources;
        switch (type)
        {
            case 1: resources = copyResources(fonts.getValues()); break;
            case 2: resources = copyResources(patterns.getValues()); break;
            case 3: resources = copyResources(graphicStates.getValues()); break;
            case 4: resources = copyResources(xObjects.getValues()); break;
            default: throw new InvalidOperationException("Unknown resource type.");
        }

        return resources;
    }
}
