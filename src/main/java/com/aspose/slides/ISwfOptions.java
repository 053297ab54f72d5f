package com.aspose.slides;

/// <summary>
    /// Provides options that control how a presentation is saved in SWF format.
    /// </summary>
public interface ISwfOptions extends ISaveOptions
{
    /// <summary>
    /// Gets the value that indicates whether the SWF output is compressed.
    /// </summary>
	boolean getCompressed();
	/// <summary>
    /// Sets the value that indicates whether the SWF output is compressed.
    /// </summary>
	void setCompressed(boolean value);

    /// <summary>
    /// Gets the value that indicates whether the context menu is enabled.
    /// </summary>
	boolean getEnableContextMenu();
	/// <summary>
    /// Sets the value that indicates whether the context menu is enabled.
    /// </summary>
	void setEnableContextMenu(boolean value);

    /// <summary>
    /// Gets the JPEG quality.
    /// </summary>
	int getJpegQuality();	
	/// <summary>
    /// Sets the JPEG quality.
    /// </summary>
	void setJpegQuality(int value);

	/// <summary>
    /// Gets the image bytes of the logo
    /// </summary>
	byte[] getLogoImageBytes();
	/// <summary>
    /// Sets the image bytes of the logo
    /// </summary>
	void setLogoImageBytes(byte[] value);

    /// <summary>
    /// Gets the link when clicking on the logo
    /// </summary>
	String getLogoLink();
	/// <summary>
    /// Sets the link when clicking on the logo
    /// </summary>
	void setLogoLink(String value);

    /// <summary>
    /// Gets the notespages, comments and layouting options.
    /// </summary>
	INotesCommentsLayoutingOptions getNotesCommentsLayouting();
	
    /// <summary>
    /// Gets the value that indicates to show bottom pane.
    /// </summary>
	boolean getShowBottomPane();
	/// <summary>
    /// Sets the value that indicates to show bottom pane.
    /// </summary>
	void setShowBottomPane(boolean value);

    /// <summary>
    /// Gets the value that indicates to show FullScreen.
    /// </summary>
	boolean getShowFullScreen();
	/// <summary>
    /// Sets the value that indicates to show FullScreen.
    /// </summary>
	void setShowFullScreen(boolean value);

    /// <summary>
    /// Gets Whether to include the hidden slides.
    /// </summary>
	boolean getShowHiddenSlides();
	/// <summary>
    /// Sets Whether to include the hidden slides.
    /// </summary>
	void setShowHiddenSlides(boolean value);

    /// <summary>
    /// Gets the value that indicates to show left pane.
    /// </summary>
	boolean getShowLeftPane();
	/// <summary>
    /// Sets the value that indicates to show left pane.
    /// </summary>
	void setShowLeftPane(boolean value);

	/// <summary>
    /// Gets the value that indicates to show page border.
    /// </summary>
	boolean getShowPageBorder();
	/// <summary>
    /// Sets the value that indicates to show page border.
    /// </summary>
	void setShowPageBorder(boolean value);

    /// <summary>
    /// Gets the value that indicates to show page stepper.
    /// </summary>
	boolean getShowPageStepper();
	/// <summary>
    /// Sets the value that indicates to show page stepper.
    /// </summary>
	void setShowPageStepper(boolean value);

    /// <summary>
    /// Gets the value that indicates to show search.
    /// </summary>
	boolean getShowSearch();
	/// <summary>
    /// Sets the value that indicates to show search.
    /// </summary>
	void setShowSearch(boolean value);
	
    /// <summary>
    /// Gets the value that indicates to show top pane.
    /// </summary>
	boolean getShowTopPane();
	/// <summary>
    /// Sets the value that indicates to show top pane.
    /// </summary>
	void setShowTopPane(boolean value);
	
    /// <summary>
    /// Gets the value that indicates to start open left pane.
    /// </summary>
	boolean getStartOpenLeftPane();
	/// <summary>
    /// Sets the value that indicates to start open left pane.
    /// </summary>
	void setStartOpenLeftPane(boolean value);

    /// <summary>
    /// Gets the value that indicates to include viewer.
    /// </summary>
	boolean getViewerIncluded();
	/// <summary>
    /// Sets the value that indicates to include viewer.
    /// </summary>
	void setViewerIncluded(boolean value);	
}
