/*
 * Builds the display, a Title splash screen and, for each round, a new AACanvas. Until the
 * manager's static startMainApp flag is true, startApp() fills a config table once and passes it
 * with this MIDlet to the manager's showAtStart(); after that, it returns to the running canvas or
 * shows the splash. startApplication() releases the splash images and starts a round, back() drops
 * the canvas and shows the splash again, and exit() runs a similar one-time setup ending in
 * showAtEnd().
 */
package LanvoNex;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AnmacheAnalysator extends MIDlet
{
  private Display display_;
  private AACanvas a_canvas_;
  public Title splash_;

  /**
   * Static, so the guard flags stay set across repeated startApp() or exit() calls for as long as
   * the class stays loaded.
   */
  static Hashtable configHashTable ;
  static MIDlet vservMidlet;
  static boolean isStartInstanceRunning = false;
  static boolean isEndInstanceRunning = false;
  
  public void startMainApp()
    {
    // Splash-Screen einblenden
    splash_.showTitle();
    }
		
  public void destroyApp(boolean unconditional)
    {
    }
		
  public void pauseMainApp()
    {
    }
    
  /**
   * Called by the canvas on its quit key after it stops its thread; nulling a_canvas_ makes
   * startApp() show the splash instead, and the splash images are reloaded because
   * startApplication() released them.
   */
  public void back()
    {
    // zum Auswahlbildschirm zurück
    a_canvas_.unloadImages();
    a_canvas_ = null;
    System.gc();
    
    splash_.loadImages();
    splash_.showTitle();
    }
		
  public void exit()
    {
    // Open-End-Ad of Vserv
	  destroyApp(true);
	  
	  vservMidlet = this;
	  // Guarded so the end sequence runs only once, even if exit() is called again.
	  if(isEndInstanceRunning)
		  	return;
	  
	  isEndInstanceRunning = true;
	  configHashTable = new Hashtable() ;
		
      configHashTable.put("staticAdOnlyOnFailure", "false");
      configHashTable.put("zoneId", "YOUR_ZONE_ID");
      configHashTable.put("viewMandatory", "true");
	
      configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
      configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
      configHashTable.put("staticAdPosition", "0");
      configHashTable.put("staticAdTemplate", "staticAd_end.txt");
      configHashTable.put("showAds", "true");
	
      VservManager vservInstance = new VservManager(vservMidlet,configHashTable);
      vservInstance.showAtEnd();
    }
		
  /**
   * setSound() runs before reset(), and reset() reloads the selection images that the constructor
   * already loaded.
   */
  public void startApplication(boolean soundon)
	  {
      splash_.unloadImages();
      
      a_canvas_ = new AACanvas(this, 100);
      a_canvas_.setFullScreenMode(true);
      
      a_canvas_.setSound(soundon);
      a_canvas_.reset();
      
      display_.setCurrent(a_canvas_); 
      
	  }
		
  public void pauseApp()
    {
    // Pauses before the start flag is set are ignored.
    if(!VservManager.startMainApp)
  	     return;
  	
    pauseMainApp();
    }
		
  /**
   * Must run before startMainApp(), back() or startApplication(), since those use display_ and
   * splash_.
   */
  public void constructorMainApp()
    {		
    display_ = Display.getDisplay(this);
    splash_ = new Title(display_, this);
    splash_.setFullScreenMode(true);
    
    }
		
  protected void startApp()
    { 
	// Once VservManager.startMainApp is true, startApp() shows the running round again, or else the
	// splash screen. Before that, the start sequence is set up on the first call only, and later
	// calls return at once.
	if(VservManager.startMainApp)
	   {
	   if(a_canvas_ != null)
	     display_.setCurrent(a_canvas_);
	   else
	     startMainApp();
	   return;
	   }
	
	if(isStartInstanceRunning)
		return;
	
	isStartInstanceRunning = true;	
	configHashTable = new Hashtable() ;
	
	configHashTable.put("staticAdOnlyOnFailure", "false");
	configHashTable.put("staticAdTemplate", "staticAd_start.txt");
	configHashTable.put("zoneId", "YOUR_ZONE_ID");
	configHashTable.put("viewMandatory", "true");
	configHashTable.put("staticAdPosition", "0");
	configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
	
	configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
    configHashTable.put("showAds", "true");
		
    VservManager vservInstance = new VservManager(this, configHashTable); 	
    vservInstance.showAtStart();
    }
}
