/*
 * Drives canvas animation: once start() is called, a private Timer calls owner.tick() every 16 ms
 * after an 800 ms delay.
 */
import java.util.Timer;
import java.util.TimerTask;

public final class FrameTask extends TimerTask {
	private MainCanvas owner;
	private Timer timer;

	public FrameTask(MainCanvas canvas) {
		this.timer = new Timer();
		this.owner = canvas;
	}

	public final void start() {
		timer.schedule(this, 800L, 0x10L);
	}

	public final void run() {
		owner.tick();
	}

}
