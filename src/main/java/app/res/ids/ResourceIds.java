/*
 * Holds two public compile-time int constants, each inlined into the code that reads it.
 */
package app.res.ids;

public final class ResourceIds {

    public static final int FIRST_ID = 0x7F0B0004;

    public static final int SECOND_ID = 0x7F0B0015;
}
