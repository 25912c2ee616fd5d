package com.fennebex.paint.color.by.number.ui.view;

import java.util.List;

/**
 * Builds a serializer for a type from the serializers of its type arguments.
 */
public abstract class TypeSerializerFactory {
    public abstract ValueSerializer<?> create(List<? extends ValueSerializer<?>> typeArgumentsSerializers);

    /**
     * Ignores the type arguments and always returns the same held serializer.
     */
    public static final class ConstantSerializerFactory extends TypeSerializerFactory {
        public ValueSerializer<?> serializer;

        @Override
        public ValueSerializer<?> create(List<? extends ValueSerializer<?>> typeArgumentsSerializers) {
            // The argument is unused, but a null list is still rejected.
            RuntimeChecks.checkParameterNotNull(typeArgumentsSerializers, "typeArgumentsSerializers");
            return this.serializer;
        }

        public final ValueSerializer<?> getSerializer() {
            return this.serializer;
        }

        @Override
        public boolean equals(Object other) {
            if (other instanceof ConstantSerializerFactory) {
                ConstantSerializerFactory other2 = (ConstantSerializerFactory) other;
                // Two factories are equal when their held serializers are equal, even if both are
                // null.
                return RuntimeChecks.areEqual(other2.serializer, this.serializer);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.serializer.hashCode();
        }
    }

    /**
     * Passes the argument serializers to the held function and returns whatever it builds.
     */
    public static final class FunctionSerializerFactory extends TypeSerializerFactory {
        public UnaryFunction<List<? extends ValueSerializer<?>>, ValueSerializer<?>> function;

        public final UnaryFunction<List<? extends ValueSerializer<?>>, ValueSerializer<?>> getFunction() {
            return this.function;
        }

        @Override
        public ValueSerializer<?> create(List<? extends ValueSerializer<?>> typeArgumentsSerializers) {
            RuntimeChecks.checkParameterNotNull(typeArgumentsSerializers, "typeArgumentsSerializers");
            return this.function.invoke(typeArgumentsSerializers);
        }
    }


}
