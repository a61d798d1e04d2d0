/*
 * Checks, under Robolectric and without any server, how HttpRepository turns a request object into
 * string parameters and how ResponseMap unwraps a parsed response.
 */
package com.garteno.framework.net.retrofit;

import com.garteno.framework.net.retrofit.response.ResponseInfo;
import com.garteno.framework.net.retrofit.response.ResponseMap;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.GetSchoolListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetrofitRepositoryTest {

    private Map<String, String> params(Object request) {
        // toBlocking().single() waits for exactly one map and fails if the observable emits none
        // or more than one.
        return HttpRepository.getInstance().getParamObservable(request).toBlocking().single();
    }

    @Test
    public void pagedRequestSendsItsSetAndInheritedFieldsAsStrings() {
        GetContentListRequest request = new GetContentListRequest();
        request.userId = "7";
        request.current = 3;
        Map<String, String> expected = new HashMap<>();
        expected.put("userId", "7");
        expected.put("current", "3");
        // The test never sets pagesize, so "10" comes from an inherited default; the request's
        // other fields stay null and must be absent from the map.
        expected.put("pagesize", "10");
        assertEquals(expected, params(request));
    }

    @Test
    public void subclassFieldHidesTheInheritedOneOfTheSameName() {
        GetSchoolListRequest request = new GetSchoolListRequest();
        request.keyWord = "";
        ((com.garteno.hdcCustomer.model.request.PagerRequest) request).keyWord = "hidden";
        assertEquals("", params(request).get("keyWord"));
    }

    @Test
    public void statusTwoPassesResponseMapWithItsData() {
        ResponseInfo<String> info = new Gson().fromJson("{\"status\":\"2\",\"msg\":\"\",\"data\":\"kept\"}",
                new TypeToken<ResponseInfo<String>>() {}.getType());
        // Status "2" counts as success, so call returns the data field itself.
        assertEquals("kept", new ResponseMap<String>().call(info));
    }
}
