// Stand-in for the old JOGL API's GLDrawableFactory: makes the GLCanvas stand-in, a JOGL 2.6 canvas.
package net.java.games.jogl;

public class GLDrawableFactory {
    private static final GLDrawableFactory factory = new GLDrawableFactory();

    public static GLDrawableFactory getFactory() {
        return factory;
    }

    public GLCanvas createGLCanvas(GLCapabilities capabilities) {
        return new GLCanvas(capabilities);
    }
}
