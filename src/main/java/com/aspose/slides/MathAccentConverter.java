/*
 * Converts a math accent between the model's MathAccent and its stored accent element data, in
 * both directions. readAccent converts the base element first, then copies the accent character
 * when one is present and reads the control attributes into the accent's properties. writeAccent
 * fills a new properties record with the character and control attributes, appends it to the data,
 * then writes the model's base into the data's base. Both methods reject null arguments with
 * ArgumentNullException.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

class MathAccentConverter {
    public static MathAccent readAccent(com.aspose.slides.internal.timing.AccentElementData accElementData, AudioContainer audioContainer) {
        if (accElementData == null) throw new ArgumentNullException("accElementData");
        IMathElement element = MathElementConverter.convert(accElementData.getBase(), audioContainer);
        MathAccent accEquationElement = new MathAccent(element);
        // Without an accent properties record, the accent keeps the character and properties its
        // constructor set.
        if (accElementData.getAccentProperties() != null) {
            if (accElementData.getAccentProperties().getCharacter() != null)
                accEquationElement.setCharacter(accElementData.getAccentProperties().getCharacter().getValue());
            MathAttributesWriter.readAttributes(accEquationElement.getProperties(), accElementData.getAccentProperties().getControlProperties(), audioContainer);
        }
        return accEquationElement;
    }

    public static void writeAccent(MathAccent domObj, com.aspose.slides.internal.timing.AccentElementData accElementData, MathRenderContext audioBinder) {
        if (domObj == null) throw new ArgumentNullException("domObject");
        if (accElementData == null) throw new ArgumentNullException("accElementData");
        // The character record is added whatever the model's character is, so a written accent
        // always has one for readAccent to find.
        com.aspose.slides.internal.timing.AccentPropertiesData accentProperties = new com.aspose.slides.internal.timing.AccentPropertiesData();
        com.aspose.slides.internal.timing.CharacterData characterData = new com.aspose.slides.internal.timing.CharacterData();
        characterData.setValue(domObj.getCharacter());
        accentProperties.getCharacterList().add(characterData);
        MathAttributesWriter.writeAttributes(domObj.getProperties(), accentProperties.getControlPropertiesList(), audioBinder);
        accElementData.getAccentPropertiesList().add(accentProperties);
        // The base is written last, after the properties record is in place.
        MathElementConverter.write(accElementData.getBase(), domObj.getBase(), audioBinder);
    }
}
