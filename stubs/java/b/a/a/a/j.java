// Stand-in for outside code that can't be had: the fling listener of the image gesture helper d.
package b.a.a.a;

/**
 * Told the direction of each fling, "left" or "right".
 */
public interface j {
    void a(String direction);
}
