/*
 * Adds nothing to ILockBusApi; only its own type sets it apart.
 */
package com.calvofen.lock.common;

public interface LockBusApi2 extends ILockBusApi {
}
