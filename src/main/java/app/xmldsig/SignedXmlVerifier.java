/*
 * Checks an XML signature: it holds the parsed signature state, canonicalizes and hashes the
 * SignedInfo, verifies the signature value with a key, then recomputes each reference digest and
 * compares it with the stored one. initialize builds the state objects and the shared allowed-URI
 * list and must run before computeHash or verifySignature; both constructors call it.
 * verifySignature checks HMAC length and canonicalization method, then key type and signature
 * value through computeHash, which can reuse a cached digest, then each reference's transforms and
 * digest. getElementById resolves same-document ids, and resolveReference with
 * ReferenceOrderComparator orders references by how deeply they point at other references.
 */
package app.xmldsig;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.CryptographicException;
import com.aspose.slides.exceptions.XmlException;

import app.collections.ObjectList;
import app.collections.readonly.ReadOnlyView;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.crypto.md5.AlgorithmConfig;
import app.crypto.md5.AsymmetricKey;
import app.crypto.md5.HashAlgorithmBase;
import app.crypto.md5.KeyedHmacBase;
import app.crypto.md5.MacBase;
import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import app.text.TypeRef;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.NodeTransformer;
import xml.namespace.writer.NodeTransformerImpl;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNodeList;
import xml.namespace.writer.XmlValues;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public class SignedXmlVerifier
{
    public XmlElement signature = null;
    public NodeTransformer transformer = null;
    public boolean customTransformer = false;
    /**
     * A null filter skips the HMAC length and canonicalization method checks in verifySignature.
     */
    public FilterBase<SignedXmlVerifier, Boolean> filter = new SignatureFilter(this);
    public TransformChain transformList = null;
    public XmlDocument document = null;
    public SignatureData state;
    /**
     * Set by computeHash after a non-MAC hash and cleared after a MAC hash; digestCache and
     * digestCacheType hold the bytes and the hash class it describes.
     */
    public boolean cacheValid = false;
    public byte[] digestCache = null;
    private Class<?> digestCacheType = null;
    public AsymmetricKey keyInfo;
    /**
     * Per-reference memo arrays for resolveReference, indexed like the reference list; both must
     * be allocated to at least its size before sorting with ReferenceOrderComparator.
     */
    public int[] depths = null;
    public boolean[] visited = null;
    public ReadOnlyView<String> allowedUris;

    static
    {
        new AttributeNames("SHA1", "SHA256", "SHA384", "SHA512", "MD5", "RIPEMD160");
    }

    /**
     * Resets all parsed state: binds a fresh SignatureData and SignedInfoData back to this
     * verifier, clears the key, and takes the owner document from signature, or null when
     * signature is null.
     */
    public final void initialize(XmlElement signature)
    {
        document = (signature == null) ? null : signature.getDocument();
        this.signature = signature;
        SignatureData newState = new SignatureData();
        state = newState;
        newState.verifier = this;
        SignedInfoData info = new SignedInfoData();
        newState.info = info;
        SignedXmlVerifier owner = newState.verifier;
        if (owner != null)
        {
            info.verifier = owner;
        }
        keyInfo = null;

        // The four canonicalization URIs are built once and shared by all instances through the
        // static field.
        if (c14nUris == null)
        {
            ResizableArray<String> outList = new ResizableArray<String>();
            outList.appendItem("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
            outList.appendItem("http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments");
            outList.appendItem("http://www.w3.org/2001/10/xml-exc-c14n#");
            outList.appendItem("http://www.w3.org/2001/10/xml-exc-c14n#WithComments");
            c14nUris = outList;
        }
        IndexedItemList<String> uris = c14nUris;
        allowedUris = new ReadOnlyView<String>(uris);
    }

    public SignedXmlVerifier()
    {
        initialize(null);
    }

    public SignedXmlVerifier(XmlDocument document)
    {
        initialize(document.getRootElement());
    }

    /**
     * Picks a transformer, obtains the SignedInfo element, copies it into a document carrying the
     * signature's namespace declarations, applies the canonicalization transform and hashes the
     * result.
     */
    public final byte[] computeHash(HashAlgorithmBase hash)
    {
        boolean forMac = ObjectConverter.isInstanceOfType(hash, MacBase.class);
        // The cached digest is reused only for a non-MAC hash of the same class as last time, and
        // only while the SignedInfo came from a loaded signature; a MAC hash always recomputes.
        if (!forMac && cacheValid && state.info.hasSignature() && hash.getClass() == digestCacheType)
        {
            return digestCache;
        }

        NodeTransformer transformer;

        XmlDocument ownerDocument = document;
        String baseUri = (ownerDocument == null) ? null : ownerDocument.baseUri;

        if (customTransformer)
        {
            transformer = this.transformer;
        }
        else
        {
            transformer = new NodeTransformerImpl();
        }
        SignedInfoData info = state.info;

        XmlElement signedInfoElement;
        // A loaded SignedInfo is hashed from its cached element as read, while a newly built one
        // is first generated into a detached scratch document.
        if (info.hasSignature())
        {
            signedInfoElement = info.cachedXml;
        }
        else
        {
            XmlDocument detachedDocument = new XmlDocument(null, null);
            detachedDocument.detached = true;
            signedInfoElement = info.getXml(detachedDocument);
        }

        XmlDocument canonicalDocument = XmlSignatureUtil.buildDocument(signedInfoElement, transformer, baseUri);

        Map<String, String> namespaces = null;
        XmlElement signatureElement = signature;
        if (signatureElement != null)
        {
            // Namespace declarations gathered from the Signature element are added to the
            // canonical root so prefixes it declares also appear in the hashed form.
            namespaces = XmlSignatureUtil.getNamespaceDeclarations(signatureElement);
        }
        XmlSignatureUtil.addNamespaceDeclarations(canonicalDocument.getRootElement(), namespaces);

        // The canonicalization transform gets the same transformer and base URI, is marked as
        // root, and is applied before its hash is taken.
        SignatureTransform canonicalization = state.info.getCanonicalizationMethodObject();
        canonicalization.transformer = transformer;
        canonicalization.isRoot = true;
        canonicalization.baseUri = baseUri;
        canonicalization.apply(canonicalDocument);

        digestCache = canonicalization.computeHash(hash);
        cacheValid = !forMac;
        digestCacheType = hash.getClass();
        return digestCache;
    }

    /**
     * Returns false for a disallowed format, mismatched key type, bad signature value, disallowed
     * transform, failing reference fetch or differing digest. It throws for a null key once the
     * format passes, an unknown signature algorithm or a missing hash algorithm.
     */
    public final boolean verifySignature(AsymmetricKey key)
    {
        FilterBase<SignedXmlVerifier, Boolean> currentFilter = filter;
        boolean formatValid;
        if (currentFilter == null)
        {
            formatValid = true;
        }
        else
        {
            SignatureFilter defaultFilter = (SignatureFilter) currentFilter;

            // A truncated HMAC output length makes the signature format invalid
            boolean hmacInvalid = false;
            SignedInfoData info = state.info;
            // Checked only when an HMAC output length was given and the algorithm URI maps to a
            // keyed HMAC; hmacLength "128" against an outputLength of 160 fails, as does a value
            // that does not parse as an integer.
            if (info.hmacLength != null)
            {
                KeyedHmacBase hmac = SignatureAlgorithmFactory.createFromName(KeyedHmacBase.class, info.algorithmUri);
                if (hmac != null)
                {
                    int[] parsedLength = {
                            0
                    };
                    boolean parseFailed = !ValueConverter.tryParseIntInvariant(state.info.hmacLength, parsedLength);
                    if (parseFailed || parsedLength[0] != hmac.outputLength)
                    {
                        hmacInvalid = true;
                    }
                }
            }

            // The canonicalization method must match an allowed URI; it is not examined once the
            // HMAC check failed, which leaves formatValid false.
            boolean canonicalizationAllowed = false;
            if (!hmacInvalid)
            {
                ObjectIterator<String> iterator = allowedUris.objectIterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        if (StringUtils.equalsWithComparison(iterator.next(), state.info.canonicalizationMethod, (short) 5))
                        {
                            canonicalizationAllowed = true;
                            break;
                        }
                    }
                }
                finally
                {
                    if (ObjectConverter.isIteratorOf(iterator, Callback.class))
                    {
                        iterator.dispose();
                    }
                }
            }

            formatValid = canonicalizationAllowed;
        }
        if (!formatValid)
        {
            return false;
        }

        // The key is checked only after the format checks, so a bad format returns false even for
        // a null key.
        if (key == null)
        {
            throw new ArgumentNullException("key");
        }

        // The AlgorithmConfig for the signature algorithm URI supplies the expected key type, the
        // digest and the deformatter.
        AlgorithmConfig description = SignatureAlgorithmFactory.createFromName(AlgorithmConfig.class, state.info.algorithmUri);
        if (description == null)
        {
            throw new CryptographicException(
                    "SignatureDescription could not be created for the signature algorithm supplied.");
        }

        TypeRef descriptionKeyType = TypeRef.fromName(description.keyName);
        TypeRef keyType = ValueConverter.getObjectType(key);
        boolean keyTypeMatches;
        // The key passes when its type equals the configured type or is a supertype of it.
        // Otherwise, if configured type C derives from B and B derives directly from
        // AsymmetricKey, any key whose type is a subtype of B passes; a walk that reaches null
        // fails.
        if (keyType != descriptionKeyType && !descriptionKeyType.isSubtypeOf(keyType))
        {
            // Walk up to the type directly below AsymmetricKey and compare against that
            TypeRef baseType = descriptionKeyType;
            while (baseType != null && baseType.getParentType() != TypeCache.forClass(AsymmetricKey.class))
            {
                baseType = baseType.getParentType();
            }
            keyTypeMatches = baseType != null && keyType.isSubtypeOf(baseType);
        }
        else
        {
            keyTypeMatches = true;
        }

        if (!keyTypeMatches)
        {
            return false;
        }

        HashAlgorithmBase hashAlgorithm = description.createDigest();
        if (hashAlgorithm == null)
        {
            throw new CryptographicException("Could not create hash algorithm object.");
        }

        // The SignedInfo digest must verify against the stored signature value before any
        // reference is examined.
        byte[] signedInfoHash = computeHash(hashAlgorithm);
        if (!description.createDeformatter(key).verify(signedInfoHash, state.signatureValue))
        {
            return false;
        }

        ObjectList references = state.info.references;
        // Each reference must pass two checks in turn: every transform algorithm is allowed, then
        // its recomputed digest equals the stored digestValue.
        for (int i = 0; i < references.size(); i++)
        {
            SignedReference reference = (SignedReference) references.getItem(i);
            TransformChain chain = reference.getTransformChain();
            int count = chain.size();
            for (int j = 0; j < count; j++)
            {
                // Throws if the chain reports more transforms than its transforms list holds.
                if (j >= chain.transforms.size())
                {
                    throw new ArgumentException(
                            "Index was out of range.  Must be non-negative and less than the size of the collection.",
                            "index");
                }
                String algorithm = ((SignatureTransform) chain.transforms.getItem(j)).algorithm;

                // A transform is allowed when its algorithm matches a canonicalization URI or one
                // of the extra transform URIs.
                boolean match = false;
                ObjectIterator<String> iterator = allowedUris.objectIterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        if (StringUtils.equalsWithComparison(iterator.next(), algorithm, (short) 5))
                        {
                            match = true;
                            break;
                        }
                    }
                }
                finally
                {
                    if (ObjectConverter.isIteratorOf(iterator, Callback.class))
                    {
                        iterator.dispose();
                    }
                }

                if (match)
                {
                    continue;
                }

                // The extra transform URI list is built on first need and shared through the
                // static field.
                if (transformUris == null)
                {
                    ResizableArray<String> outList = new ResizableArray<String>();
                    outList.appendItem("http://www.w3.org/2000/09/xmldsig#enveloped-signature");
                    outList.appendItem("http://www.w3.org/2000/09/xmldsig#base64");
                    outList.appendItem("urn:mpeg:mpeg21:2003:01-REL-R-NS:licenseTransform");
                    outList.appendItem("http://www.w3.org/2002/07/decrypt#XML");
                    transformUris = outList;
                }

                iterator = transformUris.objectIterator();
                try
                {
                    while (iterator.hasNext())
                    {
                        if (StringUtils.equalsWithComparison(iterator.next(), algorithm, (short) 5))
                        {
                            match = true;
                            break;
                        }
                    }
                }
                finally
                {
                    if (Callback.class.isInstance(iterator))
                    {
                        iterator.dispose();
                    }
                }

                if (!match)
                {
                    return false;
                }
            }

            byte[] computed;
            // A CryptographicException raised while fetching or transforming the reference counts as a failed
            // reference, not an error.
            try
            {
                // The digest is computed over the owner document together with the signature's
                // referenced items.
                computed = reference.calculateHashValue(document, state.referencedItems);
            }
            catch (CryptographicException ex)
            {
                return false;
            }

            byte[] expected = reference.digestValue;

            DebugLog.check(computed != null);
            DebugLog.check(expected != null);

            // Compare every byte so the time taken does not depend on where the digests differ
            boolean digestMatches = false;
            if (computed.length == expected.length)
            {
                int length = computed.length;
                int diff = 0;
                for (int k = 0; k < length; k++)
                {
                    // Any differing byte leaves nonzero bits: bytes 0x10 and 0x12 give -2, and OR
                    // never clears bits, so diff stays nonzero.
                    diff |= (computed[k] & 0xff) - (expected[k] & 0xff);
                }
                digestMatches = (diff == 0);
            }

            if (!digestMatches)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs an XPath query for elements whose attribute name equals value; returns null when none
     * match and throws when more than one does, so an ambiguous id fails instead of picking one.
     */
    public static XmlElement findElementByAttribute(XmlDocument document, String name, String value)
    {
        String query = StringUtils.concatStrings("//*[@", name, "=\"", value, "\"]");
        XmlNodeList nodes = document.selectNodes(query);

        if (nodes.count() == 0)
        {
            return null;
        }
        if (nodes.count() != 1)
        {
            throw new CryptographicException("Malformed reference element.");
        }
        return ObjectConverter.castOrNull(nodes.get(0), XmlElement.class);
    }

    /**
     * A null document or an id that is not a valid XML name gives null; otherwise the document's
     * own id lookup is tried first, then attributes named Id, id and ID in that order.
     */
    public static XmlElement getElementById(XmlDocument document, String id)
    {
        if (document == null)
        {
            return null;
        }

        try
        {
            XmlValues.validateName(id);
        }
        catch (XmlException ex)
        {
            return null;
        }

        XmlElement element = document.findElementById(id);
        if (element != null)
        {
            // The id must stay unique once the found element's entry is removed from a copy
            XmlDocument clone = (XmlDocument) document.cloneNode(true);
            XmlElement cloneElement = clone.findElementById(id);

            DebugLog.check(cloneElement != null);
            if (cloneElement != null)
            {
                // Removing the first match from the clone and searching again detects a second
                // element with the same id without changing the caller's document.
                cloneElement.getParentNode().removeChild(cloneElement);
                if (clone.findElementById(id) != null)
                {
                    throw new CryptographicException("Malformed reference element.");
                }
            }
            return element;
        }

        element = findElementByAttribute(document, "Id", id);
        if (element != null)
        {
            return element;
        }

        element = findElementByAttribute(document, "id", id);
        if (element != null)
        {
            return element;
        }

        element = findElementByAttribute(document, "ID", id);
        return element;
    }

    /**
     * A null SignedInfo throws NullPointerException; otherwise the reference takes the
     * SignedInfo's verifier before being added.
     */
    public final void addReference(SignedReference reference)
    {
        SignedInfoData signedInfo = state.info;
        if (signedInfo == null)
        {
            throw new NullPointerException();
        }
        reference.verifier = signedInfo.verifier;
        signedInfo.references.add2(reference);
    }

    /**
     * Orders references by how many reference-to-reference hops lie behind them, so a reference
     * sorts after any reference it points at. references must be the list being sorted, and each
     * compared reference's verifier must have sized visited and depths arrays.
     */
    public static class ReferenceOrderComparator implements Comparator
    {
        public ObjectList references = null;

        @Override
        public final int compare(Object first, Object second)
        {
            SignedReference firstReference = ObjectConverter.castOrNull(first, SignedReference.class);
            SignedReference secondReference = ObjectConverter.castOrNull(second, SignedReference.class);

            // Positions are found by identity; an item missing from references keeps index 0.
            int firstIndex = 0;
            int secondIndex = 0;
            int index = 0;

            Iterator iterator = references.getEnumerator();
            try
            {
                while (iterator.hasNext())
                {
                    SignedReference current = (SignedReference) iterator.next();
                    if (current == firstReference)
                    {
                        firstIndex = index;
                    }
                    if (current == secondReference)
                    {
                        secondIndex = index;
                    }
                    index += 1;
                }
            }
            finally
            {
                if (Callback.class.isInstance(iterator))
                {
                    ((Callback) iterator).dispose();
                }
            }

            // Depths are memoized per index in the owning verifier's arrays, so repeated
            // comparisons during one sort reuse earlier results.
            int firstDepth = firstReference.verifier.resolveReference(firstIndex, references);
            int secondDepth = secondReference.verifier.resolveReference(secondIndex, references);
            return ValueConverter.compareInt(firstDepth, secondDepth);
        }
    }

    /**
     * Returns 0 when the uri is null, empty, not a fragment, normalizes to xpointer(/) or names no
     * reference id; otherwise one more than the depth of the reference it names.
     */
    public final int resolveReference(int index, ObjectList references)
    {
        boolean[] visited = this.visited;
        // visited is set before recursing, so a cycle of references ends by returning the stored
        // depth of an index already in progress instead of looping.
        if (visited[index])
        {
            return depths[index];
        }
        visited[index] = true;
        SignedReference reference = (SignedReference) references.getItem(index);
        String uri = reference.uri;
        // Only a non-empty uri starting with '#' is followed; an external uri gets depth 0.
        if (uri != null && uri.length() != 0 && (reference.uri.length() <= 0 || reference.uri.charAt(0) == '#'))
        {
            if (reference.uri.length() <= 0 || reference.uri.charAt(0) != '#')
            {
                throw new CryptographicException("Malformed reference element.");
            }

            String targetId = XmlSignatureUtil.normalizeUri(reference.uri);
            if ("xpointer(/)".equals(targetId))
            {
                depths[index] = 0;
                return 0;
            }

            // A reference to another reference sits one level deeper than its target
            for (int i = 0; i < references.size(); i++)
            {
                if (StringUtils.equalsNullSafe(((SignedReference) references.getItem(i)).id, targetId))
                {
                    // If this uri normalizes to reference 0's id and reference 0 has an external
                    // uri, reference 0 gets depth 0 and this one 1.
                    depths[index] = resolveReference(i, references) + 1;
                    return depths[index];
                }
            }

            // A fragment naming no reference, such as an element id, sits at depth 0.
            depths[index] = 0;
            return 0;
        }

        depths[index] = 0;
        return 0;
    }

    /**
     * Generic base for the verifier's filter; it declares no members of its own.
     */
    public abstract static class FilterBase<T, TResult> extends MemberInfoBase
    {
    }

    /**
     * Filled on first use by initialize and verifySignature respectively, then shared by all
     * instances.
     */
    public static IndexedItemList<String> c14nUris;
    public static IndexedItemList<String> transformUris;

}
