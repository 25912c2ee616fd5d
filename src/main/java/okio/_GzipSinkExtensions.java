package okio;

import com.fennebex.paint.color.by.number.ui.view.bd3;

public final class _GzipSinkExtensions {

    /**
     * Wraps the sink so that bytes written through it are gzip-compressed.
     */
    public static final GzipSink gzip(Sink sink) {
        bd3.e(sink, "<this>");
        return new GzipSink(sink);
    }
}
