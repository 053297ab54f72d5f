/*
 * Applies an OpenDocument-style manifest to the parts of a package. readManifest takes the part at
 * manifestPath from the given dictionary, parses its stream, and reads each file-entry's media
 * type, full path and whether a size is given. It then looks for an encryption-data node inside
 * the entry. The part whose name equals the slash-prefixed path gets the media type and a hidden
 * flag. The manifest part itself gets a text/xml content type first and is marked ready only at
 * the end.
 */
package app.contenttype;

import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.SortedDictionary;
import app.encoding.TextBuilder;
import app.io2.CharsetReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.io2.Path2;
import app.media.chunks.DocumentBuilder;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import com.aspose.slides.internal.streams.StreamException;
import xml.namespace.writer.XmlReader;

public class ManifestReader
{
    public static final String manifestPath = new TextBuilder("/META-INF/manifest.xml").toString();
    /**
     * Attribute names looked up by position: index 0 is media-type, 1 is full-path and 2 is size,
     * matching the switch cases below; any other attribute matches no case and is skipped.
     */
    public static final AttributeNames manifestAttributes = 
    		new AttributeNames("media-type", "full-path", "size");
    
    /**
     * Throws StreamException when the manifest part or its stream is missing. A RuntimeException
     * raised while parsing is rethrown as StreamException with the original as its cause, which
     * leaves ready unset.
     */
    public static void readManifest(SortedDictionary<String, PackagePart> parts)
    {
        // One-element array that receives tryGetValue's result; lookup[0] stays null when the key
        // is absent, which the check below turns into an exception.
        PackagePart[] lookup = { null };
        parts.tryGetValue(manifestPath, lookup);
        PackagePart manifest = lookup[0];
        if (manifest == null) {
            throw new StreamException(StringUtils.concatStrings("Can't find part \"", manifestPath, "\"."));
        }
        // Set before the stream is read, so the manifest keeps this content type even if reading
        // then fails.
        manifest.contentType = "text/xml";
        ByteStream stream = manifest.getStream();
        if (stream == null) {
            throw new StreamException(StringUtils.concatStrings("manifestStream is null when reading \"", manifestPath, "\" relationships part"));
        }
        try
        {
            XmlReader reader = DocumentBuilder.buildDocument(new CharsetReader(stream, true), null, null, null, false, true);
            // Each pass looks for the next manifest element and reads its file entries
            while (true)
            {
                boolean foundManifest = false;
                while (reader.advance())
                {
                    if ((reader.nodeType() == 1) && 
                    		"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0".equals(reader.namespaceUri()) && 
                    		"manifest".equals(reader.localName()))
                    {
                        foundManifest = true;
                        break;
                    }
                }
                // If no further manifest node is found before the input ends, the whole read
                // finishes.
                if (!foundManifest)
                {
                    break;
                }
                // Reads the nodes of this manifest until a node of type 15 named manifest; the
                // outer loop then searches for another manifest node.
                while (reader.advance()) 
                {
                		if (reader.nodeType() == 15 && "manifest".equals(reader.localName()))
                		{
                			break;
                		}
					else if (reader.nodeType() == 1 && "file-entry".equals(reader.localName())) 
					{
		                // Per-entry state, reset for each file-entry; path and mediaType stay null
		                // when their attributes are absent.
		                String path = null;
		                String mediaType = null;
		                boolean hasSize = false;
		                while (reader.moveToNextAttribute()) {
		                    switch (manifestAttributes.indexOf(reader.localName()))
		                    {
		                        case 0: 
		                        		mediaType = reader.value(); break;
		                        case 1: 
		                        		// Prefixes a slash so the value can match part names; for
		                        		// example, full-path Pictures/a.wmf becomes
		                        		// /Pictures/a.wmf.
		                        		path = StringUtils.concatObjects('/', reader.value()); break;
		                        case 2: 
		                        		// Only the presence of the size attribute is kept, not its
		                        		// value.
		                        		hasSize = true;
		                    }
		                }
		                boolean encrypted = false;
		                // Returns from the attributes to the entry itself, so the namespace read
		                // and the child checks apply to the entry.
		                reader.moveToElement();
		                String namespace = reader.namespaceUri();
		                // An entry counts as encrypted when it holds an encryption-data element in its own namespace
		                if (reader.childCount() == 0)
		                {
		                    reader.moveToNextElement();
		                    encrypted = reader.isElement("encryption-data", namespace);
		                }
		                // For a non-empty entry not yet found encrypted, scans what follows it.
		                // The scan stops at the first node whose position is not above the entry's
		                // recorded position, or at an encryption-data node in the entry's
		                // namespace.
		                if (!encrypted && (reader.nodeType() == 1) && (!reader.isEmptyElement()))
		                {
		                    int depth = reader.position();
		                    while (true)
		                    {
		                        reader.advance();
		                        if (depth >= reader.position())
		                        {
		                            break;
		                        }
		                        if ((reader.nodeType() == 1) && 
		                        		StringUtils.equalsNullSafe("encryption-data", reader.localName()) && 
		                        		StringUtils.equalsNullSafe(namespace, reader.namespaceUri()))
		                        {
		                            encrypted = true;
		                            break;
		                        }
		                    }
		                }
		                // Linear search over every part in the dictionary for one whose partName
		                // equals path; the first match wins.
		                IndexedItemList<PackagePart> values = parts.getValues();
		                SortedDictionary.ValueCollection valueCollection = (SortedDictionary.ValueCollection) values;
		                ObjectIterator valueIterator = valueCollection.objectIterator();
		                SortedDictionary.ValueEnumerator entryIterator = (SortedDictionary.ValueEnumerator) valueIterator;
		                PackagePart part = null;
		                try
		                {
		                    while (entryIterator.hasNext())
		                    {
		                        PackagePart candidate = (PackagePart) entryIterator.current;
		                        if (StringUtils.equalsNullSafe(candidate.partName, path))
		                        {
		                            part = candidate;
		                            break;
		                        }
		                    }
		                }
		                finally
		                {
		                    // Disposed in finally and only when the iterator is a Callback, so an
		                    // exception during the search still reaches this step.
		                    if (Callback.class.isInstance(entryIterator)) {
		                        entryIterator.dispose();
		                    }
		                }
		                // An entry whose path matches no part changes nothing.
		                if (part != null)
		                {
		                    // Any media type other than an empty string is copied, including null
		                    // when the attribute was absent. Only an empty one falls back to the
		                    // extension check: for example, full-path x/Image.WMF lowercases to
		                    // .wmf and gives image/x-wmf.
		                    if (!"".equals(mediaType))
		                    {
		                        part.contentType = mediaType;
		                    }
		                    else if (StringUtils.equalsNullSafe(StringUtils.toLower(Path2.getExtension(path)), ".wmf"))
		                    {
		                        part.contentType = "image/x-wmf";
		                    }
		                    // True only when the entry both had a size attribute and was found
		                    // encrypted; otherwise hidden is set to false, replacing any earlier
		                    // value.
		                    part.hidden = (hasSize & encrypted);
		                }
				}
                }
            }
        }
        catch (RuntimeException exception)
        {
            throw new StreamException(
            		StringUtils.concatStrings("Error reading \"", manifestPath, "\" relationships part"), 
            		exception);
        }
        // Reached only when the whole manifest was read without an exception.
        manifest.ready = true;
    }
}
