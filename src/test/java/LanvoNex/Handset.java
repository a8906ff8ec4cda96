package LanvoNex;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

import static org.junit.Assert.fail;

/**
 * Starts the MIDlet in MicroEmulator as its host does, presses the handset's buttons (named as in
 * stubs/handset/device.xml) and reads what the current screen paints.
 */
class Handset
{
  static final int ICON_X[] = {9, 44, 79, 114, 149};

  final AnmacheAnalysator midlet;

  Handset()
    {
    Headless.main(new String[] {"--device", "handset/device.xml", "--rms", "memory",
        "--appclassloader", "system", "LanvoNex.AnmacheAnalysator"});
    midlet = (AnmacheAnalysator) MIDletBridge.getCurrentMIDlet();
    await("the menu", () -> chosen() >= 0);
    }

  Displayable current()
    {
    return Display.getDisplay(midlet).getCurrent();
    }

  /** A click on the emulator's button: the host hands its key code or soft-key command on. */
  void press(String name)
    {
    J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
    for (Object o : DeviceFactory.getDevice().getButtons())
      {
      J2SEButton button = (J2SEButton) o;
      if (button.getName().equals(name))
        {
        input.buttonPressed(button, '\0');
        input.buttonReleased(button, '\0');
        }
      }
    }

  /** What the current screen paints (176x220). */
  Image screen()
    {
    Image screen = Image.createImage(176, 220);
    serially(() -> MIDletBridge.getMIDletAccess(midlet).getDisplayAccess().paint(screen.getGraphics()));
    return screen;
    }

  int pixel(int x, int y)
    {
    return rgb(screen(), x, y);
    }

  static int rgb(Image image, int x, int y)
    {
    int rgb[] = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    return rgb[0] & 0xFFFFFF;
    }

  /** Runs the call in the host's event thread, between key presses and paints, as they run. */
  void serially(Runnable call)
    {
    AtomicBoolean done = new AtomicBoolean();
    Display.getDisplay(midlet).callSerially(() -> {
      call.run();
      done.set(true);
    });
    await("the host's event thread", done::get);
    }

  /** The one colour of a placeholder picture. */
  static int colour(String picture)
    {
    try
      {
      return rgb(Image.createImage("/" + picture + ".png"), 0, 0);
      }
    catch (IOException e)
      {
      throw new AssertionError(picture, e);
      }
    }

  boolean shows(int x, int y, String picture)
    {
    return pixel(x, y) == colour(picture);
    }

  /** The menu item with the red frame around its icon, or -1 when the menu isn't shown. */
  int chosen()
    {
    if (!(current() instanceof Title))
      return -1;
    Image screen = screen();
    for (int i = 0; i < 5; i++)
      if (rgb(screen, ICON_X[i] - 2, 199) == 0xFF0000)
        return i;
    return -1;
    }

  void choose(int item)
    {
    await("the menu", () -> chosen() >= 0);
    while (chosen() != item)
      {
      int before = chosen();
      press("RIGHT");
      await("the next item", () -> chosen() != before);
      }
    }

  /** SELECT on the menu item opens the form with the title; its Back returns to the menu. */
  void openAndGoBack(int item, String title)
    {
    choose(item);
    press("SELECT");
    await(title, () -> current() instanceof Form && title.equals(current().getTitle()));
    press("SOFT1");
    await("the menu after " + title, () -> chosen() == item);
    }

  /** The host hands keys and screens on in its own threads: waits up to 3 s. */
  static void await(String what, BooleanSupplier condition)
    {
    long end = System.currentTimeMillis() + 3000;
    while (!condition.getAsBoolean())
      {
      if (System.currentTimeMillis() > end)
        fail("no " + what);
      try
        {
        Thread.sleep(20);
        }
      catch (InterruptedException e)
        {
        throw new AssertionError(e);
        }
      }
    }
}
