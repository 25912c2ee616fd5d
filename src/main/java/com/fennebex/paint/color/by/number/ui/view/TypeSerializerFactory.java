/*
 * Builds a KSerializer from the serializers of a type's arguments. One variant returns a fixed
 * serializer, and the other computes it from the list with a function. Both reject a null list
 * before doing anything else.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.KSerializer;

import java.util.List;

public abstract class TypeSerializerFactory {
    public abstract KSerializer<?> create(List<? extends KSerializer<?>> typeArgumentsSerializers);

    public static final class ConstantSerializerFactory extends TypeSerializerFactory {
        public KSerializer<?> serializer;

        @Override
        public KSerializer<?> create(List<? extends KSerializer<?>> typeArgumentsSerializers) {
            // The list is checked for null but otherwise ignored. Every call returns the same
            // stored serializer, which is null if none was set.
            Intrinsics.checkNotNullParameter(typeArgumentsSerializers, "typeArgumentsSerializers");
            return this.serializer;
        }

        public final KSerializer<?> getSerializer() {
            return this.serializer;
        }

        /**
         * Equal exactly when the other object is also a constant factory holding an equal
         * serializer, with two nulls counting as equal. hashCode agrees with this and uses 0 for
         * null.
         */
        @Override
        public boolean equals(Object other) {
            if (other instanceof ConstantSerializerFactory) {
                ConstantSerializerFactory other2 = (ConstantSerializerFactory) other;
                return Intrinsics.areEqual(other2.serializer, this.serializer);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.serializer == null ? 0 : this.serializer.hashCode();
        }
    }

    /**
     * Has no equals override, so two instances compare by identity even when they hold the same
     * function.
     */
    public static final class FunctionSerializerFactory extends TypeSerializerFactory {
        public Function1<List<? extends KSerializer<?>>, KSerializer<?>> function;

        public final Function1<List<? extends KSerializer<?>>, KSerializer<?>> getFunction() {
            return this.function;
        }

        @Override
        public KSerializer<?> create(List<? extends KSerializer<?>> typeArgumentsSerializers) {
            Intrinsics.checkNotNullParameter(typeArgumentsSerializers, "typeArgumentsSerializers");
            return this.function.invoke(typeArgumentsSerializers);
        }
    }


}
