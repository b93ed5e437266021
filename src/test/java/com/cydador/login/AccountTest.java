package com.cydador.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.cydador.R;
import com.cydador.common.CydaDor;
import com.cydador.common.Md5Utils;
import com.cydador.main.DevicePolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.ParentServer;
import testutil.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	AccountActivity activity;

	@Before
	public void open() throws Exception {
		ParentServer.start();
		ParentServer.reset();
		CydaDor.init(org.robolectric.RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void click(int id) throws Exception {
		activity.findViewById(id).performClick();
		StandIn.settle();
	}

	private boolean toast(String text) throws Exception {
		return StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signInWithRightAndWrongPassword() throws Exception {
		ParentServer.addAccount("13800000001", Md5Utils.encode("secret1"));
		type(R.id.parent_phone, "13800000001");
		type(R.id.login_passwd, "wrong1");
		click(R.id.button_signin);
		assertTrue(toast("密码错误"));

		type(R.id.login_passwd, "secret1");
		click(R.id.button_signin);
		assertTrue(StandIn.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
		assertEquals(DevicePolicyActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(CydaDor.getTerminalKey());
		assertTrue(ParentServer.devices.containsKey(CydaDor.getTerminalKey()));
	}

	@Test
	public void signInWithRememberUntickedIsNotRemembered() throws Exception {
		ParentServer.addAccount("13800000004", Md5Utils.encode("secret4"));
		type(R.id.parent_phone, "13800000004");
		type(R.id.login_passwd, "secret4");
		((CheckBox) activity.findViewById(R.id.rememberPwd)).setChecked(false);
		click(R.id.button_signin);
		assertTrue(StandIn.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
		assertFalse(activity.getSharedPreferences("userinfo", 0).getBoolean("rememberPwd", true));
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		click(R.id.noAccount);
		type(R.id.row1EditText, "13800000002");
		click(R.id.sendSMS);
		assertTrue(StandIn.waitFor(() -> ParentServer.smsCodes.containsKey("13800000002")));
		type(R.id.row2EditText, "secret2");
		((CheckBox) activity.findViewById(R.id.checkbox_deal)).setChecked(true);
		type(R.id.verifyEditText, "000000".equals(ParentServer.smsCodes.get("13800000002")) ? "111111" : "000000");
		click(R.id.button_commit);
		assertTrue(toast("验证码错误"));

		type(R.id.verifyEditText, ParentServer.smsCodes.get("13800000002"));
		click(R.id.button_commit);
		assertTrue(StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.account_fragment) instanceof UserGuideFragment));
		assertNotNull(CydaDor.getTerminalKey());
	}

	@Test
	public void resetPasswordWithTheSmsCode() throws Exception {
		ParentServer.Account account = ParentServer.addAccount("13800000003", Md5Utils.encode("secret3"));
		click(R.id.button_forget);
		type(R.id.row1EditText, "13800000003");
		click(R.id.sendSMS);
		assertTrue(StandIn.waitFor(() -> ParentServer.smsCodes.containsKey("13800000003")));
		type(R.id.verifyEditText, ParentServer.smsCodes.get("13800000003"));
		type(R.id.row2EditText, "newpass3");
		click(R.id.button_commit);
		assertTrue(toast("密码重置成功"));
		assertEquals(Md5Utils.encode("newpass3"), account.pass);
	}

	@Test
	public void licenceOpensFromRegister() throws Exception {
		click(R.id.noAccount);
		click(R.id.read_lic);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.account_fragment) instanceof ReadLicenseFragment);
		String text = ((android.widget.TextView) activity.findViewById(R.id.txt_lic)).getText().toString();
		assertTrue(text, text.startsWith("用户协议"));
		click(R.id.regist_back);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.account_fragment) instanceof RegisterFragment);
	}
}
