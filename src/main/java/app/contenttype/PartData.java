package app.contenttype;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.text.StringUtils;
import app.zip.EntryStream;
import app.zip.ZipEntry2;
import blob.cache.BlobHandler;
import datasource.ByteArrayDataSource;

/**
 * Base class for part data.
 */
public abstract class PartData
{
	/**
	 * Initialize new instance from zipped entry.
	 */
	public PartData(DocumentLoader owner, ZipEntry2 entry)
	{
		// Content stays in the zip entry until read. A leading slash is added, so "ppt/slide1.xml"
		// becomes "/ppt/slide1.xml".
		this.owner = owner;
		this.partName = StringUtils.concatStrings("/", entry.name); 
		this.path = this.name = this.uri = this.partName;
		this.zipEntry = entry;		
	}

    /**
     * The part name is used as given, with no slash added, and zipEntry stays null.
     */
    public PartData(DocumentLoader owner, String partName, byte[] data) 
    {
        this.owner = owner;
        this.partName = partName;
        this.path = this.name = this.uri = partName;
        this.cachedContent = new ByteArrayDataSource(data);
    }
    
    /**
     * Gets part name.
     */
    public String toString()
    {
    	return this.partName;
    }

    /**
     * Sets part content.
     */
    public final void setContent(final byte[] data)
    {
    	this.cachedContent = new ByteArrayDataSource(data);
    	
    	// The entry is dropped so later reads return only the new bytes.
    	this.zipEntry = null;
    }
    
	/** The part content, as getBytes gives it. */
	public final byte[] getData()
	{
		return getBytes();
	}

	public final byte[] getContent() { return getBytes(); }

    /**
     * Gets part content.
     */
	public final byte[] getBytes()
    {
        // The first call copies the entry into memory and caches it, and later calls return the
        // cached bytes.
        if (this.cachedContent == null && this.cachedContent == null)
        {
        	ZipEntry2 entry = this.zipEntry;
        	
			MemoryStream stream = new MemoryStream(0);
			
			entry.writeTo(stream);

			this.cachedContent = new ByteArrayDataSource(stream.toByteArray());
        }      
        return this.cachedContent.getContent();
    }
    
    /**
     * Opens readable stream of part content.
     */
    public final MemoryStream openStream()
    {
    	// Cached content takes priority over the entry. The entry is copied again on every call
    	// without caching, and null is returned when neither is set.
    	if (this.cachedContent != null)
        {
    		return new MemoryStream(this.cachedContent.getContent());
        }
    	if (this.zipEntry != null)
        {
			MemoryStream stream = new MemoryStream(0);		
			
			this.zipEntry.writeTo(stream);
			
			// rewind to the start
			stream.seek(0L, 0);
	        
			return stream;
        }     
        return null;
    }
    
    /**
     * Opens readable stream of part content.
     */
    public final ByteStream getStream()
    {
    	// Same order as openStream, but a cached part returns its own stream instead of a new
    	// MemoryStream.
    	if (this.cachedContent != null) {
    		return this.cachedContent.getStream();
    	}
    	
    	if (this.zipEntry != null)
        {
			MemoryStream stream = new MemoryStream(0);		
			
			this.zipEntry.writeTo(stream);
			
			// rewind to the start
			stream.seek(0L, 0);
	        
			return stream;
        }     
        return null;
    }
    
    /**
     * Part data owner.
     */
    public DocumentLoader owner;

    /**
     * Part data URI. 
     */
    public String partName;

    /** The part name again, under the names the readers and writers use: path, name and uri. */
    public final String path;
    public final String name;
    public final String uri;

    /**
     * Cached part data. 
     */
    public BlobHandler cachedContent;

    /**
     * Zip entry instance if is data is not held in memory.
     */
    public ZipEntry2 zipEntry = null;

    /**
     * Is part already processed.
     */
    public boolean ready = false;
}
