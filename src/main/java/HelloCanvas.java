/*
 * Runs a catapult distance game on a full-screen MIDP canvas: a logo and splash intro, a main
 * menu, a colour-scheme screen, a level picker, instruction pages and the flight itself, chosen by
 * the integer currentState. run() is the tick loop: it advances per-state counters, sleeps REFRESH
 * ms, derives the camera offsets adjustX/adjustY from the fireball body, steps the phys2d World
 * during play and calls repaint(). paint() dispatches on currentState to the draw methods and, in
 * play, runs the coin and cloud hit tests. Input is split in two: pointerPressed/keyPressed only
 * set flags and highlight ids, while pointerReleased/keyReleased act on those flags by switching
 * state, calling preInitialized() and then loadlevel(). Level unlocks are read from and written to
 * a GameScore record store.
 */
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import net.phys2d.math.ROVector2f;
import net.phys2d.math.Vector2f;
import net.phys2d.raw.Body;
import net.phys2d.raw.BodyList;
import net.phys2d.raw.CollisionEvent;
import net.phys2d.raw.CollisionListener;
import net.phys2d.raw.World;
import net.phys2d.raw.mMath;
import net.phys2d.raw.shapes.Box;
import net.phys2d.raw.shapes.Circle;
import net.phys2d.raw.shapes.Line;
import net.phys2d.raw.strategies.QuadSpaceStrategy;

/**
 * Runnable so a thread can drive run(); CollisionListener so the World reports the fireball
 * touching the ground; commandAction is left empty.
 */
public class HelloCanvas extends Canvas implements Runnable, CollisionListener,
		CommandListener {

	Display disp;

	/**
	 * Rebuilt by loadlevel for every level; bodylist holds the same bodies added to world so
	 * GamePlay can walk them for drawing.
	 */
	World world = null;
	BodyList bodylist = null;
	Body base;
	Body fireBall;
	/**
	 * Sleep between ticks in ms; reset to 80 each play tick and raised to 120 for a few ticks
	 * after a pickup hit.
	 */
	int REFRESH = 80;
	int MenuLength = 3;
	static int counter = 1;
	/**
	 * Grows by one per tick on the menu and colour screens; halved and wrapped by image width to
	 * scroll their backgrounds.
	 */
	int menu_back_move = 0;
	/**
	 * Camera offsets: adjustX is the horizontal distance from the launch x and also the base of
	 * the score, adjustY is the fireball's y.
	 */
	int adjustX = 0;
	int adjustY = 0;
	int translateY = 0;
	int translateX = 0;
	int score = 0;
	int jump_element;
	int block_element;
	int helpId = 1;

	int repeat_count_x = 0;
	int pointx, pointy;
	int currentlevel = 1;
	/**
	 * Arm frame index into catapultImageXY; run() sweeps it between 2 and 14 before launch, and it
	 * also indexes sitting as catapultAngle - 2.
	 */
	int catapultAngle = 2;

	int currentState = 0;
	int buttonpress = 1;
	/**
	 * Launch power 0..9, cycled each tick before launch; it scales the launch force and GamePlay
	 * draws forceBall + 1 fill blocks for it.
	 */
	int forceBall = 0;
	/**
	 * Coin spin frame counters, kept in 0..6 by drawCoin.
	 */
	int img_count_r = 0;

	int img_count_g = 0;

	int delay = 0;
	int val_level = 0;
	int currentFireballState = 0;
	/**
	 * TAIL_DATA keeps up to TAIL_LENGTH recent fireball positions sampled every TAIL_PIXEL ticks;
	 * TAIL_LOC is how many slots are filled.
	 */
	int TAIL_LENGTH = 10;
	int TAIL_PIXEL = 2;
	int TAIL_DATA[][];
	int TAIL_LOC = 0;
	/**
	 * Sky fill colour used by GamePlay once processState is set.
	 */
	int bgColor = 0;
	int wincount = 0;
	int dancingcount = 0;
	int home_level_id;
	boolean back_to_menu = false;
	boolean gameplay = false;
	boolean touch = false;
	boolean type = false;

	boolean catapultAngleRotation = false;
	boolean catapultRotation = true;
	boolean fail = false;
	boolean select = false;

	/**
	 * Written by the input handlers and read by the run() thread, hence volatile.
	 */
	volatile boolean pause = false;
	boolean mainMenu = false;
	boolean collide = false;
	boolean exit = false;
	boolean replayGame = false;
	/**
	 * processState makes GamePlay use bgColor for the sky; calledProcess marks the art as
	 * recoloured so the next recolour or default call reloads the originals first.
	 */
	boolean processState = false;
	boolean calledProcess = false;
	boolean option = false;
	boolean instr = false;
	boolean exitGame = false;
	boolean camera = false;
	boolean default_color = false;
	boolean gameOver = false;
	boolean dancing_man = false;
	boolean back_to_level = false;
	boolean previousHelp = false;
	boolean nextHelp = false;
	boolean nextNextHelp = false;
	Image bg1;
	Image bg2;
	Image bg3;

	Image bg5;
	Image ball;
	Image box1;
	Image logo;
	Image splash;
	Image char_cry;
	Image cam_img;
	Image replay;
	Image next_level;
	Image glowup;
	Image glowdown;
	Image redCoin;
	Image forceBar;
	Image forceFill;
	Image arrow;
	Image character;
	Image goldCoin;
	Image default_strip;
	Image menustrip;
	Image button_strip;
	Image popup;
	Image congrates;
	Image menutree;
	Image catapultImage;
	Image processInputImage;
	Image sittingman;
	Image dancingman;
	Image levelcharacter;
	Image lock;
	Image help;
	Image levelbutton;
	Image selectlevel;
	Image focuslevelbutton;
	Image glow[];

	int WIDTH;
	int HEIGHT;
	int START_FIREBALL_X = 150;
	int INIT_START_FIREBALL_X = 150;
	int INIT_START_FIREBALL_Y = 270;
	int START_FIREBALL_Y = 270;
	int catapultStartX = 40;
	int GAP = 15;
	/**
	 * Each row is {x offset, width} of one frame in default_strip: 0 plain bar, 1 highlighted bar,
	 * 2 and 3 the two item labels.
	 */
	int default_strip_pos[][] = { { 0, 167 }, { 170, 167 }, { 342, 145 },
			{ 490, 81 } };
	/**
	 * Frames of menustrip as {x offset, width}: 0 plain bar, 1 highlighted bar, 2..4 labels laid
	 * over bars 1..3.
	 */
	int menustrips[][] = { { 0, 117 }, { 121, 117 }, { 241, 100 },
			{ 344, 105 }, { 452, 78 } };

	/**
	 * Frames of congrates as {x offset, width}; 0 is shown on level complete, 1 on level failed.
	 */
	int congrate[][] = { { 0, 110 }, { 114, 75 } };
	/**
	 * Thirty-six flight frames as {x offset, width}; drawCharacter picks frame rotation/5 clamped
	 * to 0..35.
	 */
	int character_pos[][] = { { 0, 32 }, { 34, 26 }, { 60, 30 }, { 92, 29 },
			{ 122, 29 }, { 153, 30 }, { 184, 30 }, { 217, 31 }, { 250, 31 },
			{ 284, 33 }, { 321, 33 }, { 354, 36 }, { 392, 33 }, { 427, 38 },
			{ 466, 35 }, { 502, 39 }, { 543, 36 }, { 580, 40 }, { 622, 40 },
			{ 663, 38 }, { 702, 39 }, { 744, 39 }, { 785, 41 }, { 827, 37 },
			{ 866, 41 }, { 907, 36 }, { 946, 39 }, { 988, 34 }, { 1024, 38 },
			{ 1065, 32 }, { 1099, 37 }, { 1138, 30 }, { 1170, 34 },
			{ 1206, 33 }, { 1241, 29 }, { 1272, 28 } };
	/**
	 * Rows of {target distance, element count, jump percent, block percent}; loadlevel reads row
	 * level - 1, so for level 1 it gets 10*80/100 = 8 gold and 10*20/100 = 2 red draws per coin.
	 */
	int levels[][] = { { 6000, 10, 80, 20 }, { 7000, 10, 80, 20 },
			{ 8000, 10, 80, 20 }, { 9000, 10, 80, 20 }, { 10000, 15, 80, 20 },
			{ 11000, 20, 80, 20 }, { 12000, 10, 70, 30 }, { 13000, 10, 70, 30 },
			{ 14000, 10, 75, 25 }, { 15000, 10, 65, 35 }, { 16000, 10, 60, 40 },
			{ 17000, 10, 60, 40 }, { 18000, 10, 55, 45 }, { 19000, 10, 55, 45 },
			{ 20000, 10, 50, 50 }, { 21000, 10, 45, 55 }, { 22000, 10, 40, 60 },
			{ 23000, 10, 35, 65 }, { 24000, 10, 30, 70 }, { 25000, 10, 25, 75 },
			{ 26000, 10, 20, 80 }, { 27000, 10, 15, 85 }, { 28000, 10, 15, 85 },
			{ 29000, 10, 20, 80 }, { 30000, 10, 25, 75 }, { 31000, 10, 30, 70 } };

	// seat offsets of the character on the catapult, per arm angle
	int sitting[][] = { { 1, 67 }, { 0, 61 }, { -8, 51 }, { -1, 42 },
			{ -1, 33 }, { 0, 26 }, { -1, 19 }, { -1, 12 }, { 0, 7 }, { 0, 5 },
			{ 0, 3 }, { 1, 0 }, { 8, 1 } };

	/**
	 * Button frames as {x offset, width}: 0 is the plain round button, 1 its pressed look, and the
	 * other frames are icons centred over a button by half the width difference.
	 */
	int button_strip_pos[][] = { { 0, 40 }, { 43, 40 }, { 86, 26 },
			{ 116, 26 }, { 145, 21 }, { 170, 21 }, { 195, 17 }, { 215, 20 },
			{ 239, 12 }, { 255, 22 } };
	/**
	 * Aim arrow frames as {x offset, width, y offset}; GamePlay picks row finalAngle % 10 and
	 * lifts it by the third value.
	 */
	int arrow_strip_pos[][] = { { 0, 15, 0 }, { 17, 15, 1 }, { 34, 16, 2 },
			{ 53, 19, 5 }, { 73, 23, 10 }, { 97, 26, 15 }, { 125, 28, 21 },
			{ 155, 29, 26 }, { 187, 29, 30 }, { 220, 30, 34 } };
	/**
	 * Two seated frames; frame 0 is used while catapultAngle is below 8, frame 1 otherwise.
	 */
	int sittingmanXY[][] = { { 0, 17 }, { 21, 24 } };
	int levelchar_pos[][] = { { 0, 53 }, { 56, 49 } };
	int help_pos[][] = { { 0, 40 }, { 43, 29 }, { 75, 11 }, { 90, 19 },
			{ 112, 20 } };
	int char_cry_pos[][] = { { 0, 46 }, { 48, 53 } };
	int dancingman_pos[][] = { { 0, 39 }, { 42, 41 } };
	/**
	 * Four coin spin frames; drawCoin plays 0..3 then 2..0 mirrored.
	 */
	int coin_pos[][] = { { 0, 25 }, { 28, 16 }, { 47, 6 }, { 58, 18 } };
	/**
	 * catapultImage frames: 0 the front part, 1 the wheel, 2..14 the arm at each angle step.
	 */
	int catapultImageXY[][] = { { 0, 59 }, { 61, 57 }, { 120, 90 },
			{ 212, 97 }, { 311, 99 }, { 412, 98 }, { 512, 94 }, { 608, 90 },
			{ 700, 81 }, { 783, 70 }, { 855, 61 }, { 918, 50 }, { 970, 39 },
			{ 1011, 26 }, { 1039, 18 } };
	int LVL_DIFF = 40;

	final int STATE_LOGO = 0;
	final int STATE_SPLASH = 1;
	final int STATE_MENU = 2;
	final int STATE_CHANGECOLOR = 3;
	final int STATE_CHANGECOLOR_PROCESSING = 13;
	final int STATE_CAMERA = 4;
	final int STATE_DEFAULT = 5;
	final int STATE_GAME = 6;
	final int STATE_COMPLETE = 7;
	final int STATE_GAMEOVER = 8;
	final int STATE_HIGHSCORE = 9;
	final int STATE_NEXTLEVEL = 10;
	final int STATE_INSTRUCTION = 11;
	final int FIREBALL_STATIC = 0;
	final int FIREBALL_DYMANIC = 1;
	final int FIREBALL_DEATH = 2;
	final int STATE_LEVEL = 12;
	int jumper_x[] = new int[50];
	int jumper_y[] = new int[50];
	int obstacle_x[] = new int[50];
	int obstacle_y[] = new int[50];
	/**
	 * Rows of {kind, world x, world y} for 500 coin slots LENGTH_OF_COIN apart, filled by
	 * loadlevel.
	 */
	int data_star[][];

	/**
	 * Rows of {kind, world x, world y} for 500 cloud slots; kind 1 is the only kind collisionCloud
	 * tests, and a hit turns it into kind 3.
	 */
	int data_cloud[][];
	int LENGTH_OF_COIN = 200;
	int LENGTH_OF_CLOUD = 150;
	int LENGTH_OF_CLOUD0 = 150;
	int LENGTH_OF_CLOUD1 = 200;
	int LENGTH_OF_CLOUD3 = 250;
	int JUMPER_MAP_ELEMENT = 10;
	int CLOUD_MAP_ELEMENT = 10;

	/**
	 * Ten coin kinds per level, indexed directly by level number and repeated along data_star with
	 * i % 10.
	 */
	int JUMPER_MAP[][] = 
	{
	{ 1, 0, 0, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 0, 2, 1, 0, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 0, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 0, 0, 0, 0, 0, 2, 0, 0 }, 
	{ 1, 0, 0, 2, 0, 0, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 0, 0, 2 }, 
	{ 0, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 0, 0, 1, 0, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 0, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 0, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 0, 0, 1, 0, 2, 0, 2 }, 
	{ 1, 0, 2, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 2, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 }, 
	{ 1, 0, 1, 2, 0, 1, 0, 1, 0, 2 } 
	};

/**
 * Ten cloud kinds per level used like JUMPER_MAP; element 0 of a row also selects the x spacing
 * and y range in loadlevel.
 */
int CLOUD_MAP[][] = 
	{ 
		{ 1, 0, 3, 2, 0, 0, 0, 1, 0, 2 }, //1 
		{ 1, 0, 3, 2, 0, 0, 0, 1, 3, 2 },//2
		{ 1, 0, 0, 2, 3, 0, 0, 1, 0, 2 }, //3 
		{ 1, 0, 0, 2, 0, 3, 0, 1, 0, 2 },//4
		{ 1, 3, 0, 2, 0, 1, 3, 0, 0, 2 }, //5
		{ 1, 0, 0, 2, 0, 1, 0, 3, 0, 2 },//6
		{ 1, 0, 0, 2, 0, 0, 0, 1, 0, 2 }, //7 
		{ 1, 3, 0, 2, 0, 1, 0, 0, 0, 2 },//8
		{ 1, 0, 0, 2, 0, 3, 0, 1, 0, 2 }, //9 
		{ 1, 0, 0, 2, 3, 0, 0, 1, 0, 2 },//10
		{ 1, 0, 0, 2, 3, 0, 0, 1, 0, 2 }, //11 
		{ 1, 0, 0, 2, 0, 0, 0, 3, 0, 2 },//12
		{ 1, 0, 0, 2, 0, 1, 0, 3, 0, 0 }, //13 
		{ 1, 0, 0, 2, 0, 0, 3, 0, 0, 2 },//14
		{ 1, 3, 0, 2, 0, 1, 0, 3, 0, 1 }, //15 
		{ 1, 0, 0, 2, 0, 0, 0, 1, 0, 3 },//16 
		{ 1, 0, 0, 2, 0, 0, 0, 3, 0, 2 }, //17
		{ 1, 0, 1, 2, 0, 0, 0, 3, 0, 1 },//18 
		{ 1, 0, 0, 1, 0, 0, 0, 2, 0, 3 }, //19
		{ 1, 0, 0, 0, 0, 0, 0, 3, 0, 2 },//20 
		{ 1, 0, 0, 2, 0, 3, 0, 2, 0, 1 }, //21
		{ 1, 0, 0, 2, 0, 0, 0, 3, 0, 2 },//22
		{ 1, 0, 0, 3, 0, 0, 0, 3, 0, 1 }, //23
		{ 1, 0, 0, 1, 0, 0, 0, 3, 0, 1 },//24
		{ 1, 0, 0, 2, 0, 0, 0, 3, 0, 2 }, //25
		{ 1, 0, 0, 2, 0, 0, 0, 3, 0, 2 },//26

	};

	final int GREEN = 1;
	final int RED = 2;
	int ID = 0;

	int id_changecolor = 0;
	int bary[] = new int[4];
	int y_colorchange[] = new int[3];
	Image[] cloud = new Image[3];
	/**
	 * lvl_lock[m - 1] true means level m is unlocked; lvl_focus[m] marks a level picked on press,
	 * to be loaded on release.
	 */
	boolean[] lvl_lock = new boolean[26];
	boolean[] lvl_focus = new boolean[26];
	/**
	 * Button corners recorded by Select_level and reused by pointerPressed, so a tap can only hit
	 * a button that has been drawn at least once.
	 */
	int[] LVL_X = new int[26];
	int[] LVL_Y = new int[26];
	int levelWidth = 26;
	Afont font = new Afont();
	MIDlet midlet;
	CameraCanvas cameraCanvas;
	GameScore gs;
	int instruct_id;
	Image text;
	boolean isLockOpen = false;
	/**
	 * n counts run() ticks; pre_n is the tick of the last pickup hit, which decides when the slow
	 * tick ends.
	 */
	int n = 0, pre_n = 0;
	int LVL_DIFF1 = 40;
	int focusBlink;
	boolean collisionHappened = false;
	int SLOW_SPEED_MILLISECOND = 10000;
	int addScore = 0;
	int cnt = 0;
	/**
	 * finalAngle of -1 means there is no aim arrow to draw; a tap launch sets all three.
	 */
	int finalAngle = 0, finalAngleX = 0, finalAngleY = 0;
	int fireballAngle = 0;
	int game_id;

	boolean thisloop = false;
	final int NewGameMenu = 1;
	final int InstructionMenu = 2;
	final int ExitMenu = 3;
	final int camera_ChangeColor = 4;
	final int default_ChangeColor = 5;
	/**
	 * Keypad cursor on the menu and colour screens, one of the menu constants below.
	 */
	int SubMenuState = NewGameMenu;
	int SubGameMenu = NewGameMenu;
	boolean sub_newGame = false;
	boolean sub_instr = false;
	boolean sub_exitgame = false;
	final int sub_fireballStatic = 1;
	final int sub_fireballdynamic = 2;
	/**
	 * Keypad cursor in the level picker: Xlock_cnt is the column 0..4 and Ylock_cnt the row offset
	 * 0..20 in steps of NODE_DIFF, so the level is X + Y + 1, e.g. column 2 on row offset 10 is
	 * level 13.
	 */
	int Xlock_cnt = 0;
	int Ylock_cnt = 0;
	int NODE_DIFF = 5;
	int TOTAL_NODE = 20;
	int timer = 1, processingDots = 0;
	boolean flipAni = false;
	/**
	 * glowcnt flips between the two glow images; the constants offset the glow from the fireball
	 * position.
	 */
	int glowcnt = 0, glow_constantX = 10, glow_constantY = 29;
	int time = 0, anim_cntr = 0;
	int jmp_cnt = 0, obs_cnt = 0;

	int CLOUDGAP = 150;
	/**
	 * Extra offset for the arm drawing; kept at zero here.
	 */
	int cat_x = 0, cat_y = 0;
	int x_data;
	/**
	 * Corner of the instruction page's right button, computed by gameInstruction and reused for
	 * taps.
	 */
	int hgt_but_intrc = 0;
	int wdt_but_intrc = 0;

	/**
	 * Stores the image that processImages samples; processImages does nothing while it is null.
	 */
	void setFace(Image img) {
		processInputImage = img;
	}

	int getScreenWidth() {
		return getWidth();
	}



	/**
	 * Puts the unmodified art back only when it was recoloured, then clears calledProcess so
	 * repeat calls skip the reload; a load failure is swallowed and leaves the images loaded so
	 * far.
	 */
	void defaultImages() {
		if (calledProcess == true) {
			try {
				bg1 = Image.createImage("/bg1.png");
				bg2 = Image.createImage("/bg2.png");
				bg3 = Image.createImage("/bg3.png");
				catapultImage = Image.createImage("/catapultstripe.png");
				button_strip = Image.createImage("/buttonstrip.png");
				popup = Image.createImage("/popup.png");
				forceBar = Image.createImage("/powerslider.png");
				forceFill = Image.createImage("/fill.png");
				char_cry = Image.createImage("/charactercry.png");
				// Resets the sky colour GamePlay uses when processState is set; processState
				// itself is left as it is.
				bgColor = 0xFF079FF6;
			} catch (Exception e) {

			}
		}
		calledProcess = false;
	}

	/**
	 * Samples the dominant colour of a copy of processInputImage, then tints the backgrounds,
	 * catapult, buttons, popup and force bar and takes the new sky colour from ColorManagement.
	 * processState ends true whenever an input image exists, even if recolouring threw, because it
	 * is set again after the catch.
	 */
	void processImages() {

		if (processInputImage != null) {
			try {
				ColorManagement cm = new ColorManagement();
				cm.getMaximumColor(Image.createImage(processInputImage));

				// Reloads the originals so a second recolour starts from unmodified art instead of
				// tinting already tinted images.
				if (calledProcess == true) {
					bg1 = Image.createImage("/bg1.png");
					bg2 = Image.createImage("/bg2.png");
					bg3 = Image.createImage("/bg3.png");
					catapultImage = Image.createImage("/catapultstripe.png");
					button_strip = Image.createImage("/buttonstrip.png");
					popup = Image.createImage("/popup.png");
					forceBar = Image.createImage("/powerslider.png");
					forceFill = Image.createImage("/fill.png");
					char_cry = Image.createImage("/charactercry.png");
				}

				bg1 = cm.changeMultiColor(bg1, 1);
				bg2 = cm.changeWallColor(bg2, 20);
				bg3 = cm.changeWallColor(bg3, 0);
				catapultImage = cm.changeWallColor(catapultImage, 30);
				button_strip = cm.changeMultiColor(button_strip, 0);
				popup = cm.changeMultiColor(popup, 0);
				bgColor = cm.getBGColor();
				forceBar = cm.changeMultiColor(forceBar, 0);
				forceFill = cm.changeMultiColor(forceFill, 0);

				calledProcess = true;
				processState = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			processState = true;
		}
	}

	/**
	 * Loads every image, reads saved unlocks, detects touch or keypad input, creates the camera
	 * screen and starts at the logo. WIDTH and HEIGHT are set inside the try, after all loads, so
	 * a failed load leaves them zero.
	 */
	HelloCanvas(MIDlet mid) {
		midlet = mid;
		setFullScreenMode(true);
		int ind;
		try {
			logo = Image.createImage("/twist-logo.png");

			splash = Image.createImage("/Splash.png");

			bg1 = Image.createImage("/bg1.png");
			bg2 = Image.createImage("/bg2.png");
			bg3 = Image.createImage("/bg3.png");
			bg5 = Image.createImage("/bg5.png");

			glowup = Image.createImage("/glow01.png");
			glowdown = Image.createImage("/glow02.png");
			char_cry = Image.createImage("/charactercry.png");
			character = Image.createImage("/hero.png");
			default_strip = Image.createImage("/defaultstrip.png");
			menustrip = Image.createImage("/menustrip.png");
			congrates = Image.createImage("/congrats.png");
			popup = Image.createImage("/popup.png");
			menutree = Image.createImage("/menutree.png");
			button_strip = Image.createImage("/buttonstrip.png");
			catapultImage = Image.createImage("/catapultstripe.png");
			arrow = Image.createImage("/arrowstrip.png");
			help = Image.createImage("/helpimages.png");
			sittingman = Image.createImage("/sittingman.png");
			goldCoin = Image.createImage("/coinstrip.png");
			redCoin = Image.createImage("/redcoin.png");
			text = Image.createImage("/text.png");
			lock = Image.createImage("/lock.png");
			selectlevel = Image.createImage("/selectlevel.png");
			levelbutton = Image.createImage("/levelbutton.png");
			levelcharacter = Image.createImage("/levelcharacter.png");
			focuslevelbutton = Image.createImage("/focuslevelbutton.png");
			glow = new Image[3];
			glow[0] = Image.createImage("/smallglow.png");
			glow[1] = Image.createImage("/mediumglow.png");
			glow[2] = Image.createImage("/bigglow.png");
			dancingman = Image.createImage("/dancing.png");

			// load unlocked levels from the record store
			if (gs.rs == null) {
				gs = new GameScore();
			}

			// Only slots 0..24 are read; slot 0 is forced open just below.
			if (gs.rs.getNumRecords() > 0) {
				for (int i = 0; i < 25; i++) {
					lvl_lock[i] = gs.getLevelLock(i);
				}
			}

			new ColorManagement();
			forceBar = Image.createImage("/powerslider.png");
			forceFill = Image.createImage("/fill.png");

			for (ind = 0; ind < 3; ind++) {
				cloud[ind] = Image.createImage("/whitecloud" + (ind + 1)
						+ ".png");
			}
			calledProcess = false;
			lvl_lock[0] = true;
			KeyEvent.init(this);
			WIDTH = getWidth();
			HEIGHT = getHeight();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Pointer support puts the screens in touch mode with nothing highlighted until a tap;
		// repeat events put them in keypad mode with the first item highlighted (ID = 1);
		// preInitialized applies keypad mode last when both are true.
		boolean pointer = hasPointerEvents();
		boolean keypresse = hasRepeatEvents();
		if (pointer == true) {
			touch = true;
		}
		if (keypresse == true && pointer == true) {
			touch = true;
			type = true;
			ID = 1;
			id_changecolor = 1;
			val_level = 1;
		}
		if (keypresse == true) {
			type = true;
			ID = 1;
			id_changecolor = 1;
		}
		cameraCanvas = new CameraCanvas(midlet, this);
		currentState = STATE_LOGO;
	}

	/**
	 * Tick loop that never ends; while pause is set it neither steps physics nor calls repaint.
	 */
	public void run() {

		while (true) {
			n++;
			if (!pause) {

				try {
					switch (currentState) {
					case STATE_MENU:
						menu_back_move++;
						break;
					case STATE_CHANGECOLOR:
						menu_back_move++;
						break;
					case STATE_GAME:

						// Before launch the arm swings up and down 2..14 and, until a key launch
						// sets gameplay, the power value cycles 0..9.
						if (currentFireballState == FIREBALL_STATIC) {
							if (catapultRotation) {
								// Direction flips at the ends: from 13 the arm reaches 14 and then
								// counts down, from 3 it reaches 2 and then counts up.
								if (catapultAngle > 13) {
									catapultAngleRotation = true;
								}
								if (catapultAngle < 3) {
									catapultAngleRotation = false;
								}
								if (!catapultAngleRotation) {
									catapultAngle++;
								}
								if (catapultAngleRotation) {
									catapultAngle--;
								}
							}

							if (!gameplay) {
								forceBall++;
								if (forceBall > 9) {
									forceBall = 0;
								}
							}

						} else {

							// In flight, every TAIL_PIXEL ticks the position is sampled, offset by
							// half the first flight frame's width and half the image height; once
							// TAIL_LENGTH - 1 slots are filled, older entries shift down one and
							// the newest lands in the last filled slot.
							if (n % TAIL_PIXEL == 0) {

								if (TAIL_LOC < TAIL_LENGTH - 1) {
									TAIL_DATA[TAIL_LOC][0] = (int) fireBall
											.getPosition().getX()
											- (character_pos[0][1] / 2);
									TAIL_DATA[TAIL_LOC][1] = (int) fireBall
											.getPosition().getY()
											- (character.getHeight() / 2);
									TAIL_LOC++;

								} else {
									for (int i = 1; i < TAIL_LENGTH; i++) {
										TAIL_DATA[i - 1][0] = TAIL_DATA[i][0];
										TAIL_DATA[i - 1][1] = TAIL_DATA[i][1];

										TAIL_DATA[TAIL_LOC][0] = (int) fireBall
												.getPosition().getX()
												- (character_pos[0][1] / 2);
										TAIL_DATA[TAIL_LOC][1] = (int) fireBall
												.getPosition().getY()
												- (character.getHeight() / 2);
									}
								}

							}

							// Between 50 and 65 degrees of tilt gravity is switched off, so the
							// character glides level; fireballAngle comes from GamePlay.
							if (fireballAngle > 50 && fireballAngle < 65) {
								fireBall.setGravityEffected(false);

							} else {
								fireBall.setGravityEffected(true);
							}
						}
						REFRESH = 80;
						break;
					}

					// After a pickup the tick stays at 120 ms until more than 5 ticks have passed,
					// e.g. a hit at n = 100 slows ticks until n reaches 106.
					if (collisionHappened) {
						REFRESH = 120;
						if (n - pre_n > 5) {
							collisionHappened = false;
						}
					}

					Thread.sleep(REFRESH);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// adjustX is the horizontal distance from the launch x, e.g. launch at 150 and
				// body at 950 gives 800; before launch the camera is held at 0 and the start
				// height.
				if (fireBall != null) {
					adjustX = Math.abs((int) fireBall.getPosition().getX()
							- START_FIREBALL_X);
					adjustY = (int) fireBall.getPosition().getY();
				}
				if (currentFireballState == FIREBALL_STATIC) {
					adjustX = 0;
					adjustY = INIT_START_FIREBALL_Y;
				}

				// Physics steps only during play and before the ground hit sets collide.
				if (currentState == STATE_GAME && !collide) {
					world.step();
				}
				repaint();
			}

		}

	}

	/**
	 * Draws 25 buttons in rows of five from x = width/11, y = 90, stepping LVL_DIFF across; after
	 * each fifth button x resets and y grows by (int)(40/1.1f), so the second row sits at 126. The
	 * focused button gets a black outline on every other frame, and locked levels show the lock
	 * image instead of a number.
	 */
	public void Select_level(Graphics g) {
		int lvl_x = getWidth() / 11;
		int lvl_y = 90;
		g.drawImage(bg1, 0, 0, 0);
		g.drawImage(bg2, 0, getHeight() - bg2.getHeight(), 0);
		g.drawImage(selectlevel, getWidth() / 2 - selectlevel.getWidth() / 2,
				getHeight() / 2 - selectlevel.getHeight() / 2, 0);
		g.drawImage(text, getWidth() / 2 - text.getWidth() / 2, getHeight() / 2
				- selectlevel.getHeight() / 2 + text.getHeight() / 2, 0);

		for (int m = 1; m < 26; m++) {

			if (m == val_level) {
				g.drawImage(focuslevelbutton, lvl_x, lvl_y, 0);
				focusBlink++;
				if (focusBlink % 2 == 0) {
					g.setColor(0, 0, 0);
					g.drawRect((int) (lvl_x - 0.5), (int) (lvl_y - 0.5),
							(int) (levelbutton.getWidth() + 0.5), (int) (levelbutton.getHeight() + 0.5));
					g.setColor(255, 255, 255);
				}

			} else {
				g.drawImage(levelbutton, lvl_x, lvl_y, 0);
			}

			if (lvl_lock[m - 1]) {
				font.drawString(g, "" + m, lvl_x
						+ (levelbutton.getWidth() - font.stringWidth(""
								+ m, 1)) / 2, (int) (lvl_y + levelbutton
						.getHeight() / 2.5), 0, 1);
			} else {
				g.drawImage(lock, lvl_x, lvl_y, 0);
			}
			LVL_X[m] = lvl_x;
			LVL_Y[m] = lvl_y;
			lvl_x = lvl_x + LVL_DIFF;
			if (m % 5 == 0) {
				lvl_x = WIDTH / 11;
				lvl_y = (int) (lvl_y + LVL_DIFF1 / 1.1f);
			}

		}

		// The left button shows its pressed frame while home_level_id is 1, set on press and
		// cleared on release.
		if (home_level_id == 1) {
			g.drawRegion(button_strip, button_strip_pos[1][0], 0,
					button_strip_pos[1][1], button_strip.getHeight(), 0, 0,
					getHeight() - button_strip.getHeight(), 0);
		} else {
			g.drawRegion(button_strip, button_strip_pos[0][0], 0,
					button_strip_pos[0][1], button_strip.getHeight(), 0, 0,
					getHeight() - button_strip.getHeight(), 0);
		}

		g.drawRegion(button_strip, button_strip_pos[9][0], 0,
				button_strip_pos[9][1], button_strip.getHeight(), 0,
				(button_strip_pos[0][1] / 2 - button_strip_pos[9][1] / 2),
				getHeight() - button_strip.getHeight(), 0);
	}

	/**
	 * Drifts clouds left by 3, 2 or 1 px per frame for kinds 1, 2 and 3; only the first
	 * LENGTH_OF_CLOUD rows move.
	 */
	public void moveCloud() {
		for (int i = 0; i < LENGTH_OF_CLOUD; i++) {
			if (data_cloud[i][0] == 1) {
				data_cloud[i][1] = data_cloud[i][1] - 3;
			}
			if (data_cloud[i][0] == 2) {
				data_cloud[i][1] = data_cloud[i][1] - 2;
			}
			if (data_cloud[i][0] == 3) {
				data_cloud[i][1] = data_cloud[i][1] - 1;
			}
		}
	}

	/**
	 * Tests the 20 cloud slots starting at adjustX / LENGTH_OF_CLOUD, e.g. adjustX 3000 gives
	 * slots 20..39, against a box 1.25 times the big cloud image in world coordinates. A hit adds
	 * 100 unless the run failed, turns the cloud into kind 3 so it cannot be hit again, kicks the
	 * fireball strongly upward and starts the slow tick.
	 */
	public void collisionCloud(Graphics g) {
		int d;
		d = adjustX / LENGTH_OF_CLOUD;
		for (int i = d; i < d + 20; i++) {
			int a = data_cloud[i][0];
			if (a == 1) {
				int x2 = data_cloud[i][1];
				int y2 = data_cloud[i][2];

				int width = (int) (cloud[2].getWidth() * 1.25);
				int height = (int) (cloud[2].getHeight() * 1.25);
				int characterX = (int) fireBall.getPosition().getX();
				int characterY = (int) fireBall.getPosition().getY();

				if ((characterX >= x2 && characterX <= x2 + width)
						&& (characterY >= y2 && characterY <= y2 + height)) {

					if (!fail) {
						addScore = addScore + 100;
					}
					data_cloud[i][0] = 3;
					collisionHappened = true;
					fireBall.addForce(new Vector2f(50f, -1000000f));
					pre_n = n;

				}
			}
		}
	}

	/**
	 * Tests the 20 coin slots starting at adjustX / LENGTH_OF_COIN against a box twice the first
	 * coin frame's width (2 * 25 = 50) and twice the coin image height; gold adds 100, red takes
	 * 50, and either starts the slow tick.
	 */
	public void collisionStar(Graphics g) throws InterruptedException {
		int d;
		d = adjustX / LENGTH_OF_COIN;

		for (int i = d; i < d + 20; i++) {
			int a = data_star[i][0];
			int x0 = data_star[i][1];
			int y0 = data_star[i][2];
			int width = coin_pos[0][1] * 2;
			int height = goldCoin.getHeight() * 2;
			int characterX = (int) fireBall.getPosition().getX();
			int characterY = (int) fireBall.getPosition().getY();

			// 1 gold coin, 2 red coin; a hit one turns into 3 or 4
			if ((a == 1)) {
				if ((characterX >= x0 && characterX <= x0 + width)
						&& (characterY >= y0 && characterY <= y0 + height)) {
								addScore = addScore + 100;
					data_star[i][0] = 3;
					collisionHappened = true;
					pre_n = n;
				}
			}
			if ((a == 2)) {
				if ((characterX >= x0 && characterX <= x0 + width)
						&& (characterY >= y0 && characterY <= y0 + height)) {
					addScore = addScore - 50;
					data_star[i][0] = 4;
					collisionHappened = true;
					pre_n = n;
				}
			}
		}
	}

	/**
	 * Second half of a tap: acts on the flags pointerPressed set, so a button takes effect when
	 * the finger lifts.
	 */
	public void pointerReleased(int x, int y) {

		switch (currentState) {
		case STATE_MENU:
			if (option) {
				currentState = STATE_CHANGECOLOR;
				option = false;
				ID = 0;
			}
			if (instr) {
				currentState = STATE_INSTRUCTION;
				instr = false;
				ID = 0;
			}
			if (exitGame) {
				exit_game();
			}

			break;

		case STATE_CHANGECOLOR:

			if (camera) {

				// Hands the display to the camera screen and starts its player; paint turns
				// STATE_CAMERA into STATE_LEVEL the next time this canvas paints.
				Display.getDisplay(midlet).setCurrent(cameraCanvas);
				cameraCanvas.StartPlayer();
				currentState = STATE_CAMERA;
				camera = false;
			}
			if (default_color) {
				defaultImages();
				currentState = STATE_LEVEL;
				default_color = false;
				id_changecolor = 0;
			}
			if (back_to_menu) {
				currentState = STATE_MENU;
				back_to_menu = false;
				home_level_id = 0;
			}
			break;
		case STATE_GAME:
			// Either way game_id returns to 0, clearing the right button's pressed look.
			if (pause) {
				game_id = 0;
			}
			if (!pause) {
				game_id = 0;
			}
			if (exit) {
				currentState = STATE_MENU;
				bodylist.clear();
				preInitialized();
			}
			if (replayGame) {
				bodylist.clear();
				preInitialized();
			}
			// Going home from play also resets the run to level 1.
			if (back_to_menu) {
				currentState = STATE_MENU;
				back_to_menu = false;
				home_level_id = 0;
				currentlevel = 1;
				thisloop = false;
				preInitialized();
			}
			break;
		case STATE_GAMEOVER:
			// Retry reloads the same level into a fresh World after resetting state.
			if (gameOver) {
				currentState = STATE_GAME;
				game_id = 0;
				bodylist.clear();
				preInitialized();
				gameOver = false;
				loadlevel(currentlevel);
			}
			if (back_to_menu) {
				currentState = STATE_MENU;
				home_level_id = 0;
				currentlevel = 1;
				bodylist.clear();
				preInitialized();
				back_to_menu = false;
			}
			break;
		case STATE_NEXTLEVEL:
			// currentlevel was already advanced by drawAnimation, so the picker shows the next
			// level unlocked.
			if (back_to_level) {
				bodylist.clear();
				game_id = 0;
				currentState = STATE_LEVEL;
				back_to_level = false;
			}
			if (back_to_menu) {
				home_level_id = 0;
				currentState = STATE_MENU;
				currentlevel = 1;
				bodylist.clear();
				preInitialized();
				back_to_menu = false;
			}
			break;

		case STATE_INSTRUCTION:
			if (back_to_menu) {
				home_level_id = 0;
				back_to_menu = false;
				preInitialized();
				currentState = STATE_MENU;
				helpId = 1;
			}
			if (previousHelp == true) {
				helpId = 1;
				instruct_id = 0;
				previousHelp = false;
			}
			if (nextHelp == true) {
				helpId = 2;
				instruct_id = 0;
				nextHelp = false;
			}
			if (nextNextHelp == true) {
				helpId = 3;
				instruct_id = 0;
				nextNextHelp = false;
			}
			break;

		case STATE_LEVEL:
			// Back is handled before the focus loop; a focused level is loaded once, as its flag
			// is cleared. preInitialized must come before loadlevel, because loadlevel places the
			// fireball at START_FIREBALL_X/Y and counts jmp_cnt/obs_cnt up from the values
			// preInitialized resets.
			if (back_to_menu) {
				back_to_menu = false;
				home_level_id = 0;
				preInitialized();
				currentState = STATE_MENU;
			}
			for (int k = 1; k < 26; k++) {
				if (lvl_focus[k]) {
					currentlevel = k;
					lvl_focus[k] = false;
					preInitialized();
					loadlevel(currentlevel);
					currentState = STATE_GAME;
				}
			}
			break;
		}

	}

	/**
	 * Records the point and hit-tests it against positions saved by the last draw (bary,
	 * y_colorchange, LVL_X/LVL_Y, the instruction button corner), setting flags and highlight ids
	 * for the release handler.
	 */
	public void pointerPressed(int x, int y) {
		int width_menu = getWidth() / 3;
		pointx = x;
		pointy = y;
		switch (currentState) {
		case STATE_MENU:
			// Each menu bar is hit in an x band from width/3 spanning the bar width and a y band
			// of one strip height from its recorded top.
			for (int i = 1; i <= MenuLength; i++) {
				if ((x > width_menu) && (x < width_menu + menustrips[0][1])
						&& (y > bary[i])
						&& (y < bary[i] + menustrip.getHeight())) {
					if (i == 1) {
						option = true;
						exitGame = false;
						instr = false;
						ID = 1;

					}

					if (i == 2) {
						ID = 2;
						option = false;
						instr = true;
						exitGame = false;
					}
					if (i == 3) {
						option = false;
						instr = false;
						exitGame = true;
						ID = 3;
					}

				}
			}

			break;

		case STATE_CHANGECOLOR:
			for (int i_change = 1; i_change <= 2; i_change++) {
				if (x >= getWidth() / 3
						&& x <= getWidth() / 3 + default_strip_pos[0][1]
						&& y >= y_colorchange[i_change]
						&& y <= y_colorchange[i_change]
								+ default_strip.getHeight()) {
					if (i_change == 1) {
						camera = true;
						default_color = false;
						id_changecolor = 1;
					}
					if (i_change == 2) {
						camera = false;
						default_color = true;
						id_changecolor = 2;
					}
				}
			}
			// The back button is the bottom-left square, button_strip_pos[0][1] wide and one strip
			// high.
			if ((x > 0 && x < button_strip_pos[0][1])
					&& (y < getHeight() && y > getHeight()
							- button_strip.getHeight())) {
				back_to_menu = true;
				home_level_id = 1;
			}
			break;

		case STATE_GAME:
			// While flying, the bottom-right button toggles pause on the parity of cnt: the first
			// tap pauses, the next resumes. Before launch the same button goes home. thisloop
			// marks the tap as a button press so the launch code below ignores it.
			if (!collide) {

				if (currentFireballState == FIREBALL_STATIC) {
					if ((x > (getWidth() - button_strip_pos[0][1]))
							&& (x < getWidth())
							&& (y < getHeight() && y > getHeight()
									- button_strip.getHeight())) {
						back_to_menu = true;
						thisloop = true;
						home_level_id = 1;
					} 
					

				} else {
					if ((x > (getWidth() - button_strip_pos[0][1]))
							&& (x < getWidth())
							&& (y < getHeight() && y > getHeight()
									- button_strip.getHeight())) {
						if (cnt++ % 2 == 0) {
							thisloop = true;
							pause = true;
						} else {

							thisloop = true;
							pause = false;
						}
						game_id = 1;
					}
				}

			}
			switch (currentFireballState) {

			case FIREBALL_STATIC:
				// A tap launch needs x beyond the left third, no pause and no button hit; the aim
				// angle is the atan of the slope from the launch point to the tap, plus 90
				// degrees.
				if (x > (getWidth() / 3)) {

					if (!pause)
						if (!thisloop) {
							START_FIREBALL_X = (int) fireBall.getPosition()
									.getX();
							START_FIREBALL_Y = (int) fireBall.getPosition()
									.getY();
							fireBall.setGravityEffected(true);

							finalAngleX = x;
							finalAngleY = y;
							double ang = mMath
									.atan((double) (START_FIREBALL_Y - y)
											/ (START_FIREBALL_X - x));
							finalAngle = (int) Math.toDegrees(ang) + 90;
							ang = Math.toRadians(Math.toDegrees(ang) + 90);

							// Force grows with the tap position and power, e.g. x = 300, y = 100,
							// height 320, forceBall 3 gives (300*5*2500, -220*5*700) = (3750000,
							// -770000); negative y is upward because world gravity points +y.
							fireBall.addForce(new Vector2f(x * (forceBall + 2)
									* 2500,
									-1 * (getHeight() - y) * (forceBall + 2)
											* 700));
							fireBall.adjustAngularVelocity(1.0f);
							fireBall.adjustRotation((float) ang);
							currentFireballState = FIREBALL_DYMANIC;
						}
				}

				break;

			case FIREBALL_DYMANIC:

				// In flight, a tap in the lower half tilts +10 degrees and one in the upper half
				// -10, but only while the tilt is between 20 and 160; the glide rule from run() is
				// reapplied at once.
				int ang2 = (int) Math.toDegrees(fireBall.getRotation());

				if (ang2 > 20 && ang2 < 160) {
					if (y > getHeight() / 2) {
						fireBall.adjustRotation((float) Math.toRadians(10));
					} else {
						fireBall.adjustRotation((float) Math.toRadians(-10));
					}
				}
				int ang1 = (int) Math.toDegrees(fireBall.getRotation());
				if (ang1 > 50 && ang1 < 65) {
					fireBall.setGravityEffected(false);
				} else {
					fireBall.setGravityEffected(true);
				}

				if ((x > 0 && x < button_strip_pos[0][1])
						&& (y < getHeight() && y > getHeight()
								- button_strip.getHeight())) {
					back_to_menu = true;
					home_level_id = 1;
				}
				break;
			}
			break;

		case STATE_GAMEOVER:
			if ((x > 0 && x < button_strip_pos[0][1])
					&& (y < getHeight() && y > getHeight()
							- button_strip.getHeight())) {
				back_to_menu = true;
				home_level_id = 1;
			}
			// The bottom-right button on the fail popup asks for a retry on release.
			if ((x > (getWidth() - button_strip_pos[0][1])) && (x < getWidth())
					&& (y > getHeight() - button_strip.getHeight())
					&& ((y < getHeight()))) {
				gameOver = true;
				game_id = 1;
			}
			break;
		case STATE_NEXTLEVEL:
			// No next button on level 26, matching paint, which does not draw it there.
			if ((x > (getWidth() - button_strip_pos[0][1])) && (x < getWidth())
					&& (y > getHeight() - button_strip.getHeight())
					&& ((y < getHeight())) && currentlevel != 26) {
				back_to_level = true;
				game_id = 1;
			}
			// Here any tap in the bottom strip left of the right button counts as home.
			if ((x > 0)
					&& (x < (getWidth() - button_strip_pos[0][1]))
					&& (y < getHeight() && y > getHeight()
							- button_strip.getHeight())) {
				back_to_menu = true;
				home_level_id = 1;
			}
			break;

		case STATE_INSTRUCTION:
			if ((x > 0 && x < button_strip_pos[0][1])
					&& (y < getHeight() && y > getHeight()
							- button_strip.getHeight())) {
				back_to_menu = true;
				home_level_id = 1;
			}
			
			// Page 1 has only next; page 2 has previous and next; on page 3 the left button sets
			// nextHelp, which the release maps back to page 2.
			switch (helpId) {
			case 1:
				if (x > wdt_but_intrc
						&& x < wdt_but_intrc + button_strip_pos[0][1]
						&& y >= hgt_but_intrc
						&& y < hgt_but_intrc + button_strip.getHeight()) {
					nextHelp = true;
					instruct_id = 1;
				}
				break;
			case 2:
				if (x > (getWidth() / 2 - selectlevel.getWidth() / 2)
						&& x < (getWidth() / 2 - selectlevel.getWidth() / 2 + button_strip_pos[0][1])
						&& y > hgt_but_intrc
						&& y < hgt_but_intrc + button_strip.getHeight()) {
					previousHelp = true;
					instruct_id = 1;
				}
				if (x > wdt_but_intrc
						&& x < wdt_but_intrc + button_strip_pos[0][1]
						&& y > hgt_but_intrc
						&& y < hgt_but_intrc + button_strip.getHeight()) {
					nextNextHelp = true;
					instruct_id = 1;
				}
				break;
			case 3:
				if (x > (getWidth() / 2 - selectlevel.getWidth() / 2)
						&& x < (getWidth() / 2 - selectlevel.getWidth() / 2 + button_strip_pos[0][1])
						&& y > hgt_but_intrc
						&& y < hgt_but_intrc + button_strip.getHeight()) {
					nextHelp = true;
					instruct_id = 1;
				}
				break;

			}

			break;

		case STATE_LEVEL:
			if (x > 0 && x < button_strip_pos[0][1] && y < getHeight()
					&& y > getHeight() - button_strip.getHeight()) {
				back_to_menu = true;
				home_level_id = 1;
			}
			for (int m = 1; m < 26; m++) {
				// A level can only be focused if unlocked; the hit height uses the lock image's
				// height.
				if ((x > LVL_X[m])
						&& (x < (LVL_X[m] + levelbutton.getWidth()))
						&& (y > LVL_Y[m])
						&& (y < (LVL_Y[m] + lock.getHeight()))
						&& lvl_lock[m - 1]) {
					lvl_focus[m] = true;
					val_level = m;
				}
			}
			break;

		default:
			break;
		}
	}

	protected void keyPressed(int key) {
		boolean keyChanged = false;

		// When no number key maps to a game action the device is treated as a QWERTY keyboard and
		// letters stand in for the keypad: j as #, u as *, m as 0, r t y as 1 2 3, f g h as 4 5 6,
		// v b n as 7 8 9.
		if (getGameAction(Canvas.KEY_NUM0) == 0
				&& (getGameAction(Canvas.KEY_NUM1) == 0 && getGameAction(Canvas.KEY_NUM2) == 0
						&& getGameAction(Canvas.KEY_NUM3) == 0 && getGameAction(Canvas.KEY_NUM4) == 0
						&& getGameAction(Canvas.KEY_NUM5) == 0 && getGameAction(Canvas.KEY_NUM6) == 0
						&& getGameAction(Canvas.KEY_NUM7) == 0 && getGameAction(Canvas.KEY_NUM8) == 0 && getGameAction(Canvas.KEY_NUM9) == 0)) {
			if (key == 'j') {
				key = Canvas.KEY_POUND;
				keyChanged = true;
			}
			if (key == 'u' && !keyChanged) {
				key = Canvas.KEY_STAR;
				keyChanged = true;
			}
			if (key == 'm' && !keyChanged) {
				key = Canvas.KEY_NUM0;
				keyChanged = true;
			}
			if (key == 'r' && !keyChanged) {
				key = Canvas.KEY_NUM1;
				keyChanged = true;
			}
			if (key == 't' && !keyChanged) {
				key = Canvas.KEY_NUM2;
				keyChanged = true;
			}
			if (key == 'y' && !keyChanged) {
				key = Canvas.KEY_NUM3;
				keyChanged = true;
			}

			if (key == 'f' && !keyChanged) {
				key = Canvas.KEY_NUM4;
				keyChanged = true;
			}
			if (key == 'g' && !keyChanged) {
				key = Canvas.KEY_NUM5;
				keyChanged = true;
			}
			if (key == 'h' && !keyChanged) {
				key = Canvas.KEY_NUM6;
				keyChanged = true;
			}
			if (key == 'v' && !keyChanged) {
				key = Canvas.KEY_NUM7;
				keyChanged = true;
			}
			if (key == 'b' && !keyChanged) {
				key = Canvas.KEY_NUM8;
				keyChanged = true;
			}
			if (key == 'n' && !keyChanged) {
				key = Canvas.KEY_NUM9;
				keyChanged = true;
			}
		}

		int gameKey = getGameAction(key);

		switch (currentState) {
		case STATE_MENU:
			// Menu cursor: 5, FIRE or left soft selects; 8/DOWN and 2/UP move with wrap-around,
			// e.g. UP on the first item goes to exit. Selecting new game also moves the cursor to
			// the camera item for the colour screen.
			switch (SubMenuState) {
			case NewGameMenu:
				if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE
						|| key == KeyEvent.KEY_SOFT_LEFT) {
					option = true;
					SubMenuState = camera_ChangeColor;
					ID = 1;
				}
				if (key == Canvas.KEY_NUM8 || gameKey == Canvas.DOWN) {
					SubMenuState = InstructionMenu;
					ID = 2;
				}
				if (key == Canvas.KEY_NUM2 || gameKey == Canvas.UP) {
					SubMenuState = ExitMenu;
					ID = 3;
				}
				break;
			case InstructionMenu:
				if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE
						|| key == KeyEvent.KEY_SOFT_LEFT) {
					instr = true;
				}
				if (key == Canvas.KEY_NUM8 || gameKey == Canvas.DOWN) {
					SubMenuState = ExitMenu;
					ID = 3;
				}
				if (key == Canvas.KEY_NUM2 || gameKey == Canvas.UP) {
					SubMenuState = NewGameMenu;
					ID = 1;
				}
				break;
			case ExitMenu:
				if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE
						|| key == KeyEvent.KEY_SOFT_LEFT) {
					exitGame = true;
				}
				if (key == Canvas.KEY_NUM2 || gameKey == Canvas.UP) {
					SubMenuState = InstructionMenu;
					ID = 2;
				}
				if (key == Canvas.KEY_NUM8 || gameKey == Canvas.DOWN) {
					SubMenuState = NewGameMenu;
					ID = 1;
				}
				break;
			}
			break;
		case STATE_CHANGECOLOR:
			if (key == KeyEvent.KEY_SOFT_LEFT) {
				back_to_menu = true;
				home_level_id = 1;
			}
			// The colour screen has two items, so both UP and DOWN switch between them.
			switch (SubMenuState) {
			case camera_ChangeColor:
				if (key == Canvas.KEY_NUM8 || gameKey == Canvas.DOWN) {
					SubMenuState = default_ChangeColor;
					id_changecolor = 2;
				}
				if (key == Canvas.KEY_NUM2 || gameKey == Canvas.UP) {
					SubMenuState = default_ChangeColor;
					id_changecolor = 2;
				}
				if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE
						|| gameKey == KeyEvent.KEY_SOFT_LEFT) {

					camera = true;
				}

				break;
			case default_ChangeColor:
				if (key == Canvas.KEY_NUM2 || gameKey == Canvas.UP) {
					SubMenuState = camera_ChangeColor;
					id_changecolor = 1;
				}
				if (key == Canvas.KEY_NUM8 || gameKey == Canvas.DOWN) {
					SubMenuState = camera_ChangeColor;
					id_changecolor = 1;
				}
				if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE
						|| key == KeyEvent.KEY_SOFT_LEFT) {
					default_color = true;
				}

				break;
			}
			break;
			
		
		case STATE_GAME:
			// Right soft in flight toggles pause with the same cnt parity as the touch button;
			// before launch it goes home.
			if (key == KeyEvent.KEY_SOFT_RIGHT) {
				if(currentFireballState==FIREBALL_DYMANIC)
				{
				if (!collide) {
					if (cnt++ % 2 == 0) {
						pause = true;
					} else {
						pause = false;
					}
					game_id = 1;
				}
				
				}else{
					back_to_menu=true;
					home_level_id = 1;
				}
				
			}
			
			switch (currentFireballState) {
			case FIREBALL_STATIC:
				// A key launch uses a fixed force direction scaled by power and a rotation from
				// the arm angle, e.g. forceBall 4 and catapultAngle 8 give force (4500000,
				// -780000) and 50 degrees; gameplay stops the power value cycling.
				if (gameKey == Canvas.FIRE) {
					START_FIREBALL_X = (int) fireBall.getPosition().getX();
					START_FIREBALL_Y = (int) fireBall.getPosition().getY();
					fireBall.setGravityEffected(true);
					double ang = Math.toRadians(catapultAngle * 10 - 30);
					fireBall.addForce(new Vector2f(1 * (forceBall + 2)
							* 750000, -1 * (forceBall + 2) * 130000));
					fireBall.adjustAngularVelocity(1.0f);
					fireBall.adjustRotation((float) ang);
					currentFireballState = FIREBALL_DYMANIC;
					gameplay = true;
				}

				break;

			case FIREBALL_DYMANIC:
				if (key == KeyEvent.KEY_SOFT_LEFT) {
					back_to_menu = true;
					home_level_id = 1;
				}

				// UP tilts -10 degrees and DOWN +10, only within 20..160 degrees; gravity is then
				// set by the glide rule.
				int ang2 = (int) Math.toDegrees(fireBall.getRotation());

				if (ang2 > 20 && ang2 < 160) {
					if (gameKey == Canvas.UP || key == Canvas.KEY_NUM2) {
						fireBall.adjustRotation((float) Math.toRadians(-10));
					}
					if (gameKey == Canvas.DOWN || key == Canvas.KEY_NUM8) {
						fireBall.adjustRotation((float) Math.toRadians(10));
					}
				}
				int ang1 = (int) Math.toDegrees(fireBall.getRotation());
				if (ang1 > 50 && ang1 < 65) {
					fireBall.setGravityEffected(false);
				} else {
					fireBall.setGravityEffected(true);
				}
				break;
			}
			break;

		case STATE_GAMEOVER:
			if (key == KeyEvent.KEY_SOFT_RIGHT) {
				game_id = 1;
				gameOver = true;
			}
			if (key == KeyEvent.KEY_SOFT_LEFT) {
				home_level_id = 1;
				back_to_menu = true;
			}
			break;
		case STATE_NEXTLEVEL:
			if (key == KeyEvent.KEY_SOFT_LEFT) {
				back_to_menu = true;
				home_level_id = 1;
			}
			if (key == KeyEvent.KEY_SOFT_RIGHT) {
				game_id = 1;
				back_to_level = true;
			}
			break;

		case STATE_INSTRUCTION:
			if (key == KeyEvent.KEY_SOFT_LEFT) {
				back_to_menu = true;
				home_level_id = 1;
				helpId = 1;
			}
			switch (helpId) {
			case 1:
				if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
					nextHelp = true;
					instruct_id = 1;
				}
				break;
			case 2:
				if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
					previousHelp = true;
					instruct_id = 1;
				}
				if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
					nextNextHelp = true;
					instruct_id = 1;
				}
				break;
			case 3:
				if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
					nextHelp = true;
					instruct_id = 1;
				}
				break;

			}

			break;

		case STATE_LEVEL:
			if (key == KeyEvent.KEY_SOFT_LEFT) {
				back_to_menu = true;
				home_level_id = 1;
			}
			// FIRE picks the level under the cursor if lvl_lock[X + Y] is set, e.g. column 3 on
			// row offset 5 checks slot 8 and focuses level 9.
			if (key == Canvas.KEY_NUM5 || gameKey == Canvas.FIRE) {
				if (lvl_lock[Xlock_cnt + Ylock_cnt] == true) {
					lvl_focus[Xlock_cnt + Ylock_cnt + 1] = true;
					val_level = Xlock_cnt + Ylock_cnt + 1;
				}
			}
			// Columns stop at 0 and 4, and row offsets at 0 and TOTAL_NODE, so the cursor stays on
			// levels 1..25.
			if (key == Canvas.KEY_NUM6 || gameKey == Canvas.RIGHT) {
				if (Xlock_cnt < 4) {
					Xlock_cnt++;
				}
				val_level = Xlock_cnt + Ylock_cnt + 1;
			}
			if (key == Canvas.KEY_NUM4 || gameKey == Canvas.LEFT) {
				if (Xlock_cnt > 0) {
					Xlock_cnt--;
				}
				val_level = Xlock_cnt + Ylock_cnt + 1;
			}
			if (key == Canvas.KEY_NUM2 || gameKey == Canvas.UP) {
				if (Ylock_cnt > 0) {
					Ylock_cnt -= NODE_DIFF;
					val_level = Xlock_cnt + Ylock_cnt + 1;
				}
			}
			if (key == Canvas.KEY_NUM8 || gameKey == Canvas.DOWN) {
				if (Ylock_cnt < TOTAL_NODE) {
					Ylock_cnt += NODE_DIFF;
					val_level = Xlock_cnt + Ylock_cnt + 1;
				}
			}

			break;
		}

	}

	/**
	 * Mirrors pointerReleased for keys; returning to the menu also resets val_level to 1, the
	 * level highlighted in the picker.
	 */
	public void keyReleased(int key) {

		switch (currentState) {
		case STATE_MENU:
			if (option) {
				currentState = STATE_CHANGECOLOR;
				option = false;
				ID = 0;
			}
			if (instr) {
				currentState = STATE_INSTRUCTION;
				ID = 0;
				instr = false;
			}
			if (exitGame) {
				exit_game();
			}
			break;

		case STATE_CHANGECOLOR:

			if (camera) {

				Display.getDisplay(midlet).setCurrent(cameraCanvas);
				cameraCanvas.StartPlayer();
				currentState = STATE_CAMERA;
				camera = false;
			}
			if (default_color) {
				defaultImages();
				currentState = STATE_LEVEL;
				default_color = false;
				id_changecolor = 0;
			}

			if (back_to_menu) {
				back_to_menu = false;
				home_level_id = 0;
				currentState = STATE_MENU;
				preInitialized();
				val_level = 1;
			}

			break;

		case STATE_GAME:
			if (pause) {
				game_id = 0;
			}
			if (!pause) {
				game_id = 0;
			}

			if (exit) {
				currentState = STATE_MENU;
				bodylist.clear();
				preInitialized();
			}
			if (replayGame) {
				loadlevel(currentlevel);
				bodylist.clear();
				preInitialized();
			}
			if (back_to_menu) {
				currentState = STATE_MENU;
				currentlevel = 1;
				home_level_id = 0;
				bodylist.clear();
				preInitialized();
				back_to_menu = false;
				val_level = 1;
			}

			break;
		case STATE_GAMEOVER:

			if (back_to_menu) {
				currentState = STATE_MENU;
				currentlevel = 1;
				bodylist.clear();
				preInitialized();
				back_to_menu = false;
				val_level = 1;
			}
			// loadlevel builds a new BodyList and World, so the retry starts from fresh bodies.
			if (gameOver) {
				game_id = 0;
				currentState = STATE_GAME;
				preInitialized();
				gameOver = false;
				loadlevel(currentlevel);
			}

			break;

		case STATE_NEXTLEVEL:
			if (back_to_level) {
				bodylist.clear();
				back_to_level = false;
				game_id = 0;
				currentState = STATE_LEVEL;
			}
			if (back_to_menu) {
				home_level_id = 0;
				currentState = STATE_MENU;
				currentlevel = 1;
				bodylist.clear();
				preInitialized();
				back_to_menu = false;
				val_level = 1;
			}
			break;

		case STATE_INSTRUCTION:
			if (back_to_menu) {
				home_level_id = 0;
				back_to_menu = false;
				preInitialized();
				currentState = STATE_MENU;
				val_level = 1;
			}
			if (previousHelp == true) {
				helpId = 1;
				instruct_id = 0;
				previousHelp = false;
			}
			if (nextHelp == true) {
				helpId = 2;
				instruct_id = 0;
				nextHelp = false;
			}
			if (nextNextHelp == true) {
				helpId = 3;
				instruct_id = 0;
				nextNextHelp = false;
			}
			break;

		case STATE_LEVEL:
			if (back_to_menu) {
				back_to_menu = false;
				home_level_id = 0;
				currentState = STATE_MENU;
				preInitialized();
				val_level = 1;
			}

			for (int m = 1; m < 26; m++) {
				if (lvl_focus[m]) {
					currentlevel = m;
					lvl_focus[m] = false;
					preInitialized();
					loadlevel(currentlevel);
					currentState = STATE_GAME;
				}
			}
			break;
		}

	}

	/**
	 * timer counts paints: the logo shows while it is 40 or less, the splash up to 79, then the
	 * menu starts; at the 80 ms tick that is about 3.2 s each.
	 */
	public void DrawSpalshlogo(Graphics g) {
		if (timer <= 40) {
			g.drawImage(logo, getWidth() / 2 - logo.getWidth() / 2, getHeight()
					/ 2 - logo.getHeight() / 2, 0);
		} else if (timer >= 40 && timer < 80) {
			g.drawImage(splash, 0, 0, 0);
		} else {
			currentState = STATE_MENU;
		}
		timer++;
	}

	/**
	 * Dots grow by one per frame and wrap: the first frame has none, then 1..5 repeat. The text is
	 * centred on the bare word so the dots extend right without shifting it.
	 */
	public void drawProcessingBackground(Graphics g) {

		String str = "Processing";
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		for (int i = 0; i < processingDots; i++) {
			str = str + ".";
		}
		font.drawString(g, str, (getWidth() - font.stringWidth("Processing", 1)) / 2, getHeight() / 2,
				0, 1);

		if (processingDots == 5) {
			processingDots = 0;
		}

		processingDots++;

	}

	/**
	 * Scrolls bg1 and bg5 by half the tick count, wrapped by image width, and draws a second copy
	 * once the first no longer covers the screen. Bars start at height/2.5, e.g. 128 on a 320 px
	 * screen, spaced by strip height plus GAP; their tops go into bary for hit tests and the
	 * highlighted bar is laid over bary[ID] before the labels.
	 */
	public void drawMenu(Graphics g) {

		int height_Menu = (int) (getHeight() / 2.5);
		int width_menu = getWidth() / 4;

		int bg1_move = ((menu_back_move / 2) % bg1.getWidth());
		g.drawImage(bg1, -1 * bg1_move, 0, 0);
		if ((bg1.getWidth() - getWidth()) < bg1_move) {
			g.drawImage(bg1, bg1.getWidth() - bg1_move, 0, 0);
		}

		int bg5_move = ((menu_back_move / 2) % bg5.getWidth());
		g.drawImage(bg5, -1 * bg5_move, getHeight() - bg5.getHeight(), 0);
		if ((bg5.getWidth() - getWidth()) < bg5_move) {
			g.drawImage(bg5, bg5.getWidth() - bg5_move, getHeight()
					- bg5.getHeight(), 0);
		}
		// A third bg5 copy covers the screen when the image is narrower than it.
		if (bg5.getWidth() < getWidth()
				&& (2 * bg5.getWidth() - getWidth()) < bg5_move) {
			g.drawImage(bg5, (2 * bg5.getWidth() - bg5_move), getHeight()
					- bg5.getHeight(), 0);
		}

		g.drawImage(menutree, getWidth() - menutree.getWidth(), 0, 0);
		for (int menu = 1; menu <= MenuLength; menu++) {
			g.drawRegion(menustrip, menustrips[0][0], 0, menustrips[0][1],
					menustrip.getHeight(), 0, width_menu, height_Menu, 0);
			bary[menu] = height_Menu;
			if (ID > 0) {
				g.drawRegion(menustrip, menustrips[1][0], 0, menustrips[1][1],
						menustrip.getHeight(), 0, width_menu, bary[ID], 0);
			}
			height_Menu += menustrip.getHeight() + GAP;
		}

		g.drawRegion(menustrip, menustrips[2][0], 0, menustrips[2][1],
				menustrip.getHeight(), 0, width_menu, bary[1], 0);
		g.drawRegion(menustrip, menustrips[3][0], 0, menustrips[3][1],
				menustrip.getHeight(), 0, width_menu, bary[2], 0);
		g.drawRegion(menustrip, menustrips[4][0], 0, menustrips[4][1],
				menustrip.getHeight(), 0, width_menu, bary[3], 0);
	}

	/**
	 * Same scrolling background as the menu plus bg2; two bars centred from height/4, tops kept in
	 * y_colorchange, with labels 2 and 3 centred over them.
	 */
	public void drawChangeColorMenu(Graphics g) {
		int height_change_color = getHeight() / 4;
		int i_change;
		int default_width_gap = 20;
		int bg1_mov = ((menu_back_move / 2) % bg1.getWidth());
		g.drawImage(bg1, -1 * bg1_mov, 0, 0);
		if ((bg1.getWidth() - getWidth()) < bg1_mov) {
			g.drawImage(bg1, bg1.getWidth() - bg1_mov, 0, 0);
		}

		int bg2_mov = (menu_back_move / 2) % bg2.getWidth();
		g.drawImage(bg2, -1 * bg2_mov, getHeight() - bg2.getHeight(), 0);
		if ((bg2.getWidth() - getWidth()) < bg2_mov) {
			g.drawImage(bg2, bg2.getWidth() - bg2_mov, getHeight()
					- bg2.getHeight(), 0);
		}

		int bg5_mov = ((menu_back_move / 2) % bg5.getWidth());
		g.drawImage(bg5, -1 * bg5_mov, getHeight() - bg5.getHeight(), 0);
		if ((bg5.getWidth() - getWidth()) < bg5_mov) {
			g.drawImage(bg5, bg5.getWidth() - bg5_mov, getHeight()
					- bg5.getHeight(), 0);
		}
		if (bg5.getWidth() < getWidth()
				&& (2 * bg5.getWidth() - getWidth()) < bg5_mov) {
			g.drawImage(bg5, (2 * bg5.getWidth() - bg5_mov), getHeight()
					- bg5.getHeight(), 0);
		}
		for (i_change = 1; i_change <= 2; i_change++) {

			g.drawRegion(
					default_strip,
					default_strip_pos[0][0],
					0,
					default_strip_pos[0][1],
					default_strip.getHeight(),
					0,
					(getWidth() / 2 - default_strip_pos[0][1] / 2),
					height_change_color, 0);
			y_colorchange[i_change] = height_change_color;
			if (id_changecolor > 0) {
				g.drawRegion(
						default_strip,
						default_strip_pos[1][0],
						0,
						default_strip_pos[0][1],
						default_strip.getHeight(),
						0,
						(getWidth() / 2 - default_strip_pos[0][1] / 2),
						y_colorchange[id_changecolor], 0);
			}
			height_change_color += default_strip.getHeight() + GAP;
		}

		g.drawRegion(default_strip, default_strip_pos[2][0], 0,
				default_strip_pos[2][1], default_strip.getHeight(), 0,
				(getWidth() / 2 - default_strip_pos[0][1] / 2)
						+ ((default_strip_pos[0][1] / 2 - default_strip_pos[2][1] / 2)),
				y_colorchange[1], 0);

		g.drawRegion(default_strip, default_strip_pos[3][0], 0,
				default_strip_pos[3][1], default_strip.getHeight(), 0,
				(getWidth() / 2 - default_strip_pos[0][1] / 2)
						+ ((default_strip_pos[0][1] / 2 - default_strip_pos[3][1] / 2)),
				y_colorchange[2], 0);

		if (home_level_id == 1) {
			g.drawRegion(button_strip, button_strip_pos[1][0], 0,
					button_strip_pos[1][1], button_strip.getHeight(), 0, 0,
					getHeight() - button_strip.getHeight(), 0);
		} else {
			g.drawRegion(button_strip, button_strip_pos[0][0], 0,
					button_strip_pos[0][1], button_strip.getHeight(), 0, 0,
					getHeight() - button_strip.getHeight(), 0);
		}
		g.drawRegion(button_strip, button_strip_pos[9][0], 0,
				button_strip_pos[9][1], button_strip.getHeight(), 0,
				(button_strip_pos[0][1] / 2 - button_strip_pos[9][1] / 2),
				getHeight() - button_strip.getHeight(), 0);
	}

	protected void paint(Graphics g) {
		// After a ground hit the screen is not cleared to white first.
		if (!fail) {
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
		}

		switch (currentState) {

		case STATE_LOGO:
			DrawSpalshlogo(g);
			break;

		case STATE_MENU:
			g.setColor(255, 255, 255);
			drawMenu(g);
			break;

		case STATE_CHANGECOLOR:
			g.setColor(255, 255, 255);
			drawChangeColorMenu(g);
			break;

		// The camera screen is left here once this canvas paints again, going on to the level
		// picker.
		case STATE_CAMERA:

			currentState = STATE_LEVEL;
			break;

		case STATE_GAME:
			g.setColor(255, 255, 255);
			GamePlay(g);
			try {

				// Hit tests run after drawing, then clouds drift; the intro images are released
				// once play starts.
				collisionStar(g);
				collisionCloud(g);
				moveCloud();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}

			logo = null;
			splash = null;
			break;

		// Fail popup: crying portrait, failed banner, home and retry buttons and the distance
		// reached.
		case STATE_GAMEOVER:
			drawBackground(g);
			g.drawImage(popup, getWidth() / 2 - popup.getWidth() / 2,
					getHeight() - popup.getHeight(), 0);

			g.drawRegion(levelcharacter, levelchar_pos[0][0], 0,
					levelchar_pos[0][1], levelcharacter.getHeight(), 0,
					(getWidth() / 2 - popup.getWidth() / 2) + 10,
					(getHeight() - popup.getHeight() + 10), 0);

			g.drawRegion(congrates, congrate[1][0], 0, congrate[1][1],
					congrates.getHeight(), 0, (getWidth() / 2 - congrate[0][1]
							/ 2 + levelchar_pos[0][1] / 2), getHeight()
							- popup.getHeight() + 10, 0);

			if (home_level_id == 1) {
				g.drawRegion(button_strip, button_strip_pos[1][0], 0,
						button_strip_pos[1][1], button_strip.getHeight(), 0, 0,
						getHeight() - button_strip.getHeight(), 0);
			} else {
				g.drawRegion(button_strip, button_strip_pos[0][0], 0,
						button_strip_pos[0][1], button_strip.getHeight(), 0, 0,
						getHeight() - button_strip.getHeight(), 0);
			}

			if (game_id == 1) {
				g.drawRegion(button_strip, button_strip_pos[1][0], 0,
						button_strip_pos[1][1], button_strip.getHeight(), 0,
						getWidth() - button_strip_pos[0][1], getHeight()
								- button_strip.getHeight(), 0);
			} else {
				g.drawRegion(button_strip, button_strip_pos[0][0], 0,
						button_strip_pos[0][1], button_strip.getHeight(), 0,
						getWidth() - button_strip_pos[0][1], getHeight()
								- button_strip.getHeight(), 0);
			}

			g.drawRegion(button_strip, button_strip_pos[9][0], 0,
					button_strip_pos[9][1], button_strip.getHeight(), 0,
					(button_strip_pos[0][1] / 2 - button_strip_pos[9][1] / 2),
					getHeight() - button_strip.getHeight(), 0);

			g.drawRegion(button_strip, button_strip_pos[7][0], 0,
					button_strip_pos[7][1], button_strip.getHeight(), 0,
					(getWidth()
							- ((button_strip_pos[0][1] / 2) + (button_strip_pos[7][1] / 2))),
					getHeight() - button_strip.getHeight(), 0);

			font.drawString(g, "Level Failed", (getWidth() / 2 - congrate[0][1]
					/ 2 + levelchar_pos[0][1] / 2),
					(getHeight() - popup.getHeight() + congrates.getHeight() + 20),
					0, 1);
			font.drawString(g, " Distance Covered " + score + "m",
					(getWidth() / 2 - popup.getWidth() / 2) + 4, (getHeight()
							- popup.getHeight() + congrates.getHeight() + 50),
					0, 1);
			break;

		// Success popup; currentlevel is already advanced, so 26 means all 25 levels are done and
		// gets no next button and a final message.
		case STATE_NEXTLEVEL:
			drawBackground(g);

			if (home_level_id == 1) {
				g.drawRegion(button_strip, button_strip_pos[1][0], 0,
						button_strip_pos[1][1], button_strip.getHeight(), 0, 0,
						getHeight() - button_strip.getHeight(), 0);
			} else {
				g.drawRegion(button_strip, button_strip_pos[0][0], 0,
						button_strip_pos[0][1], button_strip.getHeight(), 0, 0,
						getHeight() - button_strip.getHeight(), 0);
			}
			g.drawRegion(button_strip, button_strip_pos[9][0], 0,
					button_strip_pos[9][1], button_strip.getHeight(), 0,
					(button_strip_pos[0][1] / 2 - button_strip_pos[9][1] / 2),
					getHeight() - button_strip.getHeight(), 0);

			if (currentlevel != 26) {
				if (game_id == 1) {
					g.drawRegion(button_strip, button_strip_pos[1][0], 0,
							button_strip_pos[1][1], button_strip.getHeight(), 0,
							getWidth() - button_strip_pos[0][1], getHeight()
									- button_strip.getHeight(), 0);
				} else {
					g.drawRegion(button_strip, button_strip_pos[0][0], 0,
							button_strip_pos[0][1], button_strip.getHeight(), 0,
							getWidth() - button_strip_pos[0][1], getHeight()
									- button_strip.getHeight(), 0);
				}

				g.drawRegion(button_strip, button_strip_pos[3][0], 0,
						button_strip_pos[3][1], button_strip.getHeight(), 0,
						getWidth()
								- ((button_strip_pos[0][1] / 2) + (button_strip_pos[3][1] / 2)),
						getHeight() - button_strip.getHeight(), 0);
			}

			g.drawImage(popup, getWidth() / 2 - popup.getWidth() / 2, getHeight()
					- popup.getHeight(), 0);

			g.drawRegion(levelcharacter, levelchar_pos[1][0], 0,
					levelchar_pos[1][1], levelcharacter.getHeight(), 0,
					(getWidth() / 2 - popup.getWidth() / 2) + 5,
					(getHeight() - popup.getHeight() + 10), 0);

			if (currentlevel == 26) { 

				g.drawRegion(congrates, congrate[0][0], 0, congrate[0][1],
						congrates.getHeight(), 0, (getWidth() / 2
								- popup.getWidth() / 2 + congrate[0][1] / 2) + 10,
						(getHeight() - popup.getHeight()) + 10, 0); 

				font.drawString(g, "        Hurrrreeeyyy\n        all Levels \n Completed sucessfully"
						, (getWidth() / 2 - popup.getWidth() / 2) + 10, (getHeight() - popup.getHeight() + 30),
						0, 1);

				font.drawString(g, "\nDistance Covered " + score + "m", (getWidth() / 2
						- popup.getWidth() / 2) +10, (getHeight()
						- popup.getHeight() + 60), 0, 1);
			} else {

				g.drawRegion(congrates, congrate[0][0], 0, congrate[0][1],
						congrates.getHeight(), 0, (getWidth() / 2 - congrate[0][1]
								/ 2 + 20), (getHeight() - popup.getHeight() + 10),
						0);

				
				font.drawString(g, "  Level  Completed ", (getWidth() / 2 - congrate[0][1]
						/ 2), (getHeight() - popup.getHeight() + 40),
						0, 1);

				font.drawString(g, "\nDistance Covered " + score + "m", (getWidth() / 2
						- popup.getWidth() / 2) + 10, (getHeight()
						- popup.getHeight() + 50), 0, 1);
							
			}
			break;

		case STATE_INSTRUCTION:
			gameInstruction(g);

			break;

		case STATE_LEVEL:
			Select_level(g);
			break;

		case STATE_CHANGECOLOR_PROCESSING:
			drawProcessingBackground(g);
			break;

		}
	}

	/**
	 * Before launch draws the seated pose at the fireball position shifted by the camera. In
	 * flight the frame is rotation/5 clamped to 0..35; frames 10..14 (50..74 degrees, e.g. 57
	 * gives frame 11) also get the flickering glow, alternating the two glow images.
	 */
	public void drawCharacter(Graphics g, int ang) {
		if (currentFireballState == FIREBALL_STATIC) {

			if (catapultAngle < 8) {
				g.drawRegion(sittingman, sittingmanXY[0][0], 0,
						sittingmanXY[0][1], sittingman.getHeight(), 0,
						((int) fireBall.getPosition().getX() - adjustX),
						(int) fireBall.getPosition().getY(), 0);
			} else {
				g.drawRegion(sittingman, sittingmanXY[1][0], 0,
						sittingmanXY[1][1], sittingman.getHeight(), 0,
						((int) fireBall.getPosition().getX() - adjustX),
						(int) fireBall.getPosition().getY(), 0);
			}
		} else {
			int val = ang / 5;

			System.out.println("angle....." + ang + "....val..." + val);
			if (val > 35) {
				val = 35;
			}
			if (val < 0) {
				val = 0;
			}
			int fireball_sitX = 20, fireball_sitY = 30;
			if (val >= 10 && val <= 14) {
				g.drawRegion(character, character_pos[val][0], 0,
						character_pos[val][1], character.getHeight(), 0,
						((int) fireBall.getPosition().getX() - adjustX - fireball_sitX),
						((int) fireBall.getPosition().getY() - fireball_sitY),
						0);

				if (glowcnt++ % 2 == 0) {
					g.drawImage(glowup, ((int) fireBall.getPosition().getX()
							- adjustX - glow_constantX),
							((int) fireBall.getPosition().getY() - glow_constantY),
							0);
				} else {
					g.drawImage(glowdown, ((int) fireBall.getPosition().getX()
							- adjustX - glow_constantX),
							((int) fireBall.getPosition().getY() - glow_constantY),
							0);
				}

			} else {

				g.drawRegion(character, character_pos[val][0], 0,
						character_pos[val][1], character.getHeight(), 0,
						((int) fireBall.getPosition().getX() - adjustX - fireball_sitX),
						((int) fireBall.getPosition().getY() - fireball_sitY),
						0);
			}
		}
	}

	/**
	 * Draws the same 20-slot cloud window that collisionCloud tests; kinds 1, 2 and 3 use cloud
	 * images 2, 1 and 0, kind 0 draws nothing, and screen x is world x minus adjustX.
	 */
	public void drawCloud(Graphics g) {
		int d = 0;
		d = adjustX / LENGTH_OF_CLOUD;
		for (int i = d; i < d + 20; i++) {
			switch (data_cloud[i][0]) {

			case 1:
				g.drawImage(cloud[2], data_cloud[i][1] - adjustX,
						data_cloud[i][2], 0);
				break;
			case 2:
				g.drawImage(cloud[1], data_cloud[i][1] - adjustX,
						data_cloud[i][2], 0);
				break;
			case 3:
				g.drawImage(cloud[0], data_cloud[i][1] - adjustX,
						data_cloud[i][2], 0);
				break;
			}
		}
	}

	/**
	 * Spins coins with a counter 0..6: values 0..3 draw frames 0..3 and 4..6 draw frames 2..0
	 * mirrored (transform 2), e.g. 5 gives frame 1 mirrored. The counter advances per coin drawn,
	 * not per frame. Gold is drawn jmp_cnt times and red obs_cnt times at the same spot, so a
	 * count of zero hides that kind.
	 */
	public void drawCoin(Graphics g) {

		int d = 0;
		d = adjustX / LENGTH_OF_COIN;

		for (int i = d; i < d + 20; i++) {
			switch (data_star[i][0]) {

			case 1:
				if (img_count_g > 6) {
					img_count_g = 0;
				}
				if (img_count_g < 7) {
					if (img_count_g < 4) {
						for (int im = 0; im < jmp_cnt; im++) {
							g.drawRegion(goldCoin, coin_pos[img_count_g][0], 0,
									coin_pos[img_count_g][1],
									goldCoin.getHeight(), 0, data_star[i][1]
											- adjustX
											- (coin_pos[img_count_g][1] / 2),
									data_star[i][2], 0);
						}
					} else {
						for (int im = 0; im < jmp_cnt; im++) {
							g.drawRegion(goldCoin, coin_pos[6 - img_count_g][0],
									0, coin_pos[6 - img_count_g][1],
									goldCoin.getHeight(), 2, data_star[i][1]
											- adjustX
											- (coin_pos[6 - img_count_g][1] / 2),
									data_star[i][2], 0);
						}
					}
					img_count_g++;
				}

				if (img_count_g > 6) {
					img_count_g = 0;
				}

				break;

			case 2:
				if (img_count_r > 6) {
					img_count_r = 0;
				}
				if (img_count_r < 7) {
					if (img_count_r < 4) {
						for (int im = 0; im < obs_cnt; im++) {
							g.drawRegion(redCoin, coin_pos[img_count_r][0], 0,
									coin_pos[img_count_r][1],
									redCoin.getHeight(), 0, data_star[i][1]
											- adjustX
											- (coin_pos[img_count_r][1] / 2),
									data_star[i][2], 0);
						}
					} else {
						for (int im = 0; im < obs_cnt; im++) {
							g.drawRegion(redCoin, coin_pos[6 - img_count_r][0],
									0, coin_pos[6 - img_count_r][1],
									redCoin.getHeight(), 2, data_star[i][1]
											- adjustX
											- (coin_pos[6 - img_count_r][1] / 2),
									data_star[i][2], 0);
						}
					}

					img_count_r++;
				}

				if (img_count_r > 6) {
					img_count_r = 0;
				}

				break;
			case 3:

				// Hit coins stay on screen as their score text.
				font.drawString(g, "+100", data_star[i][1] - adjustX,
						data_star[i][2], 0, 1);
				break;
			case 4:

				font.drawString(g, "-50", data_star[i][1] - adjustX,
						data_star[i][2], 0, 1);
				break;
			}

		}
	}

	/**
	 * Reacts only to the fireball/base pair: marks the run failed and collided and removes both
	 * bodies, so run() stops stepping and GamePlay switches to drawAnimation.
	 */
	public void collisionOccured(CollisionEvent event) {

		if (event.getBodyB().getName() == "fireball"
				&& event.getBodyA().getName() == "base") {

			fail = true;
			collide = true;
			world.remove(fireBall);
			world.remove(base);

		}
	}

	/**
	 * Builds one level: 500 coin slots 200 apart with random y in [-600, height/2], 500 cloud
	 * slots, a new tail buffer, a World with gravity (0, 1000) and a quad-space broad phase, the
	 * ground box and the fireball. Call preInitialized first, since the fireball goes to
	 * START_FIREBALL_X/Y and jmp_cnt/obs_cnt are counted up from their current values.
	 */
	public void loadlevel(int level) {
		int LENGTH_STAR = 500;

		data_star = new int[LENGTH_STAR][3];

		for (int i = 0; i < LENGTH_STAR; i++) {
			data_star[i][0] = JUMPER_MAP[level][i
					% JUMPER_MAP_ELEMENT];
			data_star[i][1] = LENGTH_OF_COIN * i;
			data_star[i][2] = GenerateRandomNumber(-600, getHeight() / 2);
		}
		int LENGTH_CLOUD = 500;

		data_cloud = new int[LENGTH_CLOUD][3];

		for (int i = 0; i < LENGTH_CLOUD; i++) {
			data_cloud[i][0] = CLOUD_MAP[level][i
			                        					% CLOUD_MAP_ELEMENT];
			
			
			// Every row of CLOUD_MAP starts with 1, so with the table as it is clouds get x =
			// 150*i + 150 and y in [-600, height/4].
			if(CLOUD_MAP[level][0]==3){
				data_cloud[i][1] = LENGTH_OF_CLOUD * i ;
			}
			
			if(CLOUD_MAP[level][0]==1){
			data_cloud[i][1] = LENGTH_OF_CLOUD * i + CLOUDGAP;
			}
			if(CLOUD_MAP[level][0]==2){
			data_cloud[i][1] = LENGTH_OF_CLOUD * i + CLOUDGAP;
			}

			if(CLOUD_MAP[level][0]==3){
				data_cloud[i][2] = GenerateRandomNumber(-500, getHeight() / 6);
				}
			if(CLOUD_MAP[level][0]==2){
				data_cloud[i][2] = GenerateRandomNumber(-700, getHeight() / 5);
				}
			if(CLOUD_MAP[level][0]==1){
				data_cloud[i][2] = GenerateRandomNumber(-600, getHeight() / 4);
			}
		}

		// Clears the first ten coin slots so nothing sits on the launch area.
		for (int i = 0; i < JUMPER_MAP_ELEMENT; i++) {
			data_star[i][0] = 0;
		}

		TAIL_DATA = new int[TAIL_LENGTH][2];
		TAIL_LOC = 0;

		world = new World(new Vector2f(0.0f, 1000.0f), 100,
				new QuadSpaceStrategy(20, 5));

		bodylist = new BodyList();

		// Integer percentages of the element count, e.g. level 1: 8 gold draws and 2 red draws per
		// coin.
		jump_element = (levels[level - 1][2] * levels[level - 1][1])
				/ 100;
		block_element = (levels[level - 1][3]
				* levels[level - 1][1] / 100);
		

		for (int indx = 0; indx < jump_element; indx++) {
			jmp_cnt++;
		}
		for (int obs = 0; obs < block_element; obs++) {
			obs_cnt++;
		}
		
		// A very wide, immovable box just below the screen acts as the ground whose contact ends
		// the run.
		base = new Body("base", new Box(500000, 10), 10);
		base.setPosition(0, HEIGHT + 17);
		base.setRotatable(false);
		base.setMoveable(false);
		base.setFriction(1000);

		// The launched body: a 30x40 box of mass 30, left without gravity until a launch turns it
		// on.
		fireBall = new Body("fireball", new Box(30, 40), 30);
		fireBall.setPosition(START_FIREBALL_X, START_FIREBALL_Y);
		fireBall.setFriction(10);
		fireBall.setDamping(0.01f);
		fireBall.setGravityEffected(false);
		bodylist.add(fireBall);
		bodylist.add(base);
		world.add(base);
		world.add(fireBall);
		world.addListener(this);

	}

	/**
	 * Resets per-run state before a level is loaded or the menu is shown; in keypad mode it
	 * restores the first-item highlight.
	 */
	public void preInitialized() {

		obs_cnt = 0;
		jmp_cnt = 0;
		if (touch) {
			ID = 0;
			id_changecolor = 0;
		}
		if (type) {
			ID = 1;
			id_changecolor = 1;
		}
		wincount = 0;
		addScore = 0;
		collide = false;
		exit = false;
		pause = false;
		option = false;
		replayGame = false;
		gameplay = false;
		SubGameMenu = NewGameMenu;
		finalAngle = -1;
		finalAngleX = -1;
		finalAngleY = -1;

		START_FIREBALL_X = INIT_START_FIREBALL_X;
		START_FIREBALL_Y = INIT_START_FIREBALL_Y;
		SubMenuState = NewGameMenu;
		anim_cntr = 0;
		thisloop = false;
		repeat_count_x = 0;
		currentFireballState = FIREBALL_STATIC;
		fail = false;
		score = 0;
		home_level_id = 0;
	}

	/**
	 * Returns a value in [min, max] from a non-negative random int modulo the span, e.g. (-600,
	 * 160) has a span of 761 and yields -600..160; a new Random is made on each call.
	 */
	public static int GenerateRandomNumber(int min, int max) {
		Random rand = new Random();
		int ra = Math.abs(rand.nextInt());
		if (ra < 0) {
			ra = -ra;
		}
		return (ra % (max - min + 1)) + min;
	}

	public void commandAction(Command c, Displayable d) {
	}

	/**
	 * Builds two fresh config tables and asks the agent object made from each to show its screen
	 * at exit; the midlet itself is not destroyed here.
	 */
	public void exit_game() {

		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("analyticsName", "CATAPULT");
		vservConfigHashTable.put("propId", "YOUR_PROP_ID");
		VservAgent vs = new VservAgent(midlet, vservConfigHashTable);
		vs.showAtEnd();

		vservConfigHashTable = new Hashtable();
		vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
		vservConfigHashTable.put("showAt", "both");
		vservConfigHashTable.put("cancelLabel", "Continue");
		vservConfigHashTable.put("viewMandatory_end", "true");
		VSERV_BCI_CLASS_000 appexit = new VSERV_BCI_CLASS_000(
				midlet, vservConfigHashTable);
		appexit.showAtEnd();

		
	}
	static Hashtable vservConfigHashTable;

	/**
	 * When the fireball rises to a third of the height or above, fills the sky and translates the
	 * graphics by translateY - HEIGHT/1.5 so the world follows it up, e.g. HEIGHT 320 and adjustY
	 * 50 give a shift of 56. The HUD in that branch subtracts the shift so it stays on screen.
	 */
	private void GamePlay(Graphics g) {

		if (adjustY <= (HEIGHT / 3)) {
			translateY = HEIGHT - adjustY;

			if (!processState) {
				g.setColor(7, 159, 246);
			} else {
				g.setColor(bgColor);

			}
			
			g.fillRect(0, 0, getWidth(), HEIGHT + HEIGHT / 4);
			g.translate(0, (int) ((translateY - (HEIGHT / 1.5))));
		}

		drawBackground(g);

		for (int i = 0; i < bodylist.size(); i++) {
			Body b = bodylist.get(i);

			try {
				// The cast throws for other shapes and the catch skips the body, so this acts as a
				// type test.
				if (b.getShape() == (Box) b.getShape()) {

					Box box = (Box) b.getShape();
					Vector2f pts[] = box.getPoints(b.getPosition(), b
							.getRotation());
					Vector2f v1 = pts[0];
					Vector2f v2 = pts[1];
					Vector2f v3 = pts[2];
					Vector2f v4 = pts[3];
					g.setColor(255, 255, 255);

					// Tilt folded into 0..179 degrees, which run() reads for the glide rule.
					if (b.getName().indexOf("fireball") >= 0) {
						// rotation angle of fireball

						double ang = (Math.abs(Math.toDegrees(fireBall
								.getRotation())));
						ang = ang % 180;
						fireballAngle = (int) ang;
					}

					// Bodies named Jumper are drawn as a filled quad made of two triangles.
					if (b.getName().indexOf("Jumper") >= 0) {

						g.fillTriangle((int) v1.x - adjustX, (int) v1.y,
								(int) v2.x - adjustX, (int) v2.y,
								(int) v3.x - adjustX, (int) v3.y);

						g.fillTriangle((int) v1.x - adjustX, (int) v1.y,
								(int) v3.x - adjustX, (int) v3.y,
								(int) v4.x - adjustX, (int) v4.y);

					}

				}
			} catch (Exception e) {
			}

			try {
				if (b.getShape() == (Circle) b.getShape()) {
					Circle cir = (Circle) b.getShape();
					int r = (int) cir.getRadius();
					ROVector2f v1 = b.getPosition();
					g.drawArc((int) v1.getX() - r - adjustX,
							(int) v1.getY() - r, 30, 30, 0, 360);

				}
			} catch (Exception e) {
			}
			try {

				if (b.getShape() == (Line) b.getShape()) {
					Line ln = (Line) b.getShape();
					Line pln = ln.getPositionedLine(b.getLastPosition(), b
							.getRotation());

					g.drawLine((int) (pln.getX1() - adjustX), (int) pln.getY1(),
							(int) pln.getX2() - adjustX, (int) pln.getY2());
				}
			} catch (Exception e) {
			}
		}
		// force bar showing the launch power
		g.drawImage(forceBar, -1 * adjustX, getHeight() - forceBar.getHeight()
				- 10, 0);
		// Fill blocks stack upward from the bar's base, each forceFill height plus 1 px apart.
		int nn = 2;
		for (int ii = 1; ii < forceBall + 2; ii++) {
			g.drawImage(forceFill, -1 * adjustX + 3, getHeight() - 12 - nn
					- forceFill.getHeight(), 0);
			nn = nn + forceFill.getHeight() + 1;
		}

		// Draw wheel of catapult
		g.drawRegion(catapultImage, catapultImageXY[1][0], 0,
				catapultImageXY[1][1], catapultImage.getHeight(), 0,
				catapultStartX - adjustX + (catapultImageXY[1][1] / 4),
				getHeight() - catapultImage.getHeight()
						+ (INIT_START_FIREBALL_Y - adjustY), 0);

		// rotatable catapult arm
		g.drawRegion(catapultImage, catapultImageXY[catapultAngle][0], 0,
				catapultImageXY[catapultAngle][1], catapultImage.getHeight(), 0,
				catapultStartX - adjustX + (catapultImageXY[1][1] * 2 / 3)
						- (catapultImageXY[catapultAngle][1] / 2) + cat_x,
				getHeight() - catapultImage.getHeight()
						+ (INIT_START_FIREBALL_Y - adjustY) + cat_y, 0);

		// Draw Front part of the catapult
		g.drawRegion(catapultImage, catapultImageXY[0][0], 0,
				catapultImageXY[0][1], catapultImage.getHeight(), 0,
				catapultStartX - adjustX, getHeight() - catapultImage.getHeight()
						+ (INIT_START_FIREBALL_Y - adjustY), 0);

		if (finalAngle != -1) {
			int angle = finalAngle % 10;
			g.drawRegion(arrow, arrow_strip_pos[angle][0], 0,
					arrow_strip_pos[angle][1], arrow.getHeight(), 0, finalAngleX
							- arrow_strip_pos[angle][1] - adjustX, finalAngleY
							- arrow_strip_pos[angle][2], 0);
		}
		// Before launch the fireball is pinned to the arm seat: x centres on the current arm frame
		// and y uses sitting row catapultAngle - 2, e.g. angle 2 gives x = 40 + 38 - 45 = 33.
		if (currentFireballState == FIREBALL_STATIC) {
			fireBall.setPosition(catapultStartX
					+ ((catapultImageXY[1][1] * 2 / 3))
					- (catapultImageXY[catapultAngle][1] / 2),
					(getHeight() - catapultImage.getHeight())
							+ sitting[catapultAngle - 2][1]);
		}

		// Draw Clouds
		drawCloud(g);
		// Draw Coin
		drawCoin(g);

		if (adjustY >= (HEIGHT / 3)) {
			// The right button is hidden after the ground hit, and on level 25 once the score
			// reaches levels[25][0].
			if (!collide && (currentlevel != 25 || score < levels[25][0])) {

				if (game_id == 1) {
					g.drawRegion(button_strip, button_strip_pos[1][0], 0,
							button_strip_pos[1][1], button_strip.getHeight(), 0,
							getWidth() - button_strip_pos[0][1], getHeight()
									- button_strip.getHeight(), 0);
				} else {
					g.drawRegion(button_strip, button_strip_pos[0][0], 0,
							button_strip_pos[0][1], button_strip.getHeight(), 0,
							getWidth() - button_strip_pos[0][1], getHeight()
									- button_strip.getHeight(), 0);
				}

				if (currentFireballState == FIREBALL_STATIC) {

					g.drawRegion(button_strip, button_strip_pos[9][0], 0,
							button_strip_pos[9][1], button_strip.getHeight(), 0,
							(getWidth()
									- ((button_strip_pos[0][1] / 2) + (button_strip_pos[9][1] / 2))),
							getHeight() - button_strip.getHeight(), 0);

				} else if (pause) {
					// pause
					g.drawRegion(button_strip, button_strip_pos[6][0], 0,
							button_strip_pos[6][1], button_strip.getHeight(), 0,
							(getWidth()
									- ((button_strip_pos[0][1] / 2) + (button_strip_pos[6][1] / 2))),
							getHeight() - button_strip.getHeight(), 0);
				} else {
					// play
					g.drawRegion(button_strip, button_strip_pos[8][0], 0,
							button_strip_pos[8][1], button_strip.getHeight(), 0,
							(getWidth()
									- ((button_strip_pos[0][1] / 2) + (button_strip_pos[8][1] / 2))),
							getHeight() - button_strip.getHeight(), 0);
				}
			}

			if (currentFireballState == FIREBALL_DYMANIC) {

				if (home_level_id == 1) {
					g.drawRegion(button_strip, button_strip_pos[1][0], 0,
							button_strip_pos[1][1], button_strip.getHeight(), 0,
							0, getHeight() - button_strip.getHeight(), 0);
				} else {
					g.drawRegion(button_strip, button_strip_pos[0][0], 0,
							button_strip_pos[0][1], button_strip.getHeight(), 0,
							0, getHeight() - button_strip.getHeight(), 0);
				}
				g.drawRegion(button_strip, button_strip_pos[9][0], 0,
						button_strip_pos[9][1], button_strip.getHeight(), 0,
						(button_strip_pos[0][1] / 2 - button_strip_pos[9][1] / 2),
						getHeight() - button_strip.getHeight(), 0);
			}

			// Score is distance plus pickup points, frozen once the run has failed.
			if (!fail) {
				score = adjustX + addScore;
			}
			
			font.drawString(g, score + "/" + levels[currentlevel][0] + "m",
					10, 10, 0, 1);
			font.drawString(g, "Level: " + currentlevel, getWidth()
					- getWidth() / 5, 10, 0, 1);
		} else {

			if (!collide && (currentlevel != 25 || score < levels[25][0])) {

				if (game_id == 1) {
					g.drawRegion(button_strip, button_strip_pos[1][0], 0,
							button_strip_pos[1][1], button_strip.getHeight(), 0,
							getWidth() - ((button_strip_pos[0][1] / 2) + (button_strip_pos[0][1] / 2)),
							(int) (getHeight() - ((translateY - getHeight()
									/ 1.5) + button_strip.getHeight())), 0);
				} else {
					g.drawRegion(button_strip, button_strip_pos[0][0], 0,
							button_strip_pos[0][1], button_strip.getHeight(), 0,
							getWidth() - ((button_strip_pos[0][1] / 2) + (button_strip_pos[0][1] / 2)),
							(int) (getHeight() - ((translateY - getHeight()
									/ 1.5) + button_strip.getHeight())), 0);
				}

				if (!pause) {
					// play
					g.drawRegion(button_strip, button_strip_pos[8][0], 0,
							button_strip_pos[8][1], button_strip.getHeight(), 0,
							getWidth() - ((button_strip_pos[0][1] / 2)
									+ (button_strip_pos[8][1] / 2)),(int) (getHeight() - ((translateY - getHeight()
											/ 1.5) + button_strip.getHeight())), 0);
				} else {
					// pause
					g.drawRegion(button_strip, button_strip_pos[6][0], 0,
							button_strip_pos[6][1], button_strip.getHeight(), 0,
							getWidth() - ((button_strip_pos[0][1] / 2)
									+ (button_strip_pos[6][1] / 2)), (int) (getHeight() - ((translateY - getHeight()
											/ 1.5) + button_strip.getHeight())), 0);
				}
			}

			if (currentFireballState == FIREBALL_DYMANIC) {
				if (home_level_id == 1) {
					g.drawRegion(button_strip, button_strip_pos[1][0], 0,
							button_strip_pos[1][1], button_strip.getHeight(), 0,
							0, (int) (getHeight() - ((translateY - getHeight()
									/ 1.5) + button_strip.getHeight())), 0);
				} else {
					g.drawRegion(button_strip, button_strip_pos[0][0], 0,
							button_strip_pos[0][1], button_strip.getHeight(), 0,
							0, (int) (getHeight() - ((translateY - getHeight()
									/ 1.5) + button_strip.getHeight())), 0);
				}

				g.drawRegion(button_strip, button_strip_pos[9][0], 0,
						button_strip_pos[9][1], button_strip.getHeight(), 0,
						(button_strip_pos[0][1] / 2 - button_strip_pos[9][1] / 2),
						(int) (getHeight() - ((translateY - getHeight() / 1.5) + button_strip.getHeight())), 0);

			}
			
			score = adjustX + addScore;
			font.drawString(g, score + "/" + levels[currentlevel][0] + "m",
					10, -(translateY - (HEIGHT - HEIGHT / 3)) + 10, 0, 1);
			font.drawString(g, "Level: " + currentlevel, getWidth()
					- getWidth() / 5, -(translateY - (HEIGHT - HEIGHT / 3)) + 10, 0, 1);
		}

		if (currentFireballState == FIREBALL_STATIC) {
			drawCharacter(g, ((int) Math.toDegrees(fireBall.getRotation())));
		}

		// After the ground hit the win or lose animation replaces the character and tail.
		if (!collide) {

			drawTail(g);
			drawCharacter(g, ((int) Math.toDegrees(fireBall.getRotation())));

		} else {
			drawAnimation(g);
		}
	}

	/**
	 * Draws the three newest tail samples with small, medium and big glow, oldest smallest, once
	 * more than three are stored.
	 */
	public void drawTail(Graphics g) {

		if (TAIL_LOC > 3) {
			for (int i = TAIL_LOC - 3; i < TAIL_LOC; i++) {
				g.drawImage(glow[i - (TAIL_LOC - 3)], TAIL_DATA[i][0]
						- adjustX, TAIL_DATA[i][1], 0);
			}
		}
	}

	/**
	 * Computes the corner of the popup's bottom-right button for the tap tests, draws the
	 * scrolling background and popup, then the buttons and text for page helpId.
	 */
	public void gameInstruction(Graphics g) {
		hgt_but_intrc = (getHeight() / 2 - selectlevel.getHeight() / 2 + (selectlevel.getHeight() - button_strip.getHeight()));
		wdt_but_intrc = (getWidth() / 2 - selectlevel.getWidth() / 2 + (selectlevel.getWidth() - button_strip_pos[0][1]));
		int bg1_move = ((menu_back_move / 2) % bg1.getWidth());
		g.drawImage(bg1, -1 * bg1_move, 0, 0);
		if ((bg1.getWidth() - getWidth()) < bg1_move) {
			g.drawImage(bg1, bg1.getWidth() - bg1_move, 0, 0);
		}

		int bg5_move = ((menu_back_move / 2) % bg5.getWidth());
		g.drawImage(bg5, -1 * bg5_move, getHeight() - bg5.getHeight(), 0);

		if ((bg5.getWidth() - getWidth()) < bg5_move) {
			g.drawImage(bg5, bg5.getWidth() - bg5_move, getHeight()
					- bg5.getHeight(), 0);
		}
		if (bg5.getWidth() < getWidth()
				&& (2 * bg5.getWidth() - getWidth()) < bg5_move) {
			g.drawImage(bg5, (2 * bg5.getWidth() - bg5_move), getHeight()
					- bg5.getHeight(), 0);
		}

		g.drawImage(selectlevel, getWidth() / 2 - selectlevel.getWidth() / 2,
				getHeight() / 2 - selectlevel.getHeight() / 2, 0);

		if (home_level_id == 1) {
			g.drawRegion(button_strip, button_strip_pos[1][0], 0,
					button_strip_pos[1][1], button_strip.getHeight(), 0, 0,
					getHeight() - button_strip.getHeight(), 0);
		} else {
			g.drawRegion(button_strip, button_strip_pos[0][0], 0,
					button_strip_pos[0][1], button_strip.getHeight(), 0, 0,
					getHeight() - button_strip.getHeight(), 0);
		}

		g.drawRegion(button_strip, button_strip_pos[9][0], 0,
				button_strip_pos[9][1], button_strip.getHeight(), 0,
				(button_strip_pos[0][1] / 2 - button_strip_pos[9][1] / 2),
				getHeight() - button_strip.getHeight(), 0);

		switch (helpId) {
		case 1:
			if (instruct_id == 1) {
				g.drawRegion(button_strip, button_strip_pos[1][0], 0,
						button_strip_pos[1][1], button_strip.getHeight(), 0,
						wdt_but_intrc, hgt_but_intrc, 0);
			} else {
				g.drawRegion(button_strip, button_strip_pos[0][0], 0,
						button_strip_pos[0][1], button_strip.getHeight(), 0,
						wdt_but_intrc, hgt_but_intrc, 0);
			}
			
			
			g.drawRegion(button_strip, button_strip_pos[3][0], 0,
					button_strip_pos[3][1], button_strip.getHeight(), 0,
					(wdt_but_intrc + (button_strip_pos[0][1] / 2 - button_strip_pos[3][1] / 2)), hgt_but_intrc,
					0);
			
			int heightInstruct = getHeight() / 2 - selectlevel.getHeight() / 2 + 30;
			font.drawString(g, "  Make the Character fly as\n far as possible with his\n catapult! \n  Touch the screen or press\n 5 to throw the catapult in\n the air.", getWidth() / 2 - selectlevel.getWidth() / 2 + 10, heightInstruct, 0, 1);

			break;
			
		case 2:
			if (instruct_id == 1 && previousHelp == true) {
				g.drawRegion(button_strip, button_strip_pos[1][0], 0,
						button_strip_pos[1][1], button_strip.getHeight(), 0,
						(getWidth() / 2 - selectlevel.getWidth() / 2), hgt_but_intrc, 0);
			} else {
				g.drawRegion(button_strip, button_strip_pos[0][0], 0,
						button_strip_pos[0][1], button_strip.getHeight(), 0,
						(getWidth() / 2 - selectlevel.getWidth() / 2), hgt_but_intrc, 0);
			}

			g.drawRegion(button_strip, button_strip_pos[2][0], 0,
					button_strip_pos[2][1], button_strip.getHeight(), 0, (getWidth()
							/ 2 - selectlevel.getWidth() / 2)
							+ ((button_strip_pos[0][1] / 2 - button_strip_pos[2][1] / 2)),
							hgt_but_intrc, 0);

			if (instruct_id == 1 && nextNextHelp == true) {
				g.drawRegion(button_strip, button_strip_pos[1][0], 0,
						button_strip_pos[1][1], button_strip.getHeight(), 0,
						(wdt_but_intrc), hgt_but_intrc, 0);
			} else {
				g.drawRegion(button_strip, button_strip_pos[0][0], 0,
						button_strip_pos[0][1], button_strip.getHeight(), 0,
						(wdt_but_intrc), hgt_but_intrc, 0);
			}
			g.drawRegion(button_strip, button_strip_pos[3][0], 0,
					button_strip_pos[3][1], button_strip.getHeight(), 0,
					(wdt_but_intrc + ((button_strip_pos[0][1] / 2 - button_strip_pos[3][1] / 2))),
					hgt_but_intrc, 0);
			int helpGap = 10;
			for (int img = 0; img < 3; img++) {
				g.drawRegion(help, help_pos[img][0], 0, help_pos[img][1],
						help.getHeight(), 0, getWidth() / 2 - selectlevel.getWidth() / 2
								+ 5, getHeight() / 2 - selectlevel.getHeight() / 2 + helpGap, 0);
				helpGap += 45;
			}

			font.drawString(g, "\n     -> Boosts up the speed. \n\n    -> keep the character in\n   the air for some seconds.\n\n   -> Decides Speed of \n    Character. ", getWidth() / 2 - selectlevel.getWidth() / 2 + 10, getHeight() / 2 - selectlevel.getHeight() / 2, 0, 1);
			break;

		case 3:
			if (instruct_id == 1) {
				g.drawRegion(button_strip, button_strip_pos[1][0], 0,
						button_strip_pos[1][1], button_strip.getHeight(), 0, (getWidth()
								/ 2 - selectlevel.getWidth() / 2), hgt_but_intrc, 0);
			} else {
				g.drawRegion(button_strip, button_strip_pos[0][0], 0,
						button_strip_pos[0][1], button_strip.getHeight(), 0, (getWidth()
								/ 2 - selectlevel.getWidth() / 2), hgt_but_intrc, 0);
			}
			g.drawRegion(button_strip, button_strip_pos[2][0], 0,
					button_strip_pos[2][1], button_strip.getHeight(), 0, (getWidth()
							/ 2 - selectlevel.getWidth() / 2)
							+ ((button_strip_pos[0][1] / 2 - button_strip_pos[2][1] / 2)),
							hgt_but_intrc, 0);
			int gp = 15;

			for (int hgt = 3; hgt < 5; hgt++) {
				g.drawRegion(help, help_pos[hgt][0], 0, help_pos[hgt][1],
						help.getHeight(), 0, getWidth() / 2 - popup.getWidth()
								/ 2 - 5, getHeight() - selectlevel.getHeight() + gp, 0);
				gp += 40;
			}

			font.drawString(g, "\n\n\n   +100 to Covered \n  Distance. \n   -50 to Covered \n  Distance. ", getWidth()/2 - popup.getWidth()/2, getHeight()/2-selectlevel.getHeight()/2,0,1);
			
			break;

		}
	}

	
	/**
	 * A score above the level target plays 20 frames of dancing, then unlocks the next level (slot
	 * currentlevel is level currentlevel + 1), saves it, advances currentlevel and shows the
	 * success popup; otherwise 20 frames of crying lead to the fail popup. anim_cntr is reset by
	 * preInitialized.
	 */
	public void drawAnimation(Graphics g) {
		int crying_ani_x, dancing_ani_x;
		crying_ani_x = dancing_ani_x = WIDTH / 3;
		int crying_ani_y = HEIGHT - char_cry.getHeight() - 10;
		int dancing_ani_y = HEIGHT - dancingman.getHeight() - 10;
		if (score > levels[currentlevel][0]) {
			if (anim_cntr < 20) {
				if (dancingcount++ % 2 == 0) {
					g.drawRegion(dancingman, dancingman_pos[0][0], 0,
							dancingman_pos[0][1], dancingman.getHeight(), 0,
							dancing_ani_x, dancing_ani_y, 0);
				} else {
					g.drawRegion(dancingman, dancingman_pos[1][0], 0,
							dancingman_pos[1][1], dancingman.getHeight(), 0,
							dancing_ani_x, dancing_ani_y, 0);
				}
			} else {
				lvl_lock[currentlevel] = true;
				gs.setlevelLock(currentlevel, lvl_lock[currentlevel]);
				currentlevel++;
				currentState = STATE_NEXTLEVEL;
				world.remove(fireBall);
	
			}
		} else {
			if (anim_cntr < 20) {
				if (++dancingcount % 2 == 0) {
					g.drawRegion(char_cry, char_cry_pos[0][0], 0,
							char_cry_pos[0][1], char_cry.getHeight(), 0,
							crying_ani_x, crying_ani_y, 0);
				} else {
					g.drawRegion(char_cry, char_cry_pos[1][0], 0,
							char_cry_pos[1][1], char_cry.getHeight(), 0,
							crying_ani_x, crying_ani_y, 0);
				}
			} else {
				currentState = STATE_GAMEOVER;
				world.remove(fireBall);
		
			}
		}
		anim_cntr++;
	}

	/**
	 * Parallax: bg1 scrolls at adjustX/8, bg2 at /4 and rises with adjustY/5, bg3 at /2 and
	 * adjustY/1.5 (20 px lower in flight), bg5 at full speed; each gets a second copy once the
	 * first no longer covers the screen.
	 */
	private void drawBackground(Graphics g) {

		int bg1Move = (adjustX / 8) % bg1.getWidth();
		g.drawImage(bg1, -1 * bg1Move, 0, 0);
		if ((bg1.getWidth() - getWidth()) < bg1Move) {
			g.drawImage(bg1, bg1.getWidth() - bg1Move, 0, 0);
		}

		int bg2Move = (adjustX / 4) % bg2.getWidth();
		g.drawImage(bg2, -1 * bg2Move, (getHeight() + getHeight() / 3
				- bg2.getHeight() - adjustY / 5 - 40), 0);
		if ((bg2.getWidth() - getWidth()) < bg2Move) {
			g.drawImage(
					bg2,
					bg2.getWidth() - bg2Move,
					(getHeight() + getHeight() / 3 - bg2.getHeight()
							- adjustY / 5 - 40), 0);
		}
		
		if (currentFireballState == FIREBALL_STATIC) 
		{
		int bg3Move = (adjustX / 2) % bg3.getWidth();
		g.drawImage(bg3, -1 * bg3Move, (int) (getHeight() + getHeight() / 2
				- bg3.getHeight() - adjustY / 1.5), 0);
		if ((bg3.getWidth() - getWidth()) < bg3Move) {
			g.drawImage(bg3, bg3.getWidth() - bg3Move, (int) (getHeight()
					+ getHeight() / 2 - bg3.getHeight() - adjustY / 1.5f), 0);
		}
		}
		else{
			int bg3Move = (adjustX / 2) % bg3.getWidth();
			g.drawImage(bg3, -1 * bg3Move, (int) (getHeight()
					+ getHeight() / 2 - bg3.getHeight() - adjustY / 1.5 + 20), 0);
			if ((bg3.getWidth() - getWidth()) < bg3Move) {
				g.drawImage(bg3, bg3.getWidth() - bg3Move, (int) (getHeight()
						+ getHeight() / 2 - bg3.getHeight() - adjustY / 1.5f + 20), 0);
			}
		}
		if (currentFireballState == FIREBALL_STATIC) {
			int bg5Move = (adjustX) % bg5.getWidth();
			g.drawImage(bg5, -1 * bg5Move, getHeight() - bg5.getHeight(), 0);
			if ((bg5.getWidth() - getWidth()) < bg5Move) {
				g.drawImage(bg5, bg5.getWidth() - bg5Move, getHeight()
						- bg5.getHeight(), 0);
			}
		} else {
			// Nudges bg5 down 10 px for adjustY 321..329 and 20 px above that.
			if (adjustY > 320) {
				if (adjustY < 330) {
					adj_bg5_y = 10;
				} else {
					adj_bg5_y = 20;
				}
			} else {
				adj_bg5_y = 0;
			}
			int bg5Move = (adjustX) % bg5.getWidth();
			g.drawImage(bg5, -1 * bg5Move, 2 * getHeight() + adj_bg5_y
					- bg5.getHeight() - adjustY, 0);
			if ((bg5.getWidth() - getWidth()) < bg5Move) {
				g.drawImage(bg5, bg5.getWidth() - bg5Move, 2 * getHeight()
						+ adj_bg5_y - bg5.getHeight() - adjustY, 0);
			}
		}
	}

	/**
	 * Extra bg5 offset, recomputed on each flight frame by drawBackground.
	 */
	int adj_bg5_y = 5;
}
