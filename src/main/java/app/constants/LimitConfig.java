/*
 * Static limit defaults; only TIMEOUT_MILLIS is non-final and can be changed at runtime.
 */
package app.constants;

public class LimitConfig {
    public static final boolean ENABLED = true;
    public static final int DEFAULT_LIMIT = 1000;
    public static long TIMEOUT_MILLIS = 1000;

}
