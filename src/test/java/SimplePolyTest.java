/*
 * Tests SimplePoly by driving a real frame on the event thread and checking its fields and the
 * pixels it paints. Each test sets sp, then press sends mouse presses through dispatchEvent, and
 * paint renders the frame into an off-screen image. rgb and contains read colours from that image,
 * and dispose closes every frame after each test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Runs the real SimplePoly frame under the display: clicks are pressed into it through
 * dispatchEvent, so the listener the constructor registers is what handles them.
 */
public class SimplePolyTest
{
    /**
     * Colours are 0xRRGGBB without alpha, to match what rgb returns.
     */
    static final int RED = 0xFF0000, BLUE = 0x0000FF, BLACK = 0x000000;

    /**
     * press and paint both read this, so every test must assign it before calling either.
     */
    SimplePoly sp;

    static
    {
        // MouseEvent is initialised here, before any window shows: initialised first on the test
        // thread, it can deadlock with the toolkit thread making one for the pointer over a frame.
        MouseEvent.getMouseModifiersText(0);
    }

    /**
     * Disposing every frame after each test keeps windows from building up between tests.
     */
    @After
    public void dispose() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> { for (Frame f : Frame.getFrames()) f.dispose(); });
    }

    /**
     * Takes x,y pairs, so an odd count throws on xy[i+1]. invokeAndWait makes each press finish
     * before the next one is sent or any assertion runs.
     */
    void press(int button, int... xy) throws Exception
    {
        for (int i=0; i<xy.length; i+=2)
        {
            MouseEvent ev = new MouseEvent(sp, MouseEvent.MOUSE_PRESSED, 0, 0, xy[i], xy[i+1], 1, false, button);
            SwingUtilities.invokeAndWait(() -> sp.dispatchEvent(ev));
        }
    }

    BufferedImage paint() throws Exception
    {
        // The image has the frame's own size, so coordinates in the tests are frame coordinates.
        BufferedImage img = new BufferedImage(sp.getWidth(), sp.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> sp.paint(img.getGraphics()));
        return img;
    }

    static int rgb(BufferedImage img, int x, int y)
    {
        // getRGB puts alpha in the top byte, and the mask drops it so results compare equal to the
        // 0xRRGGBB constants.
        return img.getRGB(x, y) & 0xFFFFFF;
    }

    static boolean contains(BufferedImage img, int colour)
    {
        return contains(img, colour, 0, 0, img.getWidth(), img.getHeight());
    }

    /**
     * Scans the half-open box from x0 to x0+w and from y0 to y0+h, and stops at the first pixel
     * that matches.
     */
    static boolean contains(BufferedImage img, int colour, int x0, int y0, int w, int h)
    {
        for (int y=y0; y<y0+h; y++)
            for (int x=x0; x<x0+w; x++)
                if (rgb(img, x, y) == colour) return true;
        return false;
    }

    @Test
    public void mainOpensThePaleYellowWindowCentredOnThreeQuartersOfTheScreen() throws Exception
    {
        SimplePoly.main(new String[0]);
        for (Frame f : Frame.getFrames())
            if (f instanceof SimplePoly) sp = (SimplePoly) f;
        Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
        assertEquals("Simple Polygon", sp.getTitle());
        assertTrue(sp.isVisible());
        assertEquals(JFrame.EXIT_ON_CLOSE, sp.getDefaultCloseOperation());
        // Three quarters of each side, placed at one eighth, leaves equal margins. On a 1920x1080
        // screen that gives 1440x810 at (240,135).
        assertEquals(new Dimension(3*scr.width/4, 3*scr.height/4), sp.getSize());
        assertEquals(new Point(scr.width/8, scr.height/8), sp.getLocation());
        assertEquals(new Color(0xFFFFCC), sp.getContentPane().getBackground());
    }

    @Test
    public void leftClicksDrawThePolygonSortedByAngleAroundTheFirstThree() throws Exception
    {
        sp = new SimplePoly();
        press(MouseEvent.BUTTON1, 100,100, 300,100, 200,300, 300,250, 100,250);
        // The first three points average to (600/3, 500/3) = (200, 166.67), which truncates to
        // 166.
        assertEquals(new Point(200, 166), sp.origin);
        assertArrayEquals(new Point[] { new Point(100,100), new Point(300,100), new Point(300,250),
                                        new Point(200,300), new Point(100,250) }, sp.pointArray);
        BufferedImage img = paint();
        assertEquals(BLUE, rgb(img, 200, 100));     // Edge from point 1 to point 2
        assertEquals(BLUE, rgb(img, 100, 175));     // Closing edge from point 5 back to point 1
        assertEquals(RED, rgb(img, 299, 101));      // Point 2
        assertEquals(BLACK, rgb(img, 200, 166));    // Origin
        // Looks in the box x 301..315, y 85..101, just right of and above point 2.
        assertTrue(contains(img, BLACK, 301, 85, 15, 17));  // Number of point 2
    }

    @Test
    public void twoClicksDrawNoPolygon() throws Exception
    {
        sp = new SimplePoly();
        press(MouseEvent.BUTTON1, 100,100, 300,100);
        BufferedImage img = paint();
        assertEquals(RED, rgb(img, 100, 100));
        // With only two points, no edges (blue) or origin (black) should be drawn.
        assertFalse(contains(img, BLUE));
        assertFalse(contains(img, BLACK));
    }

    @Test
    public void rightClickClearsEverything() throws Exception
    {
        sp = new SimplePoly();
        press(MouseEvent.BUTTON1, 100,100, 300,100, 200,300);
        press(MouseEvent.BUTTON3, 150,150);
        assertTrue(sp.points.isEmpty());
        BufferedImage img = paint();
        assertFalse(contains(img, RED));
        assertFalse(contains(img, BLUE));
    }

    @Test
    public void pointsOnOneRayComeNearestFirst() throws Exception
    {
        sp = new SimplePoly();
        press(MouseEvent.BUTTON1, 100,100, 300,100, 200,300, 400,166, 300,166);
        // Both points lie at angle zero from the origin (200,166), so the nearer one, 100 away,
        // must come before the one 200 away.
        assertEquals(new Point(300,166), sp.pointArray[2]);
        assertEquals(new Point(400,166), sp.pointArray[3]);
    }
}
