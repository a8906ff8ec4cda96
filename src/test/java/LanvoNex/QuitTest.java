/*
 * Quits from the menu, then checks that a key press reaching the old Title after the end does not
 * replace configHashTable.
 */
package LanvoNex;

import java.util.Hashtable;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static LanvoNex.Handset.await;
import static org.junit.Assert.assertSame;

public class QuitTest
{
  @Test
  public void selectOnQuitEndsTheMidletOnlyOnce()
    {
    Handset handset = new Handset();
    Title title = (Title) handset.current();
    handset.choose(4);
    handset.press("SELECT");
    await("the end", () -> MIDletBridge.getMIDletContext(handset.midlet) == null);
    Hashtable end = Title.configHashTable;
    title.keyPressed(20);
    // assertSame compares by identity, so any new table fails the test.
    assertSame(end, Title.configHashTable);
    }
}
