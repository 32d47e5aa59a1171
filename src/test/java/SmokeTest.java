import static org.junit.Assert.*;
import org.junit.Test;

public class SmokeTest {
    @Test
    public void starts() throws Exception {
        MidletRunner.startStandIn(java.nio.file.Paths.get("stubs/data"));
        MidletRunner.startMidlet();
        Thread.sleep(2000);
        System.err.println("CURRENT=" + MidletRunner.current());
        MidletRunner.stopStandIn();
    }
}
