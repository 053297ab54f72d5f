package app.chart;

import java.util.Iterator;

import f.g.a.mc.draw.ByteUtil;
import app.text.Disposable;
import java.util.UUID;

/**
 * State kept for a workbook while it is written: per-sheet entries, external link entries and an
 * optional output directory.
 */
public class SheetWriter5 implements Disposable
{
	public CipherContext cipherContext;

	public WriteTransform writeTransform;

	public Workbook workbookRef;

	public Limit sheetRef;

	public PivotStateUpdater writer;

	/**
	 * Directory built from the configured label plus a unique suffix.
	 */
	public String outputPath;

	public RecordLookup chartHolder;

	/**
	 * The compound file the book is written into; holds the VBA storage when the project is kept.
	 */
	public DocumentFile outputFile;

	public EntryList[] columns;

	public ExternalLinkRelations[] linkRelations;

	/**
	 * @param customWriter Writer to reuse. Pass null to allocate a fresh one.
	 * @param book         Workbook to write.
	 * @param cp           Options.
	 */
	public SheetWriter5(PivotStateUpdater customWriter, Workbook book, ConfigState cp)
	{
		workbookRef = book;
		// The workbook is prepared before any sheet or external sheet is read below.
		book.prepare();
		if (cp instanceof Limit)
		{
			// Stays null for options of any other type.
			sheetRef = (Limit) cp;
		}
		if (customWriter == null)
		{
			writer = new PivotStateUpdater(book, 5);
		}
		else
		{
			writer = customWriter;
		}
		String label = cp.label;
		if (label != null)
		{
			outputPath = label;
			// An empty label throws here, since there is no last character.
			char c = label.charAt(label.length() - 1);
			if (c != '/' && c != '\\')
			{
				// Example: "out" becomes "out/" before the unique suffix is added; "out\" is kept
				// as it is.
				outputPath = outputPath + "/";
			}
			outputPath = outputPath + "Aspose.Cells" + ByteUtil.toText(UUID.randomUUID());
		}
		SpanIterator parent = cp.parent;
		if (parent != null)
		{
			chartHolder = new RecordLookup(writer, parent);
		}
		columns = new EntryList[workbookRef.sheets.getCount()];
		Iterator enumerator = workbookRef.sheets.iterator();
		int num2 = 0;
		int num = 0;
		while (enumerator.hasNext())
		{
			Worksheet worksheet = (Worksheet) enumerator.next();
			// Entries follow the sheets' iteration order, one per sheet.
			columns[num++] = new EntryList(worksheet);
		}
		ItemList15 eSheets = workbookRef.sheets.protectionHelper;
		if (eSheets != null && eSheets.getCount() > 0)
		{
			// Left null when there are no external sheets.
			linkRelations = new ExternalLinkRelations[eSheets.getCount()];
			for (AbstractRecord era : (ItemList15<AbstractRecord>) eSheets)
			{
				ExternalLinkRelations exportingReader = new ExternalLinkRelations(era);
				exportingReader.getRelations();
				linkRelations[num2++] = exportingReader;
			}
		}
	}

	/**
	 * Releases the held references and the writer.
	 */
	@Override
	public void dispose()
	{
		outputPath = null;
		linkRelations = null;
		columns = null;
		chartHolder = null;
		sheetRef = null;
		writeTransform = null;
		cipherContext = null;
		workbookRef = null;
		// Called before the writer is dropped. A second dispose throws, because writer is already
		// null.
		writer.updateIndexes();
		writer = null;
	}
}
