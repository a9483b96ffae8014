package com.melvania.arba;

/**
 * The build constants the code reads (a Gradle build would generate this class).
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
    public static final String VERSION_NAME = "7.3.5";
}
