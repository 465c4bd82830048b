/*
 * Holds one fixed table of integer attribute ids, built once in a static initializer when the
 * class is first loaded and read through the public ATTRS field.
 */
package app.attrs;

public final class AttrIds {
    // styleable attribute resource ids
    public static final int[] ATTRS;

    static {
        // The twenty-four values are in ascending order, so any code that reads them by index
        // depends on this order.
        ATTRS = new int[]{
                2130903146,
                2130903669,
                2130903739,
                2130903769,
                2130903770,
                2130903909,
                2130903914,
                2130903915,
                2130903917,
                2130903998,
                2130903999,
                2130904005,
                2130904006,
                2130904036,
                2130904037,
                2130904038,
                2130904039,
                2130904040,
                2130904062,
                2130904077,
                2130904078,
                2130904305,
                2130904306,
                2130904307
        };
    }
}
