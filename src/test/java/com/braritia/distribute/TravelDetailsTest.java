/*
 * Drives the travel-agency detail screen against the in-process server's store. Each test builds a
 * Travel from the server's agencies row plus reseller 101's link state, starts TravelDetailsAct
 * with it and a whereflag, and clicks a button. It then checks the toast or dialogs that follow
 * and the agencyLinks row the server keeps. The static Suppliers lists are seeded and cleared
 * inside the one test that uses them.
 */
package com.braritia.distribute;

import android.app.AlertDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.braritia.distribute.act.TravelDetailsAct;
import com.braritia.distribute.bean.Suppliers;
import com.braritia.distribute.bean.Travel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** 旅行社详情：申请签约、解约 */
public class TravelDetailsTest extends AppTestBase {

	/** An agency of the server as a travel list hands it over, with the user's link state. */
	private static Travel travel(String id) {
		loggedIn();
		// Round-tripping the row through JSON text gives a new bean, so setWorkState on it never
		// changes the stored row.
		Travel t = JSON.parseObject(server.store.find("agencies", "id", id).toJSONString(), Travel.class);
		JSONObject link = link(id);
		// A null workState means the reseller has no link yet; "1" is applied and "2" is
		// contracted.
		t.setWorkState(link == null ? null : link.getString("workState"));
		return t;
	}

	/**
	 * This reads what the server stored after an action, so the asserts check server state, not
	 * just what the screen shows.
	 */
	private static JSONObject link(String id) {
		return server.store.where("agencyLinks", l -> "101".equals(l.getString("resellerID"))
				&& id.equals(l.getString("travelId"))).stream().findFirst().orElse(null);
	}

	private static TravelDetailsAct details(Travel travel, String whereflag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelDetailsAct.class);
		intent.putExtra("travel", travel);
		intent.putExtra("whereflag", whereflag);
		return start(TravelDetailsAct.class, intent);
	}

	@Test
	public void applyingSendsTheApplication() {
		TravelDetailsAct a = details(travel("301"), "shenqing");
		assertEquals("北京青年旅行社", text(a, R.id.traveldetails_tv_name));
		assertEquals("王芳", text(a, R.id.traveldetails_tv_adminname));
		assertEquals("13700000301", text(a, R.id.traveldetails_tv_adminmobile));
		a.findViewById(R.id.traveldtails_shenqing).performClick();
		waitFor(() -> "申请已提交，请等待旅行社审核".equals(lastToast()));
		// After a successful application the button stops taking clicks, so the same screen cannot
		// send it twice.
		assertFalse(a.findViewById(R.id.traveldtails_shenqing).isClickable());
		assertEquals("1", link("301").getString("workState"));
	}

	@Test
	public void endingTheLinkDropsTheAgency() {
		// These lists are static and outlive a test, so they are emptied first to keep the size
		// checks exact.
		Suppliers.getTravelList().clear();
		Suppliers.getMyTravelList().clear();
		Travel travel = travel("302");
		Suppliers.getTravelList().add(travel);
		Suppliers.getMyTravelList().add(travel);
		// Agency 301 sits beside 302 so the test can show that only the ended agency is dropped.
		Suppliers.getMyTravelList().add(travel("301"));
		TravelDetailsAct a = details(travel, "chakan");
		a.findViewById(R.id.traveldtails_jiechu).performClick();
		AccountTest.confirm(AccountTest.dialogSaying("是否与该旅行社解约？"));
		// The second dialog carries the server's success text, and confirming it is what finishes
		// the screen.
		AccountTest.confirm(AccountTest.dialogSaying("与该旅行社成功解除关系！"));
		assertTrue(a.isFinishing());
		assertNull(link("302"));
		assertTrue(Suppliers.getTravelList().isEmpty());
		assertEquals("301", Suppliers.getMyTravelList().get(0).getId());
		assertEquals(1, Suppliers.getMyTravelList().size());
		Suppliers.getMyTravelList().clear();
	}

	@Test
	public void pendingApplicationOffersNoAction() {
		TravelDetailsAct a = details(travel("303"), "applying");
		assertEquals("申请中", text(a, R.id.traveldtails_tv_shenqing));
		for (int id : new int[] {R.id.traveldtails_jujue, R.id.traveldtails_tongyi, R.id.traveldtails_shenqing,
				R.id.traveldtails_jiechu}) {
			// performClick returns false when no click listener is set, so every button here must
			// have none.
			assertFalse(a.findViewById(id).performClick());
		}
	}

	@Test
	public void linksChangeOnlyFromTheirState() {
		// applied already: the server's answer, and the link stays as it was
		Travel pending = travel("303");
		// Clearing the state makes the screen offer to apply, although the server already holds a
		// "1" link, so the server's duplicate check answers.
		pending.setWorkState(null);
		details(pending, "shenqing").findViewById(R.id.traveldtails_shenqing).performClick();
		waitFor(() -> "已申请，请等待旅行社审核".equals(lastToast()));
		assertEquals("1", link("303").getString("workState"));
		// no contract: nothing ends, the screen stays
		TravelDetailsAct a = details(travel("301"), "chakan");
		a.findViewById(R.id.traveldtails_jiechu).performClick();
		AccountTest.confirm(AccountTest.dialogSaying("是否与该旅行社解约？"));
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !progress.isShowing());
		// No dialog newer than the progress one appeared, so the refusal showed no success dialog.
		assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(a.isFinishing());
		assertNull(link("301"));
	}
}
