/*
 * Gets a reCAPTCHA tasks client by passing the application and the key string straight to
 * Recaptcha.getTasksClient, and returns the asynchronous Task unchanged.
 */
package com.fennebex.paint.color.by.number.ui.view;

import android.app.Application;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaException;
import com.google.android.recaptcha.RecaptchaTasksClient;

public final class DefaultRecaptchaClientFactory implements RecaptchaClientFactory {
    @Override
    public final Task<RecaptchaTasksClient> createTasksClient(Application application, String str) throws ApiException, RecaptchaException {
        // Nothing is cached here, so every call goes to the library again.
        return Recaptcha.getTasksClient(application, str);
    }
}
