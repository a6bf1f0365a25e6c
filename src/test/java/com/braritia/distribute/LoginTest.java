package com.braritia.distribute;

import android.content.Intent;
import android.widget.EditText;

import com.braritia.distribute.act.FrameActivity;
import com.braritia.distribute.act.LoginAct;
import com.braritia.distribute.base.Constant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

	@Test
	public void rightPasswordOpensTheFrame() {
		LoginAct login = start(LoginAct.class, new Intent());
		((EditText) login.findViewById(R.id.login_et_username)).setText("zhangsan");
		((EditText) login.findViewById(R.id.login_et_password)).setText("123456");
		login.findViewById(R.id.login_btn_login).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(FrameActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("201", Constant.companyID);
		assertEquals("201", Constant.aid);
		assertEquals("101", Constant.oid);
	}
}
