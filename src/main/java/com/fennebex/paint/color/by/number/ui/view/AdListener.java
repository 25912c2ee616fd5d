package com.fennebex.paint.color.by.number.ui.view;

/** Listener of an ad's events in the ad framework; AdEventListener adds the show failure and the impression. */
public interface AdListener {
}
