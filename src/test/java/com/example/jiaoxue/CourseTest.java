/*
 * Drives the course list, resource list and class-group grid screens against folders that are
 * created on the Robolectric SD card before each test and deleted after it. The helpers read entry
 * names through the adapter's Kejian items, click rows by name, tap views, and read the title, row
 * background colours and the next started intent. Each click is followed by idling the main looper
 * so the screen finishes reacting before the asserts run.
 */
package com.example.jiaoxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home doors and tiles, and the course screens that browse the SD card. */
public class CourseTest extends AppTest {

	/**
	 * COURSES is the root the course screens list from, and RESOURCES is the root of the resource
	 * screen; both sit under the test's /sdcard.
	 */
	static final String COURSES = "/sdcard/.pkucollege/教学PAD", RESOURCES = "/sdcard/.learnhub/教学PAD";
	/**
	 * ARGB row backgrounds: GREY marks the selected row and WHITE the others.
	 */
	static final int GREY = 0xFFE4E2E2, WHITE = 0xFFFFFFFF;

	@Before
	public void makeFolders() throws Exception {
		// mkdirs also creates the intermediate folders such as NEW 特色课程/A, and the 课件.doc file
		// gives folder A a document entry beside folder B.
		for (String path : new String[] { COURSES + "/NEW 特色课程/A/B", COURSES + "/NEW 亲子班课程/C",
				COURSES + "/各类音乐/日常使用音乐/早操", COURSES + "/各类音乐/素听故事", COURSES + "/绘本电子书/小熊",
				RESOURCES + "/教师资源/a/b", RESOURCES + "/教师资源/音乐/3-4-y-o/儿歌" }) {
			new File(path).mkdirs();
		}
		new File(COURSES + "/NEW 特色课程/A/课件.doc").createNewFile();
		// posid.jsq is cleared because the screens write it and read it back, and a value left
		// over from an earlier test would change where going up leads.
		posid.jsq = null;
	}

	@After
	public void removeFolders() {
		// delete recurses, so the whole tree goes, including files the tests added.
		delete(new File("/sdcard/.pkucollege"));
		delete(new File("/sdcard/.learnhub"));
	}

	/**
	 * Builds and fully sets up the activity with one string extra, skipping the home screen and
	 * its login dialog.
	 */
	static <T extends Activity> T start(Class<T> cls, String extra, String value) {
		return Robolectric.buildActivity(cls, new Intent().putExtra(extra, value)).setup().get();
	}

	static List<String> names(Activity a) {
		// The cast assumes every adapter item is a Kejian.
		ListAdapter adapter = ((ListView) a.findViewById(R.id.list1)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Kejian) adapter.getItem(i)).getName());
		}
		return names;
	}

	static void open(Activity a, String name) {
		((ListView) a.findViewById(R.id.list1)).performItemClick(null, names(a).indexOf(name), 0);
		idle();
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.listbt1)).getText().toString();
	}

	static int colour(Activity a, int row) {
		// Assumes the row background is a ColorDrawable and returns its ARGB int for comparison
		// with GREY and WHITE.
		return ((ColorDrawable) a.findViewById(row).getBackground()).getColor();
	}

	static Intent next(Activity a) {
		// Each call takes the next started intent off the queue, so two calls in a row return
		// different intents, or null.
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void doorsSlideOffAndTheirKnobsBringThemBack() throws Exception {
		Activity home = launch();
		ImageView left = (ImageView) home.findViewById(R.id.doorleft), right = (ImageView) home.findViewById(R.id.doorright);
		// The width is read before the click so that the expected off-screen margin, -width,
		// matches the door's laid-out size.
		int width = left.getWidth();
		assertTrue(width > 0);
		left.performClick();
		right.performClick();
		// 250 ms of looper time lets both slides finish, and each door must end fully past its
		// screen edge.
		shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(250));
		assertEquals(-width, ((RelativeLayout.LayoutParams) left.getLayoutParams()).leftMargin);
		assertEquals(-width, ((RelativeLayout.LayoutParams) right.getLayoutParams()).rightMargin);
		assertTrue(left.getRight() <= 0 && right.getLeft() >= width);
		assertEquals(View.VISIBLE, home.findViewById(R.id.lk).getVisibility());
		home.findViewById(R.id.lk).performClick();
		home.findViewById(R.id.rk).performClick();
		shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(250));
		// Tapping the knobs lk and rk slides the doors back to zero margins and hides the knob
		// again.
		assertEquals(0, ((RelativeLayout.LayoutParams) left.getLayoutParams()).leftMargin);
		assertEquals(0, ((RelativeLayout.LayoutParams) right.getLayoutParams()).rightMargin);
		assertEquals(View.GONE, home.findViewById(R.id.rk).getVisibility());
	}

	@Test
	public void tilesOpenTheirScreens() throws Exception {
		Activity home = launch();
		// The login dialog shown at launch is dismissed so the tile clicks reach the home screen.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Each row holds the tile id, the activity class it must start, and the title extra it
		// must pass; the NEW prefix stays in the extra.
		Object[][] tiles = { { R.id.cr1, ListActivity.class, "NEW 亲子班课程" }, { R.id.r3, ListActivity.class, "NEW 幼小衔接" },
				{ R.id.cr4, ListActivity.class, "NEW 特色课程" }, { R.id.r4, ListActivity.class, "各类音乐" },
				{ R.id.r1, TypeListActivity.class, "托班" }, { R.id.cr2, TypeListActivity.class, "小班" },
				{ R.id.r2, TypeListActivity.class, "中班" }, { R.id.cr3, TypeListActivity.class, "大班" },
				{ R.id.l1, List2Activity.class, "育才学园教育教学指导手册" }, { R.id.l4, List2Activity.class, "教师资源" },
				{ R.id.cl3, List2Activity.class, "常用表格" }, { R.id.cl4, List2Activity.class, "师资培训" } };
		for (Object[] tile : tiles) {
			home.findViewById((Integer) tile[0]).performClick();
			Intent started = next(home);
			assertEquals(((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
			assertEquals(tile[2], started.getStringExtra("title"));
		}
	}

	@Test
	public void courseListBrowsesItsFolders() {
		ListActivity list = start(ListActivity.class, "title", "NEW 特色课程");
		// The shown title drops the NEW prefix from the extra.
		assertEquals("特色课程", title(list));
		assertEquals("[A]", names(list).toString());
		open(list, "A");
		open(list, "B");
		// Folder B is empty, so nothing is listed; one returnis goes back to A, which lists B and
		// the document.
		assertEquals("[]", names(list).toString());
		tap(list, R.id.returnis);
		assertTrue(names(list).contains("课件.doc"));
		// Opening a document first shows the 请稍后 wait dialog instead of starting an activity right
		// away.
		open(list, "课件.doc");
		assertEquals("请稍后", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The side rows switch course in place: tr10 loads NEW 亲子班课程 with its folder C, and tr17
		// loads the music course.
		tap(list, R.id.tr10);
		assertEquals("[C]", names(list).toString());
		assertEquals("亲子班课程", title(list));
		tap(list, R.id.tr17);
		assertEquals("各类音乐", title(list));
		open(list, "日常使用音乐");
		// Opening a folder under 日常使用音乐 starts a music activity in another package and passes the
		// folder path, with a trailing slash, as the patch extra.
		open(list, "早操");
		Intent music = next(list);
		assertEquals("com.czx.musicp3.Music", music.getComponent().getClassName());
		assertEquals(COURSES + "/各类音乐/日常使用音乐/早操/", music.getStringExtra("patch"));
		// tr12 leaves for the class-group screen titled 小班 and finishes this list.
		tap(list, R.id.tr12);
		assertEquals("小班", next(list).getStringExtra("title"));
		assertTrue(list.isFinishing());
	}

	@Test
	public void courseListHandsStoriesAndPictureBooksToOutsideApps() {
		ListActivity list = start(ListActivity.class, "title", "各类音乐");
		// Story and picture-book folders go straight to other apps; the gallery gets its path
		// without the trailing slash the music player gets.
		open(list, "素听故事");
		assertEquals("com.czx.musicp3", next(list).getComponent().getPackageName());
		list = start(ListActivity.class, "title", "绘本电子书");
		open(list, "小熊");
		Intent gallery = next(list);
		assertEquals("com.android.jcyy.Gallery", gallery.getComponent().getClassName());
		assertEquals(COURSES + "/绘本电子书/小熊", gallery.getStringExtra("patch"));
		tap(list, R.id.home);
		assertTrue(list.isFinishing());
	}

	@Test
	public void resourceListBrowsesItsFolders() {
		// Each returnis goes up one folder, and at the top folder it finishes the screen.
		List2Activity list = start(List2Activity.class, "title", "教师资源");
		assertEquals("教师资源", title(list));
		open(list, "a");
		open(list, "b");
		tap(list, R.id.returnis);
		assertEquals("[b]", names(list).toString());
		tap(list, R.id.returnis);
		assertTrue(names(list).contains("音乐"));
		tap(list, R.id.returnis);
		assertTrue(list.isFinishing());
		// A title with >> separators opens the screen deep in the tree, at 教师资源/音乐/3-4-y-o.
		list = start(List2Activity.class, "title", "教师资源>>音乐>>3-4-y-o");
		open(list, "儿歌");
		assertEquals(RESOURCES + "/教师资源/音乐/3-4-y-o/儿歌/", next(list).getStringExtra("patch"));
	}

	@Test
	public void classGroupsShowTheirSubjects() {
		TypeListActivity types = start(TypeListActivity.class, "title", "托班");
		GridView grid = (GridView) types.findViewById(R.id.gridview);
		// 托班 has 7 subject cells and 大班 has 8; tapping tr14 swaps both the grid and the
		// highlighted row on the same screen.
		assertEquals(7, grid.getAdapter().getCount());
		assertEquals(GREY, colour(types, R.id.tr11));
		tap(types, R.id.tr14);
		assertEquals("大班", title(types));
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals(WHITE, colour(types, R.id.tr11));
		assertEquals(GREY, colour(types, R.id.tr14));
		// Cell 1 of 大班 opens the NEW 大班/数学 folder and records 精英数学 in posid.name.
		grid.performItemClick(null, 1, 1);
		Intent subject = next(types);
		assertEquals(COURSES + "/NEW 大班/数学", subject.getStringExtra("patch"));
		assertEquals("精英数学", posid.name);

		// A list built from the grid's own intent shows 精英数学 as its title and keeps the 大班 row
		// highlighted.
		ListActivity list = Robolectric.buildActivity(ListActivity.class, subject).setup().get();
		assertEquals("精英数学", title(list));
		assertEquals(GREY, colour(list, R.id.tr14));

		types = start(TypeListActivity.class, "title", "中班");
		// From 中班, tr10 opens the NEW 亲子班课程 folder directly and stores its short name in
		// posid.jsq.
		tap(types, R.id.tr10);
		assertEquals(COURSES + "/NEW 亲子班课程", next(types).getStringExtra("patch"));
		assertEquals("亲子班课程", posid.jsq);
	}

	@Test
	public void goingUpFollowsPathDepthAndTheClassGroup() {
		ListActivity list = start(ListActivity.class, "title", "NEW 特色课程");
		open(list, "A");
		open(list, "B");
		tap(list, R.id.returnis);
		// Going up from A/B by path depth lands in A, which lists B and the document.
		assertEquals(2, names(list).size());
		// With posid.jsq naming a class group, the next returnis from A starts that group's screen
		// instead of listing the course folder, and the list finishes.
		posid.jsq = "中班";
		tap(list, R.id.returnis);
		Intent back = next(list);
		assertEquals(TypeListActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("中班", back.getStringExtra("title"));
		assertTrue(list.isFinishing());
		// A course with no folder on the card shows an empty list.
		list = start(ListActivity.class, "title", "没有的课程");
		assertEquals("[]", names(list).toString());
	}

	@Test
	public void rowHighlightsFollowTheCourse() {
		// Opening NEW 幼小衔接 highlights tr15; tapping tr16 moves the highlight there and switches
		// the course to 特色课程.
		ListActivity list = start(ListActivity.class, "title", "NEW 幼小衔接");
		assertEquals(GREY, colour(list, R.id.tr15));
		tap(list, R.id.tr16);
		assertEquals(WHITE, colour(list, R.id.tr15));
		assertEquals(GREY, colour(list, R.id.tr16));
		assertEquals("特色课程", title(list));
	}

	@Test
	public void iconsTellDocumentsFromOtherEntries() throws Exception {
		// geticon is private, so it is reached by reflection; invoke returns a boxed Integer, so
		// assertEquals compares the values as objects.
		Method course = ListActivity.class.getDeclaredMethod("geticon", File.class);
		Method resource = List2Activity.class.getDeclaredMethod("geticon", File.class);
		course.setAccessible(true);
		resource.setAccessible(true);
		ListActivity list = start(ListActivity.class, "title", "NEW 特色课程");
		List2Activity list2 = start(List2Activity.class, "title", "教师资源");
		// The two screens differ: the course list gives 1 for an uppercase .PDF and 2 for .mp4 or
		// a folder, while the resource list gives 1 for .MP4 and 2 for .txt.
		assertEquals(1, course.invoke(list, new File("讲义.PDF")));
		assertEquals(2, course.invoke(list, new File("视频.mp4")));
		assertEquals(2, course.invoke(list, new File("文件夹")));
		assertEquals(1, resource.invoke(list2, new File("视频.MP4")));
		assertEquals(2, resource.invoke(list2, new File("说明.txt")));
	}

	@Test
	public void hexStringIsEachByteInHex() {
		// Each byte is written in hex without zero padding: 教 is e6 95 99 in UTF-8, and A followed
		// by a newline gives 41 then a, because 0x0a loses its leading zero.
		assertEquals("e69599", ListActivity.getHexString("教", "UTF-8"));
		assertEquals("41a", List2Activity.getHexString("A\n", "UTF-8"));
	}
}
