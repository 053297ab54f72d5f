/*
 * Collects NodeSelection2 groups over a document tree in a fixed order: span groups for index 1
 * then 0, ranges opened by type 13 or 15 nodes, runs for property groups 21, 8 and 2, then whole
 * tables. Every scan starts at skipTransparent(document) and advances with nextSibling until it
 * returns null. The results pile up in groups and are read back through iterator().
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import java.util.ArrayList;
import java.util.Iterator;

/**
  Groups consecutive document nodes that share the same properties (spans, runs, marked ranges
  and table rows) into NodeSelection2 entries.
 */
public final class GroupList implements Iterable<NodeSelection2> {

	/**
	 * Tags whose presence alone must agree between neighbouring run revisions; they are also in
	 * textTags, so their values are compared as well.
	 */
	public static int[] borderTags = new int[] {
		810,
		815,
		820,
		825,
		830,
		835,
		840,
	};

	/**
	 * Tags whose values must be equal under AttributeSet4.contentEquals for two revisions to share
	 * a run.
	 */
	public static int[] textTags = new int[] {
		30,
		40,
		810, 815, 820, 825, 830, 835, 840,
		1580,
	};

	public ArrayList<NodeSelection2> groups;

	public GroupList(Document2 document) {
		groups = new ArrayList<NodeSelection2>();

		groupSpans(document, 1);
		groupSpans(document, 0);
		Node2 p = skipTransparent(document);
		while (p != null) {
			if (p.getNodeType() == 13 || p.getNodeType() == 15) {
				ElementBase3 dg = (ElementBase3)p;
				ArrayList<Node2> nodes = new ArrayList<Node2>();

				// A type 13 opener is closed by type 14 and type 15 by type 16, and the closer's
				// depth must equal the opener's ordinal.
				boolean isFront = (dg.getNodeType() == 13);
				int nodeType;
				if (isFront) nodeType = 14; else nodeType = 16;

				// Collect the renderable nodes up to the matching closing node.
				Node2 p2;
				p2 = nextSibling(dg);
				while (p2 != null) {
					if (p2.getNodeType() == nodeType && ((LayoutNode7)p2).depth == dg.ordinal) {
						break;
					}

					boolean isRenderable = false;
					if (p2 instanceof ColorPair) {
						ColorPair lni = (ColorPair)((p2 instanceof ColorPair) ? p2 : null);
						isRenderable = (lni.getBackground() != null || lni.getForeground() != null || p2 instanceof Paragraph);
					}
					if (!isRenderable && p2 instanceof BorderOwner) {
						BorderOwner pr = (BorderOwner)((p2 instanceof BorderOwner) ? p2 : null);
						isRenderable = (pr.primaryShape() != null || pr.secondaryShape() != null);
					}
					if (isRenderable) {
						nodes.add(p2);
					}

					p2 = nextSibling(p2);
				}
				// With no closer (p2 null) or nothing renderable inside, nothing is added and the
				// scan resumes right after the opener, so the inner nodes are scanned again;
				// otherwise it resumes after the closer.
				if (p2 != null && nodes.size() > 0) {
					// The move revision of the range: 0 for a type-13 range (move source), 1 for type 15 (move target).
					CloneableStyleEntry gi = new CloneableStyleEntry(isFront ? 0 : 1, dg.label, dg.extra);
					ByteUtil.appendItem(groups, new NodeSelection2(nodes, gi, dg.groupName));
					p = nextSibling(p2);
				} else {
					p = nextSibling(dg);
				}
			} else {
				p = nextSibling(p);
			}
		}

		// Runs are built per property group in the order 21, 8, 2; getPropertyFor decides which
		// node types carry each.
		groupRuns(document, 21);
		groupRuns(document, 8);
		groupRuns(document, 2);

		{ NodeList4 tables = new NodeList4(document, 5, true);
			ElementIterator tableIterator = new ElementIterator<>(tables);
			while (tableIterator.hasNext()) {
				TableElement table = (TableElement)tableIterator.next();
				ElementIterator rowIterator;
				rowIterator = new ElementIterator<>(table.getRows());
				Revision g = null;
				while (rowIterator.hasNext()) {
					DocumentElement row = (DocumentElement)rowIterator.next();
					// A row's own root state wins over its cells'; the first row or cell found
					// with one gives the revision for the whole table, and later rows are not
					// examined.
					if (row.properties.getRootState() != null) {
						g = row.properties.getRootState();
						break;
					}
					ElementIterator cellIterator;
					for (cellIterator = new ElementIterator<>(row.getLocator()); cellIterator.hasNext();) {
						ContentNode2 cell = (ContentNode2)cellIterator.next();
						if (cell.properties.getRootState() != null) {
							g = cell.properties.getRootState();
							break;
						}
					}
					if (g != null) break;
				}
				if (g != null) {
					ArrayList<Node2> items = new ArrayList<Node2>();
					items.add(table);
					NodeSelection2 selection = new NodeSelection2(items, g);
					ByteUtil.appendItem(groups, selection);
				}
			}
		}
	}

	/**
	 * Descends through first children while the node is composite and has children, so it returns
	 * a leaf or a childless composite; a non-composite input comes back unchanged.
	 */
	public static Node2 skipTransparent(Node2 p) {
		while (p.isComposite()) {
			ParentNode p2 = (ParentNode)p;
			if (!p2.hasChildren()) break;
			p = p2.firstChild;
		}
		return p;
	}

	/**
	  Returns the attribute collection of the node for the given group (21, 8 or 2).
	 */
	public static AttributeCollection getPropertyFor(Node2 p, int group) {
		AttributeCollection b;
		// Any group other than 21, 8 or 2 throws IllegalStateException; for 21 a Hub gives its
		// attributes and a type 8 Paragraph its textProps.
		switch (group) {
		case 21:{
			Hub lk = (Hub)((p instanceof Hub) ? p : null);
			if (lk != null) b = lk.getAttributes();
			else if (p.getNodeType() == 8) b = ((Paragraph)p).textProps;
			else b = null;
		}break;
		case 8:{
			if (p.getNodeType() == 8) b = ((Paragraph)p).paraProps;
			else b = null;
		}break;
		case 2:{
			if (p.getNodeType() == 2) b = ((Section)p).store;
			else b = null;
		}break;
		default:{
			throw new IllegalStateException();
		}
		}
		return b;
	}

	/**
	 * Steps to the nearest previous sibling whose type is not 9, 10, 19, 31 or 32, descended to
	 * its first leaf when composite; when no such sibling exists it returns the parent.
	 */
	public static Node2 nextSibling(Node2 p) {
		Node2 t = p.previousSibling;
		while (t != null) {
			int b;
			switch (t.getNodeType()) {
			case 9:
			case 10:
			case 19:
			case 31:
			case 32:
				b = 1;
				break;
			default:
				b = 0; break;
			}

			if (b == 0) break;
			t = t.previousSibling;
		}
		if (t == null) {
			return p.getParentNode();
		} else if (t.isComposite()) {
			return skipTransparent(t);
		} else {
			return t;
		}
	}

	/**
	 * Index 1 picks primaryShape and any other index secondaryShape; when that is null and the
	 * owner is a ContentNode2, the same lookup repeats on its section.
	 */
	public static NumberHolder getAssociatedGroup(BorderOwner pr, int index) {
		NumberHolder sg;
		switch (index) {
		case 1: sg = pr.primaryShape(); break;
		default:sg = pr.secondaryShape(); break;
		}
		if (sg == null && pr instanceof ContentNode2) {
			return getAssociatedGroup(((ContentNode2)pr).getSection(), index);
		} else {
			return sg;
		}
	}

	public final void groupRuns(Document2 document, int group) {
		Node2 p;
		p = skipTransparent(document);
		while (p != null) {
			AttributeCollection b1 = getPropertyFor(p, group);
			// A node without this group's attributes, or with an empty collection, cannot start a
			// run.
			if (b1 == null || !b1.hasItems()) { p = nextSibling(p); continue; }
			Revision g1 = b1.getRootState();

			ArrayList<Node2> nodes = new ArrayList<Node2>();
			while (p != null) {
				AttributeCollection b2 = getPropertyFor(p, group);
				// Inside a run, a node lacking the attributes is skipped without ending it, while
				// an empty collection does end it.
				if (b2 == null) { p = nextSibling(p); continue; }
				if (!b2.hasItems()) break;
				Revision g2 = b2.getRootState();

				boolean matches = true;
				// For example, if g1 has tag 810 set and g2 does not, the border check fails and
				// the run stops before that node.
				if (!StringUtil.sameText(g1.author, g2.author) || !AttributeSet4.contentEquals(g1.revisionProps, g2.revisionProps, textTags)) {
					matches = false;
				} else {
					for (int i = 0; i < borderTags.length; i++) {
						int id = borderTags[i];
						boolean b1g2 = g1.revisionProps.containsOwnKey(id);
						boolean b2g2 = g2.revisionProps.containsOwnKey(id);
						if (b1g2 != b2g2) {
							matches = false; break;
						}
					}
				}

				// The breaking node stays in p, so the outer loop tries it as the start of the
				// next run.
				if (!matches) break;
				nodes.add(p);
				p = nextSibling(p);
			}

			if (group == 8) {
				// A paragraph run whose revision sets 1120 gets a new Revision built from the
				// first paragraph's computed properties with matching parts removed, keeping the
				// author and date.
				if (g1.revisionProps.containsOwnKey(1120) ) {
					Paragraph para = (Paragraph)nodes.get(0);
					AttributeSet4 tc5 = para.computeParaProps(0);
					tc5.removeMatching(para.computeParaProps(128));
					ParaProps paraProps = para.computeParaProps(18);
					paraProps.removeMatching(para.computeParaProps(146));
					paraProps.removeMatching(tc5);
					// Slots 1160 and 1170 are dropped only for a first-level paraProps whose
					// number format, respectively heading level, is 0.
					if (paraProps.isFirstLevel()) {
						if (paraProps.getNumberFormat() == 0) {
							paraProps.removeSlot(1160);
						}
						if (paraProps.getHeadingLevel() == 0) {
							paraProps.removeSlot(1170);
						}
					}
					g1 = new Revision(paraProps, g1.author, g1.date);
				}
			}

			NodeSelection2 gi = new NodeSelection2(nodes, g1);
			ByteUtil.appendItem(groups, gi);
		}
	}

	public final void groupSpans(Document2 document, int group) {
		Node2 p;
		p = skipTransparent(document);
		while (p != null) {
			BorderOwner gmi = (BorderOwner)((p instanceof BorderOwner) ? p : null);
			if (gmi != null) {
				NumberHolder firstGroup = getAssociatedGroup(gmi, group);
				if (firstGroup != null) {
					ArrayList<Node2> nodes = new ArrayList<Node2>();
					{
						boolean e = false;
						// Trace: A of type 6 matches and sets s; B, a matching Hub, sets e; C is
						// then added even without a match, and D must match again.
						for (int s = 0; ; ) {
							gmi = (BorderOwner)((p instanceof BorderOwner) ? p : null);
							// Nodes that are not BorderOwner are skipped without being added and
							// without ending the group.
							if (gmi != null) {
								// Later nodes are looked up with firstGroup.depth as the index rather
								// than group.
								NumberHolder nodeGroup = getAssociatedGroup(gmi, firstGroup.depth);
								boolean b = nodeGroup != null && nodeGroup.depth == firstGroup.depth && StringUtil.sameText(nodeGroup.author, firstGroup.author);
								if (!(b || e)) break;
								// after a node of type 6, a following Hub keeps the group open once more
								if (p.getNodeType() == 6) {
									e = false;
									s = 1;
								} else if (s != 0) {
									e = (p instanceof Hub);
									s = 0;
								} else {
									e = false;
								}
								nodes.add(p);
							}

							p = nextSibling(p);
							if (p == null) break;
						}
					}
					// As in groupRuns, the node that broke the group stays in p and is tried next
					// as a new start.
					NodeSelection2 gi = new NodeSelection2(nodes, firstGroup);
					ByteUtil.appendItem(groups, gi);
				} else {
					p = nextSibling(p);
				}
			} else {
				p = nextSibling(p);
			}
		}
	}

	@Override
	public final Iterator<NodeSelection2> iterator() {
		return groups.iterator();
	}
}
