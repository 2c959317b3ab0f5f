/*
 * Compile-time build constants: a debug switch, application and legacy package ids, build type,
 * flavor, and the version code and name.
 */
package app.config;

public final class PickerConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bigkoo.pickerview";
    @Deprecated
    public static final String PACKAGE_LEGACY_NAME = "com.bigkoo.pickerview";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 34;
    public static final String VERSION_NAME = "4.1.9";
}
