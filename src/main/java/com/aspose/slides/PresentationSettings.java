package com.aspose.slides;

/**
 * Slide show settings read from and written to presentationPr. The defaults are a timeout of 220,
 * no looping and narration played.
 */
class PresentationSettings extends SettingsBase
{
    /**
     * This value stays in place when a file's presentationPr has no timeout, because the reader
     * only overwrites the properties it finds.
     */
    private long timeout = 220;
    private boolean loop = false;
    private boolean showNarration = true;

	/**
	 *Initializes a new instance of the {@link PresentationSettings} class.
	 */
	public PresentationSettings()
    {
    }

    /**
     * Time interval between slides in SlideShow.
	 */
	public final void setTimeout(long value)
    {
        timeout = value;
    }

    /**
     * Cyclic display of the presentation slides in SlideShow mode.
	 */
	public final void setLoop(boolean value)
    {
        loop = value;
    }

    /**
     * Cyclic display of the presentation slides in SlideShow mode.
	 */
	public final boolean isLoop()
    {
        return loop;
    }

    /**
     * Defines whether narrations should be played with slide show.
	 */
	public final boolean isShowNarration()
    {
        return showNarration;
    }

    /**
     * Time interval between slides in SlideShow.
	 */
	public final long getTimeout()
    {
        return timeout;
    }

    /**
     * Defines whether narrations should be played with slide show.
	 */
	public final void setShowNarration(boolean value)
    {
        showNarration = value;
    }
}
