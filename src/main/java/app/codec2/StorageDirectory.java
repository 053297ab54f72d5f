/*
 * Models a compound-file storage as a sorted map from child names to either nested
 * StorageDirectory objects or ByteBuffer2 streams. Lookups tell the two kinds apart by type. The
 * find methods return null when the name is missing or names the other kind, while the get methods
 * throw IllegalStateException instead.
 */
package app.codec2;

import app.text.StyleGuid;

import java.util.ArrayList;

public class StorageDirectory extends SortedParallelMap<Object, Object>
{
	public StyleGuid root;

	public StorageDirectory()
	{
		this(StyleGuid.DEFAULT);
	}

	public StorageDirectory(StyleGuid storageType)
	{
		// Child names are compared as compound files order them: by length, then upper-cased.
		comparator = new CaseInsensitiveComparator();
		this.root = StyleGuid.DEFAULT;
		this.root = storageType;
	}

	@Override
	public final Object keyAt(int index)
	{
		// Assumes keyList is an ArrayList of String keys; any other key type fails with
		// ClassCastException.
		return (String) ((ArrayList) keyList()).get(index);
	}

	@Override
	public final Object valueAt(int index)
	{
		return valueList().get(index);
	}

	public final StorageDirectory getStorage(String storageName)
	{
		StorageDirectory sd = findStorage(storageName);
		if (sd == null)
			throw new IllegalStateException(StringFormatter.format("Cannot find storage '{0}'.", storageName));
		return sd;
	}

	public final StorageDirectory findStorage(String storageName)
	{
		return get(storageName) instanceof StorageDirectory found ? found : null;
	}

	public final void addStorage(String storageName, StorageDirectory storage)
	{
		super.addNew(storageName, storage);
	}

	public final void addStream(String streamName, ByteBuffer2 stream)
	{
		super.addNew(streamName, stream);
	}

	/** Adds the stream, or replaces a child of the same name. */
	public final void putStream(String streamName, ByteBuffer2 stream)
	{
		super.put(streamName, stream);
	}

	/**
	 * Goes through openStream, so the stream it returns is rewound to position 0, unlike the one
	 * from findStream.
	 */
	public final ByteBuffer2 getStream(String streamName) throws Exception
	{
		ByteBuffer2 s = openStream(streamName);
		if (s == null)
			throw new IllegalStateException(StringFormatter.format("Cannot find stream '{0}' in the storage.", streamName));
		return s;
	}

	public final ByteBuffer2 findStream(String streamName)
	{
		// Returns the stream at its current position, without rewinding it.
		return get(streamName) instanceof ByteBuffer2 found ? found : null;
	}

	// Looks up the stream and rewinds it to the start.
	public final ByteBuffer2 openStream(String streamName) throws Exception
	{
		ByteBuffer2 s = get(streamName) instanceof ByteBuffer2 found ? found : null;
		if (s != null)
			s.setPosition(0L);
		return s;
	}
}
