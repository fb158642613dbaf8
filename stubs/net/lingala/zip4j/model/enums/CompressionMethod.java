// Stand-in for zip4j's CompressionMethod (net.lingala.zip4j), which is not served.
package net.lingala.zip4j.model.enums;

public enum CompressionMethod { STORE, DEFLATE }
