/*
 * Holds a sorted list of slide components keyed by string, together with at most one audio source,
 * the SlideContext or the AudioContainer, depending on the constructor. findAudio resolves an
 * audio id against whichever source is present and throws when neither is.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.exceptions.InvalidOperationException;

class SlideComponents
{
	private final SortedList<String, ISlideComponent> components;	

	public final SortedList<String, ISlideComponent> getComponents()
	{
		return components;
	}


	public SlideComponents(SortedList<String, ISlideComponent> components)
	{
		this.components = components;		
	}


	public SlideComponents(SlideContext slideContext, SortedList<String, ISlideComponent> components)
	{
		this.components = components;
		this.slideContext = slideContext;
	}


	public SlideComponents(AudioContainer audioContainer, SortedList<String, ISlideComponent> components)
	{
		this.components = components;
		this.audioContainer = audioContainer;
	}


	/**
	 * The AudioContainer takes precedence: the id is looked up by name, and a result named "NULL"
	 * means not found. Otherwise the id must parse as an int, such as "7" for sound record 7. A
	 * non-numeric id, a missing record or a record without data yields null.
	 */
	final IAudio findAudio(String audioId)
	{
		if (audioContainer != null)
		{
			if (app.text.StringUtils.areEqual("NULL", audioContainer.getMediaStore().getByName(audioId).getName()))
			{
				return null;
			}

			return audioContainer.getAudio(audioContainer.getMediaStore().getByName(audioId).getKey());
		}

		if (slideContext == null)
		{
			// Reached only when the instance was built with neither an AudioContainer nor a
			// SlideContext.
			throw new InvalidOperationException();
		}

		int audioEntryIndex;

		int[] idx0 = new int[] { 0 };
		final boolean result0 = !com.aspose.slides.ms.System.IntParser.tryParse(audioId, idx0);

		if (result0)								
		{
			return null;
		}								

		audioEntryIndex = idx0[0];		

		com.aspose.slides.internal.records.SoundRecord gtAudioEntry = slideContext.getDocument().getSounds().findById(audioEntryIndex);

		if (gtAudioEntry == null || gtAudioEntry.getData() == null)
		{
			return null;
		}

		return slideContext.getAudio(gtAudioEntry);
	}

	public final SlideContext getSlideContext()
	{
		return slideContext;
	}

	private SlideContext slideContext;

	public final AudioContainer getAudioContainer()
	{
		return audioContainer;
	}

	private AudioContainer audioContainer;

}
