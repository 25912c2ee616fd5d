package com.fennebex.paint.color.by.number.ui.view;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class RequestBuilderBase<T, R extends RequestBuilderBase> extends BaseRequest<T, R> {

  public RequestBuilderBase(String url) {
    super(url);
  }

  // Appends the URL parameters to the base URL and applies the headers; the given body is not used.
  public Request.Builder newRequestBuilder(RequestBody requestBody) {
    // Rebuilt from baseUrl on every call, so repeated calls do not stack parameters.
    url = HttpUtils.createUrlFromParams(baseUrl, params.urlParamsMap);
    return HttpUtils.appendHeaders(new Request.Builder(), headers);
  }

  @Override
  public RequestBody generateRequestBody() {
    // Always null, so requests from this builder carry no body.
    return null;
  }
}
