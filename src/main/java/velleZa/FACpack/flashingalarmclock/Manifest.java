/*
 * Holds the Android flashlight permission name as a string constant for permission lookups.
 */
package velleZa.FACpack.flashingalarmclock;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
    }
}
