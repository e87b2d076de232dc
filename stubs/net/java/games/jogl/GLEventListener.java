// Stand-in for the old JOGL API's GLEventListener; GLCanvas hands JOGL 2.6's calls on to it.
package net.java.games.jogl;

public interface GLEventListener {
    void init(GLDrawable drawable);

    void display(GLDrawable drawable);

    void reshape(GLDrawable drawable, int x, int y, int width, int height);
}
