/*
 * Mutable holder for an int version that reads -1 until setVersion is called.
 */
package com.calvofen.lock.common;

public final class Version {

    private int version = -1;

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

}
