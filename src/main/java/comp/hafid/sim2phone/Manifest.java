/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package comp.hafid.sim2phone;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "comp.hafid.sim2phone.permission.C2D_MESSAGE";
    }
}
