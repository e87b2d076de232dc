// Stand-in for the old JOGL API's GL: the constants and calls Neuron2 uses, in their old forms,
// handed on to JOGL 2.6's GL2.
package net.java.games.jogl;

import com.jogamp.opengl.GL2;

public class GL {
    public static final int GL_COLOR_BUFFER_BIT = GL2.GL_COLOR_BUFFER_BIT;
    public static final int GL_DEPTH_BUFFER_BIT = GL2.GL_DEPTH_BUFFER_BIT;
    public static final int GL_LIGHT0 = GL2.GL_LIGHT0;
    public static final int GL_POSITION = GL2.GL_POSITION;
    public static final int GL_CULL_FACE = GL2.GL_CULL_FACE;
    public static final int GL_LIGHTING = GL2.GL_LIGHTING;
    public static final int GL_DEPTH_TEST = GL2.GL_DEPTH_TEST;
    public static final int GL_NORMALIZE = GL2.GL_NORMALIZE;
    public static final int GL_COMPILE = GL2.GL_COMPILE;
    public static final int GL_FRONT = GL2.GL_FRONT;
    public static final int GL_DIFFUSE = GL2.GL_DIFFUSE;
    public static final int GL_SMOOTH = GL2.GL_SMOOTH;
    public static final int GL_PROJECTION = GL2.GL_PROJECTION;
    public static final int GL_MODELVIEW = GL2.GL_MODELVIEW;
    public static final int GL_VENDOR = GL2.GL_VENDOR;
    public static final int GL_RENDERER = GL2.GL_RENDERER;
    public static final int GL_VERSION = GL2.GL_VERSION;

    private final GL2 gl;

    GL(GL2 gl) {
        this.gl = gl;
    }

    public void setSwapInterval(int interval) {
        gl.setSwapInterval(interval);
    }

    public boolean isFunctionAvailable(String name) {
        return gl.isFunctionAvailable(name);
    }

    public String glGetString(int name) {
        return gl.glGetString(name);
    }

    public void glEnable(int cap) {
        gl.glEnable(cap);
    }

    public void glClear(int mask) {
        gl.glClear(mask);
    }

    public void glLightfv(int light, int pname, float[] params) {
        gl.glLightfv(light, pname, params, 0);
    }

    public void glMaterialfv(int face, int pname, float[] params) {
        gl.glMaterialfv(face, pname, params, 0);
    }

    public void glShadeModel(int mode) {
        gl.glShadeModel(mode);
    }

    public int glGenLists(int range) {
        return gl.glGenLists(range);
    }

    public void glNewList(int list, int mode) {
        gl.glNewList(list, mode);
    }

    public void glEndList() {
        gl.glEndList();
    }

    public void glCallList(int list) {
        gl.glCallList(list);
    }

    public void glMatrixMode(int mode) {
        gl.glMatrixMode(mode);
    }

    public void glLoadIdentity() {
        gl.glLoadIdentity();
    }

    /**
     * Calls the core glLoadTransposeMatrixf rather than the ARB extension entry point that the old
     * API's method called.
     */
    public void glLoadTransposeMatrixfARB(float[] m) {
        gl.glLoadTransposeMatrixf(m, 0);
    }

    public void glFrustum(double left, double right, double bottom, double top, double zNear, double zFar) {
        gl.glFrustum(left, right, bottom, top, zNear, zFar);
    }

    public void glPushMatrix() {
        gl.glPushMatrix();
    }

    public void glPopMatrix() {
        gl.glPopMatrix();
    }

    public void glTranslatef(float x, float y, float z) {
        gl.glTranslatef(x, y, z);
    }

    public void glRotatef(float angle, float x, float y, float z) {
        gl.glRotatef(angle, x, y, z);
    }

    public void glScalef(float x, float y, float z) {
        gl.glScalef(x, y, z);
    }
}
