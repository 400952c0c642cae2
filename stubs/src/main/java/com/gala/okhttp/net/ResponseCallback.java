// Stand-in for the maker's network library com.gala.okhttp (not served); it is not the real library.
package com.gala.okhttp.net;

public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onFailure(OkHttpException exception);
}
