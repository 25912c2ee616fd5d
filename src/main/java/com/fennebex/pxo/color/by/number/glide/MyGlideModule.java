package com.fennebex.pxo.color.by.number.glide;

import com.fennebex.paint.color.by.number.ui.view.BaseGlideModule;

/**
 * Empty subclass; all behaviour comes from BaseGlideModule.
 */
public class MyGlideModule extends BaseGlideModule {
}
