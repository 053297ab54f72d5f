/*
 * Builds a picture shape for a field whose label names the image file, returning it as a
 * ContentProcessor over a range holding only the shape. The shape starts at 216 by 216 points.
 * When the named cropping yields bytes, the shape takes the image's size in points, shrunk to fit
 * the frame of the enclosing paragraph if that paragraph has borders. A missing label, or missing
 * bytes when the field is not visible, gives an OpenDocumentTask with error text.
 */
package app.layout;

import app.codec2.BitmapSize;
import app.codec2.ImageProbe;
import app.codec2.StringUtil;

public final class ThumbnailBuilder {

    public static final class PageSize {
        public double heightPt;
        public double widthPt;

        public PageSize(double w, double h) {
            widthPt = w;
            heightPt = h;
        }

        /**
         * Both sides use one factor, so the ratio holds; e.g. 400 by 300 at 0.5 gives 200 by 150.
         */
        public final PageSize scaled(double zoomFactor) {
            return new PageSize(widthPt * zoomFactor, heightPt * zoomFactor);
        }
    }

    public static ContextTask buildThumbnail(FieldInstruction2 field) throws Exception {
        Labeled imageField = (Labeled) field;
        ContextTask task;
        if (!StringUtil.hasText(imageField.label())) {
            task = new OpenDocumentTask(field, "Error! Filename not specified.");
        } else {
            DrawingShape image = new DrawingShape(field.state.startNode.getDocument(), 75);
            image.setWidth(216.0);
            image.setHeight(216.0);
            image.setWrapType(0);

            SignedDocument cropping = image.getCropping();
            cropping.setName(imageField.label());
            byte[] imageBytes = image.getCropping().getImageBytes();
            // Null bytes skip the sizing, leaving the 216 by 216 default.
            if (imageBytes != null) {
                BitmapSize posBitmapSize = ImageProbe.readInfo(imageBytes);
                PageSize imageSize = new PageSize(posBitmapSize.getWidthPoints(), posBitmapSize.getHeightPoints());
                ParaProps props = ((Paragraph) field.state.startNode.findAncestor(8)).paraProps;
                // Shrink the image to fit the frame limits (given in twips).
                sizing:
                {
                    if (!props.hasBorders()) {
                        break sizing;
                    }

                    // With property 1310, alignment 1 fits both sides and 0 or 2 fit the width;
                    // without it, 1 fits the height and 0 or 2 change nothing. Other alignments
                    // throw IllegalArgumentException.
                    if (props.hasProperty(1310)) {
                        int group = props.getAlignment();
                        double containerWidth;
                        switch (group) {
                            case 1:
                                // Frame sizes are twips, so dividing by 20 gives points; e.g. a
                                // 2880 by 1440 frame is 144 by 72, and a 288 by 72 image takes
                                // min(0.5, 1.0) and becomes 144 by 36.
                                containerWidth = props.getFrameWidth() / 20.0;
                                double containerHeight = props.getFrameHeight() / 20.0;
                                if (imageSize.widthPt < containerWidth && imageSize.heightPt < containerHeight) {
                                    break;
                                }
                                imageSize = imageSize.scaled(Math.min(containerWidth / imageSize.widthPt,
                                        containerHeight / imageSize.heightPt));
                                break;

                            case 0:
                            case 2:
                                containerWidth = props.getFrameWidth() / 20.0;
                                // Only the width counts; e.g. 300 points in a 200-point frame
                                // scales both sides by 2/3. An equal width is scaled by 1.
                                if (!(imageSize.widthPt < containerWidth)) {
                                    imageSize = imageSize.scaled(containerWidth / imageSize.widthPt);
                                }
                                break;

                            default:
                                throw new IllegalArgumentException();
                        }
                    } else {
                        int mode = props.getAlignment();
                        double limitH;
                        switch (mode) {
                            case 0:
                            case 2:
                                break;
                            case 1:
                                limitH = props.getFrameHeight() / 20.0;
                                if (!(imageSize.heightPt < limitH)) {
                                    imageSize = imageSize.scaled(limitH / imageSize.heightPt);
                                }
                                break;
                            default:
                                throw new IllegalArgumentException();
                        }

                    }
                }

                image.setWidth(imageSize.widthPt);
                image.setHeight(imageSize.heightPt);
                // A field that is visible uses the bytes only for sizing; a field that is not
                // visible also keeps them in the cropping.
                if (!imageField.isVisible()) {
                    image.getCropping().setBytes(imageBytes);
                }
            } else if (!imageField.isVisible()) {
                return new OpenDocumentTask(field, "Error! Filename not specified.");
            }

            ElementRange image2 = new ElementRange(image, true,
                    image, true);
            task = new ContentProcessor(field,
                    new ShapeStyleWrapper(image2));
        }

        return task;
    }
}
