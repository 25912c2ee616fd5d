/*
 * Builds an nx3 by copying a base nx3 into a qx3 builder and letting the caller's function change
 * that builder. The builder's two results are then wrapped in an ay3, and b supplies the default
 * base.
 */
package com.fennebex.paint.color.by.number.ui.view;

public final class by3 {
    // Default-argument bridge: bit 0 of the mask substitutes nx3.a for the first argument
    public static nx3 b(nx3 jsonFormat, wb3 function1, int masklle, Object obj) {
        if ((masklle & 1) != 0) {
            jsonFormat = nx3.a;
        }
        return a(jsonFormat, function1);
    }

    public static final nx3 a(nx3 jsonFormat, wb3<? super qx3, s73> function1) {
        bd3.e(jsonFormat, "from");
        bd3.e(function1, "builderAction");
        qx3 configBuilder = new qx3(jsonFormat);
        function1.invoke(configBuilder);
        sx3 moduleVersionBuild = configBuilder.a();
        return new ay3(moduleVersionBuild, configBuilder.b());
    }
}
