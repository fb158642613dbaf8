/*
 * Empty final class with no members beyond its implicit default constructor.
 */
package com.ht.calclock.service;

public final class ServiceStub {
}
