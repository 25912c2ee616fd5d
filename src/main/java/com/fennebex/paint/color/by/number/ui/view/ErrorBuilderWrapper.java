/*
 * Wraps a protobuf-lite builder for the gateway Error message so callers can set its value and
 * build it through a small API. Companion.wrap rejects a null builder and creates the wrapper. One
 * builder is held and changed in place, so setValue calls must come before build.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.google.protobuf.GeneratedMessageLite;

/**
 * 错误提示
 */
public final class ErrorBuilderWrapper {

    public static final Companion Companion = new Companion(null);

    public final gateway.v1.ErrorOuterClass.Error.a builder;
    public ErrorBuilderWrapper(
            gateway.v1.ErrorOuterClass.Error.a builder) {
        this.builder = builder;
    }

    /**
     * The marker argument is ignored; this overload only delegates, so wrap can call it with null.
     */
    public ErrorBuilderWrapper(gateway.v1.ErrorOuterClass.Error.a _builder, ConstructorMarker marker) {
        this(_builder);
    }

    public final gateway.v1.ErrorOuterClass.Error build() {
        // The builder returns the generic GeneratedMessageLite type, so the result is null-checked
        // and then cast back to Error.
        GeneratedMessageLite result = this.builder.build();
        NullChecks.checkExpression(result, "_builder.build()");
        return (gateway.v1.ErrorOuterClass.Error) result;
    }
    /**
     * 设置错误消息
     * @param value 错误消息
     */
    public final void setValue(String value) {
        NullChecks.checkParameter(value, "value");
        this.builder.a(value);
    }

    /**
     * 错误消息实例化
     */
    public static final class Companion {
        public final ErrorBuilderWrapper wrap(gateway.v1.ErrorOuterClass.Error.a builder) {
            NullChecks.checkParameter(builder, "builder");
            return new ErrorBuilderWrapper(builder, (ConstructorMarker)null);
        }

        public Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
