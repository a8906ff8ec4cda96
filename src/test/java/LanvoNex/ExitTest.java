/*
 * Starts the MIDlet, calls its exit and waits until the bridge holds no context for it.
 */
package LanvoNex;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static LanvoNex.Handset.await;

public class ExitTest
{
  @Test
  public void exitEndsTheMidlet()
    {
    Handset handset = new Handset();
    handset.midlet.exit();
    await("the end", () -> MIDletBridge.getMIDletContext(handset.midlet) == null);
    }
}
