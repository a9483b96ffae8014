/*
 * Holds one public compile-time int constant, so code that uses it gets the value inlined when
 * compiled.
 */
package app.res.ids;

public final class ExtraResourceIds {

    public static final int ID = 0x7F100000;
}
