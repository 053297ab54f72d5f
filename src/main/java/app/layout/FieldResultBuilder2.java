package app.layout;

import app.codec2.TextUtils2;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.FormatChar;
import app.codec2.MathUtil2;
import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;

/**
Builds and formats the field result.
*/
public class FieldResultBuilder2
  {
  public FieldInstruction2 instruction;

  /**
  Creates an instance of the class.

  @param instruction Field instruction to format from.
  */
  public FieldResultBuilder2 (FieldInstruction2 instruction)
    {
    this.instruction = instruction;
    }


  /**
  Formats the value as a number when the field has a known number format.
  
  @param v Input value for formatting.
  @param f Output formatted value. Set in case the format ID is known.
  @return Returns true in case the value was formatted.
  */
  public final boolean tryFormatNumber (AbstractValueNode v, Ref<ValueList2> f)
    {
      // Cleared first so that every false return leaves the output null.
      f.value = null;

      //Get the number value.
      DoubleRef tempRef;
      tempRef = new DoubleRef (0.0);
      boolean tempStatus2;
      tempStatus2 = v.readInto (tempRef);
      double number = tempRef.value;
      if (!tempStatus2)
        return false;
      // The cast truncates toward zero, so 12.75 gives 12 and -0.5 gives 0. Values outside
      // 0..999999 after truncation are not formatted here.
      int num = (int) number;

      //If the number is out of the range, ignore it.
      if (num < 0 || num > 999999)
        return false;

      //Get the format specifier from the top of the format string.
      int formatId = getCharIterable ().firstNonMaskedCode ();
      if (formatId == 0)
        {
        //No format specifier: nothing to format.
        return false;
        }

      // Precondition: the main document must have settings, otherwise this throws before any
      // format is applied.
      if (instruction.state.startNode.requireMainDocument ().getDocumentSettings () == null)
        throw new NullPointerException ();
		
      if (formatId == 15)
        {
        //Format 15 is left unformatted.
        return false;
        }

      if (formatId == 20)
        {
        //Spell out the number and append the fractional part (N0.XX).
        StringBuilder sb = new StringBuilder (ChartXmlWriter.spell (num, true, false, 0));
        sb.append (" ");
        String zeroText = ChartXmlWriter.spell (0, true, false, 0);
        if (zeroText != null)
          sb.append (zeroText);

        sb.append (" ");
        // Only the fractional part is kept and scaled to hundredths. For example, 12.75 gives frac
        // 0.75, which becomes 75 and ends the text with "75/100".
        double frac = number - num;
        int percent = MathUtil2.round (frac * 100.0);
        String mText;
        mText = app.codec2.NumberFormats.threadFormatters.get ().integerFormat.format (percent);
        if (mText != null)
          sb.append (mText);
        sb.append ("/100");

        f.value = ValueList2.parse (sb.toString ());
        return true;
        }
      else
        {
        //All other formats are produced by a single function.
        String output = OrdinalFormatter.formatWithDefaults (num, NumberFormatTable.toNativeFormatId (formatId));
        f.value = ValueList2.parse (output);
        return true;
        }
    }


  /**
  Resolves a value for a result field.
  @param v Value source to resolve the value from.
  @param ret Output resolved value.
  @return Returns true in case any formatting was applied.
  */
  public final boolean resolveValue (AbstractValueNode v, Ref<MarkedReference> ret) throws Exception {

      //Formatting occurs in 3 steps:
      //1. Format the value as a number or with the numeric switch (\# #,#.00).
      //2. Format the value with the general format switch (\@).
      //3. Apply the character case formats.


      //Apply the base formatting to the value.
      boolean appliedNumberFormat;
      boolean flagged;
      Ref<ValueList2> valueRef = new Ref<>(null);
      // When the number format applies, both the numeric switch and the \@ step are skipped, and
      // appliedNumberFormat is true.
      if (!tryFormatNumber (v, valueRef))
        {
        // The raw text stays as the value only if the numeric switch is applied; otherwise it is
        // cleared below.
        valueRef.value = ValueList2.parse (v.readString ());

        //1. Apply field switch: "\# #,#.00"
        ControlWord switchDirective = instruction.getCodeEvaluator ().findSwitch ("\\#");
        DeferredFormulaValue codeValue = (switchDirective != null) ? switchDirective.argument : null;
        ValueList2 textData = codeValue != null ? (ValueList2) TextEscapeFilter.filter (codeValue.getFirstArgumentValue (), ValueFactory.INSTANCE, codeValue.formula, true) : null;
        ValueList2 formatArg = null;
        if (textData != null)
          formatArg = textData;
        boolean applied;
        if (!ValueFactory.isEmptyValue (formatArg))
          {
          //Apply the switch.
          int[] numericFlags = new int[]{40, 30};
          ValueList2 cc_txt = formatArg;
          if (cc_txt == null) throw new NullPointerException ();
          ArrayList<FormatChar> cc_chars = new ArrayList<FormatChar> (0);
          for (FormatChar ic : cc_txt)
            {
            CaseAwareChar taw = (CaseAwareChar)ic;
            ChartDefaults2 fpZero = (ChartDefaults2)taw.format.copy ();
            //Apply the flags to a copy of the character format.
            for (int i = 0; i < numericFlags.length; i++)
              {
              int flag = numericFlags[i];
              fpZero.setSlot (flag);
              }

            char c = taw.value;
            cc_chars.add (new CaseAwareChar (c, fpZero));
            cc_chars.size ();
            }
          ValueList2 evaluateArg = new ValueList2 (cc_chars);
          if (instruction.state.startNode.requireMainDocument ().getDocumentSettings () == null)
            throw new NullPointerException ();

          // A null view means the switch could not be applied, and the number is then read
          // directly.
          MarkedReference locals = v.createView (evaluateArg, false, false, null);

          if (locals != null)
            {
            valueRef.value = locals.target;
            flagged = locals.flagged;
            applied = true;
            }
          else
            {
            flagged = false;
            applied = false;
            }
          }
        else
          {
          flagged = false;
          applied = false;
          }
        if (!applied)
          {
          //Read the number from the navigator directly.
          valueRef.value = null;
          DoubleRef tempRef2;
          tempRef2 = new DoubleRef (0.0);
          boolean tempStatus1;
          tempStatus1 = v.readInto (tempRef2);
          double number = tempRef2.value;
          //Read the formatting instruction.
          Section source;
          // Both the numeric read and a code node are required. Without either,
          // appliedNumberFormat stays false.
          if (tempStatus1 && (source = instruction.createCodeNode ()) != null)
            {
            // The number is truncated to int and formatted with the style held in property 2010.
            valueRef.value = ValueList2.parse (OrdinalFormatter.formatNumber ((int) number, (Integer) source.store.getProperty (2010), false));

            //Get the label placed before the number.
            String strPrevious;
            // A nonzero value in property 2190 asks for a label placed before the number.
            if (((Integer) source.store.getProperty (2190)).intValue () != 0)
              {
              TextBoundaryFilter numeration = new TextBoundaryFilter (instruction, source);
              int fieldType = numeration.filterContext.getFieldType ();
              Node2 s;
              // Only field types 33 and 37 can have a label. Type 33 searches from the field's own
              // start, and type 37 from its sequence target.
              if (fieldType == 33)
                s = numeration.filterContext.state.startNode;
              else if (fieldType == 37)
                s = ((BookmarkReference) numeration.filterContext).getBookmarkTarget ();
              else
                s = null;
              Paragraph dpara;
              if (s != null)
                {
                // Outside ancestor type 4, the boundary is searched one way first and then the
                // other.
                if (s.findAncestor (4) == null)
                  {
                  dpara = numeration.resolveChain (s, false, true);
                  if (dpara == null)
                    dpara = numeration.resolveChain (s, true, false);
                  }
                else if (numeration.filterContext.getFieldType () != 37)
                  {
                  //Below compatibility level 15 the boundary is resolved from the field itself.
                  if (numeration.filterContext.state.startNode.requireMainDocument ().environment.compatibility.compatMode < 15)
                    dpara = numeration.resolveCached (numeration.filterContext);
                  else
                    {
                    ParentNode localParaProps = numeration.boundaryContext.getBody ();
                    dpara = (localParaProps != null && localParaProps.hasChildren ()) ? numeration.resolveNode (localParaProps.findNode (8, 0, true)) : null;
                    // Fallback chain: paragraph properties first, then a backward search, then a
                    // forward search from the container start.
                    if (dpara == null)
                      dpara = numeration.resolveChain (numeration.boundaryContext, false, false);
                    if (dpara == null)
                      dpara = numeration.resolveChain (numeration.boundaryContext, true, true);
                    }
                  }
                else
                  dpara = null;
                }
              else
                dpara = null;
              if (dpara != null)
                strPrevious = DocumentSupport.renderLabel (dpara.getIndentProps ().altNumberFormat, new ToggleState ((byte) 0));
              else
                strPrevious = null;
              }
            else
              strPrevious = null;
            if (StringUtil.isNotEmpty (strPrevious))
              {
              char chSep;
              // Property 2020 selects the separator. Values outside 0..4 throw
              // IllegalArgumentException. For example, label "2", separator 1 and value "3" give
              // "2.3".
              switch ((Integer) source.store.getProperty (2020))
                {
                case 0:
                  chSep = '-';
                  break;
                case 1:
                  chSep = '.';
                  break;
                case 2:
                  chSep = ':';
                  break;
                case 3:
                  chSep = '\u2014';
                  break;
                case 4:
                  chSep = '\u2013';
                  break;
                default:
                  throw new IllegalArgumentException ("Specified argument was out of the range of valid values.\r\nParameter name: separator");
                }
              // Capacity is the label, one separator and the value. The label and separator get
              // default formatting, while the value keeps its own.
              CharacterBuilder seq = new CharacterBuilder (strPrevious.length () + 1 + valueRef.value.items.length);
              seq.appendRepeated (strPrevious, new ChartDefaults2 ());
              seq.addChar (chSep, new ChartDefaults2 ());
              seq.appendAll (valueRef.value);
              valueRef.value = seq.toSequence ();
              }
            appliedNumberFormat = true;
            }
          else
            appliedNumberFormat = false;
          }
        else
          appliedNumberFormat = true;
        }
      else
        {
        flagged = false;
        appliedNumberFormat = true;
        }
      ValueList2 val = valueRef.value;

      boolean appliedComplex;
      // Step 2 runs only when step 1 applied no number format.
      if (!appliedNumberFormat)
        {

        //2. Apply field switch: "\@ YYYY" or "\@"
        valueRef.value = val;
        // The \@ format always starts from the raw string, not from any step 1 output.
        valueRef.value = ValueList2.parse (v.readString ());

        String sf = instruction.getCodeEvaluator ().switchResult ("\\@", false);
        // Records whether the \@ switch was present. The settings precondition is checked only in
        // that case.
        boolean escaped = sf != null;
        //Without the switch, fall back to the display name.
        if (sf == null)
          sf = instruction.getDisplayName2 ();
        if (sf != null)
          {
          if (escaped && instruction.state.startNode.requireMainDocument ().getDocumentSettings () == null)
            throw new NullPointerException ();
          // A null result keeps the raw string and counts as not applied.
          String formatted = v.formatValue (sf, instruction.getCodeEvaluator ().startPos, null);
          if (formatted != null)
            {
            valueRef.value = ValueList2.parse (formatted);
            appliedComplex = true;
            }
          else
            appliedComplex = false;
          }
        else
          appliedComplex = false;

        //Reformat the formatted value as a number when a named number format is set.
        val = valueRef.value;
        // When the field's first format code has a named number format, the \@ result is parsed
        // again as a number. If that fails, the \@ result is kept.
        if (appliedComplex && !ValueFactory.isEmptyValue (val))
          {
          int formatId = this.getCharIterable ().firstNonMaskedCode ();
          if (StringUtil.isNotEmpty (FieldOps2.getOrNull (NumberFormatTable.idToFormatName, formatId)))
            {
            Ref<ValueList2> ss = new Ref<ValueList2>(null);
            StyleNameReference cValue = new StyleNameReference (val.getQualifiedName ());
            boolean outFlag = tryFormatNumber (cValue, ss);
            ValueList2 res = ss.value;

            if (outFlag)
              val = res;
            }
          }
        }
      else
        appliedComplex = false;
      valueRef.value = val;
      valueRef.value = val;

      //3. Apply the character case formats.
      if (instruction.state.startNode.requireMainDocument ().getDocumentSettings () == null)
        throw new NullPointerException ();
      CharIterable ca = this.getCharIterable ();
      val = valueRef.value;
      boolean appliedCaseFormat = false;
      // Every case code in the format is applied in order, each to the previous result. For
      // example, upper case followed by first-letter capitalization.
      Iterator<Integer> ite = ca.iterator ();
      while (ite.hasNext ())
        {
        // Zero marks a code that is not a case format.
        int caseFormatId = NumberFormatTable.toCaseFormatId (ite.next ());
        if (caseFormatId != 0)
          {
          val = formatCase (val, caseFormatId);
          valueRef.value = val;
          appliedCaseFormat = true;
          }
        }
      val = valueRef.value;
      // No value gives a null result. The flag comes only from the numeric switch view.
      ret.value = (val != null) ? new MarkedReference (val, flagged) : null;
      // True if any of the three steps changed the value.
      return (appliedNumberFormat || appliedComplex || appliedCaseFormat);
    }

  /**
   * The byte argument is ignored. accepts is true only after seek stores a nonzero count, and
   * advance returns the stored state whatever count it is given.
   */
  public static final class ToggleState implements CharCursor2
	{
	public int state;

	public ToggleState (byte b)
		{
		}

	@Override
	public final boolean accepts (char c) 
		{
		return state != 0;
		}

	@Override
	public final int advance (int count) 
		{
		return state;
		}

	@Override
	public final void seek (int count) 
		{
		state = count;
		}
	}

	/**
	Applies a character case format to the value.
	@param s Input value.
	@param caseId Case format id.
	@return Formatted value.
	*/
	private ValueList2 formatCase (ValueList2 s, int caseId)
		{
		// Ids 1 to 5 are handled. Any other id throws IllegalStateException.
		switch (caseId)
			{
			case 1:
				{
				ArrayList<FormatChar> list = new ArrayList<FormatChar> (s.items.length);
				for (FormatChar ch : s.items)
					{
					list.add ((CaseAwareChar) ch.toUpper ());
					list.size ();
					}
				s = new ValueList2 (list);
				break;
				}
			case 2:
				{
				ArrayList<FormatChar> list = new ArrayList<FormatChar> (s.items.length);
				for (FormatChar ch : s.items)
					{
					list.add ((CaseAwareChar) ch.toLowerCase ());
					list.size ();
					}
				s = new ValueList2 (list);
				break;
				}
			case 3:
				{
				//Capitalize the first letter of each word and lower the rest.
				if (s == null)
					throw new NullPointerException ("s");
				ArrayList<FormatChar> list = new ArrayList<FormatChar> (0);
				for (FormatChar ch : s)
					{
					list.add ((CaseAwareChar) ch);
					list.size ();
					}
				// Whitespace ends a word. For example, "hELLO wORLD" becomes "Hello World".
				boolean inWord = false;
				for (int i = 0; i < list.size (); i++)
					{
					CaseAwareChar current = (CaseAwareChar) list.get (i);
					if (StringUtil.isWhiteSpace (current.value))
						inWord = false;
					else if (!inWord)
						{
						list.set (i, current.toUpper ());
						inWord = true;
						}
					else
						list.set (i, new CaseAwareChar (Character.toLowerCase (current.value), current.format));
					}
				s = new ValueList2 (list);
				break;
				}
			case 4:
				{
				//Capitalize the first letter.
				if (s == null)
					throw new NullPointerException ("s");
				ArrayList<FormatChar> list = new ArrayList<FormatChar> (0);
				for (FormatChar ch : s)
					{
					list.add ((CaseAwareChar) ch);
					list.size ();
					}
				// Only the first non-whitespace character changes. For example, "  abc DEF"
				// becomes "  Abc DEF".
				for (int i = 0; i < list.size (); i++)
					{
					CaseAwareChar current = (CaseAwareChar) list.get (i);
					if (!StringUtil.isWhiteSpace (current.value))
						{
						list.set (i, current.toUpper ());
						break;
						}
					}
				s = new ValueList2 (list);
				break;
				}
			case 5:
				{
				//Convert printable ASCII characters and spaces to their full width forms.
				if (!ValueFactory.isEmptyValue (s))
					{
					CharacterBuilder builder = new CharacterBuilder (0);
					for (FormatChar ch : s)
						{
						int code = ch.getChar ();
						// Codes 33..126 map to U+FF01..U+FF5E. For example, 'A' (0x41) minus 32 is
						// 0x21, which becomes U+FF21. A space maps to U+3000, and every other
						// character is copied unchanged.
						if (code > 32 && code < 127)
							{
							code -= 32;
							builder.appendCharWith ((char) (0xff00 | code), (CaseAwareChar) ch);
							continue;
							}
						if (code == 32)
							{
							builder.appendCharWith ('\u3000', (CaseAwareChar) ch);
							continue;
							}
						ByteUtil.addItem (builder.characters, (CaseAwareChar) ch);
						}
					// An empty input yields ValueList2.EMPTY.
					s = builder.toSequence ();
					}
				else
					s = ValueList2.EMPTY;
				break;
				}
			default:
				throw new IllegalStateException ("Unknown char case specified.");
			}

		return s;
		}
			
	/**
	 * Created once from the evaluator and cached. Later calls reuse the same instance.
	 */
	public CharIterable getCharIterable ()
		{
		if (charIterable == null)
			charIterable = new CharIterable (instruction.getCodeEvaluator ());

		return charIterable;
		}
	public CharIterable charIterable;

	public final ItemSupplier buildSupplier()
		{
		// Step 1: Build the basic controller.    
		ChildCollection controller = new ChildCollection ();

		// Step 2: Add the targets requested by the field format.
		for (int wc = getCharIterable ().getCount () - 1; wc >= 0; wc--)
			{
			// Walking from the last wildcard to the first and inserting at index 0 keeps the
			// targets in format order. containsType stops a second target of the same type from
			// being added.
			int code = getCharIterable ().getWildcardCode (wc);
			switch (code)
				{
				case 53:
					{
					PreviewTarget controls = new PreviewTarget (instruction);
					if (!controller.containsType (controls))
						controller.children.add (0, controls);
					break;
					}
				case 54:
					{
					FieldStreamSource observer = new FieldStreamSource (instruction);
					if (!controller.containsType (observer))
						controller.children.add (0, observer);
					break;
					}
				}
			}

		// Step 3: Without any target, fall back to the default one.
		if (controller.children.size () == 0)
			{
			// An instruction that supplies items itself becomes the only fallback target.
			ItemSupplier populateField = instruction instanceof ItemSupplier ? (ItemSupplier) instruction : null;
			if (populateField != null)
				{
				if (!controller.containsType (populateField))
					ByteUtil.addItem (controller.children, populateField);
				}
			else
				{
				// A preview target is added only for non-simple fields that have no \# switch.
				if (!TextUtils2.isSimpleField (instruction) && StringUtils2.isNullOrEmpty (instruction.getCodeEvaluator ().switchResult ("\\#", false)))
					{
					PreviewTarget controls = new PreviewTarget (instruction);
					if (!controller.containsType (controls))
						ByteUtil.addItem (controller.children, controls);
					}
				}
			}

		// Checkbox fields always get the shared provider appended last, even when other targets
		// were added.
		if (TextUtils2.isCheckBoxType (instruction.getFieldType ()))
			{
			ProviderHolder providerHolder = ProviderHolder.instance;
			if (!controller.containsType (providerHolder))
				ByteUtil.addItem (controller.children, providerHolder);
			}

		return controller;
		}

  }
