/*
 * Drives JGImageLoader.load_base against the stub server's picture route, the way the scene and
 * ticket-order list adapters call it, and checks what each ImageView ends up showing. setUp gives
 * every test a mounted card with 100 MB free, an empty cache directory and an emptied memory
 * cache. It also reroutes "/" through a counter, so a test can assert how often the server was
 * really asked. restoreRoute puts the plain route back afterwards. Tests tell memory, disk and
 * network loads apart by server hits, pixels and cache files.
 */
package com.braritia.distribute;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.braritia.distribute.act.WebActivity;
import com.braritia.distribute.jutils.JGImageLoader;
import com.braritia.distribute.jutils.JGImageRequest;
import com.braritia.distribute.utils.ContextUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import com.braritia.distribute.adapter.SceneListAdapter;
import com.braritia.distribute.adapter.TicketOrderAdapter;
import com.braritia.distribute.bean.Scene;
import com.braritia.distribute.bean.Ticket;

import java.io.File;
import java.util.Collections;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ImageApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures in list rows: JGImageLoader.load_base as the adapters call it, against the server's pictures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest extends AppTestBase {
	/**
	 * Each test appends a file name to one of these bases; the two hosts let the same file name be
	 * asked for under different addresses.
	 */
	private static final String SCENE = "http://test.scene-images.example/ticket/";
	private static final String TICKET = "http://test.ticket-images.example/";
	/**
	 * Counts every request that reaches the stub server's "/" route during one test; the cache
	 * tests assert it stays at 1 however many loads follow.
	 */
	private final AtomicInteger hits = new AtomicInteger();
	private WebActivity act;

	@Before
	public void setUp() {
		// an SD card with room for the disk cache, an empty disk cache, an empty memory cache
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 100 MB free keeps the loader away from the low-space case, which diskCacheIsTrimmed
		// reaches later by dropping this to 1 MB.
		freeSpace(100 * 1024 * 1024);
		// Files left by an earlier test would be read from disk and hide the network hit that the
		// counting tests expect.
		for (File f : cacheDir().listFiles()) {
			f.delete();
		}
		// The memory cache is static loader state, so it must be emptied as well as the directory
		// for every test to start cold.
		JGImageLoader.cleanCache();
		// Wraps ImageApi.picture so that every served file also bumps hits.
		server.onFiles("/", p -> {
			hits.incrementAndGet();
			return ImageApi.picture(p);
		});
		// The started WebActivity is the Context that the adapters and load_base need.
		act = start(WebActivity.class, new Intent().putExtra("url", "about:blank"));
	}

	@After
	public void restoreRoute() {
		// The route is shared server state, so the counting wrapper must not leak into later
		// tests.
		server.onFiles("/", ImageApi::picture);
	}

	@Test
	public void rowShowsDefaultThenServerPicture() {
		Scene sceneRow = new Scene();
		sceneRow.setPicName("gugong.png");
		sceneRow.setSceneLevel("AAAAA");
		SceneListAdapter scenes = new SceneListAdapter(act);
		scenes.setList(Collections.singletonList(sceneRow));
		View sceneView = scenes.getView(0, null, null);
		ImageView scene = sceneView.findViewById(R.id.iv_preview);
		Ticket orderRow = new Ticket();
		orderRow.setPicName("gugong.png");
		TicketOrderAdapter orders = new TicketOrderAdapter(act);
		orders.setList(Collections.singletonList(orderRow));
		ImageView order = orders.getView(0, null, null).findViewById(R.id.myorder_tv_scenic_pic);
		// Both adapters put their own resource placeholder on the view inside getView, before any
		// picture arrives: bg_default for scenes and ticket_icon for orders.
		assertEquals(R.drawable.bg_default, shadowOf(scene.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ticket_icon, shadowOf(order.getDrawable()).getCreatedFromResId());

		// Only when both downloads are done do the views hold non-resource bitmaps; the pixels at
		// (0,0) and (30,30) tell the two pictures apart.
		waitFor(() -> bitmap(scene) != null && bitmap(order) != null);
		assertEquals(0xFFE57373, bitmap(scene).getPixel(0, 0));
		assertEquals(0xFF64B5F6, bitmap(order).getPixel(30, 30));
		// ticket and order pictures are rounded: the corner is see-through
		assertEquals(0, Color.alpha(bitmap(order).getPixel(0, 0)));

		// the scene row, reused for a scene without a picture name, shows the default again
		Scene noPicture = new Scene();
		// An empty picture name must bring back bg_default and leave no tag_imageLoader tag on the
		// view.
		noPicture.setPicName("");
		noPicture.setSceneLevel("AAAA");
		scenes.setList(Collections.singletonList(noPicture));
		// Passing sceneView as convertView reuses the same row, so scene still refers to its
		// ImageView.
		scenes.getView(0, sceneView, null);
		assertEquals(R.drawable.bg_default, shadowOf(scene.getDrawable()).getCreatedFromResId());
		assertNull(scene.getTag(R.id.tag_imageLoader));
	}

	@Test
	public void pictureSeenOnceIsNotAskedForAgain() {
		// The first load is the only one allowed to reach the server; hits must still be 1 after
		// the memory load and the disk load below.
		ImageView first = load(SCENE + "badaling.png", R.drawable.bg_default, false);
		waitFor(() -> bitmap(first) != null);
		assertEquals(1, hits.get());

		ImageView fromMemory = load(SCENE + "badaling.png", R.drawable.bg_default, false);
		// There is no wait here: a memory hit is expected to set the bitmap inside load_base
		// itself.
		assertEquals(0xFF81C784, bitmap(fromMemory).getPixel(0, 0));
		// Emptying only memory forces the next load to read the file that the first download left
		// on disk.
		JGImageLoader.cleanCache();
		ImageView fromDisk = load(SCENE + "badaling.png", R.drawable.bg_default, false);
		waitFor(() -> bitmap(fromDisk) != null);
		assertEquals(0xFF81C784, bitmap(fromDisk).getPixel(0, 0));
		assertEquals(1, hits.get());
	}

	@Test
	public void memoryKeepsEveryPictureSeen() {
		// The first pass fills memory from the network; the second, after cleanCache, loads both
		// pictures from disk. Either way badaling.png must still be in memory after gugong.png
		// arrives, checked without waiting.
		for (int fromDisk = 0; fromDisk < 2; fromDisk++) {
			JGImageLoader.cleanCache();
			ImageView first = load(SCENE + "badaling.png", R.drawable.bg_default, false);
			waitFor(() -> bitmap(first) != null);
			ImageView second = load(SCENE + "gugong.png", R.drawable.bg_default, false);
			waitFor(() -> bitmap(second) != null);
			assertNotNull(bitmap(load(SCENE + "badaling.png", R.drawable.bg_default, false)));
		}
	}

	@Test
	public void oneAddressAtTwoShapesReachesBothViews() {
		// The plain view is loaded directly with false for both the fourth argument and round,
		// while the helper passes true for both. One address is therefore asked for in two shapes
		// at once, and each view must still get a bitmap.
		ImageView plain = new ImageView(act);
		JGImageLoader.load_base(act, SCENE + "gugong.png", plain, false, -1, -1, R.drawable.bg_default, false, null);
		ImageView round = load(SCENE + "gugong.png", R.drawable.bg_default, true);
		waitFor(() -> bitmap(plain) != null && bitmap(round) != null);
	}

	@Test
	public void unreadableFileIsFetchedAgainAndThenReadFromDisk() throws Exception {
		// Three bytes are planted where the loader caches this picture, so the first read from
		// disk cannot decode. hits of 1 at the end means the download replaced the bad file and
		// the second load was served from disk.
		File file = new File(ContextUtil.makeFilePath(server.url() + "/ticket/gugong.png"));
		java.nio.file.Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		ImageView first = load(SCENE + "gugong.png", R.drawable.bg_default, false);
		waitFor(() -> bitmap(first) != null);
		JGImageLoader.cleanCache();
		ImageView again = load(SCENE + "gugong.png", R.drawable.bg_default, false);
		waitFor(() -> bitmap(again) != null);
		assertEquals(1, hits.get());
	}

	@Test
	public void missingPictureLeavesTheDefault() {
		ImageView iv = new ImageView(act);
		// SCENE + "null" has no picture on the stub server. The request's own status shows when
		// the 404 is back, and idling the main looper then runs any posted callback before the
		// placeholder is checked.
		JGImageRequest rq = JGImageLoader.load_base(act, SCENE + "null", iv, true, -1, -1, R.drawable.bg_default, false, null);
		waitFor(() -> rq.getStatus() == 404);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bg_default, shadowOf(iv.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void recycledRowKeepsItsNewPicture() {
		// xihu.png goes into memory first. row then starts a network load for gugong.png and is
		// reused at once for xihu.png, which memory serves. Once other shows that the gugong
		// download is done, row must still show the xihu pixel and not the late gugong picture.
		ImageView seen = load(TICKET + "xihu.png", R.drawable.bg_default, false);
		waitFor(() -> bitmap(seen) != null);
		ImageView other = load(SCENE + "gugong.png", R.drawable.bg_default, false);
		ImageView row = load(SCENE + "gugong.png", R.drawable.bg_default, false);
		// the row is reused for a picture in memory before its first picture arrives
		JGImageLoader.load_base(act, TICKET + "xihu.png", row, true, -1, -1, R.drawable.bg_default, false, null);
		waitFor(() -> bitmap(other) != null);
		assertEquals(0xFFFF8A65, bitmap(row).getPixel(0, 0));
	}

	@Test
	public void diskCacheIsTrimmed() throws Exception {
		// old is 11 MB and a minute older than recent, so the first load pushes the directory over
		// 10 MB and the trim must remove old while keeping recent.
		File old = new File(cacheDir(), "old");
		try (RandomAccessFile f = new RandomAccessFile(old, "rw")) {
			// setLength gives the file its 11 MB size without writing any contents.
			f.setLength(11 * 1024 * 1024);
		}
		old.setLastModified(System.currentTimeMillis() - 60_000);
		File recent = new File(cacheDir(), "recent");
		recent.createNewFile();
		// over 10 MB the oldest files go
		load(SCENE + "gugong.png", R.drawable.bg_default, false);
		waitFor(() -> !old.exists());
		assertTrue(recent.exists());
		// with little room left on the card every file goes
		freeSpace(1024 * 1024);
		ImageView iv = load(SCENE + "badaling.png", R.drawable.bg_default, false);
		waitFor(() -> !recent.exists() && bitmap(iv) != null);
		assertFalse(new File(ContextUtil.makeFilePath(server.url() + "/ticket/badaling.png")).exists());
	}

	/**
	 * Every helper load passes true as the fourth argument and -1, -1 for the sizes; callers keep
	 * the returned view to wait for its bitmap.
	 */
	private ImageView load(String url, int defaultResId, boolean round) {
		ImageView iv = new ImageView(act);
		JGImageLoader.load_base(act, url, iv, true, -1, -1, defaultResId, round, null);
		return iv;
	}

	/** The picture a view shows when it is not a resource (the default picture), else null. */
	private static Bitmap bitmap(ImageView iv) {
		Drawable d = iv.getDrawable();
		// Resource placeholders are BitmapDrawables too, so the resource id tells them apart: a
		// positive id is a placeholder and yields null.
		return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() <= 0 ? ((BitmapDrawable) d).getBitmap() : null;
	}

	private static File cacheDir() {
		// The parent of any path from makeFilePath is the directory where ContextUtil puts cached
		// files.
		return new File(ContextUtil.makeFilePath("x")).getParentFile();
	}

	private static void freeSpace(long bytes) {
		// ShadowStatFs counts 4096-byte blocks: 100 MB is 25600 free and available blocks out of
		// 100000, and 1 MB is 256.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, (int) (bytes / 4096), (int) (bytes / 4096));
	}
}
