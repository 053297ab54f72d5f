package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.FontLoader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds comments holding copies of the runs of a document that the options select
 */
public final class ParagraphRunMapper
{
    /**
     * Document to process
     */
    public Document document;

    /**
     * Output options to process with
     */
    public ThemePalette options;

    /**
     * Comments grouped by the node they are attached to
     */
    public HashMap<Node2, ArrayList<Node2>> childrenByParent = new HashMap<>();

    /**
     * Run each comment was built from
     */
    public HashMap<Comment, NodeSelection2> runByNode = new HashMap<>();

    /**
     * Create and populate comments for a document
     *
     * @param doc     Document to add comments to
     * @param options Output options
     */
    public ParagraphRunMapper(Document doc, ThemePalette options)
    {
        // The constructor builds every comment immediately, so both maps are complete once it
        // returns.
        this.document = doc;
        this.options = options;

        // Runs are visited in list order, so comments attached to the same node keep that order.
        for (int i = 0; i < document.getPageFormatter().getSummary().groups.size(); i++)
        {
            NodeSelection2 run = document.getPageFormatter().getSummary().groups.get(i);
            boolean capture = false;

            // With colorIndex 1, only runs with a frame are captured. With 2, inline boxes and
            // sections of kind 1 are captured too. Any other value captures nothing.
            switch (this.options.colorIndex)
            {
                case 1:
                    capture = run.getFrame() != null;
                    break;
                case 2:
                    capture = run.getFrame() != null
                        || run.asInlineBox() != null
                        || (run.asSection() != null && run.asSection().depth == 1);
                    break;
            }

            // Create a comment around this run
            Comment comment = null;
            // When nothing is captured, comment stays null and the run is neither copied nor
            // recorded.
            if (capture)
            {
                comment = new Comment(document);
                if (run.asSection() != null)
                {
                    this.buildRunGroup(run, comment);
                }
                else if (run.asInlineBox() != null)
                {
                    // An inline box of kind 1 gets only an empty paragraph instead of a copy of
                    // its content.
                    if (run.asInlineBox().styleIndex != 1)
                    {
                        this.buildRunGroup(run, comment);
                    }
                    else
                    {
                        comment.insertChild(new Paragraph(document), comment.lastChild, true);
                    }
                }
                else
                {
                    NodeSelection2 processedRun = run;
                    processedRun.getFrame();

                    // Add a paragraph holding the plain text of the run
                    comment.insertChild(new Paragraph(document), comment.lastChild, true);
                    ParentNode container = comment.getContainer();
                    String text;
                    // A run made of a single node of type 5 is shown as the word "Table" rather
                    // than as its text.
                    if (processedRun.nodes.size() == 1 && processedRun.nodes.get(0).getNodeType() == 5)
                    {
                        text = "Table";
                    }
                    else if (processedRun.getFrame() != null)
                    {
                        text = StyleDescriber.describeStyle(processedRun.getFrame(), processedRun.getFirstNode().getDocument());
                    }
                    else
                    {
                        StringBuilder result = new StringBuilder();
                        // Composite children contribute all of their text content. Null parts are
                        // skipped, so a run without text yields an empty string.
                        for (Node2 child : processedRun.getVisibleNodes())
                        {
                            String textPart;
                            if (child.isComposite())
                            {
                                textPart = ((ParentNode)child).getTextContent();
                            }
                            else
                            {
                                textPart = child.getText();
                            }
                            if (textPart != null)
                            {
                                result.append(textPart);
                            }
                        }
                        text = result.toString();
                    }
                    container.insertChild(new TextSpan2(document, text), container.lastChild, true);
                }
            }

            if (comment != null)
            {
                // Remember the comment and attach it to the node it belongs to
                this.runByNode.put(comment, run);
                // The comment is keyed by the node it is shown against. For type 1 this is the
                // first header child of the first view, and for type 2 it is the first child of
                // its header. For type 8 it is the owning section, but only when the run matches
                // the allowed type and the section exists. For all other types it is the run's own
                // first node.
                Node2 firstNode = run.getFirstNode();
                switch (firstNode.getNodeType())
                {
                    case 1:
                        firstNode = ((Document)firstNode).getFirstView().getHeader().firstChild;
                        break;

                    case 2:
                        firstNode = ((Section)firstNode).getHeader().firstChild;
                        break;

                    case 8:
                        if (run.matchesAllowedType())
                        {
                            Node2 anyNode = ((Paragraph)firstNode).getOwnerSection();
                            if (anyNode != null)
                            {
                                firstNode = anyNode;
                            }
                        }
                        break;
                }
                // The first comment for a node creates its list, and later comments are appended
                // behind it.
                if (!this.childrenByParent.containsKey(firstNode))
                {
                    ArrayList<Node2> children = new ArrayList<>();
                    children.add(comment);
                    this.childrenByParent.put(firstNode, children);
                }
                else
                {
                    ArrayList<Node2> children = this.childrenByParent.get(firstNode);
                    ByteUtil.addItem(children, comment);
                }
            }
        }
    }

    /**
     * Disable a fixed set of attributes
     *
     * @param props Properties to process
     */
    public static void disableFlags(AttributeCollection props)
    {
        // Copies placed in comments carry none of these attributes.
        props.disable(12);
        props.disable(10010);
        props.disable(14);
        props.disable(15);
        props.disable(13);
    }

    /**
     * Copy the paragraphs and inline content of a run into a comment
     *
     * @param run Paragraph run to process
     * @param comment Comment to display it in
     */
    public void buildRunGroup(NodeSelection2 run, Comment comment)
    {
        // Loose content goes straight into the comment body until the first paragraph is met.
        // After that, body is null, so content is gathered in tempParagraph until the next
        // paragraph takes it.
        ParentNode body = comment.getLastSection();

        // Use a dedicated paragraph to contain loose content until a paragraph takes it
        Paragraph tempParagraph = new Paragraph(document);

        // Process every piece of content
        for (Node2 child : run.getVisibleNodes())
        {
            // Nodes of position category 6 are copied as loose content. Paragraphs open a new
            // comment paragraph, and all other nodes are skipped.
            if (child.getPositionCategory() == 6)
            {
                // Keep track of where resulting children go
                if (body == null)
                {
                    body = tempParagraph;
                }

                // Change the object to a label
                if (child.getNodeType() == 18
                        && !((DrawingShape)child).isTopLevel())
                {
                    // If no label can be formatted, the placeholder text "<object>" is used
                    // instead.
                    String label = FieldOps2.getValue(ChartDataBase.defaultValue, FontLoader.getDefaultName());
                    child = new TextSpan2(child.getDocument(), label == null ? "<object>" : label);
                }

                // Add a copy of the run
                Node2 newNode = child.copyNode(true);
                // Each copy has its fixed attributes disabled, just like the copied paragraphs.
                ParagraphRunMapper.disableFlags(((Hub)newNode).getRoot());
                body.appendChild(newNode);
            }
            else if (child.getNodeType() == 8)
            {
                // This is a shallow copy, so its children come only from the content collected
                // before it.
                Paragraph currentParagraph = (Paragraph)((Paragraph)child).copyNode(false);
                ParagraphRunMapper.disableFlags(currentParagraph.textProps);

                // Add a new paragraph and move the collected content to it
                comment.insertChild(currentParagraph, comment.lastChild, true);
                while (tempParagraph.hasChildren())
                {
                    currentParagraph.appendChild(tempParagraph.firstChild);
                }

                // Loose content that follows now collects in tempParagraph instead of the
                // paragraph just added.
                body = null;
            }
            else
            {
                child.getNodeType();
            }
        }

        // Loose content after the last paragraph gets a new empty paragraph appended, then moves
        // into the comment body.
        if (tempParagraph.hasChildren())
        {
            comment.insertChild(new Paragraph(document), comment.lastChild, true);
            while (tempParagraph.hasChildren())
            {
                comment.getLastSection().appendChild(tempParagraph.firstChild);
            }
        }
    }
}
