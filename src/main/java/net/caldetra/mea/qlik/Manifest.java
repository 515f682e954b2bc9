/*
 * Holds a permission name string as a constant inside a nested class.
 */
package net.caldetra.mea.qlik;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "net.caldetra.mea.qlik.permission.C2D_MESSAGE";
    }
}
