/**
 * Groups rapid presses of one key into a cycle and reports each press to the listener with its
 * position in that cycle. Each press raises sequence, calls onKeyCycle with the key and the new
 * sequence, and starts a thread that sleeps 800 ms. The cycle ends, with idle set and sequence
 * back at -1, when a different key is pressed, when cancel or commit is called, or when the last
 * pending timer expires. For example, pressing key 2 three times in quick succession reports
 * sequences 0, 1 and 2.
 */
public final class DebounceTimer implements Runnable
{
    private KeyCycleListener listener;
    private Thread thread;
    private boolean idle = true;
    /**
     * Held at -1 while idle, so the first press of a cycle reports 0.
     */
    private int sequence = -1;
    private int lastKey;
    private int pressCount = 0;    // Pending presses; only the last one's timeout resets the cycle
    
    
    
    public DebounceTimer(final KeyCycleListener listener)
    {
        if (listener == null)
        {
            throw new NullPointerException();
        }
        
        this.listener = listener;
    }
    
    
    /**
     * Returns true only if a cycle was active; timers already sleeping still wake and decrement
     * pressCount.
     */
    public final boolean cancel()
    {
        if (!this.idle)
        {
            this.sequence = -1;
            this.idle = true;
            
            return true;
        }
        
        return false;
    }
    
    
    public final boolean commit()
    {
        if (!this.idle)
        {
            this.resetState();
            
            return true;
        }
        
        return false;
    }
    
    
    public final boolean isIdle()
    {
        return this.idle;
    }
    
    
    public final synchronized void press(final int key)
    {
        // Pressing a different key ends the current cycle, so the new key starts again at sequence
        // 0.
        if ((!this.idle) && (this.lastKey != key))
        {
            this.resetState();
        }

        this.idle = false;
        ++this.sequence;
        this.lastKey = key;
        ++this.pressCount;
        // The listener runs on the pressing thread while this object's lock is held.
        this.listener.onKeyCycle(this.lastKey, this.sequence);
        (this.thread = new Thread(this)).start();
    }

    
    public final void run() 
    {
        try 
        {
            Thread.sleep(800);

            // Earlier timers see pressCount above 1 and only decrement it, so the cycle ends 800
            // ms after the final press. Presses and timers change pressCount one at a time.
            synchronized (this)
            {
                if ((this.pressCount == 1) && (!this.idle))
                {
                    this.resetState();
                }

                --this.pressCount;
            }
        }
        catch (final InterruptedException e) 
        {
        }
    }
    
    
    private void resetState()
    {
        this.idle = true;
        this.sequence = -1;
    }
}
