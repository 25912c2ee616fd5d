package com.fennebex.paint.color.by.number.ui.view;

public abstract class NamedStringDecoder extends TagDecoder<String> {

    public String getElementName(SerialDescriptor descriptor, int index) {
        Intrinsics.e(descriptor, "desc");
        return descriptor.e(index);
    }

    public abstract String compose(String str, String str2);

    @Override
    public final String getTag(SerialDescriptor descriptor, int index) {
        Intrinsics.e(descriptor, "<this>");
        return nestedTag(getElementName(descriptor, index));
    }

    public final String nestedTag(String nestedName) {
        Intrinsics.e(nestedName, "nestedName");
        String str = getCurrentTagOrNull();
        if (str == null) {
            str = "";
        }
        return compose(str, nestedName);
    }
}
