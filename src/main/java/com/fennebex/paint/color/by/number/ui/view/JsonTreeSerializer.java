/*
 * Combines the encoder and decoder roles, exposing its JsonFormat and a whole-node write.
 */
package com.fennebex.paint.color.by.number.ui.view;

public interface JsonTreeSerializer extends EncoderBase, DecoderBase {
    JsonFormat getJson();

    void writeNode(JsonNode node);
}
