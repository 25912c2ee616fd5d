/*
 * Abstract subclass of BaseRequest that declares no members of its own.
 */
package com.fennebex.paint.color.by.number.ui.view;

public abstract class BaseSettings extends BaseRequest {
}
