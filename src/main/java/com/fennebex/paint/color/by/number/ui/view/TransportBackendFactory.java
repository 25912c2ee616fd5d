package com.fennebex.paint.color.by.number.ui.view;

/**
 * Builds a TransportBackend for the given BackendContext.
 */
public interface TransportBackendFactory {
    TransportBackend create(BackendContext backendContext);
}
