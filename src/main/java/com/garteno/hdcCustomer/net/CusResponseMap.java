/*
 * Maps a response wrapper to its payload: a successful response yields its data, status "0" yields
 * null, and any other status throws.
 */
package com.garteno.hdcCustomer.net;

import com.garteno.framework.exception.RepositoryException;
import com.garteno.framework.net.retrofit.response.ResponseInfo;
import com.garteno.framework.net.retrofit.response.ResponseMap;

public class CusResponseMap<T> extends ResponseMap<T> {

    @Override
    public T call(ResponseInfo<T> elementResponseInfo) {
        T result;
        if (elementResponseInfo.isSuccessful()) {
            result = elementResponseInfo.getData();
        } else if ("0".equals(elementResponseInfo.getStatus())) {
            result = null;
        } else {
            // Passes the failing status and message into the exception, so a status such as "500"
            // reaches the caller with its message.
            throw new RepositoryException(elementResponseInfo.getStatus(), elementResponseInfo.getMsg());
        }

        return result;
    }
}
