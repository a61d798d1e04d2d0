/*
 * Finishes a WeChat sign-in: the WeChat SDK delivers the authorisation answer to onResp, and its
 * code is exchanged inside an observable for a token and then the user's profile. The unionid is
 * then sent to the app's server to learn whether it is already bound. Depending on that flag, the
 * user goes to the bind screen or to login. Each failure returns to the login screen, and every
 * path ends with finish().
 */
package com.garteno.hdcCustomer.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.garteno.framework.rx.subscriber.DefaultSubscriber;
import com.garteno.framework.view.activity.BaseActivity;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.model.ThirdPartyBindFlag;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.net.HttpRepository;
import com.garteno.hdcCustomer.util.ActivityNavigator;
import com.garteno.hdcCustomer.util.SharedPreferenceUtil;
import com.garteno.hdcCustomer.view.activity.BindThirdLoginActivity;
import com.garteno.hdcCustomer.view.activity.LoginActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 微信登录结果: WeChat hands the sign-in answer here. The code is traded with WeChat's sign-in service for the user;
 * a bound account logs in by its unionId, a new one goes to the bind screen.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /** WeChat's sign-in service (sns API). */
    private static final String SNS_URL = "http://api.weixin.qq.com/sns/";

    private IWXAPI api;

    @Override
    protected void createContentView(Bundle savedInstanceState) {
        // api is created here and used by initialize and onNewIntent, both of which rely on this
        // having run first.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_app_id));
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest delivery, because this screen can
        // receive another answer while it is still alive.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any answer that is not a sign-in answer only closes the screen.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            finish();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Only a successful sign-in carries a usable code, and the cast holds because the type
            // was checked above.
            getWeChatUser(((SendAuth.Resp) resp).code);
        } else {
            // A cancel and every other error code both go back to login and differ only in the
            // message shown.
            backToLogin(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "授权取消" : "授权失败");
        }
    }

    /**
     * 用code换取access_token、openid和unionid，再取用户信息（nickname、headimgurl、sex）
     */
    private void getWeChatUser(final String code) {
        // Both blocking HTTP calls run inside fromCallable, so an IOException or JSONException
        // from either one reaches onError instead of being thrown here.
        Observable<JSONObject> user = Observable.fromCallable(() -> {
            JSONObject token = sns("oauth2/access_token", "appid", getString(R.string.weixin_app_id),
                    "secret", getString(R.string.weixin_app_secret), "code", code, "grant_type", "authorization_code");
            // The unionid is taken from the token answer and put into the profile object, so later
            // steps find everything in one JSONObject; getString throws when the token answer
            // lacks a field, and that ends in 授权失败.
            return sns("userinfo", "access_token", token.getString("access_token"), "openid", token.getString("openid"))
                    .put("unionid", token.getString("unionid"));
        });
        getUseCaseExecutor().setObservable(user).execute(new DefaultSubscriber<JSONObject>() {
            @Override
            public void onNext(JSONObject info) {
                super.onNext(info);
                getThirdPartyBindFlag(info);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every failure from either sns call, including a missing field, ends up here.
                backToLogin("授权失败");
            }
        });
    }

    /** One GET of the sns API; an answer with a non-zero errcode is an error. */
    private static JSONObject sns(String path, String... params) throws IOException, JSONException {
        // params are read as name/value pairs, for example ("openid", "x") adds openid=x; an odd
        // count would throw on the missing last value.
        HttpUrl.Builder url = HttpUrl.get(SNS_URL + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        // try-with-resources closes the response even when parsing or the errcode check throws,
        // and the synchronous execute must stay off Android's main thread.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute()) {
            JSONObject answer = new JSONObject(response.body().string());
            // optInt returns 0 when errcode is absent, so a normal answer without that field
            // passes, while {"errcode":1,"errmsg":"x"} throws IOException("x").
            if (answer.optInt("errcode") != 0) {
                throw new IOException(answer.optString("errmsg"));
            }
            return answer;
        }
    }

    /**
     * 查询微信是否已经绑定：未绑定去绑定账号，已绑定保存unionId并登录
     */
    private void getThirdPartyBindFlag(final JSONObject info) {
        // getWeChatUser has already required unionid with getString, so a value is present here.
        final String unionId = info.optString("unionid");
        GetContentListRequest request = new GetContentListRequest();
        request.unionId = unionId;
        getUseCaseExecutor().setObservable(HttpRepository.getInstance().getThirdPartyBindFlag(request))
                .execute(new DefaultSubscriber<ThirdPartyBindFlag>() {
                    @Override
                    public void onNext(ThirdPartyBindFlag thirdPartyBindFlag) {
                        super.onNext(thirdPartyBindFlag);
                        String bindFlag = thirdPartyBindFlag.getBindFlag();
                        // For "0" the bind screen is started and carries over the WeChat nickname,
                        // avatar URL, sex and unionId.
                        if ("0".equals(bindFlag)) {
                            Intent intent = new Intent(WXEntryActivity.this, BindThirdLoginActivity.class);
                            intent.putExtra("nickName", info.optString("nickname"));
                            intent.putExtra("image", info.optString("headimgurl"));
                            // Sex 1 maps to 男; any other value, including a missing field for
                            // which optInt gives 0, is passed as 女.
                            intent.putExtra("sex", info.optInt("sex") == 1 ? "男" : "女");
                            intent.putExtra("unionId", unionId);
                            startActivity(intent);
                        } else if ("1".equals(bindFlag)) {
                            // For "1" the unionId is saved to preferences before LoginActivity is
                            // started with it.
                            SharedPreferenceUtil.putString("unionId", unionId);
                            startActivity(LoginActivity.getCallingIntent(WXEntryActivity.this).putExtra("unionId", unionId));
                        }
                        // Any other flag value starts no screen; the screen closes in every case.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed bind-flag query returns to login and passes null as the
                        // message.
                        backToLogin(null);
                    }
                });
    }

    /** wxLogin closed the login screen, so it opens again. */
    private void backToLogin(String message) {
        showMessage(message);
        ActivityNavigator.navigateToLogin(this);
        finish();
    }
}
