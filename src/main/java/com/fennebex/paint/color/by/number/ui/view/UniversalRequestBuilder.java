/*
 * Wraps a UniversalRequest Payload builder so one payload can be filled through named setters and
 * then built. Factory.create checks that the builder is non-null and wraps it. Every setter
 * rejects a null value with Intrinsics.checkNotNullParameter before passing it to the wrapped
 * builder. build() and getDiagnosticEventRequest() check the builder's results for null before
 * returning them.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.protobuf.GeneratedMessageLite;

import gateway.v1.AdDataRefreshRequestOuterClass$AdDataRefreshRequest;
import gateway.v1.AdPlayerConfigRequestOuterClass$AdPlayerConfigRequest;
import gateway.v1.AdRequestOuterClass$AdRequest;
import gateway.v1.DiagnosticEventRequestOuterClass$DiagnosticEventRequest;
import gateway.v1.InitializationCompletedEventRequestOuterClass$InitializationCompletedEventRequest;
import gateway.v1.InitializationRequestOuterClass$InitializationRequest;
import gateway.v1.OperativeEventRequestOuterClass$OperativeEventRequest;
import gateway.v1.PrivacyUpdateRequestOuterClass$PrivacyUpdateRequest;
import gateway.v1.UniversalRequestOuterClass$UniversalRequest;

/**
 * A type-safe builder for [gateway.v1.UniversalRequestOuterClass.UniversalRequest.Payload]
 */
public final class UniversalRequestBuilder {
    /**
     * Factory for creating a [UniversalRequestBuilder] from a [Payload] builder.
     */
    public static final UniversalRequestBuilder.Factory FACTORY = new UniversalRequestBuilder.Factory(null);
    /**
     * Holds the caller's builder itself, not a copy, so changes made through this wrapper and
     * through the caller's reference meet in the same builder.
     */
    public final UniversalRequestOuterClass$UniversalRequest.Payload.Builder builder;

    public UniversalRequestBuilder(UniversalRequestOuterClass$UniversalRequest.Payload.Builder builder) {
        this.builder = builder;
    }

    /**
     * Takes an unused marker argument, which Factory.create passes as null. Otherwise it behaves
     * like the one-argument constructor.
     */
    public UniversalRequestBuilder(UniversalRequestOuterClass$UniversalRequest.Payload.Builder builder, DefaultConstructorMarker $constructor_marker) {
        this(builder);
    }

    /**
     * Builds from the wrapped builder, throws if the result is null, and casts it to Payload.
     */
    public final UniversalRequestOuterClass$UniversalRequest.Payload build() {
        GeneratedMessageLite<?, ?>  build = this.builder.build();

        Intrinsics.checkNotNullExpressionValue(build, "_builder.build()");
        return (UniversalRequestOuterClass$UniversalRequest.Payload)build;
    }

    /**
     * Reads the diagnostic event request currently held by the builder, and throws rather than
     * return null.
     */
    public final DiagnosticEventRequestOuterClass$DiagnosticEventRequest getDiagnosticEventRequest() {
        DiagnosticEventRequestOuterClass$DiagnosticEventRequest diagnosticEventRequest = this.builder.getDiagnosticEventRequest();
        Intrinsics.checkNotNullExpressionValue(diagnosticEventRequest, "_builder.getDiagnosticEventRequest()");
        return diagnosticEventRequest;
    }

    /**
     * Like the setters that follow, a null value throws before the builder is touched. Otherwise
     * the value goes to a single builder call.
     */
    public final void setAdDataRefreshRequest(AdDataRefreshRequestOuterClass$AdDataRefreshRequest value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.builder.c(value);
    }

    public final void setAdPlayerConfigRequest(AdPlayerConfigRequestOuterClass$AdPlayerConfigRequest value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.builder.d(value);
    }

    public final void setAdRequest(AdRequestOuterClass$AdRequest value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.builder.e(value);
    }

    public final void setDiagnosticEventRequest(DiagnosticEventRequestOuterClass$DiagnosticEventRequest value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.builder.f(value);
    }

    public final void setInitializationCompletedEventRequest(InitializationCompletedEventRequestOuterClass$InitializationCompletedEventRequest value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.builder.g(value);
    }

    public final void setInitializationRequest(InitializationRequestOuterClass$InitializationRequest value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.builder.h(value);
    }

    public final void setOperativeEventRequest(OperativeEventRequestOuterClass$OperativeEventRequest value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.builder.i(value);
    }

    public final void setPrivacyUpdateRequest(PrivacyUpdateRequestOuterClass$PrivacyUpdateRequest value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.builder.j(value);
    }

    /**
     * Has no state. The marker constructor only lets FACTORY be created with a null argument.
     */
    public static final class Factory {
        public Factory() {
        }
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Rejects a null builder, then wraps it without copying, so the new wrapper and the caller
         * share one builder.
         */
        public final UniversalRequestBuilder create(UniversalRequestOuterClass$UniversalRequest.Payload.Builder builder) {
            Intrinsics.checkNotNullParameter(builder, "builder");
            return new UniversalRequestBuilder(builder, null);
        }
    }
}
