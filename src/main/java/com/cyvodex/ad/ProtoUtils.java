package com.cyvodex.ad;

/**
 * Holds only a static method; the private constructor prevents instances.
 */
public final class ProtoUtils {
    private ProtoUtils() {}

    /**
     * Does nothing.
     *
     * @param proto The proto.
     */
    public static void configure(com.google.protobuf.D proto) {}
}
