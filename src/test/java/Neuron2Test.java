/*
 * Drives one live Neuron2 on a real display: it opens the program's windows, then changes the
 * program's public fields, clicks the controller's checkboxes, drags the mouse and posts key
 * events, checking the result by counting coloured pixels on the canvas or reading fields back.
 * Every test shares that single instance, so each test puts back the cell and slot values it
 * changes. Checks that run on other threads go through await, which polls. Closing the window is
 * tested in a separate JVM, because the test expects that close to end the process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import org.junit.BeforeClass;
import org.junit.Test;

/** Runs the program as main joins it, under a real display, and uses it as a person would. */
public class Neuron2Test {
    /**
     * A pixel passes when red and green are both above 150 and blue is below 80, so 0xFFFF00
     * passes and 0xFFFFFF does not.
     */
    private static final IntPredicate YELLOW = rgb -> red(rgb) > 150 && green(rgb) > 150 && blue(rgb) < 80;
    /**
     * A pixel passes when red is above 100 and its channels lie within 16 of each other, so (200,
     * 190, 195) passes and so does pure white.
     */
    private static final IntPredicate GRAY = rgb -> red(rgb) > 100
        && Math.abs(red(rgb) - green(rgb)) < 16 && Math.abs(green(rgb) - blue(rgb)) < 16;

    private static Neuron2 neuron;
    private static Component canvas;
    private static Container controller;
    private static Robot robot;

    @BeforeClass
    public static void start() throws Exception {
        neuron = new Neuron2();
        // Assumes the drawing canvas is the first child of the demo frame.
        canvas = frame("3D Neuron Demo").getComponent(0);
        controller = frame("Neuron Controller");
        robot = new Robot();
        robot.setAutoDelay(50);
        // Key events posted later reach the program only once its key listener is on the canvas,
        // so setup waits for that.
        await(() -> canvas.getKeyListeners().length > 0);
    }

    @Test
    public void drawsTheSwitchedOnSlotOfTheChosenCellOnly() throws Exception {
        assertEquals(300, frame("3D Neuron Demo").getWidth());
        assertEquals(0, count(YELLOW));
        neuron.showData[5] = true;
        await(() -> count(YELLOW) > 0);
        // The switched-on slot 5 is expected to show only for cell (0, 0), so moving to (1, 2)
        // should clear every yellow pixel.
        neuron.show_i = 1;
        neuron.show_j = 2;
        await(() -> count(YELLOW) == 0);
        neuron.show_i = neuron.show_j = 0;
        neuron.showData[5] = false;
    }

    @Test
    public void slotNineGathersTheHigherSlots() throws Exception {
        assertEquals(0, count(GRAY));
        neuron.showData[9] = true;
        await(() -> count(GRAY) > 0);
        neuron.showData[9] = false;
    }

    @Test
    public void controllerSetsTheCellAndTheSlots() throws Exception {
        // Row 0 picks show_i and row 1 picks show_j. Row 2 toggles showData, so clicking box 7
        // twice switches slot 7 back off.
        click(controller, 0, 3);
        await(() -> neuron.show_i == 3);
        click(controller, 1, 4);
        await(() -> neuron.show_j == 4);
        click(controller, 2, 7);
        await(() -> neuron.showData[7]);
        click(controller, 2, 7);
        await(() -> !neuron.showData[7]);
        click(controller, 0, 0);
        click(controller, 1, 0);
        await(() -> neuron.show_i == 0 && neuron.show_j == 0);
    }

    @Test
    public void keysMoveTheViewByOneStep() throws Exception {
        // A drag of zero gives the canvas focus without turning the view.
        drag(0, 0);
        await(canvas::isFocusOwner);
        release(KeyEvent.VK_Q);
        assertEquals(2, neuron.dt);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures standard output so the test can check that B prints its state line exactly
        // once.
        System.setOut(new PrintStream(printed, true));
        try {
            release(KeyEvent.VK_B);
        } finally {
            System.setOut(out);
        }
        assertEquals(-2.0f, neuron.zt, 0.0f);
        // Splitting with limit -1 keeps trailing empty pieces, so one marker always yields two
        // pieces and a count of 1, even when the marker ends the text.
        assertEquals(1, printed.toString().split("dt,xt,yt,zt = ", -1).length - 1);
        release(KeyEvent.VK_F);
        assertEquals(0.0f, neuron.zt, 0.0f);
        release(KeyEvent.VK_L);
        assertEquals(-2.0f, neuron.xt, 0.0f);
        release(KeyEvent.VK_R);
        release(KeyEvent.VK_D);
        assertEquals(-2.0f, neuron.yt, 0.0f);
        release(KeyEvent.VK_U);
        release(KeyEvent.VK_A);
        release(KeyEvent.VK_A);
        assertEquals(1, neuron.dt);

        // The 40-pixel downward drag changes view_rotx, so the Z check after it proves a real
        // reset.
        float turned = rotation("view_rotx");
        drag(0, 40);
        await(() -> rotation("view_rotx") != turned);
        release(KeyEvent.VK_B);
        release(KeyEvent.VK_Z);
        assertEquals(0.0f, rotation("view_rotx"), 0.0f);
        assertEquals(0.0f, rotation("view_roty"), 0.0f);
        assertEquals(-1.0f, neuron.zt, 0.0f);
        // Mirrors the earlier B then F pair, which took zt from -2 back to 0.
        release(KeyEvent.VK_F);
    }

    @Test
    public void dragTurnsTheView() throws Exception {
        float x = rotation("view_rotx"), y = rotation("view_roty");
        int width = canvas.getWidth(), height = canvas.getHeight();
        drag(width / 4, height / 8);
        // The expected turn is 360 degrees times the share of the canvas dragged. For a 300-pixel
        // width, dx = 75 gives roty + 90, and downward drags lower rotx the same way.
        await(() -> Math.abs(rotation("view_roty") - (y + 360.0f * (width / 4) / width)) < 0.01f
            && Math.abs(rotation("view_rotx") - (x - 360.0f * (height / 8) / height)) < 0.01f);
    }

    @Test
    public void closingTheWindowEndsTheProgram() throws Exception {
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        // Runs in a child JVM, because an exit there would otherwise end the test runner too. Its
        // output is discarded.
        Process program = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "Neuron2Test$Closer")
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true).start();
        try {
            assertTrue("still running", program.waitFor(90, TimeUnit.SECONDS));
            assertEquals(0, program.exitValue());
        } finally {
            // Kills the child if it is still running when the wait times out, so no stray window
            // is left behind.
            program.destroyForcibly().waitFor();
        }
    }

    /** Starts the program as a user does, then closes its window as the window system would. */
    public static class Closer {
        public static void main(String[] args) throws Exception {
            Neuron2.main(args);
            Frame demo = frame("3D Neuron Demo");
            // Gives the window time to come up before the close request is posted.
            Thread.sleep(3000);
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(demo, WindowEvent.WINDOW_CLOSING));
            // Sleeps forever, so the process can end only through the program's own reaction to
            // the close.
            Thread.sleep(Long.MAX_VALUE);
        }
    }

    private static Frame frame(String title) {
        // Returns the first frame of this JVM with that exact title.
        for (Frame frame : Frame.getFrames())
            if (title.equals(frame.getTitle()))
                return frame;
        throw new AssertionError("no window " + title);
    }

    private static int count(IntPredicate colour) {
        // Reads real screen pixels, so the canvas must be visible and not covered by other
        // windows.
        BufferedImage shot = robot.createScreenCapture(new Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
        int n = 0;
        for (int x = 0; x < shot.getWidth(); x++)
            for (int y = 0; y < shot.getHeight(); y++)
                if (colour.test(shot.getRGB(x, y)))
                    n++;
        return n;
    }

    /**
     * Polls every 50 ms for up to 20 s, because drawing and event handling run on other threads.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    private static void click(Container window, int row, int box) throws Exception {
        // Each row is a container whose checkboxes start at child index 1, so box n is child 1 +
        // n.
        Checkbox checkbox = (Checkbox) ((Container) window.getComponent(row)).getComponent(1 + box);
        int x = checkbox.getWidth() / 2, y = checkbox.getHeight() / 2;
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
            Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(checkbox, id,
                System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        // The event queue is first in, first out, so this returns only after both posted mouse
        // events have been dispatched.
        EventQueue.invokeAndWait(() -> { });
    }

    private static void drag(int dx, int dy) {
        Point at = canvas.getLocationOnScreen();
        // Every drag starts 100 pixels right of and below the canvas corner, which keeps it inside
        // the canvas.
        robot.mouseMove(at.x + 100, at.y + 100);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseMove(at.x + 100 + dx, at.y + 100 + dy);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    private static void release(int key) throws Exception {
        // Only a release is posted, with no key char, so the program must act on key codes at key
        // release.
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new KeyEvent(canvas, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
        EventQueue.invokeAndWait(() -> { });
    }

    private static float rotation(String name) {
        try {
            // The rotation fields are private, so they are read by reflection. A missing field or
            // one that is not a float fails the test.
            Field field = Neuron2.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.getFloat(neuron);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The screen capture packs each pixel as ARGB, so 0xFFC8A050 has red 0xC8 = 200, green 0xA0 =
     * 160 and blue 0x50 = 80.
     */
    private static int red(int rgb) {
        return (rgb >> 16) & 0xff;
    }

    private static int green(int rgb) {
        return (rgb >> 8) & 0xff;
    }

    private static int blue(int rgb) {
        return rgb & 0xff;
    }
}
