/*
 * Lets greenDAO keep an ImageBean property in a text column, turning it into JSON with Gson on
 * write and back into a bean on read.
 */
package com.fennebex.paint.color.by.number.ui.view;

import com.fennebex.pxo.color.by.number.bean.ImageBean;
import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores an artwork's ImageBean as JSON text.
 */
public class ImageBeanConverter implements PropertyConverter<ImageBean, String> {
    private final Gson gson = new Gson();

    @Override
    public ImageBean convertToEntityProperty(String databaseValue) {
        // A null column reads as a null bean, and a null bean is stored as null, not as JSON text.
        return databaseValue == null ? null : gson.fromJson(databaseValue, ImageBean.class);
    }

    @Override
    public String convertToDatabaseValue(ImageBean entityProperty) {
        return entityProperty == null ? null : gson.toJson(entityProperty);
    }
}
