// Stand-in for the old JOGL API's Animator: JOGL 2.6's Animator, which redraws the canvas in a loop.
package net.java.games.jogl;

public class Animator extends com.jogamp.opengl.util.Animator {
    public Animator(GLCanvas canvas) {
        super(canvas);
    }
}
