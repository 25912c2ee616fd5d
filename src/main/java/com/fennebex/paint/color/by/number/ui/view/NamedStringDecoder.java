/*
 * Base class for kotlinx tagged decoders whose tags are strings. getTag looks up the element name
 * at an index and passes it, together with the current tag, to the subclass's compose method.
 * compose decides how a parent tag and a child name are joined.
 */
package com.fennebex.paint.color.by.number.ui.view;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.TaggedDecoder;

public abstract class NamedStringDecoder extends TaggedDecoder<String> {

    /**
     * The default is the name declared in the descriptor. Subclasses can override this to map
     * elements to other names.
     */
    public String getElementName(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "desc");
        return descriptor.getElementName(index);
    }

    public abstract String compose(String str, String str2);

    @Override
    public final String getTag(SerialDescriptor descriptor, int index) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        return nestedTag(getElementName(descriptor, index));
    }

    public final String nestedTag(String nestedName) {
        Intrinsics.checkNotNullParameter(nestedName, "nestedName");
        String str = getCurrentTagOrNull();
        // At the top level there is no current tag, so compose is called as compose("", name).
        if (str == null) {
            str = "";
        }
        return compose(str, nestedName);
    }
}
