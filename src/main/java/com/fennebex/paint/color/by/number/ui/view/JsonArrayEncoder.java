/*
 * Collects encoded elements into a JsonArrayNode. keyForIndex turns each index into its decimal
 * string, and putElement parses that string back to insert the element there.
 */
package com.fennebex.paint.color.by.number.ui.view;

import java.util.ArrayList;

public final class JsonArrayEncoder extends AbstractJsonEncoder {

	public final ArrayList<JsonNode> elements = new ArrayList<>();

	public JsonArrayEncoder(JsonFormat json, Consumer<? super JsonNode, NoValue> nodeConsumer) {
		super(json, nodeConsumer, null);
	}

	@Override
	public String keyForIndex(ElementDescriptor descriptor, int index) {
		return String.valueOf(index);
	}

	@Override
	public JsonNode buildResult() {
		return new JsonArrayNode(this.elements);
	}

	@Override
	public void putElement(String key, JsonNode element) {
		// ArrayList.add(index) throws when the index exceeds the current size, so elements must
		// arrive in index order starting at 0. A non-numeric key throws NumberFormatException.
		int idx = Integer.parseInt(key);
		this.elements.add(idx, element);
	}
}
