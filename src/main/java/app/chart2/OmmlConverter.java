/*
 * Converts trees of math elements (oMath, oMathPara and children such as f, d, sSub, nary, m) into
 * an in-memory math object model, and writes model objects back into elements. Reading starts at
 * convertNode or importMath, which pass each child to convertElement. convertElement picks a
 * converter by the child's position in TAG_NAMES. Each converter casts the node value to its
 * element data, converts its arguments recursively through convertNode, builds the model object
 * and then copies optional properties and control properties. Script argument sizes come back from
 * convertNodeWithArg through a one-element array. Writing goes the other way through createNode,
 * writeArgument, fillElement and writeMathParagraph, using MediaCache2 where reading uses
 * MediaCache.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.Nullable2;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotSupportedException;
import odf.elements.AccentProperties;
import odf.elements.AlternateContent2;
import odf.elements.BarPrParser;
import odf.elements.BorderBoxParser;
import odf.elements.BorderBoxProperties;
import odf.elements.BoxProperties;
import odf.elements.MathValue4;
import odf.elements.ByteValueProperty;
import odf.elements.CharValueElement;
import odf.elements.CtrlPrElement;
import odf.elements.CtrlProperties;
import odf.elements.ElementDataT;
import odf.elements.EquationArray;
import odf.elements.EquationArrayProperties;
import odf.elements.FractionParser;
import odf.elements.FunctionPropsElement;
import odf.elements.GroupCharProperties;
import odf.elements.GroupCharacterProps;
import odf.elements.LimitLowerPr;
import odf.elements.LimitRange;
import odf.elements.LimitUpper;
import odf.elements.MathAccent;
import odf.elements.MathAlignment;
import odf.elements.MathBar;
import odf.elements.MathDelimiterElement;
import odf.elements.MathElement2;
import odf.elements.MathElementList;
import odf.elements.MathFunction;
import odf.elements.MathLimitUpper;
import odf.elements.MathMatrixElement;
import odf.elements.MathNaryProps;
import odf.elements.MathPropsElement;
import odf.elements.MathRadicalElement;
import odf.elements.MathRunPropsParser;
import odf.elements.MathSubscript;
import odf.elements.MathValElement;
import odf.elements.MathValElement2;
import odf.elements.MathValElement3;
import odf.elements.MathValueElement;
import odf.elements.MathValueElement2;
import odf.elements.MathValueElement3;
import odf.elements.MathValueElement4;
import odf.elements.McPrElement;
import odf.elements.McPrElement2;
import odf.elements.NaryPrElementData;
import odf.elements.OMathParser;
import odf.elements.ParseState;
import odf.elements.PreScript;
import odf.elements.RadPrElement;
import odf.elements.RunElementData;
import odf.elements.StyleEntry;
import odf.elements.SubSupElement;
import odf.elements.SubSupProperties;
import odf.elements.SuperscriptPropsElement;
import odf.elements.TextCharacterProperties;
import odf.elements.UnsignedLongValue;

/**
 * Holds only static members, so the public constructor is never needed to convert anything.
 */
public class OmmlConverter {

	public OmmlConverter() { super(); }

		/**
		 * The position of each name here is the case number used by convertElement's switch, so
		 * the two must stay in the same order. For example "eqArr" is index 8 and "m" is index 18.
		 * An index with no case ends in NotSupportedException.
		 */
		public static final AttributeNames TAG_NAMES = new AttributeNames(
				"r", "f", "d",
				"sSub", "sSup", "sSubSup",
				"sPre", "rad", "eqArr",
				"func", "nary",
				"limLow", "limUpp",
				"acc", "bar", "box", "groupChr", "borderBox",
				"m");

		/**
		 * Casts the model object to MathElementBase, so any other Tag3 fails with
		 * ClassCastException. The element name comes from getText and the element data from
		 * createMathObject. A new RunPropertiesConverter over the cache is made for every call.
		 */
		public static StyleEntry createNode(Tag3 element, MediaCache2 cache) {
			RunPropertiesConverter converter = new RunPropertiesConverter(cache);
			MathElementBase elm = (MathElementBase) element;
			return new StyleEntry(
					elm.getText(DefaultTagged.instance),
					elm.createMathObject(converter));
		}

		/** Converts the math objects of one argument, in order, into one group. */
		public static Tag3 convertNode(OMathParser argument, MediaCache cache) {
			// A null argument still yields an OMathGroup, holding no items, so callers and model
			// constructors never receive null for an absent argument such as a missing radical
			// degree.
			PlotArea2 items = new PlotArea2();
			if (argument != null) {
				for (odf.elements.ChildEntry child : argument.childArray())
					convertElement(child, items, cache);
			}
			return new OMathGroup(items);
		}

		/**
		 * Writes a math argument (an e element) from a group, the inverse of convertNode: each object
		 * of the group, in order, becomes a child. An object that is not a group is written alone.
		 */
		public static void writeArgument(OMathParser argument, Tag3 element, MediaCache2 cache) {
			// A group is unpacked into its items so it is not written as one nested child; a
			// single object is wrapped in a one-item list so both cases share the loop below.
			Iterable<Tag3> items = element instanceof OMathGroup ? ((OMathGroup) element).items.items
					: java.util.Collections.singletonList(element);
			for (Tag3 item : items) {
				StyleEntry node = createNode(item, cache);
				// The name and value from createNode are copied into a ChildEntry, the child type
				// an argument holds.
				argument.children.appendItem(new odf.elements.ChildEntry(node.name, node.value));
			}
		}

		/**
		 * Writes the control properties of a math object (a ctrlPr element made by the factory):
		 * the run properties of its control character.
		 */
		public static void writeControlProps(ContentRef props, odf.elements.CtrlPropsParser.CtrlPropsFactory factory, MediaCache2 cache) {
			// Delegates to the overload below with a new ctrlPr element taken from the factory.
			writeControlProps(props, factory.createCtrlProps(), cache);
		}

		/** As above, into a ctrlPr element the caller already made. */
		public static void writeControlProps(ContentRef props, odf.elements.CtrlPropsParser ctrlPr, MediaCache2 cache) {
			// The run properties of the control character are read from props.outline and written
			// through the ctrlPr element's rPrFactory.
			ShapeStyleCopier.copyFromShape(props.outline, ctrlPr.rPrFactory, cache);
		}

		/** Writes the objects of a math group, in order, as the children of an oMath element. */
		public static void fillElement(OMathGroup group, odf.elements.MathElement math, MediaCache2 cache) {
			for (Tag3 item : group.items.items) {
				math.children.appendItem(createNode(item, cache));
			}
		}

		/**
		 * Writes a math paragraph (an oMathPara element): its justification when it is not the
		 * default 4, then each block as an oMath element. The inverse of the oMathPara read in
		 * MathContentBuilder.buildParagraphs.
		 */
		public static void writeMathParagraph(MathHolder paragraph, odf.elements.OMathParagraphElement element, MediaCache2 cache) {
			// Justification 4 is written by leaving mathParaPr alone, so only other values create
			// a JustificationElement. For example level 1 yields a mathParaPr whose justification
			// value is 1.
			if (paragraph.level != 4) {
				odf.elements.JustificationElement props = new odf.elements.JustificationElement();
				props.justification = new odf.elements.MathValue();
				props.justification.value = paragraph.level;
				element.mathParaPr = props;
			}
			for (StyledElement block : paragraph.blocks.toArray(new StyledElement[0])) {
				odf.elements.MathElement math = new odf.elements.MathElement();
				// Every block is assumed to be an OMathGroup; any other StyledElement fails here
				// with ClassCastException.
				fillElement((OMathGroup) block, math, cache);
				element.oMaths.appendItem(math);
			}
		}

		/** Reads the math objects of an oMath element, in order, into the group; the inverse of fillElement. */
		public static void importMath(OMathGroup group, odf.elements.MathElement math, MediaCache cache) {
			// Children are converted into a temporary list before any is added, so if a child
			// throws NotSupportedException the group is left unchanged.
			PlotArea2 items = new PlotArea2();
			for (StyleEntry child : math.children.toArray(new StyleEntry[0]))
				convertElement(child, items, cache);
			for (Tag3 item : items.items.toArray(new Tag3[0]))
				group.addItem(item);
		}

		/** As convertNode; an argument size set on the argument is handed back in index[0]. */
		public static Tag3 convertNodeWithArg(OMathParser argument, Nullable2[] index, MediaCache cache) {
			// index[0] is replaced only when argPr and its argSz are both present. Otherwise the
			// caller's Nullable2 stays as it was passed, which in every caller here is an empty
			// one.
			if (argument != null && argument.argPr != null && argument.argPr.argSz != null)
				index[0] = new Nullable2<Byte>(argument.argPr.argSz.value);
			return convertNode(argument, cache);
		}

		// Converters
		public static void convertElement(StyleEntry node, ItemCollection2 items, MediaCache cache) {
			MathElementBase parsed;
			// The element name, without any namespace prefix, selects the converter below.
			int token = TAG_NAMES.indexOf(node.name);
			switch (token) {
			case 0: // "r"
				// A run can add zero, one or several items itself, so it returns instead of going
				// through parsed.
				convertRunToText(node, items, cache);
				return;
			case 1: // "f"
				parsed = convertFractionToDivide(node, cache);
				break;
			case 2: // "d"
				parsed = convertDelimiterToFenced(node, cache);
				break;
				
				
			case 3: // "sSub" Subscript
				parsed = convertSubscript(node, cache);
				break;
			case 4: // "sSup" Superscript
				parsed = convertSuperscript(node, cache);
				break;
			case 5: // "sSubSup" SubScript-SupScript
				parsed = convertSubSup(node, cache);
				break;
			case 6: //"sPre" Pre
				parsed = convertPre(node, cache);
				break;
			case 7: // "rad" Radical
				parsed = convertRadical(node, cache);
				break;
			case 8: // "eqArr"	Equation Array
				// An equation array is added directly rather than through parsed, and returns like
				// the run case.
				items.addItem(convertEquationArray(node, cache));
				return;
				
				
			case 9: // "func" Function
				parsed = convertFunction(node, cache);
				break;
			case 10: // "nary" N-Ary
				parsed = convertNary(node, cache);
				break;
			case 11: // "limLow" Limit Lower
				parsed = convertLimitLower(node, cache);
				break;
			case 12: // "limUpp" Limit Upper
				parsed = convertLimitUpper(node, cache);
				break;
				
				
			case 13: // "acc" Accent
				parsed = convertAccent(node, cache);
				break;
			case 14: // "bar"
				parsed = convertBar(node, cache);
				break;
			case 15: // "box"	Box
				parsed = convertBox(node, cache);
				break;
			case 16: // "groupChr" Group Character
				parsed = convertGroupChar(node, cache);
				break;
			case 17: // "borderBox"	Border-Box
				parsed = convertBorderBox(node, cache);
				break;
			case 18: // "m"	Matrix
				parsed = convertMatrixToTable(node, cache);
				break;
				
				
			default:
				String message = StringUtils.format("The type {0} not yet supported", node.name);
				// Any element name outside TAG_NAMES ends conversion of the whole tree with this
				// exception.
				throw new NotSupportedException(message);
			}
			// Every branch that breaks out of the switch adds exactly one object for its element.
			items.addItem(parsed);
		}

		// Converter Implementations
			// Text: adds one item per text part of the run
			private static void convertRunToText(StyleEntry node, ItemCollection2 items, MediaCache cache) {
				// Collects the text parts of the run into one portion, applies the run properties
				// to its shared format, then emits one MathText per part.
				RunElementData data = (RunElementData) node.value;
				TextPortion2 portion = new TextPortion2();
				Object mapper = TypeMapper.TYPE_TOKEN;

				for (StyleEntry e : data.contentItems.toArray(new StyleEntry[0])) {
					// Strips any namespace prefix after the last colon, so "m:t" becomes "t" and
					// "t" stays as it is.
					int index = StringUtils.lastIndexOfChar(e.name, ':');
					String typeName = (index == -1) ? e.name : StringUtils.substringFrom(e.name, index + 1);
					// Code 0 is the only accepted part type; any other part makes the whole run
					// fail.
					int code = TypeMapper.TYPE_TOKEN.lookup(typeName);

					switch (code) {
					case 0:
						// Keeps the text together with its space setting from the parsed part.
						portion.body.appendItem(new NamedIndex(((ParseState) e.value).text, ((ParseState) e.value).space));
						break;
					default:
						String message = StringUtils.format("The type {0} not yet supported", e.name);
						throw new NotSupportedException(message);
					}
				}

				// The run properties are applied once, to the portion's format, after all parts
				// are collected. Every MathText built below therefore receives that same format
				// object.
				TextCharacterProperties props = data.runProps2;
				if (props != null)
					ShapeStyleCopier.applyToShape(portion.format, props, cache);

				// castOrNull skips body entries that are not NamedIndex, so only text parts become
				// items.
				ObjectIterator<ParserMarker> iterator = ObjectIterator.of(portion.body.iterator());
				try {
					while (iterator.hasNext()) {
						NamedIndex node2 = ObjectConverter.castOrNull(iterator.next(), NamedIndex.class);
						if (node2 != null)
							items.addItem(new MathText(node2.text, portion.format));
					}
				} finally {
					// dispose runs only when the iterator is also a Callback, and it runs in
					// finally so it happens even when adding an item throws.
					if (ObjectConverter.isInstance(iterator, Callback.class))
						iterator.dispose();
				}
			}

			// Fractions
			private static CompositeEffect convertFractionToDivide(StyleEntry node, MediaCache cache) {
				FractionParser data = (FractionParser) node.value;
				OMathParser dividedExpression = data.numerator;
				OMathParser divisorExpression = data.denominator;

				// Numerator and denominator are converted first, because the CompositeEffect is
				// built from both.
				Tag3 dividedParsed = convertNode(dividedExpression, cache);
				Tag3 divisorParsed = convertNode(divisorExpression, cache);
				CompositeEffect divide = new CompositeEffect(dividedParsed, divisorParsed);

				MathRunPropsParser fractionProps = data.fPr;
				if (fractionProps != null) {
					MathValueElement2 type = fractionProps.type;
					if (type != null) {
						// A type value of 0 is stored as mode 1, and any other value is kept. For
						// example 0 becomes 1 and 2 stays 2.
						int mode = type.value;
						divide.mode = (mode == 0) ? 1
								: mode;
					}

					// Control properties are read only when fPr exists; without it the fraction
					// keeps the defaults of its state.
					CtrlPropsConverter.convertProps(divide.state, data.fPr.ctrlPr, cache);
				}

				return divide;
			}

			private static FencedExpression convertDelimiterToFenced(StyleEntry node, MediaCache cache) {
				MathDelimiterElement data = (MathDelimiterElement) node.value;
				ResizableArray<Tag3> items = new ResizableArray<>();

				// Each e argument becomes one item, in document order, so the separator character
				// falls between consecutive items.
				for (OMathParser e : data.elements.toArray(new OMathParser[0])) {
					Tag3 node2 = convertNode(e, cache);
					items.appendItem(node2);
				}

				FencedExpression fenced = new FencedExpression(items);

				ElementDataT props = data.dPr;
				if (props != null) {
					CharValueElement begChr = props.begChr;
					if (begChr != null)
						fenced.openChar = begChr.value;

					CharValueElement sepChr = props.sepChr;
					if (sepChr != null)
						fenced.separatorChar = sepChr.value;

					CharValueElement endChr = props.endChr;
					if (endChr != null)
						fenced.closeChar = endChr.value;

					MathValueElement grow = props.grow;
					if (grow != null) {
						int val = grow.value;
						// Only grow values 0 and 1 make the delimiters stretchy; any other value
						// sets stretchy to false.
						fenced.stretchy = (val == 0
								|| val == 1);
					}

					MathValElement shape = props.shp;
					if (shape != null) {
						int val = shape.val;
						// The shape value maps 0 and 1 to size mode 0 and 2 to mode 1. Anything
						// else also gives 0.
						fenced.sizeMode = (val == 0
								|| val == 1) ? 0
										: (val == 2) ? 1
												: 0;
					}

					// Control properties go into the spacing object of the fenced expression.
					CtrlPropsConverter.convertProps(fenced.spacing, data.dPr.ctrlPr, cache);
				}
				return fenced;
			}

			private static SuperscriptElement convertSuperscript(StyleEntry node, MediaCache cache) {
				odf.elements.SuperscriptElement data = (odf.elements.SuperscriptElement) node.value;

				// Java has no out parameters, so the optional argument size travels in a
				// one-element array that convertNodeWithArg may fill. The array's content is read
				// back after the call.
				Nullable2<Byte> superscriptIndex = new Nullable2<>();
				Nullable2[] tempRef_superscriptIndex = new Nullable2[] { superscriptIndex };
				// Only the script argument can carry a size; the base is converted with plain
				// convertNode.
				Tag3 baseElement = convertNode(data.base, cache);
				Tag3 superscriptSide = convertNodeWithArg(data.superscript, tempRef_superscriptIndex, cache);
				superscriptIndex = tempRef_superscriptIndex[0];

				SuperscriptElement superscript = new SuperscriptElement(baseElement, superscriptSide);
				// The size is set on the script argument only when argSz was present in the
				// source.
				if (superscriptIndex.hasValue)
					superscript.argument.setArgumentSize(superscriptIndex.getValueOrThrow());

				// Without supPr the superscript keeps the defaults of its list.
				SuperscriptPropsElement supProps = data.supProps;
				if (supProps != null) {
					CtrlPropsConverter.convertProps(superscript.list, supProps.ctrlPrElement, cache);
				}

				return superscript;
			}

			private static SubscriptElement convertSubscript(StyleEntry node, MediaCache cache) {
				MathSubscript data = (MathSubscript) node.value;

				Nullable2<Byte> subscriptIndex = new Nullable2<>();
				Nullable2[] tempRef_subscriptIndex = new Nullable2[] { subscriptIndex };
				Tag3 baseElement = convertNode(data.base, cache);
				// As for superscripts, the size found on the subscript argument returns through
				// the one-element array.
				Tag3 subscriptSide = convertNodeWithArg(data.subscript, tempRef_subscriptIndex, cache);
				subscriptIndex = tempRef_subscriptIndex[0];

				SubscriptElement subscript = new SubscriptElement(baseElement, subscriptSide);
				// The size is applied to the script side only when the source set one.
				if (subscriptIndex.hasValue)
					subscript.script.setArgumentSize(subscriptIndex.getValueOrThrow());

				CtrlPrElement subPr = data.subPr;
				if (subPr != null) {
					CtrlPropsConverter.convertProps(subscript.list, subPr.content, cache);
				}

				return subscript;
			}

			private static SubSupFormula convertSubSup(StyleEntry node, MediaCache cache) {
				SubSupElement data = (SubSupElement) node.value;

				Nullable2<Byte> subscriptIndex = new Nullable2<>();
				Nullable2[] tempRef_subscriptIndex = new Nullable2[] { subscriptIndex };
				Nullable2<Byte> superscriptIndex = new Nullable2<>();
				Nullable2[] tempRef_superscriptIndex = new Nullable2[] { superscriptIndex };
				// Arguments are converted in the order base, subscript, superscript, each script
				// with its own array for its size.
				Tag3 baseElement = convertNode(data.baseElement, cache);
				Tag3 subscriptSide = convertNodeWithArg(data.subElement, tempRef_subscriptIndex, cache);
				Tag3 superscriptSide = convertNodeWithArg(data.supElement, tempRef_superscriptIndex, cache);
				subscriptIndex = tempRef_subscriptIndex[0];
				superscriptIndex = tempRef_superscriptIndex[0];

				SubSupFormula subSup = new SubSupFormula(baseElement, subscriptSide, superscriptSide);
				if (subscriptIndex.hasValue)
					subSup.subscript.setArgumentSize(subscriptIndex.getValueOrThrow());

				if (superscriptIndex.hasValue)
					subSup.superscript.setArgumentSize(superscriptIndex.getValueOrThrow());

				SubSupProperties props = data.subSupPr;
				if (props != null) {
					// isInline is assigned only when subSupPr exists, and then defaults to false
					// when alnScr is absent. alnScr values 0 or 1 give true, and other values give
					// false.
					boolean inline = false;
					MathValueElement alnScr = props.alnScr;
					if (alnScr != null) {
						int val = alnScr.value;
						inline = (val == 0
								|| val == 1);
					}
					subSup.isInline = inline;
					CtrlPropsConverter.convertProps(subSup.list, data.subSupPr.ctrlPr, cache);
				}

				return subSup;
			}

			private static PreElement convertPre(StyleEntry node, MediaCache cache) {
				PreScript data = (PreScript) node.value;

				Nullable2<Byte> subscriptIndex = new Nullable2<>();
				Nullable2[] tempRef_subscriptIndex = new Nullable2[] { subscriptIndex };
				Nullable2<Byte> superscriptIndex = new Nullable2<>();
				Nullable2[] tempRef_superscriptIndex = new Nullable2[] { superscriptIndex };
				// The pre-script uses the same order as sSubSup: base, then sub, then sup.
				Tag3 baseElement = convertNode(data.element, cache);
				Tag3 subscriptSide = convertNodeWithArg(data.sub, tempRef_subscriptIndex, cache);
				Tag3 superscriptSide = convertNodeWithArg(data.sup, tempRef_superscriptIndex, cache);
				subscriptIndex = tempRef_subscriptIndex[0];
				superscriptIndex = tempRef_superscriptIndex[0];

				PreElement subSup = new PreElement(baseElement, subscriptSide, superscriptSide);
				// The subscript size goes to firstPr and the superscript size to secondPr.
				if (subscriptIndex.hasValue)
					subSup.firstPr.setArgumentSize(subscriptIndex.getValueOrThrow());

				if (superscriptIndex.hasValue)
					subSup.secondPr.setArgumentSize(superscriptIndex.getValueOrThrow());

				CtrlProperties props = data.sPrePr;
				if (props != null) {
					CtrlPropsConverter.convertProps(subSup.list, props.ctrlPr, cache);
				}

				return subSup;
			}

			private static OverlayFill convertRadical(StyleEntry node, MediaCache cache) {
				MathRadicalElement data = (MathRadicalElement) node.value;
				Tag3 baseElement = convertNode(data.base, cache);
				// A missing degree still converts, through convertNode, to an empty group.
				Tag3 degree = convertNode(data.deg, cache);
				OverlayFill radical = new OverlayFill(baseElement, degree);

				RadPrElement props = data.radPr;
				if (props != null) {
					// hasFill is taken from degHide through MathUtil.toFlag, and only when radPr
					// is present.
					radical.hasFill = MathUtil.toFlag(props.degHide);

					CtrlPropsConverter.convertProps(radical.colorMap, data.radPr.ctrlPr, cache);
				}

				return radical;
			}

			private static EqArray convertEquationArray(StyleEntry node, MediaCache cache) {
				EquationArray data = (EquationArray) node.value;

				// align stays null when the array has no eqArrPr, and the EqArray is then built
				// with null properties.
				StyleSnapshot align = null;
				EquationArrayProperties props = data.eqArrPr;
				if (props != null) {
					align = new StyleSnapshot();

					MathValueElement3 baseJc = props.baseJc;
					if (baseJc != null)
						align.index = baseJc.value;

					align.visible = MathUtil.toFlag(props.maxDist);
					align.locked = MathUtil.toFlag(props.objDist);

					ByteValueProperty rSpRule = props.rSpRule;
					if (rSpRule != null)
						align.depth = rSpRule.value & 0xff;

					UnsignedLongValue rSp = props.rSp;
					// Set only when rSp is present; otherwise align.offset keeps its default.
					if (rSp != null)
						align.offset = rSp.value;

					CtrlPropsConverter.convertProps(align.fill, props.ctrlPr, cache);
				}

				ResizableArray<Tag3> elements = new ResizableArray<>();
				if (data.elements.toArray(new OMathParser[0]) != null) {
					// Each e argument becomes one row of the array, in order.
					for (OMathParser e : data.elements.toArray(new OMathParser[0])) {
						Tag3 node2 = convertNode(e, cache);
						elements.appendItem(node2);
					}
				}
				return new EqArray(elements, align);
			}

			// Functions
			private static FunctionExpression convertFunction(StyleEntry node, MediaCache cache) {
				MathFunction data = (MathFunction) node.value;
				// The function name and its argument are converted separately and kept in that
				// order by FunctionExpression.
				Tag3 name = convertNode(data.name, cache);
				Tag3 expression = convertNode(data.expression, cache);
				FunctionExpression func = new FunctionExpression(name, expression);

				FunctionPropsElement props = data.functionProps;
				if (props != null) {
					CtrlPropsConverter.convertProps(func.formatting, props.ctrlPr, cache);
				}

				return func;
			}

			private static NaryNode convertNary(StyleEntry naryNode, MediaCache cache) {
				MathNaryProps elementData = (MathNaryProps) naryNode.value;

				// runProps stays null when naryPr is absent, and the NaryNode receives null.
				TextRunProperties2 runProps = null;
				NaryPrElementData props = elementData.naryPr;
				if (props != null) {
					runProps = new TextRunProperties2();

					CharValueElement chrVal = props.chrElement;
					// A missing chr gives the character '\0', and a missing limLoc gives size 0.
					runProps.character = (chrVal == null) ? '\0'
							: chrVal.value;
					MathValueElement4 limLoc = props.limLocElement;
					runProps.size = (limLoc == null) ? 0 : limLoc.value;
					runProps.bold = MathUtil.toFlag(props.growElement);
					runProps.italic = MathUtil.toFlag(props.subHideElement);
					runProps.underline = MathUtil.toFlag(props.supHideElement);
					// Control properties are read only along with naryPr, into the attributes of
					// runProps.
					CtrlPropsConverter.convertProps(runProps.attributes, props.ctrlPrElement, cache);
				}

				Nullable2<Byte> subscriptIndex = new Nullable2<>();
				Nullable2[] tempRef_subscriptIndex = new Nullable2[] { subscriptIndex };
				Nullable2<Byte> superscriptIndex = new Nullable2<>();
				Nullable2[] tempRef_superscriptIndex = new Nullable2[] { superscriptIndex };
				// Base first, then lower and upper limits. Each limit may return an argument size
				// through its array.
				Tag3 baseElement = convertNode(elementData.eElem, cache);
				Tag3 subscriptSide = convertNodeWithArg(elementData.subElem, tempRef_subscriptIndex,
						cache);
				Tag3 superscriptSide = convertNodeWithArg(elementData.supElem, tempRef_superscriptIndex,
						cache);
				subscriptIndex = tempRef_subscriptIndex[0];
				superscriptIndex = tempRef_superscriptIndex[0];

				NaryNode nary = new NaryNode(baseElement, subscriptSide, superscriptSide,
						runProps);
				if (subscriptIndex.hasValue) {
					// A size is applied only when the source set one and the bound has a non-null
					// argumentSpec; otherwise it is dropped.
					if (nary.lowerBound.argumentSpec != null)
						nary.lowerBound.setArgumentSize(subscriptIndex.getValueOrThrow());
				}

				if (superscriptIndex.hasValue) {
					if (nary.upperBound.argumentSpec != null)
						nary.upperBound.setArgumentSize(superscriptIndex.getValueOrThrow());
				}

				return nary;
			}

			private static LimitElement convertLimitLower(StyleEntry node, MediaCache cache) {
				LimitRange data = (LimitRange) node.value;
				Tag3 baseElement = convertNode(data.exponent, cache);
				Tag3 limitNode = convertNode(data.limit, cache);
				// The last constructor argument tells lower limits (false) from upper limits
				// (true), which share the LimitElement type.
				LimitElement limit = new LimitElement(baseElement, limitNode, false);

				LimitLowerPr props = data.lowerLimitProperties;
				if (props != null) {
					CtrlPropsConverter.convertProps(limit.props, props.ctrlPr, cache);
				}

				return limit;
			}

			private static LimitElement convertLimitUpper(StyleEntry node, MediaCache cache) {
				LimitUpper data = (LimitUpper) node.value;
				Tag3 baseElement = convertNode(data.eElement, cache);
				Tag3 limitNode = convertNode(data.limElement, cache);
				// Same as the lower limit, with the flag true and the data taken from the limUpp
				// element's own fields.
				LimitElement limit = new LimitElement(baseElement, limitNode, true);

				MathLimitUpper props = data.properties;
				if (props != null) {
					CtrlPropsConverter.convertProps(limit.props, props.ctrlPr, cache);
				}

				return limit;
			}

			private static CombiningAccent convertAccent(StyleEntry node, MediaCache cache) {
				MathAccent data = (MathAccent) node.value;
				// A node without element data is rejected before any argument is converted.
				if (data == null)
					throw new ArgumentNullException("accElementData");

				Tag3 baseElement = convertNode(data.element, cache);
				CombiningAccent accent = new CombiningAccent(baseElement);

				AccentProperties props = data.accPr;
				if (props != null) {
					CharValueElement chr = props.chr;
					// Without chr the accent keeps whatever combining character its constructor
					// chose.
					if (chr != null)
						accent.setCombiningChar(chr.value);

					CtrlPropsConverter.convertProps(accent.settings, data.accPr.ctrlPr, cache);
				}
				return accent;
			}

			private static BorderBoxShape convertBar(StyleEntry node, MediaCache cache) {
				MathBar data = (MathBar) node.value;
				if (data == null)
					throw new ArgumentNullException("elementData");

				Tag3 baseElement = convertNode(data.base, cache);
				BorderBoxShape accent = new BorderBoxShape(baseElement);

				BarPrParser props = data.barPr;
				if (props != null) {
					MathValElement2 pos = props.posNode;
					// The pos value is copied unchanged into layoutMode.
					if (pos != null)
						accent.layoutMode = pos.mathVal;

					// Control properties of the bar go into its builder.
					CtrlPropsConverter.convertProps(accent.builder, data.barPr.ctrlPrNode, cache);
				}
				return accent;
			}

			private static BoxElementBuilder convertBox(StyleEntry node, MediaCache cache) {
				MathElement2 data = (MathElement2) node.value;
				if (data == null)
					throw new ArgumentNullException("elementData");

				Tag3 baseElement = convertNode(data.element, cache);
				BoxElementBuilder accent = new BoxElementBuilder(baseElement);

				BoxProperties props = data.boxPr;
				if (props != null) {
					accent.noBreak = MathUtil.toFlag(props.opEmu);

					boolean opEmu = false;
					MathValueElement noBreak = props.noBreak;
					if (noBreak != null) {
						int val = noBreak.value;
						opEmu = (val == 1 || val == 0);
					}
					accent.opEmu = opEmu;
					accent.diff = MathUtil.toFlag(props.diff);
					accent.alignFlag = MathUtil.toFlag(props.aln);

					MathAlignment align = props.brk;
					// The brk alignment is copied only when present; otherwise justification keeps
					// its default.
					if (align != null)
						accent.justification = align.alignment;

					CtrlPropsConverter.convertProps(accent.ctrlProperties, props.ctrlPr, cache);
				}
				return accent;
			}

			private static GroupCharacter convertGroupChar(StyleEntry node, MediaCache cache) {
				GroupCharacterProps data = (GroupCharacterProps) node.value;
				if (data == null)
					throw new ArgumentNullException("elementData");

				// These defaults hold only when groupPr is absent altogether. Once groupPr exists,
				// a missing chr gives 0, a missing pos gives 2 and a missing vertJc gives 2.
				int character = '\u23DF';
				int alignment = 2;
				int orientation = 1;

				GroupCharProperties props = data.groupProps;
				if (props != null) {
					CharValueElement chr = props.chr;
					character = (chr != null) ? chr.value : 0;

					MathValElement pos = data.groupProps.pos;
					alignment = (pos != null) ? pos.val : 2;

					MathValElement vertJc = data.groupProps.vertJc;
					orientation = (vertJc != null) ? vertJc.val : 2;
				}

				// The base is converted after the properties are read. The character is narrowed
				// to char when the GroupCharacter is built.
				Tag3 baseElement = convertNode(data.groupContent, cache);
				GroupCharacter accent = new GroupCharacter(baseElement, (char) character, alignment,
						orientation);

				GroupCharProperties groupProps = data.groupProps;
				if (groupProps != null) {
					// Control properties are applied after construction, because they target the
					// buffer of the new object.
					CtrlPropsConverter.convertProps(accent.buffer, groupProps.ctrlPr, cache);
				}

				return accent;
			}

			private static BorderBoxStyle convertBorderBox(StyleEntry node, MediaCache cache) {
				BorderBoxParser data = (BorderBoxParser) node.value;
				if (data == null)
					throw new ArgumentNullException("elementData");

				Tag3 baseElement = convertNode(data.eqElement, cache);
				BorderBoxStyle accent = new BorderBoxStyle(baseElement);

				BorderBoxProperties props = data.borderPr;
				if (props != null) {
					// Each of the eight hide and strike settings is turned into a flag by
					// MathUtil.toFlag and stored in its own field.
					accent.flipHorizontal = MathUtil.toFlag(props.hideTop);
					accent.flipVertical = MathUtil.toFlag(data.borderPr.hideBot);
					accent.rotated = MathUtil.toFlag(data.borderPr.hideLeft);
					accent.hidden = MathUtil.toFlag(data.borderPr.hideRight);
					accent.locked = MathUtil.toFlag(data.borderPr.strikeH);
					accent.selected = MathUtil.toFlag(data.borderPr.strikeV);
					accent.visible = MathUtil.toFlag(data.borderPr.strikeBLTR);
					accent.grouped = MathUtil.toFlag(data.borderPr.strikeTLBR);

					// Control properties are read last, into the state of the border box.
					CtrlPropsConverter.convertProps(accent.state, data.borderPr.ctrlPr, cache);
				}

				return accent;
			}

			// Matrices Implementations
			private static TableGrid2 convertMatrixToTable(StyleEntry node, MediaCache cache) {
				MathMatrixElement data = (MathMatrixElement) node.value;
				if (data == null)
					throw new ArgumentNullException("elementData");

				// The row count is the number of mr rows. Rows are converted to an array here and
				// again later, before the cells are filled.
				int rowsCount = data.matrixRows.toArray(new MathElementList[0]).length;
				// Without mcs the matrix has one column and no explicit alignments.
				int columnsCount = 1;

				ResizableArray<Integer> alignments = new ResizableArray<>();
				MathPropsElement props = data.matrixProps;
				if (props != null) {
					AlternateContent2 mcs = props.mcsElement;
					if (mcs != null) {
						// Each mc entry adds its count of columns, all sharing its mcJc, which
						// defaults to 2 when absent. An entry without content or count adds one
						// column with its mcJc, or 2. For example, counts {2 with mcJc 1, none}
						// give 3 columns with alignments [1, 1, 2].
						columnsCount = 0;
						for (McPrElement mcPr : mcs.alternates.toArray(new McPrElement[0])) {
							McPrElement2 content = mcPr.content;
							if (content != null) {
								MathValue4 countRef = content.countElement;
								if (countRef != null) {
									// The count is a byte, so it is masked below to read 0 to 255;
									// a count of 0 adds no columns.
									byte count = countRef.value;

									MathValElement3 mcJc = content.mcJcElement;
									int alignment = (mcJc != null) ? mcJc.value : 2;

									int currentCount = count & 0xff;
									columnsCount += currentCount;

									for (int i = 0; i < currentCount; i++)
										alignments.appendItem(alignment);

									continue;
								}
							}

							// Reached when the entry has no content or no count. It then adds one
							// column.
							columnsCount += 1;
							alignments.appendItem((content != null && content.mcJcElement != null) ? content.mcJcElement.value : 2);
						}
					}
				}

				// The grid is sized before any cell is filled. For example 2 rows and mc counts
				// adding up to 3 give a 2 by 3 grid.
				TableGrid2 matrix = new TableGrid2(rowsCount, columnsCount);

				int index = 0;
				ResizableArray.Enumerator iterator = alignments.iterator();
				try {
					while (iterator.hasNext()) {
						Object item = iterator.next();
						ObjectConverter.ensureNotNull(item);
						// Column alignments are applied in order, one per call, using the running
						// column index, a length of 1 and that column's alignment.
						matrix.fillRange(index, 1L, (Integer) item);
						index++;
					}
				} finally {
					ObjectConverter.isInstance(iterator, Callback.class);
				}

				// props is read again because the properties are applied only after the grid
				// exists.
				props = data.matrixProps;
				if (props != null) {
					MathValueElement3 baseJc = props.baseJcElement;
					if (baseJc != null)
						matrix.marker = baseJc.value;

					MathValueElement plcHide = props.plcHideElement;
					if (plcHide != null)
						matrix.flag = MathUtil.toFlag(plcHide);

					ByteValueProperty rSpRule = props.rSpRuleElement;
					// rSpRule and cGpRule are masked to unsigned values, just as count and rSpRule
					// were above.
					if (rSpRule != null)
						matrix.style = rSpRule.value & 0xff;

					UnsignedLongValue rSp = props.rSpElement;
					if (rSp != null)
						matrix.offset = rSp.value;

					ByteValueProperty cGpRule = props.cGpRuleElement;
					if (cGpRule != null)
						matrix.kind = cGpRule.value & 0xff;

					UnsignedLongValue cSp = props.cSpElement;
					if (cSp != null)
						matrix.size = cSp.value;

					UnsignedLongValue cGp = props.cGpElement;
					if (cGp != null)
						matrix.position = cGp.value;

					// Control properties of the matrix go into its properties object.
					CtrlPropsConverter.convertProps(matrix.properties, props.ctrlPrElement, cache);
				}
				// Cells are filled row by row. Each e element in a row goes to the next column, so
				// the element at row i, position j lands in cell (i, j).
				MathElementList[] rows = data.matrixRows.toArray(new MathElementList[0]);
				index = 0;
				for (MathElementList e : rows) {
					OMathParser[] elements = e.elements.toArray(new OMathParser[0]);
					int columnIndex = 0;
					for (OMathParser ex : elements) {
						Tag3 node2 = convertNode(ex, cache);
						matrix.cells.getAt(index).setItem(columnIndex, node2);
						columnIndex++;
					}
					index++;
				}
				return matrix;
			}

}
