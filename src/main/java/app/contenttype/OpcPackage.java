/*
 * Keeps a zip package as parts keyed by name, plus the relationship collections that link them.
 * onLoaded turns each archive entry into a ContentPart and lets ContentTypes assign the types. It
 * then wires relationships in two passes: relationship parts are parsed first, and each namespaced
 * part then takes the collection of its sibling _rels part. createRootPart starts an empty package
 * instead, and one of the two must run before getPart, addPart or save. Subclasses get every part
 * through processParts after loading and each new part through onPartAdded. Streams opened by save
 * stay in openStreams until dispose.
 */
package app.contenttype;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.streams.StreamException;

import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;

import app.io2.ByteStream;
import app.io2.CharsetReader;
import app.io2.MemoryStream;

import app.registry.ObjectConverter;

import app.text.Callback;
import app.text.StringComparer;
import app.text.StringUtils;


import app.zip.PackageSerializer;
import app.zip.ZipEntry2;

import datasource.ByteArrayDataSource;

import xml.namespace.writer.XmlReader;

public abstract class OpcPackage extends DocumentLoader implements Callback {
    /**
     * Holds every part, relationship parts included. The map compares keys ignoring case, so names
     * that differ only in case are one key, and values iterate in key order.
     */
    public SortedDictionary<String, ContentPart> partsByName;
    /**
     * Package-level relationships, taken from the /_rels/.rels part. In a new package this is the
     * very collection that part saves.
     */
    public RelationshipCollection relationships;
    /**
     * Relationship parts parsed by onLoaded, in the order they were met.
     */
    public ResizableArray<ContentPart> loadedParts;
    /**
     * Holds names that addPartWithBytes must not generate. It stays null until createRootPart, so
     * in a loaded package only existing parts block a name.
     */
    public ResizableArray<String> partNames;

    /**
     * Holds streams that save passed to the serializer; dispose empties the list and disposes each
     * one.
     */
    public IndexedItemList<ByteStream> openStreams;

    /** Whether [Content_Types].xml is written indented; off, as Office writes it. */
    public boolean prettyPrint;

    /**
     * Called once at the end of onLoaded with every part, after relationships are wired and before
     * thumbnail targets are marked ready.
     */
    public abstract void processParts(IndexedItemList<ContentPart> parts);

    /**
     * Run by attachPart after the part has its owner and is in partsByName.
     */
    public abstract void onPartAdded(ContentPart part);

    /**
     * The steps below must run in this order, because each one reads what the step before it set.
     */
    @Override
    public void onLoaded() {
        if (partsByName == null) {
            partsByName = new SortedDictionary<String, ContentPart>(StringComparer.cultureIgnoreCase);
        }
        if (loadedParts == null) {
            loadedParts = new ResizableArray<ContentPart>();
        }
        if (openStreams == null) {
            openStreams = new ResizableArray<ByteStream>();
        }

        final ObjectIterator<ZipEntry2> entries = reader.objectIterator();
        try {
            while (entries.hasNext()) {
                final ZipEntry2 x = entries.next();
                if (!x.isDirectory) {
                    // Backslashes become '/', so "ppt\slides\a.xml" gets the same key as
                    // "ppt/slides/a.xml" and lookups by '/' names find it.
                    x.setName(StringUtils.replaceChar(x.name, '\\', '/'));

                    final ContentPart part = new ContentPart(this, x);
                    partsByName.add(part.partName, part);
                }
            }
        } finally {
            if (ObjectConverter.isOfType(entries, Callback.class)) {
                ((Callback) entries).dispose();
            }
        }

        // Must come after every part is in the map and before the loops below, which choose each
        // part's role by its contentType.
        ContentTypes.readContentTypes(partsByName);

        // hasNext() advances the enumerator, the value is then read from current
        final SortedDictionary.ValueEnumerator values =
                (SortedDictionary.ValueEnumerator) ((SortedDictionary.ValueCollection) partsByName.getValues()).objectIterator();
        try {
            while (values.hasNext()) {
                final ContentPart part = (ContentPart) values.current;
                options.run();
                // Pass one parses only relationship parts. The collection it stores is null when
                // loadRelationshipsPart finds no archive entry with that name.
                if (ObjectConverter.isInstanceOfType(part.contentType, RelationshipsPart.class)) {
                    part.relationships = loadRelationshipsPart(part.partName);
                    part.ready = true;
                    loadedParts.appendItem(part);
                }
            }
        } finally {
            if (values instanceof Callback) {
                values.dispose();
            }
        }

        // Pass two needs pass one done, since it copies the collections parsed there. For example,
        // /ppt/a.xml takes the collection of /ppt/_rels/a.xml.rels.
        final SortedDictionary.ValueEnumerator values2 =
                (SortedDictionary.ValueEnumerator) ((SortedDictionary.ValueCollection) partsByName.getValues()).objectIterator();
        try {
            while (values2.hasNext()) {
                final ContentPart part = (ContentPart) values2.current;
                if (ObjectConverter.isInstanceOfType(part.contentType, NamespacedPart.class)) {
                    final ContentPart relPart = getPart(getRelationshipsPartName(part.partName));
                    part.relationships = (relPart == null) ? new RelationshipCollection(this) : relPart.relationships;
                }
            }
        } finally {
            if (values2 instanceof Callback) {
                values2.dispose();
            }
        }

        final ContentPart relPart2 = getPart(getRelationshipsPartName("/"));
        relationships = ((relPart2 == null) ? new RelationshipCollection(this) : relPart2.relationships);
        // Null here means the root rels part exists but got no collection, either because pass one
        // did not see it as a relationships type or because its entry was not found.
        if (relationships == null) {
            throw new StreamException(
                    StringUtils.format("Error reading pptx presentation: can't find \"{0}\" entry.", getRelationshipsPartName("/")));
        }

        processParts(partsByName.getValues());
        // Targets of package-level thumbnail relationships are marked ready only after
        // processParts has run.
        for (final PackageRelationship rel : relationships.findArrayByName(ThumbnailType.relationship)) {
            rel.resolvePart().ready = true;
        }
    }

    /**
     * Returns a new array of the parts in key order, so changing the array leaves the package
     * unchanged.
     */
    public final ContentPart[] getParts() {
        final ContentPart[] items =
                new ContentPart[partsByName.size()];
        ((SortedDictionary.ValueCollection) partsByName.getValues()).copyTo(items, 0);
        return items;
    }

    /**
     * Any old content-types part is removed from the map before writeContentTypes is given the
     * package. Every part is then written through the serializer.
     */
    public final void save(final PackageSerializer outputStream) {
        if (getPart("/[Content_Types].xml") != null) {
            partsByName.removeKey("/[Content_Types].xml");
        }

        ContentTypes.writeContentTypes(this);

        final SortedDictionary.ValueEnumerator values =
                (SortedDictionary.ValueEnumerator) ((SortedDictionary.ValueCollection) partsByName.getValues()).objectIterator();
        try {
            while (values.hasNext()) {
                final ContentPart part = (ContentPart) values.current;
                if (ObjectConverter.isInstanceOfType(part.contentType, RelationshipsPart.class)) {
                    // A relationship part with no relationships is skipped, so no .rels entry is
                    // written for it.
                    if (part.relationships.relationships.size() == 0) {
                        continue;
                    }
                    saveRelationshipsPart(part);
                }

                // This is set again for each part. A part whose type is not stored in the package,
                // such as an ExternalPartType, is written uncompressed.
                outputStream.storeWithoutCompression = !part.contentType.isStoredInPackage();

                final ByteStream source = part.getStream();
                // The stream is not closed here; dispose closes it later.
                openStreams.appendItem(source);
                final String partName = part.partName;
                // Entry names drop the leading '/'. For example, "/ppt/a.xml" (10 characters) with
                // substring(1, 9) gives "ppt/a.xml".
                outputStream.writePart(StringUtils.substring(partName, 1, partName.length() - 1), null, source);
            }
        } finally {
            if (ObjectConverter.isOfType(values, Callback.class)) {
                values.dispose();
            }
        }
    }

    /**
     * Parses the named relationship part from the archive into a new collection, or returns null
     * when no such entry exists. Any RuntimeException while parsing is rethrown as a
     * StreamException that names the part.
     */
    public final RelationshipCollection loadRelationshipsPart(final String name) {
        final String entryName = name.charAt(0) == '/' ? StringUtils.substringFrom(name, 1) : name;
        final ZipEntry2 entry = reader.getEntry(entryName);
        MemoryStream source = null;
        if (entry != null) {
            source = new MemoryStream(0);
            entry.writeTo(source);
            source.seek(0L, 0);
        }
        final int index = StringUtils.lastIndexOfChar(name, '/');
        String relsTarget = "";
        if (index >= 0) {
            // drop the trailing "/_rels" folder
            relsTarget = StringUtils.substring(name, 0, index - 6);
        }

        if (source == null) {
            return null;
        }

        try {
            final RelationshipsPart relsType = (RelationshipsPart) ContentTypeRegistry.forContentType("application/vnd.openxmlformats-package.relationships+xml");
            final CharsetReader reader = new CharsetReader(source, true);
            // Throws when the registry has no relationships type; the catch below wraps this like
            // any parse error.
            if (relsType == null) {
                throw new NullPointerException();
            }
            final XmlReader rootReader = XmlReader.create(reader, null, null);
            final RelationshipCollection col = new RelationshipCollection(this);
            col.readRelationships(rootReader, relsTarget);
            return col;
        } catch (RuntimeException ex) {
            throw new StreamException(StringUtils.concatStrings("Error reading \"", name, "\" relationships part"), ex);
        }
    }

    /**
     * Writes the part's collection into cachedContent, so save outputs the current relationships.
     * A part of any other content type throws InvalidDataException.
     */
    public final void saveRelationshipsPart(final ContentPart part) {
        if (!ObjectConverter.isInstanceOfType(part.contentType, RelationshipsPart.class)) {
            throw new InvalidDataException("The part content has not relationships content type.");
        }

        final MemoryStream source = new MemoryStream(0);
        try {
            part.relationships.writeRelationships(source, part.partName);
            final byte[] bytes = source.toArray();
            part.cachedContent = new ByteArrayDataSource(bytes);
            // After this the part holds the new bytes and no archive entry.
            part.zipEntry = null;
        } finally {
            source.close();
        }
    }

    public final ContentPart addPart(final String partName, final ParseContext partsCounter, final PartType partType) {
        return addPartWithBytes(partName, partsCounter, partType, null);
    }

    public final ContentPart createPart(final String partName, final ParseContext partsCounter, final PartType partType, final byte[] elementBytes) {
        return addPartWithBytes(partName, partsCounter, partType, elementBytes);
    }

    /**
     * Builds the part, optionally under a generated name, and gives a namespaced part its own
     * relationship collection. It then registers the part through attachPart. A relationship part
     * is built but throws before it is attached.
     */
    public final ContentPart addPartWithBytes(String partName, final ParseContext partsCounter, final PartType partType,
            final byte[] elementBytes) {
        // With a counter, partName is a format pattern formatted with partsCounter.getCount()
        // until the result is neither in partNames nor the name of an existing part. For example, "/ppt/slides/slide{0}.xml" with count
        // 3 gives "/ppt/slides/slide3.xml". partNames is initialised only by createRootPart.
        if (partsCounter != null) {
            String name;
            // The loop ends only when getCount yields a name that is free, so the pattern must use
            // its argument and the counter must move on between calls.
            do {
                name = StringUtils.format(partName, partsCounter.getCount());
            } while ((partNames != null && partNames.containsItem(name)) || getPart(name) != null);
            partName = name;
        }

        final ContentPart part = new ContentPart(this, partName, partType, elementBytes);
        if (ObjectConverter.isInstanceOfType(partType, RelationshipsPart.class)) {
            throw new ArgumentException(StringUtils.concatStrings("You can't directly add part of RelationshipsPartType content type. ",
                    "RelationshipsPartType-part is added automatically."));
        }

        if (ObjectConverter.isInstanceOfType(partType, NamespacedPart.class)) {
            part.createRelationships();
        }

        this.attachPart(part);
        return part;
    }

    /**
     * Starts an empty package with a new serializer. The /_rels/.rels part holds the same
     * collection as relationships, so what is added there is saved with that part. partNames
     * starts empty, which turns on its check.
     */
    public final void createRootPart() {
        reader = new PackageSerializer();
        if (partsByName == null) {
            partsByName = new SortedDictionary<String, ContentPart>(StringComparer.cultureIgnoreCase);
        }
        if (loadedParts == null) {
            loadedParts = new ResizableArray<ContentPart>();
        }
        if (openStreams == null) {
            openStreams = new ResizableArray<ByteStream>();
        }

        final String rootRelsPartName = getRelationshipsPartName("/");
        final ContentPart rootRelsPart = new ContentPart(this, rootRelsPartName, new RelationshipsPart(), null);
        rootRelsPart.relationships = new RelationshipCollection(this);

        partsByName.add(rootRelsPart.partName, rootRelsPart);
        relationships = rootRelsPart.relationships;
        partNames = new ResizableArray<String>();
    }

    /**
     * The owner is set and the part is registered before onPartAdded runs, so the hook already
     * sees the part in partsByName.
     */
    public final void attachPart(final ContentPart part) {
        part.owner = this;
        partsByName.add(part.partName, part);
        onPartAdded(part);
    }

    /**
     * Puts "_rels/" after the last '/' and adds ".rels" at the end. So "/ppt/slides/s1.xml" gives
     * "/ppt/slides/_rels/s1.xml.rels", "/" gives "/_rels/.rels" and "a.xml" gives
     * "_rels/a.xml.rels".
     */
    public static String getRelationshipsPartName(final String name) {
        String s;
        final int num = StringUtils.lastIndexOfChar(name, '/');
        String s2;
        if (num >= 0) {
            s = StringUtils.substring(name, 0, num + 1);
            s2 = StringUtils.substringFrom(name, num + 1);
        } else {
            s = "";
            s2 = name;
        }
        return StringUtils.concatStrings(s, "_rels/", s2, ".rels");
    }

    /**
     * Lookup ignores case through the map's comparer and returns null when no part has that name;
     * the one-element array receives the tryGetValue result.
     */
    public final ContentPart getPart(final String key) {
        final ContentPart[] array = {null};
        partsByName.tryGetValue(key, array);
        return array[0];
    }

    @Override
    public final void dispose() {
        final ByteStream[] array = new ByteStream[openStreams.size()];
        openStreams.copyTo(array, 0);
        // The list is emptied before the streams are disposed, so a second call disposes nothing
        // again.
        openStreams.clear();
        for (final ByteStream byteStream : array) {
            byteStream.dispose();
        }
    }
}
