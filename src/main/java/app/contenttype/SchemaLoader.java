/*
 * Loads every schema from the bundled schemas.zip resource into an in-memory cache once, when the
 * class is initialized, and builds schema sets from that cache on request. Entries are keyed by
 * URI-like names, so explicit file lookups and the MemoryZipResolver used between schemas read the
 * same bytes. loadSchemaSet filters out empty requests. createSchemaSet reads and compiles the
 * named schemas and returns null if any step throws a RuntimeException.
 */
package app.contenttype;

import app.collections2.ByteArrayDictionary;
import app.collections2.ObjectIterator;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.media.chunks.DocumentBuilder;
import app.registry.ObjectConverter;
import app.resources.ResourceLoader;
import app.text.Callback;
import app.text.StringUtils;
import app.zip.EntryStream;
import app.zip.PackageSerializer;
import app.zip.ZipEntry2;
import xml.namespace.writer.SchemaErrorWrapper;
import xml.namespace.writer.SchemaInput;
import xml.namespace.writer.SchemaReader;
import xml.namespace.writer.SchemaSet;
import xml.namespace.writer.ValidationEventHandler;

public class SchemaLoader
{
    /**
     * Filled by the static block and shared by all callers; createSchemaSet reads it but does not
     * change it.
     */
    public static SchemaLoader.SchemaCache cache;

    static
    {
    	SchemaCache schemaCache = new SchemaCache();		
		
		schemaCache.entries = new ByteArrayDictionary<>(null);
		
		ByteStream stream = ResourceLoader.openResourceStream("resources", "schemas.zip");
		
		try
		{
			PackageSerializer zip = PackageSerializer.open(stream);
			
			try
			{
				ObjectIterator<ZipEntry2> entries = zip.iterator();
				try
				{
					while (entries.hasNext())
					{
						ZipEntry2 entry = entries.next();
						if (entry.isDirectory)
							continue;
						EntryStream entryStream = entry.openStream();
						try
						{
							// Each entry is read into a buffer of its declared size; a read that
							// returns 0 ends the loop early and leaves the rest of the buffer
							// zero.
							byte[] buffer = new byte[(int)entry.size];
							
							int size = buffer.length, pos = 0;
							while (pos < size)
							{
								int readed = entryStream.read(buffer, pos, size - pos);
								if (readed == 0) break;
								pos += readed;									
							}
							
							if (StringUtils.startsWith(entry.name, "http"))
								schemaCache.entries.add(StringUtils.concatStrings("http://", StringUtils.substringFrom(entry.name, "http".length() + 1)), buffer);						
							else
								schemaCache.entries.add(StringUtils.concatStrings("http://zip/", entry.name), buffer);
						}
						finally
						{
							entryStream.dispose();							
						}
					}
				}
				finally
				{
					ObjectConverter.isIteratorOf(entries, Callback.class);
				}
			}
			finally
			{
				zip.dispose();
			}
		}
		finally
		{
			if (stream != null) stream.dispose();
		}
		
		// The resolver is built over the same entries map that createSchemaSet reads its schema
		// bytes from.
		schemaCache.schemaSet = new MemoryZipResolver(schemaCache.entries);		
    	
    	cache = schemaCache;
    }

    public static SchemaSet createSchemaSet(String[] schemaFiles)
    {
        ValidationEventHandler validationEventHandler = new ValidationEventHandler()
        {
			@Override
			public String getName()
			{
				
				return "Aspose.Slides.Util.XmlUtil.SchemaEventHandler(System.Object,System.Xml.Schema.ValidationEventArgs)";
			}

			@Override
			public void handleEvent(Object sender, SchemaErrorWrapper args)
			{
				DocumentBuilder.initialize();        		
			}       	
        };
        
        SchemaSet schemaSet = new SchemaSet();
        
        schemaSet.resolver = cache.schemaSet;
        
        try
        {	
			for (String schemaFile : schemaFiles)
            {		
				String schemaFileName = schemaFile;

                // bare file names are looked up inside the schema archive
                if (StringUtils.indexOfChar(schemaFileName, ':') < 0)
                	schemaFileName = StringUtils.concatStrings("http://zip/", schemaFileName);

				// The key must match one built by the static block; a name that already contains a
				// colon is used unchanged.
				byte[] bytes = cache.entries.get(schemaFileName);
				
				MemoryStream stream = new MemoryStream(bytes, false);
				SchemaInput input = new SchemaInput(schemaFileName, stream);				
				SchemaReader schemaReader = SchemaReader.create(input, validationEventHandler);
							
				schemaSet.readers.appendItem(schemaReader);
				
                // The set is updated after each reader is added and compiled once, after the loop.
                schemaSet.dirty = false;
				schemaSet.update();
            }
			schemaSet.compile();
			
			return schemaSet;
        }
        catch(RuntimeException ex)
        {
        	ArrayHelper.noOp();
        	// Any RuntimeException while reading or compiling yields null rather than a partly
        	// built set.
        	return null;
        }
    }

    public static SchemaSet loadSchemaSet(String[] schemaFiles)
    {
        SchemaSet schemaSet = null;

        // Builds a set only for a non-null array that holds several names or one non-empty name.
        // Null, an empty array, or a single null or empty name returns null.
        if (schemaFiles != null && (schemaFiles.length == 1 && schemaFiles[0] != null && schemaFiles[0].length() > 0 || schemaFiles.length > 1))
        {
            schemaSet = createSchemaSet(schemaFiles);
        }

        return schemaSet;
    }

    /**
     * Pairs the raw schema bytes, keyed as the static block builds them, with the resolver built
     * over those bytes.
     */
    public static class SchemaCache
    {
        public ByteArrayDictionary<String, byte[]> entries;
        public MemoryZipResolver schemaSet;
    }
}
