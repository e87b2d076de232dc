import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.StreamTokenizer;

import jscheme.JScheme;

import net.java.games.jogl.Animator;
import net.java.games.jogl.GL;
import net.java.games.jogl.GLCanvas;
import net.java.games.jogl.GLCapabilities;
import net.java.games.jogl.GLDrawable;
import net.java.games.jogl.GLDrawableFactory;
import net.java.games.jogl.GLEventListener;
import net.java.games.jogl.util.GLUT;

/**
 * Acts as its own GL, mouse and key listener: init compiles one display list per (i, j, k) cell
 * from the data file, display draws only the lists of the selected (show_i, show_j) cell whose
 * showData entry is set, mouse drags rotate the scene, and key releases move or rescale the view
 * offset.
 */
public class Neuron2 implements GLEventListener, MouseListener, MouseMotionListener,
    KeyListener {
    
    /**
     * All setup happens in the constructor; main only creates the instance.
     */
    public static void main(String[] args) {
        new Neuron2();
    }
    
    /**
     * One static interpreter for the whole program; the constructor loads the control script into
     * it before calling into it.
     */
    private static JScheme js = new JScheme();
    /**
     * Select the one (i, j) cell whose lists display draws. Nothing in this class assigns them, so
     * they stay 0, 0 unless changed from outside.
     */
    public int show_i = 0, show_j = 0;
    /**
     * display draws list k only while entry k is true, and it reads only indices 0 to 9. All
     * entries start false, so no neuron lists appear until an entry is set.
     */
    public boolean[] showData = new boolean[]{false,false,false,false,false,false,false,false,false,false,false};
    
    public Neuron2() {
        Frame frame = new Frame("3D Neuron Demo");
        GLCanvas canvas = GLDrawableFactory.getFactory().createGLCanvas(new GLCapabilities());
        
        try{
            // A failed load is only printed and construction goes on, so the call below still
            // runs.
            js.load(new FileReader ("neuron-control.scm"));
        }
        catch (Exception e) {
                System.out.println("loading error: " + e);
        }
        
        // Runs the Scheme procedure make-controller with this instance as its argument, after the
        // script load so that the procedure can exist.
        js.call("make-controller",this);
        
        // From here on, init, reshape and display are called on this instance by the canvas.
        canvas.addGLEventListener(this);
        frame.add(canvas);
        frame.setSize(300, 300);
        // The Animator keeps calling display on the canvas until stopped; it starts only after the
        // frame is shown.
        final Animator animator = new Animator(canvas);
        frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Stop the animator on a separate thread, then exit
                    new Thread(new Runnable() {
                            public void run() {
                                animator.stop();
                                System.exit(0);
                            }
                    }).start();
                }
        }
        );
        
        frame.show();
        
        animator.start();
    }
    
    /**
     * Second renderer with the same listener roles. It builds lists only for i and j in 0..1,
     * selects records by their lowest base-36 digit, and turns key releases into one-frame flags
     * that move the modelview matrix directly.
     */
    static class GearRenderer implements GLEventListener, MouseListener, MouseMotionListener,KeyListener {        
        
        private float view_rotx = 20.0f, view_roty = 30.0f, view_rotz = 0.0f;
        /**
         * Sized 6 x 6 x 10, but init fills only the [0..1][0..1] cells.
         */
        private int[][][] neuronData = new int[6][6][10];
        private float angle = 0.0f;
        
        private int prevMouseX, prevMouseY;
        private boolean mouseRButtonDown = false;
        float h;
        public void init(GLDrawable drawable) {            
            GL gl = drawable.getGL();
            System.err.println("INIT GL IS: " + gl.getClass().getName());
            
            // Turn vsyncing on
            gl.setSwapInterval(1);
            
            float lightPos[] = {5.0f, 5.0f, 10.0f, 0.0f};
            float red[] = {0.8f, 0.1f, 0.0f, 1.0f};
            float green[] = {0.0f, 0.8f, 0.2f, 1.0f};
            float blue[] = {0.2f, 0.2f, 1.0f, 1.0f};
            // Twelve colours cycling red, green, blue; only indices 0 to 9 are used, one per k
            // slot.
            float colorCode[][] = {red,green,blue,red,green,blue,
                red,green,blue,red,green,blue};

            // The fourth component 0 makes LIGHT0 a directional light shining from (5, 5, 10).
            gl.glLightfv(GL.GL_LIGHT0, GL.GL_POSITION, lightPos);
            gl.glEnable(GL.GL_CULL_FACE);
            gl.glEnable(GL.GL_LIGHTING);
            gl.glEnable(GL.GL_LIGHT0);
            gl.glEnable(GL.GL_DEPTH_TEST);
            // Builds 2 x 2 x 10 = 40 lists, and each call to neuron reads the whole data file
            // again.
            for(int i=0;i<2;i++)
                for(int j=0;j<2;j++)
                    for(int k=0;k<10;k++){
                        System.out.println("Generating list i="+i+", j="+j+", k="+k);
                        neuronData[i][j][k] = gl.glGenLists(1);
                        // GL_COMPILE only records commands, so the material call below is stored
                        // in the list and each list keeps its own colour.
                        gl.glNewList(neuronData[i][j][k], GL.GL_COMPILE);
                        gl.glMaterialfv(GL.GL_FRONT, GL.GL_DIFFUSE, colorCode[k]);
                        neuron(gl,i,j,k);
                        gl.glEndList();
                    }
            
            // display scales by 36 before drawing the wire cube; GL_NORMALIZE rescales normals to
            // unit length so lighting is unchanged by that scale.
            gl.glEnable(GL.GL_NORMALIZE);
            
            // Register mouse and key input with the GLDrawable
            drawable.addMouseListener(this);
            drawable.addMouseMotionListener(this);
            drawable.addKeyListener(this);
        }
        
        int filter = 0;
        public void reshape(GLDrawable drawable, int x, int y, int width, int height) {
            GL gl = drawable.getGL();
            
            // Aspect ratio used as the frustum half-height; a 300 x 300 window gives h = 1.0, and
            // a zero width gives an infinite h.
            h = (float) height / width;
            gl.glMatrixMode(GL.GL_PROJECTION);
            
            System.err.println("GL_VENDOR: " + gl.glGetString(GL.GL_VENDOR));
            System.err.println("GL_RENDERER: " + gl.glGetString(GL.GL_RENDERER));
            System.err.println("GL_VERSION: " + gl.glGetString(GL.GL_VERSION));
            System.err.println();
            
            System.err.println("glLoadTransposeMatrixfARB() supported: "
                + gl.isFunctionAvailable("glLoadTransposeMatrixfARB"));
            // Both branches leave the identity in the projection matrix, because the transpose of
            // the identity is the identity.
            if (!gl.isFunctionAvailable("glLoadTransposeMatrixfARB")) {
                gl.glLoadIdentity();
            } else {
                gl.glLoadTransposeMatrixfARB(new float[] {
                    1, 0, 0, 0,
                            0, 1, 0, 0,
                            0, 0, 1, 0,
                            0, 0, 0, 1 }
                );
            }
            // Near plane 5, far plane 600; the vertical extent follows h so shapes keep their
            // proportions.
            gl.glFrustum(-1.0, 1.0, -h, h, 5.0, 600.0);
            gl.glMatrixMode(GL.GL_MODELVIEW);
            gl.glLoadIdentity();
            // Moves the scene 500 units away so the 36-unit cube centred on the origin sits inside
            // the 5..600 depth range.
            gl.glTranslatef(0.0f, 0.0f, -500.0f);
        }
        
        /**
         * Ten slots, all visible at start; keys 0 to 6 toggle the first seven, and slots 7 to 9
         * have no key.
         */
        boolean[] showData = new boolean[]{true,true,true,true,true,true,true,true,true,true};
        int show_i = 0, show_j = 0;
        
        /**
         * Set by keyReleased and consumed by processKeys on the next frame.
         */
        boolean moveB,moveF,moveL,moveR,moveU,moveD,moveQ,moveA,moveZ;
        
        public void display(GLDrawable drawable) {
            
            GL gl = drawable.getGL();
            GLUT glut = new GLUT();
            
            gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
            // Called before the push, so each step changes the modelview matrix itself and steps
            // build up across frames. moveZ instead replaces that matrix with the identity and the
            // reshape frustum.
            processKeys(gl);
            
            gl.glPushMatrix();
                gl.glRotatef(view_rotx, 1.0f, 0.0f, 0.0f);
                gl.glRotatef(view_roty, 0.0f, 1.0f, 0.0f);
                gl.glRotatef(view_rotz, 0.0f, 0.0f, 1.0f);
                gl.glPushMatrix();
                  // A unit wire cube scaled by 36 spans -18..18 on each axis around the origin.
                  gl.glScalef(36.0f,36.0f,36.0f);
                  gl.glMaterialfv(GL.GL_FRONT, GL.GL_DIFFUSE, new float[]{0.0f,0.0f,1.0f,0.3f});
                  glut.glutWireCube(gl,1.0f);
                gl.glPopMatrix();
                // -6*3 = -18 moves integer grid positions 0..35 from the lists onto the cube's
                // lower corner, so position 0 lands at -18 and 35 at 17.
                gl.glTranslatef(-6*3, -6*3, -6*3);
                for(int i=0;i<6;i++)
                    for(int j=0;j<6;j++)
                        if(show_i==i &&show_j==j)
                            for(int k=0;k<10;k++){
                                if(showData[k]){
                                    gl.glPushMatrix();
                                    gl.glCallList(neuronData[i][j][k]);
                                    gl.glPopMatrix();
                                }
                            }
           gl.glPopMatrix();
        }
        
        public void displayChanged(GLDrawable drawable, boolean modeChanged, boolean deviceChanged) {}
        private void showError(int f, double n, String s){
            System.out.println("f="+f+", n="+n+", s= '"+s+"'");
        }
        /**
         * Reads the data file and adds one unit solid cube to the list being compiled for each
         * record whose slot equals kDest and whose lowest digit equals source. source =
         * mSource*6+nSource runs 0..35 for inputs 0..5.
         */
        private void neuron(GL gl, int mSource,int nSource, int kDest) {
            BufferedReader br = null;
            int source = mSource*6+nSource;
            try{
                gl.glShadeModel(GL.GL_SMOOTH);
                br = new BufferedReader(new FileReader("db-burster.scm"));
                StreamTokenizer st = new StreamTokenizer(br);
                GLUT glut = new GLUT();
                
                st.parseNumbers();
                // The first number is read before the loop; each pass then reads the remaining
                // numbers of a record plus the first number of the next record.
                int f = st.nextToken();
                if(f!=StreamTokenizer.TT_NUMBER)
                    showError(f,st.nval,st.sval);
                int counter = 0;
                while(f!=StreamTokenizer.TT_EOF){
                    // Takes the first number of the current record: read above for the first pass,
                    // and by the last read of the previous pass after that.
                    int s = (int) st.nval;
                    
                    f = st.nextToken();
                    if(f!=StreamTokenizer.TT_NUMBER)
                        showError(f,st.nval,st.sval);
                    int k = (int) st.nval;
                    
                    f = st.nextToken();
                    if(f!=StreamTokenizer.TT_NUMBER)
                        showError(f,st.nval,st.sval);
                    double w = st.nval;
                    
                    // Reads the first number of the next record, which becomes s on the next pass,
                    // so records are number triples (s, k, w). The loop ends when this read
                    // returns TT_EOF.
                    f = st.nextToken();
                    if(f!=StreamTokenizer.TT_NUMBER)
                        showError(f,st.nval,st.sval);                    
                    // Split the packed index into base-36 digits
                    int m = s / (36*36*36);
                    // Example: s = 49360 = 1*46656 + 2*1296 + 3*36 + 4 gives m = 1, n0 = 2704, n =
                    // 2, p = 112, q = 3, r = 4. m is not reduced mod 36, so s of 36^4 or more
                    // gives m of 36 or more.
                    int n0 = s % (36*36*36);
                    int n = n0 / (36*36);
                    int p = n0 % (36*36);
                    int q = p / (36);
                    int r = p % (36);
                        // A record with r = 4 and k = 3 is drawn only into the list built for
                        // mSource 0, nSource 4, kDest 3.
                        if(k==kDest && r==source){
                            
                            counter++;
                            gl.glPushMatrix();
                            gl.glTranslatef(m,n,q);
                            glut.glutSolidCube(gl,1.0f);
                            gl.glPopMatrix();
                            // Prints progress every 1000 matched records, showing the packed index
                            // and its decoded digits.
                            if(counter%1000==0)
                                System.out.println("["+counter+","+s+","+m+","+n+","+q+"," +k+"]");
                        }
                }
                
            }catch(Exception ex){
                System.out.println("Caught an exception while reading ..."+ ex);
            }finally{
                try{
                    // If opening the file failed, br is still null here; the resulting exception
                    // is caught and printed as a closing error.
                    br.close();
                }catch(Exception ex){
                    System.out.println("Error when closing: " + ex);
                }
            }
        }
        
        public void mouseEntered(MouseEvent e) {
        }
        
        public void mouseExited(MouseEvent e) {
        }
        
        public void mousePressed(MouseEvent e) {
            prevMouseX = e.getX();
            prevMouseY = e.getY();
            // Button 3 is the right mouse button; this flag tracks whether it is held.
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                mouseRButtonDown = true;
        }
        
        public void mouseReleased(MouseEvent e) {
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
                mouseRButtonDown = false;
        }
        
        public void mouseClicked(MouseEvent e) {
        }
        
        public void mouseDragged(MouseEvent e) {
            int x = e.getX();
            int y = e.getY();
            Dimension size = e.getComponent().getSize();
            
            // Dragging across the full component width turns the view 360 degrees; for example, a
            // 30-pixel move in a 300-pixel-wide window adds 36 degrees.
            float thetaY = 360.0f * ((float) (x - prevMouseX) / size.width);
            // Reversed subtraction because screen y grows downward, so dragging up gives a
            // positive x rotation.
            float thetaX = 360.0f * ((float) (prevMouseY - y) / size.height);
            
            prevMouseX = x;
            prevMouseY = y;
            
                // Angles accumulate with no wrap-around; GL accepts any degree value.
                view_rotx += thetaX;
                view_roty += thetaY;
        }
        
        public void mouseMoved(MouseEvent e) {
        }
        public void keyPressed(KeyEvent e) {
        }
        
        
        /**
         * Each set flag applies exactly one step and is then cleared, so one key release gives one
         * unit of movement or one degree of turn.
         */
        public void processKeys(GL gl){
            
            if(moveB){
                gl.glTranslatef(0.0f, 0.0f, -1.0f);
                moveB = false;
            }
            if(moveF){
                gl.glTranslatef(0.0f, 0.0f, 1.0f);
                moveF = false;
            }
            if(moveL){
                gl.glTranslatef(1.0f, 0.0f, 0.0f);
                moveL = false;
            }
            if(moveR){
                gl.glTranslatef(-1.0f, 0.0f, 0.0f);
                moveR = false;
            }
            if(moveQ){
                gl.glTranslatef(0.0f, 1.0f, 0.0f);
                moveQ = false;
            }
            if(moveA){
                gl.glTranslatef(0.0f, -1.0f, 0.0f);
                moveA = false;
            }
            if(moveU){
                 // U and D turn the view by one degree about the y axis, in opposite directions.
                 gl.glRotatef(-1.0f, 0.0f, 1.0f, 0.0f);
                 moveU = false;
            }
            if(moveD){
                 gl.glRotatef(1.0f, 0.0f, 1.0f, 0.0f);
                 moveD = false;
            }
            if(moveZ){
                 gl.glLoadIdentity();
                 gl.glFrustum(-1.0, 1.0, -h, h, 5.0, 600.0);
                 moveZ = false;
            }
        }
        
        public void keyTyped(KeyEvent e) {
        }
        public void keyReleased(KeyEvent e) {
            // The digit keys 0 to 6 toggle slots 0..6. Letter keys only set flags, which
            // processKeys applies once on the next frame and then clears.
            switch(e.getKeyCode()) {
            case KeyEvent.VK_0: showData[0] = !showData[0];
                System.out.println("show0 = "+showData[0]); break;
            case KeyEvent.VK_1: showData[1] = !showData[1]; break;
            case KeyEvent.VK_2: showData[2] = !showData[2]; break;
            case KeyEvent.VK_3: showData[3] = !showData[3]; break;
            case KeyEvent.VK_4: showData[4] = !showData[4]; break;
            case KeyEvent.VK_5: showData[5] = !showData[5]; break;
            case KeyEvent.VK_6: showData[6] = !showData[6]; break;
            case KeyEvent.VK_A: moveA = true; break;
            case KeyEvent.VK_D: moveD = true; break;
            case KeyEvent.VK_F: moveF = true; break;
            case KeyEvent.VK_L: moveL = true; break;
            case KeyEvent.VK_Q: moveQ = true; break;
            case KeyEvent.VK_R: moveR = true; break;
            case KeyEvent.VK_B: moveB = true; break;
            case KeyEvent.VK_U: moveU = true; break;
            // Cycles filter through 0, 1, 2, 0.
            case KeyEvent.VK_T: filter =  (filter+1)%3; break;
            case KeyEvent.VK_Z: moveZ = true; break;
            }
        }
    }
    /**
     * The outer view starts with no rotation, unlike the 20 and 30 degree start of GearRenderer.
     */
    private float view_rotx = 0.0f, view_roty = 0.0f, view_rotz = 0.0f;
    /**
     * init fills all 6 x 6 x 10 = 360 entries, one display list per cell and slot.
     */
    private int[][][] neuronData = new int[6][6][10];
    private float angle = 0.0f;
    
    private int prevMouseX, prevMouseY;
    private boolean mouseRButtonDown = false;
    float[] red = new float[]{1.0f,0.0f,0.0f,1.0f};
    float[] pink = new float[]{0.8f,0.5f,0.5f,1.0f};
    float[] yellow = new float[]{1.0f,1.0f,0.0f,1.0f};
    float[] green = new float[]{0.0f,1.0f,0.0f,1.0f};
    float[] bluegreen = new float[]{0.0f,0.5f,0.5f,1.0f};
    float[] darkgreen = new float[]{0.0f,0.5f,0.0f,1.0f};    
    float[] blue = new float[]{0.0f,0.0f,1.0f,1.0f};
    float[] lightblue = new float[]{0.7f,0.7f,1.0f,1.0f};
    float[] gray = new float[]{0.7f,0.7f,0.7f,1.0f};
    float[] darkblue = new float[]{0.0f,0.0f,0.5f,1.0f};

    /**
     * Ten colours, one for each k slot 0..9; slot 9 is gray.
     */
    float[][] colorCode = new float[][]{red,green,blue,pink,bluegreen,yellow,darkgreen,lightblue,darkblue,gray};
    float h;
    
    public void init(GLDrawable drawable) {
        
        GL gl = drawable.getGL();
        System.err.println("INIT GL IS: " + gl.getClass().getName());
        
        // Turn vsyncing on
        gl.setSwapInterval(1);
        
        float lightPos[] = {5.0f, 5.0f, 10.0f, 0.0f};
        
        gl.glLightfv(GL.GL_LIGHT0, GL.GL_POSITION, lightPos);
        gl.glEnable(GL.GL_CULL_FACE);
        gl.glEnable(GL.GL_LIGHTING);
        gl.glEnable(GL.GL_LIGHT0);
        gl.glEnable(GL.GL_DEPTH_TEST);
        // Compiles 360 lists, and each one reads the whole data file again through neuron.
        for(int i=0;i<6;i++)
            for(int j=0;j<6;j++)
                for(int k=0;k<10;k++){
                    System.out.println("Generating list i="+i+", j="+j+", k="+k);
                    neuronData[i][j][k] = gl.glGenLists(1);
                    gl.glNewList(neuronData[i][j][k], GL.GL_COMPILE);
                    gl.glMaterialfv(GL.GL_FRONT, GL.GL_DIFFUSE, colorCode[k]);
                    neuron(gl,i,j,k);
                    gl.glEndList();
                }
        
        gl.glEnable(GL.GL_NORMALIZE);
        
        // Register mouse and key input with the GLDrawable
        drawable.addMouseListener(this);
        drawable.addMouseMotionListener(this);
        drawable.addKeyListener(this);
    }
    
    int filter = 0;
    public void reshape(GLDrawable drawable, int x, int y, int width, int height) {
        GL gl = drawable.getGL();
        
        h = (float) height / width;
        gl.glMatrixMode(GL.GL_PROJECTION);
        
        System.err.println("GL_VENDOR: " + gl.glGetString(GL.GL_VENDOR));
        System.err.println("GL_RENDERER: " + gl.glGetString(GL.GL_RENDERER));
        System.err.println("GL_VERSION: " + gl.glGetString(GL.GL_VERSION));
        System.err.println();
        
        System.err.println("glLoadTransposeMatrixfARB() supported: "
            + gl.isFunctionAvailable("glLoadTransposeMatrixfARB"));
        if (!gl.isFunctionAvailable("glLoadTransposeMatrixfARB")) {
            gl.glLoadIdentity();
        } else {
            gl.glLoadTransposeMatrixfARB(new float[] {
                1, 0, 0, 0,
                        0, 1, 0, 0,
                        0, 0, 1, 0,
                        0, 0, 0, 1 }
            );
        }
        gl.glFrustum(-1.0, 1.0, -h, h, 5.0, 600.0);
        gl.glMatrixMode(GL.GL_MODELVIEW);
        gl.glLoadIdentity();
        // The camera sits 200 units back here, closer than the 500 used by GearRenderer.
        gl.glTranslatef(0.0f, 0.0f, -200.0f);
    }
    
    /**
     * View offsets changed by key releases and applied in each frame.
     */
    public float xt=0.0f,yt=0.0f,zt=0.0f;
    
    boolean moveB,moveF,moveL,moveR,moveU,moveD,moveQ,moveA,moveZ;
    
    public void display(GLDrawable drawable) {
        
        GL gl = drawable.getGL();
        GLUT glut = new GLUT();
        
        gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
        
        gl.glPushMatrix();
        // Both processKeys and the offset translation run inside the push, so their effect lasts
        // for this frame only. The offsets are applied fresh each frame from xt, yt and zt instead
        // of building up in the matrix.
        processKeys(gl); 
        gl.glTranslatef(xt, yt, zt);
        gl.glRotatef(view_rotx, 1.0f, 0.0f, 0.0f);
        gl.glRotatef(view_roty, 0.0f, 1.0f, 0.0f);
        gl.glRotatef(view_rotz, 0.0f, 0.0f, 1.0f);
        // show x axis
        gl.glPushMatrix();
           // Red bar 36 units long and 0.1 thick along x; green and blue bars below mark y and z
           // the same way.
           gl.glMaterialfv(GL.GL_FRONT, GL.GL_DIFFUSE, red);
           gl.glScalef(36.0f,0.1f,0.1f);
           glut.glutSolidCube(gl,1.0f);
        gl.glPopMatrix();
        // show y axis
        gl.glPushMatrix();
           gl.glMaterialfv(GL.GL_FRONT, GL.GL_DIFFUSE, green);
           gl.glScalef(0.1f,36.0f,0.1f);
           glut.glutSolidCube(gl,1.0f);
        gl.glPopMatrix();
        // show z axis
        gl.glPushMatrix();
           gl.glMaterialfv(GL.GL_FRONT, GL.GL_DIFFUSE, blue);
           gl.glScalef(0.1f,0.1f,36.0f);
           glut.glutSolidCube(gl,1.0f);
        gl.glPopMatrix();
        gl.glPushMatrix();
           gl.glScalef(36.0f,36.0f,36.0f);
           // Same 36-unit wire cube as the grid bounds, drawn after the axes.
           gl.glMaterialfv(GL.GL_FRONT, GL.GL_DIFFUSE, new float[]{0.0f,0.0f,1.0f,0.3f});
           glut.glutWireCube(gl,1.0f);
        gl.glPopMatrix();
        // Shifts the 0..35 grid so that it fills the -18..18 cube.
        gl.glTranslatef(-6*3, -6*3, -6*3);
        for(int i=0;i<6;i++)
            for(int j=0;j<6;j++)
                if(show_i==i && show_j==j)
                  for(int k=0;k<10;k++){
                            if(showData[k]){
                                gl.glPushMatrix();
                                gl.glCallList(neuronData[i][j][k]);
                                gl.glPopMatrix();
                            }
                  }
        gl.glPopMatrix();
    }
    
    public void displayChanged(GLDrawable drawable, boolean modeChanged, boolean deviceChanged) {}
    private void showError(int f, double n, String s){
        System.out.println("f="+f+", n="+n+", s= '"+s+"'");
    }

    /**
     * Selects records on the highest digit m instead of the lowest digit, and places cubes at (r,
     * n, q). kDest 9 collects every slot of 9 or more.
     */
    private void neuron(GL gl, int mSource,int nSource, int kDest) {
        BufferedReader br = null;
        int source = mSource*6+nSource;
        try{
            gl.glShadeModel(GL.GL_SMOOTH);

            br = new BufferedReader(new FileReader("db-burster.scm"));
            StreamTokenizer st = new StreamTokenizer(br);
            GLUT glut = new GLUT();

            st.parseNumbers();
            int f = st.nextToken();
            if(f!=StreamTokenizer.TT_NUMBER)
                showError(f,st.nval,st.sval);
            int counter = 0;
            while(f!=StreamTokenizer.TT_EOF){
                // File indices are one-based here. A stored 49361 gives s = 49360, which decodes
                // to m = 1, n = 2, q = 3, r = 4. That record goes into the lists of cell (0, 1)
                // and is drawn at (4, 2, 3).
                int s = (int) st.nval - 1;

                f = st.nextToken();
                if(f!=StreamTokenizer.TT_NUMBER)
                    showError(f,st.nval,st.sval);
                int k = (int) st.nval;

                f = st.nextToken();
                if(f!=StreamTokenizer.TT_NUMBER)
                    showError(f,st.nval,st.sval);
                double w = st.nval;

                f = st.nextToken();
                if(f!=StreamTokenizer.TT_NUMBER)
                    showError(f,st.nval,st.sval);                    
                // Split the packed index into base-36 digits
                int m = s / (36*36*36);
                int n0 = s % (36*36*36);
                int n = n0 / (36*36);
                int p = n0 % (36*36);
                int q = p / (36);
                int r = p % (36);
                    // Slot 9 also collects every higher slot
                    if(m==source && (k==kDest || (kDest==9 && k>=9) ) ){

                        counter++;                            
                        gl.glPushMatrix();
                        gl.glTranslatef(r,n,q);
                        glut.glutSolidCube(gl,1.0f);
                        gl.glPopMatrix();
                        if(counter%1000==0)
                            System.out.println("["+counter+","+s+","+r+","+n+","+q+"," +k+"]");
                    }
            }

        }catch(Exception ex){
            System.out.println("Caught an exception while reading ..."+ ex);
        }finally{
            try{
                br.close();
            }catch(Exception ex){
                System.out.println("Error when closing: " + ex);
            }
        }
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }
    
    public void mousePressed(MouseEvent e) {
        prevMouseX = e.getX();
        prevMouseY = e.getY();
        // Button 3 is the right mouse button; the flag follows its press and release.
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            mouseRButtonDown = true;
    }
    
    public void mouseReleased(MouseEvent e) {
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
            mouseRButtonDown = false;
    }
    
    public void mouseClicked(MouseEvent e) {
    }
    
    public void mouseDragged(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        Dimension size = e.getComponent().getSize();
        
        // Full width of drag equals 360 degrees of turn about y, and full height equals 360
        // degrees about x, with y reversed.
        float thetaY = 360.0f * ((float) (x - prevMouseX) / size.width);
        float thetaX = 360.0f * ((float) (prevMouseY - y) / size.height);
        
        prevMouseX = x;
        prevMouseY = y;
        
            view_rotx += thetaX;
            view_roty += thetaY;
    }
    
    public void mouseMoved(MouseEvent e) {
    }
    public void keyPressed(KeyEvent e) {
    }
    
    
    /**
     * Runs inside display's push, so the reset replaces the matrix only until the pop at the end
     * of that frame.
     */
    public void processKeys(GL gl){
        
        if(moveZ){
             gl.glLoadIdentity();
             gl.glFrustum(-1.0, 1.0, -h, h, 5.0, 600.0);
             moveZ = false;
        }
    }
    
    public void keyTyped(KeyEvent e) {
    }
    /**
     * Step size for the offset keys; Q doubles it and A halves it with a floor of 1.
     */
    int dt = 1;
    public void keyReleased(KeyEvent e) {
        switch(e.getKeyCode()) {
        // Integer halving: 5 becomes 2, then 1, then 0, which is reset to 1, so dt never reaches
        // zero.
        case KeyEvent.VK_A: dt = dt / 2; if(dt==0) dt =1; break;
        // B and F move along z, L and R along x, and D and U along y, each by the current dt.
        case KeyEvent.VK_B: zt = zt - dt;  break;
        case KeyEvent.VK_D: yt = yt - dt;  break;
        case KeyEvent.VK_F: zt = zt + dt;  break;
        case KeyEvent.VK_L: xt = xt - dt;  break;
        case KeyEvent.VK_Q: dt = dt * 2; break;
        case KeyEvent.VK_R: xt = xt + dt;  break;
        case KeyEvent.VK_U: yt = yt + dt;  break;
        // Z resets only the rotation; the offsets xt, yt and zt and the step dt stay as they are.
        case KeyEvent.VK_Z:
                 view_rotx = view_roty = view_rotz = 0; break;

        }
// Printed after every key release, including keys with no case above.
System.out.println("dt,xt,yt,zt = "+dt+","+xt+","+yt+","+zt );
    }
}
