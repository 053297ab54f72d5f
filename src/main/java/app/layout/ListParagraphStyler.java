/*
 * Fills a ParagraphFormat from either the HTML renderer's current element or a resolved style.
 * applyTo gives li elements, and p elements whose first class is msonormal, spacing of 5.0 before
 * and after with the auto flags on. It then lets box-model margins replace indents and spacing
 * side by side, and applies line height last. applyRules uses the resolved style alone: it applies
 * line height, then each margin whose length resolves to a set value.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.MathUtil2;
import app.codec2.StringUtils2;

	/**
Sets paragraph spacing and indents from the element and its style.
*/
public final class ListParagraphStyler extends BlockStyleHelper
        {
        /**
        Creates a new instance of the class.
        */
        public ListParagraphStyler ()
                {
                // Nothing to do.
                }

        /**
        Applies style rules to paragraph.

        @param format Paragraph format.
        @param stylist Renderer holding the current element.
        */
        @Override
        public final void applyTo (ParagraphFormat format, HtmlRenderer stylist)
                {
                //Set spacing for list items.
                Descriptor element = stylist.currentElement ();
                // Besides the auto spacing, li items get indent unit 2 and a first-line indent of
                // 12.0. The margin block below can still overwrite the spacing.
                if ("li".equals (element.getTagName ()))
                        {
                        format.setSpaceBefore (5.0);
                        format.setSpaceBeforeAuto (true);
                        format.setSpaceAfter (5.0);
                        format.setSpaceAfterAuto (true);
                        format.setIndentUnit (2);
                        format.setFirstLineIndent (12.0);
                        }

                //Paragraphs of the MsoNormal class get automatic spacing.
                if ("p".equals (element.getTagName ()))
                        {
                        String[] classes = element.getClassNames ();
                        // Only the first class name counts, compared lower-cased, and an element
                        // with no classes is skipped. For example, "MsoNormal other" matches but
                        // "other MsoNormal" does not.
                        if (classes.length > 0 && "msonormal".equals (StringUtils2.toLowerInvariant (classes[0])))
                                {
                                format.setSpaceBefore (5.0);
                                format.setSpaceBeforeAuto (true);
                                format.setSpaceAfter (5.0);
                                format.setSpaceAfterAuto (true);
                                }
                        }

                // Each side is written only when its has-flag is set, so unset sides keep the
                // values chosen above for li or msonormal.
                SideProperties padding = stylist.boxModel.getMargins ().swapSides (0, format.isKeepTogether ());
                if (padding.hasLeft)
                        format.setLeftIndent (padding.leftValue);
                if (padding.hasRight)
                        format.setRightIndent (padding.rightValue);
                if (padding.hasTop)
                        {
                        // An explicit top margin replaces the 5.0 default and clears the auto flag
                        // that the li or msonormal branch turned on.
                        format.setSpaceBefore (padding.topValue);
                        format.setSpaceBeforeAuto (false);
                        }
                if (padding.hasBottom)
                        {
                        format.setSpaceAfter (padding.bottomValue);
                        format.setSpaceAfterAuto (false);
                        }

                //Set line height.
                StyleProperties style = stylist.currentStyle ();
                // Line height is applied after all spacing and indents.
                app.codec2.UnplacedHelpers.applyLineHeight(style, format);
                }

        /**
        Applies resolved style rules to paragraph.

        @param paragraph Paragraph format.
        @param style Resolved style.
        */
        @Override
        public final void applyRules (ParagraphFormat paragraph, StyleProperties style)
                {
                // Here line height comes first, and the margins below touch only spacing and
                // indents.
                app.codec2.UnplacedHelpers.applyLineHeight(style, paragraph);

                CssValue mt = BlockStyleHelper.getValue (style, "margin-top");
                if (mt != null)
                        {
                        double marginTop = CssUtil2.resolveLength (mt);
                        // A length that resolves to the unset marker is ignored, so the paragraph
                        // keeps its earlier space-before and auto flag.
                        if (!MathUtil2.isUnset (marginTop))
                                {
                                paragraph.setSpaceBefore (marginTop);
                                paragraph.setSpaceBeforeAuto (false);
                                }
                        }

                CssValue mr = BlockStyleHelper.getValue (style, "margin-right");
                if (mr != null)
                        {
                        double marginRight = CssUtil2.resolveLength (mr);
                        // The right margin sets only the right indent, since there is no auto flag
                        // for indents.
                        if (!MathUtil2.isUnset (marginRight))
                                paragraph.setRightIndent (marginRight);
                        }

                CssValue mb = BlockStyleHelper.getValue (style, "margin-bottom");
                if (mb != null)
                        {
                        double marginBottom = CssUtil2.resolveLength (mb);
                        if (!MathUtil2.isUnset (marginBottom))
                                {
                                paragraph.setSpaceAfter (marginBottom);
                                paragraph.setSpaceAfterAuto (false);
                                }
                        }

                CssValue ml = BlockStyleHelper.getValue (style, "margin-left");
                if (ml != null)
                        {
                        double marginLeft = CssUtil2.resolveLength (ml);
                        // The left margin sets the left indent only and leaves the first-line
                        // indent as it was.
                        if (!MathUtil2.isUnset (marginLeft))
                                {
                                paragraph.setLeftIndent (marginLeft);
                                }
                        }
                }
        }
