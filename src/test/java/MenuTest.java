/*
 * Tests the menus. Each test starts a fresh MIDlet and waits in @Before for STATE_LOGO to give way
 * to STATE_MENU. Input goes through GameTest's key and touch helpers, and the checks read
 * HelloCanvas's state, menu index and help page fields.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest extends GameTest {

	@Before
	public void toMenu() throws Exception {
		start();
		assertEquals(canvas.STATE_LOGO, canvas.currentState);
		waitState(canvas.STATE_MENU);
	}

	@Test
	public void startShowsTheMenuAfterLogoAndSplash() throws Exception {
		assertSame(canvas, javax.microedition.lcdui.Display.getDisplay(midlet)
				.getCurrent());
		assertEquals(81, canvas.timer);
	}

	@Test
	public void mainMenuByKeysAndTouch() throws Exception {
		key(DOWN);
		key(DOWN);
		key(UP);
		assertEquals(2, canvas.ID);
		key(FIRE);
		waitState(canvas.STATE_INSTRUCTION);
		key(KeyEvent.KEY_SOFT_LEFT);
		waitState(canvas.STATE_MENU);
		// The point 5 pixels below bary[1] lies on the second menu bar, and touching it opens the
		// colour choice.
		touch(100, canvas.bary[1] + 5);
		waitState(canvas.STATE_CHANGECOLOR);
	}

	@Test
	public void instructionPagesForwardAndBack() throws Exception {
		// 0x38 and 0x35 are MIDP's KEY_NUM8 and KEY_NUM5, which act here as down and fire.
		key(0x38);
		key(0x35);
		waitState(canvas.STATE_INSTRUCTION);
		key(RIGHT);
		// KEY_NUM6 turns the page like RIGHT, so two steps forward from page 1 give helpId 3.
		// KEY_NUM4 later turns back like LEFT.
		key(0x36);
		assertEquals(3, canvas.helpId);
		key(LEFT);
		key(0x34);
		assertEquals(1, canvas.helpId);
		// Touching the page button moves one page forward, from 1 to 2.
		touch(canvas.wdt_but_intrc + 5, canvas.hgt_but_intrc + 5);
		assertEquals(2, canvas.helpId);
		key(KeyEvent.KEY_SOFT_LEFT);
		waitState(canvas.STATE_MENU);
	}

	@Test
	public void defaultColoursOpenTheLevelSelect() throws Exception {
		key(FIRE);
		waitState(canvas.STATE_CHANGECOLOR);
		key(KeyEvent.KEY_SOFT_LEFT);
		waitState(canvas.STATE_MENU);
		key(FIRE);
		key(DOWN);
		key(FIRE);
		waitState(canvas.STATE_LEVEL);
		int px[] = new int[1];
		canvas.bg1.getRGB(px, 0, 1, 0, 0, 1, 1);
		assertEquals(0xFF079FF6, px[0]);
	}

	@Test
	public void levelSelectOpensOnlyUnlockedLevels() throws Exception {
		key(FIRE);
		key(DOWN);
		key(FIRE);
		waitState(canvas.STATE_LEVEL);
		key(RIGHT);
		key(FIRE);
		// Level 3 is locked, so neither fire on level 2 nor a touch on level 3 leaves STATE_LEVEL.
		touch(canvas.LVL_X[2] + 5, canvas.LVL_Y[2] + 5);
		assertEquals(canvas.STATE_LEVEL, canvas.currentState);
		key(LEFT);
		key(FIRE);
		waitState(canvas.STATE_GAME);
		assertEquals(1, canvas.currentlevel);
	}

	@Test
	public void exitClosesTheMidlet() throws Exception {
		key(UP);
		key(FIRE);
		// The exit item is one step up from the first item. Choosing it closes the MIDlet, so the
		// emulator no longer reports it as current.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
