/*
 * Parses, compares, hashes and prints versions held as three integers, ordered from major to
 * patch.
 */
package com.solverel.solverel.utils;

/**
 * A dotted version number such as 31.3.0, ordered part by part.
 */
public class Version implements Comparable<Version> {
    /**
     * Always three entries: major, minor and patch.
     */
    private final int[] _parts;

    public Version(int major, int minor) {
        this(major, minor, 0);
    }

    public Version(int major, int minor, int patch) {
        _parts = new int[] { major, minor, patch };
    }

    /**
     * Missing parts count as 0, so "2" reads as 2.0.0.
     */
    public static Version fromString(String version) {
        String[] strings = version.trim().split("\\.");
        int[] parts = new int[3];
        for (int i = 0; i < Math.min(strings.length, 3); i++) {
            parts[i] = Integer.parseInt(strings[i].trim());
        }
        return new Version(parts[0], parts[1], parts[2]);
    }

    @Override
    public int compareTo(Version other) {
        // The first part that differs decides, so 31.2.0 is less than 31.3.0 because 2 is less
        // than 3.
        for (int i = 0; i < _parts.length; i++) {
            if (_parts[i] != other._parts[i]) {
                return Integer.compare(_parts[i], other._parts[i]);
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Version && compareTo((Version) other) == 0;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, because equal versions have identical parts arrays.
        return java.util.Arrays.hashCode(_parts);
    }

    @Override
    public String toString() {
        return _parts[0] + "." + _parts[1] + "." + _parts[2];
    }
}
