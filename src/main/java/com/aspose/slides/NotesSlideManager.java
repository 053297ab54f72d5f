/*
 * Holds the single notes slide of one slide. addNotesSlide makes sure a master notes slide exists,
 * then creates the notes slide or, if it has no notes text frame, adds one. removeNotesSlide
 * detaches the notes slide, and setNotesSlide keeps its parentSlide pointing at this manager's
 * slide.
 */
package com.aspose.slides;

/**
 Manages the notes slide of a slide.
*/
public final class NotesSlideManager implements INotesSlideManager, ILayoutHost {
	/**
	 Gets notesSlide associated with this slide.
	*/
	@Override
	public final INotesSlide getNotesSlide()
	{
		return notesSlide;
	}

	NotesSlideManager(Slide slide) {
		this.slide = slide;
	}

	/**
	 Adds new notesSlide.
	*/
	@Override
	public final INotesSlide addNotesSlide()
	{
		// If a notes slide with a text frame already exists, it is returned unchanged, so repeated
		// calls do not add anything.
		if (notesSlide == null || notesSlide.getNotesTextFrame() == null)
		{
			MasterNotesManager notesSlideManager = (MasterNotesManager)getSlide().getPresentation().getMasterNotesSlideManager();
			if (notesSlideManager.getMasterNotesSlide() == null)
			{
				// Create default notesSlide master
				notesSlideManager.setDefaultMasterNotesSlide();
				notesSlideManager.initializeMasterNotesSlide();
                // The override theme is disabled while it is initialized and enabled again
                // afterwards.
                notesSlideManager.getMasterNotesSlide().getThemeManager().setOverrideThemeEnabled(false);
				ThemeInitializer.initialize(notesSlideManager.getMasterNotesSlide().getThemeManager().getOverrideTheme());
				notesSlideManager.getMasterNotesSlide().getThemeManager().setOverrideThemeEnabled(true);
			}

			if (notesSlide == null)
			{
				// The NotesSlide constructor reads the slide from this manager, and setNotesSlide
				// then sets parentSlide again.
				setNotesSlide(new NotesSlide(this));
			}
			else
			{
				// An existing notes slide that has no notes text frame gets a notes placeholder
				// instead of being replaced.
				NotesSlideUtils.addNotesPlaceholder(notesSlide, "Notes Placeholder 2");
			}

		}

        return (INotesSlide)notesSlide;
	}

	/**
	 Removes associated notesSlide
	*/
	@Override
	public final void removeNotesSlide()
	{
		// Requires an existing notes slide; calling this with none throws NullPointerException.
		notesSlide.parentSlide = null;
		notesSlide.setParentManager(null);
		notesSlide = null;
	}


	/**
	 * Layout lookups go up to the owning slide.
	 */
	@Override
	public final ILayoutHost getParent_Immediate() 
	{ 
		return slide; 
	}

	private NotesSlide notesSlide;
	private final Slide slide;

	final void setNotesSlide(NotesSlide value)
	{
		notesSlide = value;

		if (notesSlide != null)
		{
			notesSlide.parentSlide = getSlide();
		}
	}

	final Slide getSlide()
	{
		return slide;
	}
}
