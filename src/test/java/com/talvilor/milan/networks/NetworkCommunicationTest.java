/*
 * Tests NetworkCommunication's socket path without any screen: a command sent over the socket and
 * the push that follows must update the light stored in the local database. The first test uses
 * the gateway stub. It copies the stub's Lighting row 1 in with status 0 and polls until the push
 * sets it to 60. The second acts as the gateway itself through a ServerSocket, writing a reply and
 * a notify push in a single write so that one read takes in both. send works like the app, running
 * each command on its own thread, which then reads the socket.
 */
package com.talvilor.milan.networks;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.talvilor.milan.AppController;
import com.talvilor.milan.Utils.Lighting;
import com.talvilor.milan.database.MilanUniversalDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.Map;

import stubs.gateway.Gateway;

/** A command over the gateway's socket, and its push applied to the stored light. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCommunicationTest {

    @Test
    public void aPushOfTheGatewayUpdatesTheStoredLight() throws Exception {
        Gateway gateway = Gateway.start(0, 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            MilanUniversalDataSource db = new MilanUniversalDataSource(app);
            // A fresh data source is installed on the singleton, so the push handler writes into
            // the same database the test polls.
            AppController.getInstance().setMilanUniversalDataSource(db);
            // The profile carries the stub's HTTP port and key, and its id is saved under the
            // profile preference.
            Long profile = db.insertData("Home", "127.0.0.1", "" + gateway.httpPort(), gateway.key(), "M", "1", "1", "m", "s", "x");
            AppController.getInstance().savePreferencesLong(app, "profile", profile);
            Map<String, String> row = gateway.query("SELECT * FROM Lighting WHERE id = 1").get(0);
            Lighting light = new Lighting();
            light.setId(row.get("id"));
            light.setCategory(row.get("category"));
            light.setName(row.get("name"));
            light.setRoom_id(row.get("room_id"));
            light.setControl_type(row.get("control_type"));
            light.setRef_1(row.get("ref_1"));
            light.setRef_2(row.get("ref_2"));
            light.setRef_3(row.get("ref_3"));
            // Stored as 0 so that a 60 can only come from the gateway's push.
            light.setStatus("0");
            light.setIntegration_id(row.get("integration_id"));
            db.insertLightingData(Collections.singletonList(light), profile);

            NetworkCommunication.connectSocket(gateway.address(), gateway.socketPort());
            // Signs in first. Without it, the set sent after it is not expected to be acted on.
            send("{\"password\":\"" + gateway.key() + "\"}");
            send("{\"method\":\"set\",\"params\":[{\"category\":\"Light\",\"room_id\":\"" + row.get("room_id")
                    + "\",\"model\":\"" + row.get("control_type") + "\",\"args\":[\"" + row.get("ref_1") + "\",\""
                    + row.get("ref_2") + "\",\"" + row.get("ref_3") + "\",\"60\"]}],\"id\":1}");
            // The result is not asserted, because the polling below decides the test.
            gateway.await("\"60\"", 5000);

            String status = null;
            // Polls for up to 50 × 100 ms, that is 5 s.
            for (int i = 0; i < 50 && !"60".equals(status); i++) {
                Thread.sleep(100);
                status = db.selectLightData(profile, row.get("room_id")).get(0).getStatus();
            }
            assertEquals("60", status);
        } finally {
            NetworkCommunication.socket.close();
            gateway.stop();
        }
    }

    /** A reply and a push that reach the app in one read: the push is applied too. */
    @Test
    public void aPushReadWithTheReplyIsApplied() throws Exception {
        // Port 0 takes any free port on loopback, with a backlog of one connection.
        try (ServerSocket gateway = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Application app = RuntimeEnvironment.getApplication();
            MilanUniversalDataSource db = new MilanUniversalDataSource(app);
            AppController.getInstance().setMilanUniversalDataSource(db);
            // The profile's port 80 and key are never contacted, because the socket is connected
            // directly below.
            Long profile = db.insertData("Home", "127.0.0.1", "80", "KEY", "M", "1", "1", "m", "s", "x");
            AppController.getInstance().savePreferencesLong(app, "profile", profile);
            Lighting light = new Lighting();
            light.setId("1");
            light.setCategory("Light");
            light.setName("Ceiling Light");
            light.setRoom_id("1");
            light.setControl_type("1");
            light.setRef_1("11");
            light.setRef_2("1");
            light.setRef_3("1");
            light.setStatus("0");
            light.setIntegration_id("10001");
            db.insertLightingData(Collections.singletonList(light), profile);

            // Connecting before accept works because the pending connection waits in the backlog.
            NetworkCommunication.connectSocket("127.0.0.1", gateway.getLocalPort());
            try (Socket line = gateway.accept()) {
                send("{\"method\":\"set\",\"params\":[{\"category\":\"Light\",\"args\":[\"11\",\"1\",\"1\",\"60\"]}],\"id\":1}");
                // The command line is read first so that the reply follows it.
                new BufferedReader(new InputStreamReader(line.getInputStream())).readLine();
                // Two lines in one write. The push's model 10001 matches the light's
                // integration_id, and its args carry 60 for ref 11.
                line.getOutputStream().write(("{\"status\":\"success\",\"id\":1}\n{\"method\":\"notify\",\"params\":[{\"category\":"
                        + "\"Light\",\"room_id\":\"1\",\"model\":\"10001\",\"args\":[\"11\",\"1\",\"1\",\"60\",\"1\"]}]}\n").getBytes());
                String status = null;
                for (int i = 0; i < 50 && !"60".equals(status); i++) {
                    Thread.sleep(100);
                    status = db.selectLightData(profile, "1").get(0).getStatus();
                }
                assertEquals("60", status);
            } finally {
                // Closes the app's socket. The ServerSocket is closed by try-with-resources.
                NetworkCommunication.socket.close();
            }
        }
    }

    /** As SendSocketData does: each command on its own thread, which then reads the pushes. */
    private static void send(final String command) throws InterruptedException {
        // A new thread per command, because the thread that sends a command goes on to read the
        // socket.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkCommunication.Send_Socket_Command(command);
            }
        }).start();
        // The pause lets each command go out before the next one, keeping them in order.
        Thread.sleep(300);
    }
}
