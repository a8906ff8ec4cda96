/*
 * Plays rounds of the scan game on one Handset started once for the class: from the menu to the
 * selection canvas, through the timed scan, to each result and back. The canvas's random source is
 * swapped for one whose nextInt() returns a fixed number, so the test picks each result. result()
 * ends the scan at once by running nextStage in the host's event thread. Reflection reads or sets
 * private fields of AACanvas and MIDletBridge to cut the scan short, count open players and listen
 * to a sound.
 */
package LanvoNex;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static LanvoNex.Handset.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RoundTest
{
  static Handset handset;

  @BeforeClass
  public static void start()
    {
    handset = new Handset();
    }

  /** From the menu: Start, and the selection screen with the man chosen. */
  static AACanvas selection()
    {
    handset.choose(0);
    handset.press("SELECT");
    await("the selection", () -> handset.current() instanceof AACanvas && handset.shows(60, 75, "scan_select1"));
    return (AACanvas) handset.current();
    }

  /** Random numbers that are all the given one: the result, and a flicker when it is 1. */
  static Random always(final int number)
    {
    // Only the no-argument nextInt is overridden; the other Random methods still give random
    // values.
    return new Random()
      {
      public int nextInt()
        {
        return number;
        }
      };
    }

  /** From the selection: the scan, ended early as its ninth second does, with a fixed result. */
  static void result(AACanvas canvas, int result)
    {
    canvas.rnd_ = always(result);
    handset.press("SELECT");
    // Waiting for the machine picture makes nextStage act on the scan, not on the selection.
    await("the scan", () -> handset.shows(100, 10, "scan_machine"));
    // Running serially keeps the stage change from racing the host's key handling and paints.
    handset.serially(canvas::nextStage);
    }

  @Test
  public void upAndDownToggleTheFigure()
    {
    selection();
    handset.press("DOWN");
    // Both pictures are checked, because the old figure must also be gone after the toggle.
    await("the woman", () -> handset.shows(35, 110, "scan_select2") && !handset.shows(60, 75, "scan_select1"));
    handset.press("UP");
    await("the man", () -> handset.shows(60, 75, "scan_select1") && !handset.shows(35, 110, "scan_select2"));
    // The next test's choose waits for the menu, so this round is left through back.
    handset.serially(handset.midlet::back);
    }

  @Test
  public void theScanShowsABodyPartEveryTwoSecondsAndEndsInTheResultAfterNine() throws Exception
    {
    selection().rnd_ = always(1);
    handset.press("SELECT");
    long start = System.currentTimeMillis();
    String xray[] = {"scan_male_xray1", "scan_male_xray2", "scan_male_xray3"};
    StringBuilder parts = new StringBuilder();
    boolean flicker = false;
    // The loop runs at least 500 ms, so it cannot stop before the machine is first painted, and
    // then goes on while the machine is shown.
    while (handset.shows(100, 10, "scan_machine") || System.currentTimeMillis() - start < 500)
      {
      for (int part = 0; part < 3; part++)
        if (handset.shows(45, 30 + 45 * part, xray[part]) && !parts.toString().endsWith("" + part))
          parts.append(part);
      flicker |= handset.shows(50, 20, "scan_xrayflicker");
      Thread.sleep(20);
      }
    long scan = System.currentTimeMillis() - start;
    assertEquals("01201", parts.toString());
    assertTrue("flicker", flicker);
    // 8.5 to 10 s allows nine seconds plus polling and paint delays.
    assertTrue(scan + " ms", scan > 8500 && scan < 10000);
    assertTrue(handset.shows(150, 100, "result_male_back"));
    Image screen = handset.screen();
    int labels = 0;
    // Counts white pixels in two 25x18 areas at the bottom, x 5 to 29 and its mirror x 170 to 146,
    // where the soft-key labels sit.
    for (int x = 5; x < 30; x++)
      for (int y = 200; y < 218; y++)
        labels += (Handset.rgb(screen, x, y) == 0xFFFFFF ? 1 : 0) + (Handset.rgb(screen, 175 - x, y) == 0xFFFFFF ? 1 : 0);
    assertTrue("Quit and New labels", labels > 20);
    handset.press("SOFT1");
    await("the menu", () -> handset.chosen() == 0);
    }

  @Test
  public void aRoundGoesOnWhenThePhoneResumesTheApp() throws Exception
    {
    AACanvas canvas = selection();
    MIDletAccess access = MIDletBridge.getMIDletAccess(handset.midlet);
    access.pauseApp();
    access.startApp();
    // An empty serial call waits until the host has handled what startApp queued.
    handset.serially(() -> {});
    assertSame(canvas, handset.current());
    assertTrue(handset.shows(60, 75, "scan_select1"));
    handset.serially(handset.midlet::back);
    }

  @Test
  public void theScanEndsInAWholeResultWhileTheScreenIsPainted() throws Exception
    {
    AACanvas canvas = selection();
    canvas.rnd_ = always(1);
    handset.press("SELECT");
    await("the scan", () -> handset.shows(100, 10, "scan_machine"));
    Field scan_start = AACanvas.class.getDeclaredField("total_scan_timestamp_");
    scan_start.setAccessible(true);
    // Zeroing the scan's start time makes the scan count as long over, so it ends while the paints
    // below run.
    scan_start.setLong(canvas, 0);
    Image screen = Image.createImage(176, 220);
    AtomicInteger broken = new AtomicInteger();
    // For 500 ms a paint is queued about every millisecond in the event thread, like the host's
    // own paints. Each NullPointerException counts a paint that met a missing picture.
    for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 500; Thread.sleep(1))
      Display.getDisplay(handset.midlet).callSerially(() -> {
        try
          {
          canvas.paint(screen.getGraphics());
          }
        catch (NullPointerException e)
          {
          broken.incrementAndGet();
          }
      });
    // Serial calls run in order, so this returns only after every queued paint.
    handset.serially(() -> {});
    assertEquals("paints that found no picture", 0, broken.get());
    handset.press("SOFT1");
    await("the menu", () -> handset.chosen() == 0);
    }

  @Test
  public void newStartsAnotherRoundAndQuitReturnsToTheMenu() throws Exception
    {
    AACanvas canvas = selection();
    handset.press("DOWN");
    result(canvas, 4);
    await("the kiss", () -> handset.shows(10, 35, "result_kiss"));
    // SOFT2 is New. It must bring the selection back with the man chosen.
    handset.press("SOFT2");
    await("the selection", () -> handset.shows(60, 75, "scan_select1"));
    Field players = MIDletBridge.class.getDeclaredField("players");
    players.setAccessible(true);
    // Reads the emulator's private player list. Six at most after New keeps sounds from piling up
    // over rounds.
    assertTrue("only the six new sounds are open", ((List<?>) players.get(null)).size() <= 6);
    result(canvas, 5);
    await("result 5", () -> handset.shows(2, 2, "bg2"));
    handset.press("SOFT1");
    await("the menu", () -> handset.chosen() == 0);
    }

  @Test
  public void instructionsAndInfoOpenAfterARound()
    {
    result(selection(), 0);
    handset.press("SOFT1");
    handset.openAndGoBack(2, "Instructions");
    handset.openAndGoBack(3, "Info");
    }

  @Test
  public void eachResultShowsItsPictures()
    {
    // Each row gives the result, true for the man, the point to sample and the picture expected
    // there. Result 5 is tried with the man only and accepts either of two pictures.
    Object pictures[][] = {
      {0, true, 40, 95, "result_fucku1"}, {0, false, 2, 2, "bg3"},
      {1, true, 150, 100, "result_male_back"}, {1, false, 150, 100, "result_female_back"},
      {2, true, 30, 60, "result_phhh"}, {2, false, 150, 100, "result_female_back"},
      {3, true, 5, 15, "result_male_twinker1"}, {3, false, 30, 15, "result_female_twinker1"},
      {4, true, 10, 35, "result_kiss"}, {4, false, 2, 2, "bg2"},
      {5, true, 5, 75, "result_sex"}};
    AACanvas canvas = selection();
    for (Object picture[] : pictures)
      {
      // New resets the figure to the man, so DOWN is pressed again for each woman row.
      if (!(Boolean) picture[1])
        handset.press("DOWN");
      result(canvas, (Integer) picture[0]);
      int x = (Integer) picture[2], y = (Integer) picture[3];
      String name = (String) picture[4];
      await(name + " for result " + picture[0], () -> name.equals("result_sex")
          ? handset.shows(x, y, "result_sex1") || handset.shows(x, y, "result_sex2") : handset.shows(x, y, name));
      handset.press("SOFT2");
      await("the selection", () -> handset.shows(60, 75, "scan_select1"));
      }
    handset.serially(handset.midlet::back);
    }

  @Test
  public void theResultSoundPlaysOnlyWithTheSoundOn() throws Exception
    {
    // With the sound on, the kiss sound ends once. After SELECT on the sound icon it must not
    // play, and the last SELECT turns the sound back on for the other tests.
    assertEquals(1, kissSoundsPlayed());
    handset.choose(1);
    handset.press("SELECT");
    assertEquals(0, kissSoundsPlayed());
    handset.choose(1);
    handset.press("SELECT");
    }

  private int kissSoundsPlayed() throws Exception
    {
    AACanvas canvas = selection();
    Field field = AACanvas.class.getDeclaredField("kiss_sound_");
    field.setAccessible(true);
    // An array lets the listener lambda count. The listener goes on the static player before the
    // round.
    final int played[] = {0};
    ((Player) field.get(null)).addPlayerListener((player, event, data) -> {
      if (PlayerListener.END_OF_MEDIA.equals(event))
        played[0]++;
    });
    result(canvas, 4);
    // Gives the kiss sound a second to play to its end before the round is left.
    Thread.sleep(1000);
    handset.press("SOFT1");
    await("the menu", () -> handset.chosen() >= 0);
    return played[0];
    }
}
