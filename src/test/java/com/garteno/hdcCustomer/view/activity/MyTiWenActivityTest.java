/*
 * Checks the enrolment consultation form end to end. form() signs user 1 in through the shared
 * store and opens the screen. type() fills a field, and submitSays() taps submit and waits for one
 * exact toast. The tests fill the form in the order the screen validates it, pick the country
 * through SelectCountryActivity, and then check either the last row in the store's "questions"
 * table or that no row was added and the screen stayed open.
 */
package com.garteno.hdcCustomer.view.activity;

import android.widget.EditText;

import com.garteno.hdcCustomer.AppDriver;
import com.garteno.hdcCustomer.R;
import com.garteno.hdcCustomer.StandInServer;
import com.garteno.hdcCustomer.util.Constant;
import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J62: the enrolment consultation: name, phone or e-mail, country and question, stored on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTiWenActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The form as the home page's 报名咨询 opens it. */
    private static MyTiWenActivity form() {
        MineDriver.loggedIn(SERVER.store(), "1");
        MyTiWenActivity screen = AppDriver.start(MyTiWenActivity.class);
        assertEquals("报名咨询", MineDriver.text(screen, R.id.tv_title));
        return screen;
    }

    private static void type(MyTiWenActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void submitSays(MyTiWenActivity screen, String message) {
        MineDriver.click(screen, R.id.btn_tijiao);
        // The expected message doubles as the assertion text, so a failure names the toast that
        // never came.
        assertTrue(message, AppDriver.waitFor(() -> message.equals(AppDriver.lastToast())));
    }

    @Test
    public void aQuestionIsStoredWithTheCountryPicked() {
        MyTiWenActivity screen = form();
        type(screen, R.id.zixun_et_name, "张明");
        // The contact field accepts an e-mail address as well as a phone number.
        type(screen, R.id.et_phone, "zhang@example.com");
        MineDriver.click(screen, R.id.zixun_tv_country);
        // The country comes from the picker screen, not from typing. The store keeps its id, not
        // its name.
        MineDriver.choose(screen, MineDriver.opened(SelectCountryActivity.class), null, "澳大利亚");
        assertEquals("澳大利亚", MineDriver.text(screen, R.id.zixun_tv_country));
        type(screen, R.id.et_question, "读研需要什么条件？");
        submitSays(screen, "提交成功");
        assertTrue(screen.isFinishing());

        List<JsonObject> questions = SERVER.store().rows("questions");
        // Rows are appended, so the last row is the one this submit just made.
        JsonObject question = questions.get(questions.size() - 1);
        assertEquals("1", Store.str(question, "userId"));
        assertEquals("张明", Store.str(question, "userName"));
        assertEquals("zhang@example.com", Store.str(question, "phoneNo"));
        assertEquals("3", Store.str(question, "nationId"));
        assertEquals("读研需要什么条件？", Store.str(question, "question"));
    }

    @Test
    public void eachEmptyOrMalformedFieldIsNamedInTurn() {
        MyTiWenActivity screen = form();
        int before = SERVER.store().rows("questions").size();
        submitSays(screen, "请输入姓名");
        // Two spaces count as no name, so the input is trimmed before it is checked.
        type(screen, R.id.zixun_et_name, "  ");
        submitSays(screen, "请输入姓名");
        type(screen, R.id.zixun_et_name, "张明");
        submitSays(screen, "请输入手机号或邮箱");
        // "1380000" is too short to pass as a phone number, while the eleven-digit "13800000001"
        // below does pass.
        type(screen, R.id.et_phone, "1380000");
        submitSays(screen, "请输入合法的手机号或邮箱");
        type(screen, R.id.et_phone, "13800000001");
        submitSays(screen, "请选择意向国家");
        MineDriver.click(screen, R.id.zixun_tv_country);
        MineDriver.choose(screen, MineDriver.opened(SelectCountryActivity.class), null, "美国");
        submitSays(screen, "请输入问题");
        assertFalse(screen.isFinishing());
        // Every rejected submit sent nothing, so the row count equals the one taken before the
        // first tap.
        assertEquals(before, SERVER.store().rows("questions").size());
    }

    @Test
    public void aRefusalShowsTheStandInsMessageAndKeepsTheForm() {
        MyTiWenActivity screen = form();
        Constant.userId = "";
        type(screen, R.id.zixun_et_name, "张明");
        type(screen, R.id.et_phone, "13800000001");
        MineDriver.click(screen, R.id.zixun_tv_country);
        MineDriver.choose(screen, MineDriver.opened(SelectCountryActivity.class), null, "英国");
        type(screen, R.id.et_question, "问题");
        submitSays(screen, "请先登录");
        assertFalse(screen.isFinishing());
        // The refusal leaves the typed question in place, so the user can resend without retyping.
        assertEquals("问题", MineDriver.text(screen, R.id.et_question));
    }
}
