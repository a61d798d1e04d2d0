/*
 * Unwraps a ResponseInfo inside an Rx map step: it rejects failed responses, stores the first
 * banner's titleImage in the "bannerList" preferences, then returns the data payload.
 */
package com.garteno.framework.net.retrofit.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.garteno.framework.AndroidApplication;
import com.garteno.framework.exception.RepositoryException;

import rx.functions.Func1;

public class ResponseMap<T> implements Func1<ResponseInfo<T>, T> {
    @Override
    public T call(ResponseInfo<T> responseInfo) {

        // Status "2" passes even when isSuccessful() is false. Any other failure becomes a
        // RepositoryException carrying the status and message, which ends the Rx stream with an
        // error.
        if (!responseInfo.isSuccessful() && !"2".equals(responseInfo.getStatus())) {
            throw new RepositoryException(responseInfo.getStatus(), responseInfo.getMsg());
        }

        if (responseInfo.getBannerList() != null && !responseInfo.getBannerList().isEmpty()
                && responseInfo.getBannerList().get(0).titleImage != null) {
            SharedPreferences sp = AndroidApplication.context.getSharedPreferences("bannerList", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("titleImage", responseInfo.getBannerList().get(0).titleImage);
            editor.commit();
        }
        return responseInfo.getData();
    }
}
