/*
 * Drives the plan request form end to end under Robolectric against the server StandInServer
 * starts; form() reaches the form from the public plan list as logged-in user "1". One test
 * follows a complete request into the server's plans table and the user's own list. One walks the
 * validation messages in the order the form checks them. One has the server refuse the submission.
 */
package com.garteno.hdcCustomer.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stub.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J74: asking for a plan: the form's checks, then the plan listed under the user's own plans. */
@RunWith(RobolectricTestRunner.class)
public class AddLiuXueGuiHuaActivityTest {
    @ClassRule
    public static final StandInServer SERVER = new StandInServer();

    /** The form as the public plan list's 去填表 opens it. */
    private static AddLiuXueGuiHuaActivity form() {
        // The user is logged in first, so both the plan list and the form act for account "1".
        MineDriver.loggedIn(SERVER.store(), "1");
        // The "all" flag opens the public list, which is where the 去填表 button is clicked.
        LiuXueGuiHuaActivity all = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), LiuXueGuiHuaActivity.class).putExtra("flag", "all"));
        MineDriver.click(all, R.id.btn_quTianBiao);
        // The click only records a start intent, and the form is then created from that intent as
        // Android would do it.
        AddLiuXueGuiHuaActivity screen = AppDriver.start(MineDriver.opened(AddLiuXueGuiHuaActivity.class));
        assertEquals("新增留学规划", MineDriver.text(screen, R.id.tv_title));
        return screen;
    }

    private static void type(AddLiuXueGuiHuaActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void submitSays(AddLiuXueGuiHuaActivity screen, String message) {
        MineDriver.click(screen, R.id.btn_tijiao);
        // The toast is awaited rather than read at once, because the submission's answer arrives
        // later; the message also serves as the assertion's failure text.
        assertTrue(message, AppDriver.waitFor(() -> message.equals(AppDriver.lastToast())));
    }

    @Test
    public void aRequestIsStoredAndListedUnderMine() {
        AddLiuXueGuiHuaActivity screen = form();
        type(screen, R.id.et_name, "王芳");
        MineDriver.click(screen, R.id.tv_sex);
        MineDriver.pick("女");
        type(screen, R.id.et_age, "20");
        type(screen, R.id.et_school, "上海中学");
        MineDriver.click(screen, R.id.ll_country);
        MineDriver.choose(screen, MineDriver.opened(SelectCountryActivity.class), null, "英国");
        MineDriver.click(screen, R.id.ll_zhuanye);
        MineDriver.choose(screen, MineDriver.opened(SelectZhuanYeActivity.class), null, "商科");
        // Confirms that the major picked on the other screen is written back into this form.
        assertEquals("商科", MineDriver.text(screen, R.id.tv_zhuanye));
        type(screen, R.id.et_phone, "13800000001");
        type(screen, R.id.et_zijin, "40");
        type(screen, R.id.et_require, "想读英国商科本科。");
        submitSays(screen, "提交成功");
        // A successful submission closes the form.
        assertTrue(screen.isFinishing());

        // Without the "all" flag the same list activity shows the user's own plans.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), LiuXueGuiHuaActivity.class);
        LiuXueGuiHuaActivity plans = AppDriver.start(mine);
        RecyclerView list = plans.findViewById(R.id.recyclerView);
        // The new plan must appear as the list's single row.
        assertTrue(MineDriver.rows(list, 1));
        assertEquals(Arrays.asList("想读英国商科本科。"), MineDriver.column(list, R.id.tv_content));
        // The list shows the surname followed by 同学, not the full name typed into the form.
        assertEquals(Arrays.asList("王同学"), MineDriver.column(list, R.id.tv_name));
        assertEquals(Arrays.asList("英国"), MineDriver.column(list, R.id.tv_nationName));
        assertEquals(Arrays.asList("规划中"), MineDriver.column(list, R.id.item_guihua_status));
        JsonObject plan = SERVER.store().find("plans", "userId", "1");
        assertEquals("0", Store.str(plan, "publicFlag"));
        // The stored row must hold the typed funds, with sex and major kept as the ids "1" and "2"
        // rather than their labels.
        assertEquals(Arrays.asList("40", "1", "2"), Arrays.asList(Store.str(plan, "fundPreparation"), Store.str(plan, "sex"),
                Store.str(plan, "specialityId")));
        MineDriver.clickRow(list, 0);
        // Tapping the row opens the detail screen with the stored planningId, which ties the list
        // row to the server record.
        assertEquals(Store.str(plan, "planningId"), MineDriver.opened(GuiHuaDetailActivity.class).getStringExtra("planningId"));
    }

    @Test
    public void eachMissingOrMalformedFieldIsNamedInTurn() {
        AddLiuXueGuiHuaActivity screen = form();
        // The plan count is taken first so the test can show at the end that no refused submission
        // reached the server.
        int before = SERVER.store().rows("plans").size();
        submitSays(screen, "请输入姓名");
        type(screen, R.id.et_name, "王芳");
        type(screen, R.id.et_age, "0");
        // The age field rejects "0" and reads back empty, so the next submit still asks for an
        // age.
        assertEquals("", MineDriver.text(screen, R.id.et_age));
        submitSays(screen, "请输入年龄");
        type(screen, R.id.et_age, "20");
        submitSays(screen, "请输入所在院校");
        type(screen, R.id.et_school, "上海中学");
        submitSays(screen, "请选择意向国家");
        MineDriver.click(screen, R.id.ll_country);
        MineDriver.choose(screen, MineDriver.opened(SelectCountryActivity.class), null, "美国");
        // Sex and major are never picked in this test, yet the messages move past them, so neither
        // is checked ahead of the requirement text.
        submitSays(screen, "请输入电话");
        type(screen, R.id.et_phone, "12345");
        // A malformed number such as "12345" gets a different message from an empty field.
        submitSays(screen, "请输入正确的电话号码");
        type(screen, R.id.et_phone, "13800000001");
        submitSays(screen, "请输入预备留学资金");
        type(screen, R.id.et_zijin, "40");
        submitSays(screen, "请输入留学要求");
        // Every submit was refused, so the form is still open.
        assertFalse(screen.isFinishing());
        // The plan count is unchanged, so none of the refused submissions reached the server.
        assertEquals(before, SERVER.store().rows("plans").size());
    }

    @Test
    public void aRefusalShowsTheStandInsMessageAndKeepsTheForm() {
        AddLiuXueGuiHuaActivity screen = form();
        // The user id changes after the form has opened, so every local check passes and the
        // refusal comes from the server.
        Constant.userId = "99";
        type(screen, R.id.et_name, "王芳");
        type(screen, R.id.et_age, "20");
        type(screen, R.id.et_school, "上海中学");
        MineDriver.click(screen, R.id.ll_country);
        MineDriver.choose(screen, MineDriver.opened(SelectCountryActivity.class), null, "美国");
        type(screen, R.id.et_phone, "13800000001");
        type(screen, R.id.et_zijin, "40");
        type(screen, R.id.et_require, "要求");
        // The server's refusal text is shown as the toast.
        submitSays(screen, "请先登录");
        // A server refusal keeps the form open.
        assertFalse(screen.isFinishing());
    }
}
