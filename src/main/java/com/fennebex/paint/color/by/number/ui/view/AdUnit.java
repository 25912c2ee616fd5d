package com.fennebex.paint.color.by.number.ui.view;

/** One ad unit of the ad network and the times and state of its last load. */
public class AdUnit {
    private String unitId;
    private String testId;
    private long requestedAt;
    private long loadedAt;
    private int status;
    /** -1 never loaded, 0 loading, 1 loaded, 2 failed. */
    private int state = -1;
    private long timeout;

    public AdUnit(String unitId) {
        this.unitId = unitId;
    }

    /** A unit can serve ads when it has an id. */
    public boolean isActive() {
        return !getUnitId().isEmpty();
    }

    /** The test unit while one is set (test mode), else the real one. */
    public String getUnitId() {
        return testId != null ? testId : unitId;
    }

    public void setTestId(String testId) {
        this.testId = testId == null || testId.isEmpty() ? null : testId;
    }

    public long getRequestedAt() {
        return requestedAt;
    }

    public void setRequestedAt(long requestedAt) {
        this.requestedAt = requestedAt;
    }

    public long getLoadedAt() {
        return loadedAt;
    }

    public void setLoadedAt(long loadedAt) {
        this.loadedAt = loadedAt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getState() {
        return state;
    }

    public AdUnit setState(int state) {
        this.state = state;
        return this;
    }

    /** How long a loaded ad of this unit stays usable. */
    public long getTimeout() {
        return timeout;
    }

    public AdUnit setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    private int retryCount;

    /** How often a load of this unit has been retried. */
    public int getRetryCount() {
        return retryCount;
    }
}
