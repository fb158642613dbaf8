/*
 * CancellationException subtype adding no fields, message or constructors.
 */
package com.ht.calclock.util;

import java.util.concurrent.CancellationException;

public final class TaskCancelledException extends CancellationException {
}
