import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * What the top and bottom banners show (an image or a text) and where each one leads.
 */
final class AdPanel {
	Image topImage, defaultTopImage, bottomImage, defaultBottomImage;
	String topText = "", topTarget = "", bottomText = "", bottomTarget = "";

	/**
	 * Repaints the current canvas, so that the banners just fetched are drawn.
	 */
	final void update() {
		// Only a Canvas can be asked to repaint; while a Form or Alert is current, nothing is
		// done.
		Displayable current = MyMidlet.display.getCurrent();
		if (current instanceof Canvas) {
			((Canvas) current).repaint();
		}
	}
}
