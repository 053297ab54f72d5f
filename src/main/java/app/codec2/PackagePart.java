package app.codec2;

/**
 * Represents a part of the OPC package
 */
public final class PackagePart implements Cloneable {
    public String partName;
    public String contentType;
    public ByteStream2 source;
    /**
     * Guards source while copy reads it; each copy gets its own lock.
     */
    public Object lock = new Object();
    public RelationshipSet relationshipSet;

    public PackagePart(String name, String type) throws Exception {
        this(name, type, new ByteBuffer2(0));
    }

    /**
     * Creates a new part with the given name, content type and data.
     */
    public PackagePart(String partName, String type, ByteStream2 source) {
        // An empty name is rejected. The relationship set is created for this name.
        ArrayUtil.checkNotEmpty(partName, "partName");
        this.partName = partName; 
        this.contentType = type;
        this.source = source; 

        this.relationshipSet = new RelationshipSet(partName);
    }

    /**
     * Returns the part data as a buffer; when the data already is a buffer,
     * that buffer itself is returned instead of a copy.
     */
    public final ByteBuffer2 toBuffer() throws Exception {
        ByteBuffer2 buffer;
        Class<ByteBuffer2> cls = ByteBuffer2.class;
        ByteStream2 stream = this.source;
        // When source already is a ByteBuffer2 it is returned itself, so writes to the result
        // change the part's data.
        buffer = cls.isInstance(stream) ? (ByteBuffer2)stream : null;

        if (buffer == null) {
            int streamLength = (int)stream.getPosition();
            buffer = new ByteBuffer2(streamLength);
            stream.setPosition(0L);
            StreamUtils.copy(stream, buffer);
        }

        return buffer;
    }

    /**
     * Gets the extension of the part name without leading periods.
     */
    public final String getExtension() throws Exception {
        return StringFormatter.trimStart(PathUtils.getExtension(this.partName), '.');
    }

    /**
    * Creates an exact copy of this PackagePart.
    */
    public final PackagePart copy() {
	    try {
	        PackagePart clone;
	        try {
	            // The clone is shallow and shares the relationships and source, so both are
	            // replaced below.
	            clone = (PackagePart)this.clone();
	        } catch (CloneNotSupportedException e) {
	            throw new IllegalStateException(e);
	        }

	        clone.relationshipSet = this.relationshipSet.copy();

	        Object lockObject = this.lock;
	        synchronized(lockObject) {
	            ByteBuffer2 ms = new ByteBuffer2(0);
	            // Source is rewound so the copy holds all of its data; the original is left at
	            // whatever position the copy ends at.
	            this.source.setPosition(0L);
	            StreamUtils.copy(this.source, ms);
	            clone.source = ms;
	            // A fresh lock keeps the copy and the original from blocking each other.
	            clone.lock = new Object();
	            return clone;
	        }
	    } catch(Exception ex) {
	        // Checked failures are rethrown unchecked.
	        throw new RuntimeException(ex);
	    }
    }

    public final String resolveTarget(String id) {
        // A missing id or an unknown relationship gives an empty string, never null.
        if (!StringUtil.hasValue(id)) {
            return "";
        }

        Relationship relation = this.relationshipSet.find(id);
        if (relation == null) {
            return "";
        }

        if (relation.external) {
            String path = relation.targetUri;
            if (path.startsWith("file:///")) {
                // If the URI starts with 'file:///', we need to remove the 'file:///' part
                path = path.substring(8);

                // If the first character is a backslash and the second character is not a backslash,
                // we need to convert it to a double backslash
                if (path.length() > 1 && path.charAt(0) == '\\' && path.charAt(1) != '\\') {
                    path = StringFormatter.insert(path, 0, "\\");
                }
                path = MathUtil2.toFilePath(path);
            }
            return path;
        }

        // Absolute internal targets are returned unchanged; relative ones are resolved against
        // this part's name.
        if (MathUtil2.isAbsoluteUri(relation.targetUri)) {
            return relation.targetUri;
        }

        return resolveInternal(relation);
    }

    /**
     * Resolves an internal relationship target relative to this part.
     *
     * @param relationship The relationship to resolve.
     * @return The resolved path.
     */
    public final String resolveInternal(Relationship relationship) {
        // External relationships throw here; resolveTarget handles them before reaching this call.
        if (relationship.external) {
            throw new IllegalStateException("An internal target is expected here.");
        } else {
            return OpcPackageRelationships.resolveRelative(this.partName, relationship.targetUri);
        }
    }
}
