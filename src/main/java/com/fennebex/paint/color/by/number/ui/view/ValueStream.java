/*
 * Declares an abstract reader and writer of typed values over a MessageOutput held in the stream
 * field. Subclasses supply every read, write, header and skip operation, each of which may throw
 * ValueException. The base only stores the stream, reports UnpackerImpl as its value class and
 * gives flush an empty body.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.nio.ByteBuffer;

public abstract class ValueStream {

    /**
     * The field is public and not final, so the stream can be replaced after construction.
     */
    public MessageOutput stream;

    public ValueStream(MessageOutput stream) {
        this.stream = stream;
    }

    public Class<? extends ValueBase> getValueClass() {
        // Subclasses inherit UnpackerImpl as their value class unless they override this.
        return UnpackerImpl.class;
    }

    // Read operations
    public abstract boolean readBoolean() throws ValueException;
    public abstract byte readByte() throws ValueException;
    public abstract short readShort() throws ValueException;
    public abstract int readInt() throws ValueException;
    public abstract long readLong() throws ValueException;
    public abstract double readDouble() throws ValueException;
    public abstract String readString() throws ValueException;
    public abstract ByteBuffer readBinary() throws ValueException;

    public void flush() {
        // no-op
    }

    // Write methods
    public abstract void writeInt(int value) throws ValueException;
    public abstract void writeLong(long value) throws ValueException;
    public abstract void writeMapBegin(MapHeader header) throws ValueException;
    public abstract void writeArrayBegin(ArrayHeader header) throws ValueException;
    public abstract void writeExtension(ExtensionHeader header) throws ValueException;
    public abstract void writeValueKind(ValueKind kind) throws ValueException;
    public abstract void writeString(String value) throws ValueException;
    public abstract void writeBinary(ByteBuffer value) throws ValueException;
    public abstract void writeNil() throws ValueException;
    public abstract void writeMapEnd() throws ValueException;
    public abstract void writeArrayEnd() throws ValueException;
    public abstract void writeExtensionEnd() throws ValueException;
    public abstract void writeValueEnd() throws ValueException;

    // Read format/header methods
    public abstract ValueKind readValueKind() throws ValueException;
    public abstract void skipValue() throws ValueException;
    public abstract MapHeader readMapBegin() throws ValueException;
    public abstract void readMapEnd() throws ValueException;
    public abstract ExtensionHeader readExtension() throws ValueException;
    public abstract void readExtensionEnd() throws ValueException;
    public abstract ArrayHeader readArrayBegin() throws ValueException;
    public abstract void readArrayEnd() throws ValueException;
    public abstract ValueFormat readValueFormat() throws ValueException;
    public abstract void readValueEnd() throws ValueException;
}
