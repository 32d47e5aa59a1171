/*
 * Serves a copy of the data whose status.xml names version 2.0.0 instead of 1.0.0, so the MIDlet
 * shows UpdatePromptForm after the splash. The tests run in name order: a answers No and expects
 * the menu; b exits, clears the status held in statics, starts again and answers Yes, expecting
 * the no-update alert, a download page handed to the phone and then the menu.
 */
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A status that names a newer version recommends the update once the splash is over.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdatePromptTest {

    @BeforeClass
    public static void start() throws Exception {
        Path data = MidletRunner.copyOfStandInData();
        String status = new String(Files.readAllBytes(data.resolve("status.xml")), "UTF-8");
        // Only the version element changes; the rest of status.xml stays as served elsewhere.
        Files.write(data.resolve("status.xml"), status.replace("<AppVersionNo>1.0.0<", "<AppVersionNo>2.0.0<").getBytes("UTF-8"));
        MidletRunner.startStandIn(data);
    }

    @AfterClass
    public static void stop() throws Exception {
        MidletRunner.stopStandIn();
    }

    /** Starts the MIDlet and waits for the recommendation that follows the splash. */
    private static UpdatePromptForm startToPrompt() throws Exception {
        MidletRunner.startMidlet();
        MidletRunner.waitFor(() -> MidletRunner.current() instanceof UpdatePromptForm, 10000);
        return (UpdatePromptForm) MidletRunner.current();
    }

    @Test
    public void a_noReturnsToTheMenu() throws Exception {
        UpdatePromptForm prompt = startToPrompt();
        // The form's own private Command is fired through the display, as if the user had chosen
        // it.
        MidletRunner.display().commandAction((javax.microedition.lcdui.Command) MidletRunner.field(prompt, "noCommand"), prompt);
        MidletRunner.waitFor(() -> MidletRunner.current() == MyMidlet.menuCanvas, 5000);
    }

    @Test
    public void b_yesLooksForTheUpdate() throws Exception {
        MidletRunner.exitMidlet();
        // Resets the start count and banner flags so the new start loads the status again, as a
        // new VM would.
        MidletRunner.forgetAppStatus();
        UpdatePromptForm prompt = startToPrompt();
        MidletRunner.display().commandAction((javax.microedition.lcdui.Command) MidletRunner.field(prompt, "yesCommand"), prompt);
        assertEquals("No Update available", MidletRunner.alertText());
        MidletRunner.waitFor(() -> MidletRunner.printed().contains(
                "following URL: http://ads.sportsapp.example/Download.aspx?App=SuperChampionsT20"), 5000);
        MidletRunner.waitFor(() -> MidletRunner.current() == MyMidlet.menuCanvas, 5000);
    }
}
