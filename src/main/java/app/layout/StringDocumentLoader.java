package app.layout;

import app.codec2.AbstractTask;
import app.codec2.ByteStream2;
import app.codec2.StringTextReader;

/**
Loads an HTML string into the document builder.
*/
public final class StringDocumentLoader implements SdtSession
	{
	/**
	Creates an instance of the class.
	
	@param htmlString Html string.
	@param loadOptions Load options. Defaults are used when {@code null}.
	@param context Document builder.
	*/
	public StringDocumentLoader (String htmlString, Flags loadOptions, DocumentBuilder context)
		{
		// A null value for loadOptions falls back to a new Flags instance.
		options = loadOptions != null ? loadOptions : new Flags ();
		source = htmlString;
		this.context = context;
		}

	/**
	Loads the HTML string into the builder text flow.
	*/
	@Override
      public final void refresh () throws Exception 
		{
		Document2 document = this.context.document;
		ResourceFetcher fetcher = new ResourceFetcher (document.cursor2, document.settings);
		HtmlDocumentBuilder loader = new HtmlDocumentBuilder (new FrameSettings (), 50, fetcher);

		//Save the style and formatting.
     		ParaProps controls = context.getParagraphProps ();
		// Paragraph and text properties are captured before the loader initializes, and they are
		// reassigned to the current paragraph after import.
		ChartDefaults2 emp = (ChartDefaults2) context.getCurrentParagraph ().textProps.copy ();
		context.getPendingStack ().push (context.getCurrentProps ());
		loader.initialize (context, false, options, false);

		//Load the source content.
		AbstractTask lifecycle = new StringTextReader (source);
		ContentLanguageReader reader;
		try
			{
			reader = ContentLanguageReader.parse (lifecycle, loader.resources);
			}
		finally
			{
			// Runs whether or not parsing throws.
			lifecycle.run ();
			}
		loader.prepare (reader);
		loader.importContent (reader.document, true);
		loader.tracker.finish ();

		//Restore the style and formatting.
		if (loader.mFlowCon.active)
			{
			// A paragraph is created when none exists, so the saved properties always have a
			// target.
			if (loader.mFlowCon.builder.getCurrentParagraph () == null)
				loader.mFlowCon.builder.insertParagraph ();
			loader.mFlowCon.builder.getCurrentParagraph ().paraProps = controls;
			loader.mFlowCon.builder.getCurrentParagraph ().textProps = emp;
			}

		context.popStreams ();
		loader.mFlowCon.pending.size ();
		}

	/**
	@return Returns false always.
	*/
	@Override
      public final boolean isEnabled ()
		{
		return false;
		}

	/**
	@return Returns null always.
	*/
	@Override
      public final ByteStream2 getNodeRange ()
		{
		return null;
		}


	/**
	The load options.
	*/
	public Flags options;
	/**
	The source html string.
	*/
	public String source;
	/**
	The document builder context.
	*/
	public DocumentBuilder context;
	}
