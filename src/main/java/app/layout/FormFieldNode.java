/*
 * Field visitor for form fields that renders nothing; measuring a form field reports issue 1
 * through formFieldErrors and returns 0.
 */
package app.layout;

public final class FormFieldNode extends FieldVisitor
{
	public PictureTypeElement formFieldErrors;
	
   public FormFieldNode(Document document, FillStyle markupGenerator, TargetLoader imageProcessor, PictureTypeElement formFieldErrors)
   {
      super(document, false, true, false, markupGenerator, imageProcessor);
      this.formFieldErrors = formFieldErrors;
   }

@Override
public final void renderElement(ContentNode formField)
{
    // nothing to render in XAML.
}

@Override
public final int measureElement(TextFormField textFormField)
{
	formFieldErrors.reportIssue(1, "FormField nodes are not supported in XAML yet.");
    return 0;
}
}
