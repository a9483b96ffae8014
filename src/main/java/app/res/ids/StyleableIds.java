/*
 * Holds fixed int arrays, each sorted ascending, and int constants that give positions within
 * those arrays. Code reads a value by picking an array and indexing it with a constant that
 * carries the same array name, so an array and its constants must change together. The class has
 * no methods, and every member is static final. One value can appear in several arrays at
 * different positions, so an index constant is only valid for its own array. Some arrays have
 * slots with no constant, but those entries still count toward the positions of every later entry.
 */
package app.res.ids;

/**
 * Attribute sets for styled views, each followed by the positions of its attributes within the set.
 */
public final class StyleableIds {

    /**
     * Has eight entries, with constants 0 through 7 covering each slot. The value at slot 3 is
     * also at slot 3 of StyleableAttrs10 and StyleableAttrs22, slot 8 of StyleableAttrs14 and slot
     * 4 of StyleableAttrs26, so inserting an entry here changes only this array's positions.
     */
    public static final int[] StyleableAttrs1 = {16842964, 16843919, 16844096, 2130968888, 2130968910, 2130969108, 2130969109, 2130969346};
    public static final int StyleableAttrs1_Index0 = 0;
    public static final int StyleableAttrs1_Index1 = 1;
    public static final int StyleableAttrs1_Index2 = 2;
    public static final int StyleableAttrs1_Index3 = 3;
    public static final int StyleableAttrs1_Index4 = 4;
    public static final int StyleableAttrs1_Index5 = 5;
    public static final int StyleableAttrs1_Index6 = 6;
    public static final int StyleableAttrs1_Index7 = 7;

    /**
     * Has two entries in ascending order, so Index1 reads 2130969104, the larger of the two
     * values.
     */
    public static final int[] StyleableAttrs2 = {2130969103, 2130969104};
    public static final int StyleableAttrs2_Index0 = 0;
    public static final int StyleableAttrs2_Index1 = 1;

    /**
     * Has five entries, with constants naming every slot from 0 to 4; none of these values appears
     * in any other array in this class.
     */
    public static final int[] StyleableAttrs3 = {2130968641, 2130968651, 2130968653, 2130969153, 2130969207};
    public static final int StyleableAttrs3_Index0 = 0;
    public static final int StyleableAttrs3_Index1 = 1;
    public static final int StyleableAttrs3_Index2 = 2;
    public static final int StyleableAttrs3_Index3 = 3;
    public static final int StyleableAttrs3_Index4 = 4;

    /**
     * Has eleven entries but constants only for slots 0 through 9, so slot 10 (2130969273) has no
     * name. Slot 9 holds 2130969270, and this pair of values recurs at positions 35-36 of
     * StyleableAttrs5, 12-13 of StyleableAttrs10, 16-17 of StyleableAttrs14, 0-1 of
     * StyleableAttrs19 and 43-44 of StyleableAttrs30.
     */
    public static final int[] StyleableAttrs4 = {16843840, 2130968649, 2130968660, 2130968661, 2130968662, 2130968663, 2130968665, 2130968666, 2130968667, 2130969270, 2130969273};
    public static final int StyleableAttrs4_Index0 = 0;
    public static final int StyleableAttrs4_Index1 = 1;
    public static final int StyleableAttrs4_Index2 = 2;
    public static final int StyleableAttrs4_Index3 = 3;
    public static final int StyleableAttrs4_Index4 = 4;
    public static final int StyleableAttrs4_Index5 = 5;
    public static final int StyleableAttrs4_Index6 = 6;
    public static final int StyleableAttrs4_Index7 = 7;
    public static final int StyleableAttrs4_Index8 = 8;
    public static final int StyleableAttrs4_Index9 = 9;

    /**
     * Has forty entries. Slot 0 holds 16842804, which also starts StyleableAttrs21 and
     * StyleableAttrs31. No constant names slot 36 (2130969273), yet that entry must stay in the
     * array: if it were removed, Index37 would read the value now at 38, and Index39 would fall
     * outside the 39-entry array.
     */
    public static final int[] StyleableAttrs5 = {16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968720, 2130968721, 2130968723, 2130968725, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968740, 2130968741, 2130968742, 2130968744, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968902, 2130968961, 2130968974, 2130968978, 2130969253, 2130969270, 2130969273, 2130969281, 2130969415, 2130969420};
    public static final int StyleableAttrs5_Index0 = 0;
    public static final int StyleableAttrs5_Index1 = 1;
    public static final int StyleableAttrs5_Index2 = 2;
    public static final int StyleableAttrs5_Index3 = 3;
    public static final int StyleableAttrs5_Index4 = 4;
    public static final int StyleableAttrs5_Index5 = 5;
    public static final int StyleableAttrs5_Index6 = 6;
    public static final int StyleableAttrs5_Index7 = 7;
    public static final int StyleableAttrs5_Index8 = 8;
    public static final int StyleableAttrs5_Index9 = 9;
    public static final int StyleableAttrs5_Index10 = 10;
    public static final int StyleableAttrs5_Index11 = 11;
    public static final int StyleableAttrs5_Index12 = 12;
    public static final int StyleableAttrs5_Index13 = 13;
    public static final int StyleableAttrs5_Index14 = 14;
    public static final int StyleableAttrs5_Index15 = 15;
    public static final int StyleableAttrs5_Index16 = 16;
    public static final int StyleableAttrs5_Index17 = 17;
    public static final int StyleableAttrs5_Index18 = 18;
    public static final int StyleableAttrs5_Index19 = 19;
    public static final int StyleableAttrs5_Index20 = 20;
    public static final int StyleableAttrs5_Index21 = 21;
    public static final int StyleableAttrs5_Index22 = 22;
    public static final int StyleableAttrs5_Index23 = 23;
    public static final int StyleableAttrs5_Index24 = 24;
    public static final int StyleableAttrs5_Index25 = 25;
    public static final int StyleableAttrs5_Index26 = 26;
    public static final int StyleableAttrs5_Index27 = 27;
    public static final int StyleableAttrs5_Index28 = 28;
    public static final int StyleableAttrs5_Index29 = 29;
    public static final int StyleableAttrs5_Index30 = 30;
    public static final int StyleableAttrs5_Index31 = 31;
    public static final int StyleableAttrs5_Index32 = 32;
    public static final int StyleableAttrs5_Index33 = 33;
    public static final int StyleableAttrs5_Index34 = 34;
    public static final int StyleableAttrs5_Index35 = 35;
    /**
     * The constant values jump from 35 to 37 because slot 36 has no constant, but each value still
     * equals the real array position.
     */
    public static final int StyleableAttrs5_Index37 = 37;
    public static final int StyleableAttrs5_Index38 = 38;
    public static final int StyleableAttrs5_Index39 = 39;

    /**
     * Has six entries: four values from 2130968719 to 2130968738, then 2130969291 and 2130969292,
     * with a constant for every slot 0 to 5.
     */
    public static final int[] StyleableAttrs6 = {2130968719, 2130968736, 2130968737, 2130968738, 2130969291, 2130969292};
    public static final int StyleableAttrs6_Index0 = 0;
    public static final int StyleableAttrs6_Index1 = 1;
    public static final int StyleableAttrs6_Index2 = 2;
    public static final int StyleableAttrs6_Index3 = 3;
    public static final int StyleableAttrs6_Index4 = 4;
    public static final int StyleableAttrs6_Index5 = 5;

    /**
     * Has sixteen entries, each with a constant. Slots 3 to 9 hold seven consecutive values, so
     * Index3 reads 2130968911 and Index9 reads 2130968917.
     */
    public static final int[] StyleableAttrs7 = {2130968762, 2130968763, 2130968821, 2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130969256, 2130969258, 2130969347, 2130969432, 2130969433, 2130969444};
    public static final int StyleableAttrs7_Index0 = 0;
    public static final int StyleableAttrs7_Index1 = 1;
    public static final int StyleableAttrs7_Index2 = 2;
    public static final int StyleableAttrs7_Index3 = 3;
    public static final int StyleableAttrs7_Index4 = 4;
    public static final int StyleableAttrs7_Index5 = 5;
    public static final int StyleableAttrs7_Index6 = 6;
    public static final int StyleableAttrs7_Index7 = 7;
    public static final int StyleableAttrs7_Index8 = 8;
    public static final int StyleableAttrs7_Index9 = 9;
    public static final int StyleableAttrs7_Index10 = 10;
    public static final int StyleableAttrs7_Index11 = 11;
    public static final int StyleableAttrs7_Index12 = 12;
    public static final int StyleableAttrs7_Index13 = 13;
    public static final int StyleableAttrs7_Index14 = 14;
    public static final int StyleableAttrs7_Index15 = 15;

    /**
     * Holds a pair of consecutive values that appear in no other array, so these two indices apply
     * only here.
     */
    public static final int[] StyleableAttrs8 = {2130969032, 2130969033};
    public static final int StyleableAttrs8_Index0 = 0;
    public static final int StyleableAttrs8_Index1 = 1;

    /**
     * Slot 0 holds 2130968658, which is also the only entry of StyleableAttrs11, so both arrays
     * read it at index 0.
     */
    public static final int[] StyleableAttrs9 = {2130968658, 2130968659};
    public static final int StyleableAttrs9_Index0 = 0;
    public static final int StyleableAttrs9_Index1 = 1;

    /**
     * Has sixteen entries, with constants for every slot except 12 and 13, which hold 2130969270
     * and 2130969273. Index14 reads 2130969281 and Index15 reads 2130969498. Without the two
     * unnamed entries, the array would hold only fourteen entries and both indices would fall
     * outside it.
     */
    public static final int[] StyleableAttrs10 = {2130968649, 2130968650, 2130968668, 2130968888, 2130968902, 2130968925, 2130968926, 2130968961, 2130968972, 2130969154, 2130969234, 2130969253, 2130969270, 2130969273, 2130969281, 2130969498};
    public static final int StyleableAttrs10_Index0 = 0;
    public static final int StyleableAttrs10_Index1 = 1;
    public static final int StyleableAttrs10_Index2 = 2;
    public static final int StyleableAttrs10_Index3 = 3;
    public static final int StyleableAttrs10_Index4 = 4;
    public static final int StyleableAttrs10_Index5 = 5;
    public static final int StyleableAttrs10_Index6 = 6;
    public static final int StyleableAttrs10_Index7 = 7;
    public static final int StyleableAttrs10_Index8 = 8;
    public static final int StyleableAttrs10_Index9 = 9;
    public static final int StyleableAttrs10_Index10 = 10;
    public static final int StyleableAttrs10_Index11 = 11;
    /**
     * The constants jump from 11 to 14 because slots 12 and 13 have no constant.
     */
    public static final int StyleableAttrs10_Index14 = 14;
    public static final int StyleableAttrs10_Index15 = 15;

    /**
     * Has a single entry, so 0 is the only valid position; its value matches slot 0 of
     * StyleableAttrs9.
     */
    public static final int[] StyleableAttrs11 = {2130968658};
    public static final int StyleableAttrs11_Index0 = 0;

    /**
     * Has two entries at slots 0 and 1, and neither value appears in another array here.
     */
    public static final int[] StyleableAttrs12 = {2130969009, 2130969111};
    public static final int StyleableAttrs12_Index0 = 0;
    public static final int StyleableAttrs12_Index1 = 1;

    /**
     * Has three entries: two smaller values and one large value at slot 2, with constants naming
     * all three slots.
     */
    public static final int[] StyleableAttrs13 = {16843017, 16843264, 2130968951};
    public static final int StyleableAttrs13_Index0 = 0;
    public static final int StyleableAttrs13_Index1 = 1;
    public static final int StyleableAttrs13_Index2 = 2;

    /**
     * Has twenty entries. Slots 16 and 17 (2130969270 and 2130969273) have no constant, so Index18
     * reads 2130969349 and Index19 reads 2130969350. Slots 0 to 3 hold the same four values as
     * slots 0 to 3 of StyleableAttrs16, so those four share index numbers across the two arrays.
     */
    public static final int[] StyleableAttrs14 = {16843191, 16843192, 16843193, 16843194, 16843237, 2130968649, 2130968650, 2130968830, 2130968888, 2130968973, 2130968975, 2130968976, 2130968977, 2130968979, 2130968980, 2130969253, 2130969270, 2130969273, 2130969349, 2130969350};
    public static final int StyleableAttrs14_Index0 = 0;
    public static final int StyleableAttrs14_Index1 = 1;
    public static final int StyleableAttrs14_Index2 = 2;
    public static final int StyleableAttrs14_Index3 = 3;
    public static final int StyleableAttrs14_Index4 = 4;
    public static final int StyleableAttrs14_Index5 = 5;
    public static final int StyleableAttrs14_Index6 = 6;
    public static final int StyleableAttrs14_Index7 = 7;
    public static final int StyleableAttrs14_Index8 = 8;
    public static final int StyleableAttrs14_Index9 = 9;
    public static final int StyleableAttrs14_Index10 = 10;
    public static final int StyleableAttrs14_Index11 = 11;
    public static final int StyleableAttrs14_Index12 = 12;
    public static final int StyleableAttrs14_Index13 = 13;
    public static final int StyleableAttrs14_Index14 = 14;
    public static final int StyleableAttrs14_Index15 = 15;
    public static final int StyleableAttrs14_Index18 = 18;
    public static final int StyleableAttrs14_Index19 = 19;

    /**
     * Has nine entries, and slot 0 (16843277) has no constant, so the named slots start at Index1
     * (2130968843). Each constant is a real array position, so the unnamed first entry must stay
     * in place for Index1 through Index8 to line up.
     */
    public static final int[] StyleableAttrs15 = {16843277, 2130968843, 2130968844, 2130968845, 2130968846, 2130969242, 2130969515, 2130969516, 2130969517};
    public static final int StyleableAttrs15_Index1 = 1;
    public static final int StyleableAttrs15_Index2 = 2;
    public static final int StyleableAttrs15_Index3 = 3;
    public static final int StyleableAttrs15_Index4 = 4;
    public static final int StyleableAttrs15_Index5 = 5;
    public static final int StyleableAttrs15_Index6 = 6;
    public static final int StyleableAttrs15_Index7 = 7;
    public static final int StyleableAttrs15_Index8 = 8;

    /**
     * Has ten entries with a constant for every slot. Slots 5, 6 and 9 hold 2130969002, 2130969003
     * and 2130969015, which sit at slots 11, 12 and 19 of StyleableAttrs22, so a shared value has
     * a different index in each array.
     */
    public static final int[] StyleableAttrs16 = {16843191, 16843192, 16843193, 16843194, 2130968993, 2130969002, 2130969003, 2130969010, 2130969011, 2130969015};
    public static final int StyleableAttrs16_Index0 = 0;
    public static final int StyleableAttrs16_Index1 = 1;
    public static final int StyleableAttrs16_Index2 = 2;
    public static final int StyleableAttrs16_Index3 = 3;
    public static final int StyleableAttrs16_Index4 = 4;
    public static final int StyleableAttrs16_Index5 = 5;
    public static final int StyleableAttrs16_Index6 = 6;
    public static final int StyleableAttrs16_Index7 = 7;
    public static final int StyleableAttrs16_Index8 = 8;
    public static final int StyleableAttrs16_Index9 = 9;

    /**
     * Slot 1 holds 2130969499, which is the only entry of StyleableAttrs18, so that value is read
     * with Index1 here and with Index0 there.
     */
    public static final int[] StyleableAttrs17 = {2130968698, 2130969499};
    public static final int StyleableAttrs17_Index0 = 0;
    public static final int StyleableAttrs17_Index1 = 1;

    /**
     * Has a single entry, so StyleableAttrs18_Index0 is its only valid position.
     */
    public static final int[] StyleableAttrs18 = {2130969499};
    public static final int StyleableAttrs18_Index0 = 0;

    /**
     * Holds only the pair 2130969270 and 2130969273, which recurs in StyleableAttrs4, 5, 10, 14
     * and 30; unlike some of those arrays, both slots here have constants.
     */
    public static final int[] StyleableAttrs19 = {2130969270, 2130969273};
    public static final int StyleableAttrs19_Index0 = 0;
    public static final int StyleableAttrs19_Index1 = 1;

    /**
     * StyleableAttrs21 holds these same two values after one extra leading entry, so 2130969110 is
     * at Index1 here but at Index2 there.
     */
    public static final int[] StyleableAttrs20 = {16844159, 2130969110};
    public static final int StyleableAttrs20_Index0 = 0;
    public static final int StyleableAttrs20_Index1 = 1;

    /**
     * The leading 16842804 also starts StyleableAttrs5 and StyleableAttrs31, and it moves the two
     * values shared with StyleableAttrs20 up by one position.
     */
    public static final int[] StyleableAttrs21 = {16842804, 16844159, 2130969110};
    public static final int StyleableAttrs21_Index0 = 0;
    public static final int StyleableAttrs21_Index1 = 1;
    public static final int StyleableAttrs21_Index2 = 2;

    /**
     * Has twenty-one entries, each with a constant. Slots 5 to 19 hold values from 2130968992 to
     * 2130969015 with gaps, so consecutive indices do not mean consecutive values: Index5 reads
     * 2130968992 and Index6 reads 2130968994.
     */
    public static final int[] StyleableAttrs22 = {16842964, 16842973, 16843039, 2130968888, 2130968955, 2130968992, 2130968994, 2130968996, 2130968997, 2130968998, 2130968999, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008, 2130969012, 2130969015, 2130969176};
    public static final int StyleableAttrs22_Index0 = 0;
    public static final int StyleableAttrs22_Index1 = 1;
    public static final int StyleableAttrs22_Index2 = 2;
    public static final int StyleableAttrs22_Index3 = 3;
    public static final int StyleableAttrs22_Index4 = 4;
    public static final int StyleableAttrs22_Index5 = 5;
    public static final int StyleableAttrs22_Index6 = 6;
    public static final int StyleableAttrs22_Index7 = 7;
    public static final int StyleableAttrs22_Index8 = 8;
    public static final int StyleableAttrs22_Index9 = 9;
    public static final int StyleableAttrs22_Index10 = 10;
    public static final int StyleableAttrs22_Index11 = 11;
    public static final int StyleableAttrs22_Index12 = 12;
    public static final int StyleableAttrs22_Index13 = 13;
    public static final int StyleableAttrs22_Index14 = 14;
    public static final int StyleableAttrs22_Index15 = 15;
    public static final int StyleableAttrs22_Index16 = 16;
    public static final int StyleableAttrs22_Index17 = 17;
    public static final int StyleableAttrs22_Index18 = 18;
    public static final int StyleableAttrs22_Index19 = 19;
    public static final int StyleableAttrs22_Index20 = 20;

    /**
     * Has a single entry, read only through Index0; the value appears nowhere else in this class.
     */
    public static final int[] StyleableAttrs23 = {2130968987};
    public static final int StyleableAttrs23_Index0 = 0;

    /**
     * Has a single entry, read only through Index0; the value appears in no other array here.
     */
    public static final int[] StyleableAttrs24 = {2130968664};
    public static final int StyleableAttrs24_Index0 = 0;

    /**
     * Has ten entries whose values rise by one, except between slots 4 and 5, where 2130968829 is
     * followed by 2130968831; the constants still run 0 to 9 without a break.
     */
    public static final int[] StyleableAttrs25 = {2130968825, 2130968826, 2130968827, 2130968828, 2130968829, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835};
    public static final int StyleableAttrs25_Index0 = 0;
    public static final int StyleableAttrs25_Index1 = 1;
    public static final int StyleableAttrs25_Index2 = 2;
    public static final int StyleableAttrs25_Index3 = 3;
    public static final int StyleableAttrs25_Index4 = 4;
    public static final int StyleableAttrs25_Index5 = 5;
    public static final int StyleableAttrs25_Index6 = 6;
    public static final int StyleableAttrs25_Index7 = 7;
    public static final int StyleableAttrs25_Index8 = 8;
    public static final int StyleableAttrs25_Index9 = 9;

    /**
     * Has six entries, with constants for slots 0 to 5. Slot 0 holds 16843039, which is at slot 3
     * of StyleableAttrs5 and slot 2 of StyleableAttrs22.
     */
    public static final int[] StyleableAttrs26 = {16843039, 2130968608, 2130968629, 2130968646, 2130968888, 2130969151};
    public static final int StyleableAttrs26_Index0 = 0;
    public static final int StyleableAttrs26_Index1 = 1;
    public static final int StyleableAttrs26_Index2 = 2;
    public static final int StyleableAttrs26_Index3 = 3;
    public static final int StyleableAttrs26_Index4 = 4;
    public static final int StyleableAttrs26_Index5 = 5;

    /**
     * Has three smaller values indexed 0 to 2; slot 2 (16843087) is also slot 4 of
     * StyleableAttrs5.
     */
    public static final int[] StyleableAttrs27 = {16842754, 16842994, 16843087};
    public static final int StyleableAttrs27_Index0 = 0;
    public static final int StyleableAttrs27_Index1 = 1;
    public static final int StyleableAttrs27_Index2 = 2;

    /**
     * Has twenty-five entries that count up by one from 2130969363 to 2130969384, skip 2130969385,
     * then continue from 2130969386 to 2130969388. Because of that skip, Index22 reads 2130969386,
     * so an index cannot be found by subtracting the first value across the whole array.
     */
    public static final int[] StyleableAttrs28 = {2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370, 2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969386, 2130969387, 2130969388};
    public static final int StyleableAttrs28_Index0 = 0;
    public static final int StyleableAttrs28_Index1 = 1;
    public static final int StyleableAttrs28_Index2 = 2;
    public static final int StyleableAttrs28_Index3 = 3;
    public static final int StyleableAttrs28_Index4 = 4;
    public static final int StyleableAttrs28_Index5 = 5;
    public static final int StyleableAttrs28_Index6 = 6;
    public static final int StyleableAttrs28_Index7 = 7;
    public static final int StyleableAttrs28_Index8 = 8;
    public static final int StyleableAttrs28_Index9 = 9;
    public static final int StyleableAttrs28_Index10 = 10;
    public static final int StyleableAttrs28_Index11 = 11;
    public static final int StyleableAttrs28_Index12 = 12;
    public static final int StyleableAttrs28_Index13 = 13;
    public static final int StyleableAttrs28_Index14 = 14;
    public static final int StyleableAttrs28_Index15 = 15;
    public static final int StyleableAttrs28_Index16 = 16;
    public static final int StyleableAttrs28_Index17 = 17;
    public static final int StyleableAttrs28_Index18 = 18;
    public static final int StyleableAttrs28_Index19 = 19;
    public static final int StyleableAttrs28_Index20 = 20;
    public static final int StyleableAttrs28_Index21 = 21;
    public static final int StyleableAttrs28_Index22 = 22;
    public static final int StyleableAttrs28_Index23 = 23;
    public static final int StyleableAttrs28_Index24 = 24;

    /**
     * Has sixteen entries, with constants only for slots 0 to 10, 12 and 14; slots 11, 13 and 15
     * (16844165, 2130968949 and 2130969417) have none. Index12 reads 2130968940 and Index14 reads
     * 2130969390, and both rely on the unnamed entries before them staying in place.
     */
    public static final int[] StyleableAttrs29 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968940, 2130968949, 2130969390, 2130969417};
    public static final int StyleableAttrs29_Index0 = 0;
    public static final int StyleableAttrs29_Index1 = 1;
    public static final int StyleableAttrs29_Index2 = 2;
    public static final int StyleableAttrs29_Index3 = 3;
    public static final int StyleableAttrs29_Index4 = 4;
    public static final int StyleableAttrs29_Index5 = 5;
    public static final int StyleableAttrs29_Index6 = 6;
    public static final int StyleableAttrs29_Index7 = 7;
    public static final int StyleableAttrs29_Index8 = 8;
    public static final int StyleableAttrs29_Index9 = 9;
    public static final int StyleableAttrs29_Index10 = 10;
    public static final int StyleableAttrs29_Index12 = 12;
    public static final int StyleableAttrs29_Index14 = 14;

    /**
     * Has fifty entries, the most of any array here, with constants for every slot except 43 and
     * 44, which hold 2130969270 and 2130969273. Index42 reads 2130969224 and Index45 reads
     * 2130969334.
     */
    public static final int[] StyleableAttrs30 = {16842906, 16843088, 2130968675, 2130968676, 2130968677, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968894, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130968908, 2130968957, 2130968958, 2130968959, 2130968960, 2130968966, 2130968967, 2130968968, 2130968969, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969270, 2130969273, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338};
    public static final int StyleableAttrs30_Index0 = 0;
    public static final int StyleableAttrs30_Index1 = 1;
    public static final int StyleableAttrs30_Index2 = 2;
    public static final int StyleableAttrs30_Index3 = 3;
    public static final int StyleableAttrs30_Index4 = 4;
    public static final int StyleableAttrs30_Index5 = 5;
    public static final int StyleableAttrs30_Index6 = 6;
    public static final int StyleableAttrs30_Index7 = 7;
    public static final int StyleableAttrs30_Index8 = 8;
    public static final int StyleableAttrs30_Index9 = 9;
    public static final int StyleableAttrs30_Index10 = 10;
    public static final int StyleableAttrs30_Index11 = 11;
    public static final int StyleableAttrs30_Index12 = 12;
    public static final int StyleableAttrs30_Index13 = 13;
    public static final int StyleableAttrs30_Index14 = 14;
    public static final int StyleableAttrs30_Index15 = 15;
    public static final int StyleableAttrs30_Index16 = 16;
    public static final int StyleableAttrs30_Index17 = 17;
    public static final int StyleableAttrs30_Index18 = 18;
    public static final int StyleableAttrs30_Index19 = 19;
    public static final int StyleableAttrs30_Index20 = 20;
    public static final int StyleableAttrs30_Index21 = 21;
    public static final int StyleableAttrs30_Index22 = 22;
    public static final int StyleableAttrs30_Index23 = 23;
    public static final int StyleableAttrs30_Index24 = 24;
    public static final int StyleableAttrs30_Index25 = 25;
    public static final int StyleableAttrs30_Index26 = 26;
    public static final int StyleableAttrs30_Index27 = 27;
    public static final int StyleableAttrs30_Index28 = 28;
    public static final int StyleableAttrs30_Index29 = 29;
    public static final int StyleableAttrs30_Index30 = 30;
    public static final int StyleableAttrs30_Index31 = 31;
    public static final int StyleableAttrs30_Index32 = 32;
    public static final int StyleableAttrs30_Index33 = 33;
    public static final int StyleableAttrs30_Index34 = 34;
    public static final int StyleableAttrs30_Index35 = 35;
    public static final int StyleableAttrs30_Index36 = 36;
    public static final int StyleableAttrs30_Index37 = 37;
    public static final int StyleableAttrs30_Index38 = 38;
    public static final int StyleableAttrs30_Index39 = 39;
    public static final int StyleableAttrs30_Index40 = 40;
    public static final int StyleableAttrs30_Index41 = 41;
    public static final int StyleableAttrs30_Index42 = 42;
    /**
     * The constants jump from 42 to 45 because slots 43 and 44 have no constant.
     */
    public static final int StyleableAttrs30_Index45 = 45;
    public static final int StyleableAttrs30_Index46 = 46;
    public static final int StyleableAttrs30_Index47 = 47;
    public static final int StyleableAttrs30_Index48 = 48;
    public static final int StyleableAttrs30_Index49 = 49;

    /**
     * Has three entries indexed 0 to 2; slot 0 is 16842804, the same leading value as in
     * StyleableAttrs5 and StyleableAttrs21.
     */
    public static final int[] StyleableAttrs31 = {16842804, 2130968900, 2130968901};
    public static final int StyleableAttrs31_Index0 = 0;
    public static final int StyleableAttrs31_Index1 = 1;
    public static final int StyleableAttrs31_Index2 = 2;
}
