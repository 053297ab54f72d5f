/*
 * Builds a table of contents, or with \a or \c a table of figures, from the switches in the field
 * code. buildResult first deletes bookmark ranges named by nested fields of types 12, 37 and 88 in
 * the field's range. It then runs buildResult2 under a root handle, which parses the level
 * switches and the \t style list into a TocState and lets a LineBreakPass collect entries.
 * buildEntries writes each entry with a fresh _Toc name, an optional HYPERLINK and a PAGEREF
 * field. A non-null task from buildResult2 carries a message; otherwise a paragraph added by
 * insertBookmark is cleaned up afterwards.
 */
package app.layout;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;

import app.codec2.ChartXmlWriter;
import app.codec2.CollatorComparator;
import app.codec2.CollatorHolder;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.Releasable;
import app.codec2.StringDictionary;
import app.codec2.StringDictionary2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class TableOfContentsField extends FieldInstruction2 implements TextCursor4, NameLookup
{
	/**
	 * Order matters: lookupId uses the index, so the first five names are kind 1
	 * and the other eleven are kind 2.
	 */
	public static final NameTable switchNames = new NameTable(new String[] {"\\h", "\\u", "\\w", "\\x",
		"\\z", "\\a", "\\b", "\\c", "\\d", "\\f", "\\l", "\\n", "\\o", "\\p", "\\s", "\\t"});
	/**
	 * Set by the TocState constructor and reset to null by TocState.release; getLayout, getNext,
	 * getIndex and measure read it, so they need a live TocState.
	 */
	public TocState state2;
	/**
	 * Cleared by buildResult2 and set by insertBookmark; buildResult reads it afterwards to clean
	 * up the paragraph after the field's end paragraph.
	 */
	public boolean bookmarkInserted;
	/**
	 * Set when the document is not updating; while true, buildResult2 skips insertBookmark, and
	 * buildResult2 never clears it.
	 */
	public boolean rangeInvalid;
	
	public TableOfContentsField()
	{
	}
	
	/**
	 * True with \a or \c; errorMessage then picks the table of figures message and buildEntries
	 * maps every entry to level 35.
	 */
	@Override
	@Deprecated
	public boolean isEnd()
	{
		return getCodeEvaluator().findSwitch("\\a") != null || getCodeEvaluator().findSwitch("\\c") != null;
	}
	
	@Override
	@Deprecated
	public boolean isBlank()
	{
		return getCodeEvaluator().findSwitch("\\t") != null;
	}
	
	@Override
	@Deprecated
	public boolean isHidden()
	{
		return getCodeEvaluator().findSwitch("\\l") != null;
	}
	
	@Override
	public String getText()
	{
		return getCodeEvaluator().switchResult("\\c", false);
	}

	@Override
	public boolean hasNext()
	{
		return getCodeEvaluator().findSwitch("\\u") != null ? true : false;
	}
	
	@Override
	@Deprecated
	public int measure(Paragraph paragraph, Style style)
	{
		if(hasNext() && !DigitRange.isSingleDigit(IndexOffsetResolver.readColumnNumber(paragraph)))
			return -1;
		
		int level = state2.bookmarkLevels.getValue(style.name);
		if(!StringDictionary2.isMinValue(level))
			return level;
		
		for(String name : style.getDependentNames())
		{
			level = state2.bookmarkLevels.getValue(name);
			if(!StringDictionary2.isMinValue(level))
				return level;
		}
		
		return -1;
	}
	
	@Override
	@Deprecated
	public boolean isBreak()
	{
		return getCodeEvaluator().findSwitch("\\b") != null ? true : false;
	}
	
	@Override
	@Deprecated
	public DigitRange getLayout()
	{
		return state2.levelRange;
	}

	/** The cursor's end: the field end, paired with getStart. */
	@Override
	public ReversedSymbol getSettings()
	{
		return getEnd();
	}
	
	// Reads the level range of the given switch into range; a missing or invalid range marks the state as failed
	public static void readLevelRange(TocState tocState, FieldInstruction2 field, DigitRange range, String switchName)
	{
		// The text must match DIGIT_PAIR_PATTERN with two single-digit groups, min not above max:
		// groups 2 and 4 set min 2 and max 4, while 4 and 2 leave the range unchanged and set
		// hasError. An absent switch, or one without a value, leaves both range and hasError
		// untouched.
		boolean error = false;
		ControlWord controlWord = field.getCodeEvaluator().findSwitch(switchName);
		if(controlWord != null)
		{
			DeferredFormulaValue formula = null;
			controlWord = field.getCodeEvaluator().findSwitch(switchName);
			if(controlWord != null)
				formula = controlWord.getValue();
			
			if(formula != null)
			{
				// Once an earlier switch has failed, a later switch with a value is not parsed and
				// keeps hasError true.
				if(!tocState.hasError)
				{
					String text = formula.getText();
					boolean parsed = false;
					if(StringUtil.isNotEmpty(text))
					{
						app.codec2.RegexMatcher match = DigitRange.DIGIT_PAIR_PATTERN.match(text);
						if(match.matched)
						{
							int min = NumberFormats.parseInt(match.getToken().group(1).text);
							int max = NumberFormats.parseInt(match.getToken().group(2).text);
							if(min <= max && DigitRange.isSingleDigit(min) && DigitRange.isSingleDigit(max))
							{
								range.min = min;
								range.max = max;
								parsed = true;
							}
						}
					}
					
					error = !parsed;
				}
				else
					error = true;
				
				tocState.hasError = error;
			}
		}
	}
	
	@Override
	public final ContextTask buildResult() throws Exception
	{
		{
			ElementRange scope = getRange(1);
			// Gathers the nested fields of types 37, 88 and 12 in range 1; the switch below casts
			// each type to its class and any other type throws.
			ArrayListAccumulator list = new ArrayListAccumulator(true, new int[] {37, 88, 12});
			list.walk(scope);
			
			ArrayList<FieldInstruction2> fields = list.items;
			if(fields.size() != 0)
			{
				// The dictionary records names already seen, so each name deletes the bookmark
				// range the tree root finds under it only on its first appearance.
				StringDictionary items = new StringDictionary(fields.size(), false);
				
				for(FieldInstruction2 field : fields)
				{
					String name;
					switch(field.getFieldType())
					{
					case 12:
						name = ((SequenceFieldNode)field).getSecondArgument();
						break;
					
					case 37:
						name = ((BookmarkReference)field).getBookmarkName();
						break;
					
					case 88:
						name = ((HyperlinkField2)field).getAnchor();
						break;
					
					default:
						throw new IllegalArgumentException();
					}
					
					if(!StringUtils2.isNullOrEmpty(name))
					{
						String key = name != null ? name : "{62C5CE33-64E0-4EEC-9E16-1CA57A484BD2}";
						boolean isRegister = items.findIndex(key) < 0;
						if (isRegister)
							items.insert(key, name, true);
						
						if(isRegister)
						{
							BookmarkRange match = getTreeRoot().findStyle(name);
							if(match != null)
								match.delete();
						}
					}
				}
			}
		}
		
		{
			// buildResult2 runs while the root handle is held; the finally block releases it even
			// when building throws.
			Releasable lock = rootNode.acquireHandle();
			ContextTask task;
			try
			{
				task = buildResult2();
			}
			finally
			{
				((LayoutNode12.LayoutHandleRef) lock).node.releaseHandleNow();
			}
			
			// A non-null task is the message result from buildResult2; null means entries were
			// written and cleanup follows.
			if(task != null)
				return task;
		}
		
		// Without a paragraph added by insertBookmark, or with nothing after the end paragraph,
		// nothing is cleaned up.
		if(!bookmarkInserted)
			return new NoOpVisitor(this);
		if(state.endNode.getParagraph().nextSibling == null)
			return new NoOpVisitor(this);
		
		Paragraph paragraph = (Paragraph)state.endNode.getParagraph().nextSibling;
		// A following paragraph with children has its content removed through RangeRemover up to
		// its next sibling; an empty one is removed outright.
		if(paragraph.hasChildren())
			RangeRemover.removeRangeBetween(paragraph, true, paragraph.nextSibling, false, 2);
		else
			paragraph.remove();
		
		return new NoOpVisitor(this);
	}
	
	public final ContextTask buildResult2() throws Exception
	{
		// The constructor attaches tocState as state2; the finally block at the end detaches it
		// again.
		TocState tocState = new TocState(this);
		bookmarkInserted = false;
		// All three ranges share tocState.hasError, so one bad range fails the whole build with
		// the heading level message.
		readLevelRange(tocState, this, tocState.levelRange, "\\l");
		readLevelRange(tocState, this, tocState.numberRange, "\\n");
		readLevelRange(tocState, this, tocState.outlineRange, "\\o");
		tocState.styleIndex = DocumentUtils.getCharType(getCodeEvaluator().switchResult("\\f", false));
		
		// Without \f and without a value on \l, levelRange becomes min 9, max 1.
		if(!isSpace())
		{
			ControlWord controlWord = getCodeEvaluator().findSwitch("\\l");
			DeferredFormulaValue value = null;
			if(controlWord != null)
				value = controlWord.getValue();
			
			if(value == null)
			{
				tocState.levelRange.min = 9;
				tocState.levelRange.max = 1;
			}
		}
		
		// Document settings are required; without them the build stops with NullPointerException.
		if(((Document) state.startNode.getDocument()).getDocumentSettings() == null)
			throw new NullPointerException();
		
		String thousandsSeparator = null;
		// The \t entries are split on the grouping character from NumberFormats.
		if(!StringUtil.isNotEmpty(thousandsSeparator))
			thousandsSeparator = Character.toString(NumberFormats.groupingChar());
		
		// Collect the texts of all \t switches
		ArrayList<DeferredFormulaValue> formulas = new ArrayList<>();
		for(ControlWord controlWord : getCodeEvaluator().switches)
		{
			if(StringUtil.equalsIgnoreCase(controlWord.name, "\\t") && controlWord.hasValue())
				formulas.add(controlWord.getValue());
		}
		
		ArrayList<String> valueList = new ArrayList<>();
		// Only \t switches with a value and non-null text contribute; empty texts are skipped in
		// the next loop.
		for(DeferredFormulaValue formula : formulas)
		{
			String text = formula.getText();
			if(text != null)
				valueList.add(text);
		}
		
		for(String entry : valueList)
		{
			if(!StringUtil.isNotEmpty(entry))
				continue;
			
			// Items alternate between style names and optional levels. For items A, 2, B: A is
			// followed by the single digit 2, so A gets level 2 and the 2 is skipped; B is last
			// and gets level 1. After an explicit level, currentLevel falls to 9. A known style
			// followed by a non-level item gets currentLevel and raises the next one by one,
			// capped at 9; an unknown one is not stored.
			String[] levelItems = StringUtils2.splitByDelimiters(entry, new String[] { thousandsSeparator }, 2);
			int currentLevel = 1;
			for(int i = 0; i < levelItems.length; ++i)
			{
				String name = StringUtils2.trimWhitespace(levelItems[i]);
				String altName = StyleNameAliases.find(name);
				
				// The last item is stored at level 1 unless its name already has a level.
				if(i == levelItems.length - 1)
				{
					putLevel(tocState, name, 1);
					if(altName != null)
						putLevel(tocState, altName, 1);
					
					break;
				}
				
				int nextLevel = NumberFormats.parseLevel(StringUtils2.trimWhitespace(levelItems[i + 1]));
				int followingLevel;
				if(DigitRange.isSingleDigit(nextLevel))
				{
					// the next item is the level of this style
					++i;
					currentLevel = nextLevel;
					followingLevel = 9;
				}
				else if(state.startNode.getDocument().eventDispatcher.lookup(name) == null
					&& (altName == null || state.startNode.getDocument().eventDispatcher.findByName(altName, true) == null))
				{
					followingLevel = currentLevel;
					currentLevel = nextLevel;
				}
				else
				{
					followingLevel = currentLevel < 9 ? currentLevel + 1 : currentLevel;
				}
				
				if(DigitRange.isSingleDigit(currentLevel))
				{
					putLevel(tocState, name, currentLevel);
					if(altName != null)
						putLevel(tocState, altName, currentLevel);
				}
				
				currentLevel = followingLevel;
			}
		}
		
		// \x sets includeNumbers, which buildEntries passes to WhitespaceCollapser.
		tocState.includeNumbers = getCodeEvaluator().findSwitch("\\x") != null ? true : false;
		
		try
		{
			DocumentBuilder builder = DocumentUtils.createContext(this);
			// When the document is not updating, rangeInvalid blocks insertBookmark for this build
			// and for later ones.
			if(!state.startNode.getDocument().isUpdating())
				rangeInvalid = true;
			// The range check runs after createContext, so a bad range returns its message before
			// any bookmark paragraph is inserted.
			if(tocState.hasError)
				return new OpenDocumentTask(this, "Error! Not a valid heading level range.");
			
			{
				IndexOffsetResolver resolver = new IndexOffsetResolver(this);
				int index = resolver.resolveIndex(state.endNode.getParagraph());
				boolean foundBookmark = false;
				// A bookmark paragraph needs the field's start and end in different paragraphs and
				// the end paragraph's resolved index to lie in the \o range.
				if(state.startNode.getParagraph() != state.endNode.getParagraph())
				{
					if (tocState.outlineRange.inRange(index))
						foundBookmark = true;
				}
				
				if(foundBookmark && !rangeInvalid)
					insertBookmark(builder);
			}
			
			Document document = ((Document) state.startNode.getDocument());
			LineBreakPass pass = new LineBreakPass(document, this);
			// visitSections fills pendingEntries; with none, the result carries the no-entries or
			// bookmark message.
			pass.visitSections();
			
			ArrayList<DataSource> entries = pass.pendingEntries;
			if(entries.size() == 0)
				return new OpenDocumentTask(this, errorMessage());
			
			LayoutEngine2 engine = getTreeRoot();
			// Queues OnceInitializer for the current pass and FlushOnce for pass 3 before any
			// entry is written.
			engine.enqueueTask(new OnceInitializer(((Document) state.startNode.getDocument())), engine.currentPass);
			getTreeRoot().enqueueTask(new FlushOnce(((Document) state.startNode.getDocument())), 3);
			
			// Returning null on success lets buildResult go on to its paragraph cleanup.
			if(buildEntries(builder, entries))
				return null;
			
			return new OpenDocumentTask(this, errorMessage());
		}
		finally
		{
			tocState.release();
		}
	}
	
	/**
	 * Only the first level stored for a name counts; later calls with the same name are ignored.
	 */
	public static void putLevel(TocState state, String name, int value)
	{
		int index = state.bookmarkLevels.findIndex(name);
		boolean isFound = index >= 0;
		if(!isFound)
			state.bookmarkLevels.insert(name, value, true);
	}
	
	/**
	 * Looks up the \b bookmark among nodes of type 9, matching names case-insensitively and taking
	 * the first hit. A hit is returned only when both its start and its resolved end have an
	 * ancestor of type 3; otherwise, and with no \b or no hit, the result is null.
	 */
	@Override
	@Deprecated
	public BookmarkRange getMetrics() throws Exception
	{
		Document document = ((Document) state.startNode.getDocument());
		BookmarkRange result = null;
		if(getCodeEvaluator().switchResult("\\b", false) != null)
		{
			Iterable nodes = document.hasChildren() ? new NodeList4<>(document, 9, true) : java.util.Collections.emptyList();
			String bookmarkName = getCodeEvaluator().switchResult("\\b", false);
			ChartXmlWriter.checkArgumentNotNull(bookmarkName, "bookmarkName");
			for(Object node : nodes)
			{
				NamedNode bookmark = (NamedNode)node;
				if(StringUtil.equalsIgnoreCase(bookmarkName, bookmark.name))
				{
					result = new BookmarkRange(bookmark);
					break;
				}
			}
		}
		
		if(result == null || (result.start.getAncestor(3) != null && result.resolveEnd().getAncestor(3) != null))
			return result;
		
		return null;
	}
	
	@Override
	@Deprecated
	public int getIndex()
	{
		return state2.styleIndex;
	}
	
	@Override
	@Deprecated
	public DigitRange getNext()
	{
		return state2.outlineRange;
	}
	
	@Override
	@Deprecated
	public boolean isSpace()
	{
		return getCodeEvaluator().findSwitch("\\f") != null;
	}
	
	/**
	 * With \b set and no usable bookmark, the message tells an empty \b formula apart from a name
	 * that is not found; otherwise isEnd chooses between the contents and figures messages.
	 */
	public final String errorMessage() throws Exception
	{
		String message;
		if(isBreak() && getMetrics() == null)
		{
			DeferredFormulaValue value = null;
			ControlWord controlWord = getCodeEvaluator().findSwitch("\\b");
			if(controlWord != null)
				value = controlWord.getValue();
			
			if(value != null && !(value.formula.isEmpty()))
				message = "Error! Bookmark not defined.";
			else
				message = "Error! No bookmark name given.";
		}
		else
		{
			if(!isEnd())
				message = "No table of contents entries found.";
			else
				message = "No table of figures entries found.";
		}
		return message;
	}
	
	@Override
	@Deprecated
	public boolean isEmpty()
	{
		return getCodeEvaluator().findSwitch("\\o") != null;
	}
	
	@Override
	public String getLabel()
	{
		return getCodeEvaluator().switchResult("\\a", false);
	}
	
	/**
	 * Writes each data source that has a reference for its new name as an entry and returns
	 * whether any was written. Each entry gets a paragraph at its mapped level, optional
	 * HYPERLINK, copied content, tab alignment, then unless page numbers are omitted a separator,
	 * optional SEQ and a PAGEREF.
	 */
	public final boolean buildEntries(DocumentBuilder builder, ArrayList<DataSource> dataSources) throws Exception
	{
		boolean any = false;
		
		{
			Document2 document = state.startNode.getDocument();
			// Names of existing nodes of types 9 and 10 are sorted with the shared collator so
			// each candidate _Toc name can be binary-searched.
			int[] types = { 9, 10 };
			NodeList4 filtered = new NodeList4<>(document, new ElementTypeFilter(types), true);
			
			int count = filtered.getCount();
			String[] existingNames = new String[count];
			
			for(int i = 0; i < filtered.getCount(); ++i)
			{
				existingNames[i] = ((Named)filtered.getNodeAt(i)).getName();
			}
			
			Collator collator = CollatorHolder.get();
			Arrays.sort(existingNames, new CollatorComparator(collator));
			
			for(DataSource source : dataSources)
			{
				String name;
				// The document counter advances on every try, rejected ones too: with _Toc4 taken
				// and the counter at 4, the entry gets _Toc5 and the counter ends at 6. New names
				// are not added to existingNames; the rising counter keeps them distinct.
				while(true)
				{
					// Create "_TocN" name
					name = StringUtils2.format("_Toc{0}", ((Document) state.startNode.getDocument()).maxLayoutCells++);
					
					// Binary search for the name
					int min = 0;
					int max = count + min - 1;
					int index;
					while (true)
					{
						if(min > max)
						{
							// ~min yields a negative index when the name is absent, so isFound is
							// false.
							index = ~min;
							break;
						}
						
						index = (min + max) / 2;
						String item = existingNames[index];
						int cmp = CollatorHolder.get().compare(item, name);
						if(cmp == 0)
							break;
						
						if(cmp < 0)
							min = index + 1;
						else
							max = index - 1;
					}
					
					boolean isFound = index >= 0;
					ChartXmlWriter.indexOfObject(existingNames, name, count);
					if(!isFound)
						break;
				}
				
				ElementRange range = source.findReference(name);
				// A source without a reference for the name is skipped, though the counter has
				// already moved on.
				if(range == null)
					continue;
				
				// levelIndex is 35 for figure tables; otherwise mapStyleLevel maps the entry
				// level, e.g. 3 to 21.
				int levelIndex = mapStyleLevel(source.getCount(), isEnd());
				// The end paragraph's text properties are copied before moving into the new entry
				// and written back after the font defaults are applied.
				ChartDefaults2 handle = (ChartDefaults2)state.endNode.getParagraph().textProps.copy3();
				DocumentUtils.moveToCell(this, builder, levelIndex);
				DocumentUtils.applyFontDefaults(((Document) state.startNode.getDocument()), builder.getCurrentParagraph());
				state.endNode.getParagraph().textProps = handle;
				builder.properties.clear();
				
				// baseParagraph is the new entry paragraph; with \h the content goes instead into
				// the result of a HYPERLINK field to the _Toc name, ending at that field's end
				// node.
				Node2 baseParagraph = DocumentUtils.toNode(builder);
				Node2 targetParagraph = baseParagraph;
				if(getCodeEvaluator().findSwitch("\\h") != null)
				{
					builder.moveTo(baseParagraph);
					targetParagraph = builder.insertFieldWithCode(StringUtils2.format(" HYPERLINK \\l \"{0}\" ", name), "").state.endNode;
				}
				
				NonVisualPropsHolder processor = new NonVisualPropsHolder();
				
				// Handler order is the list label visitor (list items only), the whitespace
				// collapser, then the level style merger.
				ListItemNode2 listItem = ListItemNode2.class.isInstance(source) ? (ListItemNode2)source : null;
				if(listItem != null)
				{
					XmlPropertyVisitor visitor = new XmlPropertyVisitor(listItem.lineBuffer, true);
					app.chart2.ByteUtil.addItem(processor.handlers, visitor);
				}
				
				WhitespaceCollapser textProcessor = new WhitespaceCollapser(
					getCodeEvaluator().findSwitch("\\w") != null,
					state2.includeNumbers,
					source.getCount(),
					isEnd());
				app.chart2.ByteUtil.addItem(processor.handlers, textProcessor);
				
				int mappedLevel = mapStyleLevel(source.getCount(), false);
				ColumnMerger style = null;
				// With \h the entry gets a MathSpacingRule, otherwise a PropertyMerger, both for
				// the level mapped without the figure flag.
				if(getCodeEvaluator().findSwitch("\\h") == null)
					style = new PropertyMerger(mappedLevel, state.startNode.getDocument().eventDispatcher);
				else
					style = new MathSpacingRule(mappedLevel, state.startNode.getDocument().eventDispatcher);
				
				app.chart2.ByteUtil.addItem(processor.handlers, style);
				
				// The source's own reference range, if any, is applied to the target before the
				// content range is scanned.
				ElementRange referenceRange = source.getReference();
				if(referenceRange != null)
				{
					NodeWalker.applyDefault(referenceRange, targetParagraph, processor);
				}
				
				{
					CompositeListener collector = new CompositeListener();
					StyleHolder styleHolder = new StyleHolder(style);
					ChangeTracker handler = new ChangeTracker(this, styleHolder);
					app.chart2.ByteUtil.addItem(collector.listeners, handler);
					
					NodeDrain drain = new NodeDrain(28, 27);
					app.chart2.ByteUtil.addItem(collector.listeners, drain);
					
					ParagraphRemover paragraphRemover = new ParagraphRemover();
					app.chart2.ByteUtil.addItem(collector.listeners, paragraphRemover);
					
					// Copies the content range into the target through the handler chain while the
					// three listeners observe the copied nodes.
					NodeWalker.scanForRange(range, targetParagraph, processor, collector, new IdExclusionFilter(84), 6);
				}
				
				// Runs left pending by the collapser are removed, except that a first run with a
				// nonzero firstSpaceIndex only loses its text before that index.
				for(int runIndex = 0; runIndex < textProcessor.pendingRuns.size(); ++runIndex)
				{
					TextSpan2 current = textProcessor.pendingRuns.get(runIndex);
					if(runIndex == 0 && textProcessor.firstSpaceIndex != 0)
						current.removeRange(0, textProcessor.firstSpaceIndex, false);
					else
						current.remove();
				}
				
				// Tab alignment runs only when the collapser kept a tab run that is still in the
				// tree.
				if(textProcessor.tabRun != null && textProcessor.tabRun.getParentNode() != null)
				{
					int tabIndex = textProcessor.tabRun.text.indexOf(ControlChars2.tabChar);
					
					textProcessor.tabRun.splitHead(tabIndex + 1);
					textProcessor.tabRun.splitTail(tabIndex);
					
					if(textProcessor.tabRun.getCharacterProperties().getCharacterStyle().parentId == 85)
						textProcessor.tabRun.properties.removeAttribute(50);
					
					TextSpan2 tabNode = textProcessor.tabRun;
					int targetLevel = textProcessor.limit;
					boolean useLast = textProcessor.keepNewlines;
					
					StringUtils2.equalsNullSafe(tabNode.text, ControlChars2.tabChar);
					
					// width of the entry text in front of the tab
					String text = TextExtractor.extractText(new ElementRange(tabNode.getTextFrame().getFirstChild(), true, tabNode, false));
					Document document2 = (Document) tabNode.getOwnerDocument();
					CharacterProperties characterProperties = tabNode.getCharacterProperties();
					// measured is the width of the text from the frame's first child up to the tab
					// run, in the run's font and size.
					double measured = document2.getSettings().createFontMetrics(characterProperties.getPreferredText(), (float)characterProperties.getFontSize(), characterProperties.getFlagBits()).measureWidth(text);
					
					ParagraphFormat sheet = DocumentUtils.getSheet(targetLevel, document2, useLast);
					double leftIndent = sheet.getLeftIndent();
					// The entry text ends after both indents plus its width: left 36, first line 0 and
					// width 100 give 136.
					double textEnd = sheet.getFirstLineIndent() + leftIndent + measured;
					
					ParagraphFormat format = DocumentUtils.getSheet(targetLevel, document2, useLast);
					double formatLeft = format.getLeftIndent();
					double formatRight = format.getFirstLineIndent();
					double gap;
					// gap is set only for a negative left indent: first-line indent minus textEnd.
					if(formatLeft < 0.0)
						gap = formatRight - textEnd;
					else
						gap = 0.0;
					
					TabStopList2 tabStops = format.getBorders();
					int targetPos = FontUtils.toTwentieths(textEnd);
					
					// first tab stop behind the text that is not of kind 4
					DrawingOptions tabStop;
					for(int i = 0; ; ++i)
					{
						if(i >= tabStops.tabStops.count)
						{
							tabStop = null;
							break;
						}
						
						// Stops are compared with targetPos, which is textEnd converted by
						// FontUtils.toTwentieths; a kind 4 stop is passed over and the search goes
						// on.
						if(tabStops.getTabPosition(i) > targetPos)
						{
							tabStop = tabStops.getTabStop(i);
							if(tabStop.kind != 4)
								break;
						}
					}
					
					// The lowest double stands for no offset here; the checks below test it with
					// MathUtil2.isUnset.
					double offset;
					// Only a kind 0 stop yields an offset. With the stop at 200 and textEnd 136,
					// available is 64; a gap of 0 is replaced by 64, giving offset 200, while a
					// gap of 30 stays and gives 166.
					if(tabStop != null && tabStop.kind == 0)
					{
						double available = tabStop.getPoints() - textEnd;
						if(!(gap > 0.0) || !(gap < available))
							gap = available;
						
						if(gap > 0.0)
							offset = gap + textEnd;
						else
							offset = -1.7976931348623157E308;
					}
					else
					{
						offset = -1.7976931348623157E308;
					}
					
					if(MathUtil2.isUnset(offset))
					{
						// Fallback starts 11 beyond textEnd and walks deeper levels until a
						// first-line indent lies past the cursor. At level 9 the cursor itself is used. Each
						// level can shift the cursor only once, since after the shift limit -
						// cursor is 0, so the loop ends.
						double cursor = textEnd + 11.0;
						while (true)
						{
							ParagraphFormat levelFormat = DocumentUtils.getSheet(targetLevel, document2, false);
							double base = levelFormat.getLeftIndent();
							double limit = levelFormat.getFirstLineIndent();
							
							double shift;
							if(base < 0.0)
								shift = limit - cursor;
							else
								shift = 0.0;
							
							if(!(shift > 0.0))
								shift = 0.0;
							
							if(shift > 0.0)
							{
								cursor += shift;
							}
							else if(targetLevel < 9)
							{
								++targetLevel;
								offset = DocumentUtils.getSheet(targetLevel, document2, false).getFirstLineIndent();
								if(offset - cursor > 0.0)
									break;
								
								continue;
							}
							
							offset = cursor;
							break;
						}
					}
					
					// With a negative left indent, an offset not beyond its magnitude is dropped:
					// a left indent of -18 clears any offset up to about 18.
					if(leftIndent < 0.0)
					{
						if(offset < -leftIndent || MathUtil2.approxEquals(offset, -leftIndent))
							offset = -1.7976931348623157E308;
					}
					
					if(!MathUtil2.isUnset(offset))
					{
						// The offset becomes the indent of the tab run's text frame; an unset
						// offset leaves the frame as it is.
						DocumentUtils.setIndent(tabNode.getTextFrame(), offset, 0, 0);
					}
					
					DocumentUtils.applyFontDefaults((Document) tabNode.getOwnerDocument(), tabNode);
				}
				
				builder.moveTo(targetParagraph);
				builder.properties.clear();
				
				// \n leaves out the page numbers of the levels in its range
				boolean omitPageNumber = (getCodeEvaluator().findSwitch("\\n") != null && state2.numberRange.inRange(source.getCount())) || source.hasContent();
				if(!omitPageNumber)
				{
					// The page part starts with the first character of \p, or a tab when \p is
					// empty.
					DocumentUtils.adjustColumnWidth(builder, state.startNode.getParagraph());
					String prefix = StringUtil.isNotEmpty(getCodeEvaluator().switchResult("\\p", false)) ? Character.toString(getCodeEvaluator().switchResult("\\p", false).charAt(0)) : ControlChars2.tabChar;
					builder.writeLines(prefix, false);
					
					if(!StringUtils2.isNullOrEmpty(getCodeEvaluator().switchResult("\\s", false)))
					{
						String suffix;
						if(StringUtil.isNotEmpty(getCodeEvaluator().switchResult("\\d", false)))
							suffix = Character.toString(getCodeEvaluator().switchResult("\\d", false).charAt(0));
						else
							suffix = "-";
						
						// With \s set to X and name _Toc7 the code is " SEQ X _Toc7 \* ARABIC ",
						// followed by the first character of \d or "-".
						String input = StringUtils2.format(" SEQ {0} {1} \\* ARABIC ", getCodeEvaluator().switchResult("\\s", false), name);
						builder.insertFieldWithCode(input, "?");
						builder.writeLines(suffix, false);
						
						{
							FieldResultResolver field = null;
							// The last FieldResultResolver in the item list is used, since the
							// loop does not stop at the first.
							for(ItemProcessor item : getTreeRoot().delegate.itemList)
							{
								if(item.getClass() == FieldResultResolver.class)
									field = (FieldResultResolver)item;
							}
							
							if(field != null)
							{
								FieldResultResolver.ResultState state = field.finder;
								if(state != null)
								{
									Object value = state.bookmarks.get(name);
									// A name without a cached range gets one: the end node index
									// is searched up to lastIndex, then the start index up to that
									// end index.
									if(value == null)
									{
										BookmarkRange bookmarkRange = state.treeRoot.findStyle(name);
										int endIndex = state.findNodeIndex(bookmarkRange.resolveEnd(), state.lastIndex());
										int startIndex = state.findNodeIndex(bookmarkRange.start, endIndex);
										state.bookmarks.insert(name, new SizedRange(startIndex, endIndex), false);
									}
								}
							}
						}
					}
					
					// PAGEREF refers to the entry's _Toc name; the name is then added to the root
					// listeners' names.
					builder.insertFieldWithCode(StringUtils2.format(" PAGEREF {0} \\h ", name), "?");
					
					app.chart2.ByteUtil.addItem(getTreeRoot().listeners.names, name);
				}
				
				baseParagraph.remove();
				any = true;
			}
		}
		
		return any;
	}
	
	/**
	 * Names not in switchNames give 0.
	 */
	@Override
	@Deprecated
	public int lookupId(String name)
	{
		switch(switchNames.indexOf(name))
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			return 1;
		
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
			return 2;
		
		default:
			return 0;
		}
	}
	
	/**
	 * numbered true always gives 35; levels 2 to 9 map to 20 to 27, so 5 gives 23, and any other
	 * value, 1 included, gives 19.
	 */
	public static int mapStyleLevel(int column, boolean numbered)
	{
		if(numbered)
			return 35;
		
		int level;
		switch(column)
		{
		case 2:
			level = 20;
			break;
		
		case 3:
			level = 21;
			break;
		
		case 4:
			level = 22;
			break;
		
		case 5:
			level = 23;
			break;
		
		case 6:
			level = 24;
			break;
		
		case 7:
			level = 25;
			break;
		
		case 8:
			level = 26;
			break;
		
		case 9:
			level = 27;
			break;
		
		default:
			level = 19;
			break;
		}
		
		return level;
	}
	
	/**
	 * Inserts a paragraph at the node after the field's end and copies numbering onto it from the
	 * next non-empty paragraph; with no such node nothing is inserted and bookmarkInserted stays
	 * false.
	 */
	public final void insertBookmark(DocumentBuilder builder) throws Exception
	{
		Node2 node = state.endNode.nextSibling;
		if(node == null)
			return;
		
		builder.moveTo(node);
		// The current paragraph's text properties are copied before insertParagraph and given to
		// the paragraph that is current afterwards.
		ChartDefaults2 handle = (ChartDefaults2)builder.getCurrentParagraph().textProps.copy3();
		builder.insertParagraph();
		
		builder.getCurrentParagraph().textProps = handle;
		
		Paragraph result = builder.getCurrentParagraph();
		builder.moveTo(builder.getCurrentParagraph().getNextSkippingEmpty());
		// The list labels are numbered again and the next paragraph's cached numbering view dropped
		// before its numbering is copied.
		PatternFormatVisitor.process(builder.document);
		builder.getCurrentParagraph().numbering = null;
		result.copyNumberingFrom(builder.getCurrentParagraph());
		
		bookmarkInserted = true;
	}
	
	@Override
	public final int getResultType()
	{
		return 2;
	}
	
	@Override
	@Deprecated
	public boolean isRtl()
	{
		return false;
	}
	
	/**
	 * Per-build parse results: the three digit ranges, the \f style index, the \x flag, the
	 * style-to-level map and one error flag shared by all range reads. Creating one registers it
	 * as the owner's state2.
	 */
	public static final class TocState implements Releasable
	{
		public boolean hasError;
		public int styleIndex;
		public boolean includeNumbers;
		public TableOfContentsField owner;
		public DigitRange outlineRange;
		public DigitRange levelRange;
		public DigitRange numberRange;
		public StringDictionary2 bookmarkLevels;
		
		public TocState(TableOfContentsField owner)
		{
			this.owner = owner;
			this.outlineRange = new DigitRange();
			this.levelRange = new DigitRange();
			this.numberRange = new DigitRange();
			this.bookmarkLevels = new StringDictionary2(false);
			owner.state2 = this;
		}
		
		@Override
		public final void release()
		{
			owner.state2 = null;
		}
	}
	
	/**
	 * Collector for type 33 nodes that ignores parents whose isNotRoot is false and runs
	 * clearParagraphs on each node it processes.
	 */
	public static final class ParagraphRemover extends ChildNodeCollector
	{
		public ParagraphRemover()
		{
			super(33);
		}
		
		/**
		 * When the node's visitor treats an empty text run as terminal, its children are replaced
		 * by the type 21 nodes listed before clearChildren; otherwise each type 33 child is
		 * handled the same way, recursively.
		 */
		public static void clearParagraphs(FormattedNode node)
		{
			TextSpan2 textRun = new TextSpan2(node.getDocument(), "");
			if(node.visitor.isTerminal(textRun))
			{
				Node2[] array = new NodeList4<>(node, 21, true).toArray2();
				node.clearChildren();
				
				for(Node2 child : array)
					node.appendChild(child);
				
				return;
			}
			
			NodeList4 ll = new NodeList4<>(node, 33, false);
			ElementIterator iterator = new ElementIterator<>(ll);
			while(iterator.hasNext())
			{
				clearParagraphs((FormattedNode)iterator.next());
			}
		}
		
		@Override
		public final void addChild(Node2 parent, Node2 child)
		{
			if(!((FormattedNode)parent).isNotRoot())
				return;
			
			super.addChild(parent, child);
		}
		
		@Override
		public final void processNode(Node2 node)
		{
			clearParagraphs((FormattedNode)node);
		}
	}
	
	/**
	 * Holds the entry's style merger so the ChangeTracker listener can reach it.
	 */
	public static final class StyleHolder implements ExportListener
	{
		public ColumnMerger style;
		
		public StyleHolder(ColumnMerger style)
		{
			this.style = style;
		}
	}
}
