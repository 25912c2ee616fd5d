/*
 * Tracks which element indices of a serial descriptor are present, using a BitSetReader that is
 * given this tracker's readIfAbsent as its callback. markPresent and countPresent forward to that
 * reader.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class ReadSetTracker {

	public final BitSetReader presenceMask;
	public boolean lastReadResult;

	public ReadSetTracker(SerialDescriptor descriptor) {
		NullChecks.checkParameter(descriptor, "descriptor");
		this.presenceMask = new BitSetReader(descriptor, new ReadIfAbsentReference(this));
	}

	public static final boolean readIfAbsentOf(ReadSetTracker tracker, SerialDescriptor _descriptor, int _index) {
		return tracker.readIfAbsent(_descriptor, _index);
	}

	public final boolean getLastResult() {
		return this.lastReadResult;
	}

	public final void markPresent(int index) {
		this.presenceMask.mark(index);
	}

	public final int countPresent() {
		return this.presenceMask.count();
	}

	public final boolean readIfAbsent(SerialDescriptor descriptor, int index) {
		// True only when descriptor.i(index) is false and g(index).b() holds. Each call overwrites
		// lastReadResult, which getLastResult returns.
		return this.lastReadResult = !descriptor.i(index) && descriptor.g(index).b();
	}
}
