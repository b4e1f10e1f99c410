/*
 * Holds constant int arrays of resource attribute ids in named groups, four of which are empty.
 * The numbers are fixed ids and are not computed here.
 */
package app.ui;

public abstract class StyleableAttrs {
    /**
     * Within every non-empty group, entries are in ascending numeric order.
     */
    public static final int[] ATTRS_GROUP_A = {16843247, 16843248, 16843249, 2130903431, 2130904128, 2130904129};
    /**
     * Groups B, F, J and K are zero-length arrays.
     */
    public static final int[] ATTRS_GROUP_B = new int[0];
    public static final int[] ATTRS_GROUP_C = {2130904317};
    public static final int[] ATTRS_GROUP_D = {16842930, 16843256, 2130903485, 2130903486, 2130904317};
    public static final int[] ATTRS_GROUP_E = {16842930, 16843256, 2130903485, 2130903486};
    public static final int[] ATTRS_GROUP_F = new int[0];
    public static final int[] ATTRS_GROUP_G = {16843239, 2130903639, 2130903927};
    public static final int[] ATTRS_GROUP_H = {16843039, 16843040, 2130903837, 2130903841};
    public static final int[] ATTRS_GROUP_I = {16842994, 16843062, 2130903082, 2130903847, 2130904022, 2130904051, 2130904313};
    public static final int[] ATTRS_GROUP_J = new int[0];
    public static final int[] ATTRS_GROUP_K = new int[0];
}
