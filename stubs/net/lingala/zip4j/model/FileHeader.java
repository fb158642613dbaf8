// Stand-in for zip4j's FileHeader (net.lingala.zip4j), which is not served.
package net.lingala.zip4j.model;

public class FileHeader {
    private final String fileName;
    private final long uncompressedSize;
    private final long lastModifiedTime;

    public FileHeader(String fileName, long uncompressedSize, long lastModifiedTime) {
        this.fileName = fileName;
        this.uncompressedSize = uncompressedSize;
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getFileName() { return fileName; }
    public long getUncompressedSize() { return uncompressedSize; }
    public long getLastModifiedTime() { return lastModifiedTime; }
    public boolean isDirectory() { return fileName.endsWith("/"); }
}
