package app.layout;

import app.codec2.StringDictionary;

/**
 * A holder for slot fields.
 */
public final class SlotHolder
{

    /**
     * Public, mutable and not final. Nothing in this class assigns it, so it stays null until
     * another class sets it. The class has no constructor logic, locking or volatile fields, so an
     * instance shared across threads needs outside coordination.
     */
    public StringDictionary<StyleSet2> styleDictionary;

    /**
     * Each slot is a plain public Object with no initializer, so it starts as null and may hold
     * any reference. Readers must check for null and cast to the type they expect. This group has
     * eight indexed fields, 0 to 7.
     */
    public Object upA0;
    public Object upA1;
    public Object upA2;
    public Object upA3;
    public Object upA4;
    public Object upA5;
    public Object upA6;
    public Object upA7;

    /**
     * The unsuffixed fields upA to upZ are separate from the indexed groups. upA and upA0 are
     * distinct fields, so writing one never changes the other.
     */
    public Object upA;
    public Object upB;
    public Object upC;
    public Object upD;
    public Object upE;
    public Object upF;
    public Object upG;
    public Object upH;
    public Object upI;
    public Object upJ;
    public Object upK;
    public Object upL;
    public Object upM;
    public Object upN;
    public Object upO;
    public Object upP;
    public Object upQ;
    public Object upR;
    public Object upS;
    public Object upT;
    public Object upU;
    public Object upV;
    public Object upW;
    public Object upX;
    public Object upY;
    public Object upZ;

    public Object loA0;
    public Object loA1;
    public Object loA2;
    public Object loA3;
    public Object loA4;
    public Object loA5;
    public Object loA6;
    public Object loA7;

    /**
     * As with the upper set, loA and loA0 are different fields. Upper and lower fields of the same
     * letter are also independent, so upA and loA never share a value.
     */
    public Object loA;
    public Object loB;
    public Object loC;
    public Object loD;
    public Object loE;
    public Object loF;
    public Object loG;
    public Object loH;
    public Object loI;
    public Object loJ;
    public Object loK;
    public Object loL;
    public Object loM;
    public Object loN;
    public Object loO;
    public Object loP;
    public Object loQ;
    public Object loR;
    public Object loS;
    public Object loT;
    public Object loU;
    public Object loV;
    public Object loW;
    public Object loX;
    public Object loY;
    public Object loZ;

    /**
     * Upper indexed groups upB through upJ follow the same pattern as upA0 to upA7, with eight
     * fields each, numbered 0 to 7.
     */
    public Object upB0;
    public Object upB1;
    public Object upB2;
    public Object upB3;
    public Object upB4;
    public Object upB5;
    public Object upB6;
    public Object upB7;

    public Object upC0;
    public Object upC1;
    public Object upC2;
    public Object upC3;
    public Object upC4;
    public Object upC5;
    public Object upC6;
    public Object upC7;

    public Object upD0;
    public Object upD1;
    public Object upD2;
    public Object upD3;
    public Object upD4;
    public Object upD5;
    public Object upD6;
    public Object upD7;

    public Object upE0;
    public Object upE1;
    public Object upE2;
    public Object upE3;
    public Object upE4;
    public Object upE5;
    public Object upE6;
    public Object upE7;

    public Object upF0;
    public Object upF1;
    public Object upF2;
    public Object upF3;
    public Object upF4;
    public Object upF5;
    public Object upF6;
    public Object upF7;

    public Object upG0;
    public Object upG1;
    public Object upG2;
    public Object upG3;
    public Object upG4;
    public Object upG5;
    public Object upG6;
    public Object upG7;

    public Object upH0;
    public Object upH1;
    public Object upH2;
    public Object upH3;
    public Object upH4;
    public Object upH5;
    public Object upH6;
    public Object upH7;

    public Object upI0;
    public Object upI1;
    public Object upI2;
    public Object upI3;
    public Object upI4;
    public Object upI5;
    public Object upI6;
    public Object upI7;

    public Object upJ0;
    public Object upJ1;
    public Object upJ2;
    public Object upJ3;
    public Object upJ4;
    public Object upJ5;
    public Object upJ6;
    public Object upJ7;

    /**
     * From upK onward the upper indexed groups stop at index 6, seven fields each, so upK7 through
     * upZ7 do not exist. Any code that addresses these slots by letter and index must stay within
     * 0 to 6 for K to Z, but may use 0 to 7 for A to J.
     */
    public Object upK0;
    public Object upK1;
    public Object upK2;
    public Object upK3;
    public Object upK4;
    public Object upK5;
    public Object upK6;

    public Object upL0;
    public Object upL1;
    public Object upL2;
    public Object upL3;
    public Object upL4;
    public Object upL5;
    public Object upL6;

    public Object upM0;
    public Object upM1;
    public Object upM2;
    public Object upM3;
    public Object upM4;
    public Object upM5;
    public Object upM6;

    public Object upN0;
    public Object upN1;
    public Object upN2;
    public Object upN3;
    public Object upN4;
    public Object upN5;
    public Object upN6;

    public Object upO0;
    public Object upO1;
    public Object upO2;
    public Object upO3;
    public Object upO4;
    public Object upO5;
    public Object upO6;

    public Object upP0;
    public Object upP1;
    public Object upP2;
    public Object upP3;
    public Object upP4;
    public Object upP5;
    public Object upP6;

    public Object upQ0;
    public Object upQ1;
    public Object upQ2;
    public Object upQ3;
    public Object upQ4;
    public Object upQ5;
    public Object upQ6;

    public Object upR0;
    public Object upR1;
    public Object upR2;
    public Object upR3;
    public Object upR4;
    public Object upR5;
    public Object upR6;

    public Object upS0;
    public Object upS1;
    public Object upS2;
    public Object upS3;
    public Object upS4;
    public Object upS5;
    public Object upS6;

    public Object upT0;
    public Object upT1;
    public Object upT2;
    public Object upT3;
    public Object upT4;
    public Object upT5;
    public Object upT6;

    public Object upU0;
    public Object upU1;
    public Object upU2;
    public Object upU3;
    public Object upU4;
    public Object upU5;
    public Object upU6;

    public Object upV0;
    public Object upV1;
    public Object upV2;
    public Object upV3;
    public Object upV4;
    public Object upV5;
    public Object upV6;

    public Object upW0;
    public Object upW1;
    public Object upW2;
    public Object upW3;
    public Object upW4;
    public Object upW5;
    public Object upW6;

    public Object upX0;
    public Object upX1;
    public Object upX2;
    public Object upX3;
    public Object upX4;
    public Object upX5;
    public Object upX6;

    public Object upY0;
    public Object upY1;
    public Object upY2;
    public Object upY3;
    public Object upY4;
    public Object upY5;
    public Object upY6;

    public Object upZ0;
    public Object upZ1;
    public Object upZ2;
    public Object upZ3;
    public Object upZ4;
    public Object upZ5;
    public Object upZ6;

    /**
     * Every lower indexed group, loA through loZ, keeps eight fields, 0 to 7, unlike the upper
     * groups from K onward. Counted together: upper indexed 10 × 8 + 16 × 7 = 192, lower indexed
     * 26 × 8 = 208, plus 52 unsuffixed fields, for 452 Object slots.
     */
    public Object loB0;
    public Object loB1;
    public Object loB2;
    public Object loB3;
    public Object loB4;
    public Object loB5;
    public Object loB6;
    public Object loB7;

    public Object loC0;
    public Object loC1;
    public Object loC2;
    public Object loC3;
    public Object loC4;
    public Object loC5;
    public Object loC6;
    public Object loC7;

    public Object loD0;
    public Object loD1;
    public Object loD2;
    public Object loD3;
    public Object loD4;
    public Object loD5;
    public Object loD6;
    public Object loD7;

    public Object loE0;
    public Object loE1;
    public Object loE2;
    public Object loE3;
    public Object loE4;
    public Object loE5;
    public Object loE6;
    public Object loE7;

    public Object loF0;
    public Object loF1;
    public Object loF2;
    public Object loF3;
    public Object loF4;
    public Object loF5;
    public Object loF6;
    public Object loF7;

    public Object loG0;
    public Object loG1;
    public Object loG2;
    public Object loG3;
    public Object loG4;
    public Object loG5;
    public Object loG6;
    public Object loG7;

    public Object loH0;
    public Object loH1;
    public Object loH2;
    public Object loH3;
    public Object loH4;
    public Object loH5;
    public Object loH6;
    public Object loH7;

    public Object loI0;
    public Object loI1;
    public Object loI2;
    public Object loI3;
    public Object loI4;
    public Object loI5;
    public Object loI6;
    public Object loI7;

    public Object loJ0;
    public Object loJ1;
    public Object loJ2;
    public Object loJ3;
    public Object loJ4;
    public Object loJ5;
    public Object loJ6;
    public Object loJ7;

    public Object loK0;
    public Object loK1;
    public Object loK2;
    public Object loK3;
    public Object loK4;
    public Object loK5;
    public Object loK6;
    public Object loK7;

    public Object loL0;
    public Object loL1;
    public Object loL2;
    public Object loL3;
    public Object loL4;
    public Object loL5;
    public Object loL6;
    public Object loL7;

    public Object loM0;
    public Object loM1;
    public Object loM2;
    public Object loM3;
    public Object loM4;
    public Object loM5;
    public Object loM6;
    public Object loM7;

    public Object loN0;
    public Object loN1;
    public Object loN2;
    public Object loN3;
    public Object loN4;
    public Object loN5;
    public Object loN6;
    public Object loN7;

    public Object loO0;
    public Object loO1;
    public Object loO2;
    public Object loO3;
    public Object loO4;
    public Object loO5;
    public Object loO6;
    public Object loO7;

    public Object loP0;
    public Object loP1;
    public Object loP2;
    public Object loP3;
    public Object loP4;
    public Object loP5;
    public Object loP6;
    public Object loP7;

    public Object loQ0;
    public Object loQ1;
    public Object loQ2;
    public Object loQ3;
    public Object loQ4;
    public Object loQ5;
    public Object loQ6;
    public Object loQ7;

    public Object loR0;
    public Object loR1;
    public Object loR2;
    public Object loR3;
    public Object loR4;
    public Object loR5;
    public Object loR6;
    public Object loR7;

    public Object loS0;
    public Object loS1;
    public Object loS2;
    public Object loS3;
    public Object loS4;
    public Object loS5;
    public Object loS6;
    public Object loS7;

    public Object loT0;
    public Object loT1;
    public Object loT2;
    public Object loT3;
    public Object loT4;
    public Object loT5;
    public Object loT6;
    public Object loT7;

    public Object loU0;
    public Object loU1;
    public Object loU2;
    public Object loU3;
    public Object loU4;
    public Object loU5;
    public Object loU6;
    public Object loU7;

    public Object loV0;
    public Object loV1;
    public Object loV2;
    public Object loV3;
    public Object loV4;
    public Object loV5;
    public Object loV6;
    public Object loV7;

    public Object loW0;
    public Object loW1;
    public Object loW2;
    public Object loW3;
    public Object loW4;
    public Object loW5;
    public Object loW6;
    public Object loW7;

    public Object loX0;
    public Object loX1;
    public Object loX2;
    public Object loX3;
    public Object loX4;
    public Object loX5;
    public Object loX6;
    public Object loX7;

    public Object loY0;
    public Object loY1;
    public Object loY2;
    public Object loY3;
    public Object loY4;
    public Object loY5;
    public Object loY6;
    public Object loY7;

    public Object loZ0;
    public Object loZ1;
    public Object loZ2;
    public Object loZ3;
    public Object loZ4;
    public Object loZ5;
    public Object loZ6;
    public Object loZ7;

}
