/*
 * Reuses the help page's whole flow: web view setup, request and display. It overrides only
 * content, to set its own title and request the about-us text. As a result, the where extra has no
 * effect here.
 */
package com.garteno.hdcCustomer.view.activity;

import com.garteno.hdcCustomer.model.AboutUs;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;

import rx.Observable;

/**
 * 关于我们：与使用帮助同样显示一页服务端内容
 */
public class AboutUsActivity extends UseHelpActivity {

    @Override
    protected Observable<AboutUs> content(GetContentListRequest request) {
        // Runs during UseHelpActivity.initialize, after the views are bound.
        tvTitle.setText("关于我们");
        return HttpRepository.getInstance().aboutUs(request);
    }
}
