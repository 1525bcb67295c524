import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JFrame;

/**
 * The SimplePoly class constructs a simple polygon from the points 
 * the user clicks with the left mouse button. Mistakes are erased
 * with the right mouse button. For the polygon to be simple, there
 * should be a point inside the polygon based on which the correct
 * polygon can be constructed.
 */

public class SimplePoly extends JFrame implements MouseListener
{
    ArrayList<Point> points = new ArrayList<Point>();   // The polygon control points clicked by the user.
    Point[] pointArray;             // Array used for storing the polygon's control points sorted by angle.
    Point origin = new Point();     // The origin of the coordinate system that is used for sorting
                                    // the polygon's points by angle

    public static void main(String[] args){  //Main method
        SimplePoly sp = new SimplePoly();
        sp.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    public SimplePoly()
    {
        // The window is 3/4 of the screen and centred, e.g. a 1920-wide screen gives width 1440 at
        // x = 240.
        Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
        int sx = scr.width;
        int sy = scr.height;
        setSize(3*sx/4, 3*sy/4);
        setLocation(sx/8, sy/8);
        setTitle("Simple Polygon");
        getContentPane().setBackground(new Color(0xFFFFCC));    // Pale yellow in Hex
        addMouseListener(this);  // To trigger the MouseListener when mouse is pressed...
        setVisible(true);
    }

    // The mousePressed method listens for the left and right mouse button presses.
    // Left mouse button press causes a point to be added to the points array list
    // and the program recalculates and constructs the polygon boundary path.
    // Right mouse button press causes the points array list to be cleared.

    @Override
    public void mousePressed(MouseEvent ev)
    {
        if (ev.getButton()==MouseEvent.BUTTON1)  // Left mouse button
        {
            points.add(new Point(ev.getX(), ev.getY()));   // Add control point to ArrayList of control points.
            constructPoly();
            repaint();
        }
        else if (ev.getButton()==MouseEvent.BUTTON3)         // Right mouse button
        {
            // pointArray keeps its old contents, but paint never reads it while fewer than three
            // points remain.
            points.clear();     // Start over...
            repaint();
        }
    }

    public void constructPoly()
    {
        // We cannot use the ArrayList directly since the library 
        // function Arrays.sort only works on arrays.
        pointArray = points.toArray(new Point[points.size()]);
        // pointArray is reassigned before this return, so with fewer than three points it holds
        // only those points; paint checks points.size() first and never reads it then.
        if (pointArray.length < 3) return;   // To avoid error index out of bounds...

        // We want the first three points in the new array be used for 
        // calculating the origin.
        origin.x = (pointArray[0].x + pointArray[1].x + pointArray[2].x)/3;
        origin.y = (pointArray[0].y + pointArray[1].y + pointArray[2].y)/3;

        // Below is a total-ordering comparator comparing the input points first
        // by angle and if the angle of two points is the same, by distance
        // from the origin.
        Comparator cmp = new Comparator<Point>()
        {
            public int compare(Point p1, Point p2)
            {
                // atan2 returns angles in (-pi, pi]. Screen y grows downward, so increasing angle
                // runs clockwise on screen.
                double a1 = Math.atan2(p1.y-origin.y,p1.x-origin.x); // Compute angle from the origin to p1
                double a2 = Math.atan2(p2.y-origin.y,p2.x-origin.x); // Compute angle from the origin to p2
                if (a1 < a2) return -1; 
                else if (a1 > a2) return 1;
                else  // a1 == a2, we compare the distance from p1 and p2 from the origin.
                {
                    // Squared distances are enough to order points on the same ray, so no square
                    // root is needed.
                    double d1 = (p1.x-origin.x) * (p1.x-origin.x) + (p1.y-origin.y) * (p1.y-origin.y);  // d1 = distance^2
                    double d2 = (p2.x-origin.x) * (p2.x-origin.x) + (p2.y-origin.y) * (p2.y-origin.y);  // d2 = distance^2
                    // Points on the same ray from the origin are ordered nearest first. A point
                    // equal to the origin gets angle 0 and distance 0.
                    if (d1 < d2) return -1; 
                    else if (d1 > d2) return 1;
                    else return 0;
                }
            }
        };

        // Use the comparator to sort the point array based on angle.
        Arrays.sort(pointArray,cmp);   
    }

    /**
     * Required by MouseListener; only presses are handled.
     */
    @Override
    public void mouseClicked(MouseEvent ev) {}

    @Override
    public void mouseEntered(MouseEvent ev) {}

    @Override
    public void mouseExited(MouseEvent ev) {}

    @Override
    public void mouseReleased(MouseEvent ev) {}

    // Paint method draws the control points, draws the line 
    // segments between adjacent points for indicating the 
    // polygon's boundaries. The line segments are drawn as
    // indicator and therefore, the method simply draws line 
    // segments between consecutive points in the sorted
    // point array.

    @Override
    public void paint(Graphics g)
    {
        // Clears the previous frame; otherwise old edges would remain after a right click.
        super.paint(g);
        g.setColor(Color.red);

        // If there are too few points, they cannot form a polygon.
        if (points.size() < 3)
        {
            for (int i=0; i<points.size(); i++){
                Point p = points.get(i);
                g.fillRect(p.x-1, p.y-1, 3, 3);
            }
            return;
        }

        // If there are enough points, draw them in their sorted order.
        for (int i=0; i<pointArray.length; i++)  // Draw the control points
        {
            Point p = pointArray[i];
            // Colour is reset on every pass because drawString below leaves it black.
            g.setColor(Color.red); // Goal: Draw the points in red...
            g.fillRect(p.x-1, p.y-1, 3, 3);

            // Goal: Draw the number indicators in black.
            g.setColor(Color.black);
            // Indicate the order of the points:
            g.drawString((i+1)+"", p.x+1, p.y+1);  // Indicate the i'th point
        }

        // Polygon was constructed. Draw it...
        if (points.size() >= 3)
        {    
            // Still black from the loop above; an 8x8 dot centred on the origin.
            g.fillOval(origin.x-4, origin.y-4, 8, 8); // Draw the origin of the angle system
            g.setColor(Color.blue); // Draw the indicators for polygon boundary.
            Point p1 = pointArray[0]; 
            for (int i=1; i<pointArray.length; i++)  // Draw the edges between consecutive points
            {    
                Point p2 = pointArray[i];
                g.drawLine(p1.x,p1.y,p2.x,p2.y);
                p1 = p2;
            }

            // Draw the last edge too...
            g.drawLine(p1.x, p1.y, pointArray[0].x, pointArray[0].y);
        }
    }
}
