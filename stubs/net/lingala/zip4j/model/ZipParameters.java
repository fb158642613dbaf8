// Stand-in for zip4j's ZipParameters (net.lingala.zip4j), which is not served.
package net.lingala.zip4j.model;

import net.lingala.zip4j.model.enums.CompressionLevel;
import net.lingala.zip4j.model.enums.CompressionMethod;

public class ZipParameters {
    private CompressionMethod compressionMethod = CompressionMethod.DEFLATE;
    private CompressionLevel compressionLevel = CompressionLevel.NORMAL;

    public CompressionMethod getCompressionMethod() { return compressionMethod; }
    public void setCompressionMethod(CompressionMethod m) { compressionMethod = m; }
    public CompressionLevel getCompressionLevel() { return compressionLevel; }
    public void setCompressionLevel(CompressionLevel l) { compressionLevel = l; }
}
