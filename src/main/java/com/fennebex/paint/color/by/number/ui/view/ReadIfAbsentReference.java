/*
 * Binds ReadSetTracker.readIfAbsent to one tracker as a two-argument function object, so
 * BitSetReader can call it with a descriptor and an index.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class ReadIfAbsentReference extends BoundFunctionReference implements BinaryFunction {

	public final Boolean invokeReadIfAbsent(SerialDescriptor _descriptor, int _index) {
		NullChecks.checkParameter(_descriptor, "");
		return ReadSetTracker.readIfAbsentOf((ReadSetTracker)this.receiver, _descriptor, _index);
	}

	@Override
	public Object invoke(Object descriptor, Object index) {
		// Casts the first argument to SerialDescriptor and unboxes the index from any Number.
		return this.invokeReadIfAbsent((SerialDescriptor)descriptor, ((Number)index).intValue());
	}

	public ReadIfAbsentReference(Object receiver) {
		super(2, receiver, ReadSetTracker.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0);
	}
}
