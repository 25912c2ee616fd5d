package com.fennebex.pxo.color.by.number.glide;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty subclass; all behaviour comes from AppGlideModule.
 */
public class MyGlideModule extends AppGlideModule {
}
