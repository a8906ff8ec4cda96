// Stand-in for the ad SDK's manager (Vserv): it shows no ad. It only hands the start over to the
// MIDlet and ends it, as the callers expect of the real manager.
package LanvoNex;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager
{
  public static boolean startMainApp = false;

  private MIDlet midlet_;

  public VservManager(MIDlet midlet, Hashtable config)
    {
    midlet_ = midlet;
    }

  public void showAtStart()
    {
    startMainApp = true;
    AnmacheAnalysator app = (AnmacheAnalysator) midlet_;
    app.constructorMainApp();
    app.startMainApp();
    }

  public void showAtEnd()
    {
    midlet_.notifyDestroyed();
    }
}
