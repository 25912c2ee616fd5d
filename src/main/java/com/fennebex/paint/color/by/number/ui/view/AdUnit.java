package com.fennebex.paint.color.by.number.ui.view;

/** One ad unit of the ad network and the times and state of its last load. */
public class AdUnit {
    private String unitId;
    private String testId;
    private long requestedAt;
    private long loadedAt;
    private int status;
    private int state;
    private long timeout;

    public AdUnit(String unitId) {
        this.unitId = unitId;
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

    public AdUnit setState(int state) {
        this.state = state;
        return this;
    }

    public AdUnit setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }
}
