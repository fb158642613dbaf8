// Stand-in for zip4j's ZipFile (net.lingala.zip4j), which is not served: plain (unencrypted) zip
// archives through java.util.zip.
package net.lingala.zip4j;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipFile implements java.io.Closeable {
    private final File zipFile;

    public ZipFile(File zipFile) { this(zipFile, null); }

    public ZipFile(File zipFile, char[] password) { this.zipFile = zipFile; }

    public ZipFile(String zipFile) { this(new File(zipFile)); }

    public File getFile() { return zipFile; }

    public boolean isValidZipFile() {
        if (!zipFile.exists()) return false;
        try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(zipFile)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public List<FileHeader> getFileHeaders() throws ZipException {
        List<FileHeader> headers = new ArrayList<>();
        if (!zipFile.exists()) return headers;
        try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = z.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                headers.add(new FileHeader(e.getName(), Math.max(e.getSize(), 0), e.getTime()));
            }
        } catch (IOException e) {
            throw new ZipException(e);
        }
        return headers;
    }

    /** Appends the file at the archive root, keeping the entries already there. */
    public void addFile(File file, ZipParameters parameters) throws ZipException {
        File tmp = new File(zipFile.getPath() + ".tmp");
        try {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
                out.setLevel(parameters.getCompressionLevel().getLevel());
                if (zipFile.exists()) {
                    try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(zipFile)) {
                        Enumeration<? extends ZipEntry> entries = z.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry e = entries.nextElement();
                            if (e.getName().equals(file.getName())) continue;
                            out.putNextEntry(new ZipEntry(e.getName()));
                            try (InputStream in = z.getInputStream(e)) { copy(in, out); }
                            out.closeEntry();
                        }
                    }
                }
                ZipEntry entry = new ZipEntry(file.getName());
                entry.setTime(file.lastModified());
                if (parameters.getCompressionMethod() == CompressionMethod.STORE) {
                    out.setLevel(0);
                }
                out.putNextEntry(entry);
                try (InputStream in = new FileInputStream(file)) { copy(in, out); }
                out.closeEntry();
            }
            if (zipFile.exists() && !zipFile.delete()) throw new ZipException("cannot replace " + zipFile);
            if (!tmp.renameTo(zipFile)) throw new ZipException("cannot write " + zipFile);
        } catch (IOException e) {
            tmp.delete();
            throw e instanceof ZipException ? (ZipException) e : new ZipException(e);
        }
    }

    public void extractAll(String destinationPath) throws ZipException {
        File dest = new File(destinationPath);
        try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(zipFile)) {
            String root = dest.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = z.entries();
            while (entries.hasMoreElements()) {
                ZipEntry e = entries.nextElement();
                File out = new File(dest, e.getName());
                if (!out.getCanonicalPath().startsWith(root)) throw new ZipException("entry outside target: " + e.getName());
                if (e.isDirectory()) { out.mkdirs(); continue; }
                out.getParentFile().mkdirs();
                try (InputStream in = z.getInputStream(e); OutputStream o = new FileOutputStream(out)) { copy(in, o); }
            }
        } catch (IOException e) {
            throw e instanceof ZipException ? (ZipException) e : new ZipException(e);
        }
    }

    @Override
    public void close() { }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
    }
}
