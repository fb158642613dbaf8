/*
 * Checked exception whose fixed message reports a wrong password for a zip file.
 */
package com.ht.calclock.util;

public final class WrongPasswordException extends Exception {
    public WrongPasswordException() {
        super("Wrong password to open the zip file");
    }
}
