/*
 * Runs HttpRepository against the local server that StandInServer starts for the whole class and
 * routes the proxies to. Verify-code, register and login requests make real round trips, and the
 * answers come from that server's seed data.
 */
package com.garteno.hdcCustomer.net;

import com.garteno.framework.exception.RepositoryException;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.model.UserInfo;
import com.garteno.hdcCustomer.model.VerifyCodeInfo;
import com.garteno.hdcCustomer.model.request.GetContentListRequest;
import com.garteno.hdcCustomer.model.request.LoginRequest;
import com.garteno.hdcCustomer.model.request.VerifyCodeRequest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class HttpRepositoryTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    private final HttpRepository repository = HttpRepository.getInstance();

    private UserInfo login(String account, String password) {
        LoginRequest request = new LoginRequest();
        request.phoneNo = account;
        request.password = password;
        // Blocks until the single UserInfo arrives, and a server refusal is rethrown here, which
        // the wrong-password test depends on.
        return repository.login(request).toBlocking().single();
    }

    @Test
    public void registeredUserLogsInWithTheSamePassword() {
        VerifyCodeRequest codeRequest = new VerifyCodeRequest();
        codeRequest.phoneNo = "13900000009";
        codeRequest.flag = "0";
        // The code is read back from this response so that the register call can send it.
        VerifyCodeInfo code = repository.getVerifyCode(codeRequest).toBlocking().single();
        assertNotNull(code.getVerifyCode());

        GetContentListRequest request = new GetContentListRequest();
        request.phoneNo = "13900000009";
        request.password = "5eb65d433a752f20d1da4eb86c784c8a";
        request.verifyCode = code.getVerifyCode();
        String userId = repository.register(request).toBlocking().single().getUserId();

        // The same password string goes to register and to login, so login must return the id that
        // register created.
        assertEquals(userId, login("13900000009", "5eb65d433a752f20d1da4eb86c784c8a").getUserId());
    }

    @Test
    public void theLoginTravelsOverTlsWithNoPlainProxy() {
        // Removing only the plain HTTP proxy leaves the HTTPS one, so this login reaches the
        // server only over TLS; finally restores the old value for the class's other tests.
        String plainProxy = System.clearProperty("http.proxyHost");
        try {
            assertEquals("1", login("13800000001", "e14fcd72fc01736928c70c08a0328de5").getUserId());
        } finally {
            System.setProperty("http.proxyHost", plainProxy);
        }
    }

    @Test
    public void wrongPasswordEndsInRepositoryException() {
        try {
            login("13800000001", "0123456789abcdef0123456789abcdef");
            fail();
        } catch (RepositoryException e) {
            // A refused login carries the server's status "0" and its message in the exception.
            assertEquals("0", e.getStatus());
            assertEquals("用户名或密码错误", e.getMessage());
        }
    }
}
