package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class PeopleParser {
	public static final NameTable personTags = new NameTable("person", "author", "presenceInfo", "providerId", "userId");
	
	public static void reportUnexpected(AttributeReader cd) {
		cd.emitWarning(16777216, 9, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", cd.getName()));
	}
	
	public static void parsePeople(DocxContext context) throws Exception {
		FontDescriptor2 reader = context.openPart(context.getStyleIdCache().get(52));
		// Without the part there is nothing to read, and finishPart is then never called.
		if (reader == null) {
			return;
		}
		context.sectionStack.reset();
		while (reader.nextChild("people", 0)) {
			// Index 0 is "person"; any other child of people is reported and skipped whole.
			if (PeopleParser.personTags.indexOf(reader.getName()) == 0) {
				FontDescriptor2 cd2 = context.currentReader;
				Person item = new Person();
				while (cd2.nextAttribute()) {
					// Only "author" is read from a person; other attributes are only reported.
					if (PeopleParser.personTags.indexOf(cd2.getName()) == 1) {
						item.author = cd2.getValue();
					} else {
						PeopleParser.reportUnexpected(cd2);
					}
				}
				cd2.moveToElement();
				while (cd2.nextChild("person", 0)) {
					// Within a person, only presenceInfo children are read, for providerId and
					// userId.
					if (PeopleParser.personTags.indexOf(cd2.getName()) == 2) {
						while (cd2.nextAttribute()) {
							int a = PeopleParser.personTags.indexOf(cd2.getName());
							if (a != 3) {
								if (a != 4) {
									PeopleParser.reportUnexpected(cd2);
								} else {
									item.userId = cd2.getValue();
								}
							} else {
								item.providerId = OoxmlEnums.providerIdNames.lookup(cd2.getValue(), 0);
							}
						}
					} else {
						PeopleParser.reportUnexpected(cd2);
						cd2.skip();
					}
				}
				// One item is added per person, even when none of its fields were read.
				ByteUtil.addTo(context.getDocument().people.items, item);
			} else {
				PeopleParser.reportUnexpected(reader);
				reader.skip();
			}
		}
		context.finishPart();
	}
	
}
