/*
 * Keeps the relationships of one package source, keyed by Id, and reads and writes them as
 * relationships XML. Lookups and additions synchronize on one lock object and share
 * lastRelationship, which short-circuits a repeated request for the same type, target and mode,
 * and nextId, the counter behind generated rIdN ids. readRelationships turns relative internal
 * targets into absolute part names when the owner package has such a part; writeRelationships
 * writes internal targets relative to the source folder. Every add and resolve method funnels into
 * getOrAddTyped, except addWithId, which takes a caller-chosen id.
 */
package app.contenttype;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.io2.ByteStream;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlWriter;

import java.util.Iterator;

public class RelationshipCollection implements IEnumerable<PackageRelationship> {
    /**
     * Split characters used when resolving relative targets in readRelationships.
     */
    public static final char[] SEPARATORS = new char[] { '/' };
    /**
     * Order matters: positions 0 to 3 from indexOfName are the cases of the attribute switch in
     * readRelationships.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("TargetMode", "Target", "Type", "Id");

    public RelationshipCollection(OpcPackage owner) {
        this.owner = owner;
    }

    public OpcPackage owner;
    /**
     * Monitor for most lookups and additions; writeRelationships, findByPart and the iterators do
     * not take it.
     */
    public Object lock = new Object();
    /**
     * Next number tried for a generated rIdN id; getOrAddTyped advances it past ids already in
     * use.
     */
    public int nextId = 1;
    /**
     * Compared with one fifth of the entry count in getOrAddTyped; exceeding that limit resets it
     * and nextId.
     */
    public int reuseCount;
    /**
     * Last relationship found or created by getOrAddTyped or addWithId, checked first so a
     * repeated request skips the scan.
     */
    public PackageRelationship lastRelationship;
    public SortedDictionary<String, PackageRelationship> relationships = new SortedDictionary<String, PackageRelationship>();

    /**
     * Returns null when no entry has this Id; the one-element array receives the value from
     * tryGetValue.
     */
    public final PackageRelationship getById(String relId) {
        synchronized (this.lock) {
            PackageRelationship[] packageRelationship = { null };

            this.relationships.tryGetValue(relId, packageRelationship);

            return packageRelationship[0];
        }
    }

    /**
     * Returns the existing relationship whose target, type and mode all equal the arguments, else
     * creates one under a new id. Strings compare null-safely and the mode exactly, so modes -1
     * and 0 give distinct entries.
     */
    public final PackageRelationship getOrAddTyped(String relType, String target, byte targetMode) {
        synchronized (this.lock) {
            if (this.lastRelationship != null && StringUtils.equalsNullSafe(this.lastRelationship.target, target) && StringUtils.equalsNullSafe(this.lastRelationship.relType, relType) && this.lastRelationship.targetMode == targetMode) {
                return this.lastRelationship;
            }

            // Linear scan of every entry; a hit also becomes the cached lastRelationship.
            ObjectIterator<KeyValuePair<String, PackageRelationship>> iterator = this.relationships.objectIterator();

            try {
                while (iterator.hasNext()) {
                    KeyValuePair<String, PackageRelationship> kvp;
                    kvp = iterator.next();

                    PackageRelationship relationship = kvp.value;

                    if (StringUtils.equalsNullSafe(relationship.target, target) && StringUtils.equalsNullSafe(relationship.relType, relType) && relationship.targetMode == targetMode) {
                        this.lastRelationship = relationship;

                        return relationship;
                    }
                }
            } finally {
                // Iterators that implement Callback are disposed even when the loop returns early.
                if (ObjectConverter.isOfType(iterator, Callback.class)) {
                    ((Callback) iterator).dispose();
                }
            }

            // Integer division: with 12 entries the limit is 2, so a reuseCount of 3 restarts
            // numbering at 1 and lets the id search below take unused low numbers.
            if (this.reuseCount > this.relationships.size() / 5) {
                this.reuseCount = 0;
                this.nextId = 1;
            }

            String relId;

            // Tries rId plus the counter until the key is unused; with rId1 and rId2 taken and
            // nextId 1 it settles on rId3 and leaves nextId at 4.
            do {
                relId = StringUtils.concatStrings("rId", ValueConverter.formatIntWithDefaults(this.nextId++));
            } while (this.relationships.containsKey(relId));

            // Only when the owner reports isResolved, a type found in the strictToTransitional
            // table is replaced by its mapped value; unmapped or empty types pass through.
            if (this.owner.isResolved()) {
                String[] type = { null };

                if (!StringUtils.isNullOrEmpty(relType) && OoxmlRelationshipWriter.strictToTransitional.tryGetValue(relType, type)) {
                    relType = type[0];
                }
            }

            // The new entry becomes the cache and is stored with set under its fresh id.
            PackageRelationship relationship = new PackageRelationship(this.owner, relId, relType, target, targetMode);

            this.lastRelationship = relationship;
            this.relationships.set(relId, relationship);

            return relationship;
        }
    }

    /**
     * Mode -1 means no TargetMode; writeRelationships then omits the attribute.
     */
    public final PackageRelationship getOrAdd(String relType, String target) {
        return this.getOrAddTyped(relType, target, (byte) -1);
    }

    public final PackageRelationship addRelationship(String relType, String target, byte targetMode) {
        return this.getOrAddTyped(relType, target, targetMode);
    }

    public final PackageRelationship addRelationship(String relType, String target) {
        return this.getOrAdd(relType, target);
    }

    /**
     * The ContentPart overloads addRelationship, add and resolve behave alike: each delegates to
     * addPart.
     */
    public final PackageRelationship addRelationship(ContentPart part) {
        return this.addPart(part);
    }

    public final PackageRelationship add(ContentPart part) {
        return this.addPart(part);
    }

    public final PackageRelationship resolve(ContentPart part) {
        return this.addPart(part);
    }

    /**
     * Stores a relationship under a caller-chosen id without the type and target reuse of
     * getOrAddTyped; an id already present throws instead of being replaced.
     */
    public final PackageRelationship addWithId(String relId, String relType, String target, byte targetMode) {
        synchronized (this.lock) {
            if (this.relationships.indexOf(relId) >= 0) {
                throw new com.aspose.slides.exceptions.Exception();
            } else {
                PackageRelationship relationship = new PackageRelationship(this.owner, relId, relType, target, targetMode);

                this.lastRelationship = relationship;
                this.relationships.set(relId, relationship);

                return relationship;
            }
        }
    }

    /**
     * Collects every relationship whose type equals type.uri or, when the uri has no slash, whose
     * type's last path segment equals it.
     */
    public final ResizableArray<PackageRelationship> findByName(RelationshipType type) {
        synchronized (this.lock) {
            ResizableArray<PackageRelationship> found = new ResizableArray<PackageRelationship>();

            ObjectIterator<PackageRelationship> iterator;
            PackageRelationship relationship;
            String relType;

            // A bare name matches the last segment of the relationship type URI
            if (StringUtils.indexOfChar(type.uri, '/') < 0) {
                iterator = ((SortedDictionary.ValueCollection) this.relationships.getValues()).objectIterator();

                try {
                    while (iterator.hasNext()) {
                        relationship = iterator.next();
                        relType = relationship.relType;

                        int pos = StringUtils.lastIndexOfChar(relType, '/');

                        if (pos >= 0) {
                            // Keeps the text after the last slash: a type ending in
                            // /relationships/slide becomes slide, which matches a type.uri of
                            // slide.
                            relType = StringUtils.substring(relType, pos + 1, relType.length() - pos - 1);
                        }

                        if (StringUtils.equalsNullSafe(relType, type.uri)) {
                            found.appendItem(relationship);
                        }
                    }
                } finally {
                    if (iterator instanceof Callback) {
                        ((Callback) iterator).dispose();
                    }
                }
            } else {
                // A uri containing a slash must equal the whole relationship type.
                iterator = ((SortedDictionary.ValueCollection) this.relationships.getValues()).objectIterator();

                try {
                    while (iterator.hasNext()) {
                        relationship = iterator.next();

                        if (StringUtils.equalsNullSafe(relationship.relType, type.uri)) {
                            found.appendItem(relationship);
                        }
                    }
                } finally {
                    if (iterator instanceof Callback) {
                        ((Callback) iterator).dispose();
                    }
                }
            }

            return found;
        }
    }

    /**
     * Array form of findByName; Java monitors are reentrant, so taking the lock again inside
     * findByName does not block.
     */
    public final PackageRelationship[] findArrayByName(RelationshipType type) {
        synchronized (this.lock) {
            return this.findByName(type).toArray(new PackageRelationship[0]);
        }
    }

    public final PackageRelationship[] getByType(RelationshipType type) {
        return findArrayByName(type);
    }

    /**
     * Marks the part ready before the lookup, so the flag stays set even if the call throws; a
     * part whose content type is a RelationshipsPart throws InvalidOperationException here.
     */
    public final PackageRelationship addPart(ContentPart part) {
        part.ready = true;

        return this.getOrAddTyped(part.contentType.relationshipType().uri, part.partName, (byte) -1);
    }

    /**
     * Returns, as a new array, every relationship whose used flag is false.
     */
    public final PackageRelationship[] getInternalRelationships() {
        synchronized (this.lock) {
            ResizableArray<PackageRelationship> internalRelationships = new ResizableArray<PackageRelationship>();
            ObjectIterator<PackageRelationship> iterator;
            PackageRelationship relationship;

            iterator = ((SortedDictionary.ValueCollection) this.relationships.getValues()).objectIterator();

            try {
                while (iterator.hasNext()) {
                    relationship = iterator.next();

                    if (!relationship.used) {
                        internalRelationships.appendItem(relationship);
                    }
                }
            } finally {
                if (ObjectConverter.isOfType(iterator, Callback.class)) {
                    ((Callback) iterator).dispose();
                }
            }

            return internalRelationships.toArray(new PackageRelationship[0]);
        }
    }

    public final void readRelationships(XmlReader reader, String partName) {
        synchronized (this.lock) {
            // Reads nodes until getReadState returns 3, handling only elements of node type 1 in
            // the package relationships namespace.
            for (reader.begin(); reader.getReadState() != 3; reader.next()) {
                if (reader.getNodeType() == 1 && "http://schemas.openxmlformats.org/package/2006/relationships".equals(reader.getNamespace())) {
                    if ("Relationship".equals(reader.getLocalName()) && reader.hasAttributes()) {
                        String relId;
                        String relType;
                        String target;
                        int targetMode;

                        // -1 as an int, which the byte cast below keeps as -1, meaning no
                        // TargetMode; External sets 1, Internal 0, and any other value leaves -1.
                        targetMode = 0xffffffff;
                        relId = null;
                        relType = null;
                        target = null;

                        // Case numbers follow ATTRIBUTE_NAMES: 0 TargetMode, 1 Target, 2 Type, 3
                        // Id; other names are ignored and a repeated attribute keeps its last
                        // value.
                        do {
                            switch (ATTRIBUTE_NAMES.indexOfName(reader.getLocalName())) {
                                case 0:
                                    if ("External".equals(reader.getAttributeValue())) {
                                        targetMode = 1;
                                    } else if ("Internal".equals(reader.getAttributeValue())) {
                                        targetMode = 0;
                                    }
                                    break;
                                case 1:
                                    target = reader.getAttributeValue();
                                    break;
                                case 2:
                                    relType = reader.getAttributeValue();
                                    break;
                                case 3:
                                    relId = reader.getAttributeValue();
                            }
                        } while (reader.nextAttribute());

                        // An element missing Id, Type or Target is skipped without error.
                        if (relId != null && relType != null && target != null) {
                            // Resolve a relative internal target against the part's folder and collapse ".." segments
                            if (targetMode != 1 && target.length() > 0 && !StringUtils.equalsWithComparison(target, "NULL", (short) 4) && target.charAt(0) != 47 && StringUtils.indexOfComparison(target, "://", (short) 4) < 0) {
                                // Relative targets are joined to partName and then normalized
                                // segment by segment.
                                String resolvedTarget = StringUtils.concatStrings(partName, "/", target);
                                String[] parts = StringUtils.splitChars(resolvedTarget, SEPARATORS);
                                String segment;
                                int i;
                                int n;
                                int count;

                                for (i = 0; i < parts.length; ++i) {
                                    segment = parts[i];

                                    // Each .. blanks itself and the nearest earlier segment still
                                    // present: a/b/../../c loses b at the first .. and a at the
                                    // second, leaving /c.
                                    if ("..".equals(segment)) {
                                        parts[i] = null;
                                        n = i - 1;

                                        while (n > 0 && parts[n] == null) {
                                            --n;
                                        }

                                        parts[n] = null;
                                    }
                                }

                                // Remaining non-empty segments are joined, each with a leading
                                // slash, so empty segments from doubled or leading slashes vanish.
                                TextBuilder normTarget = new TextBuilder(null);

                                count = parts.length;

                                for (n = 0; n < count; ++n) {
                                    String part = parts[n];

                                    if (!StringUtils.isNullOrEmpty(part)) {
                                        normTarget.append('/');
                                        normTarget.appendString(part);
                                    }
                                }

                                // The normalized form replaces the raw target only when the owner
                                // package has a part by that name; otherwise the target is stored
                                // as read.
                                if (this.owner.getPart(normTarget.toString()) != null) {
                                    target = normTarget.toString();
                                }
                            }

                            // The type passes through the owner's resolveRelationship before
                            // storage; entries read here change neither lastRelationship nor
                            // nextId.
                            this.relationships.add(relId, new PackageRelationship(this.owner, relId, this.owner.resolveRelationship(relType), target, (byte) targetMode));
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes every relationship as a Relationships document to outStream, then flushes and closes
     * the writer; partName locates the source folder for relative targets.
     */
    public final void writeRelationships(ByteStream outStream, String partName) {
        // Prefix through the last slash: /ppt/slides/slide1.xml gives /ppt/slides/, and a name
        // with no slash gives an empty prefix.
        String baseUri = StringUtils.substring(partName, 0, StringUtils.lastIndexOf2(partName, "/") + 1);
        XmlWriter writer = new XmlWriter(outStream, CodePageEncoding.getUtf8());

        writer.setIndenting(true);
        writer.setIndentSize(4);
        // The standalone flag in the declaration follows the owner package's standalone setting.
        writer.setStandalone(this.owner.standalone ? 1 : 0);
        writer.setWriteDeclaration(true);
        writer.writeStartElement((String) null, "Relationships", (String) null);
        // The relationships namespace is written as a plain xmlns attribute, not through the
        // element's namespace argument.
        writer.writeAttribute("", "xmlns", (String) null, "http://schemas.openxmlformats.org/package/2006/relationships");
        Iterator iterator = (new ResizableArray(this.relationships.getValues())).getIterator();

        try {
            while (iterator.hasNext()) {
                PackageRelationship relationship = (PackageRelationship) iterator.next();
                String targetAttr = relationship.target;

                // Internal targets are written relative to the folder of the source part
                if (relationship.targetMode != 1 && !StringUtils.equalsWithComparison(relationship.target, "NULL", (short) 4) && StringUtils.indexOfComparison(relationship.target, "://", (short) 4) < 0) {
                    String target = relationship.target;

                    // A null target leaves the relationship out of the output entirely.
                    if (target == null) {
                        continue;
                    }

                    // common ends as the index of the last slash inside the shared prefix of
                    // baseUri and target; the comparison stops at the first differing character.
                    int common = 0;
                    int len = ValueConverter.minInt(baseUri.length(), target.length());

                    for (int i = 0; i < len && baseUri.charAt(i) == target.charAt(i); ++i) {
                        if (baseUri.charAt(i) == '/') {
                            common = i;
                        }
                    }

                    TextBuilder text = new TextBuilder((String) null);

                    int i;

                    // Adds one ../ for each slash of baseUri after common, skipping its last
                    // character, the trailing slash. For baseUri /ppt/slides/ and target
                    // /ppt/slides/slide2.xml, common is 11, no ../ is added and the attribute
                    // becomes slide2.xml.
                    for (i = baseUri.length() - 2; i > common; --i) {
                        if (baseUri.charAt(i) == '/') {
                            text.appendString("../");
                        }
                    }

                    text.appendSubstring(target, common + 1, target.length() - common - 1);
                    targetAttr = text.toString();
                }

                writer.writeStartElement((String) null, "Relationship", (String) null);
                writer.writeAttribute("", "Id", (String) null, relationship.relId);
                writer.writeAttribute("", "Type", (String) null, relationship.relType);
                writer.writeAttribute("", "Target", (String) null, targetAttr);

                // TargetMode is written only for modes other than -1: External for 1, Internal for
                // any other value.
                if (relationship.targetMode != -1) {
                    writer.writeAttribute("", "TargetMode", (String) null, relationship.targetMode == 1 ? "External" : "Internal");
                }

                writer.endElement(false);
            }
        } finally {
            Callback.class.isInstance(iterator);
        }

        writer.endElement(false);
        writer.endDocument();
        writer.getOutput().flush();
        writer.close();
    }

    /**
     * Iterates the dictionary values without taking the lock; getEnumerator and iterator return
     * this same iterator.
     */
    public final ObjectIterator<PackageRelationship> getIterator() {
        return ((SortedDictionary.ValueCollection) this.relationships.getValues()).objectIterator();
    }

    @Override
    public Enumerator getEnumerator() {
        return getIterator();
    }

    @Override
    public Iterator iterator() {
        return getIterator();
    }

    /**
     * The existing relationship with equal type, target and mode (-1: no TargetMode), or null;
     * unlike getOrAddTyped it adds none.
     */
    public final PackageRelationship findRelationship(String relType, String target, byte targetMode) {
        synchronized (this.lock) {
            for (int i = 0; i < this.relationships.count; i++) {
                // Reads the first count slots of the dictionary's backing value array directly,
                // and unlike getOrAddTyped leaves lastRelationship unchanged.
                PackageRelationship relationship = (PackageRelationship) this.relationships.valueArray[i];
                if (StringUtils.equalsNullSafe(relationship.target, target) && StringUtils.equalsNullSafe(relationship.relType, relType) && relationship.targetMode == targetMode) {
                    return relationship;
                }
            }
            return null;
        }
    }

    /**
     * Returns the first relationship whose resolvePart result is this very object, compared by
     * reference, or null; runs without the lock.
     */
    public final PackageRelationship findByPart(ContentPart part) {
        ObjectIterator<PackageRelationship> iterator;

        iterator = ((SortedDictionary.ValueCollection) this.relationships.getValues()).objectIterator();

        try {
            while (iterator.hasNext()) {
                PackageRelationship relationship = iterator.next();
                ContentPart owner = relationship.resolvePart();

                if (owner == part) {
                    return relationship;
                }
            }
        } finally {
            if (ObjectConverter.isOfType(iterator, Callback.class)) {
                ((Callback) iterator).dispose();
            }
        }

        return null;
    }
}
