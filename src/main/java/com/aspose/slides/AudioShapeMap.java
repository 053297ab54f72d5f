/*
 * Gives the animation serializer a shape-to-id dictionary plus one backing store, chosen by the
 * constructor: an AudioStore or a MathRenderContext. Each method checks which store is present.
 * Media lookups return null or throw without the MathRenderContext. reportError throws without the
 * AudioStore, and getAudioMap dereferences it unchecked. getAudioIndexByName returns 0 unless both
 * stores are set.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import app.text.IDisposable;

import java.util.Iterator;

class AudioShapeMap
{
	/**
	 * Maps each shape to the Long id that AnimationSerializer.findShape compares against string
	 * shape ids.
	 */
	private Dictionary<IShape, Long> shapeIds;

	final Dictionary<IShape, Long> getShapeIds()
	{
		return shapeIds;
	}

	private AudioStore audioStore;

	private MathRenderContext mediaStore;

	public final com.aspose.slides.internal.media.MediaEntry getMediaResource(com.aspose.slides.internal.media.MediaKey aKey)	
	{
		// Without a media store this lookup throws NotImplementedException, whereas
		// findMediaResource and getAudioKey return null.
		if (mediaStore == null)
		{
			throw new NotImplementedException();
		}

		return mediaStore.getMediaStore().getByKey(aKey);		
	}


	public final com.aspose.slides.internal.media.MediaEntry findMediaResource(String entryName)
	{
		// "NULL" is passed to findByName alongside the name; SlideComponents.findAudio treats an
		// entry named "NULL" as not found.
		return (mediaStore != null) ? mediaStore.getMediaStore().findByName(entryName, "NULL") : null;
	}


	final com.aspose.slides.internal.media.MediaKey getAudioKey(IAudio audio)
	{
		return (mediaStore != null) ? mediaStore.getMediaKey(audio) : null;
	}


	final void reportError(String errorMessage, int featureId)
	{
		if (audioStore == null)
		{
			throw new InvalidOperationException();
		}
		audioStore.addWarning(errorMessage, featureId);		
	}


	/**
	 * Linear scan of the dictionary keys; every key is cast to Shape, so a key that is not a Shape
	 * throws ClassCastException.
	 */
	final boolean hasShapeWithId(long shapeId)
	{
		Iterator iterator = getShapeIds().getKeys().iterator();
		try
		{
			while (iterator.hasNext())
			{
				if (((Shape)(IShape) iterator.next()).getShapeIdValue() == shapeId)
				{
					return true;
				}
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.implementsType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return false;
	}


	/**
	 * Compares by reference identity, so an equal but distinct shape object is not found.
	 */
	final boolean containsShape(IShape shape)
	{
		Iterator iterator = getShapeIds().getKeys().iterator();
		try
		{
			while (iterator.hasNext())
			{
				if ((IShape) iterator.next() == shape)
				{
					return true;
				}
			}
		}
		finally
		{
			if (app.registry.ObjectConverter.implementsType(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}

		return false;
	}


	/**
	 * Returns 0 when no AudioStore is present.
	 */
	final int getAudioIndex(IAudio audio)
	{
		if (audioStore != null)
		{
			return AudioIndexer.indexOf(audio, audioStore);
		}

		return 0;
	}


	public AudioShapeMap(Dictionary<IShape, Long> shapeIds, AudioStore audioStore)
	{
		this.shapeIds = shapeIds;
		this.audioStore = audioStore;
	}


	public AudioShapeMap(MathRenderContext mediaStore, Dictionary<IShape, Long> shapeIds)
	{
		this.shapeIds = shapeIds;
		this.mediaStore = mediaStore;
	}


	/**
	 * Resolves the name to a media key, then to an audio, then to its index in the AudioStore; it
	 * returns 0 when either store is missing or when the key or audio is not found.
	 */
	final int getAudioIndexByName(String audioName)
	{
		if (audioStore != null && mediaStore != null)
		{
			final com.aspose.slides.internal.media.MediaKey audioKey = mediaStore.getMediaStore().getByName(audioName).getKey();

			if (audioKey != null)
			{
				final IAudio audio = mediaStore.getAudio(audioKey);

				if (audio != null)
				{
					return AudioIndexer.indexOf(audio, audioStore);
				}
			}
		}

		return 0;
	}

	/**
	 * Requires an instance built with an AudioStore; one built with only a MathRenderContext
	 * throws NullPointerException here.
	 */
	public final Dictionary<Long, AudioEntry> getAudioMap()
	{
		return audioStore.getShapeMap();
	}	
}
