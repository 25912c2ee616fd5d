/*
 * Fits ProtoMessage into the AbstractCodec scheme, passing 3 and ProtoMessage.class to the base
 * constructor. The encoded size is the message's serialized size, and writing hands the message to
 * the writer's value writer. Reading takes a long token from the reader and asks the reader's
 * value reader to turn it into a value.
 */
package com.fennebex.paint.color.by.number.ui.view;

/**
 * Codec for {@link ProtoMessage}s.
 */
public final class MessageCodec extends AbstractCodec {
  public MessageCodec() {
    super(3, ProtoMessage.class);
  }

  @Override
  public final int getEncodedSize(Object value) {
    return ((ProtoMessage) value).getSerializedSize();
  }

  @Override
  public final Object readFrom(ProtoReader reader) {
    long token = reader.readLong();
    return reader.valueReader.readValue(token);
  }

  @Override
  public final void writeTo(ProtoWriter writer, Object value) {
    ProtoMessage message = (ProtoMessage) value;
    writer.valueWriter.writeValue(message);
  }
}
