/*
 * Walks a markup element tree and collects a table model: rows (DataSeries) holding cells
 * (LayoutNode3), columns (StyleContext4) tied to column groups, and captions. processElement
 * recurses through child elements and pushes each onto the layout context's state, so getRootStyle
 * and getLevel describe the current element. Elements are classified by tag name, and also by
 * level code once inTable is set. pendingRow and pendingColumnGroup carry a section's or group's
 * style down to the rows and columns made inside it, and tableColumns records the widest row.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.MathUtil2;
import app.codec2.NameMatcher;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class TableBuilder2 {

	public StyleWriter2
				   layoutContext;
	public ArrayList<DataSeries>
					rows;
	public boolean
					inTable;
	public ArrayList<CaptionPlacement>
					captions;
	public ArrayList<StyleContext4>
					columns;
	public BorderSet6
					tableStyle;
	public boolean
					collapseBorders;
	public int
					tableColumns;
	public boolean
					tableStarted,
					spansPending;

	public CssStyleContext
					pendingRow;
	public StyleContext3
					pendingColumnGroup;

	public TableBuilder2(StyleWriter2 layoutContext) {
		this.layoutContext = layoutContext;
		this.rows = new ArrayList();
		this.captions = new ArrayList();
		this.columns = new ArrayList();
		StyleProperties rootStyle = layoutContext.getRootStyle();
		this.tableStyle = BorderSet6.fromFrame(rootStyle);
		PositionedElement cp = rootStyle.properties.getProperty("border-collapse");
		// Border collapsing is on only when border-collapse is present and holds the COLLAPSE
		// keyword.
		this.collapseBorders = cp != null && cp.origin.hasKeyword(CssValue.COLLAPSE);
	}

	public final int rowCount() {
		return this.rows.size();
	}

	public final DataSeries getRow(int index) {
		return this.rows.get(index);
	}

	public final StyleContext4 getColumn(int index) {
		return this.columns.get(index);
	}

	public final boolean addCell(LayoutNode3 cell) {
		// A row takes at most 63 cells; further cells, span placeholders included, are refused.
		if(this.currentRow().count() >= 63) {
			return false;
		} else {
			ByteUtil.addItem(this.currentRow().cells, cell);
			return true;
		}
	}

	public final DataSeries currentRow() {
		return (DataSeries)Calculations.getFromSizeOffset(this.rows, -1);
	}

	public final int columnCount() {
		return this.columns.size();
	}

	/**
	 * Returns false, adding nothing, when the row is skipped; processElement then leaves its
	 * children unvisited.
	 */
	public final boolean addRow(Element2 element) {
		StyleProperties rootStyle = this.layoutContext.getRootStyle();
		// a fixed-height row followed by nothing and holding only empty cells is skipped
		boolean emptyRow = false;
		if("tr".equals(element.tagName)) {
			PositionedElement heightProperty = rootStyle.properties.getProperty("height");
			if(heightProperty != null && MathUtil2.isValid(heightProperty.origin.getValue().getNumber())) {
				MarkupNode next = element.nextSibling;
				// The row must be last: it has no next sibling, or only one non-leaf
				// EscapedTextNode after it.
				if(next == null || next instanceof EscapedTextNode && !next.isLeaf() && element.nextSibling.nextSibling == null) {
					Iterator<MarkupNode> iterator = element.childNodes.iterator();
					int emptyCells = 0;
					while(true) {
						if(!iterator.hasNext()) {
							if(emptyCells > 0) {
								emptyRow = true;
							}
							break;
						}
						MarkupNode child = iterator.next();
						if(child instanceof Element2) {
							Element2 cell = (Element2)child;
							// A td counts as empty when it has no children or a single non-leaf
							// EscapedTextNode; any other element stops the scan and keeps the row.
							// Example: a last tr with a valid height and two empty td gives
							// emptyCells 2 and is skipped.
							if("td".equals(cell.tagName) && cell.childNodes.getCount() <= 1
									&& (cell.childNodes.getCount() != 1 || cell.childNodes.get(0) instanceof EscapedTextNode && !cell.childNodes.get(0).isLeaf())) {
								++emptyCells;
								continue;
							}
							break;
						}
						if(child.isLeaf()) {
							break;
						}
					}
				}
			}
		}

		if(emptyRow) {
			return false;
		} else {
			ByteUtil.addItem(this.rows, new DataSeries(element, this.layoutContext.getRootStyle(), this.pendingRow));
			return true;
		}
	}

	public final void processElement(Element2 element) {
		// Pushing makes getRootStyle, getLevel and getFlagBits describe this element; the pop at
		// the end restores the parent.
		this.layoutContext.state.pushElement(element, false);
		// Elements with any flag bits set are not classified and their children are not visited.
		if(this.layoutContext.getFlagBits() == 0) {
			boolean processChildren = true;
			if(this.layoutContext.getLevel() != 5 && this.layoutContext.getLevel() != 6 && !"table".equals(element.tagName)) {
				if(this.inTable && this.layoutContext.getLevel() == 12 || "tr".equals(element.tagName)) {
					// A level-12 element that is not a tr supplies its own style as pendingRow for
					// the row it creates.
					if(!"tr".equals(element.tagName)) {
						this.pendingRow = new CssStyleContext(element, this.layoutContext.getRootStyle());
					}

					processChildren = this.addRow(element);
				} else if(this.inTable && this.layoutContext.getLevel() == 13 || "td".equals(element.tagName) || "th".equals(element.tagName)) {
					// A cell that arrives inside the table before any row creates an implicit row
					// from the cell element.
					if(this.inTable && this.rows.size() == 0 && (!"td".equals(element.tagName) || !"th".equals(element.tagName))) {
						this.pendingRow = new CssStyleContext(element, this.layoutContext.getRootStyle());
						this.addRow(element);
					}

					String style = element.attributes.getAttribute("style", "");

					// builds the spacer-cell pattern, expanding \w to a Unicode-aware class
					int capacity = 44;
					// The literal has three backslashes, so capacity is 44 + 300 = 344.
					for(int index = 0; index < 44; ++index) {
						if("width:0pt; height:\\d+(\\.\\d+)?pt; border:none".charAt(index) == '\\') {
							capacity += 100;
						}
					}

					StringBuffer buffer = new StringBuffer(capacity);
					boolean escaped = false;

					for(int index = 0; index < 44; ++index) {
						int codePoint = "width:0pt; height:\\d+(\\.\\d+)?pt; border:none".codePointAt(index);
						if("width:0pt; height:\\d+(\\.\\d+)?pt; border:none".codePointAt(index) > '\uffff') {
							++index;
						}

						if(!escaped) {
							if(codePoint == 92) {
								escaped = true;
							} else {
								buffer.append(Character.toChars(codePoint));
							}
						} else {
							if(codePoint == 92) {
								buffer.append("\\\\");
							} else if(codePoint != 119) {
								Calculations.appendCodePoint(buffer, '\\', codePoint);
							} else {
								// The fixed text holds no \w, so this expansion is not reached for
								// it.
								buffer.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
							}

							escaped = false;
						}
					}

					if(escaped) {
						buffer.append('\\');
					}

					Pattern spacerPattern = NameMatcher.compile(buffer.toString(), 33);
					// A cell is built only when a row exists and the element has own text or lacks
					// the spacer style. Example: an empty td styled "width:0pt; height:12.5pt;
					// border:none" is dropped.
					if((!StringUtils2.equalsNullSafe(element.getOwnText(), "") || !spacerPattern.matcher(style).find()) && this.rows.size() != 0) {
						int colSpan = element.attributes.getIntAttribute("colspan", 1);
						int rs = element.attributes.getIntAttribute("rowspan", 1);
						LayoutNode3 cell = new LayoutNode3(element, BorderSet6.fromFrame(this.layoutContext.getRootStyle()));
						cell.spanX = colSpan;
						cell.spanY = rs;
						if(this.addCell(cell)) {
							// Example: colspan 3 adds the cell with spanKind 1, then placeholders
							// with spanX 2 and 1 that point back through left; adding stops early
							// once the row is full.
							if(colSpan > 1) {
								cell.spanKind = 1;

								// placeholder cells for the remaining spanned columns
								for(int remaining = colSpan - 1; remaining > 0; --remaining) {
									LayoutNode3 spanned = new LayoutNode3(cell.box);
									spanned.spanKind = 2;
									spanned.left = cell;
									spanned.spanX = remaining;
									spanned.spanY = rs;
									if(!this.addCell(spanned)) {
										break;
									}
								}
							}

							// Only single-row cells raise the row's lowestValue, so it ends as the
							// largest valid CSS height among them.
							if(rs == 1) {
								PositionedElement heightProperty = this.layoutContext.getRootStyle().properties.getProperty("height");
								if(heightProperty != null) {
									double height = CssUtil2.lengthOf(heightProperty.origin);
									if(!MathUtil2.isInvalid(height) && height > this.currentRow().lowestValue) {
										this.currentRow().lowestValue = height;
									}
								}
							}
						}
					}

					processChildren = true;
				} else if(this.inTable && this.layoutContext.getLevel() == 7 || "caption".equals(element.tagName)) {
					// Captions are recorded whole; their children are not visited.
					ByteUtil.addItem(this.captions, new CaptionPlacement(element, this.layoutContext.getRootStyle()));
					processChildren = false;
				} else if(this.inTable && (this.layoutContext.getLevel() == 8 || this.layoutContext.getLevel() == 14 || this.layoutContext.getLevel() == 11) || "thead".equals(element.tagName) || "tbody".equals(element.tagName) || "tfoot".equals(element.tagName)) {
					// A section's style becomes pendingRow for the rows inside it and is cleared
					// after its children.
					this.pendingRow = new CssStyleContext(element, this.layoutContext.getRootStyle());
				} else if(this.inTable && this.layoutContext.getLevel() == 9 || "colgroup".equals(element.tagName)) {
					this.pendingColumnGroup = new StyleContext3(this.layoutContext.getRootStyle());
				} else {
					if(this.inTable && this.layoutContext.getLevel() == 10 || "col".equals(element.tagName)) {
						// A col outside any colgroup gets a fresh empty group, which later cols
						// share until a colgroup replaces it.
						if(this.pendingColumnGroup == null) {
							this.pendingColumnGroup = new StyleContext3();
						}

						int span = element.attributes.getIntAttribute("span", 1);

						for(int index = 0; index < span; ++index) {
							ByteUtil.addItem(this.columns, new StyleContext4(this.layoutContext.getRootStyle(), this.pendingColumnGroup));
						}
					}

					processChildren = false;
				}
			} else if(!this.tableStarted) {
				this.tableStarted = true;
				// The first level-5, level-6 or table element starts the table. inTable, which
				// lets level codes classify elements, is set only when that first element is not a
				// table tag. Later such elements are not entered.
				this.inTable = !"table".equals(element.tagName);
				processChildren = true;
			} else {
				processChildren = false;
			}

			if(processChildren) {
				for(MarkupNode node : element.childNodes) {
					if(node instanceof Element2) {
						this.processElement((Element2)node);
					}
				}

				// After a row's children are handled, tableColumns grows to the widest cell count
				// seen.
				if(this.rows.size() > 0 && (this.inTable && (this.layoutContext.getLevel() == 12 || this.layoutContext.getLevel() == 5) || "tr".equals(element.tagName))) {
					this.tableColumns = Math.max(this.tableColumns, this.currentRow().count());
				} else if(this.inTable && (this.layoutContext.getLevel() == 8 || this.layoutContext.getLevel() == 14 || this.layoutContext.getLevel() == 11) || "thead".equals(element.tagName) || "tbody".equals(element.tagName) || "tfoot".equals(element.tagName)) {
					this.pendingRow = null;
				} else if(this.inTable && this.layoutContext.getLevel() == 9 || "colgroup".equals(element.tagName)) {
					// A colgroup with no col inside that added columns for it contributes one
					// column of its own.
					if(this.columns.size() == 0 || ((StyleContext4)Calculations.getFromSizeOffset(this.columns, -1)).resolver != this.pendingColumnGroup) {
						StyleContext3 group = this.pendingColumnGroup;
						ByteUtil.addItem(this.columns, new StyleContext4(group.style, group));
					}

					this.pendingColumnGroup = null;
				}
			}
		}

		this.layoutContext.state.popElement();
	}
}
