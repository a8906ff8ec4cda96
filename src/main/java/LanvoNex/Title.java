/*
 * Draws a title screen and an icon menu on a MIDP Canvas, and sends menu choices to the parent
 * MIDlet or to two text forms. A thread started by showTitle calls repaint and serviceRepaints
 * every 2 ms. paint dispatches on STAGE, and each stage handler raises STAGE when it is done, so
 * the title slides in and then the menu appears. The menu handler clears THREAD, which ends that
 * loop. keyPressed moves and acts on the CHOOSE index, and the forms' Back commands come back here
 * through showTitle.
 */
package LanvoNex;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class Title extends Canvas implements Runnable, CommandListener {
  private Display              DISPLAY          = null;
  private AnmacheAnalysator      PARENT           = null;
  private Image                JAMBA            = null;
  private Image                TITLE            = null;
  private Image                ICON_PLAY        = null;
  private Image                ICON_INFO        = null;
  private Image                ICON_HELP        = null;
  private Image                ICON_SOUND_ENABLED   = null;
  private Image                ICON_SOUND_DISABLED  = null;
  private Image                ICON_QUIT        = null;
  private Image                ICON_HISCORE     = null;
  /**
   * Picks the handler paint runs: 0 is the centered logo, 1 the title slide-in, 2 the menu; it
   * starts at 1.
   */
  private int                  STAGE            = 1;
  private long                 TIME             = 0L;
  /**
   * When true, the next paint in stage 0 or 1 clears the screen. Those handlers reset it after
   * drawing and set it again when they advance the stage.
   */
  private boolean              REDRAW          = true;
  private int                  ANIMATION_STAGE  = 0;
  /**
   * Title position; title_y_ starts one image height above offset_y_top_ and moves down.
   */
  private int              title_x_                 = 0;
  private int              title_y_                 = 0;
  /**
   * The run loop continues only while this field refers to the running thread, so setting it to
   * null or to a new thread ends the old loop.
   */
  private Thread               THREAD           = null;
  private int                  CHOOSE           = 0; //The choosen menu item
  private boolean              SOUND            = true;
  private final int            BGCOLOR          = 0xFFFFFF; //White background
  private Form                 frmAnleitung           = null;
  private Form                 frmInfo           = null;
  
  //Padding constants
  private int offset_y_top_ = 0; //padding on top of main menu
  private int offset_y_bottom_ = 0; //padding on bottom of main menu
  private int offset_x_left_ = 0; //padding left to main menu border
  private int offset_x_right_ = 0; //padding right to main menu border
    
  /**
   * Computed once at construction from the offsets as they are then (0), so later offset changes
   * do not move it.
   */
  private int text_y_ = 31 + offset_y_top_; //text position top
  private int text_x_ = 5 + offset_x_left_; //text position left
    
  private int icon_y_offset_ = 19 + offset_y_bottom_; //offset of icons from the screen-bottom
  
  //Textstrings of the forms
  private static StringItem strAnleitung = null;
  private static StringItem strInfo = null;
  
  //Menu items
  private static final String  PLAY             = "Start";
  private static final String  ANLEITUNG            = "Instructions";
  private static final String  INFO             = "Info";
  private static final String  BACK         = "Back";
  private static final String  SOUND_ON         = "Sound is on";
  private static final String  SOUND_OFF        = "Sound is off"; 
  private static final String  QUIT         = "Quit";    
  
  //Example-ID added for VService-Ads
  static Hashtable configHashTable;
  //Storing the reference
  static MIDlet vservMidlet;
  //Variable to check if end-instance is running
  static boolean isEndInstanceRunning;

  Title(Display display, AnmacheAnalysator parent) {
    PARENT = parent;
    DISPLAY = display;
    loadImages();
    
    //Textstring of the forms
    strAnleitung = new StringItem("", "Flirting with this woman / man will bring me...? Now you can know: Thanks to the wonderful world of electronics! Just point your mobile at the target person, start the analyzer, choose the gender of the target person, and after a short scan you will know...");
    strInfo = new StringItem("", "Flirt Analyzer (c) 2002 by Sample Studio. Visit www.samplestudio.example for more Information! All Rights on idea, code and artwork reserved.");
    
    //Create the Form
    frmAnleitung = new Form(ANLEITUNG);
    frmAnleitung.append(strAnleitung);
    frmAnleitung.addCommand(new Command(BACK, Command.BACK, 0));
    frmAnleitung.setCommandListener(this);

    frmInfo = new Form(INFO);
    frmInfo.append(strInfo);
    frmInfo.addCommand(new Command(BACK, Command.BACK, 0));
    frmInfo.setCommandListener(this);

    title_x_ = offset_x_left_;
    // Places the title fully above the top offset: a 40-pixel title with offset 0 starts at y =
    // -40. TITLE must already be loaded here.
    title_y_ = offset_y_top_ - TITLE.getHeight();

  }

  public void paint(Graphics g) {
    switch(STAGE) {
      case 0:
        showJambaLogo(g);
        break;
      case 1:
        showYourgamesAnimation(g);
        break;
      case 2:
        showYourgamesLogo(g);
        break;
    }
  }

  private void showJambaLogo(Graphics g) {
    if(REDRAW) {
      // The time is recorded only on the drawing pass, so the 2000 ms wait counts from when the
      // logo was first shown.
      TIME = System.currentTimeMillis();
      g.setColor(0xF6070A);

      g.fillRect(0, 0, getWidth(), getHeight());
      int x = getWidth() / 2 - JAMBA.getWidth() / 2;
      int y = getHeight() / 2 - JAMBA.getHeight() / 2;

      g.drawImage(JAMBA, x, y, Graphics.TOP | Graphics.LEFT);

      REDRAW = false;
    }
    else {
      // Later paints only check the clock. After more than 2 s the next stage begins with REDRAW
      // set, so it clears this background.
      if(System.currentTimeMillis() - TIME > 2000) {
        REDRAW = true;
        STAGE++;
      }
    }
  }

  private void showYourgamesAnimation(Graphics g) {
    if(REDRAW) {
      g.setColor(BGCOLOR);
      g.fillRect(0, 0, getWidth(), getHeight());

      REDRAW = false;
    }

    // Each paint moves the title 2 pixels down without clearing first. A 40-pixel title with
    // offset 0 arrives after 20 paints, and the next paint advances the stage.
    if(title_y_ < offset_y_top_) {
      title_y_ +=2;
      g.drawImage(TITLE, title_x_, title_y_, Graphics.TOP | Graphics.LEFT);
    }
    else {
      STAGE++;
      REDRAW = true;
    }
  }

  private void showYourgamesLogo(Graphics g) {
    // Icon x positions, 35 pixels apart, indexed like CHOOSE: 0 play, 1 sound, 2 help, 3 info, 4
    // quit.
    int x[] = {9, 44, 79, 114, 149};
    g.setColor(BGCOLOR);
    g.fillRect(0, 0, getWidth(), getHeight());

    g.drawImage(TITLE, title_x_, title_y_, Graphics.TOP | Graphics.LEFT);

    g.drawImage(ICON_PLAY, x[0], getHeight() - icon_y_offset_, 0);
    
    if(SOUND) {
      g.drawImage(ICON_SOUND_ENABLED, x[1], getHeight() - icon_y_offset_, 0);
    }
    else {
      g.drawImage(ICON_SOUND_DISABLED, x[1], getHeight() - icon_y_offset_, 0);
    }
    g.drawImage(ICON_HELP, x[2], getHeight() - icon_y_offset_, 0);
    g.drawImage(ICON_INFO, x[3], getHeight() - icon_y_offset_, 0);
    g.drawImage(ICON_QUIT, x[4], getHeight() - icon_y_offset_, 0);

    String menu = null;

    g.setColor(0xFF0000);
    //Rectangle of the currently choosen item
    switch(CHOOSE) {
      case 0:
        // The highlight box starts 2 pixels left of and above the icon and spans 19 pixels; for
        // CHOOSE 2 it covers x 77 to 96.
        g.drawRect(x[0] - 2, getHeight() - icon_y_offset_ - 2, 19, 19);
        menu = PLAY;
        break;
      case 1:
        g.drawRect(x[1] - 2, getHeight() - icon_y_offset_ - 2, 19, 19);
        if(SOUND) {
          menu = SOUND_ON;
        }
        else {
          menu = SOUND_OFF;
        }
        break;
      case 2:
        g.drawRect(x[2] - 2, getHeight() - icon_y_offset_ - 2, 19, 19);
        menu = ANLEITUNG;
        break;
      case 3:
        g.drawRect(x[3] - 2, getHeight() - icon_y_offset_ - 2, 19, 19);
        menu = INFO;
        break;
      case 4:
        g.drawRect(x[4] - 2, getHeight() - icon_y_offset_ - 2, 19, 19);
        menu = QUIT;
        break;
    }

    g.setColor(0x000000);
    Font menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    // The label is centered horizontally at a fixed y of 165 plus the top offset, unlike the
    // icons, which are placed from the screen bottom.
    g.setFont(menuFont);
    //Fix y-position of text 
    g.drawString(menu, getWidth() / 2 - menuFont.stringWidth(menu) / 2, 165 + offset_y_top_, 0);

    // Clearing THREAD makes run leave its loop after this paint, so the menu is later redrawn only
    // by repaint calls from keyPressed.
    THREAD = null;
  }

  /**
   * Each call starts a new thread, and any older loop stops because THREAD no longer refers to it.
   */
  public void showTitle() {
    REDRAW = true;
    DISPLAY.setCurrent(this);

    THREAD = new Thread(this);
    THREAD.start();
  }

  public void run() {
    while(Thread.currentThread() == THREAD) {
      try {
        Thread.sleep(2); //speed of the animation
      } catch(InterruptedException ie) {
        // An interruption is only logged; the loop keeps repainting.
        System.out.println("-Not good-");
      }
      repaint();
      // Waiting for the pending paint keeps each iteration to at most one frame.
      serviceRepaints();
    }
  }
  
  protected void keyPressed(int keyCode)
  {
    switch (keyCode) 
    {
     case 2:
     case 6:
        
      // Wraps below zero, so 0 becomes -1 and then 4.
      CHOOSE--;

      if(CHOOSE < 0) {
       CHOOSE += 5;
      }

      repaint();
      break;

     case 1:
     case 5:

      // Wraps past the last item, so 4 becomes 5 and then 0.
      CHOOSE++;

      if(CHOOSE > 4) {
        CHOOSE -= 5;
      }

      repaint();
        
      break;

      // Key code 20 acts on the current selection; only one branch matches because CHOOSE stays
      // within 0 to 4.
      case 20:

      if(CHOOSE == 0) {
        // The current sound setting is handed to the parent when the application starts.
        PARENT.startApplication(SOUND);
      }
      if(CHOOSE == 1) {
        SOUND = !SOUND;
        repaint();
      }
      if(CHOOSE == 2) {
         // The form's Back command leads to commandAction, which shows this canvas again.
         DISPLAY.setCurrent(frmAnleitung);
      }
      if(CHOOSE == 3) {
         DISPLAY.setCurrent(frmInfo);
      }
      if(CHOOSE == 4) {
        
        // Initialization of the Vservmanager
        vservMidlet = PARENT;        
        if (!isEndInstanceRunning)
        {
          // The static flag means the manager is built and showAtEnd called at most once per class
          // load; later Quit selections do nothing more.
          isEndInstanceRunning = true;

          // Defining configuration values
          configHashTable = new Hashtable();
          configHashTable.put("staticAdOnlyOnFailure", "false");
          configHashTable.put("zoneId", "YOUR_ZONE_ID");
          configHashTable.put("viewMandatory", "true");
          configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
          configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
          configHashTable.put("staticAdPosition", "0");
          configHashTable.put("staticAdTemplate", "staticAd_end.txt");
          configHashTable.put("showAds", "true");
        
          //Method to initialize the manager
          VservManager vservManager = new VservManager(vservMidlet, configHashTable);
          //Method to display the fullscreen ad at last
          vservManager.showAtEnd();
        
        }
      }      

      break;
    }

  }

  /**
   * Back is the only command added to either form. The restarted thread repaints until a stage
   * handler ends it; in stage 2 that happens after one paint.
   */
  public void commandAction(Command c, Displayable d) {
        showTitle();         
  }

  /**
   * The forms and texts are created only in the constructor, so they are kept; loadImages() brings
   * the menu images back.
   */
  public void unloadImages() {
    JAMBA = null;
    TITLE = null;
    ICON_PLAY = null;
    ICON_INFO = null;
    ICON_HELP = null;
    ICON_QUIT = null;
    ICON_SOUND_ENABLED = null;
    ICON_SOUND_DISABLED = null;

    // Asks for a collection so the dropped images can be reclaimed.
    System.gc();
  }

  public void loadImages() {
    // Images load in order. An IOException skips the remaining loads and leaves those fields at
    // their previous values.
    try {
      TITLE = Image.createImage("/title.png");

      ICON_PLAY = Image.createImage("/iconplay.png");
      ICON_INFO = Image.createImage("/iconinfo.png");
      ICON_HELP = Image.createImage("/iconhelp.png");
      ICON_QUIT = Image.createImage("/iconexit.png");
      ICON_SOUND_ENABLED = Image.createImage("/iconsoundon.png");
      ICON_SOUND_DISABLED = Image.createImage("/iconsoundoff.png");

    } catch(IOException exc) {
      System.out.println("Fehler @ Title.loadImages()");
    }
  }

}
