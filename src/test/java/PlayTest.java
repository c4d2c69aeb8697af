/*
 * Tests play on level one. Each test starts fresh and reaches STATE_GAME in @Before, launches the
 * fireball by key or touch, and reads its phys2d position and rotation. The tests also check the
 * score, level and lock fields and the locks stored by GameScore.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class PlayTest extends GameTest {

	@Before
	public void toLevelOne() throws Exception {
		start();
		playLevelOne();
	}

	float x() {
		return canvas.fireBall.getPosition().getX();
	}

	float degrees() {
		return (float) Math.toDegrees(canvas.fireBall.getRotation());
	}

	@Test
	public void launchFlyTiltAndPause() throws Exception {
		// catapultAngle changes on its own, so the test waits until it is 7 before launching.
		while (canvas.catapultAngle != 7) {
			Thread.sleep(1);
		}
		key(FIRE);
		assertEquals(canvas.FIREBALL_DYMANIC, canvas.currentFireballState);
		Thread.sleep(300);
		float x = x();
		assertTrue(x > canvas.START_FIREBALL_X + 10);
		float angle = degrees();
		// UP and KEY_NUM8 (0x38) each turn the flying ball more than 5 degrees, in opposite
		// directions.
		key(UP);
		assertTrue(degrees() < angle - 5);
		angle = degrees();
		key(0x38);
		assertTrue(degrees() > angle + 5);
		// The first right soft key pauses the game, so x stays exactly the same over 300 ms. The
		// second right soft key resumes it.
		key(KeyEvent.KEY_SOFT_RIGHT);
		Thread.sleep(200);
		x = x();
		Thread.sleep(300);
		assertEquals(x, x(), 0);
		key(KeyEvent.KEY_SOFT_RIGHT);
		Thread.sleep(300);
		assertTrue(x() > x);
	}

	@Test
	public void touchLaunchesTowardThePointRightOfTheFirstThird() throws Exception {
		// x 60 lies in the first third of the 240-pixel screen, so that touch does not launch. x
		// 200 does launch, and the ball moves right and up.
		touch(60, 100);
		assertEquals(canvas.FIREBALL_STATIC, canvas.currentFireballState);
		touch(200, 100);
		assertEquals(canvas.FIREBALL_DYMANIC, canvas.currentFireballState);
		float y = canvas.fireBall.getPosition().getY();
		Thread.sleep(100);
		assertTrue(x() > canvas.START_FIREBALL_X);
		assertTrue(canvas.fireBall.getPosition().getY() < y);
	}

	@Test
	public void levelFailedShortOfTheTargetThenReplay() throws Exception {
		// Power 0 lands below levels[1][0], the level's target score.
		fly(0);
		assertTrue(canvas.score < canvas.levels[1][0]);
		assertEquals(canvas.STATE_GAMEOVER, canvas.currentState);
		// The right soft key replays the same level with the ball at rest.
		key(KeyEvent.KEY_SOFT_RIGHT);
		assertEquals(canvas.STATE_GAME, canvas.currentState);
		assertEquals(canvas.FIREBALL_STATIC, canvas.currentFireballState);
		assertEquals(1, canvas.currentlevel);
	}

	@Test
	public void levelCompletedPastTheTargetUnlocksTheNext() throws Exception {
		// Power 9 passes the target, and the unlock is both kept in lvl_lock and stored in
		// GameScore.
		fly(9);
		assertEquals(canvas.STATE_NEXTLEVEL, canvas.currentState);
		assertTrue(canvas.lvl_lock[1]);
		assertTrue(GameScore.getLevelLock(1));
		key(KeyEvent.KEY_SOFT_RIGHT);
		assertEquals(canvas.STATE_LEVEL, canvas.currentState);
	}

	@Test
	public void levelBeforeTheLastLeadsToTheLevelSelect() throws Exception {
		// level 24, flown past its target
		canvas.currentlevel = 24;
		canvas.addScore = canvas.levels[24][0];
		fly(9);
		assertEquals(canvas.STATE_NEXTLEVEL, canvas.currentState);
		assertTrue(canvas.lvl_lock[24]);
		// A touch at the bottom-right corner of the 240x320 screen leads to the level select, as
		// the right soft key does in the level-one test.
		touch(235, 315);
		assertEquals(canvas.STATE_LEVEL, canvas.currentState);
	}

	@Test
	public void unlockedLevelOpenAtTheNextStart() throws Exception {
		fly(9);
		assertEquals(canvas.STATE_NEXTLEVEL, canvas.currentState);
		// a phone starts the MIDlet again in a new VM
		GameScore.rs = null;
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		showCanvas();
		assertTrue(canvas.lvl_lock[1]);
		assertFalse(canvas.lvl_lock[2]);
	}
}
