/*
 * Holds one shared static instance of q3.a_2, built with argument 4.
 */
package transport;

public abstract class Pools {

    public static final q3.a_2 pool = new q3.a_2(4);
}
