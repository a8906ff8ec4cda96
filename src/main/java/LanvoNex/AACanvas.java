/*
 * Drives a three-stage screen: stage 0 lets the user toggle between two figures and confirm, stage
 * 1 plays a scan animation for about nine seconds, and stage 2 shows one of six randomly chosen
 * results with its sound. Key presses and tick() move stage_ forward through nextStage(), which
 * swaps the loaded images, sets timers and, on entering stage 1, starts a thread whose run() calls
 * tick() about every ms_per_tick_ milliseconds. tick() updates flags and counters under the canvas
 * lock and requests a repaint, and paint() draws the current stage from those flags under the same
 * lock. Images and players are static, so every instance shares them, and unloadImages() clears
 * them for all.
 */
package LanvoNex;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Implements Runnable so the canvas itself is the body of the animation thread; run(), tick() and
 * paint() all use this object's monitor.
 */
public class AACanvas extends Canvas implements Runnable
{
  private AnmacheAnalysator parent_;
  /**
   * Seeded with the current time in the constructor; used for the flicker chance in stage 1 and
   * for picking result_ in nextStage().
   */
  public Random rnd_;		// Zufallszahlen

  /**
   * Volatile so run() sees the null written by stopAnimation() from the key-handling thread; the
   * loop ends as soon as the field no longer refers to the running thread.
   */
  private volatile Thread animation_thread_ = null;
  /**
   * The wait length run() actually uses; setMSPerTick() changes only this value.
   */
  private int ms_per_tick_;		// aktueller Abstand der Ticks in ms
  /**
   * Fixed at the constructor value and returned by getMSPerTick(), even after setMSPerTick() has
   * changed ms_per_tick_.
   */
  private int standard_ms_per_tick_;	// 'wahre' Zeit

  /**
   * Counts the ticks the flicker image has been shown; tick() resets it to 0 after two ticks.
   */
  private int flicker_count_ = 0;	
  
  /**
   * 0 is the selection screen, 1 the scan, 2 the result; only nextStage() raises it and only
   * reset() sets it back to 0.
   */
  private int stage_ = 0;
  
  // steuert Ablauf des Röntgens
  private int scan_position_ = 0;	// Körperteil-Image-Position
  /**
   * Chosen in nextStage() and used as the case index in result(), tick(), loadResultImages() and
   * playSound().
   */
  private int result_;			// Ergebnis der Analyse (0-5)
  /**
   * Advanced by tick() only for result 1, up to 8; result() maps 0-2, 3-4 and 5-6 to three arm
   * frames.
   */
  private int animation_count_ = 0;
  /**
   * Set to 25 in nextStage() and lowered by one per tick for result 2, so the image slides left
   * one pixel per tick with no lower bound.
   */
  private int phhh_x_ ;				// x-Position des "Phhh"
  
  /**
   * Pixel y coordinates of the three x-ray images, indexed by scan_position_; the female table is
   * used when first_selected_ is false.
   */
  int male_y_positions_[] = new int[3];
  int female_y_positions_[] = new int[3];
  /**
   * Pixel y coordinates of the flicker image for each of the three body parts, in the same order
   * as the y tables.
   */
  int male_flicker_positions_[] = new int[3];
  int female_flicker_positions_[] = new int[3];
  
  /**
   * Start of the current body part; tick() switches parts once more than 2000 ms have passed since
   * this time.
   */
  private long scan_timestamp_;
  /**
   * Start of the whole scan; tick() ends stage 1 once more than 9000 ms have passed since this
   * time.
   */
  private long total_scan_timestamp_;
  /**
   * Base time for the eye timing of results 0 and 3, set when stage 2 begins.
   */
  private long twinker_timestamp_;
  
  /**
   * When false, playSound() and stopSound() return at once without touching any player.
   */
  private boolean sound_on_ = true;
  /**
   * True selects the male images and the first highlight, false the female ones; toggled by UP and
   * DOWN in stage 0.
   */
  private boolean first_selected_ = true;
  /**
   * Toggled on every stage-1 tick so the display image blinks.
   */
  private boolean draw_displays_ = false;
  private boolean draw_flicker_ = false;
  /**
   * Toggled on every stage-2 tick; drives the blinking overlay of result 1 and the two alternating
   * frames of result 5.
   */
  private boolean animation_first_ = true;
  /**
   * While true, result 1 plays its arm animation; result() clears it when the last arm frame is
   * drawn, and later paints take the steady branch.
   */
  private boolean draw_ignore_ = true;
  /**
   * Set only by tick(); result 3 draws its overlay while this is false, result 0 draws its overlay
   * while it is true.
   */
  private boolean draw_open_;
  
  // Hintergründe und Sprites
  private static Image bg_image_; 
  private static Image bg2_image_;
  private static Image bg3_image_;
  
  /**
   * Slot 0 is the selection screen itself, slots 1 and 2 the two highlights drawn over it.
   */
  private static Image select_image_[] = new Image[3];
  private static Image scan_machine_image_;
  private static Image scan_male_image_;
  private static Image scan_female_image_;
  private static Image scan_displays_image_;
  /**
   * First index is the body part (0-2), second the figure: 0 holds the female and 1 the male
   * images, matching template in scanAnimation().
   */
  private static Image xray_images_[][] = new Image[3][2];
  private static Image flicker_image_;
  
  /**
   * Slots are filled by loadResultImages() only for the result being shown; each case of result()
   * reads just the slots its own load filled.
   */
  private static Image male_result_images_[] = new Image[8];
  private static Image female_result_images_[] = new Image[8];
  private static Image pissoff_image_;
  
  private static Image sex_images_[] = new Image[2];
  private static Image kiss_image_;
  private static Image phh_image_;
  
  //  Sounds
  private static Player ignore_sound_;
  private static Player pissoff_sound_;
  private static Player smile_sound_;
  private static Player slap_sound_;
  private static Player kiss_sound_;
  private static Player sex_sound_;
  
  /**
   * ms_per_tick sets both the current and the standard tick length; sounds are loaded first, then
   * the selection-screen images.
   */
  public AACanvas( AnmacheAnalysator parent , int ms_per_tick)
 	{
	super();
	rnd_ = new Random( System.currentTimeMillis() );		// Zufallszahlen
	parent_ = parent;
	
	standard_ms_per_tick_ = ms_per_tick;
	ms_per_tick_ = ms_per_tick;
	
	initSounds();
	loadImages();
	
	// Wählscheibeposition Details
	male_y_positions_[0] = 8;
	male_y_positions_[1] = 56;
	male_y_positions_[2] = 100;
	
	female_y_positions_[0] = 2;
	female_y_positions_[1] = 47;
	female_y_positions_[2] = 79;
	
	male_flicker_positions_[0] = 19;
	male_flicker_positions_[1] = 68;
	male_flicker_positions_[2] = 111;
	
	female_flicker_positions_[0] = 14;
	female_flicker_positions_[1] = 56;
	female_flicker_positions_[2] = 90;
	}
	 
 /**
  * Each player is realized here once, so playSound() only has to prefetch and start it. The
  * players of an earlier round are closed first. An IOException or MediaException ends the
  * sequence and is only logged.
  */
 private void initSounds()
  {
  // On the first construction all fields are still null and are skipped; later rounds close the
  // previous players so their media resources are released before new ones are created.
  Player old_sounds[] = { ignore_sound_, pissoff_sound_, smile_sound_, slap_sound_, kiss_sound_, sex_sound_ };
  for (int j = 0; j < old_sounds.length; j++ )
    if ( old_sounds[j] != null )
      old_sounds[j].close();
  
  try 
  {
  ignore_sound_ = Manager.createPlayer(this.getClass().getResourceAsStream("/ignorieren.wav"), "audio/x-wav");
  ignore_sound_.realize();
  pissoff_sound_ = Manager.createPlayer(this.getClass().getResourceAsStream("/ziehleine.wav"), "audio/x-wav");
  pissoff_sound_.realize();
  smile_sound_ = Manager.createPlayer(this.getClass().getResourceAsStream("/anlaecheln.wav"), "audio/x-wav");
  smile_sound_.realize();
  slap_sound_ = Manager.createPlayer(this.getClass().getResourceAsStream("/ohrfeige.wav"), "audio/x-wav");
  slap_sound_.realize();
  kiss_sound_ = Manager.createPlayer(this.getClass().getResourceAsStream("/kuss.wav"), "audio/x-wav");
  kiss_sound_.realize();
  sex_sound_ = Manager.createPlayer(this.getClass().getResourceAsStream("/sex.wav"), "audio/x-wav");
  sex_sound_.realize(); 
  } catch ( IOException e ) 
  {
  System.out.println("IOException: Fehler @ initSounds()");
  } catch ( MediaException e ) 
  {
  System.out.println("MediaException: Fehler @ initSounds()");
  } 
 }
  
/**
 * Synchronized like tick(), so a paint never sees a stage whose images nextStage() is still
 * loading.
 */
public synchronized void paint( Graphics g )
    {
    
    // Zeichnen (abhängig von Stage_)
    switch ( stage_ )
        {
        // Draws the background and the selection screen, then one of two highlights at a fixed
        // position according to first_selected_.
        case 0:
        	// Man/Woman-Auswahl
            g.drawImage(bg_image_, 0, 0, Graphics.TOP | Graphics.LEFT );
            g.drawImage(select_image_[0], 0, 0, Graphics.TOP | Graphics.LEFT);
            if ( first_selected_ )
                g.drawImage(select_image_[1], 52, 67, Graphics.TOP | Graphics.LEFT );
            else
                g.drawImage(select_image_[2], 27 , 101, Graphics.TOP | Graphics.LEFT );
                
            break;
        
        // Stage values other than 0-2 have no case and draw nothing.
        case 1:
        	// Röntgenbild
            scanAnimation(g);
            
            break;
        
        case 2:
        	// Ergebnis
            result(g);
            
            break;
        }
    }
		
  /**
   * Stage 1 has no case, so keys are ignored while the scan runs.
   */
  protected void keyPressed(int keyCode)
    {
  // Tastatureingaben
	  
    switch ( stage_ )
      {
      case 0:  
       
       // UP and DOWN both toggle, because there are only two choices.
       if ( (getGameAction(keyCode) == UP) || (getGameAction(keyCode) == DOWN) )
         first_selected_ = ! first_selected_;
       
       // FIRE / F1 drcken
       if ( (getGameAction(keyCode) == FIRE)	|| (keyCode == -6) )
         nextStage();
       
       repaint();
       break;
            
      case 2:
                 
      // Quit
       if ( keyCode == 21 ) 
       {
    	// The animation thread is stopped before the parent drops this canvas, so run() leaves its
    	// loop on its next check.
    	stopAnimation();
     	parent_.back();
       }
            
       // New
       if ( keyCode == 22 ) 
       {
      	// Starts a new round: the thread stops, reset() returns to stage 0 with the selection
      	// images reloaded, and fresh players replace the old ones.
      	stopAnimation();
      	reset();
      	initSounds();
        repaint();
       }
            
       break;
      }
    }
		
  protected void keyRepeated(int keyCode)
    {
    // Tastatureingaben2
    }
		
  protected void keyReleased(int keyCode)
    {
    // Tastatureingaben3
    }

  /**
   * Called only from nextStage() on entering stage 1; the thread keeps running through stage 2
   * until stopAnimation().
   */
  void startAnimation()
    {
    // Animationsthread starten
    animation_thread_ = new Thread(this);
    animation_thread_.start();
    }
    
  /**
   * Only clears the field; run() notices on its next loop check, which can be up to one tick
   * later.
   */
  void stopAnimation()
    {
    // Animationsthread stoppen
    animation_thread_ = null;
    }
		
  /**
   * Each pass calls tick() and then waits the rest of the tick; a second startAnimation() replaces
   * the field, so any older thread also leaves its loop.
   */
  public void run()
    {
  // thread
  
 
    Thread my_thread = Thread.currentThread();
       
    try
      {
        while (my_thread == animation_thread_)
         {
          long start_time = System.currentTimeMillis();
          tick();
          long delta = System.currentTimeMillis() - start_time;
          // Worked example: with ms_per_tick_ 100 and a tick taking 30 ms, the thread waits 70 ms;
          // a tick taking 100 ms or more gets no wait at all.
          if (delta < ms_per_tick_)
            {
            // wait() needs the monitor and releases it while waiting, so paint() and key handling
            // are not blocked during the pause.
            synchronized(this)
              {
              this.wait(ms_per_tick_ - delta);
              }
            }
        }
     }
        
     catch(InterruptedException e)
     {
     }
	}
    
 /**
  * Synchronized with paint(), so a repaint never sees a half-updated state; nextStage() called
  * from here loads images while the lock is held.
  */
 private synchronized void tick()
    {
   
  // ra-Takt
    switch ( stage_ )
        {
        case 1:
        // Röntgen-Animation
          draw_displays_ = ! draw_displays_;
          
          // nach 9 Sec sind wir fertig
          if ( (total_scan_timestamp_ + 9000 ) < System.currentTimeMillis() )
            nextStage();
          else if ( (scan_timestamp_+2000) < System.currentTimeMillis() )
            {
            // alle 2 sec anderer Körperteil
            scan_timestamp_ = System.currentTimeMillis();
            
            // Cycles 0, 1, 2, 0; each switch also hides any flicker in progress.
            scan_position_ = (scan_position_+1)%3;
            draw_flicker_ = false;
          } else
              
            if ( draw_flicker_ )
            {
            // evtl. Aufblitzen des Schlittens
            flicker_count_++;
            // The count runs 1, 2 and then resets, so a flicker stays visible for two ticks.
            if ( flicker_count_ == 2 )
              {
              flicker_count_ = 0;
              draw_flicker_ = false;
            }
          } else
              
            {
            // in 10% der Fälle
            if ( ( Math.abs(rnd_.nextInt()) % 10 ) == 1 )
                draw_flicker_ = true;
            }
          
                    
          break;
            
        case 2:
        // Ergebnis
          animation_first_ = ! animation_first_;
          
          if ( result_ == 2 )
            // Phhhh rausziehen
            phhh_x_--;
          
          // Times are relative to twinker_timestamp_: below 1000 ms the flag is true, above 3000
          // ms it is true again, and in between result 3 sets it false while result 0 keeps the
          // value from the first second. Example: at 1500 ms result 3 has false, result 0 still
          // true.
          if (  ( result_ == 3 ) || ( result_ == 0 ) )
          {
          long time = System.currentTimeMillis();
          
          // Twinker-, bzw. Fuck U-Timer
          if (time < ( twinker_timestamp_ + 1000 ) )
            // ersten Sec: verdeckte Augen
            draw_open_ = true;
          else 
          	{
	          if (time > ( twinker_timestamp_ + 3000 ) )
	        	  // dann wieder verdeckt
	        	  draw_open_ = true;
	          else if ( result_ == 3 )
	        	  // 2-3 Sec.: Augen auf (bei result_ 3)
	        	  draw_open_ = false;
          	}
          }
          
          // animation_count_ geht bis 8, ab 5 Endbild
          if ( ( result_ == 1 ) && ( animation_count_ < 8 ) )
        	  animation_count_++;
          
          break;	
        }
   
    // Requests a repaint on every tick, whatever the stage.
    repaint();
    }
    
/**
 * Changes only the live wait length; getMSPerTick() still returns the standard value.
 */
public void setMSPerTick ( int ms_per_tick )
    {
    // Zeitdifferenz einstellen
    ms_per_tick_ = ms_per_tick;
    }
    
public int getMSPerTick ( )
    {
    return standard_ms_per_tick_;
    }
    
 /**
  * Resets only the state used from stage 0 onward; result_, phhh_x_ and the timestamps are set
  * again by nextStage(). The thread and the players are left as they are.
  */
 public void reset ( )
    {
    // Initialisiere neue Simulation
    flicker_count_ = 0;
    stage_ = 0;		// Auswahlscreen
    scan_position_ = 0;
    animation_count_ = 0;
    first_selected_ = true;
    draw_displays_ = false;
    draw_flicker_ = false;
    animation_first_ = true;
    draw_ignore_ = true;

    // Every static image is released before the selection images are loaded again.
    unloadImages();
    loadImages();			// Grafiken neu laden
    }

  /**
   * Sound index: 0 slap, 1 pissoff, 2 ignore, 3 smile, 4 kiss, 5 sex, the same numbering as
   * result_. Other values only stop the current sound. Nothing happens while sound is off.
   */
  public void playSound( int sound)
  {
  
    if ( sound_on_ == false )
    	return;
	
	try
    {
	stopSound();
	
	switch ( sound  )
	{
	case 0: slap_sound_.prefetch();
		    slap_sound_.start(); 
		    break;
	case 1: pissoff_sound_.prefetch();
		    pissoff_sound_.start(); 
		    break;
	case 2: ignore_sound_.prefetch();
		    ignore_sound_.start();
		    break;
	case 3: smile_sound_.prefetch();
		    smile_sound_.start(); 
		    break;
	case 4: kiss_sound_.prefetch();
		    kiss_sound_.start(); 
		    break;
	case 5: sex_sound_.prefetch();
		    sex_sound_.start(); 
		    break;
	}
    } 
    catch ( MediaException e ) {
     System.out.println("Fehler @ playSound!");      
    } 
   	    	
  }
  
  /**
   * Stops each player in turn; a MediaException from one skips the remaining stop calls.
   */
  private void stopSound()
  {
	if ( sound_on_ == false )
	    	return;
	  
	try
	{
	slap_sound_.stop();
	ignore_sound_.stop();
	pissoff_sound_.stop(); 
	smile_sound_.stop(); 
	kiss_sound_.stop(); 
	sex_sound_.stop();
	}
    catch ( MediaException e ) {
     System.out.println("Fehler @ stopSound");      
    } 
  }
  
 /**
  * Read by playSound() and stopSound(); set by the MIDlet before reset().
  */
 public void setSound( boolean sound_on )
    {
    // An/Ausschalten
    sound_on_ = sound_on;
    }
   
 /**
  * Not synchronized itself; it is called from keyPressed() in stage 0 and from tick() in stage 1,
  * where the lock is already held. stage_ is raised before the switch, so the case matches the new
  * stage.
  */
 public void nextStage ( )
    {
    // "Next state"
    stage_++;
    switch( stage_ )
        {
        case 1:
        // Images für Röntgen
            unloadImages();
            loadScanImages();
            // Both timers start together: one for the 2 s part switches, one for the 9 s end of
            // the scan.
            scan_timestamp_ = System.currentTimeMillis();
            total_scan_timestamp_ = System.currentTimeMillis();
            startAnimation();
            break;			
        case 2:
        // Images für Ergebnis
            unloadImages();
            // The same number selects the images, the drawing case and the sound.
            result_ = Math.abs(rnd_.nextInt()) % 6;	// Ergebnis ermitteln (0-5)
            loadResultImages( result_ );
            phhh_x_ = 25;
            playSound( result_ );
            // Starts the eye timing that tick() uses for results 0 and 3.
            twinker_timestamp_ = System.currentTimeMillis();
            break;			
        }
      
    }

 /**
  * Draws from back to front: background, machine, figure, blinking displays, the x-ray of the
  * current part, and the flicker on top.
  */
 public void scanAnimation ( Graphics g )
    {
    // Röntgen*whg*
  
    // Hintergrund
    g.drawImage(bg_image_, 0, 0, Graphics.TOP | Graphics.LEFT );
    
    // Schlitten zum Röntgen
    g.drawImage(scan_machine_image_, 78, 2 , Graphics.TOP | Graphics.LEFT );
    
    if ( first_selected_ )
      g.drawImage(scan_male_image_, 8, 16, Graphics.TOP | Graphics.LEFT );
    else
      g.drawImage(scan_female_image_,18, 11, Graphics.TOP | Graphics.LEFT ); 
      
    if ( draw_displays_ )
      g.drawImage(scan_displays_image_, 112, 29 , Graphics.TOP | Graphics.LEFT );
    
    // morphing x-rays    
    // Körperteil abhängig von Position
    int y_positions[], flicker_positions[];
    // Column of xray_images_: 1 for the male images, 0 for the female ones, as filled by
    // loadScanImages().
    int template;
    
    if ( first_selected_ )
      {
      y_positions = male_y_positions_; 
      flicker_positions = male_flicker_positions_;
      template = 1;
      }
    else 
      {
      y_positions = female_y_positions_; 
      flicker_positions = female_flicker_positions_;
      template = 0;
      }
      
  // Each case draws the x-ray of one body part; the flicker sits 6 px right of the x-ray image at
  // that part's flicker y.
  switch ( scan_position_ )
    {
    case 0:
			g.drawImage(xray_images_[0][template], 24, y_positions[0], Graphics.TOP | Graphics.LEFT );
			
			if ( draw_flicker_ )
				g.drawImage(flicker_image_, 30 , flicker_positions[0], Graphics.TOP | Graphics.LEFT );
			break;
		
		case 1:		
			g.drawImage(xray_images_[1][template], 25, y_positions[1], Graphics.TOP | Graphics.LEFT );
			
			if ( draw_flicker_ )
				g.drawImage(flicker_image_, 31 , flicker_positions[1], Graphics.TOP | Graphics.LEFT );
			break;
		
		case 2:			
			g.drawImage(xray_images_[2][template], 24, y_positions[2], Graphics.TOP | Graphics.LEFT );
			
			if ( draw_flicker_ )
				g.drawImage(flicker_image_, 30 , flicker_positions[2], Graphics.TOP | Graphics.LEFT );
			break;
		}
    }
    
 /**
  * Draws the scene for result_ from the images that loadResultImages() filled for it, then the two
  * soft-key labels on top for every result.
  */
 public void result ( Graphics g )
    {
    // Bildausschnitte zum Ergebnis
    switch ( result_ )
        {
        // bg_image_ holds the bg3 image here, because loadResultImages() puts it into that field
        // for result 0.
        case 0:
        // "Fuck you"
            g.drawImage(bg_image_, 0, 0, Graphics.TOP | Graphics.LEFT );

            g.drawImage(female_result_images_[0], 36, 90 , Graphics.TOP | Graphics.LEFT );
            
            if ( draw_open_ )
            	g.drawImage(female_result_images_[1], 68, 38, Graphics.TOP | Graphics.LEFT );			
            break;
        
        case 1:
        // Abgewiesen, 'Zieh Leine'
        
        	// Hintergrund
        	g.drawImage(bg_image_, 0, 0, Graphics.TOP | Graphics.LEFT );
        
        // While draw_ignore_ is true the arm animation runs; afterwards the end pose stays on
        // screen with the overlay blinking every other tick.
        if ( ! draw_ignore_ ) 
        	{
        	if ( first_selected_ )
        	{
        		// Mann mit Beinen
           	    g.drawImage(male_result_images_[5], 109, 38 , Graphics.TOP | Graphics.LEFT );
           	    g.drawImage(male_result_images_[4], 6, 94 , Graphics.TOP | Graphics.LEFT );       
        	} else 
        	{
        		// Frau mit Beinen
        		g.drawImage(female_result_images_[5], 96, 40 , Graphics.TOP | Graphics.LEFT );
        		g.drawImage(female_result_images_[4], 7, 90 , Graphics.TOP | Graphics.LEFT );
        	}
        		
            // Ziehleine
            if ( animation_first_ )
             g.drawImage(pissoff_image_, 6, 2 , Graphics.TOP | Graphics.LEFT );
            
            } else
        	{
        		if ( first_selected_ )
                {
        		 // Mann ohne Beine
                 g.drawImage(male_result_images_[5], 109, 38 , Graphics.TOP | Graphics.LEFT );
                
                 // Frames follow animation_count_. With 100 ms ticks, frame [3] appears about 0.3
                 // s in and frame [4] about 0.5 s in; drawing frame [4] clears draw_ignore_, so
                 // counts 7 and 8 are handled by the other branch.
                 switch ( animation_count_ )
                 {
                 	case 0:
					case 1:
					case 2:
					 g.drawImage(male_result_images_[2], 80, 94, Graphics.TOP | Graphics.LEFT );
					 break;
				
					case 3:
					case 4:
					 g.drawImage(male_result_images_[3], 47, 89, Graphics.TOP | Graphics.LEFT );
					 break;
					
					case 5:
					case 6:
					 g.drawImage(male_result_images_[4], 6, 94 , Graphics.TOP | Graphics.LEFT );
					 draw_ignore_ = false;
					 break;
					
                 }
                
                	} else
               		{
                		// Frau ohne Beine
                		g.drawImage(female_result_images_[5], 96, 40 , Graphics.TOP | Graphics.LEFT );
               		 
                         switch ( animation_count_ )
                         {
                                case 0:
                                case 1:
                                case 2:
                                 g.drawImage(female_result_images_[2], 70, 90 , Graphics.TOP | Graphics.LEFT );
                                 break;
                            
                                case 3:
                                case 4:
                                 g.drawImage(female_result_images_[3], 30, 83 , Graphics.TOP | Graphics.LEFT );
                                 break;
                                
                                case 5:
                                case 6:
                                 g.drawImage(female_result_images_[4], 7, 90, Graphics.TOP | Graphics.LEFT );
                                 
                                 draw_ignore_ = false;
                                 break;
                                
                         }
                		}
            	
            
            // Ziehleine
            if ( animation_first_ )
            	g.drawImage(pissoff_image_, 6, 2,  Graphics.TOP | Graphics.LEFT );
            
            }
            
           break;
        
        case 2:
        // Phhh
        	// Hintergrund
            g.drawImage(bg_image_, 0, 0, Graphics.TOP | Graphics.LEFT );
            
            // Uses the same back and first arm frame as result 1, plus the text image at phhh_x_,
            // which moves left one pixel per tick.
            if ( first_selected_ )
            {
            // Mann
               g.drawImage(male_result_images_[5], 109, 38, Graphics.TOP | Graphics.LEFT );
               g.drawImage(male_result_images_[2], 80, 94, Graphics.TOP | Graphics.LEFT );
              } else 
              	{
				// Frau
				g.drawImage(female_result_images_[5], 96, 40, Graphics.TOP | Graphics.LEFT );
				g.drawImage(female_result_images_[2], 70, 90, Graphics.TOP | Graphics.LEFT );
				}
              
              // Schriftzug fliegt links raus
              g.drawImage(phh_image_, phhh_x_, 52, Graphics.TOP | Graphics.LEFT );
              break;
          
          case 3:
        // berücksichtigt Twinkern
        
        	// Hintergrund
            g.drawImage(bg_image_, 0, 0, Graphics.TOP | Graphics.LEFT );
        
            // The overlay image [7] is drawn only while draw_open_ is false, which for this result
            // is between 1 and 3 s after the result appears.
            if ( first_selected_ )
               {
        	   // Mann
        	   
        	   // Hintergrundbild
               g.drawImage(male_result_images_[6], 0, 9,  Graphics.TOP | Graphics.LEFT );
               
               // offene Augen
               if ( ! draw_open_ )
            	   g.drawImage(male_result_images_[7], 90, 55,  Graphics.TOP | Graphics.LEFT );
               
             }else 
               {
        	   // Frau
        	   
        	   // Hintergrundbild
            	g.drawImage(female_result_images_[6], 23, 10,  Graphics.TOP | Graphics.LEFT );
               
               // offene Augen
               if ( draw_open_ ==false)
                   g.drawImage(female_result_images_[7], 69, 54,  Graphics.TOP | Graphics.LEFT );
               }
             break;	
        
        // Results 4 and 5 use bg2_image_, the only results that load it.
        case 4:
        // Beschnabelungsbild 
        	// Hintergrund2
            g.drawImage(bg2_image_, 0, 0, Graphics.TOP | Graphics.LEFT );
            g.drawImage(kiss_image_, 8, 31, Graphics.TOP | Graphics.LEFT );
            break;	
        
        case 5:
        // Bumsbild
        	// Hintergrund2
            g.drawImage(bg2_image_, 0, 0, Graphics.TOP | Graphics.LEFT );
            
            // Alternates the two frames on every tick.
            if ( animation_first_ )
                g.drawImage(sex_images_[0], 0, 69, Graphics.TOP | Graphics.LEFT );
            else
            	g.drawImage(sex_images_[1], 0, 69, Graphics.TOP | Graphics.LEFT );
            
            break;	
       }
   
     // Softkeys
     g.setColor(0xFFFFFF);
     
    // Labels are anchored 5 px in from the left and right edges and 2 px above the bottom, so they
    // follow the full-screen canvas size.
    g.drawString("Quit", 5, getHeight() - 2, Graphics.LEFT | Graphics.BOTTOM );
    g.drawString("New", getWidth() - 5 , getHeight() - 2, Graphics.RIGHT | Graphics.BOTTOM );		
    }
    
 /**
  * Loads the selection-screen images. An IOException skips the rest, and slots not yet loaded keep
  * their previous value, null after unloadImages().
  */
 public void loadImages ( )
    {
    // Starts Bilder für Auswahlscreen
    try
    {
    bg_image_ = Image.createImage("/bg1.png");
    select_image_[0] = Image.createImage("/scan_select.png");
    select_image_[1] = Image.createImage("/scan_select1.png");
    select_image_[2] = Image.createImage("/scan_select2.png");
   } catch ( IOException e)
    {
    System.out.println("Fehler beim Laden der Bilder.");
    } 
 
   }
    
 public void loadScanImages ( )
    {
    // Bilder für Röntgenbild
    try
    {
              
    bg_image_ = Image.createImage("/bg1.png");
    scan_machine_image_ = Image.createImage("/scan_machine.png");
    scan_male_image_ = Image.createImage("/scan_male.png");
    scan_female_image_ = Image.createImage("/scan_female.png");
    scan_displays_image_ = Image.createImage("/scan_displays.png");
    flicker_image_ = Image.createImage("/scan_xrayflicker.png");
              
    // Files are numbered 1-3 for parts 0-2; female images go into column 0, male images into
    // column 1.
    for (int j = 0; j < 3; j++ )
       {
       xray_images_[j][0] = Image.createImage("/scan_female_xray" + (j+1) + ".png");
       xray_images_[j][1] = Image.createImage("/scan_male_xray" + (j+1) + ".png");
      
       }

    } catch ( IOException e)
    {
    System.out.println("Fehler beim Laden der Bilder.");
    } 
    }
    
 /**
  * Loads only the slots that result index draws; result 0 puts bg3 into bg_image_, and results 4
  * and 5 use bg2_image_ instead.
  */
 public void loadResultImages ( int index )
    {
    // Bilder für Resultat "index" laden
    try
    {
    switch ( index )
        {
        case 0:
            bg_image_ = Image.createImage("/bg3.png");
            female_result_images_[0] = Image.createImage("/result_fucku1.png");
            female_result_images_[1] = Image.createImage("/result_fucku2.png");
            break;		
        case 1:
            bg_image_ = Image.createImage("/bg1.png");
            male_result_images_[2] = Image.createImage("/result_male_arm1.png");
            male_result_images_[3] = Image.createImage("/result_male_arm2.png");
            male_result_images_[4] = Image.createImage("/result_male_arm3.png");
            male_result_images_[5] = Image.createImage("/result_male_back.png");
            
            female_result_images_[2] = Image.createImage("/result_female_arm1.png");
            female_result_images_[3] = Image.createImage("/result_female_arm2.png");
            female_result_images_[4] = Image.createImage("/result_female_arm3.png");
            female_result_images_[5] = Image.createImage("/result_female_back.png");
            
            pissoff_image_ = Image.createImage("/result_pissoff.png");

            break;		
        case 2:
            bg_image_ = Image.createImage("/bg1.png");
            male_result_images_[5] = Image.createImage("/result_male_back.png");
            male_result_images_[2] = Image.createImage("/result_male_arm1.png");
            
            female_result_images_[5] = Image.createImage("/result_female_back.png");
            female_result_images_[2] = Image.createImage("/result_female_arm1.png");
            
            phh_image_ = Image.createImage("/result_phhh.png");
            break;		
        case 3:
            bg_image_ = Image.createImage("/bg1.png");
            
            male_result_images_[6] = Image.createImage("/result_male_twinker1.png");
            male_result_images_[7] = Image.createImage("/result_male_twinker2.png");
            
            female_result_images_[6] = Image.createImage("/result_female_twinker1.png");
            female_result_images_[7] = Image.createImage("/result_female_twinker2.png");
            break;		
        case 4:
            bg2_image_ = Image.createImage("/bg2.png");
            kiss_image_ = Image.createImage("/result_kiss.png");
            break;		
        case 5:    
            bg2_image_ = Image.createImage("/bg2.png");
            sex_images_[0] = Image.createImage("/result_sex1.png");
            sex_images_[1] = Image.createImage("/result_sex2.png");
            break;
        }
   } catch ( IOException e)
    {
    System.out.println("Fehler beim Laden der Bilder.");
    } 
    }
    
  /**
   * Nulls every static image reference so the images can be garbage collected; since the fields
   * are static, this affects every instance.
   */
  public void unloadImages ( )
    {
    // Referenz von Bildern löst
    bg_image_ = null;
    bg2_image_ = null;
    bg3_image_ = null;
    
    select_image_[0] = null;
    select_image_[1] = null;
    select_image_[2] = null;
    scan_machine_image_ = null;
    scan_male_image_ = null;
    scan_female_image_ = null;
    scan_displays_image_ = null;
    flicker_image_ = null;
    for (int j = 0; j < 3; j++ )
       {
       xray_images_[j][0] = null;
       xray_images_[j][1] = null;
       }
    
    male_result_images_[0] = null; male_result_images_[1] = null; male_result_images_[2] = null; male_result_images_[3] = null;
    male_result_images_[4] = null; male_result_images_[5] = null; male_result_images_[6] = null; male_result_images_[7] = null;
    
    female_result_images_[0] = null; female_result_images_[1] = null; female_result_images_[2] = null; female_result_images_[3] = null;
    female_result_images_[4] = null; female_result_images_[5] = null; female_result_images_[6] = null; female_result_images_[7] = null;
    sex_images_[0] = null;
    sex_images_[1] = null;
    
    pissoff_image_ = null;
    kiss_image_ = null;
    phh_image_ = null;
    }
    }
