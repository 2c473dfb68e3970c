package com.dornelor.myutilitiesplus.config;

/**
 * Single source of truth for on-disk config file locations.
 */
public final class ConfigPaths {

    /**
     * This path is relative to the working directory. The trailing slash lets file names be
     * appended directly, e.g. DIR + "main.properties".
     */
    public static final String DIR = "config/myutilitiesplus/";

    private ConfigPaths() {
    }
}
