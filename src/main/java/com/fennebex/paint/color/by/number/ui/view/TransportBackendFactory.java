package com.fennebex.paint.color.by.number.ui.view;

import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;

/**
 * Builds a TransportBackend for the given CreationContext.
 */
public interface TransportBackendFactory {
    TransportBackend create(CreationContext backendContext);
}
