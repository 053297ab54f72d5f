/*
 * Builds a case-insensitive, name-keyed table of package parts from an archive and sorts the
 * recognised parts into role fields. onLoaded turns each non-directory entry of reader into a
 * PackagePart keyed by its slash-normalised name, runs ManifestReader.readManifest over the filled
 * table, and then classifies every part. createPart follows the same add-then-classify path for
 * parts made in code. classifyPart looks values up in knownContentTypes twice, first by content
 * type and then by part name, and writeRelationships writes the table back out through a
 * PackageSerializer.
 */
package app.contenttype;

import app.collections2.KeyValuePair;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.io2.ByteStream;
import app.engine.core.internal.document.Task;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.zip.PackageSerializer;
import app.zip.ZipEntry2;
import app.text.Callback;
import app.text.StringComparer;
import app.text.StringUtils;

public class PackageContent extends DocumentLoader
{
    /**
     * Object slots that classifyPart fills with primary, secondary or tertiary parts whose names
     * contain "object".
     */
    public PartTable objectSlots;
    /**
     * The comparer ignores case, so names that differ only in letter case map to one key.
     */
    public SortedDictionary<String, PackagePart> partsByName;
    public PackagePart corePart;
    public PackagePart drawingPart;
    public PackagePart extendedPart;
    public PackagePart sheetPart;
    public PackagePart imagePart;
    /**
     * Parts whose content type matches one of the six image entries, kept in the order they were
     * classified.
     */
    public ResizableArray<PackagePart> pendingParts;
    /**
     * Index positions matter because classifyPart switches on them: 0 is text/xml, 1 to 6 are
     * image types, and 7 to 11 are well-known part names.
     */
    public static final AttributeNames knownContentTypes;

    static
    {
        knownContentTypes = new AttributeNames("text/xml", "image/png", "image/jpeg", "image/gif", "image/tiff", "image/x-emf", "image/x-wmf", "META-INF/manifest.xml", "meta.xml", "settings.xml", "styles.xml", "content.xml");
    }

    public PackageContent()
    {
        objectSlots = new PartTable();
        partsByName = new SortedDictionary<>(StringComparer.cultureIgnoreCase);
        pendingParts = new ResizableArray<>();
        // Only this constructor creates the serializer itself and clears standalone; the stream
        // constructor sets neither and passes the stream to load.
        reader = new PackageSerializer();
        standalone = false;
    }

    public PackageContent(ByteStream documentStream, Task task)
    {
        objectSlots = new PartTable();
        partsByName = new SortedDictionary<>(StringComparer.cultureIgnoreCase);
        pendingParts = new ResizableArray<>();
        load(documentStream, true, task);
    }

    @Override
    public void onLoaded()
    {
        ObjectIterator<ZipEntry2> entryIterator = reader.getEnumerator();
        ResizableArray.Enumerator<ZipEntry2> iterator = (ResizableArray.Enumerator<ZipEntry2>) entryIterator;

        try
        {
            while(iterator.hasNext())
            {
                ZipEntry2 zipEntry = iterator.next();

                // Directory entries produce no part.
                if(zipEntry.isDirectory)
                {
                    continue;
                }

                options.run();
                // Backslashes become '/', so "Pictures\a.png" is keyed as "Pictures/a.png".
                zipEntry.setName(StringUtils.replaceChar(zipEntry.name, '\\', '/'));
                PackagePart part = new PackagePart(this, zipEntry);
                partsByName.add(part.partName, part);
            }
        }
        finally
        {
            // The iterator is disposed only when it implements Callback.
            if(ObjectConverter.isInstance(entryIterator, Callback.class))
            {
                iterator.dispose();
            }
        }

        // This runs after every entry is in the table and before classification, so classifyPart
        // sees the result of this step.
        ManifestReader.readManifest(partsByName);
        SortedDictionary.ValueEnumerator valueIterator = (SortedDictionary.ValueEnumerator) ((SortedDictionary.ValueCollection) partsByName.getValues()).getEnumerator();
        try
        {
            while(valueIterator.hasNext())
            {
                PackagePart partData = (PackagePart) valueIterator.current;
                classifyPart(partData);
            }
        }
        finally
        {
            if(Callback.class.isInstance(valueIterator))
            {
                valueIterator.dispose();
            }
        }
    }

    /**
     * Creates a part with no content bytes, using the same path as createPart.
     */
    public final PackagePart addPart(String partName, String contentType)
    {
        PackagePart part = createPart(partName, contentType, null);
        return part;
    }

    /**
     * Adds the part to the table and classifies it at once, so the role fields and pendingParts
     * also cover parts created after loading.
     */
    public final PackagePart createPart(String partName, String contentType, byte[] content)
    {
        PackagePart part = new PackagePart(this, partName, contentType, content);
        partsByName.add(part.partName, part);
        classifyPart(part);
        return part;
    }

    /**
     * Scans every key linearly and collects the parts whose key starts with the given text, in key
     * order; when nothing matches, the result is an empty array.
     */
    public final PackagePart[] findPartsByName(String partName)
    {
        ResizableArray<PackagePart> listPackageParts = new ResizableArray<>();
        ObjectIterator<KeyValuePair<String, PackagePart>> entries = partsByName.objectIterator();
        SortedDictionary.Enumerator iterator = (SortedDictionary.Enumerator) entries;

        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair keyValuePair = (KeyValuePair) iterator.next();
                String key = (String) keyValuePair.key;
                if (StringUtils.startsWith(key, partName))
                {
                    PackagePart part = (PackagePart) keyValuePair.value;
                    listPackageParts.appendItem(part);
                }
            }
        }
        finally
        {
            if (ObjectConverter.isInstance(entries, Callback.class))
            {
                iterator.dispose();
            }
        }

        return listPackageParts.toArray(new PackagePart[0]);
    }

    public final void writeRelationships(PackageSerializer pkgWriter)
    {
        // Compression is switched off on the writer before any entry is added.
        pkgWriter.compressed = false;
        ObjectIterator values = ((SortedDictionary.ValueCollection) partsByName.getValues()).getEnumerator();
        SortedDictionary.ValueEnumerator valueEnumerator = (SortedDictionary.ValueEnumerator) values;
        try
        {
            while(valueEnumerator.hasNext())
            {
                PackagePart partData = (PackagePart) valueEnumerator.current;
                // Leading slashes are trimmed from the entry name, so "/content.xml" is stored as
                // "content.xml".
                ZipEntry2 zipEntry = pkgWriter.addEntry(StringUtils.trimStart(partData.partName, '/'), null, partData.getBytes());
                if(partData.hidden)
                {
                    // Method 0 is the zip STORED method, so hidden parts are written without
                    // compression.
                    zipEntry.setMethod((short)0);
                }
            }
        }
        finally
        {
            if(ObjectConverter.isInstance(values, Callback.class))
            {
                valueEnumerator.dispose();
            }
        }
    }

    /**
     * A text/xml part goes to a role field or an object slot according to its name, an image part
     * is queued in pendingParts, and any other content type is ignored.
     */
    public final void classifyPart(PackagePart part)
    {
        switch(knownContentTypes.indexOf(part.contentType))
        {
            case 0: // '\0'
            {
                AttributeNames attributeNames = knownContentTypes;
                String partName = part.partName;
                // part name without its leading character
                switch(attributeNames.indexOf(StringUtils.substring(partName, 1, partName.length() - 1)))
                {
                    // For example, "/META-INF/manifest.xml" is looked up as
                    // "META-INF/manifest.xml", which is index 7, so the part becomes corePart.
                    case 7: // '\007'
                        corePart = part;
                        break;

                    case 8: // '\b'
                    {
                        String part_name = StringUtils.toLower(part.partName);
                        // A name that contains "object" in any letter case goes to an object slot
                        // instead of the single field; cases 10 and 11 apply the same test.
                        if(StringUtils.indexOf(part_name, "object") == -1)
                        {
                            extendedPart = part;
                        } else
                        {
                            int slotIndex = objectSlots.getOrAddIndex(part);
                            objectSlots.entries[slotIndex].primaryPart = part;
                        }
                        break;
                    }

                    case 9: // '\t'
                        drawingPart = part;
                        break;

                    case 10: // '\n'
                    {
                        String part_name1 = StringUtils.toLower(part.partName);
                        if(StringUtils.indexOf(part_name1, "object") == -1)
                        {
                            sheetPart = part;
                        } else
                        {
                            int slotIndex1 = objectSlots.getOrAddIndex(part);
                            objectSlots.entries[slotIndex1].secondaryPart = part;
                        }
                        break;
                    }

                    case 11: // '\013'
                    {
                        String part_name2 = StringUtils.toLower(part.partName);
                        if(StringUtils.indexOf(part_name2, "object") == -1)
                        {
                            imagePart = part;
                        } else
                        {
                            int slotIndex2 = objectSlots.getOrAddIndex(part);
                            objectSlots.entries[slotIndex2].tertiaryPart = part;
                        }
                        break;
                    }

                    default:
                        break;
                }
                break;
            }

            // Image content types are queued instead of being given a role.
            case 1: // '\001'
            case 2: // '\002'
            case 3: // '\003'
            case 4: // '\004'
            case 5: // '\005'
            case 6: // '\006'
                pendingParts.appendItem(part);
                break;

            default:
                break;
        }
    }

}
