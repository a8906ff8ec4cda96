/*
 * Tests the title menu on one Handset started once for the class, so each test sees the frame
 * where the last one left it. That is why the other tests move the frame with choose before
 * pressing.
 */
package LanvoNex;

import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static LanvoNex.Handset.ICON_X;
import static LanvoNex.Handset.await;
import static org.junit.Assert.assertTrue;

public class MenuTest
{
  static Handset handset;

  @BeforeClass
  public static void start()
    {
    handset = new Handset();
    }

  @Test
  public void startShowsTheTitleAndFiveIcons()
    {
    assertTrue(handset.current() instanceof Title);
    assertTrue(handset.shows(5, 5, "title"));
    String icons[] = {"iconplay", "iconsoundon", "iconhelp", "iconinfo", "iconexit"};
    // Each icon is sampled 7 pixels right of its ICON_X entry at y 208, inside the icon, while
    // chosen() reads the frame 2 pixels left of it.
    for (int i = 0; i < 5; i++)
      assertTrue(icons[i], handset.shows(ICON_X[i] + 7, 208, icons[i]));
    }

  @Test
  public void theFrameStepsAndWrapsAroundBothWays()
    {
    // From item 4, RIGHT wraps to 0 and LEFT from 0 wraps back to 4. UP steps forward like RIGHT,
    // and DOWN steps back like LEFT.
    handset.choose(4);
    step("RIGHT", 0);
    step("UP", 1);
    step("DOWN", 0);
    step("LEFT", 4);
    }

  private void step(String key, int item)
    {
    handset.press(key);
    await("item " + item + " after " + key, () -> handset.chosen() == item);
    }

  @Test
  public void selectOnTheSoundIconFlipsIt()
    {
    handset.choose(1);
    handset.press("SELECT");
    // SELECT alone redraws the icon, and a second SELECT restores it for the later tests.
    await("sound off", () -> handset.shows(ICON_X[1] + 7, 208, "iconsoundoff"));
    handset.press("SELECT");
    await("sound on", () -> handset.shows(ICON_X[1] + 7, 208, "iconsoundon"));
    }

  @Test
  public void instructionsAndInfoOpenTheirFormsAndBackReturns()
    {
    handset.openAndGoBack(2, "Instructions");
    handset.openAndGoBack(3, "Info");
    }

  @Test
  public void startAfterPauseShowsTheMenuAgain() throws Exception
    {
    handset.choose(3);
    handset.press("SELECT");
    await("Info", () -> handset.current() instanceof Form);
    // The lifecycle calls go straight through MIDletAccess. The menu must come back with item 3
    // framed, not the Info form.
    MIDletBridge.getMIDletAccess(handset.midlet).pauseApp();
    MIDletBridge.getMIDletAccess(handset.midlet).startApp();
    await("the menu", () -> handset.chosen() == 3);
    }
}
