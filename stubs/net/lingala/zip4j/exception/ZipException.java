// Stand-in for zip4j's ZipException (net.lingala.zip4j), which is not served.
package net.lingala.zip4j.exception;

import java.io.IOException;

public class ZipException extends IOException {
    public ZipException(String message) { super(message); }
    public ZipException(Throwable cause) { super(cause); }
}
