package com.unity3d.services.ads.operation.show;

/** Stand-in of the Unity Ads SDK (not served): its table of running shows; the stand-in keeps none. */
public final class ShowModule {
    private static final ShowModule INSTANCE = new ShowModule();

    public static ShowModule getInstance() {
        return INSTANCE;
    }

    public void remove(String placementId) {
    }
}
